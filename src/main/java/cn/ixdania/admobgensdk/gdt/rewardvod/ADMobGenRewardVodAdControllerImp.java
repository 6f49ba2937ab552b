/*
 * Starts a GDT rewarded video load. A GDTRewardVod container and a RewardVodListener are created
 * together: the listener receives the container and the caller's callback, and the container
 * receives the RewardVideoAD so it can later show it. The ad is built with the SDK-wide context
 * from ADMobGenSDK, not with the activity.
 */
package cn.ixdania.admobgensdk.gdt.rewardvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.gdt.listeners.RewardVodListener;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {
    private RewardVideoAD rewardVideoAd;
    private RewardVodListener rewardVodListener;

    @Override
    public void destroyAd() {
        // Only the listener is destroyed; the RewardVideoAD reference stays held.
        if (rewardVodListener != null) {
            rewardVodListener.destroy();
            rewardVodListener = null;
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd context, IADMobGenConfiguration adConfiguration, final IADMobGenRewardVodAdCallBack adCallBack) {
        // False means nothing was created. True only means that loadAD was started.
        if (context != null && !context.isDestroy() && adConfiguration != null) {
            GDTRewardVod rewardContainer = new GDTRewardVod();
            // 初始化广告监听器
            rewardVodListener = new RewardVodListener(rewardContainer, adCallBack);
            // 初始化广告数据
            rewardVideoAd = new RewardVideoAD(ADMobGenSDK.instance().getAdMobSdkContext(), adConfiguration.getAppId(), adConfiguration.getRewardVodId(context.getAdIndex()), rewardVodListener);
            // Needed before showRewardVideo can do anything, because the container refuses to show
            // while its RewardVideoAD is null.
            rewardContainer.setRewardVideoAD(rewardVideoAd);
            rewardVideoAd.loadAD();
            return true;
        } else {
            return false;
        }
    }
}
