/*
 * Loads a rewarded video through the ad SDK's TTAdNative. loadAd checks the ad and configuration,
 * looks up the slot code by the ad's index, and builds a single-ad AdSlot sized to the screen with
 * an orientation taken from the ad. It then passes a new RewardVodAdListener wrapping the caller's
 * callback to loadRewardVideoAd. The TTAdNative is created lazily from SdkInitImp's manager and
 * cached in a field. destroyAd drops both the loader and the listener, so the next load creates
 * them again.
 */
package cn.ixdania.admobgensdk.toutiao.rewardvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.RewardVodAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 激励视频功能实现类
 */
public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {

    private TTAdNative ttAdNative;
    private RewardVodAdListener rewardVodCallback;

    /**
     * Builds the loader from the ad's activity only while the field is null. If SdkInitImp has no
     * manager yet, it returns null and leaves the field null, so a later call can try again.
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
    public void destroyAd() {
        // Any exception from release is caught and printed, so destroyAd never throws to its
        // caller.
        try {
            if (ttAdNative != null) {
                ttAdNative = null;
            }
            if (rewardVodCallback != null) {
                rewardVodCallback.release();
                rewardVodCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack callBack) {
        // A missing or destroyed ad or a null configuration rejects the load before any SDK object
        // is created.
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        String adCode = configuration.getRewardVodId(ad.getAdIndex());

        // 自定义部分，场景值
        String userID = "";
        // 1 竖屏, 2 横屏
        int orientation = 2;
        // 除自定义部分外，以下内容必须制定
        if (ad instanceof ADMobGenRewardVod) {
            ADMobGenRewardVod rewardVod = (ADMobGenRewardVod) ad;
            // Orientation defaults to 2 (landscape, per the note above), and only an
            // ADMobGenRewardVod can change it: isHorizontal true gives 2, false gives 1.
            orientation = rewardVod.isHorizontal() ? 2 : 1;
        }
        // The accepted image size is the full screen size of the ad's activity, as reported by
        // ADMobGenSDK.
        int imageAcceptedWidth = ADMobGenSDK.instance().getScreenWidth(ad.getActivity());
        int imageAcceptedHeight = ADMobGenSDK.instance().getScreenHeight(ad.getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .setRewardName("")  //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userID)//用户id,必传参数
                .setOrientation(orientation)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        // This local shadows the field, and getOrCreateAdNative also stores the loader in the
        // field for reuse and for destroyAd.
        TTAdNative ttAdNative = getOrCreateAdNative(ad);
        if (ttAdNative == null) {
            return false;
        }
        // Each successful load replaces the stored listener with a fresh one wrapping this
        // callBack, and destroyAd releases only the latest one.
        rewardVodCallback = new RewardVodAdListener(callBack);
        ttAdNative.loadRewardVideoAd(slot, rewardVodCallback);
        // True means only that the request was issued; the loaded ad or any failure arrives later
        // through the listener.
        return true;
    }
}
