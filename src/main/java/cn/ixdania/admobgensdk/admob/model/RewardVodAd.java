/*
 * Adapts a reward video ad to the SDK's reward interface. It registers itself as the ad's listener
 * when constructed and forwards click, close, exposure, reward, completion and error events to the
 * callback, passing itself along. showRewardVideo starts playback once. release destroys the ad
 * and drops the callback, after which forwarded events are ignored.
 */
package cn.ixdania.admobgensdk.admob.model;

import admsdk.library.ad.listener.IAdmobileRewardListener;
import admsdk.library.ad.model.IAdmNativeRewardAd;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

public class RewardVodAd implements IAdmobileRewardListener, IADMobGenRewardVod {

    private boolean shown;
    private IAdmNativeRewardAd rewardAd;
    private IADMobGenRewardVodAdCallBack callBack;

    public RewardVodAd(IAdmNativeRewardAd ad, IADMobGenRewardVodAdCallBack callBack) {
        this.rewardAd = ad;
        this.callBack = callBack;

        // Registration needs a non-null ad. An instance built without one never shows, because
        // showRewardVideo also checks for the ad.
        if (null != this.rewardAd) {
            ad.registerRewardListener(this);
        }
    }

    //释放资源
    public void release() {
        // After this, rewardAd is null, so showRewardVideo does nothing and getAdmNativeRewardAd
        // returns null.
        if (null != rewardAd) {
            rewardAd.destroy();
            this.rewardAd = null;
        }
        this.callBack = null;
    }

    public IAdmNativeRewardAd getAdmNativeRewardAd() {
        return rewardAd;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public void onAdClick() {
        if (null != callBack) {
            callBack.onADClick(this);
        }
    }

    @Override
    public void onAdClose() {
        if (null != callBack) {
            callBack.onADClose(this);
        }
    }

    @Override
    public void onAdExposure() {
        if (null != callBack) {
            callBack.onADExposure(this);
        }
    }

    @Override
    public void onAdReward() {
        if (null != callBack) {
            callBack.onReward(this);
        }
    }

    @Override
    public void onVideoCompleted() {
        if (null != callBack) {
            callBack.onVideoComplete(this);
        }
    }

    @Override
    public void onVideoError() {
        if (null != callBack) {
            // Playback errors are reported as a load failure with a fixed message rather than with
            // this ad.
            callBack.onADFailed("视频播放失败!!");
        }
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // shown is set only after startRewardVod is called, and only when an activity and ad are
        // present; hasExpired is always false here.
        if (null != activity && null != this.rewardAd && !hasShown() && !hasExpired()) {
            this.rewardAd.startRewardVod(activity);
            this.shown = true;
        }
    }
}
