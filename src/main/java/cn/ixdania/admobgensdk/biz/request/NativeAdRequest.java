package cn.ixdania.admobgensdk.biz.request;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

import java.util.List;

/**
 * One native request to one platform: passes its events to the ad's listener and reports them.
 */
public class NativeAdRequest implements ADMobGenNativeListener {
    private ADMobGenNative ad;
    protected final String platform;
    private String adType;

    public NativeAdRequest(ADMobGenNative ad, IADMobGenConfiguration config) {
        this.ad = ad;
        this.platform = config.getSdkName();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private ADMobGenNativeListener target(String event) {
        if (ad == null || ad.isDestroy()) {
            return null;
        }
        AdEventReporter.report(platform, adType, event, ad.getAdIndex());
        return ad.getListener();
    }

    @Override
    public void onADReceiv(List<IADMobGenNativeAd> ads) {
        ADMobGenNativeListener listener = target("receive");
        if (listener != null) {
            listener.onADReceiv(ads);
        }
    }

    @Override
    public void onADExposure(IADMobGenNativeAd nativeAd) {
        ADMobGenNativeListener listener = target("exposure");
        if (listener != null) {
            listener.onADExposure(nativeAd);
        }
    }

    @Override
    public void onADClick(IADMobGenNativeAd nativeAd) {
        ADMobGenNativeListener listener = target("click");
        if (listener != null) {
            listener.onADClick(nativeAd);
        }
    }

    @Override
    public void onADFailed(String error) {
        ADMobGenNativeListener listener = target("fail");
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    public void destroy() {
        ad = null;
    }
}
