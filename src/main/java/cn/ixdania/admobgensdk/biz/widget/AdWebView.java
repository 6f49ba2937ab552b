package cn.ixdania.admobgensdk.biz.widget;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * WebView a self-rendered ad is drawn in.
 */
public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Page showing only the image, filling the view (scaleMode 0) or fitted inside it.
     */
    public String buildImageHtml(String imageUrl, int scaleMode) {
        String url = TextUtils.isEmpty(imageUrl) ? "" : TextUtils.htmlEncode(imageUrl);
        return "<html><body style=\"margin:0\"><img src=\"" + url + "\" style=\"width:100%;height:100%;object-fit:"
                + (scaleMode == 0 ? "cover" : "contain") + "\"></body></html>";
    }
}
