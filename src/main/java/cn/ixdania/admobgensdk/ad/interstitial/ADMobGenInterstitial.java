package cn.ixdania.admobgensdk.ad.interstitial;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.LoaderAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.biz.loader.InterstitialAdLoader;

/**
 * Interstitial ad of slot index; the listener receives the loaded ad and shows it.
 */
public class ADMobGenInterstitial extends LoaderAd<ADMobGenInterstitialAdListener, InterstitialAdLoader> {

    public ADMobGenInterstitial(Activity activity, int index) {
        super(activity, index);
    }

    public void loadAd() {
        if (isDestroyed()) {
            return;
        }
        if (loader != null) {
            loader.release();
        }
        loader = new InterstitialAdLoader(this);
        loader.loadAd();
    }

    @Override
    public String getAdType() {
        return "insert";
    }
}
