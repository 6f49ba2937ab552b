/*
 * Runs the publish flow for a video on behalf of a ViewContracts.UploadView. It registers the
 * video with the server, uploads the video file and its thumbnail through OssUploadUtil, and sets
 * the video's cover, reporting each outcome to rootView. The types chain: postManagerVideo yields
 * an OssCallback, which both upload methods take, and uploadOssVideo yields a VideoFormer, which
 * updateVideoCover takes. Every callback checks rootView for null before using it, and toasts that
 * use the application field check it as well, because onDestroy clears it.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.ApiResultGson;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.OssCallback;
import com.cyrifen.show.model.entity.VideoFormer;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class WorksManagerPresenter extends BasePresenter<ViewContracts.UploadView> {

    /**
     * onDestroy sets all three to null, so code that may run after destroy must test them first,
     * as the HTTP callbacks do for application.
     */
    private RxErrorHandler errorHandler;
    private AppManager commonManager;
    private Application application;

    @Inject
    public WorksManagerPresenter(RxErrorHandler errorHandler, AppManager commonManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.commonManager = commonManager;
    }
    /**
     * Set by field injection after the constructor returns, so it cannot be used inside the
     * constructor.
     */
    @Inject
    DataManager resourceHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Late HTTP callbacks see the null application and skip their toasts.
        this.errorHandler = null;
        this.commonManager = null;
        this.application = null;
    }

    /**
     * The application parameter shadows the field of the same name. It supplies the user token
     * here, while the callbacks use WorksManagerPresenter.this.application so they see onDestroy's
     * clearing.
     */
    public void postManagerVideo(Context context, SnapShowApplication application, String videoPath, String videoThumbPath, long duration) {
        Logger2.log("!!! postManagerVideo  duration：" + duration + " videoPath：" + videoPath + " videoThumbPath：" + videoThumbPath);

        // Returns before any dialog is shown, so an offline attempt only produces the toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // Title and description are sent as empty strings, and only duration carries a value; a
        // duration of 15000 goes out as "duration":15000.
        JSONObject paramJsonObject = new JSONObject();
        try {
            paramJsonObject.put("title", "");
            paramJsonObject.put("descript", "");
            paramJsonObject.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        // Every failure path below dismisses this dialog, while the success path leaves it showing
        // for the view.
        if (rootView != null) {
            rootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_publish));
            rootView.getLoadDialog().show();
        }
        // POSTs the JSON body to api/v1/video with the auth token in a token header; the outcome
        // arrives asynchronously in the callback.
        EasyHttp.post("api/v1/video").baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(application.getUserToken())).upJson(paramJsonObject.toString()).execute(new HttpCallback<OssCallback>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "postManagerVideo onError ApiException：" + e.getMessage());
                if (rootView != null) {
                    rootView.getLoadDialog().dismiss();
                }
                if (WorksManagerPresenter.this.application != null) {
                    ToastUtils.showApiExceptionToast(WorksManagerPresenter.this.application, e);
                }
            }

            @Override
            public void onSuccess(ApiResult<OssCallback> apiResult) {
                Logger2.log(true, tag, "postManagerVideo onSuccess apiResult：" + apiResult.toString());

                // Success needs both an error_code of 200 and non-null data; a 200 with null data
                // goes to the else branch and shows error_reason.
                if (apiResult.getError_code() == 200 && apiResult.getData() != null) {
                    if (rootView != null) {
                        // The dialog stays open; the OssCallback is handed to the view together
                        // with both file paths.
                        rootView.onVideoSuccess(videoPath, videoThumbPath, apiResult.getData());
                    }
                } else {
                    if (rootView != null) {
                        rootView.getLoadDialog().dismiss();
                    }
                    if (WorksManagerPresenter.this.application != null) {
                        ToastUtil2.showShort(WorksManagerPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }


    /**
     * The success handler does its view work through runOnUiThread, so parsing and the view update
     * run on the main thread whatever thread the listener is called on.
     */
    public void uploadOssVideo(Context context, String videoPath, String videoThumbPath, OssCallback ossCallback){
        OssUploadUtil.uploadVideoToOss(new File(videoPath), ossCallback, new UploadListener() {
            @Override
            public void onProgress(String tag, long totalSize, long currentSize) {
                Logger2.log("!!! OssUploadPhotoUtil uploadOssVideo onProgress id："+tag + " totalSize："+totalSize + " currentSize："+currentSize);
                if (rootView != null) {
                    // Multiplies before dividing so integer division keeps the percentage: 250 of
                    // 1000 bytes gives 25000/1000 = 25, whereas dividing first would give 0 until
                    // the upload completes.
                    rootView.onOssVideoProgress((int)(currentSize * 100/totalSize));
                }
            }

            @Override
            public void onFileUploadSuccess(String tag, String url, String rawResponse) {
                Logger2.log("!!! OssUploadPhotoUtil uploadOssVideo onFileUploadSuccess id："+tag + " url："+url +" response："+ rawResponse);
                if (rootView != null) {
                    // rootView is checked before posting; the raw response is then parsed into a
                    // VideoFormer and passed on with the thumbnail path.
                    rootView.getActivity().runOnUiThread(() -> {
                        ApiResult<VideoFormer> apiResult = new ApiResultGson().parseVideoApiResult(rawResponse);
                        rootView.onOssVideoSuccess(videoThumbPath, apiResult.getData());
                    });
                }
            }

            @Override
            public void onFileUploadError(Exception e) {
                Logger2.log("!!! OssUploadPhotoUtil uploadOssVideo onFileUploadError Exception："+e.toString());
                if (rootView != null) {
                    rootView.getLoadDialog().dismiss();
                }
                // The toast uses the passed context instead of the application field, so it does
                // not depend on onDestroy.
                ToastUtil2.showShortRes(context, R.string.toast_upload_video_fail);
            }
        });
    }

    public void updateVideoCover(Context context, SnapShowApplication application, String videoThumbPath, VideoFormer videoFormer) {
        Logger2.log("!!! putUnityVideoThumb   viodeThumbPath："+ videoThumbPath +" videoFormer："+videoFormer.toString());

        // The path is built from the VideoFormer id: an id of 42 gives api/v1/video/42/cover. No
        // body is sent.
        EasyHttp.put("api/v1/video/"+videoFormer.getId()+"/cover").baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(application.getUserToken())).execute(new HttpCallback<OssCallback>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log("!!! UnityResource getUnityResounce EasyHttp_onError ApiException："+e.getMessage());
                if (rootView != null) {
                    rootView.getLoadDialog().dismiss();
                }
                if (WorksManagerPresenter.this.application != null) {
                    ToastUtils.showApiExceptionToast(WorksManagerPresenter.this.application, e);
                }
            }

            @Override
            public void onSuccess(ApiResult<OssCallback> apiResult) {
                Logger2.log("!!! UnityResource getUnityResounce EasyHttp_onSuccess apiResult："+apiResult.toString());

                // Uses the same success rule as postManagerVideo; otherwise the dialog is
                // dismissed and error_reason is shown.
                if (apiResult.getError_code() == 200 && apiResult.getData() != null) {
                    if (rootView != null) {
                        rootView.onThumbSuccess(videoThumbPath, apiResult.getData());
                    }
                } else {
                    if (rootView != null) {
                        rootView.getLoadDialog().dismiss();
                    }
                    if (WorksManagerPresenter.this.application != null) {
                        ToastUtil2.showShort(WorksManagerPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }


    /**
     * Unlike uploadOssVideo, this method shows the loading dialog itself, and it dismisses it on
     * both success and failure.
     */
    public void uploadPhoto(Context context, String videoThumbPath, OssCallback ossCallback){
        if(rootView != null) {
            rootView.getLoadDialog().show();
        }
        OssUploadUtil.uploadPhotoToOss(new File(videoThumbPath), ossCallback, new UploadListener() {
            @Override
            public void onProgress(String tag, long totalSize, long currentSize) {
                Logger2.log("!!! OssUploadPhotoUtil uploadPhoto onProgress id："+tag + " totalSize："+totalSize + " currentSize："+currentSize);
                if (rootView != null) {
                    // Same multiply-then-divide percentage as the video upload, reported through
                    // onOssThumbProgress.
                    rootView.onOssThumbProgress((int)(currentSize * 100/totalSize));
                }
            }

            @Override
            public void onFileUploadSuccess(String tag, String url, String rawResponse) {
                Logger2.log("!!! OssUploadPhotoUtil uploadPhoto onFileUploadSuccess id："+tag + " url："+url +" response："+ rawResponse);
                if (rootView != null) {
                    rootView.getActivity().runOnUiThread(() -> {

                        // Dismissed on the UI thread before parsing, so the view receives the
                        // ImageFormer with the dialog already closed.
                        rootView.getLoadDialog().dismiss();

                        ApiResult<ImageFormer> apiResult = new ApiResultGson().parseImageApiResult(rawResponse);
                        rootView.onOssThumbSuccess(apiResult.getData());
                    });
                }
            }

            @Override
            public void onFileUploadError(Exception e) {
                Logger2.log("!!! OssUploadPhotoUtil uploadPhoto onFileUploadError Exception："+e.toString());
                if (rootView != null) {
                    rootView.getLoadDialog().dismiss();
                }
                ToastUtil2.showShortRes(context, R.string.toast_upload_video_thumb_fail);
            }
        });
    }
    /**
     * Bound to the ON_CREATE lifecycle event; the body is empty, so creation triggers no work
     * here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
}
