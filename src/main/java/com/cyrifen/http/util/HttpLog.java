package com.cyrifen.http.util;

import android.util.Log;

/**
 * Log output of the HTTP client, under the tag "HttpLog".
 */
public final class HttpLog {

    private static final String TAG = "HttpLog";

    private HttpLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }
}
