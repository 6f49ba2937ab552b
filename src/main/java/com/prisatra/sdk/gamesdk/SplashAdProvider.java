/*
 * Abstract source of a splash ad for FullScreenAdActivity, which places createView's result in a
 * centered container sized by getLayoutParams and listens on getSplashAd's TTSplashAd.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public abstract class SplashAdProvider {

    public abstract View createView(Activity activity);

    public abstract TTSplashAd getSplashAd();

    /**
     * By default the ad view wraps its content and is centered; subclasses may override this.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
