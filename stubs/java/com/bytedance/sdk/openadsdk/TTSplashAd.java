/* Stand-in for Pangle (com.bytedance.sdk.openadsdk): a splash ad whose view shows the word "Ad"; once a listener is set it reports the show and, after a short time, the time-over (a tap reports a click). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private static final long SHOW_MILLIS = 1000;
    private final View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = StandInAd.view(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, 0);
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 0);
            }
        }, 0);
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, SHOW_MILLIS);
    }
}
