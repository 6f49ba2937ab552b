package com.cyrifen.mana.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

import com.cyrifen.mana.utils.ScreenUtils;

import java.lang.reflect.Field;

/**
 * Android 8.0 (API 26) throws when a translucent activity fixes its orientation; these helpers
 * detect that case and clear the fixed orientation.
 */
public final class ScreenOrientationUtil {

    private ScreenOrientationUtil() {
    }

    public static boolean needsOrientationFix(Activity activity) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ScreenUtils.isTranslucent(activity);
    }

    /**
     * Sets the activity's declared orientation to unspecified; does nothing when the field cannot
     * be reached.
     */
    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            // field not present on this platform
        }
    }
}
