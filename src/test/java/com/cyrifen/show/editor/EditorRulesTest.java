package com.cyrifen.show.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.editor.EditorActivity;
import com.cyrifen.show.ui.editor.VideoPublishActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;

/** The rules the editor's jobs rest on: leaving unsaved work, saving once, closing after a publish, the publish form. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** Back with nothing saved asks first (cancel stays); after a save it leaves at once, and a second save only says so. */
    @Test
    public void leavingAndSavingAgain() throws Exception {
        EditorActivity editor = EditorApp.editor();
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(editor.isFinishing());

        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs());
        EditorApp.tap(editor.findViewById(R.id.edit_save));
        EditorApp.waitFor(() -> editor.getString(R.string.toast_save_success).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        EditorApp.tap(editor.findViewById(R.id.edit_save));
        assertEquals(editor.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles().length);

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isBack", false));
    }

    /** The editor hears the app's events: a video added elsewhere (a publish) closes it, another change does not. */
    @Test
    public void closesWhenAVideoIsAdded() throws Exception {
        EditorActivity editor = EditorApp.editor();
        EventBus.getDefault().post(new VideoModifyEvent(false));
        assertFalse(editor.isFinishing());
        EventBus.getDefault().post(new VideoModifyEvent(true));
        assertTrue(editor.isFinishing());
    }

    /**
     * The publish form's input rules: blanks are refused, a title is cut at 12 characters with a message, and without
     * a description the publish button does nothing (no video reaches the server).
     */
    @Test
    public void publishFormInput() throws Exception {
        VideoPublishActivity publish = EditorApp.publishScreen();
        String token = ((SnapShowApplication) publish.getApplication()).getUserToken().getAuth().getToken();
        int before = EditorApp.api("GET", "api/v1/idol/1/video", token, null).getAsJsonArray("data").size();
        EditText title = publish.findViewById(R.id.video_title_edit);
        title.setText("   ");
        assertEquals("", title.getText().toString());
        title.setText("A title far too long");
        assertEquals("A title far ", title.getText().toString());
        assertEquals(publish.getString(R.string.edit_input_max_length), ShadowToast.getTextOfLatestToast());
        assertEquals("12/12", ((TextView) publish.findViewById(R.id.video_title_size_text)).getText().toString());
        EditorApp.tap(publish.findViewById(R.id.menu_commit_publish));
        assertEquals(before, EditorApp.api("GET", "api/v1/idol/1/video", token, null).getAsJsonArray("data").size());
    }
}
