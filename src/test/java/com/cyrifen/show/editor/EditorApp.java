package com.cyrifen.show.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.editor.EditorActivity;
import com.cyrifen.show.ui.editor.VideoPublishActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.LoginActivity;
import com.cyrifen.show.ui.unity.record.UnityRecordActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The app's start, and the editor the way the app opens it. */
final class EditorApp {

    private EditorApp() {
    }

    /**
     * The app started with the camera, microphone and storage permissions granted. ARouter keeps the application of
     * its first init in the JVM (an earlier test's); as in a new process, it is set up again with this one.
     */
    static MainActivity launch() {
        try {
            for (String c : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                java.lang.reflect.Field f = Class.forName(c).getDeclaredField("hasInit");
                f.setAccessible(true);
                f.set(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        return AppLauncher.launch();
    }

    static void waitFor(BooleanSupplier condition) {
        AppLauncher.waitFor(condition);
    }

    /** The texts a view shows, one per line. */
    static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Calls the app server as a client would; returns the envelope. */
    static JsonObject api(String method, String path, String token, String json) {
        return AppLauncher.api(method, path, token, json);
    }

    /** The bytes the OSS stand-in holds for an object key or its URL (.../snapshow/KEY). */
    static byte[] stored(String keyOrUrl) {
        return AppLauncher.server.ossObjects().get(keyOrUrl.replaceFirst("^.*/snapshow/", ""));
    }

    /** A user's tap: apart from the last one by more than the app's double-tap guards (wall clock). */
    static void tap(android.view.View view) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A 3 s clip on disk, as the recorder leaves it (its length, size and a frame readable). */
    static File clip(Activity activity, String name) throws IOException {
        File video = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[200000]);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960");
        for (long us : new long[]{0, 10000}) {
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), us,
                    android.graphics.Bitmap.createBitmap(54, 96, android.graphics.Bitmap.Config.ARGB_8888));
        }
        return video;
    }

    /**
     * From the app's start to the editor: centre button, "disguise" plan -> the record screen; the Unity engine hands
     * back a recorded clip; the complete button opens the editor.
     */
    static EditorActivity editor() throws IOException {
        MainActivity main = launch();
        tap(main.findViewById(R.id.menu_center));
        android.view.ViewGroup roles = main.findViewById(R.id.mRecyclerView);
        tap(roles.getChildAt(0).findViewById(R.id.item_layout));
        tap(main.findViewById(R.id.menu_plan_disguise));
        UnityRecordActivity record = AppLauncher.next(UnityRecordActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        File video = clip(main, "rec.mp4");
        main.NativeReturnVideoPath(video.getPath(), "", "1");
        tap(record.findViewById(R.id.menu_complete_image));
        return AppLauncher.next(EditorActivity.class);
    }

    /** The editor as a guest, whose Publish opens the login screen; the member signs in there with phone and password. */
    static EditorActivity editor(String phone, String passwd) throws IOException {
        EditorActivity editor = editor();
        tap(editor.findViewById(R.id.edit_publish));
        LoginActivity login = AppLauncher.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        tap(login.findViewById(R.id.menu_phone_next));
        waitFor(() -> phone.contentEquals(((TextView) login.findViewById(R.id.login_phone_text)).getText()));
        ((EditText) login.findViewById(R.id.login_psd_edit)).setText(passwd);
        tap(login.findViewById(R.id.menu_commit_psd));
        waitFor(login::isFinishing);
        return editor;
    }

    /**
     * The approved creator, signed in from the editor, follows an idol and opens the publish screen with Publish; it is
     * returned once the member's idols have arrived (publishing waits for them).
     */
    static VideoPublishActivity publishScreen() throws Exception {
        EditorActivity editor = editor("13800000002", "nova123");
        String token = ((SnapShowApplication) editor.getApplication()).getUserToken().getAuth().getToken();
        api("PUT", "api/v2/idol/1/follow", token, "{\"follow\":true}");
        tap(editor.findViewById(R.id.edit_publish));
        VideoPublishActivity publish = AppLauncher.next(VideoPublishActivity.class);
        java.lang.reflect.Field idol = VideoPublishActivity.class.getDeclaredField("idol");
        idol.setAccessible(true);
        waitFor(() -> {
            try {
                return idol.get(publish) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return publish;
    }
}
