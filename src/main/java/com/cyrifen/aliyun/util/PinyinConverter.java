package com.cyrifen.aliyun.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into pinyin (plain ASCII, syllables separated by spaces), other text
 * unchanged.
 */
public class PinyinConverter {
    private static volatile PinyinConverter instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static PinyinConverter getInstance() {
        if (instance == null) {
            synchronized (PinyinConverter.class) {
                if (instance == null) {
                    instance = new PinyinConverter();
                }
            }
        }
        return instance;
    }

    /**
     * @return the pinyin of the text; "#" for null or empty text, so a first letter can be taken
     */
    public String getPinyin(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        return transliterator.transliterate(text.trim());
    }

    public String convert(String text) {
        return getPinyin(text);
    }
}
