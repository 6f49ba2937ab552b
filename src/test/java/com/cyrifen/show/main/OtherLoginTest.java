package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.OtherLoginDialog;
import com.cyrifen.show.ui.more.LoginActivity;
import com.cyrifen.show.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Logged in elsewhere": once the account signs in on another device, the app's next call tells the user and offers to sign in again. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void signInElsewhereShowsTheNoticeAndLeadsToLogin() {
        MainActivity main = Shell.launch();
        Shell.signIn(main, "13800000001", "momo123");
        Shell.api("POST", "api/v1/auth/passwd", null, "{\"phone\":\"13800000001\",\"passwd\":\"momo123\"}");
        Shell.moreTab(main);
        Shell.tap(main.findViewById(R.id.menu_task_frame));
        Intent intent = Shell.started(OtherLoginDialog.class);
        OtherLoginDialog dialog = Robolectric.buildActivity(OtherLoginDialog.class, intent).setup().get();
        assertTrue(Shell.screen(dialog).contains(dialog.getString(R.string.app_other_devices)));
        assertEquals(0, AppUtils.getAuthType(((SnapShowApplication) main.getApplication()).getUserToken()));
        Shell.tap(dialog.findViewById(R.id.confirm_text));
        Intent login = Shell.started(LoginActivity.class);
        assertEquals(1, login.getIntExtra("into_page", 0));
    }
}
