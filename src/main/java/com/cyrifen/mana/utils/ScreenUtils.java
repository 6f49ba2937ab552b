package com.cyrifen.mana.utils;

import android.app.Activity;
import android.content.res.TypedArray;

import java.lang.reflect.Method;

/**
 * Window translucency checks for screens that fix their orientation.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True when the activity's theme makes its window translucent or floating.
     */
    public static boolean isTranslucent(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Makes the window opaque through the platform's hidden Activity.convertFromTranslucent; does
     * nothing where the platform lacks it.
     */
    public static void convertFromTranslucent(Activity activity) {
        try {
            Method m = Activity.class.getDeclaredMethod("convertFromTranslucent");
            m.setAccessible(true);
            m.invoke(activity);
        } catch (Exception e) {
            // not offered by this platform version
        }
    }
}
