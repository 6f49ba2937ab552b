/*
 * Sends adCount "INFORMATION" requests and merges their responses into one callback to a unified
 * native listener. Every response passes through onAdLoaded, which wraps successful ads and counts
 * responses until adCount is reached. Failures append their messages to errorMessages. If no ad
 * has arrived by the last response, those messages are reported instead of the generic one.
 */
package cn.ixdania.admobgensdk.admob.loader;

import admsdk.library.ad.IAdmobileAdClient;
import admsdk.library.ad.listener.AdLoadListener;
import admsdk.library.ad.model.IAdmNativeAd;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.admob.model.UnifiedNativeAdItem;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

// CHECKSTYLE IGNORE 3 LINES
public class NativeUnifiedAdLoader implements AdLoadListener {

    private final int adCount;
    private int loadedCount = 0;
    private List<IADMobGenNativeUnifiedAd> ads = new ArrayList<>();
    /**
     * Starts empty, so TextUtils.isEmpty below tells "no failures recorded" apart from collected
     * error text.
     */
    private String errorMessages = "";
    private final long placementId;
    private IAdmobileAdClient client;
    private ADMobGenNativeUnifiedListener listener;

    public NativeUnifiedAdLoader(long placementId, int adCount, IAdmobileAdClient client, ADMobGenNativeUnifiedListener listener) {
        this.placementId = placementId;
        this.adCount = adCount;
        this.client = client;
        this.listener = listener;
    }

    public void loadAds(int reward) {
        if (adCount > 0 && client != null) {
            boolean isReward = (1 == reward);
            for (int i = 0; i < adCount; i++) {
                client.loadAd(isReward, "INFORMATION", this);
            }
        } else {
            reportFailure("获取第三方平台广告时出现异常");
        }
    }

    @Override
    public void onFailed(String error) {
        // Each error is followed by ';', so errors "x" and "y" build up "x;y;".
        errorMessages += error + ";";
        onAdLoaded(null);
    }

    @Override
    public void onSuccess(IAdmNativeAd admNativeAd) {
        onAdLoaded(admNativeAd);
    }

    private void onAdLoaded(IAdmNativeAd admNativeAd) {
        if (admNativeAd != null && ads != null) {
            ads.add(new UnifiedNativeAdItem(placementId, admNativeAd, listener));
        }
        loadedCount++;
        // Completion is reached by count alone. With adCount 2 and one success plus one failure,
        // the single ad is delivered and the error text is not reported.
        if (loadedCount >= adCount && listener != null) {
            if (ads != null && ads.size() > 0) {
                listener.onADReceiv(ads);
            } else {
                // If every request failed, the joined errors are sent, such as "x;y;". If
                // responses only came back as null successes, no error was recorded and the
                // generic message is used.
                reportFailure(TextUtils.isEmpty(errorMessages) ? "广告数据为空" : errorMessages);
            }
        }
    }

    // CHECKSTYLE IGNORE 3 LINES
    private void reportFailure(String errMsg) {
        if (listener != null) {
            listener.onADFailed(errMsg);
        }
    }

    /**
     * Drops client and listener and clears the ads; loadedCount and errorMessages are kept.
     */
    public void release() {
        client = null;
        listener = null;
        ads.clear();
    }
}
