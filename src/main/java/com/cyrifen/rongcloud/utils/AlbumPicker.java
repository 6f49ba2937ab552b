package com.cyrifen.rongcloud.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick one image from the gallery. A picked content URI is copied to a cache file
 * first, so the listener always gets a URI whose path is a readable file.
 */
public class AlbumPicker {

    public interface OnPickListener {
        void onPicked(Uri uri);

        void onCancel();
    }

    private static final int REQUEST_PICK = 0x5A1;
    private final OnPickListener listener;

    public AlbumPicker(OnPickListener listener) {
        this.listener = listener;
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Ignores results of other requests. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) return;
        Uri uri = data == null ? null : data.getData();
        if (resultCode == Activity.RESULT_OK && uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            uri = copyToCache(activity, uri);
        }
        if (resultCode == Activity.RESULT_OK && uri != null) listener.onPicked(uri); else listener.onCancel();
    }

    private static Uri copyToCache(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "album_pick");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
