package com.pelmeria.natcam;

import com.wrapper.fuinterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs GL-thread jobs: a caller already on the render thread runs its job at once, and other
 * threads queue it for the next Invoke.
 */
public final class NatCamRenderDispatch {

    // The delegate type
    public interface RenderDelegate {
        void Invoke();
    }

    // Variables
    private static List<RenderDelegate> queue = new ArrayList<RenderDelegate>();
    /**
     * Keyed by id, so a second job with a pending id is dropped; the TreeMap runs these jobs in
     * ascending id order.
     */
    private static Map<Integer, RenderDelegate> safeQueue = new TreeMap<Integer, RenderDelegate>();
    /**
     * -1 until the first Invoke, so every job is queued until then.
     */
    private static volatile long renderThread = -1;
    private static final Object queueFence = new Object();

    static { fuinterface.nativeSetup(); }





    // Queue a render job
    public static void Dispatch(RenderDelegate job) {
        if (targetThread())
            job.Invoke();
        else synchronized (queueFence) {
            queue.add(job);
        }
    }

    // Same as above, but will check for job ends
    public static void Dispatch(RenderDelegate job, final int id) {
        synchronized (queueFence) {
            // An id already waiting is ignored, even when called from the render thread.
            if (safeQueue.containsKey(id)) return;
            if (targetThread())
                job.Invoke();
            else safeQueue.put(id, job);
        }
    }

    // Invoke all queued operations
    private static final void Invoke(final boolean DISCARD) {
        // Get current thread
        renderThread = android.os.Process.myTid();
        // Jobs run while holding the lock, so a job that dispatches again from this thread runs at
        // once instead of being queued.
        synchronized (queueFence) {
            // Invoke
            if (!DISCARD) {
                // Invoke safe queue
                for (RenderDelegate job : safeQueue.values()) {
                    job.Invoke();
                }
                // Invoke normal queue
                for (RenderDelegate job : queue)
                    job.Invoke();
            }
            // Clear queues
            queue.clear();
            // With DISCARD set, pending jobs are dropped without running.
            safeQueue.clear();
        }
    }

    // If possible, run on the target thread
    private static boolean targetThread() {
        return android.os.Process.myTid() == renderThread;
    }
}
