/*
 * Wraps the GDT unified native ad for the host SDK. loadAd builds a NativeUnifiedAD for the
 * configured app and slot, and attaches a NativeUnifiedListener that forwards results to the
 * caller's listener. It then requests count ads. Every listener it creates is kept in one shared
 * list, so resume and destroyAd reach all of them, while only the most recent NativeUnifiedAD is
 * held.
 */
package cn.ixdania.admobgensdk.gdt.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.gdt.VideoPolicyHelper;
import cn.ixdania.admobgensdk.gdt.listeners.NativeUnifiedListener;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenNativeUnifiedAdControllerImp implements IADMobGenNativeUnifiedAdController {
    /**
     * Grows by one on each successful loadAd. destroyAd sets it to null, and any later loads still
     * run but their listeners are no longer tracked.
     */
    private List<NativeUnifiedListener> listeners = new ArrayList<>();
    private NativeUnifiedAD nativeUnifiedAd;

    @Override
    public void destroyAd() {
        try {
            nativeUnifiedAd = null;
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).destroy();
                }
                listeners.clear();
                listeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(int count, IADMobGenAd context, IADMobGenConfiguration configuration, ADMobGenNativeUnifiedListener listener) {
        // Returns false without side effects when the host is destroyed or an argument is null.
        // True only means the request was issued; results arrive through the listener.
        if (context != null && !context.isDestroy() && configuration != null && listener != null) {
            String adId = configuration.getNativeUnifiedId(context.getAdIndex());
            NativeUnifiedListener unifiedListener = new NativeUnifiedListener(listener, context.getActivity());
            // Each call replaces the previous NativeUnifiedAD reference, so only the latest one is
            // kept.
            nativeUnifiedAd = new NativeUnifiedAD(context.getActivity(), configuration.getAppId(), adId, unifiedListener);
            // This option is built only to read back its auto-play policy. VideoPolicyHelper then
            // turns that policy, together with the activity, into the policy actually set on the
            // ad.
            VideoOption srcOption = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
            nativeUnifiedAd.setVideoPlayPolicy(VideoPolicyHelper.getVideoPlayPolicy(srcOption.getAutoPlayPolicy(), context.getActivity()));
            if (listeners != null) {
                listeners.add(unifiedListener);
            }
            nativeUnifiedAd.loadData(count);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void resume() {
        try {
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
