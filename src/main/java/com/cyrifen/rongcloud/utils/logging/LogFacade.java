/*
 * Routes static logging calls to one shared LogBackend, which a nested holder class creates on the
 * first call to any method here. Each level has two overloads, one with and one without a
 * Throwable, and each passes its arguments unchanged to the matching backend method. init hands a
 * Context to that same instance.
 */
package com.cyrifen.rongcloud.utils.logging;

import android.content.Context;

public class LogFacade {

    /**
     * The JVM initializes this holder class only when INSTANCE is first read, so the backend is
     * built lazily and only once, without explicit locking.
     */
    private static class LogInstanceHolder {
        public final static LogBackend INSTANCE = new DefaultLogBackend();
    }

    public static void init(Context context) {
        LogInstanceHolder.INSTANCE.init(context);
    }

    public static void error(String tag, String message) {
        LogInstanceHolder.INSTANCE.e(tag, message);
    }

    public static void info(String tag, String message) {
        LogInstanceHolder.INSTANCE.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        LogInstanceHolder.INSTANCE.v(tag, message);
    }

    public static void warn(String tag, String message) {
        LogInstanceHolder.INSTANCE.w(tag, message);
    }

    public static void debug(String tag, String message) {
        LogInstanceHolder.INSTANCE.d(tag, message);
    }

    public static void error(String tag, String message, Throwable tr) {
        LogInstanceHolder.INSTANCE.e(tag, message, tr);
    }

    public static void info(String tag, String message, Throwable tr) {
        LogInstanceHolder.INSTANCE.i(tag, message, tr);
    }

    public static void verbose(String tag, String message, Throwable tr) {
        LogInstanceHolder.INSTANCE.v(tag, message, tr);
    }

    public static void warn(String tag, String message, Throwable tr) {
        LogInstanceHolder.INSTANCE.w(tag, message, tr);
    }

    public static void debug(String tag, String message, Throwable tr) {
        LogInstanceHolder.INSTANCE.d(tag, message, tr);
    }

}
