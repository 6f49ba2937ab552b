/*
 * Requests unified native feed ads through the openadsdk library and forwards results through a
 * wrapping NativeUnifiedAdListener. Unlike the plain native controller, loadAd also rejects a null
 * listener, takes the code id from the unified slot of the configuration and asks for 699 by 388
 * images in every case. The TTAdNative is created lazily and shared, and each listener is recorded
 * so destroyAd can release it.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.NativeUnifiedAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: SDK 信息流广告加载器
 *
 */
public class ADMobGenNativeUnifiedAdControllerImp implements IADMobGenNativeUnifiedAdController {

    private TTAdNative adNative = null;

    /**
     * Becomes null after destroyAd; loads after that still run but their listeners are no longer
     * recorded.
     */
    private List<NativeUnifiedAdListener> nativeUnifiedAds = new ArrayList<>();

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
            if (nativeUnifiedAds != null) {
                for (int i = 0; i < nativeUnifiedAds.size(); i++) {
                    NativeUnifiedAdListener feedAdListener = nativeUnifiedAds.get(i);
                    feedAdListener.release();
                }
                nativeUnifiedAds.clear();
                nativeUnifiedAds = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; this controller keeps no state that needs restoring on resume.
     */
    @Override
    public void resume() {
    }

    @Override
    public boolean loadAd(int adCount, IADMobGenAd loader, IADMobGenConfiguration config, ADMobGenNativeUnifiedListener listener) {
        if (loader == null || loader.isDestroy() || config == null || listener == null) {
            return false;
        }

        String nativeUnifiedId = config.getNativeUnifiedId(loader.getAdIndex());
        // The count is clamped to at least 1, so an adCount of 0 or -3 requests a single ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeUnifiedId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(699, 388)
                .setAdCount(Math.max(1, adCount))
                .build();
        // False here means no ad manager is available yet, and the listener is not called.
        TTAdNative adNative = obtainAdNative(loader);
        if (adNative == null) {
            return false;
        }

        NativeUnifiedAdListener feedAdListener = new NativeUnifiedAdListener(listener);
        adNative.loadFeedAd(adSlot, feedAdListener);
        if (nativeUnifiedAds != null) {
            nativeUnifiedAds.add(feedAdListener);
        }
        return true;
    }
}
