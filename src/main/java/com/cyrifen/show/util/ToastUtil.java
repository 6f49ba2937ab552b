package com.cyrifen.show.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telviza.base.baseutil.ToastUtil2;

/**
 * Toasts for the video and share screens, some held on screen for a given number of milliseconds.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        ToastUtil2.showShort(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtil2.showShortRes(context, resId);
    }

    /**
     * Shows text and takes it down after millis milliseconds (at most the short toast length).
     */
    public static void show(Context context, CharSequence text, int millis) {
        if (context == null) return;
        final Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, millis);
    }

    public static void show(Context context, int resId, int millis) {
        if (context != null) show(context, context.getString(resId), millis);
    }

    public static void showRes(Context context, int resId, int millis) {
        show(context, resId, millis);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShortRes(Context context, int resId) {
        show(context, resId);
    }
}
