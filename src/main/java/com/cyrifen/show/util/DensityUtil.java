package com.cyrifen.show.util;

import android.content.Context;

import com.cyrifen.show.util2.DensityUtils;

/**
 * dp to pixel conversion (see {@link DensityUtils}).
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
