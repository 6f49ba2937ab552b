package cn.ixdania.admobgensdk.biz.util;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Taps a view from code: a touch down and a touch up at the given points (view coordinates).
 */
public final class ClickUtil {
    private ClickUtil() {
    }

    public static void simulateClick(int downY, int downX, int upY, int upX, View view) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, downX, downY, 0);
        MotionEvent up = MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, upX, upY, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
