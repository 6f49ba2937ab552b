package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;

import java.util.List;

/**
 * Native ad events.
 */
public interface ADMobGenNativeListener extends ADMobGenAdListener {
    void onADReceiv(List<IADMobGenNativeAd> ads);

    void onADExposure(IADMobGenNativeAd ad);

    void onADClick(IADMobGenNativeAd ad);
}
