package com.cyrifen.show.ui.editor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyrifen.base.MediaEditLauncher;
import com.cyrifen.base.MediaInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user pick a video from the device and opens the editor with it, under the settings
 * chosen on the editor settings screen.
 */
public class EditorMediaActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static MediaEditLauncher pendingLauncher;

    public static void startImport(Activity activity, MediaEditLauncher launcher) {
        pendingLauncher = launcher;
        activity.startActivity(new Intent(activity, EditorMediaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MediaInfo info = resultCode == RESULT_OK && data != null && data.getData() != null ? read(data.getData()) : null;
        if (info != null && pendingLauncher != null) {
            EditorActivity.startEdit(this, pendingLauncher, new ArrayList<>(Collections.singletonList(info)));
        }
        finish();
    }

    /**
     * @return the picked video's file, type and length, or null when its file can't be found
     */
    private MediaInfo read(Uri uri) {
        MediaInfo info = new MediaInfo();
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            info.filePath = c != null && c.moveToFirst() ? c.getString(0) : uri.getPath();
        } catch (RuntimeException e) {
            info.filePath = uri.getPath();
        }
        String type = getContentResolver().getType(uri);
        info.mimeType = type == null ? "video/mp4" : type;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(info.filePath);
            info.duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }
}
