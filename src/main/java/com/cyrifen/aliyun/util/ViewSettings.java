package com.cyrifen.aliyun.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which editor guides were shown already.
 */
public class ViewSettings {
    private static final String PREFS = "aliyun_view_settings";
    private static final String FIRST_SHOW_COVER = "first_show_cover";
    private static final String FIRST_SHOW_TIME = "first_show_time";
    private static final String FIRST_GUIDE_FILTER_EFFECT = "first_guide_filter_effect";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstShowCover(Context context) {
        return prefs(context).getBoolean(FIRST_SHOW_COVER, true);
    }

    public static void setFirstShowCover(Context context, boolean first) {
        prefs(context).edit().putBoolean(FIRST_SHOW_COVER, first).apply();
    }

    public static boolean isFirstShowTime(Context context) {
        return prefs(context).getBoolean(FIRST_SHOW_TIME, true);
    }

    public static void setFirstGuideFilterEffect(Context context, boolean first) {
        prefs(context).edit().putBoolean(FIRST_GUIDE_FILTER_EFFECT, first).apply();
    }
}
