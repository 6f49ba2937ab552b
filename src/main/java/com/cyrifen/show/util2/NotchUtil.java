package com.cyrifen.show.util2;

import android.content.Context;

import com.cyrifen.mana.util.DeviceUtils;

/**
 * The height of the screen's notch.
 */
public class NotchUtil {

    /**
     * @return the notch height in pixels, 0 on a screen without one
     */
    public static int getNotchHeight(Context context) {
        DeviceUtils.NotchInfo info = DeviceUtils.getNotchInfo(context);
        return info.hasNotch ? info.height : 0;
    }
}
