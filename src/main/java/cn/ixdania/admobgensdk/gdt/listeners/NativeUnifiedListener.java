/*
 * Receives native unified load results and turns each non-null NativeUnifiedADData into a
 * NativeUnifiedAd, keeping them in one list for resuming and releasing. The same list instance
 * goes to the framework listener on every load, so ads from earlier loads stay in it. A failure is
 * reported once, after which the listener is null and further loads are ignored. release()
 * releases every kept ad and empties the list.
 */
package cn.ixdania.admobgensdk.gdt.listeners;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import cn.ixdania.admobgensdk.gdt.adapters.NativeUnifiedAd;

public class NativeUnifiedListener implements NativeADUnifiedListener {

    private ADMobGenNativeUnifiedListener listener;
    private Activity activity;

    /**
     * This must hold only NativeUnifiedAd instances, because release and resumeAll cast every
     * element to that class.
     */
    private List<IADMobGenNativeUnifiedAd> nativeAds = new ArrayList<>();

    public NativeUnifiedListener(ADMobGenNativeUnifiedListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    private void fail(String msg) {
        if (hasListener()) {
            listener.onADFailed(msg);
            listener = null;
        }
    }

    private boolean hasListener() {
        return listener != null;
    }

    public void release() {
        listener = null;
        activity = null;
        try {
            if (nativeAds != null && nativeAds.size() > 0) {
                for (int i = 0; i < nativeAds.size(); i++) {
                    NativeUnifiedAd ad = (NativeUnifiedAd) nativeAds.get(i);
                    if (ad != null) {
                        ad.release();
                    }
                }
                nativeAds.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {

        if (list == null || list.isEmpty()) {
            fail("广告数据为空");
            return;
        }
        // After release() both the listener and the activity are null, so the loaded data is
        // neither wrapped nor reported.
        if (hasListener() && null != activity && null != nativeAds) {
            for (int i = 0; i < list.size(); i++) {
                NativeUnifiedADData d = list.get(i);
                if (null != d) {
                    nativeAds.add(new NativeUnifiedAd(d, listener, activity));
                }
            }
            // The SDK's list is emptied after wrapping; each NativeUnifiedAd keeps its own
            // reference to its data.
            list.clear();
            listener.onADReceiv(nativeAds);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The message joins the error code and the error text.
        fail("错误码是 " + adError.getErrorCode() + " , " + adError.getErrorMsg());
    }

    public void resumeAll() {
        if (nativeAds != null && nativeAds.size() > 0) {
            for (int i = 0; i < nativeAds.size(); i++) {
                NativeUnifiedAd ad = (NativeUnifiedAd) nativeAds.get(i);
                if (ad != null && ad.getNativeAd() != null) {
                    // Ads that have already been released hold null data and are skipped.
                    ad.getNativeAd().resume();
                }
            }
        }
    }

    /**
     * destroy and resume only delegate to release and resumeAll.
     */
    public void destroy() {
        release();
    }

    public void resume() {
        resumeAll();
    }
}
