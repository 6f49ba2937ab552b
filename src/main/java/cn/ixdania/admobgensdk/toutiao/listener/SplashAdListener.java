package cn.ixdania.admobgensdk.toutiao.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Puts a loaded toutiao splash into the container and passes its events to the splash listener;
 * skip and time-over both close the splash.
 */
public class SplashAdListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    private RelativeLayout container;
    private ADMobGenSplashAdListener listener;

    public SplashAdListener(RelativeLayout container, ADMobGenSplashAdListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onADFailed(code + ", " + message);
        }
    }

    @Override
    public void onTimeout() {
        onError(-1, "开屏广告加载超时");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null || ad.getSplashView() == null) {
            onError(-2, "广告数据为空");
            return;
        }
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.addView(ad.getSplashView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setSplashInteractionListener(this);
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onAdSkip() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdTimeOver() {
        onAdSkip();
    }

    public void release() {
        listener = null;
        container = null;
    }
}
