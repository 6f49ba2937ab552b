/* Stand-in for the Aliyun short-video SDK's helpers (com.aliyun.common.utils): dp to pixels. */
package com.aliyun.common.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
