/*
 * Runs on the UI thread when a file of a category fails. It shows a failure toast, deletes every
 * tracked task of that category from the download manager, drops those tasks from the activity's
 * task list, then removes the category from the download database.
 */
package com.cyrifen.show.ui.editor.effects;

import com.aliyun.common.utils.ToastUtil;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import com.cyrifen.show.R;

import java.util.ArrayList;
import java.util.List;

class FailureTask implements Runnable {
    final DownloadListener listener;

    FailureTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MorePasterActivity activity = listener.callback.clickListener.activity;
        ToastUtil.showToast(activity, R.string.material_downloading_failure);
        //下载失败后删除该下载任务
        synchronized (activity.downloadTasks) {
            List<DownloadTask> garbage = new ArrayList<>();
            for (DownloadTask task : activity.downloadTasks) {
                if (task.getCategoryId() == listener.callback.holder.getData().getId()) {
                    DownloadManager2.getInstance().deleteTask(task.getTaskId());
                    garbage.add(task);
                }
            }
            activity.downloadTasks.removeAll(garbage);
            garbage.clear();
        }
        DownloadManager2.getInstance().getDbHelper().deleteCategory(listener.callback.holder.getData().getId());
    }
}
