package com.cyrifen.show.util2;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates and durations as text. Server times come as "yyyy-MM-dd'T'HH:mm:ss" (a zone or fraction
 * after the seconds is ignored).
 */
public class DateUtils {

    private static final String SERVER = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Pattern SERVER_TIME = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}");

    /**
     * Today's date in the pattern, e.g. format("yyyy-MM-dd").
     */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * A player position in milliseconds as "mm:ss" (or "h:mm:ss").
     */
    public static String formatTime(long millis) {
        long s = millis / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(long millis) { return formatTime(millis); }

    /**
     * A server time as "yyyy-MM-dd HH:mm"; "" when it cannot be read.
     */
    public static String formatTime(Context context, String serverTime) {
        return reformat(serverTime, SERVER, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(Context context, String serverTime) {
        return reformat(serverTime, SERVER, "yyyy-MM-dd");
    }

    /**
     * A time written in the given pattern, as "yyyy-MM-dd HH:mm"; null when it does not match.
     */
    public static String formatDate(String time, String pattern) {
        String text = reformat(time, pattern, "yyyy-MM-dd HH:mm");
        return text.isEmpty() ? null : text;
    }

    /**
     * An expiry server time as "yyyy-MM-dd"; null when it cannot be read.
     */
    public static String formatExpireTime(String serverTime) {
        String text = reformat(serverTime, SERVER, "yyyy-MM-dd");
        return text.isEmpty() ? null : text;
    }

    /**
     * The text with every server time in it written as "yyyy-MM-dd HH:mm".
     */
    public static String formatText(String text) {
        if (text == null) return null;
        Matcher m = SERVER_TIME.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, reformat(m.group(), SERVER, "yyyy-MM-dd HH:mm"));
        m.appendTail(out);
        return out.toString();
    }

    public static long elapsedSeconds(long startMillis, long endMillis) {
        return (endMillis - startMillis) / 1000;
    }

    private static String reformat(String time, String from, String to) {
        if (time == null) return "";
        try {
            Date date = new SimpleDateFormat(from, Locale.US).parse(time.trim());
            return new SimpleDateFormat(to, Locale.US).format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
