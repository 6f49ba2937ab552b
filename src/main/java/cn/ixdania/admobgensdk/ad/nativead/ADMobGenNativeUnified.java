package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.biz.loader.NativeUnifiedAdLoader;

/**
 * Unified native ads of slot index; the app lays out the received ads inside
 * ADMobGenNativeUnifiedContainer and calls onResume from its screen's onResume.
 */
public class ADMobGenNativeUnified implements IADMobGenAd {
    private Activity activity;
    private final int index;
    private boolean destroyed;
    private ADMobGenNativeUnifiedListener listener;
    private NativeUnifiedAdLoader loader;

    public ADMobGenNativeUnified(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void setListener(ADMobGenNativeUnifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public ADMobGenNativeUnifiedListener getListener() {
        return listener;
    }

    /**
     * Asks for count ads (1 to 3).
     */
    public void loadAd(int count) {
        if (destroyed) {
            return;
        }
        if (loader == null) {
            loader = new NativeUnifiedAdLoader(this);
        }
        loader.loadAd(count);
    }

    public void onResume() {
        if (loader != null) {
            loader.onResume();
        }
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
        return "nativeUnified";
    }
}
