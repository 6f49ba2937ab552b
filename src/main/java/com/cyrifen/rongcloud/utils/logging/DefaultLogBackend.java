package com.cyrifen.rongcloud.utils.logging;

import android.content.Context;
import android.util.Log;

/**
 * Writes to the Android log; debug and verbose lines only in a debuggable build (before init,
 * everything is written).
 */
public class DefaultLogBackend implements LogBackend {
    private boolean verbose = true;

    @Override
    public void init(Context context) {
        verbose = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        if (verbose) {
            Log.v(tag, message);
        }
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void d(String tag, String message) {
        if (verbose) {
            Log.d(tag, message);
        }
    }

    @Override
    public void e(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }

    @Override
    public void i(String tag, String message, Throwable tr) {
        Log.i(tag, message, tr);
    }

    @Override
    public void v(String tag, String message, Throwable tr) {
        if (verbose) {
            Log.v(tag, message, tr);
        }
    }

    @Override
    public void w(String tag, String message, Throwable tr) {
        Log.w(tag, message, tr);
    }

    @Override
    public void d(String tag, String message, Throwable tr) {
        if (verbose) {
            Log.d(tag, message, tr);
        }
    }
}
