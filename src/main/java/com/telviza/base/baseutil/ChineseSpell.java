package com.telviza.base.baseutil;

import com.cyrifen.aliyun.util.PinyinConverter;

/**
 * Pinyin spellings of Chinese text (see {@link PinyinConverter}).
 */
public class ChineseSpell {

    /**
     * The pinyin run together, e.g. "nihao".
     */
    public static String toPinyin(String text) {
        return PinyinConverter.getInstance().convert(text).replace(" ", "");
    }

    /**
     * The first letter of each syllable, e.g. "nh".
     */
    public static String toPinyinVariant(String text) {
        StringBuilder initials = new StringBuilder();
        for (String syllable : PinyinConverter.getInstance().convert(text).split(" ")) {
            if (!syllable.isEmpty()) initials.append(syllable.charAt(0));
        }
        return initials.toString();
    }
}
