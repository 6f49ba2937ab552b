package cn.ixdania.admobgensdk.toutiao.listener;

import android.app.Activity;
import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Hands the first loaded toutiao interstitial (an express ad) to the listener; showing it renders
 * it and opens it once rendered.
 */
public class InterstitialAdListener implements TTAdNative.NativeExpressAdListener {
    private ADMobGenInterstitialAdListener listener;
    private TTNativeExpressAd expressAd;

    public InterstitialAdListener(ADMobGenInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onADFailed(code + ", " + message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (listener == null) {
            return;
        }
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            listener.onADFailed("广告数据为空");
            return;
        }
        expressAd = ads.get(0);
        listener.onADReceive(new Interstitial());
    }

    public void release() {
        listener = null;
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    private class Interstitial implements IADMobGenInterstitial {
        private boolean shown;

        @Override
        public void show(final Activity activity) {
            if (activity == null || activity.isFinishing() || expressAd == null || shown) {
                return;
            }
            shown = true;
            final IADMobGenInterstitial self = this;
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (listener != null) {
                        listener.onADClick(self);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (listener != null) {
                        listener.onADExposure(self);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (listener != null) {
                        listener.onADFailed(msg);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (expressAd != null) {
                        expressAd.showInteractionExpressAd(activity);
                    }
                }
            });
            expressAd.render();
        }

        @Override
        public boolean hasShown() {
            return shown;
        }

        @Override
        public boolean hasExpired() {
            return false;
        }
    }
}
