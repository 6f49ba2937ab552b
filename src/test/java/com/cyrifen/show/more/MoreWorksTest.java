package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.MyProductionActivity;
import com.cyrifen.show.ui.more.WorksManagerActivity;
import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** My works: a creator's works page, an administrator's upload. */
@RunWith(RobolectricTestRunner.class)
public class MoreWorksTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void aCreatorsMyWorksOpensWithNoAddressToCopy() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000002", "nova123");
        assertEquals(View.GONE, MoreApp.more(main).getView().findViewById(R.id.menu_more_creator).getVisibility());
        MoreApp.tap(main, R.id.menu_my_works);
        MyProductionActivity works = MoreApp.next(MyProductionActivity.class);
        MoreApp.tap(works, R.id.copy_text);
        ClipboardManager clip = (ClipboardManager) works.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing fills the address (README), so Copy leaves the clipboard as it was.
        assertEquals("", ((TextView) works.findViewById(R.id.url_text)).getText().toString());
        assertFalse(clip.hasPrimaryClip());
    }

    /** A 3 s video in the gallery, as the device reads it (length, size, first frame). */
    private static File galleryVideo(Activity activity) throws Exception {
        File video = new File(activity.getFilesDir(), "dance.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[50000]);
        }
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888));
        return video;
    }

    @Test
    public void anAdministratorUploadsAWorkFromTheGallery() throws Exception {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000000", "admin123");
        String token = ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        int before = MoreApp.api("GET", "api/v1/profile/video", token, null).getAsJsonArray("data").size();
        assertEquals(View.VISIBLE, MoreApp.more(main).getView().findViewById(R.id.menu_manager_text).getVisibility());

        WorksManagerActivity upload = (WorksManagerActivity) MoreApp.open(main, R.id.menu_manager_text);
        MoreApp.tap(upload, R.id.video_select_text);
        ShadowActivity.IntentForResult gallery = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(galleryVideo(upload))));
        MoreApp.waitFor(() -> ((TextView) upload.findViewById(R.id.cover_path_text)).getText().toString().endsWith(".jpg"));
        ShadowToast.reset();
        MoreApp.tap(upload, R.id.video_publish_text);
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u89c6\u9891\u53d1\u5e03\u6210\u529f\uff01\uff01\uff01", ShadowToast.getTextOfLatestToast());
        JsonArray mine = MoreApp.api("GET", "api/v1/profile/video", token, null).getAsJsonArray("data");
        assertEquals(before + 1, mine.size());
        String url = mine.get(mine.size() - 1).getAsJsonObject().get("url").getAsString();
        assertEquals(50000, AppLauncher.server.ossObjects().get(url.replaceFirst("^.*/snapshow/", "")).length);
    }

    @Test
    public void aPickedFileThatIsNoVideoIsRefusedWithAMessage() throws Exception {
        MainActivity main = MoreApp.signedIn();
        WorksManagerActivity upload = (WorksManagerActivity) MoreApp.open(main, R.id.menu_manager_text);
        File notes = new File(upload.getFilesDir(), "notes.mp4");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("shopping list".getBytes());
        }
        // The device's decoder cannot read it.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(notes.getPath()), new IllegalArgumentException());
        ShadowToast.reset();
        MoreApp.tap(upload, R.id.video_select_text);
        ShadowActivity.IntentForResult gallery = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals("\u89c6\u9891\u6570\u636e\u83b7\u53d6\u5931\u8d25", ShadowToast.getTextOfLatestToast());
    }
}
