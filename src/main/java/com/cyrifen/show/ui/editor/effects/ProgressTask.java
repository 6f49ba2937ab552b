/*
 * Runs on the UI thread for each progress event and hands the progress, cut to an int, to the
 * adapter. It passes along the row's view holder found at the stored position, which RecyclerView
 * returns as null when that row is not laid out.
 */
package com.cyrifen.show.ui.editor.effects;

import android.util.Log;

class ProgressTask implements Runnable {
    final DownloadListener listener;
    final float progress;

    ProgressTask(DownloadListener listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        synchronized (this) {
            Log.d(MorePasterActivity.TAG, "素材[" + listener.callback.holder.getData().getName() + "]" + "当前下载了 progress" + progress);
            listener.callback.clickListener.activity.adapter.updateProgress((MusicListAdapter.ViewHolder) listener.callback.clickListener.activity.pasterList.findViewHolderForAdapterPosition(listener.callback.position), (int) (progress), listener.callback.position);
        }
    }
}
