package com.cyrifen.show.ui.browseimg.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a view stands on screen, for the image viewer to open from it.
 */
public class ViewRectUtils {

    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
