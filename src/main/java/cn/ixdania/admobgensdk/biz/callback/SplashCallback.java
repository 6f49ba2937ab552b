package cn.ixdania.admobgensdk.biz.callback;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

/**
 * Passes one platform's splash events to the splash view's listener and reports them.
 */
public class SplashCallback implements ADMobGenSplashAdListener {
    private ADMobGenSplashView view;
    protected final String platformName;
    private String adType;

    public SplashCallback(ADMobGenSplashView view, IADMobGenConfiguration config) {
        this.view = view;
        this.platformName = config.getSdkName();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private ADMobGenSplashAdListener target(String event) {
        if (view == null || view.isDestroy()) {
            return null;
        }
        AdEventReporter.report(platformName, adType, event, view.getAdIndex());
        return view.getListener();
    }

    @Override
    public void onADReceiv() {
        ADMobGenSplashAdListener listener = target("receive");
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    @Override
    public void onADExposure() {
        ADMobGenSplashAdListener listener = target("exposure");
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADClick() {
        ADMobGenSplashAdListener listener = target("click");
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onAdClose() {
        ADMobGenSplashAdListener listener = target("close");
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onADFailed(String error) {
        ADMobGenSplashAdListener listener = target("fail");
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    public void release() {
        view = null;
    }
}
