package com.cyrifen.show.square;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.VideoCoverActivity;
import com.cyrifen.show.ui.election.ElectionConditionActivity;
import com.cyrifen.show.ui.election.ElectionCoverActivity;
import com.cyrifen.show.ui.election.ElectionEnrollActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Idol elections: the sign-up conditions opened by the app's /app/gl_signup link, and the enrolment form. */
@RunWith(RobolectricTestRunner.class)
public class ElectionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /**
     * A member goes from the conditions to the form; a picked video under 10 s is refused, and the
     * filled form without a video keeps its submit disabled and sends nothing.
     */
    @Test
    public void enrolmentWithoutAVideoIsRefused() throws Exception {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        String before = SquareSteps.call("GET", "api/v3/gl/signup/status?token=" + token, null).toString();
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/gl_signup\"}}")).setup();
        Activity condition = SquareSteps.next();
        assertTrue(String.valueOf(condition), condition instanceof ElectionConditionActivity);
        AppLauncher.idle(1000);
        condition.findViewById(R.id.menu_contribute_enroll).performClick();
        Activity enroll = SquareSteps.next();
        assertTrue(enroll instanceof ElectionEnrollActivity);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        enroll.findViewById(R.id.video_cover_frame).performClick();
        Intent album = shadowOf(enroll).getNextStartedActivityForResult().intent;
        shadowOf(enroll).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip(enroll, 5000))));
        assertEquals(enroll.getString(R.string.toast_min_ten_second), ShadowToast.getTextOfLatestToast());

        ((EditText) enroll.findViewById(R.id.title_edit)).setText("My song");
        ((EditText) enroll.findViewById(R.id.introduce_edit)).setText("Vote for me");
        ((EditText) enroll.findViewById(R.id.mobile_edit)).setText("13800000001");
        assertFalse(enroll.findViewById(R.id.toolBar_right_text).isSelected());
        enroll.findViewById(R.id.toolBar_right_text).performClick();
        AppLauncher.idle(500);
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
        AppLauncher.waitFor(() -> condition.findViewById(R.id.condition_nextstep_layout).isSelected());
        condition.findViewById(R.id.condition_nextstep_layout).performClick();
        Activity details = SquareSteps.next();
        assertEquals(302, details.getIntent().getIntExtra("id", 0));
        AppLauncher.waitFor(() -> AppLauncher.screen(details).contains("Bo dances"));
        details.findViewById(R.id.menu_other_text).performClick();
        AppLauncher.waitFor(() -> SquareSteps.call("GET", "api/v3/gl/players/302?token=" + token, null)
                .getAsJsonObject("data").get("star_count").getAsInt() == 26);

        AppLauncher.idle(1100);
        details.findViewById(R.id.menu_comment_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edittext)).setText("Go Bo");
        input.findViewById(R.id.send_text).performClick();
        AppLauncher.waitFor(() -> SquareSteps.call("GET", "api/v3/gl/players/302/comments?token=" + token, null)
                .getAsJsonArray("data").size() == 1);
        AppLauncher.waitFor(() -> details.getString(R.string.toast_comment_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A member without an entry enrols from the conditions' form: a cover chosen from the server's, a 15 s video
     * picked on the device with a frame as its cover. Video and frame are stored in the bucket, and the server's
     * new entry (under review) points at them and at the cover.
     */
    @Test
    public void memberEnrolsWithACoverAndAnUploadedVideo() throws Exception {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main, "13800000002", "nova123");
        Activity enroll = enrolForm(main);

        enroll.findViewById(R.id.idol_cover_frame).performClick();
        Intent coverScreen = shadowOf(enroll).getNextStartedActivityForResult().intent;
        Activity covers = Robolectric.buildActivity(ElectionCoverActivity.class, coverScreen).setup().get();
        AppLauncher.waitFor(() -> SquareSteps.findText(covers.getWindow().getDecorView(), "Stage") != null);
        AppLauncher.idle(1100);
        ((View) SquareSteps.findText(covers.getWindow().getDecorView(), "Stage").getParent()).findViewById(R.id.item_frame).performClick();
        covers.findViewById(R.id.toolBar_right_text).performClick();
        shadowOf(enroll).receiveResult(coverScreen, Activity.RESULT_OK, shadowOf(covers).getResultIntent());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppLauncher.idle(1100);
        enroll.findViewById(R.id.video_cover_frame).performClick();
        Intent album = shadowOf(enroll).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File video = clip(enroll, 15000);
        shadowOf(enroll).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent framePicker = shadowOf(enroll).getNextStartedActivityForResult().intent;
        Activity frames = Robolectric.buildActivity(VideoCoverActivity.class, framePicker).setup().get();
        AppLauncher.waitFor(() -> frames.findViewById(R.id.cover_image).getTag() != null);
        AppLauncher.idle(600);
        frames.findViewById(R.id.menu_close_confirm).performClick();
        shadowOf(enroll).receiveResult(framePicker, Activity.RESULT_OK, shadowOf(frames).getResultIntent());

        ((EditText) enroll.findViewById(R.id.title_edit)).setText("Nova sings");
        ((EditText) enroll.findViewById(R.id.introduce_edit)).setText("My first song");
        ((EditText) enroll.findViewById(R.id.mobile_edit)).setText("13800000002");
        AppLauncher.waitFor(() -> enroll.findViewById(R.id.toolBar_right_text).isSelected());
        AppLauncher.idle(1100);
        enroll.findViewById(R.id.toolBar_right_text).performClick();
        AppLauncher.waitFor(enroll::isFinishing);

        JsonObject entry = SquareSteps.call("GET", "api/v3/gl/signup?token=" + token, null).getAsJsonObject("data");
        assertEquals("Nova sings", entry.get("title").getAsString());
        assertEquals("Reviewing", entry.get("status").getAsString());
        assertEquals("http://cdn.example/election/bg1.jpg", entry.get("background").getAsString());
        Map<String, byte[]> bucket = AppLauncher.server.ossObjects();
        assertArrayEquals(Files.readAllBytes(video.toPath()), bucket.get(entry.get("video_url").getAsString().replaceFirst("^.*/snapshow/", "")));
        assertTrue(bucket.get(entry.get("video_cover").getAsString().replaceFirst("^.*/snapshow/", "")).length > 0);
    }

    /** The cover screen's local upload asks for storage; once the member allows it, the album opens. */
    @Test
    public void localCoverOpensTheAlbumOnceStorageIsAllowed() {
        Activity covers = localCoverUpload(false);
        ShadowActivity.PermissionsRequest ask = shadowOf(covers).getLastRequestedPermission();
        while (shadowOf(covers).getNextStartedActivityForResult() != null) {
            continue; // what was started before the answer, the permission prompt among it
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        covers.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        ShadowActivity.IntentForResult album = shadowOf(covers).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album == null ? null : album.intent.getAction());
    }

    /** A photo the device keeps no file of (a cloud one) picked for the cover: the cover screen stays and starts no crop. */
    @Test
    public void anAlbumPhotoWithoutAFileStartsNoCrop() {
        Activity covers = localCoverUpload(true);
        Intent album = shadowOf(covers).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        while (shadowOf(covers).getNextStartedActivityForResult() != null) {
            continue; // the screens started before the album
        }
        shadowOf(covers).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.photos/image/7")));
        assertNull(shadowOf(covers).getNextStartedActivityForResult());
        assertFalse(covers.isFinishing());
    }

    /** From the app's gl_signup link through the conditions' enrol button; returns the enrolment form. */
    private static Activity enrolForm(MainActivity main) {
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/gl_signup\"}}")).setup();
        Activity condition = SquareSteps.next();
        AppLauncher.idle(1000);
        condition.findViewById(R.id.menu_contribute_enroll).performClick();
        Activity enroll = SquareSteps.next();
        return enroll;
    }

    /**
     * A signed-in member goes from the app's gl_signup link through the conditions to the form, opens its cover
     * screen (storage allowed or not) and taps the local upload tile; returns the cover screen.
     */
    private static Activity localCoverUpload(boolean storageAllowed) {
        MainActivity main = SquareSteps.square();
        SquareSteps.signIn(main);
        Activity enroll = enrolForm(main);
        enroll.findViewById(R.id.idol_cover_frame).performClick();
        Intent coverScreen = shadowOf(enroll).getNextStartedActivityForResult().intent;
        if (storageAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Activity covers = Robolectric.buildActivity(ElectionCoverActivity.class, coverScreen).setup().get();
        String local = covers.getString(R.string.text_local_upload);
        AppLauncher.waitFor(() -> SquareSteps.findText(covers.getWindow().getDecorView(), local) != null);
        AppLauncher.idle(1100);
        ((View) SquareSteps.findText(covers.getWindow().getDecorView(), local).getParent()).findViewById(R.id.item_frame).performClick();
        return covers;
    }

    /** A video of this length on the device (its length, size and frames readable). */
    private static File clip(Activity activity, int millis) throws java.io.IOException {
        File video = new File(activity.getFilesDir(), "song" + millis + ".mp4");
        byte[] bytes = new byte[100000];
        new java.util.Random(7).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960");
        for (long us : new long[]{0, 10000}) {
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), us,
                    Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888));
        }
        return video;
    }
}
