package cn.ixdania.admobgensdk.ad.listener;

/**
 * Banner ad events.
 */
public interface ADMobGenBannerAdListener extends ADMobGenAdListener {
    void onADReceiv();

    void onADExposure();

    void onADClick();

    void onAdClose();
}
