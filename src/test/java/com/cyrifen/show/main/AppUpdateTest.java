package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.dialog.AppUpdateDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.stubserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Version check: with storage allowed, the start offers a newer release; "later" keeps it from being offered again. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void newerReleaseIsOfferedAndLaterRemembersIt() {
        ApiServer server = Shell.server();
        server.release("2.1.30", "Faster start", server.baseUrl() + "files/app-2.1.30.apk");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            MainActivity main = Shell.launch();
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(Shell.screen(update), Shell.screen(update).contains("Faster start"));
            Shell.tap(update.findViewById(R.id.menu_cancel_text));
            DataManager prefs = ((BaseApplication) main.getApplication()).getAppComponent().dataManager();
            assertEquals("2.1.30", prefs.get("ACTION_APP_RECOMMEND_VERSION", ""));
        } finally {
            server.release("2.1.29", "", "");
        }
    }
}
