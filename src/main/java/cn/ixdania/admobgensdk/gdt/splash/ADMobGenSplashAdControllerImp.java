/*
 * Shows a GDT splash ad inside a full-screen RelativeLayout. createSplashContainer must be called
 * first to build the container; loadAd then creates a SplashAdListener and a SplashAD that fetch
 * the ad and display it there. The container is created once and reused. destroyAd releases the ad
 * and listener but keeps the container.
 */
package cn.ixdania.admobgensdk.gdt.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.gdt.listeners.SplashAdListener;

import com.qq.e.ads.splash.SplashAD;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    private SplashAdListener splashListener;
    private SplashAD splashAd;
    private RelativeLayout container;

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd context) {
        // When the host is destroyed, returns whatever container already exists, which is null if
        // none was built yet.
        if (context == null || context.isDestroy()) {
            return container;
        }
        if (container == null) {
            container = new RelativeLayout(context.getActivity());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(lp);
            // The empty click handler makes the container clickable, so touches on it are consumed
            // instead of reaching views behind it.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return container;
    }

    @Override
    public void destroyAd() {
        splashAd = null;
        if (splashListener != null) {
            splashListener.destroy();
            splashListener = null;
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd context, IADMobGenConfiguration adConfig, final ADMobGenSplashAdListener listener) {
        // A null container means createSplashContainer was not called, or ran while the host was
        // destroyed, so nothing is loaded.
        if (container == null || context == null || context.isDestroy() || adConfig == null) {
            return false;
        }

        int timeout = 0;
        boolean immersive = false;
        // Only an ADMobGenSplashView supplies a platform timeout and an immersive flag. Other
        // hosts keep 0 and false.
        if (context instanceof ADMobGenSplashView) {
            ADMobGenSplashView view = (ADMobGenSplashView) context;
            timeout = (int) view.getPlatformTimeOut();
            immersive = view.isImmersive();
        }

        // The same skip view is passed to both the listener and the SplashAD.
        TextView logoView = AdLogoUtil.getDefaultJumpView(context.getActivity());

        splashListener = new SplashAdListener(listener, logoView,container, immersive);

        // The fetch timeout is never below 3000. A timeout of 0 from a non-splash host becomes
        // 3000, while 5000 stays 5000.
        splashAd = new SplashAD(context.getActivity(), logoView, adConfig.getAppId(), adConfig.getSplashId(context.getAdIndex()),
                splashListener, Math.max(3000, timeout));
        splashAd.fetchAndShowIn(container);
        return true;
    }
}
