package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;
import android.content.res.Configuration;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.biz.loader.RewardVodLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

/**
 * Reward video ad of slot index. loadAd asks the platforms in turn; the listener receives the
 * loaded video in onADReceiv and plays it with showRewardVideo.
 */
public class ADMobGenRewardVod implements IADMobGenAd {
    private Activity activity;
    private final int index;
    private boolean destroyed;
    private IADMobGenRewardVodAdCallBack listener;
    private RewardVodLoader loader;

    public ADMobGenRewardVod(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void setListener(IADMobGenRewardVodAdCallBack listener) {
        this.listener = listener;
    }

    @Override
    public IADMobGenRewardVodAdCallBack getListener() {
        return listener;
    }

    /**
     * A video is asked for in landscape when the screen is in landscape.
     */
    public boolean isHorizontal() {
        return activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        if (loader != null) {
            loader.release();
        }
        loader = new RewardVodLoader(this);
        loader.requestAd();
    }

    public void destroy() {
        destroyed = true;
        if (loader != null) {
            loader.release();
            loader = null;
        }
        listener = null;
        activity = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed || activity == null || activity.isFinishing();
    }

    @Override
    public int getAdIndex() {
        return index;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public String getAdType() {
        return "rewardvod";
    }
}
