package cn.ixdania.admobgensdk.biz.callback;

import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

/**
 * Passes one platform's reward video events to the reward ad's listener and reports them.
 */
public class RewardVodCallback implements IADMobGenRewardVodAdCallBack {
    private ADMobGenRewardVod rewardVod;
    protected final String platformName;
    private String adType;

    public RewardVodCallback(ADMobGenRewardVod rewardVod, IADMobGenConfiguration config) {
        this.rewardVod = rewardVod;
        this.platformName = config.getSdkName();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private IADMobGenRewardVodAdCallBack target(String event) {
        if (rewardVod == null || rewardVod.isDestroy()) {
            return null;
        }
        AdEventReporter.report(platformName, adType, event, rewardVod.getAdIndex());
        return rewardVod.getListener();
    }

    @Override
    public void onADReceiv(IADMobGenRewardVod ad) {
        IADMobGenRewardVodAdCallBack listener = target("receive");
        if (listener != null) {
            listener.onADReceiv(ad);
        }
    }

    @Override
    public void onVideoCached(IADMobGenRewardVod ad) {
        IADMobGenRewardVodAdCallBack listener = target("cached");
        if (listener != null) {
            listener.onVideoCached(ad);
        }
    }

    @Override
    public void onADExposure(IADMobGenRewardVod ad) {
        IADMobGenRewardVodAdCallBack listener = target("exposure");
        if (listener != null) {
            listener.onADExposure(ad);
        }
    }

    @Override
    public void onADClick(IADMobGenRewardVod ad) {
        IADMobGenRewardVodAdCallBack listener = target("click");
        if (listener != null) {
            listener.onADClick(ad);
        }
    }

    @Override
    public void onReward(IADMobGenRewardVod ad) {
        IADMobGenRewardVodAdCallBack listener = target("reward");
        if (listener != null) {
            listener.onReward(ad);
        }
    }

    @Override
    public void onVideoComplete(IADMobGenRewardVod ad) {
        IADMobGenRewardVodAdCallBack listener = target("complete");
        if (listener != null) {
            listener.onVideoComplete(ad);
        }
    }

    @Override
    public void onADClose(IADMobGenRewardVod ad) {
        IADMobGenRewardVodAdCallBack listener = target("close");
        if (listener != null) {
            listener.onADClose(ad);
        }
    }

    @Override
    public void onADFailed(String error) {
        IADMobGenRewardVodAdCallBack listener = target("fail");
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    public void release() {
        rewardVod = null;
    }
}
