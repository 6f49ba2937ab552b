package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

/**
 * Reward video listener whose events do nothing unless overridden.
 */
public abstract class SimpleADMobGenRewardVodAdListener implements IADMobGenRewardVodAdCallBack {
    @Override
    public void onADReceiv(IADMobGenRewardVod ad) {
    }

    @Override
    public void onVideoCached(IADMobGenRewardVod ad) {
    }

    @Override
    public void onADExposure(IADMobGenRewardVod ad) {
    }

    @Override
    public void onADClick(IADMobGenRewardVod ad) {
    }

    @Override
    public void onReward(IADMobGenRewardVod ad) {
    }

    @Override
    public void onVideoComplete(IADMobGenRewardVod ad) {
    }

    @Override
    public void onADClose(IADMobGenRewardVod ad) {
    }

    @Override
    public void onADFailed(String error) {
    }
}
