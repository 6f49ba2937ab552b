/* Stand-in for the Aliyun short-video SDK's helpers (com.aliyun.common.utils): short toasts. */
package com.aliyun.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
