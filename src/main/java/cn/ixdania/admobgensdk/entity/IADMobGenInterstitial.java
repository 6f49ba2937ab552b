package cn.ixdania.admobgensdk.entity;

import android.app.Activity;

/**
 * A loaded interstitial ad.
 */
public interface IADMobGenInterstitial {
    void show(Activity activity);

    boolean hasShown();

    boolean hasExpired();
}
