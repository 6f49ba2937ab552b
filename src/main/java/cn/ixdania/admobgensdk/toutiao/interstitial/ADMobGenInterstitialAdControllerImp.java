/*
 * Loads one template interstitial ad through the openadsdk library, taking the code id from the
 * interstitial slot of the configuration. A TTAdNative is created lazily on the first load that
 * finds an ad manager and is reused afterwards. loadAd returns true once the request is issued,
 * and results go to the wrapping InterstitialAdListener, which destroyAd releases.
 */
package cn.ixdania.admobgensdk.toutiao.interstitial;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitialAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.InterstitialAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Class: SDK 插屏广告加载器
 *
 */
public class ADMobGenInterstitialAdControllerImp implements IADMobGenInterstitialAdController {

    private TTAdNative adNative = null;

    /**
     * Only the listener from the most recent loadAd is held, so destroyAd releases that one alone.
     */
    private InterstitialAdListener interstitialAd;

    private TTAdNative obtainAdNative(IADMobGenAd loader) {
        if (adNative == null) {
            TTAdManager adManager = SdkInitImp.getAdManager();
            if (adManager != null) {
                adNative = adManager.createAdNative(loader.getActivity());
            }
        }
        return adNative;
    }

    @Override
    public void destroyAd() {
        try {
            adNative = null;
            if (interstitialAd != null) {
                interstitialAd.release();
                interstitialAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd loader, IADMobGenConfiguration config, ADMobGenInterstitialAdListener listener) {
        if (loader == null || loader.isDestroy() || config == null) {
            return false;
        }

        String interstitialId = config.getInterstitialId(loader.getAdIndex());
        // The slot size is fixed, a 340-wide template view with height 0 and 640 by 320 images,
        // whatever the loader or screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interstitialId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(340, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        // Returns false without calling the listener when the ad manager is not yet available.
        TTAdNative adNative = obtainAdNative(loader);
        if (adNative == null) {
            return false;
        }
        interstitialAd = new InterstitialAdListener(listener);
        adNative.loadInteractionExpressAd(adSlot, interstitialAd);
        return true;
    }
}
