/*
 * Shows an app update prompt that moves through four states: offering the update, downloading the
 * APK, download finished and download failed. Callers pass an ApkConfig to bindConfig and then
 * call setState to pick the first state; every state change goes through applyState, which sets
 * the icon, title, mobile data notice, progress area and buttons. Commit checks the URL and
 * network, then startDownload queues a DownloadManager2 task whose callbacks post messages to the
 * handler. A finished download hands the file to the listener through installApk.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.DialogWindowUtils;
import com.cyrifen.loader.DownloadListener;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ApkConfig;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StorageDirs;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Normal offers the update, Load shows progress, Load_Complete offers install by tapping the
     * progress area, and Load_Error offers a retry.
     */
    public enum UpdateState {Update_Normal, Update_Load, Update_Load_Complete, Update_Load_Error}
    /**
     * Receives the downloaded file once it exists on disk, and the cancel choice together with the
     * update type and config given to bindConfig.
     */
    public interface UpdateListener {
        void onAppInstallApk(File apkFile);
        void onAppUpdateCancle(int forceUpdate, ApkConfig apkConfig);
    }

    private Context context = null;

    private ImageView iconImage = null;
    private TextView titleText = null;
    private TextView noticeText = null;
    private TextView contentText = null;

    private FrameLayout progressView = null;
    private ProgressBar progressBar = null;
    private TextView progressText = null;

    private LinearLayout menuView = null;
    private TextView cancelText = null;
    private TextView commitText = null;

    private String platform = "";
    private String version = "1.0.0";
    private String content = "";
    private String url = "";
    private boolean forceUpdate = false;

    private String apkPath = "";
    /**
     * Null until setState is called; while null every branch in onClick does nothing, so setState
     * must run before the dialog is usable. Written by onClick and by the handler.
     */
    UpdateState state;
    private UpdateListener listener;

    /**
     * Value passed to bindConfig; 2 makes the update forced, which hides the cancel button.
     */
    private int updateType;
    private ApkConfig apkConfig;

    public AppUpdateDialog(Context context) {
        this(context, 0);
    }

    @Override
    public void dismiss() {
        // Drops queued progress, complete and error messages so none of them update views or start
        // an install after the dialog is closed.
        if(null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_progress_view:
                // Tapping the progress area installs only once the download is complete; in the
                // other states the tap is ignored.
                if(null != state && state == UpdateState.Update_Load_Complete) {
                    installApk(apkPath);
                }
                break;
            case R.id.menu_cancel_text:
                // In the offer state cancel reports the choice to the listener and closes; with no
                // listener set the tap does nothing.
                if(null != state && state == UpdateState.Update_Normal) {
                    if (null != listener) {
                        listener.onAppUpdateCancle(updateType, apkConfig);
                        dismiss();
                    }
                } else if(null != state && state == UpdateState.Update_Load) {
                    // ignored while downloading
                } else if(null != state && state == UpdateState.Update_Load_Error) {
                    // After a failed download cancel just closes, without calling the listener.
                    dismiss();
                }
                break;
            case R.id.menu_commit_text:
                if(null != state && state == UpdateState.Update_Normal) {
                    // The offer and retry paths run the same checks: an empty URL or no network
                    // shows a toast and leaves the state unchanged.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showToastShortRes(context, R.string.app_update_url_fail);
                        return;
                    }

                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                        return;
                    }

                    // The state is set and shown before the download starts so the progress view
                    // is visible before the first callback arrives.
                    state = UpdateState.Update_Load;
                    applyState(state);
                    startDownload(url);
                } else if(null != state && state == UpdateState.Update_Load) {
                    // ignored while downloading
                } else if(null != state && state == UpdateState.Update_Load_Error) {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showToastShortRes(context, R.string.app_update_url_fail);
                        return;
                    }

                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                        return;
                    }

                    state = UpdateState.Update_Load;
                    applyState(state);
                    startDownload(url);
                }
                break;
        }
    }

    @Override
    public void show() {
        // Window setup from DialogWindowUtils is split around super.show(): one call before the
        // window is shown and two after.
        DialogWindowUtils.beforeShow(getWindow());

        super.show();

        DialogWindowUtils.afterShow(getWindow());

        DialogWindowUtils.completeShow(getWindow());
    }

    public AppUpdateDialog(Context context, int theme) {
        super(context, R.style.DialogStyle);
        // initViews runs here, so every view field is set before bindConfig or setState can touch
        // them.
        initViews(context);
    }

    private void applyState(UpdateState state) {
        if(null != state && state == UpdateState.Update_Normal) {
            iconImage.setVisibility(View.VISIBLE);
            titleText.setText(context.getString(R.string.app_update_title_news));

            refreshWifiTip();

            progressView.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
            // A forced update hides cancel and leaves only the commit button; the error state
            // applies the same rule.
            cancelText.setVisibility(!forceUpdate ? View.VISIBLE : View.GONE);
            commitText.setVisibility(View.VISIBLE);
            cancelText.setText(context.getResources().getString(R.string.menu_later_besides));
            commitText.setText(context.getResources().getString(R.string.menu_immediately_now));
        } else if(null != state && state == UpdateState.Update_Load) {
            iconImage.setVisibility(View.GONE);
            titleText.setText(context.getString(R.string.app_update_title_load));

            // The mobile data notice is hidden while downloading; refreshWifiTip recomputes it
            // when returning to the offer or error state.
            noticeText.setVisibility(View.GONE);

            progressView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.GONE);
            // Resets the label and bar to zero so a retry does not show the previous attempt's
            // progress.
            progressText.setText(context.getString(R.string.app_update_download_progress, NumberUtils.formatFileSize(0L, false), NumberUtils.formatFileSize(0L, false)));
            progressBar.setProgress(0);
        } else if(null != state && state == UpdateState.Update_Load_Complete) {
            iconImage.setVisibility(View.VISIBLE);
            titleText.setText(context.getString(R.string.app_update_title_load));

            // The menu stays hidden from the loading state; the progress area now shows the
            // install label and acts as the install button.
            progressView.setVisibility(View.VISIBLE);
            progressText.setText(context.getResources().getString(R.string.menu_install));
        } else if(null != state && state == UpdateState.Update_Load_Error) {
            iconImage.setVisibility(View.VISIBLE);
            titleText.setText(context.getString(R.string.dialog_network_error_title));

            refreshWifiTip();

            progressView.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
            cancelText.setVisibility(!forceUpdate ? View.VISIBLE : View.GONE);
            commitText.setVisibility(View.VISIBLE);
            cancelText.setText(context.getResources().getString(R.string.menu_later_besides));
            // The commit button is relabelled for retry; onClick sends it through the same checks
            // and startDownload as the first attempt.
            commitText.setText(context.getResources().getString(R.string.menu_for_again));
        }
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void initViews(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_app_update);
        // Back presses and outside taps cannot close the dialog; it closes only through dismiss()
        // in the click handlers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);


        iconImage = (ImageView) findViewById(R.id.update_title_icon);
        titleText = (TextView) findViewById(R.id.update_title_text);
        noticeText = (TextView) findViewById(R.id.update_notice_text);
        contentText = (TextView) findViewById(R.id.update_content_text);

        progressView = (FrameLayout) findViewById(R.id.update_progress_view);
        progressBar = (ProgressBar) findViewById(R.id.update_progress_seekbar);
        progressText = (TextView) findViewById(R.id.update_progress_text);

        menuView = (LinearLayout) findViewById(R.id.update_menu_view);
        cancelText = (TextView) findViewById(R.id.menu_cancel_text);
        commitText = (TextView) findViewById(R.id.menu_commit_text);

        // Lets long release notes scroll inside the text view.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        // The progress area is clickable so it can act as the install button in the complete
        // state.
        progressView.setOnClickListener(this);
    }

    public void bindConfig(int updateType, ApkConfig apkConfig) {
        this.updateType = updateType;
        this.apkConfig = apkConfig;

        this.platform = apkConfig.getPlatform();
        this.version = apkConfig.getVersion();
        this.content = apkConfig.getAmway_content();
        this.url = apkConfig.getStep_url();

        // For example updateType 2 gives forceUpdate true, while 0 or 1 gives false; applyState
        // reads this flag, so call bindConfig before setState.
        this.forceUpdate = (updateType == 2);

        contentText.setText(content);
    }

    public void setState(UpdateState state) {
        this.state = state;
        applyState(state);
    }

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_COMPLETE = 2;
    private static final int MSG_ERROR = 3;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the dialog; download callbacks send messages here and never touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    progressText.setText((String) msg.obj);
                    // arg1 holds the whole-number percent and obj the formatted size label built
                    // by the download callbacks.
                    progressBar.setProgress(msg.arg1);
                    break;
                case MSG_COMPLETE:
                    // The state changes before apkPath is stored, then installApk runs at once;
                    // tapping the progress area later calls installApk again with the same path.
                    state = UpdateState.Update_Load_Complete;
                    applyState(state);
                    apkPath = (String) msg.obj;
                    installApk(apkPath);
                    break;
                case MSG_ERROR:
                    state = UpdateState.Update_Load_Error;
                    applyState(state);
                    break;
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canRequestInstall(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager.canRequestPackageInstalls();
    }

    private void refreshWifiTip() {
        // The notice shows only when a network is up and it is not Wi-Fi; with no network it stays
        // hidden.
        if (NetworkUtils.isNetworkAvailable(context)) {
            boolean isWIFI = NetworkUtils.isWifi(context);
            noticeText.setVisibility((isWIFI) ? View.GONE : View.VISIBLE);
        } else {
            noticeText.setVisibility(View.GONE);
        }
    }

    private void startDownload(String url) {

        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        // The file goes into the TEMP storage directory under the URL's last path segment, so a
        // URL ending in /files/app.apk saves as app.apk there.
        task.setPath(StorageDirs.getInstance().getDirPath(context, StorageDirs.DirType.TEMP) + new File(url).getName());
        task.setType(0);

        // The manager returns the task it keeps; startTask is called with that task's id.
        DownloadTask downloadTask = DownloadManager2.getInstance().addTask(task, task.getTag());

        DownloadManager2.getInstance().startTask(downloadTask.getId(), new DownloadListener() {
            @Override
            public void onCompleted(int taskId, String path) {
                Logger2.log("!!! APK下载 下载完成  文件地址：" + path + " getSpeed: " + DownloadManager2.getInstance().getSpeed(taskId));
                Message message = handler.obtainMessage();
                message.obj = path;
                message.what = MSG_COMPLETE;
                handler.sendMessage(message);
            }

            @Override
            public void onStarted(int taskId, long soFar, long sum, int pendingCount) {
                Logger2.log("!!! APK下载 开始下载  当前下载 long：" + soFar + " size：" + NumberUtils.formatFileSize(soFar, false)  + " 总需下载 long：" + sum + " size：" + NumberUtils.formatFileSize(sum, false));
                // Posts an initial update only when the total size is known, showing zero of that
                // total.
                if (sum > 0) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_PROGRESS;
                    message.arg1 = 0;
                    message.obj = context.getString(R.string.app_update_download_progress, NumberUtils.formatFileSize(0L, false), NumberUtils.formatFileSize(sum, false));
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onProgress(int taskId, long soFar, long sum, long speed, float percent) {
                Logger2.log("!!! APK下载 下载进度  当前下载 long：" + soFar + " size：" + NumberUtils.formatFileSize(soFar, false) + " 总需下载 long：" + sum + " size：" + NumberUtils.formatFileSize(sum, false) + " 时速 long：" + speed + " size：" + NumberUtils.formatFileSize(speed, false) + " 进度：" + percent);

                Message message = handler.obtainMessage();
                message.what = MSG_PROGRESS;
                // The float percent is truncated for the bar, so 42.7 becomes 42.
                message.arg1 = (int) percent;
                message.obj = context.getString(R.string.app_update_download_progress, NumberUtils.formatFileSize(soFar, false), NumberUtils.formatFileSize(sum, false));
                handler.sendMessage(message);
            }

            @Override
            public void onError(BaseDownloadTask task, Throwable e) {
                Logger2.log("!!! APK下载 下载异常  异常描述：" + e.toString());

                // The failed task is removed from the manager; a retry calls startDownload again,
                // which adds a new task.
                DownloadManager2.getInstance().removeTask(task.getId());

                Message message = handler.obtainMessage();
                message.what = MSG_ERROR;
                handler.sendMessage(message);
            }
        });
    }

    private void installApk(String apkPath) {

        // An empty path and a missing file show the same failure toast; the listener is called
        // only for a file that exists.
        if (TextUtils.isEmpty(apkPath)) {
            ToastUtils.showToastShortRes(context, R.string.app_update_apk_fail);
            return;
        }

        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            if (null != listener) {
                listener.onAppInstallApk(apkFile);
            }
        } else {
            ToastUtils.showToastShortRes(context, R.string.app_update_apk_fail);
        }
    }
}
