/*
 * Presenter for the election enrollment screen. It loads enrollment data with a GET on
 * api/v3/gl/signup, submits the filled form with a POST to the same path, and uploads a video with
 * its cover, or a single cover image, showing progress on a RoundProgressBar. Network results come
 * back through HttpCallback instances; each stops the loading animation or dialog first and then
 * reports to the view. The view may be null at any time, so every call on it is guarded. The
 * Application reference serves both for network checks and for toasts; onDestroy clears it, which
 * turns later loadElectionEnroll calls into no-ops.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.model.entity.ElectionEnroll;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.oss.UploadProgressListener;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.RoundProgressBar;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * Scoped to one activity, so the activity's component hands the same instance to everything it
 * injects within that activity.
 */
@ActivityScope
public class ElectionEnrollPresenter extends BasePresenter<ViewContracts.ElectionEnrollView> {
    /**
     * Filled by field injection after construction, unlike the three dependencies that come
     * through the constructor.
     */
    @Inject
    DataManager dataManager;
    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager appManager;

    @Inject
    public ElectionEnrollPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }

    /**
     * Drops the handler, manager and application so the presenter keeps none of them after
     * destruction; loadElectionEnroll checks application for exactly this state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /********** 获取“海选报名”页数据 开始 *********/
    public void loadElectionEnroll(final SnapShowApplication app) {
        loadElectionEnroll(app, false);
    }

    private void loadElectionEnroll(final SnapShowApplication app, boolean retried) {
        Logger2.i(TAG + "getElectionEnrollData  ");

        // Null only after onDestroy, in which case nothing is requested.
        if(application == null){
            return ;
        }
        // The view learns the network state before the early return below, so it can switch to the
        // offline layout even when no request is sent.
        if (view != null) {
            view.onAvailableNetwork(NetworkUtils.isNetworkAvailable(application));
        }
        if (!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        // The loading animation started here is stopped first thing in both callbacks.
        AppUtils.startImageAnimation(view == null ? null : view.getLoadImage());

        EasyHttp.get("api/v3/gl/signup")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<ElectionEnroll>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.i(TAG + "getElectionEnrollData EasyHttp_onError ApiException：" + e.getMessage());

                        AppUtils.stopImageAnimation(view==null ?null:view.getLoadImage());
                        // An error with code 418 also makes the view handle a prohibited user, so
                        // for that code onUserProhibit, the toast and onHttpFail all run.
                        if (view != null && e.getCode() == 418) {
                            view.onUserProhibit();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                        if(view != null){
                            view.onHttpFail();
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<ElectionEnroll> apiResult) {
                        Logger2.i(TAG + "getElectionEnrollData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        AppUtils.stopImageAnimation(view==null ?null:view.getLoadImage());
                        // A 410 result sends the same request again with the same app, starting a
                        // fresh animation, and the view gets nothing from this response. This is
                        // done once; a repeated 410 is handled like any other code.
                        if (apiResult.getError_code() == 410 && !retried){
                            loadElectionEnroll(app, true);
                        } else {
                            // Any other code still passes the data to the view, even when the code
                            // is not 200. In that case the server's reason is also toasted: a 500
                            // carrying data shows the data and then the reason.
                            if(view != null){
                                view.onHttpSuccess(apiResult.getData());
                            }
                            if(apiResult.getError_code() != 200){
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }

                    }

                });
    }
    /********** 获取“海选报名”页数据 结束 *********/

    /********** 提交“海选报名”数据 开始 *********/
    public void submitElectionEnroll(final Context context, final SnapShowApplication app, String title, String introduce,
                                     String video_url, String video_cover, String background,
                                     String qq, String phone, String email) {
        Logger2.i(TAG + "postElectionEnrollData " + " title：" + title + " introduce：" + introduce + " video_url：" + video_url
                + " video_cover：" + video_cover + " background：" + background + " qq：" + qq + " phone：" + phone + " email：" + email);

        // Unlike loading, this checks the passed context rather than application and does not
        // report the network state to the view.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        // org.json drops a key whose value is null, so fields passed as null are left out of the
        // body instead of being sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("introduce", introduce);
            jsonObject.put("video_url", video_url);
            jsonObject.put("video_cover", video_cover);
            jsonObject.put("background", background);
            jsonObject.put("qq", qq);
            jsonObject.put("phone", phone);
            jsonObject.put("email", email);
        } catch (Exception e) {
            // Any failure while building the body stops here, before the loading dialog is shown
            // or a request is sent.
            e.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // The dialog shown here is hidden in both callbacks; its message is the submit text
        // followed by an ellipsis.
        AppUtils.showLoadingDialog(view==null?null:view.getLoadDialog(), context.getString(R.string.loading_msg_submit) + "...");
        EasyHttp.post("api/v3/gl/signup")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.i(TAG + "postElectionEnrollData EasyHttp_onError ApiException：" + e.getMessage());

                        AppUtils.hideLoadingDialog(view==null?null:view.getLoadDialog());
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.i(TAG + "postElectionEnrollData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        AppUtils.hideLoadingDialog(view==null?null:view.getLoadDialog());
                        // Only code 200 counts as committed. Any other code leaves the form on
                        // screen and shows the server's reason.
                        if (apiResult.getError_code() == 200) {
                            if(view != null){
                                view.onCommitSuccess();
                            }
                        } else {
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }

                });
    }

    /********** 提交“海选报名”数据 结束 *********/


    // 上传视频图、视频
    public void uploadVideo(Context context, final String videoUrl, final String videoKey,
                            final String coverUrl, final String coverKey, final FrameLayout progressFrame, final RoundProgressBar progressBar) {
        // progressFrame and progressBar are dereferenced before the upload starts, so they must
        // not be null; the bar restarts at 0 for each upload.
        progressFrame.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        // OssUploadUtil.uploadVideoImage takes both the video and its cover. These callbacks
        // update the views directly, without posting to the UI thread as uploadCover does.
        OssUploadUtil.uploadVideoImage(videoUrl, videoKey, coverUrl, coverKey, new UploadProgressListener() {
            @Override
            public void onProgress(String filePath, float progress, long totalSize, long currentSize) {
                if (progressBar != null) {
                    // progress is scaled by 100 and truncated, so 0.375 becomes 37; onSuccess
                    // later sets the bar to 100.
                    progressBar.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onSuccess(String uploadedVideoKey, String uploadedCoverKey, String result) {
                Logger2.i(TAG + "uploadVideoToAliyun OssUploadPhotoUtil onFilePutSuccess id：" + uploadedVideoKey + " url：" + uploadedCoverKey + " response：" + result);

                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                if (progressFrame != null) {
                    progressFrame.setVisibility(View.GONE);
                }
                if (view != null) {
                    // Passes the video and cover keys reported by the upload, plus the videoUrl
                    // and coverUrl this call was given.
                    view.onVideoSuccess(uploadedVideoKey, uploadedCoverKey, videoUrl, coverUrl);
                }
            }

            @Override
            public void onFailure(final Exception e) {
                Logger2.i(TAG + "uploadVideoToAliyun OssUploadPhotoUtil onFilePutError Exception：" + e.toString());

                // On failure the frame is hidden but the bar keeps its last value; the next upload
                // resets it to 0.
                ToastUtils.showToastShortRes(context, R.string.toast_upload_video_fail);
                if (progressFrame != null) {
                    progressFrame.setVisibility(View.GONE);
                }

                if (view != null) {
                    view.onVideoFail();
                }
            }
        });

    }

    // 上传封面图片，回调切回主线程更新界面
    public void uploadCover(Context context, final String imgPath, final String imgObjKey, final FrameLayout progressFrame, final RoundProgressBar progressBar) {
        // Same setup as uploadVideo: the frame appears and the bar restarts at 0.
        progressFrame.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        OssUploadUtil.uploadImage(imgPath, imgObjKey, new UploadProgressListener() {
            @Override
            public void onProgress(String filePath, final float progress, long totalSize, long currentSize) {
                // Each callback posts its work to the activity's UI thread. If the view or its
                // activity is gone when the callback fires, the update is skipped entirely and the
                // frame stays as it was.
                if (view != null && view.getActivity() != null) {
                    view.getActivity().runOnUiThread(() -> {
                        if (progressBar != null) {
                            progressBar.setProgress((int) (progress * 100));
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String filePath, final String key, String result) {
                Logger2.i(TAG + "uploadImageToAliyun OssUploadPhotoUtil onFilePutSuccess id：" + filePath + " url：" + key + " response：" + result);

                if (view != null && view.getActivity() != null) {
                    view.getActivity().runOnUiThread(() -> {
                        if (progressBar != null) {
                            progressBar.setProgress(100);
                        }
                        if (progressFrame != null) {
                            progressFrame.setVisibility(View.GONE);
                        }

                        // Reports the uploaded URL together with the local imgPath that was
                        // uploaded.
                        view.onCoverSuccess(key, imgPath);
                    });
                }
            }

            @Override
            public void onFailure(final Exception e) {
                Logger2.i(TAG + "uploadImageToAliyun  OssUploadPhotoUtil onFilePutError Exception：" + e.toString());

                if (view != null && view.getActivity() != null) {
                    view.getActivity().runOnUiThread(() -> {
                        // The failure toast uses the context passed to uploadCover, not
                        // application.
                        ToastUtils.showToastShortRes(context, R.string.toast_upload_fail);
                        if (progressFrame != null) {
                            progressFrame.setVisibility(View.GONE);
                        }

                        view.onCoverFail();
                    });
                }
            }
        });

    }

    /**
     * Bound to the ON_CREATE lifecycle event and empty, so observing the lifecycle adds no work at
     * creation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {}

}
