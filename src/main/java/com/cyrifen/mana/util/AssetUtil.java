/*
 * Helpers for the app's bundled assets, all reached through the Context's AssetManager: decoding
 * an image, listing a directory, copying a file or directory tree into a folder on disk, and
 * collecting paths under filter_animation. listAssets logs every name it finds and also feeds
 * listFilterAnimations. Each method catches its own failures and prints them, so callers get null,
 * an empty list or a partial copy instead of an exception.
 */
package com.cyrifen.mana.util;

import com.cyrifen.mana.log.Logger2;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetUtil {

    /**
     * 以 file:///android_asset/ 路径构造资源文件对象
     */
    public static File getAssetFile(Context c, String filename) {
        String fileSrc = "file:///android_asset/" + filename;
        return new File(fileSrc);
    }

    /**
     * 读取指定路径的图片
     *
     * @param context
     * @param fileName
     * @return
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {

        Resources res = context.getResources();
        AssetManager am = res.getAssets();
        Bitmap bitmap = null;
        try {
            // AssetManager.open throws IOException for a missing name, which is caught below and
            // leaves null; a stream BitmapFactory cannot decode also yields null.
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 读文件目录
     *
     * @param context
     * @param path
     * @return
     */
    public static String[] listAssets(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // list returns an empty array for a plain file as well as for an empty directory; if
            // it throws, files stays null.
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != files && files.length > 0) {
            for (String filePath :
                    files) {
                Logger2.log("assets_file_path：" + filePath);
            }
        }
        return files;
    }

    /**
     * 拷贝指定目录下的文件,到指定目录
     *
     * @param context
     * @param assetPath
     * @param saveDir
     */
    public static void copyAssetDir(Context context, String assetPath, String saveDir) {
        String[] children;
        InputStream childInput = null;
        try {
            children = context.getAssets().list(assetPath);
            // No listed children means the path is copied as a file, so an empty asset directory
            // also takes this branch.
            if (children.length == 0) {// 文件
                childInput = context.getAssets().open(assetPath);
                byte[] childbuffer = new byte[1024];
                int childlength = -1;
                // Only the last path segment is kept, e.g. assetPath "a/b/c.png" with saveDir "/x"
                // writes "/x/c.png"; an existing target file is left untouched.
                String filename = saveDir + File.separator + assetPath.substring(assetPath.lastIndexOf('/') + 1);
                File filePath = new File(filename);
                if (!filePath.exists()) {
                    filePath.createNewFile();
                    try (FileOutputStream childfos = new FileOutputStream(filePath)) {
                        while ((childlength = childInput.read(childbuffer)) != -1) {
                            childfos.write(childbuffer, 0, childlength);
                        }
                        childfos.flush();
                    }
                }
                return;
            }

            //文件夹
            String parentDir = saveDir;
            saveDir = saveDir + File.separator + assetPath;
            File folder = new File(saveDir);
            if (!folder.exists()) { //如果文件夹不存在，则创建新的的文件夹
                folder.mkdirs();
            }
            for (String child :
                    children) {
                String childPath = assetPath + File.separator + child;
                // Child files go straight into the folder just made, while child directories get
                // the original parentDir so their own call rebuilds parentDir/assetPath/child;
                // e.g. saveDir "/x" and asset dir "a" holding file f and dir d give /x/a/f and
                // /x/a/d.
                copyAssetDir(context, childPath, context.getAssets().list(childPath).length == 0 ? saveDir : parentDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the file branch opens childInput, and it is closed here even after the early
            // return or an exception.
            if (childInput != null) {
                try {
                    childInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 列呈动画路径
     *
     * @param con 上下文
     */
    public static List<String> listFilterAnimations(Context con) {
        List<String> files = new ArrayList<>();
        String[] filter = listAssets(con,"filter_animation");
        if (null != filter && filter.length > 0) {
            for (String file :
                    filter) {
                // listAssets returns bare names, so the directory is put back in front to form
                // full asset paths.
                file = "filter_animation" + File.separator + file;
                files.add(file);
            }
        }
        if (files.size() > 0) {
            for (String f :
                    files) {
                Logger2.log("filter_path：" + f);
            }
        }
        return files;
    }
}
