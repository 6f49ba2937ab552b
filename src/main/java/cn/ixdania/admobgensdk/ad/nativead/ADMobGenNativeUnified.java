package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.LoaderAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.biz.loader.NativeUnifiedAdLoader;

/**
 * Unified native ads of slot index; the app lays out the received ads inside
 * ADMobGenNativeUnifiedContainer and calls onResume from its screen's onResume.
 */
public class ADMobGenNativeUnified extends LoaderAd<ADMobGenNativeUnifiedListener, NativeUnifiedAdLoader> {

    public ADMobGenNativeUnified(Activity activity, int index) {
        super(activity, index);
    }

    /**
     * Asks for count ads (1 to 3).
     */
    public void loadAd(int count) {
        if (isDestroyed()) {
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

    @Override
    public String getAdType() {
        return "nativeUnified";
    }
}
