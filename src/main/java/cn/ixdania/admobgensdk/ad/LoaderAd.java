package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.biz.loader.BaseAdLoader;

/**
 * What the SDK's loader-driven ads share: the activity and slot index, the app's listener, the current
 * loader, and destroy, which releases the loader and lets go of the activity.
 */
public abstract class LoaderAd<L extends ADMobGenAdListener, D extends BaseAdLoader<?, ?>> implements IADMobGenAd {
    private Activity activity;
    private final int index;
    private boolean destroyed;
    private L listener;
    protected D loader;

    protected LoaderAd(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public L getListener() {
        return listener;
    }

    /** Whether destroy was called; a destroyed ad loads nothing more. */
    protected boolean isDestroyed() {
        return destroyed;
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
}
