package com.cyrifen.show.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.qupai.editor.AliyunEditor;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.editor.EditorActivity;
import com.cyrifen.show.ui.editor.EditorMediaActivity;
import com.cyrifen.show.ui.editor.EditorSettingActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.SettingActivity;
import com.cyrifen.show.ui.square.IdolSpaceActivity;
import com.cyrifen.show.ui.editor.VideoCoverActivity;
import com.cyrifen.show.ui.editor.VideoPublishActivity;
import com.cyrifen.show.ui.editor.effects.MoreMusicActivity;
import com.cyrifen.show.ui.editor.effects.audiomix.MusicChosenChooser;
import com.cyrifen.show.ui.editor.view.AlivcEditView;
import com.cyrifen.show.ui.election.ElectionConditionActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The editor's jobs, reached from the app's start: centre button, record, complete. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /**
     * The colour filter tab, animated filters held in turn (one twice, each hold keeping its own times), a paint
     * stroke and a song of the device's music chosen in the local music list reach the editor engine; then Save
     * composes the edit and copies it to the gallery.
     */
    @Test
    public void effectsReachTheEngineThenSave() throws Exception {
        deviceMusic("/sdcard/song.mp3");
        EditorActivity editor = EditorApp.editor();
        AlivcEditView view = editor.findViewById(R.id.alivc_edit_view);
        ViewGroup tabs = view.findViewById(R.id.edit_tab_bar);
        ViewGroup container = view.findViewById(R.id.edit_chooser_container);

        tabs.getChildAt(0).performClick();
        RecyclerView filters = container.findViewById(R.id.effect_list_filter);
        EditorApp.waitFor(() -> filters.getChildCount() == 3);
        EditorApp.tap(filters.getChildAt(1));
        editor.onBackPressed();

        tabs.getChildAt(1).performClick();
        RecyclerView animated = container.findViewById(R.id.effect_list_filter);
        EditorApp.waitFor(() -> animated.getChildCount() == 3);
        for (int i : new int[]{1, 2, 1}) {
            animated.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            animated.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        EditorApp.tap(view.getEffectCompleteText());

        tabs.getChildAt(3).performClick();
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 50, 0));
        EditorApp.tap(view.getEffectCompleteText());
        assertEquals(0, container.getChildCount());

        tabs.getChildAt(2).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        MoreMusicActivity music = org.robolectric.Robolectric.buildActivity(MoreMusicActivity.class, started).setup().get();
        RecyclerView list = music.findViewById(R.id.rv_more_paster);
        EditorApp.waitFor(() -> list.getChildCount() > 0);
        EditorApp.tap(list.getChildAt(0));
        EditorApp.waitFor(() -> list.getChildAt(0).findViewById(R.id.item_action_text).getVisibility() == View.VISIBLE);
        EditorApp.tap(list.getChildAt(0).findViewById(R.id.item_action_text));
        assertTrue(music.isFinishing());
        shadowOf(editor).receiveResult(started, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        tabs.getChildAt(2).performClick();
        assertTrue(container.getChildAt(0) instanceof MusicChosenChooser);

        AliyunEditor engine = view.getEditor();
        assertEquals("cool", engine.getFilter().getName());
        assertEquals("flash", engine.getAnimationFilters().get(0).getName());
        assertEquals("shake", engine.getAnimationFilters().get(1).getName());
        assertEquals("flash", engine.getAnimationFilters().get(2).getName());
        assertNotEquals(engine.getAnimationFilters().get(0).toString(), engine.getAnimationFilters().get(2).toString());
        assertNotNull(engine.getPaint());
        assertEquals("/sdcard/song.mp3", engine.getMusic().getPath());

        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs());
        EditorApp.tap(view.findViewById(R.id.edit_save));
        EditorApp.waitFor(() -> editor.getString(R.string.toast_save_success).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = camera.listFiles();
        assertTrue(saved.length == 1 && saved[0].length() == 200000);
    }

    /** Paint confirmed; the paint tab opened again, a stroke drawn there and cancelled (purge): the confirmed paint stays. */
    @Test
    public void cancelledPaintKeepsTheConfirmedStrokes() throws Exception {
        AlivcEditView view = EditorApp.editor().findViewById(R.id.alivc_edit_view);
        ViewGroup tabs = view.findViewById(R.id.edit_tab_bar);
        tabs.getChildAt(3).performClick();
        stroke(view, 10);
        EditorApp.tap(view.getEffectCompleteText());
        tabs.getChildAt(3).performClick();
        stroke(view, 60);
        EditorApp.tap(view.getEffectCancleText());
        EditorApp.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.edit_chooser_container)).getChildCount());
        assertTrue(view.canvasController.hasCanvasPath());
        assertNotNull(view.getEditor().getPaint());
    }

    private static void stroke(AlivcEditView view, int at) {
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at, at, 0));
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at + 40, at + 40, 0));
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, at + 40, at + 40, 0));
    }

    /** The device's media store holds one song, at this path. */
    private static void deviceMusic(String path) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(columns);
                c.addRow(new Object[]{7, "Song", "song.mp3", path, 120000, "Aria", 4000000L});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    /**
     * Sharing to a platform with text uploads the composed edit and a frame of it to OSS first, then hands the share
     * page to the platform (whose stand-in cancels).
     */
    @Test
    public void shareUploadsToOssFirst() throws Exception {
        EditorActivity editor = EditorApp.editor();
        AlivcEditView view = editor.findViewById(R.id.alivc_edit_view);
        ((ViewGroup) view.findViewById(R.id.edit_tab_bar)).getChildAt(6).performClick();
        GridView grid = view.findViewById(R.id.mWrapGridView);
        shadowOf(Looper.getMainLooper()).idle();
        View sina = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (EditorApp.texts(grid.getChildAt(i)).contains(editor.getString(R.string.menu_share_sina))) {
                sina = grid.getChildAt(i);
            }
        }
        EditorApp.tap(sina);
        EditorApp.waitFor(() -> editor.getString(R.string.share_platform_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.getComposeDialog().isShowing());
        String video = null;
        for (String key : AppLauncher.server.ossObjects().keySet()) {
            video = key.matches("share/video/\\d{4}/\\d\\d/\\d\\d/a\\w{32}\\.mp4") ? key : video;
        }
        assertArrayEquals(Files.readAllBytes(new File(view.getPublishVideoPath()).toPath()), EditorApp.stored(video));
        assertTrue(EditorApp.stored(video.replace(".mp4", ".jpg")).length > 0);
    }

    /** Shared with text, then the edit changed (a colour filter) and shared again: the new edit is uploaded too. */
    @Test
    public void shareAgainAfterAChangeUploadsTheNewEdit() throws Exception {
        EditorActivity editor = EditorApp.editor();
        AlivcEditView view = editor.findViewById(R.id.alivc_edit_view);
        ViewGroup tabs = view.findViewById(R.id.edit_tab_bar);
        shareToSina(editor, view);
        long uploaded = sharedVideos();
        tabs.getChildAt(0).performClick();
        RecyclerView filters = view.findViewById(R.id.effect_list_filter);
        EditorApp.waitFor(() -> filters.getChildCount() == 3);
        EditorApp.tap(filters.getChildAt(1));
        editor.onBackPressed();
        // The engine stand-in writes no real video: the composed file gets a frame, as the cover upload reads one.
        java.lang.reflect.Field output = AlivcEditView.class.getDeclaredField("outputPath");
        output.setAccessible(true);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource((String) output.get(view)), 10000,
                android.graphics.Bitmap.createBitmap(54, 96, android.graphics.Bitmap.Config.ARGB_8888));
        shareToSina(editor, view);
        assertEquals(uploaded + 1, sharedVideos());
    }

    private static long sharedVideos() {
        return AppLauncher.server.ossObjects().keySet().stream().filter(k -> k.startsWith("share/video/") && k.endsWith(".mp4")).count();
    }

    /** The share tab's Sina button, tapped; returns once the platform (its stand-in) has cancelled. */
    private static void shareToSina(EditorActivity editor, AlivcEditView view) {
        ShadowToast.reset();
        ((ViewGroup) view.findViewById(R.id.edit_tab_bar)).getChildAt(6).performClick();
        GridView grid = view.findViewById(R.id.mWrapGridView);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (EditorApp.texts(grid.getChildAt(i)).contains(editor.getString(R.string.menu_share_sina))) {
                EditorApp.tap(grid.getChildAt(i));
            }
        }
        EditorApp.waitFor(() -> editor.getString(R.string.share_platform_cancel).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A member without the publishing rights signs in from the editor and taps Publish: the notice offers to sign up,
     * and "sign up now" opens the sign-up screen (/app/gl_signup).
     */
    @Test
    public void publishWithoutRightsOffersSignUp() throws Exception {
        EditorActivity editor = EditorApp.editor("13800000001", "momo123");
        EditorApp.tap(editor.findViewById(R.id.edit_publish));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(EditorApp.texts(notice.getWindow().getDecorView()).contains(editor.getString(R.string.permissions_none_publish_title)));
        EditorApp.tap(notice.findViewById(R.id.menu_commit_text));
        assertFalse(notice.isShowing());
        assertEquals(ElectionConditionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The approved creator, signed in through the login screen with the rights the server grants, publishes the edit to
     * an idol they follow: the video is recorded on the app server, the video and its
     * thumbnail go to OSS (whose callback gives the record its file), and the screen closes into the idol's space.
     */
    @Test
    public void publishToAnIdol() throws Exception {
        VideoPublishActivity publish = EditorApp.publishScreen();
        String token = ((SnapShowApplication) publish.getApplication()).getUserToken().getAuth().getToken();
        ((EditText) publish.findViewById(R.id.video_title_edit)).setText("First take");
        ((EditText) publish.findViewById(R.id.video_message_edit)).setText("Aria's song");
        EditorApp.tap(publish.findViewById(R.id.menu_commit_publish));
        EditorApp.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertEquals(IdolSpaceActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        JsonObject video = EditorApp.api("GET", "api/v1/idol/1/video", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("First take", video.get("title").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(publish.getIntent().getStringExtra("video_publish_path")).toPath()),
                EditorApp.stored(video.get("url").getAsString()));
        assertArrayEquals(Files.readAllBytes(new File(publish.getIntent().getStringExtra("video_publish_thumb")).toPath()),
                EditorApp.stored(video.getAsJsonObject("cover").get("url").getAsString()));
    }

    /** The cover button of the publish screen opens the frame chooser; the frame confirmed there becomes the cover. */
    @Test
    public void chooseCover() throws Exception {
        VideoPublishActivity publish = EditorApp.publishScreen();
        EditorApp.tap(publish.findViewById(R.id.video_cover_image));
        Intent started = shadowOf(publish).getNextStartedActivityForResult().intent;
        VideoCoverActivity cover = org.robolectric.Robolectric.buildActivity(VideoCoverActivity.class, started).setup().get();
        EditorApp.waitFor(() -> cover.findViewById(R.id.cover_image).getTag() != null);
        EditorApp.tap(cover.findViewById(R.id.menu_close_confirm));
        assertTrue(cover.isFinishing());
        Intent result = shadowOf(cover).getResultIntent();
        assertTrue(new File(result.getStringExtra("video_thumb")).length() > 0);
        shadowOf(publish).receiveResult(started, Activity.RESULT_OK, result);
    }

    /** A video whose metadata lacks its width and height: the cover screen still shows its frame. */
    @Test
    public void coverOfAVideoWithoutItsSize() throws Exception {
        VideoPublishActivity publish = EditorApp.publishScreen();
        String video = publish.getIntent().getStringExtra("video_publish_path");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, null);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, null);
        EditorApp.tap(publish.findViewById(R.id.video_cover_image));
        Intent started = shadowOf(publish).getNextStartedActivityForResult().intent;
        VideoCoverActivity cover = org.robolectric.Robolectric.buildActivity(VideoCoverActivity.class, started).setup().get();
        EditorApp.waitFor(() -> cover.findViewById(R.id.cover_image).getTag() != null);
    }

    /**
     * More tab -> Settings -> editor settings: 720p at 1:1 chosen, the start button lets the user pick a video from
     * the device and opens the editor with it at 720 x 720.
     */
    @Test
    public void editorSettings() throws Exception {
        MainActivity main = EditorApp.launch();
        EditorApp.tap(main.findViewById(R.id.menu_more));
        EditorApp.tap(main.findViewById(R.id.menu_app_setting));
        SettingActivity setting = AppLauncher.next(SettingActivity.class);
        EditorApp.tap(setting.findViewById(R.id.aliyunFrame));
        EditorSettingActivity settings = AppLauncher.next(EditorSettingActivity.class);
        EditorApp.tap(settings.findViewById(R.id.alivc_record_resolution_720p));
        EditorApp.tap(settings.findViewById(R.id.alivc_video_ratio_1_1));
        EditorApp.tap(settings.findViewById(R.id.start_import));
        EditorMediaActivity pick = AppLauncher.next(EditorMediaActivity.class);
        Intent picker = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File video = EditorApp.clip(pick, "picked.mp4");
        shadowOf(pick).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertTrue(pick.isFinishing());
        EditorActivity editor = AppLauncher.next(EditorActivity.class);
        JsonObject param = new Gson().toJsonTree(editor.getIntent().getSerializableExtra("video_param")).getAsJsonObject();
        assertEquals(720, param.get("outputWidth").getAsInt());
        assertEquals(720, param.get("outputHeight").getAsInt());
        assertEquals(3000000L, ((AlivcEditView) editor.findViewById(R.id.alivc_edit_view)).getEditor().getStreamDuration());
    }
}
