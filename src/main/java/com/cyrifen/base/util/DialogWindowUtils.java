package com.cyrifen.base.util;

import android.view.Window;

import com.cyrifen.rongcloud.utils.WindowUtils;

/**
 * Shows a dialog over a full-screen activity without bringing back the system bars:
 * beforeShow, show, afterShow, completeShow (see {@link WindowUtils}).
 */
public class DialogWindowUtils extends WindowUtils {

    public static void completeShow(Window window) { finishShow(window); }
}
