/* Stand-in for the Aliyun short-video SDK's helpers (com.aliyun.common.utils): string checks. */
package com.aliyun.common.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
