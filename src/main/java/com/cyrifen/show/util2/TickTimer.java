package com.cyrifen.show.util2;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread after a delay and then at a fixed period, with the count
 * of ticks so far (0, 1, 2 ...), until cancelled.
 */
public class TickTimer {

    public interface TickListener {
        void onTick(int count);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delay;
    private final int period;
    private final TickListener listener;
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTick(count++);
            handler.postDelayed(this, period);
        }
    };

    public TickTimer(int delay, int period, TickListener listener) {
        this.delay = delay;
        this.period = period;
        this.listener = listener;
    }

    public void start() {
        cancel();
        count = 0;
        handler.postDelayed(tick, delay);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
