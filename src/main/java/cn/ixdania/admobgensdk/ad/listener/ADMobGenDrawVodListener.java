package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;

/**
 * Draw (full-screen feed) video ad events.
 */
public interface ADMobGenDrawVodListener extends ADMobGenAdListener {
    void onADExposure(IADMobGenDrawVod ad);

    void onADClick(IADMobGenDrawVod ad);
}
