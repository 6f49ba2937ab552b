/*
 * Wraps a UnifiedInterstitialAD so that it can be shown at most once. show() needs an activity
 * that is not finishing and an ad that clear() has not removed, and it sets the shown flag before
 * showing; hasExpired always reports false.
 */
package cn.ixdania.admobgensdk.gdt.adapters;

import android.app.Activity;

import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 优量汇 Interstitial
 */
public class InterstitialAd implements IADMobGenInterstitial {

    private boolean shown;

    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAd(UnifiedInterstitialAD ad) {
        interstitialAd = ad;
    }

    public void clear() {
        interstitialAd = null;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void show(Activity activity) {
        if (null != activity && !activity.isFinishing() && null != interstitialAd) {
            if (!hasShown() && !hasExpired()) {
                // The flag is set before the SDK call, so a second show() is ignored even if the
                // first call throws.
                shown = true;
                interstitialAd.show();
            }
        }
    }
}
