package com.cyrifen.base.util;

import com.cyrifen.aliyun.util.ClickGuard;

/**
 * Drops repeated taps; isFastClick(...) and the other spellings callers use are the checks of
 * {@link ClickGuard}.
 */
public class ClickThrottle extends ClickGuard {

    public static boolean isFastDoubleClick(int intervalMs) { return isFastClick(intervalMs); }
    public static boolean isThrottled(int intervalMs) { return isFastClick(intervalMs); }
    public static boolean isTooFrequent(int intervalMs) { return isFastClick(intervalMs); }
    public static boolean isTooFrequent(String key, int intervalMs) { return isFastClick(key, intervalMs); }
}
