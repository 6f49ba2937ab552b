package com.cyrifen.loader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for the download and unpack logs.
 */
public class TimeFormatter {
    /**
     * @return the time as "yyyy-MM-dd HH:mm:ss.SSS"
     */
    public static String formatDate(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMs));
    }

    /**
     * @return the duration as "m:ss.SSS"
     */
    public static String formatDuration(long durationMs) {
        long seconds = durationMs / 1000;
        return String.format(Locale.US, "%d:%02d.%03d", seconds / 60, seconds % 60, durationMs % 1000);
    }
}
