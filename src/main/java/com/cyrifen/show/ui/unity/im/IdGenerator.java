package com.cyrifen.show.ui.unity.im;

import java.util.Random;

/**
 * Ids look like a five-character random prefix, a dash, then a counter, e.g. "aB3x9-0", "aB3x9-1".
 * The prefix is fixed for each process.
 */
public class IdGenerator {

    private static String prefix  = randomString(5) + "-";
    private static long   counter = 0;

    /**
     * synchronized keeps concurrent callers from getting the same counter value.
     */
    public static synchronized String nextId() {
        return prefix + Long.toString(counter++);
    }

    /**
     * Returns a random String of numeric and alphabetical Constants (upper and lower case).
     *
     * @param length Number of characters in the returned String.
     * @return The random String, or null if length is less than one.
     */
    public static String randomString(final int length) {
        if (length < 1) {
            return null;
        }
        Random       random       = new Random();
        final String letterChar   =
                "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer randomString = new StringBuffer();
        for (int i = 0; i < length; i++)
            randomString.append(letterChar.charAt(random.nextInt(72)));
        return randomString.toString();
    }

}
