package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;

/**
 * Interstitial ad events; the received ad is shown with IADMobGenInterstitial.show.
 */
public interface ADMobGenInterstitialAdListener extends ADMobGenAdListener {
    void onADReceive(IADMobGenInterstitial ad);

    void onADExposure(IADMobGenInterstitial ad);

    void onADClick(IADMobGenInterstitial ad);

    void onADClose(IADMobGenInterstitial ad);
}
