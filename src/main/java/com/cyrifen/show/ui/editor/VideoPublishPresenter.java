/*
 * Runs the publish screen's network work for an IdolUploadView. It loads the user's idol list and
 * then runs a four-step chain in which each step reports to the view with the values the next step
 * takes. postVideo creates the video record and yields an OssCallback, uploadVideo sends the file
 * with it and yields a VideoFormer, putVideoThumb uses that record's id to obtain a second
 * OssCallback, and uploadThumb sends the cover image with it. The view decides when each step is
 * called; server and upload failures in the chain close the loading dialog and show a toast.
 */
package com.cyrifen.show.ui.editor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.http.request.PostRequest2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.ApiResultGson;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.OssCallback;
import com.cyrifen.show.model.entity.VideoFormer;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * 视频发布界面的Presenter
 */
@ActivityScope
public class VideoPublishPresenter extends BasePresenter<ViewContracts.IdolUploadView> {
    @Inject
    DataManager sharedPreferencesUtils;
    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager manager;

    @Inject
    public VideoPublishPresenter(RxErrorHandler errorHandler, AppManager manager, Application application) {
        super();
        this.application = application;
        this.errorHandler = errorHandler;
        this.manager = manager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The collaborators taken in the constructor are released only after the base class has
        // done its own teardown.
        this.errorHandler = null;
        this.manager = null;
        this.application = null;
    }

    /**
     * 获取用户的Idol列表
     *
     * @param userInfo 用于获取用户token
     */
    public void loadUserIdols(Context context, SnapShowApplication userInfo) {
        // The public entry always starts with retried false, so one call leads to at most one
        // automatic repeat.
        loadUserIdols(context, userInfo, false);
    }

    private void loadUserIdols(Context context, SnapShowApplication userInfo, boolean retried) {
        Logger2.log(TAG + "getUserIdolListData  userInfo：");
        // When offline, it toasts and returns before the animation starts, so there is nothing to
        // stop.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showToast(context, R.string.toast_network_unavailable);
            return;
        }
        // Each attempt, including the repeat, starts the animation, and both callbacks stop it
        // first; with no view, null is passed to the animation helpers.
        AppUtils.startImageAnimation(mView == null ? null : mView.getLoadImage());
        // GET against the configured base URL, with the user's token in the token header and the
        // response typed as a list of IdolInfo.
        EasyHttp.get("api/v1/profile/idol").baseUrl(HttpConfig.baseUrl())
                .headers("token", AppUtils.getAuthToken(userInfo.getUserToken()))
                .execute(new HttpCallback<List<IdolInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getUserIdolListData EasyHttp_onError code：" + e.getCode() + " exception：" + e.getMessage());
                        AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());
                        // Request errors come here rather than as an error code inside a delivered
                        // ApiResult, and no repeat is tried for them.
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<List<IdolInfo>> apiResult) {
                        Logger2.log(TAG + "getUserIdolListData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());
                        // Error code 410 makes the same request again once with the same
                        // arguments; a second 410 is handled like any other code.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadUserIdols(context, userInfo, true);
                        } else if (apiResult.getError_code() == 200 && apiResult.getData() != null) {
                            // Reached only for code 200 with non-null data; code 200 with null
                            // data, or any other code such as a second 410, shows error_reason
                            // instead.
                            if (mView != null) {
                                mView.onIdolSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showToast(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * poster新Videos协议;
     *
     * @param title             视频名称 title
     * @param description       视频描述 Description
     * @param videoTimeDuration 视频时长  VideoDuration
     * @param videoPath         Mp4视频地址
     * @param videoThumbPath    本地视频缩略图地址
     */
    public void postVideo(Context context, SnapShowApplication userInfo, IdolInfo currentIdol, String title, String description,
                          long videoTimeDuration, String videoPath, String videoThumbPath) {
        Logger2.log(TAG + "postUnityVideo  title：" + title + " descript：" + description
                + " videoPath：" + videoPath + " videoThumbPath：" + videoThumbPath);
        // Checked before the dialog is shown, so an offline call leaves no dialog to dismiss.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showToast(context, R.string.toast_network_unavailable);
            return;
        }
        // The body has the keys title, descript and duration; duration goes in as a JSON number
        // taken from the long, so 15000 is sent as 15000 rather than as the string "15000".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("descript", description);
            jsonObject.put("duration", videoTimeDuration);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showToast(context, R.string.toast_exception_http_param);
            return;
        }
        // The dialog opened here stays open through every success in the chain until uploadThumb's
        // success closes it; every failure callback closes it sooner.
        if (mView != null) {
            mView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_publish));
            mView.getLoadDialog().show();
        }
        // The record is created under the chosen idol's id, so id 42 gives the path
        // api/v1/idol/42/video.
        EasyHttp.post("api/v1/idol/" + currentIdol.getId() + "/video")
                .baseUrl(HttpConfig.baseUrl()).headers("token", AppUtils.getAuthToken(userInfo.getUserToken()))
                .upJson(jsonObject.toString()).execute(new HttpCallback<OssCallback>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(TAG + "postUnityVideo EasyHttp_onError ApiException：" + e.getMessage());
                if (mView != null) {
                    mView.getLoadDialog().dismiss();
                }
                ToastUtils.showApiExceptionToast(application, e);
            }

            @Override
            public void onSuccess(ApiResult<OssCallback> apiResult) {
                Logger2.log(TAG + "postUnityVideo EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 200 && apiResult.getData() != null) {
                    // On success the dialog stays up, and the two paths captured from the
                    // arguments go back with the OssCallback, which together are what uploadVideo
                    // takes.
                    if (mView != null) {
                        mView.onVideoSuccess(videoPath, videoThumbPath, apiResult.getData());
                    }
                } else {
                    //Post失败，Dialog停止
                    if (mView != null) {
                        mView.getLoadDialog().dismiss();
                    }
                    ToastUtil2.showToast(application, apiResult.getError_reason());
                }
            }
        });
    }

    /**
     * Uploads the file at videoPath through OssUploadUtil using the OssCallback from postVideo. It
     * makes no network check and shows no dialog itself; context is used only for the failure
     * toast.
     */
    public void uploadVideo(Context context, String videoPath, String videoThumbPath, OssCallback videoCallback) {
        OssUploadUtil.uploadVideo(new File(videoPath), videoCallback, new UploadListener() {
            @Override
            public void onProgress(String filePath, long totalSize, long currentSize) {
                if (mView != null) {
                    // Multiplying before dividing keeps the long arithmetic exact enough: 512 of
                    // 2048 gives 51200 / 2048 = 25, whereas 512 / 2048 * 100 would give 0.
                    int progress = (int) ((currentSize * 100) / totalSize);
                    mView.onOssVideoProgress(progress);
                }
            }

            @Override
            public void onSuccess(String filePath, String key, String response) {
                Logger2.log(TAG + "OssUploadPhotoUtil uploadOssVideo onFileUploadSuccess id：" + filePath + " url：" + key + " response：" + response);
                if (mView != null) {
                    // The response string is parsed on the UI thread into a VideoFormer, whose id
                    // putVideoThumb uses in its path; videoThumbPath is passed along unchanged.
                    mView.getActivity().runOnUiThread(() -> {
                        ApiResult<VideoFormer> apiResultVideo = new ApiResultGson().parseVideoApiResult(response);
                        mView.onOssVideoSuccess(videoThumbPath, apiResultVideo.getData());
                    });
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Logger2.log(TAG + "OssUploadPhotoUtil uploadOssVideo onFileUploadError Exception：" + exception.toString());
                // Upload callbacks come off the main thread, so the dialog and the toast go to it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mView != null) {
                        mView.getLoadDialog().dismiss();
                    }
                    ToastUtil2.showToast(context, R.string.toast_upload_video_fail);
                });
            }
        });
    }

    /**
     * put新Videos上传视频缩略图 协议;
     */
    public void putVideoThumb(Context context, SnapShowApplication userInfo, String viodeThumbPath, VideoFormer videoFormer) {
        // Registers the cover for the uploaded video at api/v1/video/{id}/cover. The thumbnail
        // path is not part of the request: it is logged and handed back to the view with the
        // result. There is no network check here.
        Logger2.log(TAG + "putUnityVideoThumb   viodeThumbPath：" + viodeThumbPath + " videoFormer：" + videoFormer.toString());
        ((PostRequest2) EasyHttp.put("api/v1/video/" + videoFormer.getId() + "/cover")
                .baseUrl(HttpConfig.baseUrl()).headers("token", AppUtils.getAuthToken(userInfo.getUserToken())))
                .execute(new HttpCallback<OssCallback>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "putUnityVideoThumb EasyHttp_onError ApiException：" + e.getMessage());
                        if (mView != null) {
                            mView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<OssCallback> apiResult) {
                        Logger2.log(TAG + "putUnityVideoThumb EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 200 && apiResult.getData() != null) {
                            // Success keeps the dialog open and passes the path and the new
                            // OssCallback on; these match the arguments of uploadThumb.
                            if (mView != null) {
                                mView.onThumbSuccess(viodeThumbPath, apiResult.getData());
                            }
                        } else {
                            //请求失败，Dialog停止
                            if (mView != null) {
                                mView.getLoadDialog().dismiss();
                            }
                            ToastUtil2.showToast(application, apiResult.getError_reason());
                        }
                    }
                });
    }


    /**
     * Shows the loading dialog again without setting a message, then uploads the cover image with
     * the OssCallback from putVideoThumb.
     */
    public void uploadThumb(Context context, String viodeThumbPath, OssCallback videoThumbCallback) {
        if (mView != null) {
            mView.getLoadDialog().show();
        }
        OssUploadUtil.uploadImage(new File(viodeThumbPath), videoThumbCallback, new UploadListener() {
            @Override
            public void onProgress(String filePath, long totalSize, long currentSize) {
                if (mView != null) {
                    // Same percentage formula as the video upload, reported through
                    // onOssThumbProgress.
                    int progress = (int) ((currentSize * 100) / totalSize);
                    mView.onOssThumbProgress(progress);
                }
            }

            @Override
            public void onSuccess(String filePath, String key, String response) {
                Logger2.log(TAG + "OssUploadPhotoUtil uploadPhoto onFileUploadSuccess id：" + filePath + " url：" + key + " response：" + response);
                if (mView != null) {
                    mView.getActivity().runOnUiThread(() -> {
                        // This is the only success in the chain that closes the dialog; it does so
                        // before the response is parsed into an ImageFormer for the view.
                        mView.getLoadDialog().dismiss();
                        ApiResult<ImageFormer> apiResultImage = new ApiResultGson().parseImageApiResult(response);
                        mView.onOssThumbSuccess(apiResultImage.getData());
                    });
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Logger2.log(TAG + "OssUploadPhotoUtil uploadPhoto onFileUploadError Exception：" + exception.toString());
                // Handled on the main looper like the video failure path, but with the thumbnail
                // failure message.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mView != null) {
                        mView.getLoadDialog().dismiss();
                    }
                    ToastUtil2.showToast(context, R.string.toast_upload_video_thumb_fail);
                });
            }
        });
    }

    /**
     * Empty ON_CREATE hook; it is called only if this presenter is registered as an observer of a
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {}
}
