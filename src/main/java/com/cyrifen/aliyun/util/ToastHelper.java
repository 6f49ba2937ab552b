package com.cyrifen.aliyun.util;

import android.content.Context;
import android.widget.Toast;

import com.cyrifen.mana.app.AppContextHolder;

/**
 * Short toasts; the forms without a Context use the application's.
 */
public class ToastHelper {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        showToast(AppContextHolder.getContext(), message);
    }

    public static void show(Context context, int resId) { showToast(context, context.getString(resId)); }

    public static void showToastRes(int resId) {
        Context context = AppContextHolder.getContext();
        showToast(context, context.getString(resId));
    }
}
