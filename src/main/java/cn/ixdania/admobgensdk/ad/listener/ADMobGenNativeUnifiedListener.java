package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import java.util.List;

/**
 * Unified native ad events.
 */
public interface ADMobGenNativeUnifiedListener extends ADMobGenAdListener {
    void onADReceiv(List<IADMobGenNativeUnifiedAd> ads);

    void onADExposure(IADMobGenNativeUnifiedAd ad);

    void onADClick(IADMobGenNativeUnifiedAd ad);
}
