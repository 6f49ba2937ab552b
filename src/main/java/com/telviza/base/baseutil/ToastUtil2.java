package com.telviza.base.baseutil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; a new toast replaces the one still on screen.
 */
public class ToastUtil2 {

    private static Toast toast;

    /**
     * Shows text for the short duration; nothing without a context or with empty text.
     */
    public static void showShort(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShortRes(Context context, int resId) {
        if (context != null && resId != 0) showShort(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        showShort(context, text);
    }

    public static void show(Context context, int resId) {
        showShortRes(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        showShort(context, text);
    }

    public static void showToast(Context context, int resId) {
        showShortRes(context, resId);
    }
}
