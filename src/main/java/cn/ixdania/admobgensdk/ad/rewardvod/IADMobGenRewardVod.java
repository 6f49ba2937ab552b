package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;

/**
 * A loaded reward video; showRewardVideo plays it once.
 */
public interface IADMobGenRewardVod {
    void showRewardVideo(Activity activity);

    boolean hasShown();

    boolean hasExpired();
}
