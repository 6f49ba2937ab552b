/* Stand-in for Pangle (com.bytedance.sdk.openadsdk): a self-rendered placeholder ad (title "Ad", no image); registering views puts the "Ad" view into the container, reports the show, and reports clicks on the clickable views. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final View adView;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context) {
        adView = StandInAd.view(context);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(""));
    }

    /** 4 would be an app download; the placeholder opens a page (3). */
    public int getInteractionType() {
        return 3;
    }

    public View getAdView() {
        return adView;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        if (adView.getParent() == null) {
            container.addView(adView);
        }
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                }
            });
        }
        listener.onAdShow(this);
    }
}
