package com.cyrifen.aliyun.resource;

import android.content.Context;

import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.util.FilterNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the editor's effects from the resources copied to the app's files: one folder per effect
 * under "filter" (colour filters) and "animation_effect" (animated filters). The first entry of
 * each list is "none" (no path).
 */
public class EffectResources {
    private static File root;

    /**
     * @return the folder the effect resources are copied to
     */
    public static synchronized File getRoot(Context context) {
        if (root == null) {
            root = new File(context.getApplicationContext().getFilesDir(), "aliyun");
        }
        return root;
    }

    public static List<EffectInfo> getColorFilters(Context context) {
        return list(new File(getRoot(context), "filter"), EditorTab.FILTER);
    }

    /**
     * Lists the animated filters; empty (but for "none") until a colour filter list or the copier
     * has set the root.
     */
    public static List<EffectInfo> getAnimationFilters() {
        File dir;
        synchronized (EffectResources.class) {
            dir = root == null ? null : new File(root, "animation_effect");
        }
        return list(dir, EditorTab.FILTER_EFFECT);
    }

    private static List<EffectInfo> list(File dir, EditorTab type) {
        List<EffectInfo> effects = new ArrayList<>();
        EffectInfo none = new EffectInfo();
        none.type = type;
        none.id = 0;
        effects.add(none);
        File[] folders = dir == null ? null : dir.listFiles();
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                if (folder.isDirectory()) {
                    EffectInfo effect = new EffectInfo();
                    effect.type = type;
                    effect.id = effects.size();
                    effect.name = FilterNameUtil.getFilterName(null, folder.getName());
                    effect.setPath(folder.getAbsolutePath());
                    effects.add(effect);
                }
            }
        }
        return effects;
    }
}
