package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;

/**
 * One platform's unified native ads; count is how many to ask for at once.
 */
public interface IADMobGenNativeUnifiedAdController {
    boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeUnifiedListener listener);

    void resume();

    void destroyAd();
}
