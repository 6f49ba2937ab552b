/*
 * Shows a banner ad in a web view and reports its exposure only once the content has rendered and
 * is actually visible. showAd registers the view with an exposure checker and loads either
 * image-only HTML or a built HTML page with title, description and action. Two triggers meet in
 * onExposureChecked: the checker's view-change callbacks and onRenderFinish, so whichever comes
 * last can report. The renderFinished flag is the shared state that gates both exposure reporting
 * and a second showAd.
 */
package cn.ixdania.admobgensdk.biz.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.biz.util.AdHtmlUtil;
import cn.ixdania.admobgensdk.biz.webview.AdWebViewManager;
import cn.ixdania.admobgensdk.biz.widget.AdWebView;
import cn.ixdania.admobgensdk.biz.widget.CustomAdView;

public abstract class ADMobGenBannerCustomBase<T> extends CustomAdView<T, ADMobGenBannerView,
        ADMobGenBannerAdListener> {

    private boolean renderFinished;
    /**
     * Calls back into onExposureChecked whenever the checker sees the view change.
     */
    private ExposureCheck exposureCheck = new ExposureCheck(new ExposureCheck.ExposureCheckListener() {
        @Override
        public void onExposureCheck() {
            ADMobGenBannerCustomBase.this.onExposureChecked();
        }
    });

    public ADMobGenBannerCustomBase(Context context) {
        super(context);
        if (exposureCheck != null) {
            // Zero delay and no focus requirement, so exposure is judged as soon as the view
            // qualifies.
            exposureCheck.setDelayTime(0);
            exposureCheck.setCheckFouces(false);
        }
    }

    private void onExposureChecked() {
        if (exposureCheck == null) {
            return;
        }
        // Once the ad is gone, destroyed or already counted, the listener is dropped so no further
        // checks run.
        if (getAdMobGenAd() == null || getAdMobGenAd().isDestroy() || exposureCheck
                .isExposured()) {
            exposureCheck.removeViewChangedListener(this);
            return;
        }
        // Before the page has rendered, visibility alone does not count; onRenderFinish re-runs
        // this check later.
        if (renderFinished) {
            if (exposureCheck.checkExposure(this)) {
                // Unregister first so a later view change cannot report the same exposure twice.
                exposureCheck.removeViewChangedListener(this);
                reportExposure();
            }
        }
    }

    private void reportExposure() {
        try {
            exposureImp();
            AdLogoUtil.addDefaultImageLogo(ADMobGenBannerCustomBase.this, getPlatform(), true, 12);
            // When customExposure returns true, the subclass reports exposure itself and the
            // listener is skipped here.
            if (getAdMobGenAdListener() != null && !customExposure()) {
                getAdMobGenAdListener().onADExposure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        if (exposureCheck != null) {
            exposureCheck.removeViewChangedListener(ADMobGenBannerCustomBase.this);
            // Nulling the checker makes any late onExposureChecked call return immediately.
            exposureCheck = null;
        }
        super.destroy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Take the default size and measure the children exactly to it
        setMeasuredDimension(RelativeLayout.getDefaultSize(0,
                widthMeasureSpec), RelativeLayout.getDefaultSize(0, heightMeasureSpec));
        // Children are measured with EXACTLY specs, so they take exactly the size this view chose.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onRenderFinish() {
        super.onRenderFinish();
        renderFinished = true;
        // Covers the case where the view became visible before rendering finished.
        onExposureChecked();
    }

    @Override
    public void showAd() {
        if (getAdMobGenAd() == null || getAdMobGenAd().isDestroy() || getData() == null
                || getADMobGenAdData() == null || renderFinished) {
            return;
        }
        try {
            if (exposureCheck != null) {
                // Registered before loading, so view changes during rendering already reach the
                // checker.
                exposureCheck.addViewChangedListener(ADMobGenBannerCustomBase.this);
            }
            AdWebView webView = AdWebViewManager.getInstance().obtainWebView(getContext(), getAdMobGenAd().getKey(), 1, true, this, false);
            if (webView != null) {
                String url = getADMobGenAdData().isOnlyImage() ? webView.buildImageHtml(getADMobGenAdData().getImageUrl(), 0) : AdHtmlUtil.buildHtml(getADMobGenAdData().getImageUrl(), getADMobGenAdData().getTitle(), getADMobGenAdData().getDesc(), getADMobGenAdData().getAction());
                webView.setBackgroundColor(Color.WHITE);
                loadWebView(webView, url);
                clickView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        clickAdImp(v);
                        // customClick returning true likewise suppresses the default click
                        // callback.
                        if (ADMobGenBannerCustomBase.this.canNotifyListener() && !customClick()) {
                            getAdMobGenAdListener().onADClick();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
