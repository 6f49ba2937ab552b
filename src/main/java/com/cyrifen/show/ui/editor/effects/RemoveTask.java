package com.cyrifen.show.ui.editor.effects;

import android.util.Log;

/**
 * Clears the category's downloading mark and gives back its share of the count.
 */
class RemoveTask implements Runnable {
    final DownloadListener listener;

    RemoveTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.clickListener.activity.downloadingForms.remove(listener.callback.holder.getData());
        Log.d(MorePasterActivity.TAG, "下载完成");
        // Subtracts the full category size once per finished file. A 3-file category therefore
        // lowers the count by 9.
        listener.callback.clickListener.activity.downloadCount -= listener.size;
        listener.callback.clickListener.activity.adapter.notifyDownloadFinished(listener.callback.holder, listener.callback.position);
    }
}
