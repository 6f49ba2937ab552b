package com.cyrifen.aliyun.data;

import com.cyrifen.loader.DownloadListener;
import com.cyrifen.loader.DownloadManager2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A group of downloads started together; each task is started once.
 */
public class DownloadBatch {
    private final Map<Integer, DownloadListener> pending = new LinkedHashMap<>();

    public void addTask(int taskId, DownloadListener listener) {
        pending.put(taskId, listener);
    }

    /**
     * Starts the tasks added since the last start.
     */
    public void start() {
        Map<Integer, DownloadListener> toStart = new LinkedHashMap<>(pending);
        pending.clear();
        for (Map.Entry<Integer, DownloadListener> e : toStart.entrySet()) {
            DownloadManager2.getInstance().startTask(e.getKey(), e.getValue());
        }
    }
}
