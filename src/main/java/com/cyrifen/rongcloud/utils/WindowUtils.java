package com.cyrifen.rongcloud.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a dialog over a full-screen activity without bringing back the system bars: the window is
 * not focusable while it is shown, takes the full-screen flags, then gets focus back.
 */
public class WindowUtils {

    public static void beforeShow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void afterShow(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void finishShow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }



}
