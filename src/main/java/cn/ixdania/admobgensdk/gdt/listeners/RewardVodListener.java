/*
 * Forwards reward video SDK events to the framework callback, passing the GDTRewardVod wrapper
 * with each one. On load, the wrapper's onADLoad runs before the callback is told the ad was
 * received. Most events are dropped once clear() or destroy() has nulled the references. Errors
 * need only the callback, so they are still reported when the wrapper is null; show events are not
 * forwarded.
 */
package cn.ixdania.admobgensdk.gdt.listeners;

import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.gdt.rewardvod.GDTRewardVod;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardVodListener implements RewardVideoADListener {

    private GDTRewardVod                   rewardVod;
    private IADMobGenRewardVodAdCallBack callBack;

    public RewardVodListener(GDTRewardVod rewardVod, IADMobGenRewardVodAdCallBack callBack) {
        this.rewardVod = rewardVod;
        this.callBack = callBack;
    }

    public void clear() {
        rewardVod = null;
        callBack = null;
    }

    public void destroy() {
        clear();
    }

    @Override
    public void onADClick() {
        if (callBack != null && rewardVod != null) {
            callBack.onADClick(rewardVod);
        }
    }

    @Override
    public void onADClose() {
        if (callBack != null && rewardVod != null) {
            callBack.onADClose(rewardVod);
        }
    }

    @Override
    public void onADExpose() {
        if (callBack != null && rewardVod != null) {
            callBack.onADExposure(rewardVod);
        }
    }

    @Override
    public void onADLoad() {
        if (callBack != null && rewardVod != null) {
            // The wrapper is notified first, so whatever its onADLoad does is finished before the
            // callback receives it.
            rewardVod.onADLoad();
            callBack.onADReceiv(this.rewardVod);
        }
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onError(AdError adError) {
        if (callBack != null) {
            // A null error is reported with a fixed fallback message.
            callBack.onADFailed(adError == null ? "视频播放错误" : adError.getErrorMsg());
        }
    }

    @Override
    public void onReward() {
        if (callBack != null && rewardVod != null) {
            callBack.onReward(rewardVod);
        }
    }

    @Override
    public void onVideoCached() {
        if (callBack != null && rewardVod != null) {
            callBack.onVideoCached(rewardVod);
        }
    }

    @Override
    public void onVideoComplete() {
        if (callBack != null && rewardVod != null) {
            callBack.onVideoComplete(rewardVod);
        }
    }
}
