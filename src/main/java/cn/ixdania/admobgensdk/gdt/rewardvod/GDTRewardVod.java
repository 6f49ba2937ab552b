/*
 * Holds a GDT rewarded video and guards showing it. showRewardVideo calls showAD only after
 * onADLoad has marked the video loaded, and only while it is neither shown nor expired.
 */
package cn.ixdania.admobgensdk.gdt.rewardvod;

import android.app.Activity;
import android.os.SystemClock;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GDTRewardVod implements IADMobGenRewardVod {
    private RewardVideoAD rewardVideoAD;
    private boolean videoLoaded;

    @Override
    public boolean hasExpired() {
        // Expiry counts one second early. With an expire timestamp of 50000, the ad is expired
        // once elapsedRealtime reaches 49000. With no ad set, it reports not expired.
        if (rewardVideoAD != null && SystemClock.elapsedRealtime() >= (rewardVideoAD.getExpireTimestamp() - 1000)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasShown() {
        return rewardVideoAD != null && rewardVideoAD.hasShown();
    }

    public void onADLoad() {
        videoLoaded = true;
    }

    public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // The activity is only checked for null; showAD is called without it.
        if (activity != null && rewardVideoAD != null && videoLoaded && !hasShown() && !hasExpired()) {
            rewardVideoAD.showAD();
        }
    }
}
