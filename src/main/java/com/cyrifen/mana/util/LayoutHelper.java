package com.cyrifen.mana.util;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Layout set-up for list item holders.
 */
public final class LayoutHelper {
    /** 1 when item views are scaled to the design size before binding. */
    public static int layoutType = 0;

    private LayoutHelper() {
    }

    /**
     * Binds the holder's annotated views inside itemView.
     */
    public static void apply(Object holder, View itemView) {
        ButterKnife.bind(holder, itemView);
    }
}
