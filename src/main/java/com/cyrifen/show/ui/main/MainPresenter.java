/*
 * Presenter for the main screen. It sends the screen's HTTP requests through EasyHttp and passes
 * results to the MainView it inherits. That view can be null, so almost every callback checks it
 * before use. Every request that sends the token header re-sends itself once, with retried=true,
 * when the reply has error_code 410, and several also do so on ApiException code 1011. Unity
 * resources move in order: getUnityResData fetches the pack config, downloadUnityResource
 * downloads and MD5-checks the pack, and unzipUnityResource merges the extracted files into the
 * asset bundle directory; the unzipReady flag and the fileList buffer are shared across these
 * steps. Entering a room chains checkRoomSupport into postHeartsRoomData or fetchIdolData.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import org.zeroturnaround.zip.ZipUtil;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.loader.DownloadListener;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import com.cyrifen.loader.TimeFormatter;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.rongcloud.call.CallHelper;
import com.cyrifen.rongcloud.call.LYunCallSession;
import com.cyrifen.rongcloud.net.NetManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.ImRongCloud;
import com.cyrifen.show.model.entity.ApkConfig;
import com.cyrifen.show.model.entity.ApkData;
import com.cyrifen.show.model.entity.AppConfigData;
import com.cyrifen.show.model.entity.DailySignData;
import com.cyrifen.show.model.entity.DailySignItem;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.ScoreConfig;
import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.TaskReceive;
import com.cyrifen.show.model.entity.UnityResConfig;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.view.PlanType;
import com.cyrifen.show.ui.view.RoleType;
import com.cyrifen.show.util.AppDataTools;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.util2.FileUtil;
import com.cyrifen.show.util2.JsonUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance per activity scope. The inherited view field is read fresh inside each callback,
 * because replies can arrive when no view is attached.
 */
@ActivityScope
public class MainPresenter extends BasePresenter<ViewContracts.MainView> {

    /**
     * Preferences store. It is filled by field injection after the constructor has run, so it
     * cannot be used inside the constructor; some methods still guard it against null.
     */
    @Inject
    DataManager sharedPrefs;

    /**
     * Lets one verified download through to the view for unpacking. onFinish clears the flag
     * before calling onUnityLoadComplete, and the unzip task's onPostExecute sets it back. A
     * download that passes its MD5 check while the flag is false is not reported to the view at
     * all.
     */
    boolean unzipReady = true;
    /**
     * Start time of the latest unzip, set in onPreExecute and read in onPostExecute to log how
     * long it took. The field is static, so all presenter instances share it.
     */
    static long lastUnzipStartTime = 0;

    /**
     * Used for the FileProvider URI, startActivity, storage directory lookups and the network
     * check in loadTaskList.
     */
    private Application application;

    /**
     * Handed to PermissionUtil together with the permission request.
     */
    private RxErrorHandler errorHandler;
    private AppManager appInfo;

    /**
     * 构造方法会被自动Dager创造对象
     */
    @Inject
    public MainPresenter(RxErrorHandler handler,AppManager manager,Application app) {
        // All three dependencies come in through the constructor; sharedPrefs is injected
        // separately afterwards.
        this.application=app;
        this.errorHandler=handler;
        this.appInfo=manager;
    }

    /**
     * The base teardown runs first, then the references are dropped. loadTaskList checks
     * application for null and returns, so a late call after this does nothing there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appInfo = null;
        this.application = null;
    }

    /**
     * 获取更新参数
     */
    private void fetchAppVersion() {
        // The query carries the platform, a fixed app version, and the last recommended version
        // stored in preferences, or "0" if none is stored.
        String apiEndPoint_Version = "api/v1/version?platform=Android&version=2.1.29&preversion=" + sharedPrefs.getString("ACTION_APP_RECOMMEND_VERSION", "0");
        Logger2.log(tag + "getAppVersionData");
        // Uses the legacy config, not the default one, and sends no token header.
        EasyHttp.get(apiEndPoint_Version)
                .config(HttpConfig.getLegacyConfig())
                .execute(new HttpCallback<ApkData>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every failure ends in onApkVersion(0, null), the same call a non-200
                        // reply or empty data produces, so the view cannot tell these cases apart.
                        Logger2.log(tag + "getAppVersionData EasyHttp_onError ApiException：" + e.getMessage());
                        if (view != null) {
                            view.onApkVersion(0, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<ApkData> apiResult) {
                        Logger2.log(tag + "getAppVersionData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                if (apiResult.getData() != null) {
                                    // The server's update value and version go to the view as they
                                    // are; the view decides what they mean.
                                    view.onApkVersion(apiResult.getData().getUpdate(), apiResult.getData().getVersion());
                                } else {
                                    view.onApkVersion(0, null);
                                }
                            }
                        } else {
                            if (view != null) {
                                view.onApkVersion(0, null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取最新更新参数
     */
    public void checkApkVersion() {
        // Unlike fetchAppVersion, this request needs no stored version and no storage permission.
        String apiEndPoint_Version = "api/v1/newestversion";
        Logger2.log(tag + "getAppNewestVersionData");
        EasyHttp.get(apiEndPoint_Version)
                .config(HttpConfig.getLegacyConfig())
                .execute(new HttpCallback<ApkConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged; the view is not called.
                        Logger2.log(tag + "getAppNewestVersionData EasyHttp_onError ApiException：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<ApkConfig> apiResult) {
                        Logger2.log(tag + "getAppNewestVersionData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (view != null && apiResult.getError_code() == 200) {
                            // The first argument is -1 rather than a server update value, so the
                            // view can tell this reply from fetchAppVersion's 0 or server value.
                            view.onApkVersion(-1, apiResult.getData());
                        }
                    }
                });
    }

    /**
     * 获取App配置
     */
    public void loadAppConfig(SnapShowApplication mSnapShowApplication) {
        // Uses the default config with no token header. Only an error_code of 200 reaches the
        // view; failures and other codes are only logged.
        Logger2.log(tag + "getAppConfigData");
        EasyHttp.get("api/v2/config")
                .config(HttpConfig.getDefaultConfig())
                .execute(new HttpCallback<AppConfigData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "getAppConfigData EasyHttp_onError ApiException：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<AppConfigData> apiResult) {
                        Logger2.log(tag + "getAppConfigData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                view.onAppConfigSuccess(apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Asks for external storage access through the view's RxPermissions. The version check in
     * fetchAppVersion runs only once access is granted, so no version reply reaches the view if
     * access is refused. An attached view is needed, because the permission object and both denial
     * messages go through it.
     */
    public void requestPermissions() {
        //检查权限
        PermissionUtil.requestExternalStorage(new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                Logger2.log(tag + "PermissionUtil onRequestPermissionSuccess 拿到写文件的权限");
                fetchAppVersion();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // A denial shows a message, and fetchAppVersion is not called.
                view.showMessage("$$$    Request permissions failure");
            }

            @Override
            public void onNeverAskAgain(List<String> deniedPermission) {
                // A "never ask again" denial sends the user to settings through the view.
                view.showSettings("$$$    Need to go to the settings");
            }
        }, view.getRxPermissions(), errorHandler);
    }

    /**
     * Shared buffer filled by collectFiles. listResourceFiles clears it and returns this same
     * list, so any result obtained earlier changes on the next call.
     */
    private List<String> fileList = new ArrayList<>();

    // 收集文件
    private void collectFiles(String directoryPath) {
        // Depth-first walk that appends the absolute path of every regular file under the
        // directory; directories themselves are not added. A missing path adds nothing, and so
        // does a directory whose listFiles returns null.
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            return;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                // Recursion keeps adding to the same fileList, so nested files end up in one flat
                // list.
                collectFiles(file.getAbsolutePath());
            } else {
                fileList.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Opens the system package installer for the given APK file.
     */
    public void installApk(File file) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(application, "com.cyrifen.show.fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Needs application to be set, which is not the case after onDestroy.
        application.startActivity(intent);
    }

    /**
     * Returns the file's lines in order, skipping any line that starts with '.'. An empty path or
     * a missing file gives an empty list, and a read error keeps the lines read so far; the result
     * is never null.
     */
    private List<String> readLines(String filePath) {
        List<String> assetsList = new ArrayList<>();
        if (TextUtils.isEmpty(filePath)) {
            return assetsList;
        }

        File localFile = new File(filePath);
        if (!localFile.exists()) {
            return assetsList;
        }

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(localFile));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // A line starting with '.' is left out of the result.
                if (line.startsWith(".")) {
                    continue;
                }
                assetsList.add(line);
            }
        } catch (Exception ex) {
            // Read errors are only printed, and the partial list is still returned.
            ex.printStackTrace();
        } finally {
            // The reader is closed in finally, so it is released even when reading fails.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return assetsList;
    }

    /**
     * Last step of the chat-room path. It posts the avatar and channel to the match endpoint for
     * the room checkRoomSupport returned, then gives both the room and the reply to onLiveRoom.
     * The loading view shown by checkRoomSupport stays up until this reply, or a final failure,
     * hides it.
     */
    private void postHeartsRoomData(SnapShowApplication mSnapShowApplication, LYunCallSession callSession, int avatarSex, int avatarIndex, String avatarData, RoomData room, boolean retried) {
        Logger2.log(tag + "postHeartsRoomData avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex + " avatarData：" + avatarData);
        JSONObject upJson = new JSONObject();
        // The room id comes from the RoomData of the earlier request, not from the call session.
        String postApi = "api/v6/soul/match?live_room_id=" + room.getId();
        try {
            upJson.put("sex", avatarSex);
            // An empty avatarData falls back to the stored item data for the given sex and index.
            upJson.put("data", TextUtils.isEmpty(avatarData) ? AvatarResourceLoader.getAvatarItemData(mSnapShowApplication, avatarSex, avatarIndex) : avatarData);
            upJson.put("version_unity", "2.1.27");
            // The resource version comes from preferences; it is an empty string when nothing is
            // stored or sharedPrefs is not injected.
            upJson.put("version_resource", sharedPrefs != null ? sharedPrefs.getString("ACTION_UNITY_RESOURCE_VERSION", "") : "");
            upJson.put("channel", callSession.getChannel());
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToastShortRes(mSnapShowApplication, R.string.toast_exception_http_param);
            return;
        }

        Logger2.log(tag + "postHeartsRoomData upJson：" + upJson.toString());
        EasyHttp.post(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .upJson(upJson.toString())
                .execute(new HttpCallback<RoomLiveData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "postHeartsRoomData EasyHttp_onError ApiException：" + e.getMessage());
                        // Code 1011 here, and error_code 410 in onSuccess, retry the same request
                        // with the same arguments once. The loading view stays up during the
                        // retry.
                        if (e.getCode() == 1011 && !retried) {
                            // 1011 重连
                            postHeartsRoomData(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, room, true);
                        } else {
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            ToastUtils.showApiExceptionToast(mSnapShowApplication, e);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<RoomLiveData> apiResult) {
                        Logger2.log(tag + "postHeartsRoomData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            postHeartsRoomData(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, room, true);
                        } else {
                            // Loading is hidden before the result is checked, so both the success
                            // path and the toast path leave it hidden.
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            if (view != null && apiResult.getError_code() == 200) {
                                // Only a 200 reply with an attached view reaches onLiveRoom; any
                                // other code shows the API result toast.
                                view.onLiveRoom(callSession, avatarSex, avatarIndex, avatarData, room, apiResult.getData());
                            } else {
                                ToastUtils.showApiResultToast(mSnapShowApplication, apiResult);
                            }
                        }
                    }
                });
    }

    /**
     * Asks for the resource pack that matches the fixed Unity version and the stored resource
     * version ("0" if none is stored). channel, resName and isOpenDialog are passed back
     * unchanged, so the view can resume the same flow.
     */
    public void getUnityResData(String channel, String resName, boolean isOpenDialog) {
        Logger2.log(tag + "getUnityResounce loaderChannel：" + channel);
        String endPoint = "api/v1/resources?platform=Android&unity_version=2.1.27&resources_version="
                + (sharedPrefs != null ? sharedPrefs.getString("ACTION_UNITY_RESOURCE_VERSION", "0") : "0");
        EasyHttp.get(endPoint)
                .config(HttpConfig.getLegacyConfig())
                .execute(new HttpCallback<UnityResConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "getUnityResounce EasyHttp_onError ApiException：" + e.getMessage());
                        if (view != null) {
                            // -1 marks a transport failure, while 1 below marks a reply whose
                            // error_code is not 200.
                            view.onUnityResError(channel, resName, isOpenDialog, -1);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<UnityResConfig> apiResult) {
                        Logger2.log(tag + "getUnityResounce EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                // The config is passed on without checks; downloadUnityResource
                                // later reads its pack URL, size and MD5.
                                view.onUnityResSuccess(channel, resName, isOpenDialog, apiResult.getData());
                            }
                        } else {
                            if (view != null) {
                                view.onUnityResError(channel, resName, isOpenDialog, 1);
                            }
                        }
                    }
                });
    }

    public void downloadUnityResource(String channel, String resName, boolean isOpenDialog, UnityResConfig unityResConfig) {
        Logger2.log(tag + "getUnityResorceFile UnityResConfig.Pack：" + unityResConfig.getPack().toString());

        // The target is the TEMP directory followed by the last segment of the pack URL. For a URL
        // ending in /pack/res.zip the file is <TEMP>res.zip; no separator is added here.
        String localFile = StorageDirs.getInstance().getDirPath(application, StorageDirs.DirType.TEMP)
                + new File(unityResConfig.getPack().getUrl()).getName();

        DownloadTask mDownloadTask = new DownloadTask();
        mDownloadTask.setUrl(unityResConfig.getPack().getUrl());
        mDownloadTask.setPath(localFile);
        mDownloadTask.setPriority(0);
        // enqueue returns the task to use from now on, keyed by getKey(), so the id read below
        // comes from the returned object.
        mDownloadTask = DownloadManager2.getInstance().enqueue(mDownloadTask, mDownloadTask.getKey());

        // If the manager reports the file as already downloaded, the method returns with no MD5
        // check and no callback to the view.
        if (DownloadManager2.getInstance().isDownloaded(mDownloadTask.getId(), mDownloadTask.getPath())) {
            return;
        }
        // 下载时间
        final long downloadStartTime = System.currentTimeMillis();
        DownloadManager2.getInstance().download(mDownloadTask.getId(), new DownloadListener() {
            @Override
            public void onStart(int taskId, long offset, long total, int state) {
                Logger2.log(tag + "getUnityResorceFile onStart  当前下载 long：" + offset + " size：" + NumberUtils.formatFileSize(offset, false) + " 总需下载 long：" + total + " size：" + NumberUtils.formatFileSize(total, false) + " Http总需下载 long：" + unityResConfig.getPack().getSize() + " size：" + NumberUtils.formatFileSize(unityResConfig.getPack().getSize(), false));
            }

            @Override
            public void onProgress(int taskId, long offset, long total, long speed, float percent) {
                Logger2.log(tag + "getUnityResorceFile onProgress 当前下载 long：" + offset + " size：" + NumberUtils.formatFileSize(offset, false) + " 总需下载 long：" + total + " size：" + NumberUtils.formatFileSize(total, false) + " 时速 long：" + speed + " size：" + NumberUtils.formatFileSize(speed, false) + " 进度：" + percent);
                // Progress is forwarded as total, offset and percent for the view to display.
                if (view != null) {
                    view.onUnityLoadProgress(total, offset, percent);
                }
            }

            @Override
            public void onFinish(int taskId, String filePath) {
                Logger2.log(tag + "getUnityResorceFile onFinish 文件地址：" + filePath + " getSpeed: " + DownloadManager2.getInstance().getSpeed(taskId));

                // A success count is sent before the MD5 check, so downloads rejected below are
                // counted too.
                StatisticsHelper.sendStatistics(SnapShowApplication.getSnapShowApplication(), StatisticsHelper.resourceDownloadStatus, StatisticsHelper.downloadResourceSuccessCount, "资源下载成功次数");

                // Average speed in KB/s, based on the pack size from the server rather than bytes
                // counted. For example, a 10,485,760-byte pack over 20 s gives 10485760 / 1024 /
                // 20 = 512. The spendTime > 0 check skips the event when elapsedSeconds returns 0,
                // which would otherwise divide by zero.
                long spendTime = DateUtils.elapsedSeconds(downloadStartTime, System.currentTimeMillis());
                if (spendTime > 0) {
                    long speed = unityResConfig.getPack().getSize() / 1024 / spendTime;
                    StatisticsHelper.sendEventWithLongParams(SnapShowApplication.getSnapShowApplication(), StatisticsHelper.resourceRecord, StatisticsHelper.versionName, "2.1.29", StatisticsHelper.loadingDuration, spendTime, StatisticsHelper.loadingAverageSpeed, speed);
                }
                // The MD5 of the finished file is compared with the pack's MD5 from the server
                // config.
                String localFileMd5 = FileUtil.getFileMd5(filePath);
                Logger2.log(tag + "getUnityResorceFile onFileDownloadSuccess localFile：" + filePath + " MD5：" + localFileMd5 + " C：" + unityResConfig.getPack().getMd5().equals(localFileMd5) + " isUnZip " + unzipReady);
                // The file is accepted only when its MD5 matches. A mismatch deletes the local
                // file and reports onUnityLoadError.
                if (localFileMd5.equals(unityResConfig.getPack().getMd5())) {
                    if (unzipReady) {
                        // The flag is cleared before the view is called and is only set again by
                        // the unzip task's onPostExecute.
                        unzipReady = false;
                        if (view != null) {
                            view.onUnityLoadComplete(channel, resName, isOpenDialog, unityResConfig, filePath);
                        }
                    }
                } else {
                    // Deletes by the path computed before the download, which is the same path
                    // handed to the task.
                    File downloadedFile = new File(localFile);
                    if (downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    if (view != null) {
                        view.onUnityLoadError(channel, resName, isOpenDialog, unityResConfig);
                    }
                }
            }

            @Override
            public void onError(BaseDownloadTask task, Throwable e) {
                // A download error reports the same view callback as an MD5 mismatch, but any
                // partial file is left where it is.
                Logger2.log(tag + "getUnityResorceFile onFileDownloadError Unity资源下载 下载异常 Exception：" + e.toString());
                if (view != null) {
                    view.onUnityLoadError(channel, resName, isOpenDialog, unityResConfig);
                }
            }
        });
    }


    /**
     * Start-up requests of the main screen: the rating-prompt config.
     */
    public void loadStartupData() {
        // Goes through the public overload, so the request starts with retried set to false.
        fetchScoreConfig(SnapShowApplication.getSnapShowApplication());
    }

    /**
     * 获取分数提醒
     */
    public void fetchScoreConfig(SnapShowApplication mSnapShowApplication) {
        fetchScoreConfig(mSnapShowApplication, false);
    }

    private void fetchScoreConfig(SnapShowApplication mSnapShowApplication, boolean retried) {
        Logger2.log(true, tag, "getScoreConfigData ");
        // Offline, it returns silently, and the stored flag keeps its earlier value.
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            return;
        }

        String getApi = "api/v10/score";
        // Sends the user token as the "token" header, like every other authenticated request here.
        EasyHttp.get(getApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<ScoreConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "getScoreConfigData EasyHttp_onError ApiException：" + e.getMessage());
                        // Any other error, including a second 1011, is only logged.
                        if (e.getCode() == 1011 && !retried) {
                            // 1011 重连
                            fetchScoreConfig(mSnapShowApplication, true);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<ScoreConfig> apiResult) {
                        Logger2.log(true, tag, "getScoreConfigData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Only the is_show flag is kept, in preferences under
                        // ACTION_APP_SCORE_CONFIG. 1011 and 410 retry once.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            fetchScoreConfig(mSnapShowApplication, true);
                        } else if (apiResult.getError_code() == 200) {
                            if (apiResult != null && apiResult.getData() != null) {
                                sharedPrefs.putBoolean("ACTION_APP_SCORE_CONFIG", apiResult.getData().isIs_show());
                            }
                        }
                    }
                });
    }

    /**
     * 处理本地包或者从网络下载的unity包
     *
     * @param resourceFile 本地unity包
     */
    public void unzipUnityResource(String channel, String resName, boolean isOpenDialog, UnityResConfig unityResConfig, String resourceFile) {
        // Runs the merge on AsyncTask's serial executor, so two calls unpack one after the other,
        // never at the same time. The callbacks carry channel, resName, isOpenDialog and the
        // config back to the view.
        Logger2.log(tag + "UnityUnPack setUnityResourceData  unityResConfig：" + unityResConfig.toString() + " resourceFile：" + resourceFile);
        new AsyncTask<String, Void, File>() {

            @Override
            protected File doInBackground(String... params) {
                File unzipResult = null;
                try {
                    File sourceFile = new File(resourceFile);
                    // The extraction folder is the archive path without its extension:
                    // .../temp/res.zip unpacks into .../temp/res. A path with no '.' makes
                    // lastIndexOf return -1, substring throws, and the catch turns that into a
                    // null result.
                    File desFile = new File(resourceFile.substring(0, resourceFile.lastIndexOf(".")));

                    if (desFile.exists()) {
                        desFile.delete();
                    } else {
                        desFile.mkdirs();
                    }

                    System.out.println(tag + "UnityUnPack Unity资源解压 doInBackground sourceFile：" + sourceFile.getAbsolutePath() + " desFile: " + desFile.getAbsolutePath());
                    // A missing archive returns null, which onPostExecute reports as
                    // onUnityZipError.
                    if (!sourceFile.exists()) {
                        return null;
                    }
                    System.out.println(tag + "UnityUnPack Unity资源解压 doInBackground ZipTUtil.unpack：");
                    ZipUtil.unpack(sourceFile, desFile);

                    // Whether on_remove_file.conf exists inside the archive decides between fully
                    // replacing the asset bundle directory and updating part of it.
                    String unityConfigPath = desFile.getAbsolutePath() + File.separator + "on_remove_file.conf";
                    String unityAssetBundlePath = StorageDirs.getInstance()
                            .getDirPath(application, StorageDirs.DirType.ASSETBUNDLE);
                    File unityConfigFile = new File(unityConfigPath);

                    Logger2.log(tag + "UnityUnPack readUnityResourceConfig start  unityConfigFile_exists：" + unityConfigFile.exists() + " unityConfigFile_Path：" + unityConfigFile.getAbsolutePath());
                    // Without that file, the whole asset bundle directory is deleted and replaced
                    // by the extracted tree.
                    if (!unityConfigFile.exists()) {
                        FileUtil.deleteFile(unityAssetBundlePath);
                        FileUtil.copyDir(desFile.getAbsolutePath(), unityAssetBundlePath);
                    } else {
                        List<String> localFileList = listResourceFiles(unityAssetBundlePath);
                        Logger2.log(tag + "UnityUnPack readUnityResourceConfig start  localFileList_size：" + localFileList.size());
                        // An empty local directory gets the same full replace, as there is nothing
                        // to update in place.
                        if (localFileList.size() <= 0) {
                            FileUtil.deleteFile(unityAssetBundlePath);
                            FileUtil.copyDir(desFile.getAbsolutePath(), unityAssetBundlePath);
                        } else {
                            // Each entry is a path relative to the asset bundle root; readLines
                            // has already dropped lines starting with '.'.
                            List<String> unityConfigList = readLines(unityConfigFile.getAbsolutePath());
                            Logger2.log(tag + "UnityUnPack readUnityResourceConfig start  resConfig_size：" + unityConfigList.size() + " localFileList_size：" + localFileList.size());
                            // Local paths are cut to the part after the last "AssetBundle/", so
                            // they can be compared with the list's relative entries:
                            // .../AssetBundle/ui/a.bundle becomes ui/a.bundle.
                            String sdkVersion = "AssetBundle" + File.separator;
                            for (String localPath : localFileList) {
                                int index = localPath.lastIndexOf(sdkVersion);
                                int length = sdkVersion.length();
                                String localStr = localPath.substring(index + length, localPath.length());
                                for (String data : unityConfigList) {
                                    Logger2.log(tag + "UnityUnPack 本地资源库-更新部分资源  localStr：" + localStr + " data：" + data + " C：" + data.equals(localStr));
                                    // Each local file named in the list is deleted, and break
                                    // stops the search at the first matching entry.
                                    if (data.equals(localStr)) {
                                        Logger2.log(tag + "UnityUnPack 本地资源库-更新部分资源  localStr：" + localStr + " data：" + data);
                                        FileUtil.deleteFile(localPath);
                                        break;
                                    }
                                }
                            }
                            // The whole extracted tree is copied over the directory afterwards.
                            // Files in the archive are added or overwritten, listed files that are
                            // not in the archive stay removed, and all other files are kept.
                            FileUtil.copyDir(desFile.getAbsolutePath(), unityAssetBundlePath);
                        }
                    }

                    // The archive is deleted only after a merge has finished; if an exception
                    // occurs it stays, and the result is null.
                    if (sourceFile.exists()) {
                        sourceFile.delete();
                    }
                    unzipResult = desFile;
                } catch (Exception ex) {
                    // Any failure, including in ZipUtil.unpack or the copies, leaves unzipResult
                    // null, and the view then gets onUnityZipError.
                    ex.printStackTrace();
                }
                return unzipResult;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground; it records the start time and
                // tells the view that unpacking has begun.
                lastUnzipStartTime = System.currentTimeMillis();
                System.out.println(tag + "UnityUnPack Unity资源解压 解压开始 开始时间：" + lastUnzipStartTime + " 具体时间：" + TimeFormatter.formatDate(lastUnzipStartTime));
                if (view != null) {
                    view.onUnityZipStart();
                }
            }

            @Override
            protected void onPostExecute(File unityUnZipSaveFile) {
                super.onPostExecute(unityUnZipSaveFile);
                long unzipEndTime = System.currentTimeMillis();
                Logger2.log(tag + "UnityUnPack Unity资源解压 解压完成 结束时间：" + unzipEndTime + " 具体时间：" + TimeFormatter.formatDate(unzipEndTime) + " 耗时：" + TimeFormatter.formatDuration(unzipEndTime - lastUnzipStartTime));
                // unzipReady is reset before the result is checked, so a failed unpack also lets
                // the next verified download through.
                unzipReady = true;
                if (unityUnZipSaveFile == null) {
                    if (view != null) {
                        view.onUnityZipError(channel, resName, isOpenDialog, unityResConfig, resourceFile);
                    }
                } else {
                    // On success the extracted folder is removed, because its contents now live in
                    // the asset bundle directory; the view is told after that.
                    if (unityUnZipSaveFile.exists()) {
                        FileUtil.deleteFile(unityUnZipSaveFile);
                    }
                    Logger2.log(tag + "UnityUnPack Unity资源解压 解压完成 desFile：" + unityUnZipSaveFile.getAbsolutePath() + " exists：" + unityUnZipSaveFile.exists());
                    if (view != null) {
                        view.onUnityZipComplete(channel, resName, isOpenDialog, unityResConfig);
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Returns the shared fileList itself, not a copy, so the next call replaces its contents.
     */
    public List<String> listResourceFiles(String filePath) {
        fileList.clear();
        collectFiles(filePath);
        return fileList;
    }

    /**
     * Turns the scene JSON into EffectData entries and stores both the raw JSON and the list in
     * preferences. If the JSON equals the stored copy, the saved list is read back and nothing is
     * written. An empty input does nothing.
     */
    public void saveSceneData(String healUrl, String effectSceneResult) {
        List<EffectData> effectScenes = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(effectSceneResult)) {
                String savedResult = sharedPrefs.getString("ACTION_EFFECT_SCENE_JSON", "");
                if (effectSceneResult.equals(savedResult)) {
                    effectScenes.clear();
                    effectScenes.addAll(AppDataTools.getEffectList(sharedPrefs, "ACTION_EFFECT_SCENE_LIST"));
                } else {
                    JSONObject dataJson = new JSONObject(effectSceneResult);

                    // A JSON with no content under isEnable stores an empty JSON string and an
                    // empty list, so the next call with the same input parses it again.
                    if (JsonUtils.hasContent(dataJson, "isEnable")) {

                        JSONArray itemsArray = new JSONArray(JsonUtils.optArrayString(dataJson, "items"));
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject itemJson = itemsArray.getJSONObject(j);

                            // Each item's id is used as the int id and also, as a string, as the
                            // third field. The icon URL is healUrl + "ui/" + the item's icon path;
                            // for example, base "res/" with icon "a.png" gives "res/ui/a.png".
                            effectScenes.add(new EffectData(JsonUtils.optInt(itemJson, "rolescene_id"),
                                    JsonUtils.optString(itemJson, "rolescene_name"),
                                    "" + JsonUtils.optInt(itemJson, "rolescene_id"),
                                    healUrl + "ui/" + JsonUtils.optString(itemJson, "rolescene_icon_url"),
                                    JsonUtils.optInt(itemJson, "rolescene_show"),
                                    JsonUtils.optInt(itemJson, "rolescene_selected")));
                        }
                        // The raw JSON is saved next to the list, so the comparison above can skip
                        // parsing when the same JSON comes in again.
                        AppDataTools.saveEffectList(sharedPrefs, "ACTION_EFFECT_SCENE_JSON", effectSceneResult, "ACTION_EFFECT_SCENE_LIST", effectScenes);
                    } else {
                        AppDataTools.saveEffectList(sharedPrefs, "ACTION_EFFECT_SCENE_JSON", "", "ACTION_EFFECT_SCENE_LIST", effectScenes);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取任务列表数据
     */
    public void loadTaskList(SnapShowApplication mSnapShowApplication, boolean isShowFirstDialog, boolean isShowDialog) {
        loadTaskList(mSnapShowApplication, isShowFirstDialog, isShowDialog, false);
    }

    private void loadTaskList(SnapShowApplication mSnapShowApplication, boolean isShowFirstDialog, boolean isShowDialog, boolean retried) {
        Logger2.log(tag + "getTaskData ");
        // A null application means onDestroy has run, so the method returns without calling the
        // view.
        if (application == null) {
            return;
        }
        // Offline, the view gets a null task list right away, together with both dialog flags
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (view != null) {
                view.onTaskList(isShowFirstDialog, isShowDialog, null);
            }
            return;
        }

        String getApi = "api/v7/task/list";
        EasyHttp.get(getApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<List<TaskData>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "getTaskData EasyHttp_onError ApiException：" + e.getMessage());
                        if (view != null) {
                            // Transport errors also give the view null, with no retry on 1011 in
                            // this method.
                            view.onTaskList(isShowFirstDialog, isShowDialog, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<TaskData>> apiResult) {
                        Logger2.log(tag + "getTaskData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Any result but a first 410 is passed on as-is, including non-200 codes.
                        // The view must handle null or partial data.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            loadTaskList(mSnapShowApplication, isShowFirstDialog, isShowDialog, true);
                        } else {
                            if (view != null) {
                                view.onTaskList(isShowFirstDialog, isShowDialog, apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 请求后台任务完成
     *
     * @param identifier 标识
     */
    public void finishTask(SnapShowApplication mSnapShowApplication, String identifier) {
        finishTask(mSnapShowApplication, identifier, false);
    }

    /**
     * Stays silent when offline and on errors; the view only hears about a 200 reply, through
     * onTaskFinish with the server's string.
     */
    private void finishTask(SnapShowApplication mSnapShowApplication, String identifier, boolean retried) {
        Logger2.log(true, tag, "postTaskFinishData identifier：" + identifier);
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            return;
        }

        String postApi = "api/v8/task/finish";
        JSONObject upJson = new JSONObject();
        try {
            // The identifier is the only field of the posted body.
            upJson.put("identifier", identifier);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        Logger2.log(true, tag, "postTaskFinishData upJson：" + upJson.toString());

        EasyHttp.post(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .upJson(upJson.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "postTaskFinishData EasyHttp_onError ApiException：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, tag, "postTaskFinishData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Any reply other than 200 or a first 410 is only logged.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            finishTask(mSnapShowApplication, identifier, true);
                        } else if (view != null && apiResult.getError_code() == 200) {
                            view.onTaskFinish(apiResult.getData());
                        }
                    }
                });
    }

    /**
     * 请求领取任务奖励
     *
     * @param mTaskData 任务数据
     */
    public void receiveTask(SnapShowApplication mSnapShowApplication, TaskData mTaskData) {
        receiveTask(mSnapShowApplication, mTaskData, false);
    }

    /**
     * Unlike the silent calls, this one shows a toast when offline, when the body cannot be built,
     * and on every failure.
     */
    private void receiveTask(SnapShowApplication mSnapShowApplication, TaskData mTaskData, boolean retried) {
        Logger2.log(tag + "postTaskReceiveData identifier：" + mTaskData.getIdentifier());
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            ToastUtils.showToastShortRes(mSnapShowApplication, R.string.toast_network_unavailable);
            return;
        }

        String postApi = "api/v7/task/receive";
        JSONObject upJson = new JSONObject();
        try {
            upJson.put("identifier", mTaskData.getIdentifier());
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToastShortRes(mSnapShowApplication, R.string.toast_exception_http_param);
            return;
        }
        Logger2.log(tag + "postTaskReceiveData upJson：" + upJson.toString());

        EasyHttp.post(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .upJson(upJson.toString())
                .execute(new HttpCallback<TaskReceive>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "postTaskReceiveData EasyHttp_onError ApiException：" + e.getMessage());
                        // Code 480 is passed to the view as a null receive result and is also
                        // shown as a toast.
                        if (view != null && e.getCode() == 480) {
                            view.onTaskReceive(null);
                        }
                        ToastUtils.showApiExceptionToast(mSnapShowApplication, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<TaskReceive> apiResult) {
                        Logger2.log(tag + "postTaskReceiveData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            receiveTask(mSnapShowApplication, mTaskData, true);
                        } else if (view != null && apiResult.getError_code() == 200) {
                            view.onTaskReceive(apiResult.getData());
                        } else {
                            // A non-200 reply also gives the view null when its code is 480; every
                            // such reply shows the server's error_reason as a toast.
                            if (view != null && apiResult.getError_code() == 480) {
                                view.onTaskReceive(null);
                            }
                            ToastUtils.showToastShort(mSnapShowApplication, apiResult.getError_reason());
                        }
                    }
                }, false);
    }

    /**
     * 获取融云SDK相关数据
     */
    public void loadImToken(SnapShowApplication mSnapShowApplication) {
        loadImToken(mSnapShowApplication, false);
    }

    /**
     * After an error or any final reply, the user's auth token, if non-empty, is also set as the
     * auth header of NetManager's shared client before the view is told. That step does not depend
     * on how the request ended.
     */
    private void loadImToken(SnapShowApplication mSnapShowApplication, boolean retried) {
        Logger2.log(tag + "getRongCloudData ");
        // A null application ends the call before anything is sent, so the view is not called.
        if (mSnapShowApplication == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            return;
        }

        String postApi = "api/v9/im/fetch";
        EasyHttp.get(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<ImRongCloud>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "getRongCloudData EasyHttp_onError ApiException：" + e.getMessage());

                        if (!TextUtils.isEmpty(AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))) {
                            NetManager.getInstance(mSnapShowApplication)
                                    .setHeaderAuth(AppUtils.getAuthToken(mSnapShowApplication.getUserToken()));
                        }
                        if (view != null) {
                            // On error the view gets null, and no retry is made.
                            view.onRongCloud(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<ImRongCloud> apiResult) {
                        Logger2.log(tag + "getRongCloudData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // As in the other methods, 410 repeats the request once.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            loadImToken(mSnapShowApplication, true);
                        } else {
                            if (!TextUtils.isEmpty(AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))) {
                                NetManager.getInstance(mSnapShowApplication)
                                        .setHeaderAuth(AppUtils.getAuthToken(mSnapShowApplication.getUserToken()));
                            }
                            if (view != null) {
                                view.onRongCloud(apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 获取商城配置数据
     *
     * @param planType 商城类型
     */
    public void loadShopConfig(SnapShowApplication mSnapShowApplication, PlanType planType, RoleType roleType) {
        loadShopConfig(mSnapShowApplication, planType, roleType, false);
    }

    /**
     * Fetches the shop config as a raw string and hands it to the view together with the plan and
     * role types it was asked for.
     */
    private void loadShopConfig(SnapShowApplication mSnapShowApplication, PlanType planType, RoleType roleType, boolean retried) {
        Logger2.log(true, tag, "getShopConfigData ");
        // Offline, the view gets null config, and a loading view left by a resend is hidden.
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
            if (view != null) {
                view.onShopConfig(planType, roleType, null);
            }
            return;
        }
        // Loading is shown again on a resend and hidden by whichever callback ends the chain.
        AppUtils.showLoadingLayout(view != null ? view.getLoadLayout() : null, "配置加载中...");
        String getApi = "api/v9/shop/cloth";
        EasyHttp.get(getApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "getShopConfigData EasyHttp_onError ApiException：" + e.getMessage());
                        if (e.getCode() == 1011 && !retried) {
                            // 1011 重连
                            loadShopConfig(mSnapShowApplication, planType, roleType, true);
                        } else {
                            // A non-1011 error, or a second failure, hides loading and gives the
                            // view a null config.
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            if (view != null) {
                                view.onShopConfig(planType, roleType, null);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, tag, "getShopConfigData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            loadShopConfig(mSnapShowApplication, planType, roleType, true);
                        } else {
                            // Any reply other than a first 410, including non-200 codes, passes
                            // its data to the view.
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            if (view != null) {
                                view.onShopConfig(planType, roleType, apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 获取房间数据
     */
    public void checkRoomSupport(SnapShowApplication mSnapShowApplication, LYunCallSession callSession, int avatarSex, int avatarIndex, String avatarData) {
        checkRoomSupport(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, false);
    }

    /**
     * First step of entering a room. It fetches the room for the session's live room id and, on
     * 200, picks the next request by call scene: Unity_ChatRoom continues with postHeartsRoomData
     * and Unity_Dating with fetchIdolData. The loading view stays up across the chain, and for any
     * other scene no further call is made.
     */
    private void checkRoomSupport(SnapShowApplication mSnapShowApplication, LYunCallSession callSession, int avatarSex, int avatarIndex, String avatarData, boolean retried) {
        Logger2.log(true, tag, "getLiveRoomData callSession：" + callSession.toString() + "avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex + " avatarData：" + avatarData);
        // Offline, it hides any loading view and shows a toast, without telling the view.
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
            ToastUtils.showToastShortRes(mSnapShowApplication, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingLayout(view == null ? null : view.getLoadLayout(), "加载中...");
        String getApi = "api/v10/live/" + callSession.getLiveRoomId();
        EasyHttp.get(getApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<RoomData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "getLiveRoomData EasyHttp_onError ApiException：" + e.getMessage());
                        if (e.getCode() == 1011 && !retried) {
                            // 1011 重连
                            checkRoomSupport(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, true);
                        } else {
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            ToastUtils.showApiExceptionToast(mSnapShowApplication, e);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<RoomData> apiResult) {
                        Logger2.log(true, tag, "getLiveRoomData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            checkRoomSupport(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, true);
                        } else if (apiResult.getError_code() == 200) {
                            if (callSession.getScene() == CallHelper.CallScene.Unity_ChatRoom) {
                                postHeartsRoomData(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, apiResult.getData(), false);
                            } else if (callSession.getScene() == CallHelper.CallScene.Unity_Dating) {
                                fetchIdolData(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, apiResult.getData(), false);
                            }
                        } else {
                            // Any other code ends the chain: loading is hidden and the API result
                            // toast is shown.
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            ToastUtils.showApiResultToast(mSnapShowApplication, apiResult);
                        }
                    }
                });
    }

    /**
     * 获取约会数据
     */
    private void fetchIdolData(SnapShowApplication mSnapShowApplication,
                               LYunCallSession callSession,
                               int avatarSex,
                               int avatarIndex,
                               String avatarData,
                               RoomData room,
                               boolean retried) {
        // Second step for the dating scene. It fetches the idol for the session's idol id and
        // hands it to onDatingRoom together with the room from checkRoomSupport.
        Logger2.log(true, tag, "getIdolData callSession：" + callSession.toString() + "avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex + " avatarData：" + avatarData);
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
            ToastUtils.showToastShortRes(mSnapShowApplication, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingLayout(view == null ? null : view.getLoadLayout(), "加载中...");
        String getApi = "api/v10/idol/" + callSession.getIdolId();
        EasyHttp.get(getApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<IdolInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "getIdolData EasyHttp_onError ApiException：" + e.getMessage());
                        if (e.getCode() == 1011 && !retried) {
                            // 1011 重连
                            fetchIdolData(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, room, true);
                        } else {
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            ToastUtils.showApiExceptionToast(mSnapShowApplication, e);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<IdolInfo> apiResult) {
                        Logger2.log(true, tag, "getIdolData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            fetchIdolData(mSnapShowApplication, callSession, avatarSex, avatarIndex, avatarData, room, true);
                        } else {
                            // Loading is hidden before the outcome is checked, just as in
                            // postHeartsRoomData.
                            AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                            if (view != null && apiResult.getError_code() == 200) {
                                view.onDatingRoom(callSession, avatarSex, avatarIndex, avatarData, room, apiResult.getData());
                            } else {
                                AppUtils.hideLoadingLayout(view == null ? null : view.getLoadLayout());
                                ToastUtils.showApiResultToast(mSnapShowApplication, apiResult);
                            }
                        }
                    }
                });
    }

    /**
     * 提交评分选项
     */
    public void submitScore(SnapShowApplication mSnapShowApplication, HighPraiseType highPraiseType, String option) {
        submitScore(mSnapShowApplication, highPraiseType, option, false);
    }

    /**
     * The only case that acts on the result is the market dialog with option "praise" and a 200
     * reply carrying data. With a view attached, the view gets the wallet. Without one, the
     * reward's money is added to the cached user's money through NumberUtils.sumAsString and
     * written back through updateUserMoney. Every other outcome is only logged.
     */
    private void submitScore(SnapShowApplication mSnapShowApplication, HighPraiseType highPraiseType, String option, boolean retried) {
        Logger2.log(tag + "postScoreData");
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            return;
        }

        String postApi = "api/v10/score";
        JSONObject upJson = new JSONObject();
        try {
            // The option string is the only field of the posted body.
            upJson.put("option", option);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        EasyHttp.post(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .upJson(upJson.toString())
                .execute(new HttpCallback<UserWallet>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "postScoreData EasyHttp_onError ApiException：" + e.getMessage());
                        if (e.getCode() == 1011 && !retried) {
                            // 1011 重连
                            submitScore(mSnapShowApplication, highPraiseType, option, true);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<UserWallet> apiResult) {
                        Logger2.log(tag + "postScoreData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            submitScore(mSnapShowApplication, highPraiseType, option, true);
                        } else {
                            if (HighPraiseType.DIALOG_MARKET.equals(highPraiseType) && "praise".equals(option)) {
                                if (apiResult.getError_code() == 200) {
                                    if (apiResult != null && apiResult.getData() != null && mSnapShowApplication != null) {
                                        if (view != null) {
                                            view.onScoreMarket(highPraiseType, apiResult.getData());
                                        } else {
                                            // 修改本地数据
                                            UserWallet userWallet = apiResult.getData();
                                            // The cached user is looked up by token; if none is
                                            // found, the reward is not applied locally.
                                            UserData userData = AppUtils.getUserData(mSnapShowApplication.getUserToken());
                                            if (userData != null) {
                                                mSnapShowApplication.updateUserMoney(NumberUtils.sumAsString(userData.getMoney(), userWallet.getMoney()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, false);
    }

    /**
     * 发送网页端数据
     *
     * @param channelKey channelKey
     * @param code       code
     */
    public void submitWebChannel(SnapShowApplication mSnapShowApplication, String channelKey, String code) {
        submitWebChannel(mSnapShowApplication, channelKey, code, false);
    }

    /**
     * Posts to the channel endpoint. On any reply except a first 410, the view gets channelKey and
     * code back with the wallet data, so a non-200 result arrives with whatever data that reply
     * holds.
     */
    private void submitWebChannel(SnapShowApplication mSnapShowApplication, String channelKey, String code, boolean retried) {
        Logger2.log(tag + "postWebChannelData");
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            return;
        }

        String postApi = "api/v11/code/channel";
        JSONObject upJson = new JSONObject();
        try {
            upJson.put("channelkey", code);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        EasyHttp.post(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .upJson(upJson.toString())
                .execute(new HttpCallback<UserWallet>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "postWebChannelData EasyHttp_onError ApiException：" + e.getMessage());
                        if (e.getCode() == 1011 && !retried) {
                            // 1011 重连
                            submitWebChannel(mSnapShowApplication, channelKey, code, true);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<UserWallet> apiResult) {
                        Logger2.log(tag + "postWebChannelData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            submitWebChannel(mSnapShowApplication, channelKey, code, true);
                        } else {
                            if (view != null) {
                                view.onWebChannel(channelKey, code, apiResult.getData());
                            }
                        }
                    }
                }, false);
    }

    public void loadDailySign(SnapShowApplication mSnapShowApplication, boolean isShowDialog) {
        loadDailySign(mSnapShowApplication, isShowDialog, false);
    }

    /**
     * Loads the sign-in data with a GET to the same endpoint that dailySign posts to. When
     * offline, or on an error, the view gets null data along with isShowDialog.
     */
    private void loadDailySign(SnapShowApplication mSnapShowApplication, boolean isShowDialog, boolean retried) {
        Logger2.log(tag + "getDailySignData ");
        // A null application ends the call before anything is sent, so the view is not called.
        if (mSnapShowApplication == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            if (view != null) {
                view.onDailySign(isShowDialog, null);
            }
            return;
        }

        String postApi = "api/v11/task/signin/";
        EasyHttp.get(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<DailySignData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "getDailySignData EasyHttp_onError ApiException：" + e.getMessage());
                        if (view != null) {
                            view.onDailySign(isShowDialog, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<DailySignData> apiResult) {
                        Logger2.log(tag + "getDailySignData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            loadDailySign(mSnapShowApplication, isShowDialog, true);
                        } else {
                            if (view != null) {
                                // Any reply except a first 410, including non-200 codes, passes
                                // its data on.
                                view.onDailySign(isShowDialog, apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 提交每日签到
     *
     * @param mDailySignItem 签到项
     */
    public void dailySign(SnapShowApplication mSnapShowApplication, DailySignItem mDailySignItem) {
        dailySign(mSnapShowApplication, mDailySignItem, false);
    }

    /**
     * Posts with no body. The item passed in is only logged and handed back with the reply, which
     * the view gets only on 200; errors are only logged.
     */
    private void dailySign(SnapShowApplication mSnapShowApplication, DailySignItem mDailySignItem, boolean retried) {
        Logger2.log(true, tag, "postDailySignData DailySignItem：" + mDailySignItem.toString());
        if (!NetworkUtils.isNetworkAvailable(mSnapShowApplication)) {
            ToastUtils.showToastShortRes(mSnapShowApplication, R.string.toast_network_unavailable);
            return;
        }

        String postApi = "api/v11/task/signin/";
        EasyHttp.post(postApi)
                .config(HttpConfig.getDefaultConfig())
                .headers("token", AppUtils.getAuthToken(mSnapShowApplication.getUserToken()))
                .execute(new HttpCallback<DailySignItem>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "postDailySignData EasyHttp_onError ApiException：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<DailySignItem> apiResult) {
                        Logger2.log(true, tag, "postDailySignData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // 重连
                            dailySign(mSnapShowApplication, mDailySignItem, true);
                        } else {
                            if (view != null && apiResult.getError_code() == 200) {
                                view.onDailySign(mDailySignItem, apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Called on the owner's ON_CREATE when this presenter is registered as a lifecycle observer;
     * it does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {}

}
