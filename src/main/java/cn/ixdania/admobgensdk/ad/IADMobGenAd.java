package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;

/**
 * An ad the app asks for: the screen it shows on, its slot index ("turn") and its listener.
 */
public interface IADMobGenAd {
    Activity getActivity();

    boolean isDestroy();

    /**
     * Index of the slot among the slots of this ad type; picks the ad id in the configuration.
     */
    int getAdIndex();

    /**
     * Layout type of a native or information ad; 0 for the other kinds.
     */
    int getInformationOrNativeType();

    /**
     * Ad type key used by the platform strategy and the reports, e.g. "splash", "rewardvod".
     */
    String getAdType();

    ADMobGenAdListener getListener();
}
