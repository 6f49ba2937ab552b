package com.cyrifen.show.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps and re-encodes image files as JPEGs.
 */
public class ImageCompressUtils {

    /**
     * Writes the bitmap into dir under a new name.
     *
     * @param compress true for a JPEG at quality 80, false for a lossless PNG
     * @return the file's path
     */
    public static String saveBitmap(Context context, String dir, boolean compress, Bitmap bitmap) throws IOException {
        new File(dir).mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + (compress ? ".jpg" : ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(compress ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, compress ? 80 : 100, out);
        }
        return file.getPath();
    }

    /**
     * Re-encodes the image at path as a JPEG of the given quality (0-100) in the temp folder.
     *
     * @return the new file's path; the input path when it could not be read or written
     */
    public static String compressImage(Context context, String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return path;
        File file = new File(StorageDirs.getInstance().getDirPath(context, StorageDirs.DirType.TEMP), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
