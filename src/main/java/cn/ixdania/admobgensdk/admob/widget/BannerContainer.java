package cn.ixdania.admobgensdk.admob.widget;

import android.app.Activity;
import android.view.View;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.admob.banner.ADMobGenBannerAdControllerImp;
import cn.ixdania.admobgensdk.biz.widget.banner.HFRefreshContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * Container of an AdMob banner: shows the current banner and, every refreshTime seconds while it
 * is on screen, asks the controller for the next one.
 */
public class BannerContainer extends HFRefreshContainer<View, ADMobGenBannerAdControllerImp> {
    private IADMobGenAd ad;
    private IADMobGenConfiguration configuration;
    private int refreshTime;
    private ADMobGenBannerAdListener listener;

    public BannerContainer(Activity activity, ADMobGenBannerAdControllerImp controller) {
        super(activity, controller);
    }

    public void bind(IADMobGenAd ad, IADMobGenConfiguration configuration, int refreshTime, ADMobGenBannerAdListener listener) {
        this.ad = ad;
        this.configuration = configuration;
        this.refreshTime = refreshTime;
        this.listener = listener;
    }

    @Override
    public void refreshImp() {
        if (getBannerAdController() != null) {
            getBannerAdController().loadBanner(ad, configuration, listener);
        }
    }

    @Override
    public int getRefreshTime() {
        return refreshTime;
    }

    @Override
    public void releaseAllImp() {
        ad = null;
        configuration = null;
        listener = null;
    }

    @Override
    public void releaseBanner() {
    }

    @Override
    public boolean needInnerRelease() {
        return true;
    }
}
