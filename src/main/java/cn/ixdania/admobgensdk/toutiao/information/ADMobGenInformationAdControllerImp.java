/*
 * Requests one information-stream ad from the openadsdk library for a loader, choosing a plain
 * feed request or a template (express) request. loadAd rejects a missing or destroyed loader or a
 * missing configuration, then computes an image size from the screen and the loader's information
 * type. It calls loadFeedAd when the loader carries no TTNativeExpressParam and loadExpressAd
 * otherwise. Both paths share one lazily created TTAdNative and record their listener in a list,
 * so destroyAd can release every listener, drop the lists and cancel pending messages on the
 * main-thread handler. Loaded ads reach the caller only through the callback; the boolean result
 * only says whether a request was issued.
 */
package cn.ixdania.admobgensdk.toutiao.information;

import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.entity.TTNativeExpressParam;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.InformationExpressAdListener;
import cn.ixdania.admobgensdk.toutiao.listener.InformationFeedAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: SDK 资讯广告（信息流/模板） 广告. <br>
 *
 */
public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    /**
     * Created on first use by obtainAdNative and reused for every later request until destroyAd
     * clears it.
     */
    private TTAdNative adNative = null;

    /**
     * Each listener handed to a feed or express request is kept here so destroyAd can release it;
     * both lists become null after destroyAd, and from then on new listeners are not recorded.
     */
    private List<InformationFeedAdListener> feedAds = new ArrayList<>();
    private List<InformationExpressAdListener> expressAds = new ArrayList<>();

    /**
     * Bound to the main looper, passed to each express listener, and cleared of all callbacks and
     * messages in destroyAd.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds a one-ad template slot and starts the request, returning false only when no
     * TTAdNative can be obtained. A non-positive template width falls back to the screen width and
     * a negative height becomes 0, so with a 1080-pixel screen and a param of 0 by -1 the slot
     * asks for 1080 by 0.
     */
    private boolean loadExpressAd(IADMobGenAd loader, String codeId, TTNativeExpressParam ttNativeExpressParam, ImageAcceptedSize acceptedSize, IADMobGenInformationAdCallBack callBack) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ttNativeExpressParam.getWidth() <= 0 ? acceptedSize.getScreenWidth() : ttNativeExpressParam.getWidth(), Math.max(0, ttNativeExpressParam.getHeight()))
                .setImageAcceptedSize(acceptedSize.getWidth(), acceptedSize.getHeight())
                .build();
        // When the ad manager is not available, false is returned and the callback is never
        // invoked.
        TTAdNative adNative = obtainAdNative(loader);
        if (adNative == null) {
            return false;
        }
        InformationExpressAdListener expressAdListener = new InformationExpressAdListener(mainHandler, callBack);
        adNative.loadNativeExpressAd(adSlot, expressAdListener);
        if (expressAds != null) {
            expressAds.add(expressAdListener);
        }
        return true;
    }

    /**
     * The native instance is created with the activity of the first loader that arrives while the
     * field is null; later loaders reuse it, and null comes back while SdkInitImp has no ad
     * manager.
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
        // Any exception raised while releasing is printed and swallowed, so destroyAd itself never
        // throws.
        try {
            adNative = null;
            if (feedAds != null) {
                for (int i = 0; i < feedAds.size(); i++) {
                    InformationFeedAdListener feedAdListener = feedAds.get(i);
                    feedAdListener.release();
                }
                feedAds.clear();
                feedAds = null;
            }
            if (expressAds != null) {
                for (int i = 0; i < expressAds.size(); i++) {
                    expressAds.get(i).release();
                }
                expressAds.clear();
                expressAds = null;
            }
            if (mainHandler != null) {
                // A null token removes every pending callback and message posted to this handler.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd loader, IADMobGenConfiguration config, IADMobGenInformationAdCallBack callBack) {
        if (loader == null || loader.isDestroy() || config == null) {
            return false;
        }

        // Computed before the branch because both the feed and the template path need it.
        ImageAcceptedSize acceptedSize = computeImageSize(loader);

        String nativeId = config.getNativeId(loader.getAdIndex(), loader.getInformationOrNativeType());
        TTNativeExpressParam expressParam = null;
        // Only ADMobGenInformation loaders can supply template parameters; any other loader type
        // takes the feed path.
        if (loader instanceof ADMobGenInformation) {
            expressParam = ((ADMobGenInformation) loader).getTtNativeExpressParam();
        }
        // 非模板
        if (expressParam == null) {
            return loadFeedAd(loader, nativeId, acceptedSize, callBack);
        }
        // 模板广告
        else {
            return loadExpressAd(loader, nativeId, expressParam, acceptedSize, callBack);
        }
    }

    /**
     * Builds a one-ad feed slot at the computed image size; unlike the template path, its listener
     * gets only the callback and no handler.
     */
    private boolean loadFeedAd(IADMobGenAd loader, String codeId, ImageAcceptedSize acceptedSize, IADMobGenInformationAdCallBack callBack) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(acceptedSize.getWidth(), acceptedSize.getHeight())
                .setAdCount(1)
                .build();
        TTAdNative adNative = obtainAdNative(loader);
        if (adNative == null) {
            return false;
        }
        InformationFeedAdListener feedAdListener = new InformationFeedAdListener(callBack);
        adNative.loadFeedAd(adSlot, feedAdListener);
        if (feedAds != null) {
            feedAds.add(feedAdListener);
        }
        return true;
    }

    /**
     * Derives the image size from the display's pixel width and a 32 dp padding. With a 1080-pixel
     * screen at density 3 the padding is 96, so types 3, 4, 10 and 11 give 324 by 216, types 0 and
     * 1 give 984 by 553, type 5 gives 1080 by 1620 and type 6 gives 1080 by 607, each height
     * truncated by integer division.
     */
    private ImageAcceptedSize computeImageSize(IADMobGenAd loader) {
        int screenWidth = ADMobGenSDK.instance().getAdMobSdkContext().getResources().getDisplayMetrics().widthPixels;
        int padding = (int) (32 * ADMobGenSDK.instance().getAdMobSdkContext().getResources().getDisplayMetrics().density);
        int width;
        int height;

        if (loader instanceof ADMobGenInformation) {
            int informationType = loader.getInformationOrNativeType();

            if (3 == informationType ||
            4 == informationType ||
            10 == informationType ||
            11 == informationType) { // 小图
                width = (int) (screenWidth * 0.3f);
                height = width * 2 / 3;
            }
            else if (1 == informationType || 0 == informationType) { // 大图
                width = screenWidth - padding;
                height = width * 9 / 16;
            }
            else if (5 == informationType) { // 视频
                width = screenWidth;
                height = width * 3 / 2;
            }
            else if (6 == informationType) { // 全屏视频
                width = screenWidth;
                height = width * 9 / 16;
            }
            else { // 默认大图
                // Unlisted types fall back to a fixed 699 by 388 whatever the screen size.
                width = 699;
                height = 388;
            }
        }
        else { // 默认大图
            // Loaders that are not ADMobGenInformation get the same fixed 699 by 388.
            width = 699;
            height = 388;
        }

        return new ImageAcceptedSize(screenWidth, width, height);
    }

    /**
     * Carries the screen width alongside the image size because template requests use it as the
     * fallback view width.
     */
    private class ImageAcceptedSize {
        private int width;
        private int height;
        private int screenWidth;

        public ImageAcceptedSize(int screenWidth, int width, int height) {
            this.screenWidth = screenWidth;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getWidth() {
            return width;
        }
    }
}
