package cn.ixdania.admobgensdk.ad.listener;

/**
 * Splash ad events.
 */
public interface ADMobGenSplashAdListener extends ADMobGenAdListener {
    void onADReceiv();

    void onADExposure();

    void onADClick();

    void onAdClose();
}
