/*
 * Relays per-file download events for one sticker category to the UI thread. Progress, error and
 * finish each post a small Runnable that reaches the activity through
 * callback.clickListener.activity. One listener is made for each downloaded file, and all of them
 * share the PasterListCallback that queued them.
 */
package com.cyrifen.show.ui.editor.effects;

import com.liulishuo.filedownloader.BaseDownloadTask;

class DownloadListener extends com.cyrifen.loader.DownloadListener {
    final PasterListCallback callback;
    /**
     * Count of files in the category batch that this listener's file belongs to.
     */
    final int size;

    DownloadListener(PasterListCallback callback, int size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void onDownloading(int state, long downBytes, long bytesTotal, int speed) {
        super.onDownloading(state, downBytes, bytesTotal, speed);
    }

    @Override
    public void onProgress(int state, long downBytes, long totalBytes, long writeSpeed, float progress) {
        super.onProgress(state, downBytes, totalBytes, writeSpeed, progress);
        callback.clickListener.activity.runOnUiThread(new ProgressTask(this, progress));
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
        super.onError(task, e);
        callback.clickListener.activity.runOnUiThread(new FailureTask(this));
    }

    @Override//下载结束
    public void onFinish(int type, String msg) {
        super.onFinish(type, msg);
        callback.clickListener.activity.runOnUiThread(new RemoveTask(this));
    }
}
