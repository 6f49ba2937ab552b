/*
 * Fans one native ad request out into adCount separate client loads and gathers their results into
 * a single callback. Each success or failure goes to onAdLoaded, which counts responses. When the
 * count reaches adCount, the collected ads are delivered in one call, or a failure is reported if
 * none succeeded. Extended listeners also receive the request params on both paths. After release
 * there is no listener, so later responses are counted but reported to nobody.
 */
package cn.ixdania.admobgensdk.admob.loader;

import admsdk.library.ad.IAdmobileAdClient;
import admsdk.library.ad.listener.AdLoadListener;
import admsdk.library.ad.model.IAdmNativeAd;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.admob.model.NativeAdItem;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.ArrayList;
import java.util.List;

// CHECKSTYLE IGNORE 3 LINES
public class NativeAdLoader implements AdLoadListener {

    private final int adCount;
    /**
     * Counts every response, successful or failed, so that the batch completes even when some
     * requests fail.
     */
    private int loadedCount = 0;
    private List<IADMobGenNativeAd> ads = new ArrayList<>();
    private final long placementId;
    private final NativeExtRequestParams params;
    private IAdmobileAdClient client;
    private ADMobGenNativeListener listener;

    public NativeAdLoader(long placementId, int adCount, NativeExtRequestParams params, IAdmobileAdClient client, ADMobGenNativeListener listener) {
        this.placementId = placementId;
        this.adCount = adCount;
        this.params = params;
        this.client = client;
        this.listener = listener;
    }

    public void loadAds(int reward) {
        if (adCount > 0 && client != null) {

            String type = "INFORMATION";
            if (null != this.params) {
                int adType = this.params.getAdType();
                // Only adType 1001 switches the request to "BANNER"; 2000, any other value, or
                // null params keep "INFORMATION".
                if (2000 != adType) {
                    if (1001 == adType) {
                        type = "BANNER";
                    }
                }
            }
            boolean isReward = (1 == reward);
            // Each pass sends an independent request with this object as callback, so adCount
            // responses are expected. For example, with adCount 3 and one failure, the third
            // response finds 2 ads and delivers them.
            for (int i = 0; i < adCount; i++) {
                client.loadAd(isReward, type, this);
            }
        } else {
            // A count of zero or less, or a missing client, fails at once without sending any
            // request.
            reportFailure("获取第三方平台广告时出现异常");
        }
    }

    @Override
    public void onFailed(String error) {
        // A failure counts as a response with no ad. The error text is dropped, and an all-failed
        // batch reports the generic empty message.
        onAdLoaded(null);
    }

    @Override
    public void onSuccess(IAdmNativeAd admNativeAd) {
        onAdLoaded(admNativeAd);
    }

    private void onAdLoaded(IAdmNativeAd admNativeAd) {
        if (admNativeAd != null && ads != null) {
            ads.add(new NativeAdItem(placementId, admNativeAd, params,listener));
        }
        loadedCount++;
        if (loadedCount >= adCount && listener != null) {
            if (ads != null && ads.size() > 0) {
                if (listener instanceof ADMobGenExtNativeListener) {
                    ((ADMobGenExtNativeListener) listener).onADReceive(params, ads);
                } else {
                    listener.onADReceiv(ads);
                }
            } else {
                reportFailure("广告数据为空");
            }
        }
    }

    // CHECKSTYLE IGNORE 3 LINES
    private void reportFailure(String errMsg) {
        if (listener != null) {
            if (listener instanceof ADMobGenExtNativeListener) {
                ((ADMobGenExtNativeListener) listener).onADFailed(params, errMsg);
            } else {
                listener.onADFailed(errMsg);
            }
        }
    }

    /**
     * Clears the gathered ads but leaves loadedCount as it is.
     */
    public void release() {
        client = null;
        listener = null;
        ads.clear();
    }
}
