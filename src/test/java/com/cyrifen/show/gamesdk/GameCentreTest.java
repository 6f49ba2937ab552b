package com.cyrifen.show.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ads.AppSteps;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.AdGameCenterActivity;
import com.google.gson.JsonObject;
import com.prisatra.sdk.gamesdk.AdPreferences;
import com.prisatra.sdk.gamesdk.GameCenterActivity;
import com.prisatra.sdk.gamesdk.HuDongActivity;
import com.prisatra.sdk.gamesdk.page.MyGameActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The game centre as the More tab opens it: the game SDK signs the app in on the game server and the game page loads. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** The More tab's game centre entry (shown once the server turns game ads on) opens AdGameCenterActivity. */
    private static AdGameCenterActivity openGameCentre() {
        boolean old = AppSteps.adSwitch("ad_game", true);
        try {
            // A phone has an Android id, which the game server gets as the player's account; Robolectric's has none.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            MainActivity main = AppSteps.launch();
            AppSteps.tap(main.findViewById(R.id.menu_more));
            AppSteps.waitFor(() -> main.findViewById(R.id.menu_game_center) != null && main.findViewById(R.id.menu_game_center).isShown());
            AppSteps.tap(main.findViewById(R.id.menu_game_center));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return Robolectric.buildActivity(AdGameCenterActivity.class, next).setup().get();
        } finally {
            AppSteps.adSwitch("ad_game", old);
        }
    }

    /** The game page's JS bridge, as its scripts call it. */
    private static Object bridge(WebView game) {
        return shadowOf((android.webkit.WebView) game.getView()).getJavascriptInterface("AndroidWebView");
    }

    /** The page that a call of the bridge's method opens, set up. */
    private static <T extends Activity> ActivityController<T> opened(Object bridge, String method, String json, Class<T> page) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bridge.getClass().getMethod(method, String.class).invoke(bridge, json);
        AppSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(page, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    @Test
    public void moreTabOpensTheGameOfTheGameServer() throws Exception {
        AdGameCenterActivity centre = openGameCentre();
        WebView game = centre.findViewById(R.id.jz_game_webView);
        AppSteps.waitFor(() -> "about:blank".equals(game.getUrl()));
        AppSteps.waitFor(() -> AdPreferences.getToken(centre).startsWith("game-"));
        assertNotNull(AdPreferences.getAdInfo(centre, "1"));
        View loading = centre.findViewById(R.id.jz_game_loading_viewg);
        assertTrue(loading.isShown());
        // The game page tells the app it has loaded.
        bridge(game).getClass().getMethod("closeLoadingView").invoke(bridge(game));
        AppSteps.waitFor(() -> !loading.isShown());
    }

    /** A game opened from the game centre page and closed with back is reported to the game server as an exit. */
    @Test
    public void closingAGameIsReportedAsAnExit() throws Exception {
        AdGameCenterActivity centre = openGameCentre();
        WebView home = centre.findViewById(R.id.jz_game_webView);
        AppSteps.waitFor(() -> "about:blank".equals(home.getUrl()) && AdPreferences.getToken(centre).startsWith("game-"));
        GameCenterActivity page = opened(bridge(home), "jzShowGameView", "{\"gameUrl\":\"about:blank#game2\",\"gameIcon\":\"\",\"gameId\":\"1004\"}", GameCenterActivity.class).get();
        Thread.sleep(1100);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        AppSteps.waitFor(() -> AppLauncher.server.records("gameevent:").stream().anyMatch(e -> "exitgame".equals(e.get("event").getAsString())
                && AdPreferences.getClientId(centre).equals(e.get("clientId").getAsString())));
    }

    /** From the game centre page a game opens in the game page, an interactive ad and the player's games in their own pages. */
    @Test
    public void gameCentrePageOpensAGameAndAnInteractiveAd() throws Exception {
        AdGameCenterActivity centre = openGameCentre();
        WebView home = centre.findViewById(R.id.jz_game_webView);
        AppSteps.waitFor(() -> "about:blank".equals(home.getUrl()));
        Object bridge = bridge(home);
        GameCenterActivity page = opened(bridge, "jzShowGameView", "{\"gameUrl\":\"about:blank#game2\",\"gameIcon\":\"\",\"gameId\":\"1004\"}", GameCenterActivity.class).get();
        assertEquals("about:blank#game2", ((WebView) page.findViewById(R.id.game_webView)).getUrl());

        bridge.getClass().getMethod("jzOpenHdAdView", String.class).invoke(bridge, "about:blank#ad");
        HuDongActivity ad = Robolectric.buildActivity(HuDongActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("about:blank#ad", ((WebView) ad.findViewById(R.id.hutongbao_webView)).getUrl());

        MyGameActivity mine = opened(bridge, "openMygameView", "{\"title\":\"My games\",\"url\":\"about:blank#mine\"}", MyGameActivity.class).get();
        AppSteps.waitFor(() -> "about:blank#mine".equals(((WebView) mine.findViewById(R.id.my_webView)).getUrl()));
    }

    /** The player's games page reports the exit its game calls in, on the bridge's own thread, to the game server. */
    @Test
    public void myGamesPageReportsAnExitFromTheBridgeThread() throws Exception {
        AdGameCenterActivity centre = openGameCentre();
        WebView home = centre.findViewById(R.id.jz_game_webView);
        AppSteps.waitFor(() -> "about:blank".equals(home.getUrl()) && AdPreferences.getToken(centre).startsWith("game-"));
        MyGameActivity mine = opened(bridge(home), "openMygameView", "{\"title\":\"My games\",\"url\":\"about:blank#mine\"}", MyGameActivity.class).get();
        Object bridge = bridge(mine.findViewById(R.id.my_webView));
        Thread page = new Thread(() -> {
            try {
                bridge.getClass().getMethod("jzExitGameCallback", String.class).invoke(bridge, "{\"gameId\":1005}");
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        page.join();
        AppSteps.waitFor(() -> AppLauncher.server.records("gameevent:").stream().anyMatch(e -> "exitgame".equals(e.get("event").getAsString())
                && "1005".equals(e.get("gameId").getAsString())));
    }

    /** The player's games page opened without an address signs in on the game server itself; closed before the game server answers, its answers reach it without a crash. */
    @Test
    public void myGamesPageClosedBeforeTheGameServerAnswers() throws Exception {
        AdGameCenterActivity centre = openGameCentre();
        WebView home = centre.findViewById(R.id.jz_game_webView);
        AppSteps.waitFor(() -> "about:blank".equals(home.getUrl()) && AdPreferences.getToken(centre).startsWith("game-"));
        int sessions = AppLauncher.server.records("gametoken:").size();
        // The game server answers (one request at a time) only once the page is closed.
        synchronized (AppLauncher.server) {
            ActivityController<MyGameActivity> mine = opened(bridge(home), "openMygameView", "{\"title\":\"My games\",\"url\":\"\"}", MyGameActivity.class);
            AppSteps.tap(mine.get().findViewById(R.id.my_game_center_back));
            assertTrue(mine.get().isFinishing());
            mine.pause().stop().destroy();
        }
        // The page's sign-in is answered and verified, and the verify answer reaches the closed page.
        AppSteps.waitFor(() -> {
            List<JsonObject> opened = AppLauncher.server.records("gametoken:");
            return opened.size() > sessions && opened.get(opened.size() - 1).has("gameAccountId");
        });
        AppLauncher.idle(1000);
    }
}
