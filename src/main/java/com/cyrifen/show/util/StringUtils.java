package com.cyrifen.show.util;

/**
 * Text helpers: names shown on screen, empty and equal checks.
 */
public class StringUtils {

    private static final int NAME_MAX = 12;

    /**
     * A nickname for a label: null becomes "", a name over 12 characters is cut with "...".
     */
    public static String formatName(String name) {
        if (name == null) return "";
        name = name.trim();
        return name.length() > NAME_MAX ? name.substring(0, NAME_MAX) + "..." : name;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
