package com.cyrifen.mana.utils;

import com.cyrifen.mana.log.Logger2;

/**
 * Logging calls under the names some callers use; each delegates to Logger2.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String msg) {
        Logger2.log(msg);
    }

    public static void d(String msg) {
        Logger2.log(msg);
    }
}
