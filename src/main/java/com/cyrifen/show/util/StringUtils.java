package com.cyrifen.show.util;

/**
 * Text helpers for names shown on screen.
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
}
