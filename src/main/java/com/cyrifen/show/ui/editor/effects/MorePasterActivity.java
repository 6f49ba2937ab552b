/*
 * Shows a list of sticker categories, both local ones and ones available over the network, and
 * lets the user pick a local one or download a remote one. onStart starts a background LoadTask
 * that shows local entries first. It then asks ResourceManager for both lists and replaces the
 * adapter data with remote entries followed by local ones. Clicks go to PasterClickListener, and
 * downloads are queued through PasterListCallback. The listeners' UI tasks update
 * downloadingForms, downloadTasks and downloadCount, which this activity holds as shared state.
 * Downloads pause in onPause and resume in onResume.
 */
package com.cyrifen.show.ui.editor.effects;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.sdk.external.struct.form.ResourceForm;
import com.cyrifen.aliyun.data.ResourceManager;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.StatusBarUtils;
import com.cyrifen.show.R;
import core.adapter.holder.MusicItemHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取更多的动图贴纸
 */
public class MorePasterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the chosen local category id goes back to the caller with
     * RESULT_OK.
     */
    public static final String SELECTED_ID = "selected_id";
    @Nullable
    private FrameLayout backFrame;
    @Nullable
    private TextView backText;
    @Nullable
    private TextView titleText;
    @Nullable
    private FrameLayout rightFrame;
    @Nullable
    private ImageView rightImage;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.layout_aliyun_activity_more_paster;
    }

    RecyclerView pasterList;
    MusicListAdapter adapter;
    /**
     * Background load of local resources. It is cancelled once the combined list arrives or the
     * activity is destroyed, and then set to null so later checks skip it.
     */
    private AsyncTask<Void, Void, List<MusicItemHolder<ResourceForm>>> loadTask;
    ResourceManager resourceManager = new ResourceManager();
    //正在下载的动效资源列表
    List<ResourceForm> downloadingForms = null;
    //正在下载的任务列表,进入后台的时候暂停下载
    List<DownloadTask> downloadTasks = new ArrayList<>();
    /**
     * Number of files queued across all categories. PasterListCallback.onSuccess raises it by a
     * category's whole file count and keeps it below 50; each finished file lowers it by one.
     */
    int downloadCount = 0;
    final static String TAG = MorePasterActivity.class.getName();

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.fitViewToNotchDefault(this, findViewById(R.id.headerbar_statubar_view));

        backFrame = findViewById(R.id.headerbar_back_frame);
        backText = findViewById(R.id.headerbar_back_text);
        titleText = findViewById(R.id.headerbar_title_text);
        rightFrame = findViewById(R.id.headerbar_right_frame);
        rightImage = findViewById(R.id.headerbar_right_image);

        // The header shows a text cancel button in place of the back frame, and the right frame
        // opens the effect manager.
        backFrame.setVisibility(View.GONE);
        backText.setVisibility(View.VISIBLE);
        backText.setText(getString(R.string.cancel_more_mv_edit));
        backText.setOnClickListener(this);
        titleText.setText(getString(R.string.more_motion_sticker_nav_edit));
        rightImage.setImageResource(R.mipmap.aliyun_svideo_icon_edit);
        rightFrame.setVisibility(View.VISIBLE);
        rightFrame.setOnClickListener(this);

        pasterList = (RecyclerView) findViewById(R.id.rv_more_paster);
        //取消动画,防止闪烁
        pasterList.setItemAnimator(null);
        adapter = new MusicListAdapter(this);
        pasterList.setAdapter(adapter);
        pasterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.setItemClickListener(adapterListener);
    }

    @Override
    public void onClick(View view) {
        if (view == backText) {
            onBackPressed();
        } else if (view == rightFrame) {
            Intent intent = new Intent(this, EffectManagerActivity.class);
            intent.putExtra("key_tab", 0);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a load still running
        // after destruction never sets adapter data.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 暂停当前下载任务
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Acts only when some category is marked as downloading. downloadingForms stays null until
        // the first combined list arrives, so a pause before that point needs the null check.
        if (downloadingForms != null && downloadingForms.size() > 0) {
            synchronized (downloadTasks) {
                for (DownloadTask task : downloadTasks) {
                    DownloadManager2.getInstance().pauseTask(task.getTaskId());
                }
            }
        }
    }

    /**
     * 重新开始所有的下载任务
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Same guard as onPause; every task in downloadTasks is resumed, whatever its category.
        if (downloadingForms != null && downloadingForms.size() > 0) {
            synchronized (downloadTasks) {
                for (DownloadTask task : downloadTasks) {
                    DownloadManager2.getInstance().resumeTask(task.getTaskId());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so returning from another activity reloads the list and
        // starts a new LoadTask. Its local-only result is dropped once the combined list below
        // arrives.
        loadTask = new LoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        resourceManager.loadResources(new ResourceManager.ResourceCallback<ResourceForm>() {
            // Remote entries are added first and local ones after them, each wrapped with a flag
            // that tells whether it is local. A null list adds nothing, and throwable is not
            // examined.
            @Override
            public void onResult(List<ResourceForm> localData, List<ResourceForm> netData, Throwable throwable) {
                List<MusicItemHolder<ResourceForm>> holderList = new ArrayList<>();
                List<MusicItemHolder<ResourceForm>> localList = new ArrayList<>();
                if (localData != null) {
                    for (ResourceForm form : localData) {
                        localList.add(new MusicItemHolder<>(form, true));
                    }
                }
                if (netData != null) {
                    for (ResourceForm form : netData) {
                        holderList.add(new MusicItemHolder<>(form, false));
                    }
                }
                holderList.addAll(localList);
                // The combined list replaces the local-only one, so the pending LoadTask is
                // cancelled to keep it from overwriting the adapter afterwards.
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask = null;
                }
                adapter.setData(holderList);
                // The list is made once and kept across reloads, so categories already queued
                // stay tracked.
                if (downloadingForms == null) {
                    downloadingForms = new ArrayList<>(holderList.size());
                }
            }
        });

    }

    /**
     * Built during field initialization with this activity, and installed on the adapter in
     * initData.
     */
    private MusicListAdapter.ItemClickListener adapterListener = new PasterClickListener(this);

    /**
     * Static and holding only a weak reference, so a pending load does not keep a finished
     * activity alive; both callbacks check for a cleared reference.
     */
    private static class LoadTask extends AsyncTask<Void, Void, List<MusicItemHolder<ResourceForm>>> {

        public LoadTask(MorePasterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        WeakReference<MorePasterActivity> activityRef;


        @Override
        protected List<MusicItemHolder<ResourceForm>> doInBackground(Void... voids) {
            MorePasterActivity activity = activityRef.get();
            // Reads local resources off the main thread. A cleared reference or a null result
            // gives null, which onPostExecute ignores.
            List<ResourceForm> forms = activity == null ? null : activity.resourceManager.getLocalResources();
            List<MusicItemHolder<ResourceForm>> results = null;
            if (forms != null) {
                results = new ArrayList<>();
                for (ResourceForm form : forms) {
                    results.add(new MusicItemHolder<>(form, true));
                }
            }
            return results;
        }

        @Override
        protected void onPostExecute(List<MusicItemHolder<ResourceForm>> result) {
            MorePasterActivity activity = activityRef.get();
            if (activity != null && result != null) {
                activity.adapter.setData(result);
            }
        }

    }

    /**
     * These base-activity hooks are left empty.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showSettings(String msg) {

    }
}
