package cn.ixdania.admobgensdk.biz.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.entity.ADMobGenAdData;

/**
 * Base of the ad views the SDK draws itself from a platform's ad data: the page goes into a
 * WebView, and a transparent clickView on top of it takes the taps. Subclasses supply the data and
 * report exposure and clicks to the platform.
 *
 * @param <T> the platform's ad object
 * @param <V> the ad this view belongs to
 * @param <L> the ad's listener
 */
public abstract class CustomAdView<T, V extends IADMobGenAd, L extends ADMobGenAdListener> extends RelativeLayout {
    protected final View clickView;
    private AdWebView webView;

    public CustomAdView(Context context) {
        super(context);
        clickView = new View(context);
    }

    public abstract T getData();

    public abstract ADMobGenAdData getADMobGenAdData();

    public abstract V getAdMobGenAd();

    public abstract L getAdMobGenAdListener();

    public abstract String getPlatform();

    public abstract void showAd();

    /**
     * Reports the exposure to the platform.
     */
    protected abstract void exposureImp();

    /**
     * Reports the click to the platform.
     */
    protected abstract void clickAdImp(View v);

    /**
     * Whether the subclass tells the listener about the exposure itself.
     */
    protected boolean customExposure() {
        return false;
    }

    /**
     * Whether the subclass tells the listener about the click itself.
     */
    protected boolean customClick() {
        return false;
    }

    protected boolean canNotifyListener() {
        return getAdMobGenAd() != null && !getAdMobGenAd().isDestroy() && getAdMobGenAdListener() != null;
    }

    /**
     * Shows the page in the WebView under the click view; onRenderFinish follows once it has
     * loaded.
     */
    protected void loadWebView(AdWebView view, String html) {
        webView = view;
        removeAllViews();
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(clickView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                onRenderFinish();
            }
        });
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void onRenderFinish() {
    }

    public void destroy() {
        clickView.setOnClickListener(null);
        removeAllViews();
        if (webView != null) {
            webView.setWebViewClient(null);
            webView = null;
        }
    }
}
