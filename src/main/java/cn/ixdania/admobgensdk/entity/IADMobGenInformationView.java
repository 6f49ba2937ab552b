package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;

/**
 * A loaded information ad: render it, then put getInformationAdView into the layout.
 */
public interface IADMobGenInformationView {
    View getInformationAdView();

    String getSdkName();

    boolean isVideo();

    void render();

    void setADMobGenVideoListener(ADMobGenVideoListener listener);

    void destroy();
}
