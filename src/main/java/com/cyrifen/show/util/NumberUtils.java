package com.cyrifen.show.util;

import java.util.Locale;

/**
 * Number formatting and parsing for counts, sizes, balances and aspect ratios.
 */
public class NumberUtils {

    /**
     * A byte count with one decimal and unit, e.g. 1536 gives "1.5 KB"; si counts in 1000s, else 1024s.
     */
    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = Math.min(5, (int) (Math.log(bytes) / Math.log(unit)));
        return String.format(Locale.US, "%.1f %cB", bytes / Math.pow(unit, exp), "KMGTP".charAt(exp - 1));
    }


    /**
     * A count as shown on screen: below 10000 as is, above in tens of thousands with one decimal ("1.2w").
     */
    public static String formatCount(long count) {
        return count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1fw", count / 10000.0);
    }

    /**
     * The number in a value such as "120" or 120; 0 when it holds none.
     */
    public static long parseLong(Object value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    public static String sumAsString(Object a, Object b) {
        return String.valueOf(parseLong(a) + parseLong(b));
    }

    public static String formatPercent(int percent) {
        return percent + "%";
    }

    /**
     * The largest portrait 9:16 (width:height) size inside {width, height}.
     */
    public static int[] adjustTo16by9(int[] size) {
        return fit(size, 9, 16);
    }

    /**
     * The largest landscape 16:9 (width:height) size inside {width, height}.
     */
    public static int[] adjustTo9by16(int[] size) {
        return fit(size, 16, 9);
    }

    private static int[] fit(int[] size, int w, int h) {
        int width = size[0], height = size[1];
        if ((long) width * h > (long) height * w) width = height * w / h;
        else height = width * h / w;
        return new int[]{width, height};
    }
}
