package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;
import android.content.res.Configuration;

import cn.ixdania.admobgensdk.ad.LoaderAd;
import cn.ixdania.admobgensdk.biz.loader.RewardVodLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

/**
 * Reward video ad of slot index. loadAd asks the platforms in turn; the listener receives the
 * loaded video in onADReceiv and plays it with showRewardVideo.
 */
public class ADMobGenRewardVod extends LoaderAd<IADMobGenRewardVodAdCallBack, RewardVodLoader> {

    public ADMobGenRewardVod(Activity activity, int index) {
        super(activity, index);
    }

    /**
     * A video is asked for in landscape when the screen is in landscape.
     */
    public boolean isHorizontal() {
        return getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void loadAd() {
        if (isDestroyed()) {
            return;
        }
        if (loader != null) {
            loader.release();
        }
        loader = new RewardVodLoader(this);
        loader.requestAd();
    }

    @Override
    public String getAdType() {
        return "rewardvod";
    }
}
