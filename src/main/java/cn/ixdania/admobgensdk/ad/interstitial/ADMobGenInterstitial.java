package cn.ixdania.admobgensdk.ad.interstitial;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.biz.loader.InterstitialAdLoader;

/**
 * Interstitial ad of slot index; the listener receives the loaded ad and shows it.
 */
public class ADMobGenInterstitial implements IADMobGenAd {
    private Activity activity;
    private final int index;
    private boolean destroyed;
    private ADMobGenInterstitialAdListener listener;
    private InterstitialAdLoader loader;

    public ADMobGenInterstitial(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void setListener(ADMobGenInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public ADMobGenInterstitialAdListener getListener() {
        return listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        if (loader != null) {
            loader.release();
        }
        loader = new InterstitialAdLoader(this);
        loader.loadAd();
    }

    public void destroy() {
        destroyed = true;
        if (loader != null) {
            loader.release();
            loader = null;
        }
        listener = null;
        activity = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed || activity == null || activity.isFinishing();
    }

    @Override
    public int getAdIndex() {
        return index;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public String getAdType() {
        return "insert";
    }
}
