package cn.ixdania.admobgensdk.biz.request;

import cn.ixdania.admobgensdk.ad.interstitial.ADMobGenInterstitial;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

/**
 * One interstitial request to one platform: passes its events to the ad's listener and reports
 * them.
 */
public class InterstitialAdRequest implements ADMobGenInterstitialAdListener {
    private ADMobGenInterstitial ad;
    protected final String platform;
    private String adType;

    public InterstitialAdRequest(ADMobGenInterstitial ad, IADMobGenConfiguration config) {
        this.ad = ad;
        this.platform = config.getSdkName();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private ADMobGenInterstitialAdListener target(String event) {
        if (ad == null || ad.isDestroy()) {
            return null;
        }
        AdEventReporter.report(platform, adType, event, ad.getAdIndex());
        return ad.getListener();
    }

    @Override
    public void onADReceive(IADMobGenInterstitial interstitial) {
        ADMobGenInterstitialAdListener listener = target("receive");
        if (listener != null) {
            listener.onADReceive(interstitial);
        }
    }

    @Override
    public void onADExposure(IADMobGenInterstitial interstitial) {
        ADMobGenInterstitialAdListener listener = target("exposure");
        if (listener != null) {
            listener.onADExposure(interstitial);
        }
    }

    @Override
    public void onADClick(IADMobGenInterstitial interstitial) {
        ADMobGenInterstitialAdListener listener = target("click");
        if (listener != null) {
            listener.onADClick(interstitial);
        }
    }

    @Override
    public void onADClose(IADMobGenInterstitial interstitial) {
        ADMobGenInterstitialAdListener listener = target("close");
        if (listener != null) {
            listener.onADClose(interstitial);
        }
    }

    @Override
    public void onADFailed(String error) {
        ADMobGenInterstitialAdListener listener = target("fail");
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    public void destroy() {
        ad = null;
    }
}
