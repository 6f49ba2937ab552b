package com.cyrifen.show;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: launcher, privacy agreement, anonymous login on the app server, splash ad, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void launchGoesOnToMainWithAnAnonymousToken() {
        MainActivity main = AppLauncher.launch();
        assertNotNull(((SnapShowApplication) main.getApplication()).getUserToken());
        assertTrue(AppLauncher.screen(main).length() > 0);
    }
}
