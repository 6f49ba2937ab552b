/*
 * Relays click and exposure events from one native unified ad's SDK data to the framework
 * listener, passing the owning NativeUnifiedAd; errors and status changes are ignored. clear(),
 * which NativeUnifiedAd.release calls, stops any further forwarding.
 */
package cn.ixdania.admobgensdk.gdt.listeners;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import cn.ixdania.admobgensdk.gdt.adapters.NativeUnifiedAd;

public class NativeAdEventListener implements NativeADEventListener {

    /**
     * This guards onADExposed, so exposure reaches the listener at most once per ad even if the
     * SDK reports it repeatedly.
     */
    private boolean exposed;

    private ADMobGenNativeUnifiedListener listener;

    private NativeUnifiedAd nativeAd;

    public NativeAdEventListener(ADMobGenNativeUnifiedListener listener, NativeUnifiedAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    public void clear() {
        nativeAd = null;
        listener = null;
    }

    @Override
    public void onADClicked() {
        if (null != listener) {
            listener.onADClick(nativeAd);
        }
    }

    @Override
    public void onADError(AdError adError) {

    }

    @Override
    public void onADExposed() {
        if (null != listener && !exposed) {
            exposed = true;
            listener.onADExposure(nativeAd);
        }
    }

    @Override
    public void onADStatusChanged() {

    }
}
