/* Stand-in for the bubing camera library (com.bubing.camera): screen size. */
package com.bubing.camera.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
