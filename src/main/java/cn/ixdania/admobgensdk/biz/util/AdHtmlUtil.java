package cn.ixdania.admobgensdk.biz.util;

import android.text.TextUtils;

/**
 * Page of a self-rendered banner: the image on the left, title and description beside it and the
 * action text on the right.
 */
public final class AdHtmlUtil {
    private AdHtmlUtil() {
    }

    public static String buildHtml(String imageUrl, String title, String desc, String action) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
                + "<body style=\"margin:0;display:flex;align-items:center;height:100%;font-family:sans-serif\">"
                + "<img src=\"" + encode(imageUrl) + "\" style=\"height:100%;max-width:40%;object-fit:cover\">"
                + "<div style=\"flex:1;padding:0 8px;overflow:hidden\"><b>" + encode(title) + "</b><br><small>"
                + encode(desc) + "</small></div><span style=\"padding:0 8px;color:#3385ff\">" + encode(action)
                + "</span></body></html>";
    }

    private static String encode(String text) {
        return TextUtils.isEmpty(text) ? "" : TextUtils.htmlEncode(text);
    }
}
