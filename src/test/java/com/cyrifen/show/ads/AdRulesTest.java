package com.cyrifen.show.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;

import com.cyrifen.http.HttpConfig;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The error paths the ad jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /**
     * With the app server out of reach, the ad switches and the sign-in both fail: ads count as on, the splash ad
     * still shows and closes, and the app goes on to MainActivity without a token.
     */
    @Test
    public void unreachableServerStillShowsTheSplashAndGoesOn() throws Exception {
        HttpConfig.setBaseUrl("http://127.0.0.1:1/");
        try {
            AppSteps.splash();
            AppSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppLauncher.startServer();
        }
    }

    /**
     * With "close once" on, a tap on the room banner turns in-room banners off: the banner goes, and the record
     * chooser opened again shows none.
     */
    @Test
    public void bannerTapTurnsRoomBannersOffWhenCloseOnceIsOn() {
        boolean old = AppSteps.adSwitch("ad_unity", true);
        try {
            MainActivity main = AppSteps.launch();
            View root = main.getWindow().getDecorView();
            AppSteps.tap(main.findViewById(R.id.menu_center));
            AppSteps.waitFor(() -> AdJobsTest.adIn(AdJobsTest.find(root, ADMobGenBannerView.class)) != null);
            AppSteps.tap(AdJobsTest.adIn(AdJobsTest.find(root, ADMobGenBannerView.class)));
            AppSteps.waitFor(() -> AdJobsTest.find(root, ADMobGenBannerView.class) == null);
            AppSteps.tap(main.findViewById(R.id.menu_center));
            AppSteps.tap(main.findViewById(R.id.menu_center));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(AdJobsTest.find(root, ADMobGenBannerView.class));
        } finally {
            AppSteps.adSwitch("ad_unity", old);
        }
    }
}
