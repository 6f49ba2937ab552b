package cn.ixdania.admobgensdk.biz.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.biz.widget.AdWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the WebViews of self-rendered ads, one per ad key, so that a refreshed ad reuses its
 * WebView.
 */
public class AdWebViewManager {
    private static final AdWebViewManager INSTANCE = new AdWebViewManager();
    private final Map<String, AdWebView> webViews = new HashMap<>();

    public static AdWebViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param type  ad kind of the page (1: banner)
     * @param reuse keep the WebView for the next ad with this key
     * @param owner view that will hold the WebView; a reused one is taken out of its old parent
     * @param debug allow remote debugging of the page
     */
    public AdWebView obtainWebView(Context context, String key, int type, boolean reuse, View owner, boolean debug) {
        AdWebView webView = reuse ? webViews.get(key) : null;
        if (webView == null) {
            webView = new AdWebView(context.getApplicationContext());
            if (reuse) {
                webViews.put(key, webView);
            }
        } else if (webView.getParent() instanceof ViewGroup && webView.getParent() != owner) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (debug) {
            AdWebView.setWebContentsDebuggingEnabled(true);
        }
        return webView;
    }
}
