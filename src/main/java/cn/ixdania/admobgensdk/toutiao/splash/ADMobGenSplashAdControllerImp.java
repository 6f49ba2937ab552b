/*
 * Loads a splash ad into a full-screen RelativeLayout. createSplashContainer must run first,
 * because loadAd returns false while no container exists. loadAd then calls destroyAd to drop the
 * previous loader and listener and checks the ad and configuration. Next it builds a slot at a
 * fixed 1080x1920 size, gets a fresh TTAdNative and passes a SplashAdListener holding the
 * container and the callback to loadSplashAd with a timeout. The container is created once and
 * reused, because destroyAd leaves it in place.
 */
package cn.ixdania.admobgensdk.toutiao.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.SplashAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 开屏功能实现
 */
public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    /**
     * 开屏广告容器
     */
    private RelativeLayout splashContainer;

    private TTAdNative ttAdNative;
    private SplashAdListener splashCallback;

    /**
     * Creates the loader from the ad's activity only while the field is null. If SdkInitImp has no
     * manager, it returns null and leaves the field null.
     */
    private TTAdNative getOrCreateAdNative(IADMobGenAd ad) {
        if (ttAdNative == null) {
            TTAdManager ttAdManager = SdkInitImp.getAdManager();
            if (ttAdManager != null) {
                ttAdNative = ttAdManager.createAdNative(ad.getActivity());
            }
        }
        return ttAdNative;
    }

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd ad) {
        // Later calls return the existing container even for a different ad. If none was ever
        // created and the ad is null or destroyed, it returns null.
        if (ad != null && !ad.isDestroy() && splashContainer == null) {
            splashContainer = new RelativeLayout(ad.getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            splashContainer.setLayoutParams(params);
            // 设置点击空白处不响应事件
            splashContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return splashContainer;
    }

    @Override
    public void destroyAd() {
        // destroyAd does not touch splashContainer, so the same container survives across loads.
        if (ttAdNative != null) {
            ttAdNative = null;
        }

        if (splashCallback != null) {
            splashCallback.release();
            splashCallback = null;
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener callback) {
        if (splashContainer == null) {
            return false;
        }
        // destroyAd runs before validation, so even a rejected load discards the previous loader
        // and listener. The loader created below therefore uses the current ad's activity.
        destroyAd();
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        String adCode = configuration.getSplashId(ad.getAdIndex());
        // The accepted image size is fixed at 1080x1920 regardless of the device's screen.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative ttAdNative = getOrCreateAdNative(ad);
        if (ttAdNative == null) {
            return false;
        }
        splashCallback = new SplashAdListener(splashContainer, callback);
        // An ADMobGenSplashView supplies its own timeout, cast to int (for example 5000 stays
        // 5000). Any other ad uses 3000.
        int timeout = ad instanceof ADMobGenSplashView ? (int) ((ADMobGenSplashView) ad).getPlatformTimeOut() : 3000;
        ttAdNative.loadSplashAd(slot, splashCallback, timeout);
        // True means only that the request was issued; the result reaches the callback through
        // SplashAdListener.
        return true;
    }
}
