package com.cyrifen.show.util2;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyrifen.show.util.BitmapSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File and folder operations: delete, copy, clear, size and MD5.
 */
public class FileUtil {

    /**
     * Deletes a file or a folder with its contents.
     */
    public static void deleteFile(File file) {
        StorageDirs.deleteFile(file);
    }

    public static void deleteFile(String path) {
        if (path != null) deleteFile(new File(path));
    }

    /**
     * Copies the contents of folder src (or the file src) into folder dest, creating it.
     */
    public static void copyDir(String src, String dest) throws IOException {
        File from = new File(src);
        File to = new File(dest);
        if (from.isFile()) {
            to.mkdirs();
            copyFile(from, new File(to, from.getName()));
            return;
        }
        to.mkdirs();
        File[] children = from.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) copyDir(child.getPath(), new File(to, child.getName()).getPath());
            else copyFile(child, new File(to, child.getName()));
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }

    /**
     * Deletes what the folder holds, keeping the folder.
     */
    public static void clearDir(String path) {
        File[] children = path == null ? null : new File(path).listFiles();
        if (children != null) for (File child : children) deleteFile(child);
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * The size in bytes of a file, or of a folder's contents; 0 when absent.
     */
    public static long getSize(String path) {
        File file = new File(path);
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += getSize(child.getPath());
        return size;
    }

    /**
     * The file's MD5 as 32 lower-case hex digits; null when it cannot be read.
     */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) md5.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as a PNG (keeping transparency) into the temp folder.
     *
     * @return the file's path
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String path = StorageDirs.getInstance().getDirPath(context, StorageDirs.DirType.TEMP) + "image_" + System.currentTimeMillis() + ".png";
        BitmapSaver.save(path, bitmap);
        return path;
    }
}
