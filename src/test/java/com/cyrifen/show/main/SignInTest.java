package com.cyrifen.show.main;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.MoreFragment;
import com.cyrifen.show.ui.more.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;

/** Signing in while the app runs: the main screen connects the IM and reloads the task list for the account. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void signingInConnectsTheImAndReloadsTheTasks() {
        MainActivity main = Shell.launch();
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        // A task the account finished elsewhere: its reward waits in the account's task list.
        String elsewhere = Shell.api("POST", "api/v1/auth/passwd", null, "{\"phone\":\"13800000001\",\"passwd\":\"momo123\"}")
                .getAsJsonObject("data").getAsJsonObject("auth").get("token").getAsString();
        Shell.api("POST", "api/v8/task/finish", elsewhere, "{\"identifier\":\"share_video\"}");
        Shell.moreTab(main);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                Shell.tap(f.getView().findViewById(R.id.user_image));
            }
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shell.started(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13800000001");
        Shell.tap(login.findViewById(R.id.menu_phone_next));
        Shell.waitFor(() -> "13800000001".contentEquals(((TextView) login.findViewById(R.id.login_phone_text)).getText()));
        ((EditText) login.findViewById(R.id.login_psd_edit)).setText("momo123");
        Shell.tap(login.findViewById(R.id.menu_commit_psd));
        Shell.waitFor(login::isFinishing);
        String id = String.valueOf(((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId());
        Shell.waitFor(() -> id.equals(RongIMClient.getInstance().getCurrentUserId()));
        Shell.waitFor(() -> main.findViewById(R.id.task_red_view).getVisibility() == View.VISIBLE);
    }
}
