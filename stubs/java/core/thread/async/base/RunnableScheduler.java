/*
 * Stand-in for core.thread.async.base.RunnableScheduler (thread helper library): runs a task on
 * the main thread's queue and can take it back before it runs. Only the members the app calls.
 */
package core.thread.async.base;

import android.os.Handler;
import android.os.Looper;

public class RunnableScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable task) {
        MAIN.post(task);
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
