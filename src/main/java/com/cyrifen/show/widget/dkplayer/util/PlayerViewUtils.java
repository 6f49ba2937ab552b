package com.cyrifen.show.widget.dkplayer.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers for moving the one player between list pages.
 */
public final class PlayerViewUtils {

    private PlayerViewUtils() {
    }

    /** Detaches view from its parent, if it has one, so it can be added elsewhere. */
    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
    }
}
