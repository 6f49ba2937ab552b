package com.cyrifen.show.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files: JPEG for ".jpg"/".jpeg" paths, PNG otherwise.
 */
public class BitmapSaver {

    /**
     * Writes the bitmap as it is; failures are logged and leave no file.
     */
    public static void save(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        String lower = path.toLowerCase(java.util.Locale.US);
        boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Writes the bitmap scaled to width x height (as it is when it has that size).
     */
    public static void save(String path, Bitmap bitmap, int width, int height) {
        boolean same = bitmap.getWidth() == width && bitmap.getHeight() == height;
        save(path, same ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public static void saveAs(Bitmap bitmap, String path, int width, int height) { save(path, bitmap, width, height); }
    public static void saveToFile(Bitmap bitmap, String path, int width, int height) { save(path, bitmap, width, height); }
}
