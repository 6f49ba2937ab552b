/*
 * Requests one or more native feed ads through the openadsdk library and reports them through a
 * wrapping NativeAdListener. loadAd validates the loader and configuration, picks the image size,
 * clamps the ad count and issues the request on a lazily created, shared TTAdNative. Each listener
 * is recorded so destroyAd can release all of them; after destroyAd the list is null and later
 * listeners are not recorded.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.NativeAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: SDK 信息流广告加载器
 *
 */
public class ADMobGenNativeAdControllerImp implements IADMobGenNativeAdController {

    private TTAdNative adNative = null;

    private List<NativeAdListener> nativeAds = new ArrayList<>();

    /**
     * Creates the native instance once from the first loader's activity; returns null while
     * SdkInitImp has no ad manager, which makes loadAd return false.
     */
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
            // Clearing the cached instance makes the next load create a fresh one from that
            // loader's activity.
            adNative = null;
            if (nativeAds != null) {
                for (int i = 0; i < nativeAds.size(); i++) {
                    NativeAdListener feedAdListener = nativeAds.get(i);
                    feedAdListener.release();
                }
                nativeAds.clear();
                nativeAds = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(int adCount, IADMobGenAd loader, IADMobGenConfiguration config, ADMobGenNativeListener listener) {

        if (loader == null || loader.isDestroy() || config == null) {
            return false;
        }

        String nativeId = config.getNativeId(loader.getAdIndex(), loader.getInformationOrNativeType());

        // The loader's own size replaces this default only when both dimensions are positive, so a
        // requested 300 by 0 still asks for 699 by 388.
        int expectedWidth = 699;
        int expectedHeight = 388; // 默认大图
        if (loader instanceof ADMobGenNative) {
            ADMobGenNative nativeLoader = (ADMobGenNative) loader;
            if (nativeLoader.getAdImageWidth() > 0 && nativeLoader.getAdImageHeight() > 0) {
                expectedWidth = nativeLoader.getAdImageWidth();
                expectedHeight = nativeLoader.getAdImageHeight();
            }
        }

        // An adCount of 0 or below is raised to 1, so at least one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(expectedWidth, expectedHeight)
                .setAdCount(Math.max(1, adCount))
                .build();
        TTAdNative adNative = obtainAdNative(loader);
        if (adNative == null) {
            return false;
        }

        // The listener is recorded only after the request is issued, and only while the list still
        // exists.
        NativeAdListener feedAdListener = new NativeAdListener(listener);
        adNative.loadFeedAd(adSlot, feedAdListener);
        if (nativeAds != null) {
            nativeAds.add(feedAdListener);
        }

        return true;
    }
}
