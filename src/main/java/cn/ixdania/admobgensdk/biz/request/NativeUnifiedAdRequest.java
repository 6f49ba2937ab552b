package cn.ixdania.admobgensdk.biz.request;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNativeUnified;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

import java.util.List;

/**
 * One unified native request to one platform: passes its events to the ad's listener and reports
 * them.
 */
public class NativeUnifiedAdRequest implements ADMobGenNativeUnifiedListener {
    private ADMobGenNativeUnified ad;
    protected final String platform;
    private String adType;

    public NativeUnifiedAdRequest(ADMobGenNativeUnified ad, IADMobGenConfiguration config) {
        this.ad = ad;
        this.platform = config.getSdkName();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private ADMobGenNativeUnifiedListener target(String event) {
        if (ad == null || ad.isDestroy()) {
            return null;
        }
        AdEventReporter.report(platform, adType, event, ad.getAdIndex());
        return ad.getListener();
    }

    @Override
    public void onADReceiv(List<IADMobGenNativeUnifiedAd> ads) {
        ADMobGenNativeUnifiedListener listener = target("receive");
        if (listener != null) {
            listener.onADReceiv(ads);
        }
    }

    @Override
    public void onADExposure(IADMobGenNativeUnifiedAd nativeAd) {
        ADMobGenNativeUnifiedListener listener = target("exposure");
        if (listener != null) {
            listener.onADExposure(nativeAd);
        }
    }

    @Override
    public void onADClick(IADMobGenNativeUnifiedAd nativeAd) {
        ADMobGenNativeUnifiedListener listener = target("click");
        if (listener != null) {
            listener.onADClick(nativeAd);
        }
    }

    @Override
    public void onADFailed(String error) {
        ADMobGenNativeUnifiedListener listener = target("fail");
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    public void destroy() {
        ad = null;
    }
}
