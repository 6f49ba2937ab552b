/*
 * Manages one banner container and the ad client and loader that fill it. createBannerContainer
 * builds the container at most once per controller. loadAd detaches the container, puts it back
 * into a banner view at child index 0 and calls loadBanner, which replaces any earlier client and
 * loader with new ones and starts a request. loadAd returns false until createBannerContainer has
 * produced a container. destroyAd tears down the container and then the client and loader.
 */
package cn.ixdania.admobgensdk.admob.banner;

import admsdk.library.ad.IAdmobileAdClient;
import admsdk.library.core.AdClientProvider;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.admob.callback.BannerAdLoader;
import cn.ixdania.admobgensdk.admob.widget.BannerContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

// CHECKSTYLE IGNORE 3 LINES
public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    private BannerContainer container;
    private IAdmobileAdClient client;
    private BannerAdLoader loader;

    /**
     * Detaches the container from its parent before emptying it, then drops the client and loader.
     * Because container ends up null, the next createBannerContainer call builds a new container.
     */
    private void clearBanner() {
        if (null != container) {
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(container);
            }
            container.release();
            container.removeAllViews();
            container = null;
        }
        releaseClient();
    }

    /**
     * Each field is null-checked and nulled after release, so a repeat call, or a call before any
     * load, does nothing.
     */
    private void releaseClient() {
        if (null != client) {
            client.release();
            client = null;
        }
        if (null != loader) {
            loader.release();
            loader = null;
        }
    }

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        // Returns the existing container when there is one. It returns null if none was ever made
        // and the ad is null or destroyed.
        if (null != ad && !ad.isDestroy() && null == container) {
            container = new BannerContainer(ad.getActivity(), this);
        }
        return container;
    }

    @Override
    public void destroyAd() {
        clearBanner();
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener) {
        if (container != null) {
            // The container is removed from its current parent first because addView below throws
            // if the view is still attached elsewhere.
            releaseClient();
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(container);
            }
            if (null != ad && !ad.isDestroy() && null != configuration) {
                // Only an ADMobGenBannerView is bound to the container and given it as first
                // child; other ad types go straight to loadBanner.
                if (ad instanceof ADMobGenBannerView) {
                    container.bind(ad, configuration, ((ADMobGenBannerView) ad).getRefreshTime(), listener);
                    ((ADMobGenBannerView) ad).addView(container, 0);
                }
                return loadBanner(ad, configuration, listener);
            }
        }
        return false;
    }

    public boolean loadBanner(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener) {
        // Unlike loadAd, this also requires a non-null listener and returns false without one.
        if (null != ad && !ad.isDestroy() && null != configuration && null != listener && null != container) {
            releaseClient();
            client = AdClientProvider.getInstance().createAdClient();
            IAdvertisingInfo advertisingInfo = configuration.getBanner(ad.getAdIndex());
            // The loader receives the banner view, container and listener, and is the callback
            // handed to the client request below.
            loader = new BannerAdLoader(((ADMobGenBannerView) ad), container, listener);
            // The reward flag is true only when a banner entry exists for this ad index and its
            // getReward() is 1; otherwise a plain request is made.
            client.loadAd(null != advertisingInfo && advertisingInfo.getReward() == 1, "BANNER", loader);
        } else {
            return false;
        }
        return true;
    }
}
