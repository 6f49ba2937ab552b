/* Stand-in for GDT (com.qq.e): a splash ad that shows the placeholder "Ad" view, reports present and exposure, ticks, and is dismissed after a short time (or when skip is tapped). */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.StandInAd;

public class SplashAD {
    private static final long SHOW_MILLIS = 1000;
    private final Activity activity;
    private final View skipView;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                TextView ad = StandInAd.view(activity);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(SHOW_MILLIS);
                StandInAd.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, SHOW_MILLIS);
            }
        }, 0);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
