package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.MipushTestActivity;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.LaunchActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.store.PromotionDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push click: the click screen stores the push body and relaunches the app, whose main screen opens the pushed route. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void clickedPushRelaunchesTheAppAndOpensItsRoute() {
        MainActivity main = Shell.launch();
        String body = "{\"extra\":{\"url\":\"https://shop.example/app/shop?goodsid=3\"}}";
        Robolectric.buildActivity(MipushTestActivity.class, new Intent().putExtra("body", body)).setup();
        Intent relaunch = Shell.started(LaunchActivity.class);
        AppLauncher.allowSplashPermissions(Robolectric.buildActivity(LaunchActivity.class, relaunch).setup().get());
        Intent next = Shell.started(MainActivity.class);
        assertEquals(body, next.getStringExtra("umeng_body"));
        assertEquals("", main.getSharedPreferences(SnapShowApplication.APP_SHARENAME, 0).getString(SnapShowApplication.KEY_UMENG_DATA, null));
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(3, Shell.started(PromotionDetailsActivity.class).getIntExtra("goodsid", 0));
    }
}
