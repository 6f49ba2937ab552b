package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.biz.loader.NativeAdLoader;

/**
 * Native ads of slot index and layout type; the app lays out the received ads itself. The image
 * size is what the app's layout shows (0 lets each platform pick its default).
 */
public class ADMobGenNative implements IADMobGenAd {
    private Activity activity;
    private final int index;
    private final int type;
    private final int adImageWidth;
    private final int adImageHeight;
    private boolean destroyed;
    private ADMobGenNativeListener listener;
    private NativeAdLoader loader;

    public ADMobGenNative(Activity activity, int index, int type, int adImageWidth, int adImageHeight) {
        this.activity = activity;
        this.index = index;
        this.type = type;
        this.adImageWidth = adImageWidth;
        this.adImageHeight = adImageHeight;
    }

    public void setListener(ADMobGenNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public ADMobGenNativeListener getListener() {
        return listener;
    }

    public int getAdImageWidth() {
        return adImageWidth;
    }

    public int getAdImageHeight() {
        return adImageHeight;
    }

    /**
     * Asks for count ads (1 to 3).
     */
    public void loadAd(int count) {
        if (destroyed) {
            return;
        }
        if (loader == null) {
            loader = new NativeAdLoader(this);
        }
        loader.loadAd(count);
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
        return type;
    }

    @Override
    public String getAdType() {
        return "native";
    }
}
