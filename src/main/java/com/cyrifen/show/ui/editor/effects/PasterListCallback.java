/*
 * Receives the file list of a clicked remote category and queues one download per file. It
 * reserves the file count in downloadCount and backs out if the count reaches 50. Otherwise it
 * marks the row as downloading and builds a DownloadTask for each file. Each task is registered
 * with DownloadManager2 and a DownloadBatch and tracked in downloadTasks, with its own
 * DownloadListener pointing back here.
 */
package com.cyrifen.show.ui.editor.effects;

import com.aliyun.svideo.sdk.external.struct.form.PasterForm;
import com.aliyun.svideo.sdk.external.struct.form.ResourceForm;
import com.cyrifen.aliyun.data.DownloadBatch;
import com.cyrifen.aliyun.util.ToastHelper;
import com.cyrifen.base.callback.DataCallback;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import core.adapter.holder.MusicItemHolder;

import java.util.ArrayList;
import java.util.List;

class PasterListCallback implements DataCallback<List<PasterForm>> {
    final PasterClickListener clickListener;
    final MusicItemHolder<ResourceForm> holder;
    final int position;
    final ResourceForm form;

    PasterListCallback(PasterClickListener clickListener, MusicItemHolder<ResourceForm> holder, int position, ResourceForm form) {
        this.clickListener = clickListener;
        this.holder = holder;
        this.position = position;
        this.form = form;
    }

    @Override
    public void onSuccess(List<PasterForm> forms) {
        int size = forms.size();
        // Example: with 40 files queued, a category of 8 raises the count to 48 and goes ahead. A
        // category of 12 would reach 52, so the 12 are subtracted again, the category is unmarked
        // and a toast asks the user to wait.
        clickListener.activity.downloadCount += size;
        if (clickListener.activity.downloadCount >= 50) {//动效下载的最大数量
            clickListener.activity.downloadCount -= size;
            if (clickListener.activity.downloadingForms.contains(holder.getData())) {
                clickListener.activity.downloadingForms.remove(holder.getData());
            }
            ToastHelper.showToast(clickListener.activity.getApplicationContext(), "当前下载任务太多, 请稍等片刻~~!");
            return;
        }
        clickListener.activity.adapter.addDownloading(holder);
        // The payload is passed to the adapter's partial bind for this one row.
        clickListener.activity.adapter.notifyItemChanged(position, "download_start");
        DownloadBatch batch = new DownloadBatch();
        List<DownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PasterForm paster = forms.get(i);
            DownloadTask task = new DownloadTask();
            // Category fields are copied onto each file's task, so FailureTask can match tasks by
            // category id.
            task.setEffectType(2);
            task.setCategoryName(form.getName());
            task.setCategoryDescription(form.getDescription());
            task.setCategoryIcon(form.getIcon());
            task.setCategoryIsNew(form.getIsNew());
            task.setCategoryId(form.getId());
            task.setCategoryLevel(form.getLevel());
            task.setCategoryPreviewUrl(form.getPreviewUrl());
            task.setCategorySort(form.getSort());
            task.setName(paster.getName());
            task.setIcon(paster.getIcon());
            task.setId(paster.getId());
            task.setPriority(paster.getPriority());
            task.setUrl(paster.getDownloadUrl());
            task.setMd5(paster.getMD5());
            task.setPreviewUrl(paster.getPreviewUrl());
            task.setSort(paster.getSort());
            task.setType(paster.getType());
            task.setDownloadState(1);//标记是否下载
            // The task returned by addTask is the one tracked and given to the batch, because its
            // task id is what the listeners and the pause, resume and delete calls use.
            DownloadTask downloadTask = DownloadManager2.getInstance().addTask(task, task.getPath());
            // Each file that finishes takes one off downloadCount (RemoveTask).
            batch.addTask(downloadTask.getTaskId(), new DownloadListener(this, size));
            clickListener.activity.downloadTasks.add(downloadTask);
            tasks.add(downloadTask);
            batch.start();
        }

    }

    @Override
    public void onFailure(Throwable throwable) {
        // Unmarks the category so it can be tapped again; downloadCount is not changed on this
        // path.
        clickListener.activity.downloadingForms.remove(holder.getData());
        ToastHelper.showToast(clickListener.activity.getApplicationContext(), "下载失败, 请稍后重试~~!");
    }
}
