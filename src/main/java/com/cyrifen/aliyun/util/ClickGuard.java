package com.cyrifen.aliyun.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated taps: a tap within the interval after the last accepted one counts as fast. One tap that is checked
 * again while it is handled (by a list's adapter, then by its screen) passes each check.
 */
public class ClickGuard {
    private static final int DEFAULT_INTERVAL = 500;
    private static final Map<String, Long> lastClicks = new HashMap<>();
    /** Key of the accepted tap whose main-thread message is still running; cleared by the next message. */
    private static String tapUnderWay;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int intervalMs) {
        return isFastClick("", intervalMs);
    }

    public static boolean isFastClickWithin(int intervalMs) {
        return isFastClick(intervalMs);
    }

    /**
     * @param key taps are counted apart per key
     * @return true when the last accepted tap of this key was less than intervalMs ago
     */
    public static synchronized boolean isFastClick(String key, int intervalMs) {
        if (key.equals(tapUnderWay)) {
            return false;
        }
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(key);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        lastClicks.put(key, now);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tapUnderWay = key;
            new Handler(Looper.getMainLooper()).post(() -> tapUnderWay = null);
        }
        return false;
    }
}
