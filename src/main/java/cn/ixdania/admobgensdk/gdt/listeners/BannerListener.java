/*
 * Forwards a banner ad's receive, exposure, click, close and failure events to the framework
 * banner listener; overlay and leave-application events are dropped. After clear() or a first
 * onNoAD the listener is null, so every later event is ignored and a failure is reported at most
 * once.
 */
package cn.ixdania.admobgensdk.gdt.listeners;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.comm.util.AdError;

public class BannerListener implements BannerADListener {


    private ADMobGenBannerAdListener listener;

    public BannerListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    public void clear() {
        listener = null;
    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADClicked() {
        // The field is read into a local once, so a clear() between the check and the call cannot
        // lead to a null dereference.
        ADMobGenBannerAdListener current = listener;
        if (current != null) {
            current.onADClick();
        }
    }

    @Override
    public void onADClosed() {
        ADMobGenBannerAdListener current = listener;
        if (current != null) {
            current.onAdClose();
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADReceiv() {
        ADMobGenBannerAdListener current = listener;
        if (current != null) {
            current.onADReceiv();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        ADMobGenAdListener current = listener;
        if (current != null) {
            // A null error is reported with a fixed fallback message. The listener is then
            // dropped, so this request reports no further events.
            current.onADFailed(adError == null ? "广告数据为空" : adError.getErrorMsg());
            listener = null;
        }
    }
}
