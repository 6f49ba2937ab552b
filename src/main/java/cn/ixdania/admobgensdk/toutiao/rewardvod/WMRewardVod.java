/*
 * Wraps a loaded TTRewardVideoAd and relays its playback events to an
 * IADMobGenRewardVodAdCallBack, passing itself as the ad. setTTRewardVideoAd stores the ad and
 * callback and registers the interaction listener. The listener's onAdShow sets the shown flag
 * that showRewardVideo checks, so once the ad has been shown, later show calls do nothing.
 * hasExpired always returns false, so expiry never blocks showing.
 */
package cn.ixdania.admobgensdk.toutiao.rewardvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频实现类
 */
public class WMRewardVod implements IADMobGenRewardVod {

    private TTRewardVideoAd ttRewardVideoAd;
    private IADMobGenRewardVodAdCallBack callback;
    /**
     * Set only in onAdShow and never cleared, so a wrapper can play its ad at most once after the
     * SDK reports the show.
     */
    private boolean shown; // 是否显示

    @Override
    public boolean hasShown() {
        return shown;
    }

    /**
     * Must be called before showRewardVideo. If the ad is null, no listener is bound and
     * showRewardVideo stays a no-op.
     */
    public void setTTRewardVideoAd(TTRewardVideoAd ttRewardVideoAd, IADMobGenRewardVodAdCallBack callback) {
        this.ttRewardVideoAd = ttRewardVideoAd;
        this.callback = callback;
        bindAdListener();
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // When any check fails, the call returns silently without notifying the callback.
        if (activity != null && ttRewardVideoAd != null && !hasShown() && !hasExpired()) {
            ttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public boolean hasExpired() {
        // Always false, so the expiry check in showRewardVideo never blocks playback.
        return false;
    }

    private void bindAdListener() {
        if (ttRewardVideoAd == null) return;
        // The download bar is enabled on the ad before the listener is attached.
        ttRewardVideoAd.setShowDownLoadBar(true);
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The flag is set before the exposure callback runs, so the callback already sees
                // hasShown() return true.
                shown = true;
                if (callback != null) {
                    callback.onADExposure(WMRewardVod.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (callback != null) {
                    callback.onADClick(WMRewardVod.this);
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onADClose(WMRewardVod.this);
                }
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onVideoComplete(WMRewardVod.this);
                }
            }

            @Override
            public void onVideoError() {
                if (callback != null) {
                    // Playback errors are reported through onADFailed with a fixed message instead
                    // of passing this wrapper.
                    callback.onADFailed("视频播放错误");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // The reward is forwarded only when the SDK verified it. The amount and the name
                // it reports are ignored.
                if (callback != null && rewardVerify) {
                    callback.onReward(WMRewardVod.this);
                }
            }

            // A skipped video forwards nothing to the callback.
            @Override
            public void onSkippedVideo() {

            }
        });
    }
}
