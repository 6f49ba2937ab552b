package cn.ixdania.admobgensdk.gdt.listeners;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Passes GDT's splash events to the splash listener and shows the skip view, with the seconds
 * left, in the container's top right corner.
 */
public class SplashAdListener implements SplashADListener {
    private ADMobGenSplashAdListener listener;
    private TextView skipView;
    private RelativeLayout container;

    public SplashAdListener(ADMobGenSplashAdListener listener, TextView skipView, RelativeLayout container, boolean immersive) {
        this.listener = listener;
        this.skipView = skipView;
        this.container = container;
        // A non-immersive splash keeps clear of the status bar.
        container.setFitsSystemWindows(!immersive);
    }

    @Override
    public void onADPresent() {
        if (container != null && skipView != null && skipView.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            container.addView(skipView, params);
        }
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (skipView != null) {
            long seconds = Math.round(millisUntilFinished / 1000f);
            skipView.setText(skipView.getContext().getString(R.string.admobgensdk_skip_count, seconds));
        }
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (listener != null) {
            listener.onADFailed(adError == null ? "广告数据为空" : adError.getErrorMsg());
            listener = null;
        }
    }

    public void destroy() {
        listener = null;
        if (skipView != null && container != null) {
            container.removeView(skipView);
        }
        skipView = null;
        container = null;
    }
}
