package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.LoaderAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.biz.loader.NativeAdLoader;

/**
 * Native ads of slot index and layout type; the app lays out the received ads itself. The image
 * size is what the app's layout shows (0 lets each platform pick its default).
 */
public class ADMobGenNative extends LoaderAd<ADMobGenNativeListener, NativeAdLoader> {
    private final int type;
    private final int adImageWidth;
    private final int adImageHeight;

    public ADMobGenNative(Activity activity, int index, int type, int adImageWidth, int adImageHeight) {
        super(activity, index);
        this.type = type;
        this.adImageWidth = adImageWidth;
        this.adImageHeight = adImageHeight;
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
        if (isDestroyed()) {
            return;
        }
        if (loader == null) {
            loader = new NativeAdLoader(this);
        }
        loader.loadAd(count);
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
