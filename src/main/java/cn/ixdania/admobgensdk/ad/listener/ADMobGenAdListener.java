package cn.ixdania.admobgensdk.ad.listener;

/**
 * Root of every ad listener: each ad kind reports a failed load the same way.
 */
public interface ADMobGenAdListener {
    void onADFailed(String error);
}
