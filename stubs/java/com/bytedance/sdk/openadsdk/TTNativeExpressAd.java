/* Stand-in for Pangle (com.bytedance.sdk.openadsdk): a template (express) ad whose view shows the word "Ad"; render reports success and the show, a tap reports a click, an interstitial shows the view in a dialog. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context) {
        view = StandInAd.view(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, 0);
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void render() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, -1, -2);
                    listener.onAdShow(view, 0);
                }
            }
        }, 0);
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    public void destroy() {
        listener = null;
    }
}
