package com.cyrifen.show.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.MoreFragment;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A request the server refuses for a missing field: the app shows the server's error_reason. */
@RunWith(RobolectricTestRunner.class)
public class ServerRefusalTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** A drift bottle of blanks passes the app's own check, the server finds no text in "mail" and says so. */
    @Test
    public void aBlankDriftBottleShowsTheServersMissingFieldError() throws Exception {
        MainActivity main = AppLauncher.launch();
        ((SnapShowApplication) main.getApplication()).saveUserToken(true, new Gson().fromJson(Platform.call("POST",
                "api/v1/auth/passwd", "phone=13800000001&passwd=momo123").getAsJsonObject("data"), UserToken.class));
        main.findViewById(R.id.menu_more).performClick();
        AppLauncher.waitFor(() -> more(main) != null && more(main).getView() != null);
        Activity settings = open(more(main).getView().findViewById(R.id.menu_app_setting));
        Activity bottle = open(settings.findViewById(R.id.bottleLayoutFrame));
        ((EditText) bottle.findViewById(R.id.input_edit)).setText("   ");
        ((EditText) bottle.findViewById(R.id.number_edit)).setText("1");
        ShadowToast.reset();
        Thread.sleep(510);
        bottle.findViewById(R.id.send_text).performClick();
        AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("missing field: mail", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the view (after the app's 500 ms tap guard) and builds the activity the app started. */
    private static Activity open(View view) throws Exception {
        Thread.sleep(510);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        Intent[] next = new Intent[1];
        AppLauncher.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
                next[0]).setup().get();
    }

    private static MoreFragment more(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                return (MoreFragment) f;
            }
        }
        return null;
    }
}
