/*
 * Runs work either on the Android main thread, through one Handler bound to the main looper, or in
 * the background, through a cached thread pool held by the single INSTANCE. The three background
 * methods get the pool from the synchronized lazy getter. When the getter returns null, they start
 * a new Thread instead, and the submit methods then return null rather than a Future.
 */
package com.kwai.auth.threads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程工具类
 */
public class ThreadHelper {

    /**
     * Holds the pool for every static background method, so all of them share one executor.
     */
    public static final ThreadHelper INSTANCE = new ThreadHelper();

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first getExecutor call, and stays null if creating the pool threw.
     */
    private ExecutorService executor;

    /**
     * 延时在主线程运行
     */
    public static void runOnMainDelayed(final Runnable runnable, long delayMillis) {
        if (mainHandler.getLooper() == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The runnable is always queued, even when the caller is already on the main thread, so it
        // never runs inside this call.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在主线程运行
     */
    public static void runOnMain(final Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (mainHandler.getLooper() == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }

    /**
     * 添加异步任务
     */
    public static Future<?> submitTask(Runnable task) {
        Future<?> future = null;
        ExecutorService executorService = INSTANCE.getExecutor();
        if (executorService != null) {
            future = executorService.submit(task);
        } else {
            new Thread(task).start();
        }
        // Null here means the task went to a plain thread, so the caller has nothing to cancel or
        // wait on.
        return future;
    }

    /**
     * 添加异步任务
     */
    public static void execute(Runnable task) {
        ExecutorService executorService = INSTANCE.getExecutor();
        if (executorService != null) {
            executorService.execute(task);
        } else {
            new Thread(task).start();
        }
    }

    /**
     * 添加异步任务
     */
    public static Future<?> submitCallable(final Callable task) {
        Future<?> future = null;
        ExecutorService executorService = INSTANCE.getExecutor();
        if (executorService != null) {
            future = executorService.submit(task);
        } else {
            // This fallback thread drops the Callable's result and only prints any exception it
            // throws.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        return future;
    }

    /**
     * 获取一个 CachedThreadPool
     */
    private synchronized ExecutorService getExecutor() {
        // Lazy and synchronized: threads racing here share the single pool that is created.
        if (executor == null) {
            try {
                executor = Executors.newCachedThreadPool();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return executor;
    }
}
