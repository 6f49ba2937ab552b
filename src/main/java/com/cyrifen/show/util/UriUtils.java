package com.cyrifen.show.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.cyrifen.show.util2.ImageFilePathUtils;

/**
 * File paths and names behind content Uris.
 */
public class UriUtils {

    public static String getRealPath(Context context, Uri uri) { return ImageFilePathUtils.getFilePath(context, uri); }

    /**
     * The Uri's display name (its last path segment when the provider has none).
     */
    public static String getFileName(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
            } catch (RuntimeException ignored) {
                // falls back to the path
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Splits "name.ext" into {"name", ".ext"}; a name without extension gives {"name", ""}.
     */
    public static String[] splitFileName(String fileName) {
        String name = fileName == null ? "" : fileName;
        int dot = name.lastIndexOf('.');
        return dot > 0 ? new String[]{name.substring(0, dot), name.substring(dot)} : new String[]{name, ""};
    }
}
