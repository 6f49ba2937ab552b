package com.cyrifen.show.platform;

import static org.junit.Assert.assertNotEquals;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's tokens live 3 s here; an expired one (410) is refreshed by HttpTokenInterceptor and the request retried. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("snapshow.tokenTtlSeconds", "3");
        AppLauncher.startServer();
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheProfileStillShows() throws Exception {
        MainActivity main = AppLauncher.launch();
        SnapShowApplication app = (SnapShowApplication) main.getApplication();
        UserToken momo = new Gson().fromJson(Platform.call("POST", "api/v1/auth/passwd", "phone=13800000001&passwd=momo123")
                .getAsJsonObject("data"), UserToken.class);
        app.saveUserToken(true, momo);
        Thread.sleep(3600);
        main.findViewById(R.id.menu_more).performClick();
        AppLauncher.waitFor(() -> AppLauncher.screen(main).contains("Momo"));
        assertNotEquals(momo.getAuth().getToken(), app.getUserToken().getAuth().getToken());
    }
}
