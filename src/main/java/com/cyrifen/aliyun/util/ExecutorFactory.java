package com.cyrifen.aliyun.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the single background thread that resource copying runs on.
 */
public class ExecutorFactory {
    public static ExecutorService create(ThreadFactory threadFactory) {
        return Executors.newSingleThreadExecutor(threadFactory);
    }
}
