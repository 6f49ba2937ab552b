package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.toutiao.rewardvod.WMRewardVod;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Hands a loaded toutiao reward video to the callback as a WMRewardVod.
 */
public class RewardVodAdListener implements TTAdNative.RewardVideoAdListener {
    private IADMobGenRewardVodAdCallBack callBack;
    private WMRewardVod rewardVod;

    public RewardVodAdListener(IADMobGenRewardVodAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(int code, String message) {
        if (callBack != null) {
            callBack.onADFailed(code + ", " + message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        if (callBack == null) {
            return;
        }
        if (ad == null) {
            callBack.onADFailed("广告数据为空");
            return;
        }
        rewardVod = new WMRewardVod();
        rewardVod.setTTRewardVideoAd(ad, callBack);
        callBack.onADReceiv(rewardVod);
    }

    @Override
    public void onRewardVideoCached() {
        if (callBack != null && rewardVod != null) {
            callBack.onVideoCached(rewardVod);
        }
    }

    public void release() {
        callBack = null;
        rewardVod = null;
    }
}
