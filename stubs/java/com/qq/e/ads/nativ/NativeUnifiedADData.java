/* Stand-in for GDT (com.qq.e): one placeholder native ad (title "Ad", an image ad with no image url); binding it puts the "Ad" view into the container, reports exposure, and reports a click when the clickable views are tapped. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandInAd;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private NativeADEventListener eventListener;

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** 1: a single large image; the placeholder is never a video (2). */
    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.singletonList("");
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        container.addView(StandInAd.view(context));
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
        if (eventListener != null) {
            eventListener.onADExposed();
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
    }
}
