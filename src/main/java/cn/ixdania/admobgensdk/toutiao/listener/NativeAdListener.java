package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.toutiao.ad.TTNativeAdImp;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands loaded toutiao feed ads to the listener as native ads.
 */
public class NativeAdListener implements TTAdNative.FeedAdListener {
    private ADMobGenNativeListener listener;

    public NativeAdListener(ADMobGenNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onADFailed(code + ", " + message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (listener == null) {
            return;
        }
        List<IADMobGenNativeAd> result = new ArrayList<>();
        if (ads != null) {
            for (TTFeedAd ad : ads) {
                if (ad != null) {
                    result.add(new TTNativeAdImp(ad, listener));
                }
            }
        }
        if (result.isEmpty()) {
            listener.onADFailed("广告数据为空");
        } else {
            listener.onADReceiv(result);
        }
    }

    public void release() {
        listener = null;
    }
}
