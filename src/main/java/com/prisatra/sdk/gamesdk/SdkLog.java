/*
 * Writes SDK messages to Logcat at error level under the tag "jzsdk", unless setEnabled turned
 * logging off.
 */
package com.prisatra.sdk.gamesdk;

import android.util.Log;

public class SdkLog {
    private static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) {
            Log.e("jzsdk", msg);
        }
    }

    protected static void setEnabled(boolean enabled) {
        SdkLog.enabled = enabled;
    }
}
