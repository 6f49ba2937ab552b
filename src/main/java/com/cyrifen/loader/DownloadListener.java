package com.cyrifen.loader;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Told how a {@link DownloadManager2} download goes; override what you need. Callers spell some
 * callbacks two ways: onStart/onStarted, onProgress/onDownloading, onFinish/onCompleted.
 */
public abstract class DownloadListener {
    /**
     * The download started.
     *
     * @param state the downloader's status of the task
     */
    public void onStart(int taskId, long soFar, long total, int state) {
        onStarted(taskId, soFar, total, state);
    }

    public void onStarted(int taskId, long soFar, long total, int state) {
    }

    /**
     * @param speed   bytes per second
     * @param percent 0-100
     */
    public void onProgress(int taskId, long soFar, long total, long speed, float percent) {
        onDownloading(taskId, soFar, total, (int) speed);
    }

    public void onDownloading(int taskId, long soFar, long total, int speed) {
    }

    public void onFinish(int taskId, String path) {
        onCompleted(taskId, path);
    }

    public void onCompleted(int taskId, String path) {
    }

    public void onError(BaseDownloadTask task, Throwable e) {
    }
}
