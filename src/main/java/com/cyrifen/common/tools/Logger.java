package com.cyrifen.common.tools;

import com.cyrifen.mana.log.Logger2;

/**
 * Debug logging for the shared screens and dialogs (written by {@link Logger2}).
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String msg) { Logger2.log(msg); }
    public static void log(String tag, String msg) { Logger2.log(tag, msg); }
    public static void log(boolean enabled, String tag, String msg) { Logger2.log(enabled, tag, msg); }
    public static void d(String tag, String msg) { Logger2.log(tag, msg); }
    public static void print(String msg) { Logger2.log(msg); }
}
