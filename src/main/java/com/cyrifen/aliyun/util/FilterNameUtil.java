package com.cyrifen.aliyun.util;

import android.content.Context;

/**
 * Display names of the bundled filters.
 */
public class FilterNameUtil {
    /**
     * @param name the filter's folder name
     * @return the name to show: the folder name with underscores as spaces
     */
    public static String getFilterName(Context context, String name) {
        return name == null ? "" : name.replace('_', ' ');
    }
}
