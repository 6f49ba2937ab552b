/*
 * Static helpers that pick camera settings from the supported lists by nearest match, turn
 * normalized tap points into focus rectangles, decode integer flash and focus codes into
 * Camera.Parameters strings, and log under the Unity tag, with verbose messages only when
 * verboseMode is true.
 */
package com.pelmeria.natcam;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public final class NatCamUtilities {
    // Utilities

    // Variables
    public static boolean verboseMode = false;

    // Private
    private static int Clamp ( int value, int space ) {
        // Offsets value by half of space within -1000..1000: with space 300, value 0 gives -150,
        // value 1000 gives 1000-300 = 700, and value -1000 gives 150-1000 = -850.
        final int ABS = Math.abs( value ), PAD = space / 2;
        return ABS + PAD > 1000 ? value > 0 ? 1000 - space : PAD - 1000 : value - PAD;
    }

    // Utilities
    public static int[] ClosestFramerate(Camera.Parameters params, float framerate) {

        // Fps ranges are in thousandths, so 30 becomes 30000 and is matched against each range's
        // maximum; the strict comparison keeps the earlier range on ties.
        int RANGE = (int)(framerate * 1000);
        List<int[]> framerates = params.getSupportedPreviewFpsRange();
        int[] closest = framerates.get(0);
        for (int i = 0, length = framerates.size(); i < length; i++) {
            int[] fps = framerates.get(i);
            closest = Math.abs(fps[1] - RANGE) < Math.abs(closest[1] - RANGE) ? fps : closest;
        }

        return closest;
    }

    public static Camera.Size ClosestPhotoResolution(Camera.Parameters params, int width, int height) {
        List<Camera.Size> resolutions = params.getSupportedPictureSizes();
        Camera.Size closest = resolutions.get(0);
        for (int i = 0, length = resolutions.size(); i < length; i++) {
            Camera.Size imageSize = resolutions.get(i);
            // Distance is the sum of the width and height gaps; for a 1920x1080 request, 2048x1536
            // scores 128+456 = 584.
            closest = ( Math.abs(imageSize.width - width) + Math.abs(imageSize.height - height) ) < ( Math.abs(closest.width - width) + Math.abs(closest.height - height) ) ? imageSize : closest;
        }
        return closest;
    }

    public static Camera.Size ClosestResolution(Camera.Parameters params, int width, int height) {

        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        Camera.Size defaultSize = previewSizes.get(0);
        for (int i = 0, length = previewSizes.size(); i < length; i++) {
            Camera.Size size = previewSizes.get(i);
            LogVerbose("SupportedPreviewSize" + String.valueOf(i) + ":" + String.valueOf(size.width) + "*" + String.valueOf(size.height));
            defaultSize = (Math.abs(size.width - width) + Math.abs(size.height - height)) < (Math.abs(defaultSize.width - width) + Math.abs(defaultSize.height - height)) ? size : defaultSize;
        }
        return defaultSize;
    }

    public static Rect FocusArea(float x, float y) {
        int area = 300;
        // Maps 0..1 onto -1000..1000, so 0.5 gives 0 and a 300-unit box from -150 to 150.
        final int X = Clamp(Float.valueOf(x * 2000 - 1000).intValue(), area), Y = Clamp(Float.valueOf(y * 2000 - 1000).intValue(), area);
        return new Rect(X, Y, X + area, Y + area);
    }

    public static Camera.Size HighestPhotoResolution(Camera.Parameters params) {
        List<Camera.Size> resolutions = params.getSupportedPictureSizes();
        final int LENGTH = resolutions.size();
        // Only the first and last entries are compared, so the list order decides which sizes can
        // be picked.
        Camera.Size low = resolutions.get(0), high = resolutions.get(LENGTH - 1);
        return low.width > high.width ? low : high;
    }

    public static void Log(String message) {
        Log.d("Unity", "NatCam: " + message);
    }

    public static void LogError(String message) {
        Log.e("Unity", "NatCam Error: " + message);
    }

    public static void LogVerbose(String message) {
        if (verboseMode) Log.i("Unity", "NatCam Logging: " + message);
    }

    public static String FlashMode(int mode) {
        switch (mode)
        {
            // Codes: 0 auto, 1 on, 2 off; any other value falls back to auto.
            case 0:
                return Camera.Parameters.FLASH_MODE_AUTO;

            case 1:
                return Camera.Parameters.FLASH_MODE_ON;

            case 2:
                return Camera.Parameters.FLASH_MODE_OFF;
        }
        return Camera.Parameters.FLASH_MODE_AUTO;
    }

    public static String FocusMode(int mode) {
        // Bits are checked from high to low, so 8 wins over 4 and 4 over 2; e.g. 6 gives
        // continuous video and 1 gives fixed.
        return (mode & 8) == 8?Camera.Parameters.FOCUS_MODE_MACRO:
                (mode & 4) == 4?Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                        (mode & 2) == 2?Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE: Camera.Parameters.FOCUS_MODE_FIXED;
    }
}
