/* Stand-in for Pangle (com.bytedance.sdk.openadsdk): builds the placeholder ad view (the word "Ad" on a solid background) and posts callbacks on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class StandInAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    static void post(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
