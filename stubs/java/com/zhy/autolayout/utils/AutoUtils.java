/*
 * Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout): the library rescales a view from the
 * design size to the screen; here views keep the size their layout gives them.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public final class AutoUtils {

    private AutoUtils() {
    }

    public static void autoSize(View view) {
    }
}
