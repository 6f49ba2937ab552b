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
        // Subtracts one per finished file, so a 3-file category
        // lowers the count by 3 in total.
        listener.callback.clickListener.activity.downloadCount -= 1;
        listener.callback.clickListener.activity.adapter.notifyDownloadFinished(listener.callback.holder, listener.callback.position);
    }
}
