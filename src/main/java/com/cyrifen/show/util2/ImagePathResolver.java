package com.cyrifen.show.util2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a media store entry.
 */
public class ImagePathResolver {

    /**
     * The DATA column of the first row of uri matching selection (null for all); null when there
     * is none.
     */
    public static String getImagePath(Context context, Uri uri, String selection) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

}
