package com.cyrifen.base.util;

import android.view.Window;

import com.cyrifen.rongcloud.utils.WindowUtils;

/**
 * Shows a dialog over a full-screen activity without bringing back the system bars, under the
 * spellings the dialogs use (see {@link WindowUtils}).
 */
public class WindowHelper extends WindowUtils {

    public static void completeShow(Window window) { finishShow(window); }
    public static void prepareWindow(Window window) { beforeShow(window); }
    public static void applyWindowFlags(Window window) { afterShow(window); }
    public static void finishWindow(Window window) { finishShow(window); }
}
