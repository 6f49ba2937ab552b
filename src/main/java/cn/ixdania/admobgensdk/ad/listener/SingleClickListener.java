package cn.ixdania.admobgensdk.ad.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores taps coming within half a second of the last one it passed on.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClick;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onSingleClick(v);
        }
    }
}
