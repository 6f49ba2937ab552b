package cn.ixdania.admobgensdk.ad.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether an ad view counts as seen: shown, attached and at least half on screen (and, with
 * the focus check on, in a focused window). Views registered with addViewChangedListener have the
 * listener called, after the delay, whenever their layout or scroll position changes.
 */
public class ExposureCheck {
    private final ExposureCheckListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onExposureCheck();
            }
        }
    };
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            scheduleNotify();
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            scheduleNotify();
        }
    };
    private int delayTime = 500;
    private boolean checkFocus = true;
    private boolean exposured;

    public interface ExposureCheckListener {
        void onExposureCheck();
    }

    public ExposureCheck(ExposureCheckListener listener) {
        this.listener = listener;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setCheckFouces(boolean checkFocus) {
        this.checkFocus = checkFocus;
    }

    public boolean isExposured() {
        return exposured;
    }

    public void setExposured(boolean exposured) {
        this.exposured = exposured;
    }

    private void scheduleNotify() {
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, delayTime);
    }

    /**
     * @return whether the view counts as seen now; once true it stays exposed until reset
     */
    public boolean checkExposure(View view) {
        if (view == null || !view.isShown() || view.getWindowToken() == null || (checkFocus && !view.hasWindowFocus())) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        if (total > 0 && visible * 2 >= total) {
            exposured = true;
        }
        return exposured;
    }

    public void addViewChangedListener(View view) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
        observer.addOnScrollChangedListener(scrollListener);
        scheduleNotify();
    }

    public void removeViewChangedListener(View view) {
        handler.removeCallbacks(notifyTask);
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
        observer.removeOnScrollChangedListener(scrollListener);
    }
}
