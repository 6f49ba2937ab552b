package com.cyrifen.show.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyrifen.show.AppLauncherAccess;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.election.ElectionConditionActivity;
import com.cyrifen.show.ui.election.ElectionEnrollActivity;
import com.cyrifen.show.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Idol elections: the sign-up conditions opened by the app's /app/gl_signup link, and the enrolment form. */
@RunWith(RobolectricTestRunner.class)
public class ElectionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncherAccess.startServer();
    }

    /** A member goes from the conditions to the form; a filled form without a video keeps its submit disabled and sends nothing. */
    @Test
    public void enrolmentWithoutAVideoIsRefused() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        String before = SquareSteps.call("GET", "api/v3/gl/signup/status?token=" + token, null).toString();
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/gl_signup\"}}")).setup();
        Activity condition = SquareSteps.next();
        assertTrue(String.valueOf(condition), condition instanceof ElectionConditionActivity);
        AppLauncherAccess.idle(1000);
        condition.findViewById(R.id.menu_contribute_enroll).performClick();
        Activity enroll = SquareSteps.next();
        assertTrue(enroll instanceof ElectionEnrollActivity);

        ((EditText) enroll.findViewById(R.id.title_edit)).setText("My song");
        ((EditText) enroll.findViewById(R.id.introduce_edit)).setText("Vote for me");
        ((EditText) enroll.findViewById(R.id.mobile_edit)).setText("13800000001");
        assertFalse(enroll.findViewById(R.id.toolBar_right_text).isSelected());
        enroll.findViewById(R.id.toolBar_right_text).performClick();
        AppLauncherAccess.idle(500);
        assertEquals(before, SquareSteps.call("GET", "api/v3/gl/signup/status?token=" + token, null).toString());
    }

    /** A member's own entry opens from the conditions' next step with its details; a star vote raises its count and a comment is posted. */
    @Test
    public void ownEntryDetailsTakeAStarVoteAndAComment() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/gl_signup\"}}")).setup();
        Activity condition = SquareSteps.next();
        AppLauncherAccess.waitFor(() -> condition.findViewById(R.id.condition_nextstep_layout).isSelected());
        condition.findViewById(R.id.condition_nextstep_layout).performClick();
        Activity details = SquareSteps.next();
        assertEquals(302, details.getIntent().getIntExtra("id", 0));
        AppLauncherAccess.waitFor(() -> AppLauncherAccess.screen(details).contains("Bo dances"));
        details.findViewById(R.id.menu_other_text).performClick();
        AppLauncherAccess.waitFor(() -> SquareSteps.call("GET", "api/v3/gl/players/302?token=" + token, null)
                .getAsJsonObject("data").get("star_count").getAsInt() == 26);

        AppLauncherAccess.idle(1100);
        details.findViewById(R.id.menu_comment_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edittext)).setText("Go Bo");
        input.findViewById(R.id.send_text).performClick();
        AppLauncherAccess.waitFor(() -> SquareSteps.call("GET", "api/v3/gl/players/302/comments?token=" + token, null)
                .getAsJsonArray("data").size() == 1);
        AppLauncherAccess.waitFor(() -> details.getString(R.string.toast_comment_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
