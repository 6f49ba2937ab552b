package com.cyrifen.show.util;

import android.os.CountDownTimer;

/**
 * A count-down that can be restarted with a new length: start() runs it from the full length,
 * cancel() stops it without the finish call.
 */
public class CountDownTimer2 {

    /** Start, tick (with the millis left) and completion of a count-down. */
    public interface OnTimerListener {
        default void onTimerStart() { }
        default void onTick(long millisUntilFinished) { }
        default void onTimerComplete() { }
    }

    /** The same calls under the names onStart and onFinish. */
    public interface CountDownListener extends OnTimerListener {
        default void onStart() { }
        default void onFinish() { }
        @Override default void onTimerStart() { onStart(); }
        @Override default void onTimerComplete() { onFinish(); }
    }

    private long millisInFuture;
    private final long interval;
    private OnTimerListener listener;
    private CountDownTimer timer;

    public CountDownTimer2(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setTimerListener(OnTimerListener listener) {
        this.listener = listener;
    }

    public void setListener(OnTimerListener listener) { setTimerListener(listener); }

    /**
     * Starts from the full length, cancelling a run still going.
     */
    public void start() {
        cancel();
        if (listener != null) listener.onTimerStart();
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) listener.onTimerComplete();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
