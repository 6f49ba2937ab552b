package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;

/**
 * Information ad events, passed from a platform's controller up to the information ad.
 */
public interface IADMobGenInformationAdCallBack extends ADMobGenAdListener {
    IADMobGenInformation getIadMobGenInformation();

    void onADReceiv(IADMobGenInformationView view);

    void onADRenderSuccess();

    void onADRenderFailed(IADMobGenInformationView view);

    void onADExposure();

    void onADClick();
}
