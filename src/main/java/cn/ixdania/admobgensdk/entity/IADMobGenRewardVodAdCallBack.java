package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

/**
 * Reward video events, passed from a platform's controller up to the app's listener. A received ad
 * is played with IADMobGenRewardVod.showRewardVideo.
 */
public interface IADMobGenRewardVodAdCallBack extends ADMobGenAdListener {
    void onADReceiv(IADMobGenRewardVod ad);

    void onVideoCached(IADMobGenRewardVod ad);

    void onADExposure(IADMobGenRewardVod ad);

    void onADClick(IADMobGenRewardVod ad);

    void onReward(IADMobGenRewardVod ad);

    void onVideoComplete(IADMobGenRewardVod ad);

    void onADClose(IADMobGenRewardVod ad);
}
