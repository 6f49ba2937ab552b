package cn.ixdania.admobgensdk.common;

import android.webkit.WebView;

/**
 * Holds the one WebView of the SDK; getWebView returns null on a phone that cannot make one.
 */
public class TimersManager {
    private static final TimersManager INSTANCE = new TimersManager();
    private WebView webView;
    private boolean tried;

    public static TimersManager instance() {
        return INSTANCE;
    }

    public WebView getWebView() {
        if (!tried) {
            tried = true;
            try {
                webView = new WebView(ADMobGenSDK.instance().getAdMobSdkContext());
            } catch (Throwable e) {
                webView = null;
            }
        }
        return webView;
    }
}
