package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;

/**
 * One platform's interstitial ad.
 */
public interface IADMobGenInterstitialAdController {
    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenInterstitialAdListener listener);

    void destroyAd();
}
