/*
 * Maps the four supported language codes, en_US, zh_CN, zh_TW and ja_JP, to display names and
 * Accept-Language ranges. normalizeLanguage fills in an empty code from the system locale and
 * falls back to zh_CN. getLocalizedLabel turns fixed filter and motion labels, mostly Chinese,
 * into string resources of the current locale. Every comparison is an exact, case-sensitive string
 * match, and any unmatched input takes the default branch.
 */
package com.cyrifen.show.util2;

import android.content.Context;
import android.text.TextUtils;

import com.cyrifen.show.R;

public class LanguageUtils {

    /**
     * 根据语言代码获取语言显示名称
     *
     * @param context Context
     * @param languageCode 语言代码 (如 "en_US", "zh_CN", "zh_TW", "ja_JP")
     * @return 语言显示名称
     */
    public static String getLanguageName(Context context, String languageCode) {
        // Codes are matched exactly, so "en_GB", "en" or null fall to the auto-language name.
        if ("en_US".equals(languageCode)) {
            return context.getString(R.string.language_english);
        } else if ("zh_CN".equals(languageCode)) {
            return context.getString(R.string.language_chinese_simplified);
        } else if ("zh_TW".equals(languageCode)) {
            return context.getString(R.string.language_chinese_traditional);
        } else if ("ja_JP".equals(languageCode)) {
            return context.getString(R.string.language_japan);
        } else {
            return context.getString(R.string.language_auto);
        }
    }

    /**
     * 规范化语言代码。
     * 输入为 null 或空时，根据系统当前语言映射到支持的语言；
     * 无法映射时使用默认语言简体中文；非空输入原样返回。
     *
     * @param language 输入语言代码
     * @return 规范化后的语言代码，如 "en_US", "zh_CN", "zh_TW", "ja_JP"
     */
    public static String normalizeLanguage(String language) {
        // 处理空值和空字符串
        if (TextUtils.isEmpty(language) || language.equals("")) {
            // 读取系统当前语言
            String locale = com.cyrifen.mana.app.AppContextHolder.getLocaleString(com.cyrifen.mana.app.AppContextHolder.getContext());
            // 默认映射规则：如果检测到英语系列语言，使用英文；如果是繁体中文系列，使用繁体中文；如果是日语，使用日语；其他情况使用简体中文
            if ("en_US".equals(locale) || "en_GB".equals(locale) || "en_AU".equals(locale) || "en_CA".equals(locale)
                    || "en_IE".equals(locale) || "en_IN".equals(locale) || "en_NZ".equals(locale)
                    || "en_SG".equals(locale) || "en_ZA".equals(locale)) {
                // Only the listed regional tags match exactly; "en" with no region, or a region
                // not listed, stays empty here and becomes zh_CN below.
                language = "en_US"; // 英文系列统一映射到英文
            } else if ("zh_TW".equals(locale) || "zh_HK".equals(locale)) {
                // Hong Kong is grouped with Taiwan; any other Chinese locale, such as zh_CN
                // itself, reaches the zh_CN default below.
                language = "zh_TW"; // 繁体中文系列统一映射到繁体中文
            } else if ("ja_JP".equals(locale)) {
                language = "ja_JP"; // 日语直接使用日语
            }
            // 其他情况保持为空，下面转换为中文（zh_CN）
        }

        // 仍为空时使用默认语言简体中文
        if (TextUtils.isEmpty(language)) {
            // Reached only when the input was empty and the system locale matched none of the
            // lists; for example ko_KR gives zh_CN.
            language = "zh_CN";
        }

        // The result is never empty, so callers can pass it straight to getLanguageName or
        // getAcceptLanguageHeader.
        return language;
    }

    /**
     * 根据语言代码获取Accept-Language HTTP请求头的权重值
     *
     * @param languageCode 语言代码 (如 "en_US", "zh_CN", "zh_TW", "ja_JP")
     * @return Accept-Language请求头中对应的权重值
     */
    public static String getAcceptLanguageHeader(String languageCode) {
        // Returns a single language range with its weight, not a full header; for example ja_JP
        // gives "ja;q=0.7".
        if ("en_US".equals(languageCode)) {
            return "en;q=0.8";
        } else if ("zh_CN".equals(languageCode)) {
            // zh_CN, zh_TW and any unknown code all give "zh;q=1.0", so the value does not tell
            // simplified from traditional Chinese.
            return "zh;q=1.0";
        } else if ("zh_TW".equals(languageCode)) {
            return "zh;q=1.0";
        } else if ("ja_JP".equals(languageCode)) {
            return "ja;q=0.7";
        } else {
            return "zh;q=1.0"; // 默认权重
        }
    }

    /**
     * 根据中文 label 获取本地化标题
     * 这个方法用于将中文标题映射到本地资源文件中的相应字符串
     *
     * @param context 上下文
     * @param originalLabel 中文标题
     * @return 本地化后的标题，如果找不到对应资源则返回原始标题
     */
    public static String getLocalizedLabel(Context context, String originalLabel) {
        // 根据中文 label 映射到对应的本地化资源
        if ("你的名字".equals(originalLabel)) {
            // Labels are compared exactly as sent, so extra spaces or a translated label are not
            // matched and come back unchanged.
            return context.getString(R.string.tab_filter_your_name);
        } else if ("漫画书".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_comic_books);
        } else if ("油画".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_oil_painting);
        } else if ("卡通".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_cartoon);
        } else if ("钢笔素描".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_pen_sketch);
        } else if ("粉笔画".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_chalk_painting);
        } else if ("羊皮纸".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_parchment);
        } else if ("黑白漫画".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_black_white_cartoons);
        } else if ("彩色漫画".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_colour_cartoon);
        } else if ("Gameboy".equals(originalLabel)) {
            // The one Latin-script key; it is still mapped to a resource so the name can be
            // localized.
            return context.getString(R.string.tab_filter_gameboy);
        } else if ("马赛克".equals(originalLabel)) {
            return context.getString(R.string.tab_filter_mosaic);
        } else if ("打招呼".equals(originalLabel)) {
            // From here on the labels select motion resources instead of filter resources.
            return context.getString(R.string.tab_motion_dazhaohu);
        } else if ("撩头发".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_liaotoufa);
        } else if ("伸懒腰".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_shenlanyao);
        } else if ("展示".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_zhanshi);
        } else if ("思考".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_sikao);
        } else if ("鼓掌".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_guzhang);
        } else if ("称赞".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_chengzan);
        } else if ("拒绝".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_jujue);
        } else if ("大小姐".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_daxiaojie);
        } else if ("卖萌".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_maimeng);
        } else if ("忸怩".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_niunie);
        } else if ("兴奋".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_xingfen);
        } else if ("委屈".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_weiqu);
        } else if ("无奈".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_wunai);
        } else if ("走路".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_zoulu);
        } else if ("跑步".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_paobu);
        } else if ("挠头".equals(originalLabel)) {
            return context.getString(R.string.tab_motion_naotou);
        } else if ("插兜".equals(originalLabel)) {
            // The last mapped label; anything not listed, including null, skips every branch and
            // is returned as given.
            return context.getString(R.string.tab_motion_chadou);
        }
        // 如果找不到对应的本地化资源，返回原始标题
        return originalLabel;
    }
}
