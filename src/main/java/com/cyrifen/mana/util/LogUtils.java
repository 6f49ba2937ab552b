package com.cyrifen.mana.util;

import com.cyrifen.mana.log.Logger2;

/**
 * Logging calls under the names some callers use; each delegates to Logger2.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String msg) {
        Logger2.log(msg);
    }

    public static void debug(boolean enabled, String tag, String msg) {
        Logger2.log(enabled, tag, msg);
    }

    public static void debugInfo(boolean enabled, String tag, String msg) {
        Logger2.log(enabled, tag, msg);
    }

    public static void log(boolean enabled, String tag, String msg) {
        Logger2.log(enabled, tag, msg);
    }
}
