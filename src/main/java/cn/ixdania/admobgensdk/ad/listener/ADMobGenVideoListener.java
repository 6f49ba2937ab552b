package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

/**
 * Video events of an information ad.
 */
public interface ADMobGenVideoListener {
    void onVideoLoad(IADMobGenInformation ad);

    void onVideoStart(IADMobGenInformation ad);

    void onVideoPause(IADMobGenInformation ad);

    void onVideoComplete(IADMobGenInformation ad);

    void onVideoError(IADMobGenInformation ad, String error);
}
