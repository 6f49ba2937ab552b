package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

/**
 * Video events of a unified native ad.
 */
public interface ADMobGenNativeUnifiedVideoListener {
    void onVideoLoad(IADMobGenNativeUnifiedAd ad);

    void onVideoStart(IADMobGenNativeUnifiedAd ad);

    void onVideoPause(IADMobGenNativeUnifiedAd ad);

    void onVideoComplete(IADMobGenNativeUnifiedAd ad);

    void onVideoError(IADMobGenNativeUnifiedAd ad, String error);
}
