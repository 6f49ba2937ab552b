package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/**
 * One platform's information (feed) ad.
 */
public interface IADMobGenInformationAdController {
    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenInformationAdCallBack callBack);

    void destroyAd();
}
