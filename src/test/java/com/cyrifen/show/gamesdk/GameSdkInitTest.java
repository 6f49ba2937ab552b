package com.cyrifen.show.gamesdk;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ads.AppSteps;
import com.prisatra.sdk.gamesdk.AdInfo;
import com.prisatra.sdk.gamesdk.GameActivity;
import com.prisatra.sdk.gamesdk.GameAdInfo;
import com.prisatra.sdk.gamesdk.JzMessage;
import com.prisatra.sdk.gamesdk.PrisatraGameSdk;
import com.prisatra.sdk.gamesdk.SdkConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The game SDK's own entries against the game server: init (its failures reach the callback) and the game page. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkInitTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static List<JzMessage> init(String secret) {
        List<JzMessage> got = new ArrayList<>();
        GameAdInfo account = new GameAdInfo() {
            public String getClientId() {
                return "rules-client";
            }

            public String getClientSecret() {
                return secret;
            }

            public String getHost() {
                return "rules";
            }

            public List<AdInfo> getAdInfoList() {
                return Collections.emptyList();
            }
        };
        PrisatraGameSdk.getInstance().jzInitGame(RuntimeEnvironment.getApplication(), account, got::add, false);
        return got;
    }

    @Test
    public void failedInitIsReportedToTheCallback() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        List<JzMessage> first = init("secret");
        AppSteps.waitFor(() -> first.size() == 2);
        assertEquals("VERIFY OK", first.get(1).getMessage());

        List<JzMessage> wrong = init("another secret");
        AppSteps.waitFor(() -> !wrong.isEmpty());
        assertEquals(401, wrong.get(0).getCode());

        String base = SdkConfig.baseUrl;
        SdkConfig.baseUrl = "http://127.0.0.1:1/gamesdk/Api";
        try {
            List<JzMessage> down = init("secret");
            AppSteps.waitFor(() -> !down.isEmpty());
            assertEquals(99, down.get(0).getCode());
        } finally {
            SdkConfig.baseUrl = base;
        }
    }

    /** After init, the SDK's own entry opens the game of the game server in its game page. */
    @Test
    public void showGameViewOpensTheGamePage() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-3");
        List<JzMessage> got = init("secret");
        AppSteps.waitFor(() -> got.size() == 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PrisatraGameSdk.getInstance().jzShowGameView();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        AppSteps.waitFor(() -> "about:blank".equals(((WebView) game.findViewById(R.id.webView)).getUrl()));
    }
}
