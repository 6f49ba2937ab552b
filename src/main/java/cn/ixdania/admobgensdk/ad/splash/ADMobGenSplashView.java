package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.biz.loader.SplashLoader;

/**
 * Splash ad view. The app adds it to its layout and calls loadAd; the first platform that answers
 * renders into it. heightRatio is the part of the parent's height the ad takes (e.g. 0.75 leaves
 * the bottom quarter to the app's own logo); 0 or 1 fills the parent.
 */
public class ADMobGenSplashView extends RelativeLayout implements IADMobGenAd {
    /**
     * Time each platform gets to answer, in milliseconds.
     */
    private static final long TIMEOUT = 5000;

    private Activity activity;
    private final double heightRatio;
    private boolean immersive = true;
    private boolean destroyed;
    private ADMobGenSplashAdListener listener;
    private SplashLoader loader;

    public ADMobGenSplashView(Activity activity, double heightRatio) {
        super(activity);
        this.activity = activity;
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0 && heightRatio < 1) {
            int height = (int) (MeasureSpec.getSize(heightMeasureSpec) * heightRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setListener(ADMobGenSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public ADMobGenSplashAdListener getListener() {
        return listener;
    }

    public long getTimeout() {
        return TIMEOUT;
    }

    public long getPlatformTimeOut() {
        return getTimeout();
    }

    /**
     * Starts the load; only the first call loads, later calls are ignored.
     */
    public void loadAd() {
        if (destroyed) {
            return;
        }
        if (loader == null) {
            loader = new SplashLoader(this);
        }
        loader.requestAd();
    }

    public void destroy() {
        destroyed = true;
        if (loader != null) {
            loader.release();
            loader = null;
        }
        removeAllViews();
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
        return 0;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public String getAdType() {
        return "splash";
    }
}
