package com.cyrifen.show.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders in its external files area (internal files area when there is none), one per
 * kind of content, created on first use.
 */
public class StorageDirs {

    public enum DirType { BASE, TEMP, ASSETBUNDLE, PHOTO_FROM, SETTINGS, VIDEO_TO }

    private static final StorageDirs INSTANCE = new StorageDirs();

    public static StorageDirs getInstance() {
        return INSTANCE;
    }

    /**
     * The folder's path with a trailing separator, e.g. ".../files/temp/".
     */
    public String getDirPath(Context context, DirType type) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        // The Unity resource merge finds bundle paths by their "AssetBundle/" part.
        File dir = type == DirType.BASE ? root : new File(root, type == DirType.ASSETBUNDLE ? "AssetBundle"
                : type.name().toLowerCase(java.util.Locale.US));
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public String getDir(Context context, DirType type) { return getDirPath(context, type); }
    public String getDirectory(Context context, DirType type) { return getDirPath(context, type); }
    public String getPath(Context context, DirType type) { return getDirPath(context, type); }

    public Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public Uri getFileUri(Context context, File file) { return getUriForFile(context, file); }

    /**
     * Deletes a file or a folder with its contents.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        file.delete();
    }

    /**
     * Writes the bitmap as a JPEG into the temp folder.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveThumbnail(Context context, Bitmap bitmap) {
        File file = new File(INSTANCE.getDirPath(context, DirType.TEMP), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
