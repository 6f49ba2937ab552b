package com.cyrifen.show.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyrifen.show.util2.StorageDirs;

/**
 * The app's folders ({@link StorageDirs}) and the saving of share images into the temp folder.
 */
public class BitmapUtil extends StorageDirs {

    /**
     * @return the path of the JPEG written into the temp folder, or null when it failed
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveThumbnail(context, bitmap);
    }

    public static String cacheBitmap(Context context, Bitmap bitmap) { return saveBitmap(context, bitmap); }
}
