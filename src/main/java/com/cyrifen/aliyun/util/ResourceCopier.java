package com.cyrifen.aliyun.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import com.cyrifen.aliyun.resource.EffectResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the editor's bundled effect resources (the "aliyun" assets folder) to the app's files,
 * where the editor reads them ({@link EffectResources}). Runs on a background thread; the given
 * view is shown while copying.
 */
public class ResourceCopier {
    public static final String ASSET_DIR = "aliyun";

    public static void copy(Context context, final View progressView) {
        setVisible(progressView, View.VISIBLE);
        File root = EffectResources.getRoot(context);
        try {
            copyAsset(context.getAssets(), ASSET_DIR, root);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            setVisible(progressView, View.GONE);
        }
    }

    private static void setVisible(final View view, final int visibility) {
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Copies a file, or a folder and all it holds; files already there are kept.
     */
    private static void copyAsset(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copyAsset(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        if (target.exists()) {
            return;
        }
        InputStream in;
        try {
            in = assets.open(path);
        } catch (IOException e) {
            return; // an empty folder or nothing bundled
        }
        File tmp = new File(target.getPath() + ".tmp");
        target.getParentFile().mkdirs();
        try (InputStream is = in; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("Could not rename " + tmp);
        }
    }
}
