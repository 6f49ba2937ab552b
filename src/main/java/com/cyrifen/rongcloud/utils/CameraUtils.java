package com.cyrifen.rongcloud.utils;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

/**
 * Camera checks.
 */
public class CameraUtils {

    /** Whether a device policy forbids using the camera. */
    public static boolean isCameraDisabled(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return manager != null && manager.getCameraDisabled(null);
    }
}
