package com.cyrifen.show.util2;

import com.cyrifen.aliyun.util.PinyinConverter;

import java.util.Locale;

/**
 * Pinyin of Chinese text (see {@link PinyinConverter}), syllables joined by a separator.
 */
public class PinyinUtils {

    /**
     * @param upperCase true for upper-case letters, else lower case
     */
    public static String toPinyinSeparated(String text, String separator, boolean upperCase) {
        if (text == null) return "";
        String pinyin = PinyinConverter.getInstance().convert(text).trim().replaceAll("\\s+", separator);
        return upperCase ? pinyin.toUpperCase(Locale.US) : pinyin.toLowerCase(Locale.US);
    }

    public static String toPinyinSeparated(String text, String separator) { return toPinyinSeparated(text, separator, false); }
    public static String toPinyin(String text) { return toPinyinSeparated(text, ""); }
    public static String toSpacedPinyin(String text) { return toPinyinSeparated(text, " "); }
}
