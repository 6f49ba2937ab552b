/*
 * Presents the video detail screen. It turns user actions on a video, its comments, its owner and
 * sharing into REST calls through EasyHttp, and returns the results to the
 * ViewContracts.VideoDetailView held in the inherited view field. Most request methods follow one
 * path: check connectivity, build any JSON body, start the loading animation, send the request
 * with a token header built from the application's user token, then stop the animation and either
 * call a view callback or toast the server's error_reason. Several reads repeat once on code 410
 * through a private overload that carries a retried flag. Saving and sharing download a video to a
 * temp file; when saving, the file is then copied into an album file and registered with
 * MediaStore on an IO thread, while callbacks check view for null and onDestroy clears the
 * injected references.
 */
package com.cyrifen.show.ui.square;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.loader.DownloadListener;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.loader.DownloadTask;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.FollowData;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.IdolPayStatus;
import com.cyrifen.show.model.entity.ShareInfo;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.entity.VideoTip;
import com.cyrifen.show.ui.main.ResourceType;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.SharePlatformTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;
import com.liulishuo.filedownloader.BaseDownloadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * 视频播放详情页
 */
@ActivityScope
public class PlayerListPresenter extends BasePresenter<ViewContracts.VideoDetailView> {
    /**
     * Application context used for toasts, string lookups, statistics and the content resolver in
     * saveMediaToAlbum. It is set by the constructor and set to null in onDestroy, so it holds a
     * value only between those two points.
     */
    private Application app;
    /**
     * Received through constructor injection and dropped in onDestroy together with the other
     * injected references.
     */
    private RxErrorHandler errorHandler;
    /**
     * Constructor-injected manager kept for the presenter's lifetime; onDestroy sets it to null.
     */
    private AppManager appContext;

    /**
     * Filled by field injection after the constructor has run, so it cannot be read inside the
     * constructor.
     */
    @Inject
    DataManager injected;

    /**
     * Dagger builds this presenter once per activity scope. The three arguments are stored as they
     * are, and nothing else is prepared here.
     */
    @Inject
    public PlayerListPresenter(RxErrorHandler errorHandler, AppManager appContext, Application application) {
        // The Application argument becomes the app field that most callbacks use for toasts,
        // instead of the per-call Context.
        this.app = application;
        this.errorHandler = errorHandler;
        this.appContext = appContext;
    }

    /**
     * Runs on the owner's ON_CREATE event when this presenter observes a lifecycle, and it does
     * nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    /**
     * Ends the presenter: the base cleanup runs first, then the injected references are cleared
     * and the share helper is released.
     */
    @Override
    public void onDestroy() {
        // The base class runs its teardown before this class drops its own references.
        super.onDestroy();
        errorHandler = null;
        appContext = null;
        app = null;

        // Releases the helper state that SharePlatformTools.shareKwaiPlatform uses, which
        // saveVideoFile reaches for the Share_Kwai type.
        SharePlatformTools.releaseKwaiApi();
    }

    /**
     * 删除评论
     *
     * @param context
     * @param application
     */
    public void deleteComment(Context context, SnapShowApplication application, final VideoItem itemVideo, final CommentItem comment) {
        // The log line and the view callback both read the video and the comment, so a null in
        // either one ends the call silently: no toast, no request, no animation.
        if (itemVideo == null || comment == null) {
            return;
        }
        Logger2.log(true, TAG, " deleteCommentUserData" +
                "  itemVideo.getId：" + itemVideo.getId() +
                " comment_id " + comment.getId() + "_" + comment.getContent());
        // When offline, a toast is shown and the method returns before the animation starts, so
        // there is nothing to stop later.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        // When no view is attached, null is passed as the load image. onError and onSuccess below
        // both stop the same animation, so every reply ends it.
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // Sends the comment id as the id parameter on the v1 comments endpoint. The String body
        // type means only error_code, error_reason and the log output are used.
        EasyHttp.delete("api/v1/video/comments")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("id", comment.getId() + "")
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "deleteCommentUserData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, TAG, "deleteCommentUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // A successful HTTP exchange is not enough. Only error_code 200 calls
                        // onCommentDelSuccess with the same video and comment objects the caller
                        // passed in; any other code toasts error_reason.
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                view.onCommentDelSuccess(itemVideo, comment);
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * Alias that forwards the same three arguments directly to deleteVideoUser.
     */
    public void deleteUserVideo(Context context, SnapShowApplication application, VideoItem itemVideo) { deleteVideoUser(context, application, itemVideo); }

    /**
     * 删除视频
     *
     * @param context
     * @param application
     */
    public void deleteVideoUser(Context context, SnapShowApplication application, final VideoItem itemVideo) {
        // Uses the non-admin endpoint api/v1/video with the parameter named id. deleteVideo, the
        // admin counterpart, uses api/v1/admin/video with videoid.
        Logger2.log(true, TAG, "setVideoUserDelData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // itemVideo.getId() is read while the request is built, after the network check and after
        // the animation starts.
        EasyHttp.delete("api/v1/video")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("id", itemVideo.getId() + "")
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "setVideoUserDelData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, TAG, "setVideoUserDelData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // A reply counts as a deletion only when the code is 200 and data is
                        // present.
                        if (apiResult.getError_code() == 200) {
                            // A 200 reply with null data is shown as a failure: error_reason is
                            // toasted and onVideoDelSuccess is not called.
                            if (apiResult.getData() == null) {
                                ToastUtil2.showShort(app, apiResult.getError_reason());
                            } else {
                                if (view != null) {
                                    view.onVideoDelSuccess(itemVideo);
                                }
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 上报
     *
     * @param application
     */
    public void postVideoFavorite(SnapShowApplication application, final VideoItem itemVideo) {
        // Connectivity and toasts use the app field rather than a Context argument, so this method
        // needs only the application and the video.
        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil2.showShortRes(app, R.string.toast_network_unavailable);
            return;
        }
        // The body carries itemVideo.isFavorite() unchanged, while putFavorite sends the negation
        // of the same flag to the same endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("favorite", itemVideo.isFavorite());
        } catch (Exception e) {
            // If building the body fails, a parameter-error toast is shown and the method returns
            // before the animation starts or any request is sent.
            e.printStackTrace();
            ToastUtil2.showShort(app, app.getString(R.string.toast_exception_http_param));
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // PUT to the video's favorite endpoint with the video id in the path. The declared reply
        // type is a VideoItem list, but only its log output is used.
        EasyHttp.put("api/v1/video/" + itemVideo.getId() + "/favorite")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<List<VideoItem>>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log("!!! setReportData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                        // Neither success nor error reaches the view. Both only log and stop the
                        // animation, so error_code is never checked here.
                        Logger2.log("!!! setReportData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                    }
                });
    }

    /**
     * Public entry point. It starts with retried set to false, so a 410 reply can cause exactly
     * one repeat.
     */
    public void getSingleVideo(Context context, SnapShowApplication application, final int videoid) {
        getSingleVideo(context, application, videoid, false);
    }

    /**
     * This overload does the work. The retried flag limits a 410 reply to a single re-entry, and
     * the same context, application and id are reused on that retry.
     */
    private void getSingleVideo(Context context, SnapShowApplication application, final int videoid, final boolean retried) {
        Logger2.log(true, TAG, "getSingleVideoData：" + videoid);
        // When offline, the animation is stopped even though this call has not started it, and no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // The v2 path embeds the id directly, for example id 37 gives api/v2/video/37. No query
        // parameters are added.
        String url = "api/v2/video/" + videoid;
        EasyHttp.get(url)
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<VideoItem>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getSingleVideoData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // Exception code 418 also calls onUserProhibit. Unlike the list requests,
                        // the error toast is still shown for 418.
                        if (view != null && ex.getCode() == 418) {
                            view.onUserProhibit();
                        }
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<VideoItem> apiResult) {
                        Logger2.log(true, TAG, "getSingleVideoData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Error code 410 re-issues the same request once with the same arguments,
                        // and the loading indicator stays up across that retry. Any other code,
                        // or a second 410, hides the loading indicator and passes the data, which
                        // may be null, to the view.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getSingleVideo(context, application, videoid, true);
                        } else {
                            AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                            if (view != null) {
                                view.onSingleVideoSuccess(apiResult.getData());
                            }
                            // Once the view has its data, a non-200 code still shows error_reason,
                            // so the view can receive null data and a toast together.
                            if (apiResult.getError_code() != 200) {
                                // Code 419 calls onIdolProhibit before the toast. Code 418, by
                                // contrast, arrives through onError as an exception code.
                                if (view != null && apiResult.getError_code() == 419) {
                                    view.onIdolProhibit();
                                }
                                ToastUtil2.showShort(app, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * 我的视频列表
     *
     * @param context
     * @param application
     */
    public void getIdolVideoList(Context context, SnapShowApplication application, boolean isLoadMore, int into_mode, final int idolId, int lastid, int limit) {
        // into_mode selects the endpoint. Mode 3 is the profile favorites list, mode 4 is the
        // profile's own videos, and any other value reads the square video list for idolId, which
        // only that last case uses.
        getIdolVideoList(context, application, isLoadMore, into_mode, idolId, lastid, limit, false);
    }

    /**
     * Private overload carrying retried. Every branch re-enters it with identical arguments on a
     * first 410, and none of the branches shows a loading animation.
     */
    private void getIdolVideoList(Context context, SnapShowApplication application, boolean isLoadMore, int into_mode, final int idolId, int lastid, int limit, final boolean retried) {
        Logger2.log(true, TAG, "getIdolVideoData " +
                " loadMore：" + isLoadMore + " into_mode：" + into_mode +
                " idolId：" + idolId +
                " lastid：" + lastid +
                " limit：" + limit);
        // When offline, only a toast appears. No view callback runs, so the view hears nothing
        // about this page request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        // Favorites branch. The three branches share headers, paging and handling, and only their
        // URL and log text differ.
        if (into_mode == 3) {
            String url = "api/v1/profile/favorites";
            // lastid and limit travel as string query values, for example 0 and 20 become "0" and
            // "20".
            EasyHttp.get(url)
                    .config(HttpConfig.defaults())
                    .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                    .params("lastid", String.valueOf(lastid))
                    .params("limit", String.valueOf(limit))
                    .execute(new HttpCallback<List<VideoItem>>() {
                        // On a transport or API exception the view gets no onVideoSuccess call at
                        // all, only the 418 or toast handling below.
                        @Override
                        public void onError(ApiException ex) {
                            Logger2.log(true, TAG, "我赞过的视频列表 EasyHttp_onError ApiException：" + ex.getMessage());
                            if (view != null && ex.getCode() == 418) {
                                view.onUserProhibit();
                            }

                            // Code 418 calls onUserProhibit and suppresses the generic toast.
                            // Every other exception code shows the toast.
                            if (ex.getCode() != 418) {
                                ToastUtils.showApiExceptionToast(app, ex);
                            }
                        }

                        @Override
                        public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                            Logger2.log(true, TAG, "我赞过的视频列表 EasyHttp_onSuccess apiResult：" + apiResult.toString());
                            // 410 repeats the list request once with the same paging values.
                            // Otherwise onVideoSuccess is always delivered, with null data
                            // possible, before any non-200 handling runs.
                            if (apiResult.getError_code() == 410 && !retried) {
                                getIdolVideoList(context, application, isLoadMore, into_mode, idolId, lastid, limit, true);
                            } else {
                                // isLoadMore is returned to the view unchanged together with the
                                // list, so both values come from the same call.
                                if (view != null) {
                                    view.onVideoSuccess(isLoadMore, apiResult.getData());
                                }
                                if (apiResult.getError_code() != 200) {
                                    if (view != null && apiResult.getError_code() == 419) {
                                        view.onIdolProhibit();
                                    }
                                    ToastUtil2.showShort(app, apiResult.getError_reason());
                                }
                            }
                        }
                    });
        } else if (into_mode == 4) {
            // Mode 4 reads the profile's own videos with the same paging parameters and the same
            // 418, 410 and 419 handling as the favorites branch.
            String url = "api/v1/profile/video";
            EasyHttp.get(url)
                    .config(HttpConfig.defaults())
                    .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                    .params("lastid", String.valueOf(lastid))
                    .params("limit", String.valueOf(limit))
                    .execute(new HttpCallback<List<VideoItem>>() {
                        @Override
                        public void onError(ApiException ex) {
                            Logger2.log(true, TAG, "我的视频列表 EasyHttp_onError ApiException：" + ex.getMessage());
                            if (view != null && ex.getCode() == 418) {
                                view.onUserProhibit();
                            }

                            if (ex.getCode() != 418) {
                                ToastUtils.showApiExceptionToast(app, ex);
                            }
                        }

                        @Override
                        public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                            Logger2.log(true, TAG, "我的视频列表 EasyHttp_onSuccess apiResult：" + apiResult.toString());
                            // The retry repeats mode 4 with the same lastid and limit, so the page
                            // requested does not change between attempts.
                            if (apiResult.getError_code() == 410 && !retried) {
                                getIdolVideoList(context, application, isLoadMore, into_mode, idolId, lastid, limit, true);
                            } else {
                                if (view != null) {
                                    view.onVideoSuccess(isLoadMore, apiResult.getData());
                                }
                                if (apiResult.getError_code() != 200) {
                                    if (view != null && apiResult.getError_code() == 419) {
                                        view.onIdolProhibit();
                                    }
                                    ToastUtil2.showShort(app, apiResult.getError_reason());
                                }
                            }
                        }
                    });
        } else {
            // Every into_mode other than 3 and 4, including 0 or negative values, reaches this
            // branch. idolId is embedded in the v8 path, for example 12 gives
            // api/v8/square/12/video.
            String url = "api/v8/square/" + idolId + "/video";
            EasyHttp.get(url)
                    .config(HttpConfig.defaults())
                    .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                    .params("lastid", String.valueOf(lastid))
                    .params("limit", String.valueOf(limit))
                    .execute(new HttpCallback<List<VideoItem>>() {
                        @Override
                        public void onError(ApiException ex) {
                            Logger2.log(true, TAG, "偶像空间视频列表 EasyHttp_onError ApiException：" + ex.getMessage());
                            if (view != null && ex.getCode() == 418) {
                                view.onUserProhibit();
                            }

                            if (ex.getCode() != 418) {
                                ToastUtils.showApiExceptionToast(app, ex);
                            }
                        }

                        @Override
                        public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                            Logger2.log(true, TAG, "偶像空间视频列表 EasyHttp_onSuccess apiResult：" + apiResult.toString());
                            // Same single 410 repeat as the other branches, keeping into_mode and
                            // idolId as they were.
                            if (apiResult.getError_code() == 410 && !retried) {
                                getIdolVideoList(context, application, isLoadMore, into_mode, idolId, lastid, limit, true);
                            } else {
                                if (view != null) {
                                    view.onVideoSuccess(isLoadMore, apiResult.getData());
                                }
                                if (apiResult.getError_code() != 200) {
                                    if (view != null && apiResult.getError_code() == 419) {
                                        view.onIdolProhibit();
                                    }
                                    ToastUtil2.showShort(app, apiResult.getError_reason());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 删除评论回复
     *
     * @param context
     * @param application
     * @param comment
     * @param replay
     */
    public void deleteReplay(Context context, SnapShowApplication application, final CommentItem comment, final CommentItem replay) {
        // Both the parent comment and the reply are required. A null in either ends the call
        // without a toast or request.
        if (comment == null || replay == null) {
            return;
        }
        Logger2.log(true, TAG, "deleteReplayUserData " +
                " comment_id " + comment.getId() + "_" + comment.getContent() +
                " replay_id " + replay.getId() + "_" + replay.getContent());

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // Only the reply's id is sent, in the v2 path. The parent comment is used only for logging
        // and for the view callback.
        EasyHttp.delete("api/v2/comments/" + replay.getId())
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<CommentItem>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "deleteReplayUserData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<CommentItem> apiResult) {
                        Logger2.log(true, TAG, "deleteReplayUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // On 200, the response's CommentItem, which may be null, is passed as the
                        // third argument next to the original comment and reply.
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                view.onReplayDelSuccess(comment, replay, apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 删除评论
     *
     * @param context
     * @param application
     */
    public void deleteCommentAdmin(Context context, SnapShowApplication application, final VideoItem itemVideo, final CommentItem comment) {
        // Admin counterpart of deleteComment: the same guards and view callback, but the admin
        // endpoint and the parameter name commentid instead of id.
        if (itemVideo == null || comment == null) {
            return;
        }
        Logger2.log(true, TAG, "deleteCommentAdminData" +
                "  itemVideo.getId：" + itemVideo.getId() +
                " comment_id " + comment.getId() + "_" + comment.getContent());
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // The comment id is sent under commentid. The video is not sent at all and is only logged
        // and passed back to the view.
        EasyHttp.delete("api/v1/admin/comments")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("commentid", comment.getId() + "")
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "deleteCommentAdminData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, TAG, "deleteCommentAdminData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                view.onCommentDelSuccess(itemVideo, comment);
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 删除视频
     *
     * @param context
     * @param application
     */
    public void deleteVideo(Context context, SnapShowApplication application, final VideoItem itemVideo) {
        // Admin counterpart of deleteVideoUser, with the same 200-plus-data rule for success.
        Logger2.log(true, TAG, "setVideoDelData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // The admin endpoint expects the id under videoid, not id.
        EasyHttp.delete("api/v1/admin/video")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("videoid", itemVideo.getId() + "")
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "setVideoDelData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, TAG, "setVideoDelData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // As in deleteVideoUser, a 200 reply without data is toasted as a failure
                        // instead of removing the video from the view.
                        if (apiResult.getError_code() == 200) {
                            if (apiResult.getData() == null) {
                                ToastUtil2.showShort(app, apiResult.getError_reason());
                            } else {
                                if (view != null) {
                                    view.onVideoDelSuccess(itemVideo);
                                }
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 删除评论回复
     *
     * @param context
     * @param application
     * @param comment
     * @param replay
     */
    public void deleteReplayAdmin(Context context, SnapShowApplication application, final CommentItem comment, final CommentItem replay) {
        // Admin counterpart of deleteReplay. Only the path gains the admin segment, and the guards
        // and callbacks match.
        if (comment == null || replay == null) {
            return;
        }
        Logger2.log(true, TAG, "deleteReplayAdminData " +
                " comment_id " + comment.getId() + "_" + comment.getContent() +
                " replay_id " + replay.getId() + "_" + replay.getContent());

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // The reply id again forms the last path segment, and no body or parameters are sent.
        EasyHttp.delete("api/v2/admin/comments/" + replay.getId())
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<CommentItem>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "deleteReplayAdminData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<CommentItem> apiResult) {
                        Logger2.log(true, TAG, "deleteReplayAdminData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                view.onReplayDelSuccess(comment, replay, apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }


    /**
     * 评论回复
     *
     * @param context
     * @param application
     * @param content
     */
    public void postComment(Context context, SnapShowApplication application, final VideoItem itemVideo, String content, final CommentItem comment, final CommentItem replay, final boolean isOnlyKeyboard) {
        // The log treats a null comment or replay as "0_null" but reads itemVideo.getId(), so
        // itemVideo must be non-null before anything else runs.
        Logger2.log(true, TAG, "postCommentData" +
                "  itemVideo.getId：" + itemVideo.getId() +
                " content：" + content +
                " comment_id " + (comment == null ? "0_null" : comment.getId() + "_" + comment.getContent()) +
                " replay_id " + (replay == null ? "0_null" : replay.getId() + "_" + replay.getContent()));

        // Connectivity is checked before the body is built, so an offline attempt has no effect on
        // statistics.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            // parentid takes the most specific target: a reply wins over its comment, and with
            // neither set no parentid key is sent. For example, replay id 42 with comment id 7
            // sends parentid 42.
            if (replay != null) {
                jsonObject.put("parentid", replay.getId());
            } else if (comment != null) {
                jsonObject.put("parentid", comment.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        Logger2.log(true, TAG, "postCommentData  post json：" + jsonObject);
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // The comment statistic is sent before the request, so an attempt is counted even if the
        // post later fails.
        StatisticsHelper.sendStatistics(app, StatisticsHelper.videoPlaybackStatus, StatisticsHelper.videoCommentCount, "" + itemVideo.getId());
        EasyHttp.post("api/v2/video/" + itemVideo.getId() + "/comments")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<CommentItem>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "postCommentData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<CommentItem> apiResult) {
                        Logger2.log(true, TAG, "postCommentData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // onCommentSuccess receives the caller's video, comment and replay, the
                        // new CommentItem from the response, and isOnlyKeyboard exactly as passed
                        // in.
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                view.onCommentSuccess(itemVideo, comment, replay, apiResult.getData(), isOnlyKeyboard);
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 关注/取消关注
     *
     * @param context
     * @param application
     * @param itemVideo
     */
    public void putFollow(Context context, final SnapShowApplication application, final IdolInfo itemVideo) {
        // The IdolInfo argument is named itemVideo. The request asks for the opposite of its
        // current followed flag, and the flag changes locally only after a 200 reply.
        Logger2.log(true, TAG, "putFollowData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, isFollowed true sends follow:false, which asks the server to unfollow.
            jsonObject.put("follow", !itemVideo.isFollowed());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        EasyHttp.put("api/v2/idol/" + itemVideo.getId() + "/follow")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<FollowData>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "putFollowData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<FollowData> apiResult) {
                        Logger2.log(true, TAG, "putFollowData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // The local state changes only on 200 and only while a view is attached.
                        // With no view, the IdolInfo keeps its old flag and count.
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                // The flag is flipped after the server confirms, not before the
                                // request, so a failed request leaves the object as it was.
                                itemVideo.setFollowed(!itemVideo.isFollowed());
                                if (apiResult.getData() != null) {
                                    // A negative follow_count is clamped to 0, for example -1
                                    // stores 0 and 15 stores 15. With null data the old count
                                    // stays.
                                    itemVideo.setFollow_user_count(apiResult.getData().getFollow_count() < 0? 0 : apiResult.getData().getFollow_count());
                                }
                                view.onFollowSuccess(itemVideo);
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 喜欢/取消喜欢
     *
     * @param context
     * @param application
     * @param itemVideo
     */
    public void putFavorite(Context context, final SnapShowApplication application, final VideoItem itemVideo) {
        // Toggles the favorite state. The view is told of success, but the VideoItem flag is not
        // changed here.
        Logger2.log(true, TAG, "putFavoriteData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the negation of the current flag, for example isFavorite false sends
            // favorite:true.
            jsonObject.put("favorite", !itemVideo.isFavorite());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        EasyHttp.put("api/v1/video/" + itemVideo.getId() + "/favorite")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "putFavoriteData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, TAG, "putFavoriteData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // Only error_code 200 counts as success. Any other code toasts
                        // error_reason and sends no statistic.
                        if (apiResult.getError_code() == 200) {
                            if (view != null) {
                                view.onFavoriteSuccess(itemVideo);
                            }
                            // The flag is read after onFavoriteSuccess has run, so any change the
                            // view makes to it decides whether the like statistic is sent.
                            if (!itemVideo.isFavorite()) {
                                StatisticsHelper.sendStatistics(app, StatisticsHelper.videoPlaybackStatus, StatisticsHelper.videoLikeCount, "" + itemVideo.getId());
                            }

                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * Alias that forwards its four arguments unchanged to postVideoWatch.
     */
    public void reportPlayRecord(Context context, SnapShowApplication application, VideoItem itemVideo, int total) { postVideoWatch(context, application, itemVideo, total); }

    /**
     * 播放视频上报
     *
     * @param context
     * @param application
     * @param itemVideo
     * @param total
     */
    public void postVideoWatch(Context context, SnapShowApplication application, final VideoItem itemVideo, int total) {
        // Fire-and-forget report: no loading animation, and neither callback reaches the view.
        Logger2.log(true, TAG, "postVideoWatchData  itemVideo.getId：" + itemVideo.getId() + " total：" + total);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // total is posted as a JSON number under the key total.
            jsonObject.put("total", total);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // The statistic label joins the id and total with an underscore, for example id 105 and
        // total 3 give "105_3". It is sent before the request, whatever the request's outcome.
        StatisticsHelper.sendStatistics(app, StatisticsHelper.videoPlaybackStatus, StatisticsHelper.videoPlayCount, "" + itemVideo.getId() + "_" + total);

        EasyHttp.post("api/v1/video/" + itemVideo.getId() + "/watch")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<String>() {
                    // Errors are only logged. No toast appears for a failed watch report.
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "postVideoWatchData EasyHttp_onError ApiException：" + ex.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, TAG, "postVideoWatchData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                    }
                });
    }

    /**
     * 购买数据
     *
     * @param application
     */
    public void getSquareIdolStatus(final SnapShowApplication application, final VideoItem itemVideo, int id) {
        // Whenever a view is attached, exactly one onIdolStatus call results: null when offline or
        // on error, otherwise the response data, which may be null. error_code is not inspected.
        Logger2.log(true, TAG, "getSquareIdolStatusData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (view != null) {
                view.onIdolStatus(itemVideo, null);
            }
            return;
        }
        // The id parameter selects the square endpoint, and itemVideo is only handed back to the
        // view.
        String url = "api/v8/square/" + id + "/status";
        EasyHttp.get(url)
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<IdolPayStatus>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getSquareIdolStatusData EasyHttp_onError ApiException：" + ex.getMessage());
                        if (view != null) {
                            view.onIdolStatus(itemVideo, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<IdolPayStatus> apiResult) {
                        Logger2.log(true, TAG, "getSquareIdolStatusData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (view != null) {
                            // Even a non-200 reply delivers its data as is, so the view has to
                            // handle a null or partial status.
                            view.onIdolStatus(itemVideo, apiResult.getData());
                        }
                    }
                });
    }

    /**
     * 获取关注关系列表
     *
     * @param application
     */
    public void getRelationList(final SnapShowApplication application, final boolean isOnlyKeyboard, final VideoItem itemVideo, final CommentItem comment, final CommentItem replay) {
        // Public entry point starting with retried false, so a 410 reply repeats the lookup at
        // most once.
        getRelationList(application, isOnlyKeyboard, itemVideo, comment, replay, false);
    }

    /**
     * Looks up the viewer's relation to the owner of the replied-to comment. Every exit that
     * reaches the view goes through onRelationList, with a null relation when nothing is found.
     */
    private void getRelationList(final SnapShowApplication application, final boolean isOnlyKeyboard, final VideoItem itemVideo, final CommentItem comment, final CommentItem replay, final boolean retried) {
        Logger2.log(true, TAG, "getRelationListData userInfo：");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (view != null) {
                view.onRelationList(isOnlyKeyboard, itemVideo, comment, replay, null);
            }
            return;
        }
        // The user to look up is the reply's owner if its id is positive, otherwise the comment's
        // owner. For example, a reply whose owner id is 0 falls back to the comment owner.
        int userid = 0;
        if (replay != null && replay.getOwner() != null && replay.getOwner().getId() > 0) {
            userid = replay.getOwner().getId();
        } else if (comment != null && comment.getOwner() != null && comment.getOwner().getId() > 0) {
            userid = comment.getOwner().getId();
        }
        // When no owner has a positive id and a view is attached, the view gets a null relation
        // and no request is sent.
        if (userid <= 0) {
            if (view != null) {
                view.onRelationList(isOnlyKeyboard, itemVideo, comment, replay, null);
                return;
            }
        }
        Logger2.log(true, TAG, "getRelationListData  uids：" + userid);
        final int uids = userid;
        // uids carries a single id as a string, for example "58".
        EasyHttp.get("api/v9/relation/query")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("uids", "" + uids)
                .execute(new HttpCallback<List<UserRelation>>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getRelationListData EasyHttp_onError ApiException：" + ex.getMessage());
                        if (view != null) {
                            view.onRelationList(isOnlyKeyboard, itemVideo, comment, replay, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<UserRelation>> apiResult) {
                        Logger2.log(true, TAG, "getRelationListData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A first 410 reruns the whole lookup once, including the owner
                        // selection and the network check.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getRelationList(application, isOnlyKeyboard, itemVideo, comment, replay, true);
                        } else {
                            // relation stays null for a non-200 code, null data or an empty list.
                            // Otherwise the list is searched for the queried id.
                            UserRelation relation = null;
                            if (apiResult.getError_code() == 200) {
                                if (apiResult.getData() != null) {
                                    if (apiResult.getData().size() > 0) {
                                        // Every entry is checked, so if several carry the queried
                                        // userid the last one wins. Entries for other users are
                                        // ignored.
                                        for (UserRelation val : apiResult.getData()) {
                                            if (uids == val.getUserid()) {
                                                relation = val;
                                            }
                                        }
                                    }
                                }
                            }
                            if (view != null) {
                                view.onRelationList(isOnlyKeyboard, itemVideo, comment, replay, relation);
                            }
                        }
                    }
                });
    }

    /**
     * 设置关系
     *
     * @param application
     */
    public void putRelationUser(final SnapShowApplication application, final int userId, final boolean isFollowed) {
        // Public entry point starting with retried false, so a 410 reply can repeat the update at
        // most once.
        putRelationUser(application, userId, isFollowed, false);
    }

    /**
     * Sets the follow relation to the user with userId. Every outcome ends in a toast, and the
     * view gets no data callback.
     */
    private void putRelationUser(final SnapShowApplication application, final int userId, final boolean isFollowed, final boolean retried) {
        Logger2.log(true, TAG, "putRelationUserData  userInfo：");
        // When offline, the animation is stopped and a toast is shown. This method's toasts go
        // through ToastUtils rather than ToastUtil2.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The body asks for the opposite of isFollowed along with the target id, for example
            // isFollowed true and userId 9 send follow:false and user_id:9.
            jsonObject.put("follow", !isFollowed);
            jsonObject.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        EasyHttp.put("api/v9/relation/set")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserRelation>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "putRelationUserData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserRelation> apiResult) {
                        Logger2.log(true, TAG, "putRelationUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // On a first 410 the loading indicator is left up while the request repeats
                        // once. Every other outcome, including code 200, shows error_reason as a
                        // toast.
                        if (apiResult.getError_code() == 410 && !retried) {
                            putRelationUser(application, userId, isFollowed, true);
                        } else {
                            AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                            ToastUtils.showToastShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 获取广告
     *
     * @param application
     */
    public void getVideoTips(final SnapShowApplication application, final VideoItem itemVideo) {
        // Public entry point starting with retried false. The private overload allows one repeat
        // for exception code 1011 or reply code 410.
        getVideoTips(application, itemVideo, false);
    }

    /**
     * Fetches tips for a video without a loading animation. When a view is attached, it always
     * ends in one onVideoTips call, with null tips on any failure.
     */
    private void getVideoTips(final SnapShowApplication application, final VideoItem itemVideo, final boolean retried) {
        Logger2.log(TAG + "getVideoTipsData itemVideo：" + itemVideo.toString());

        // When offline and a view is attached, the view gets null tips and no toast appears. The
        // toast is shown only when no view is attached.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (view != null) {
                view.onVideoTips(itemVideo, null);
            } else {
                ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            }
            return;
        }
        // The video id travels as the videoid query parameter on the v11 endpoint.
        EasyHttp.get("api/v11/video/tips")
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("videoid", "" + itemVideo.getId())
                .execute(new HttpCallback<List<VideoTip>>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getVideoTipsData EasyHttp_onError ApiException：" + ex.getMessage());

                        // The code 1011 at the HTTP-error level retries the tips request once, just
                        // as 410 does in a successful response. Every other failure hands the view
                        // null tips.
                        if (ex.getCode() == 1011 && !retried) {
                            getVideoTips(application, itemVideo, true);
                        } else {
                            if (view != null) {
                                view.onVideoTips(itemVideo, null);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<VideoTip>> apiResult) {
                        Logger2.log(true, TAG, "getVideoTipsData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            getVideoTips(application, itemVideo, true);
                        } else {
                            // After the retry check, any code, 200 or not, passes its data to the
                            // view without a toast.
                            if (view != null) {
                                view.onVideoTips(itemVideo, apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 分享
     *
     * @param application
     */
    public void getShareData(final Activity activity, final SnapShowApplication application, final VideoItem itemVideo, final ShareType shareType, final String umengShareType) {
        // The share info must be fetched successfully before anything is shared or downloaded, and
        // the animation covers only this request.
        Logger2.log(true, TAG, "getShareData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil2.showShortRes(activity, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(view == null? null : view.getLoadImage());
        // The share endpoint embeds the video id, for example 105 gives api/v1/video/105/share.
        String url = "api/v1/video/" + itemVideo.getId() + "/share";
        EasyHttp.get(url)
                .config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<ShareInfo>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getShareData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(app, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<ShareInfo> apiResult) {
                        Logger2.log(true, TAG, "getShareData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(view == null? null : view.getLoadImage());
                        // Both a non-200 code and a 200 reply without data end in an error_reason
                        // toast, with no sharing.
                        if (apiResult.getError_code() == 200) {
                            if (apiResult.getData() == null) {
                                ToastUtil2.showShort(app, apiResult.getError_reason());
                            } else {
                                // An empty or null umengShareType means the video file itself is
                                // shared through saveVideoFile with isOnlySave false and
                                // shareType. Otherwise the fetched ShareInfo goes to
                                // shareUmengPlatform, and shareType is not used.
                                if (TextUtils.isEmpty(umengShareType)) {
                                    saveVideoFile(activity, itemVideo, false, shareType);
                                } else {
                                    SharePlatformTools.shareUmengPlatform(activity, apiResult.getData(), umengShareType, null);
                                }
                            }
                        } else {
                            ToastUtil2.showShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * Alias that forwards its arguments unchanged to saveVideoFile.
     */
    public void downloadVideo(Activity activity, VideoItem itemVideo, boolean isOnlySave, ShareType shareType) { saveVideoFile(activity, itemVideo, isOnlySave, shareType); }

    /**
     * 保存视频
     *
     * @param activity
     * @param shareType
     */
    public void saveVideoFile(final Activity activity, final VideoItem itemVideo, final boolean isOnlySave, final ShareType shareType) {
        // Everything that prepares paths and starts the download sits in one try block, so an
        // exception there ends in onDownloadFail. The listener callbacks run later, outside this
        // block.
        try {
            // When offline, this method shows the network-exception string rather than the
            // network-unavailable one used elsewhere.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtil2.showShortRes(activity, R.string.toast_network_exception);
            } else {
                String videoUrl = itemVideo.getUrl();
                // The file name is the last path segment of the video URL. It names both the album
                // copy and the temp copy, which ties the two together.
                String fileName = new File(videoUrl).getName();
                // All album locations are built from the external storage root returned by
                // Environment.
                String basePath = Environment.getExternalStorageDirectory().getPath();

                // 检查目录是否存在
                String saveDir = basePath + File.separator + "DCIM" + File.separator + "Camera"
                        + File.separator;
                // On devices whose fingerprint or brand contains the checked substring, an
                // existing top-level folder with the localized camera name in the code replaces
                // DCIM/Camera.
                File vivoCameraDir = new File(basePath + File.separator + "相机");
                if ((Build.FINGERPRINT.toLowerCase().contains("vivo") ||
                        Build.BRAND.toLowerCase().contains("vivo")) && vivoCameraDir.exists()) {
                    saveDir = basePath + File.separator + "相机" + File.separator;
                }
                // When the chosen folder is missing, a folder named AvatarMaker under the storage
                // root is used instead and created if absent.
                if (!new File(saveDir).exists()) {
                    saveDir = basePath + File.separator + "AvatarMaker" + File.separator;
                    Logger2.log("!!! temp:" + saveDir);
                    File temps = new File(saveDir);
                    if (!new File(saveDir).exists()) {
                        temps.mkdirs();
                    }
                }
                // An album file longer than 10 bytes counts as already saved and is reused without
                // downloading. A file of 10 bytes or less, such as the empty placeholder created
                // below, is treated as missing.
                final File file = new File(saveDir + fileName);
                if (file.exists() && file.length() > 10) {
                    // 存在
                    if (isOnlySave) {
                        // Save-only just confirms. Sharing uses the existing file for Share_Douyin
                        // or Share_Kwai, and any other share type does nothing.
                        ToastUtil2.showShortRes(activity, R.string.toast_save_success);
                    } else {
                        if (shareType == ShareType.Share_Douyin) {
                            SharePlatformTools.shareTiktok(activity, true, file.getAbsolutePath());
                        } else if (shareType == ShareType.Share_Kwai) {
                            SharePlatformTools.shareKwaiPlatform(activity, file.getAbsolutePath(), "", "", false, "");
                        }
                    }
                } else {
                    // 不存在
                    if (isOnlySave) {
                        // For save-only, an empty placeholder is created at the album path before
                        // downloading. saveMediaToAlbum later writes the downloaded bytes into it.
                        file.createNewFile();
                    }
                    // The temp copy lives in the TEMP directory from StorageDirs under the same
                    // file name as the album copy.
                    String tempPath = StorageDirs.getInstance().getDirPath(app, StorageDirs.DirType.TEMP) + fileName;
                    final File tempFile = new File(tempPath);

                    // For sharing, a temp file over 10 bytes from an earlier download is shared
                    // directly. Save-only always downloads again into the temp file, even when one
                    // already exists.
                    if (!isOnlySave && tempFile.exists() && tempFile.length() > 10) {
                        if (shareType == ShareType.Share_Douyin) {
                            SharePlatformTools.shareTiktok(activity, true, tempFile.getAbsolutePath());
                        } else if (shareType == ShareType.Share_Kwai) {
                            SharePlatformTools.shareKwaiPlatform(activity, tempFile.getAbsolutePath(), "", "", false, "");
                        }
                    } else {
                        // onDownloadStart is called with the download message and true. The same
                        // callback is reused with false once the album copy starts.
                        if (view != null) {
                            view.onDownloadStart(activity.getString(R.string.loading_download_video), true);
                        }
                        // The task records the source URL, the temp file as its target and status
                        // 0 before it is registered.
                        DownloadTask downloadTask = new DownloadTask();
                        downloadTask.setUrl(videoUrl);
                        downloadTask.setPath(tempFile.getAbsolutePath());
                        downloadTask.setStatus(0);
                        // The task returned by addTask replaces the local one, and its id and URL
                        // are what the duplicate check and startTask use.
                        downloadTask = DownloadManager2.getInstance().addTask(downloadTask, downloadTask.getTag());
                        // 已在下载中则不再重复启动
                        if (DownloadManager2.getInstance().isDownloading(downloadTask.getId(), downloadTask.getUrl())) {
                            return;
                        }

                        Logger2.log("!!! Video下载 onFinish 文件地址： tempPath: " + tempFile.getAbsolutePath() + " videoUrl: " + videoUrl);
                        // Starts the download by task id. The listener below turns download events
                        // into view callbacks and, when finished, into either saving or sharing.
                        DownloadManager2.getInstance().startTask(downloadTask.getId(),
                                new DownloadListener() {
                                    @Override
                                    public void onStart(int id, long offset, long total, int speed) {
                                        // onStart only logs the offset and total in raw bytes and
                                        // in formatted sizes. The view hears nothing until
                                        // progress arrives.
                                        Logger2.log("!!! Video下载 onStart " +
                                                " 当前下载 long：" + offset + " size：" + NumberUtils.formatFileSize(offset, false) +
                                                " 总需下载 long：" + total + " size：" + NumberUtils.formatFileSize(total, false));
                                    }

                                    @Override
                                    public void onProgress(int id, long offset, long total, long speed, float progress) {
                                        Logger2.log("!!! Video下载 onProgress " +
                                                "当前下载 long：" + offset + " size：" + NumberUtils.formatFileSize(offset, false) +
                                                " 总需下载 long：" + total + " size：" + NumberUtils.formatFileSize(total, false) +
                                                " 时速 long：" + speed + " size：" + NumberUtils.formatFileSize(speed, false) +
                                                " 进度：" + progress);
                                        // The float progress is truncated to an int for the view,
                                        // for example 42.9 becomes 42. Its scale comes from the
                                        // download manager.
                                        if (view != null) {
                                            view.onDownloadProgress((int) progress);
                                        }
                                    }

                                    @Override
                                    public void onFinish(int id, String path) {
                                        Logger2.log("!!! Video下载 onFinish 文件地址：" + path + " getSpeed: " + DownloadManager2.getInstance().getSpeed(id));
                                        // With isOnlySave, the downloaded temp path is copied into
                                        // the album file. onDownloadSuccess is not called in that
                                        // branch; saveMediaToAlbum reports through onSaveSuccess
                                        // or onSaveFail instead.
                                        if (isOnlySave) {
                                            if (view != null) {
                                                view.onDownloadStart(activity.getString(R.string.loading_save_to_album), false);
                                            }
                                            // The source is the path the download manager reports,
                                            // and the destination is the album File computed
                                            // before the download began.
                                            saveMediaToAlbum(ResourceType.Res_Video, path, file);
                                        } else {
                                            // For sharing, the view is told the download finished
                                            // and the downloaded path is shared directly, with no
                                            // album copy.
                                            if (view != null) {
                                                view.onDownloadSuccess();
                                            }
                                            // Only Share_Douyin and Share_Kwai trigger a share,
                                            // and other types end after onDownloadSuccess.
                                            if (shareType == ShareType.Share_Douyin) {
                                                SharePlatformTools.shareTiktok(activity, true, path);
                                            } else if (shareType == ShareType.Share_Kwai) {
                                                SharePlatformTools.shareKwaiPlatform(activity, path, "", "", false, "");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(BaseDownloadTask task, Throwable throwable) {
                                        // A download error tells the view first, then removes the
                                        // placeholder and temp file.
                                        Logger2.log("!!! Video下载 下载异常  异常描述：" + throwable.toString());
                                        if (view != null) {
                                            view.onDownloadFail();
                                        }
                                        // This deletes the empty album placeholder and any partial
                                        // temp file at tempPath, so the next attempt downloads
                                        // again.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        if (tempFile.exists()) {
                                            tempFile.delete();
                                        }

                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            // A synchronous failure, for example from createNewFile or addTask, is logged and
            // reported as onDownloadFail.
            e.printStackTrace();
            if (view != null) {
                view.onDownloadFail();
            }
        }
    }

    /**
     * 保存资源
     *
     * @param type
     * @param path
     * @param file
     */
    public void saveMediaToAlbum(final ResourceType type, final String path, final File file) {
        // The copy and the MediaStore work run on Schedulers.io, and results are observed on the
        // main thread, so the view callbacks run on the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                // Copies path into file. try-with-resources closes both streams even when a read
                // or write throws, and such an exception reaches onError as a save failure.
                try (InputStream inputStream = new FileInputStream(path);
                     OutputStream os = new FileOutputStream(file)) {
                    // The buffer holds 1024 bytes, so a 2560-byte source needs three reads of
                    // 1024, 1024 and 512 bytes.
                    byte[] buf = new byte[1024];
                    int bytesRead = 0;
                    // read returns -1 at end of stream, which ends the loop. Each pass writes
                    // exactly the bytes just read.
                    while ((bytesRead = inputStream.read(buf)) > 0) {
                        os.write(buf, 0, bytesRead);
                    }
                    os.flush();
                }
                // Videos are inserted into MediaStore directly with an explicit video/mp4 MIME
                // type. Photos are handed to the media scanner.
                if (type == ResourceType.Res_Video) {
                    // Only an existing file is inserted, and its SIZE is taken after the copy, so
                    // it matches the copied length. Types other than video and photo are copied
                    // but not registered.
                    if (file.exists()) {
                        ContentValues values = new ContentValues();
                        // DATA holds the absolute path of the album file, while TITLE and
                        // DISPLAY_NAME both use its bare name.
                        values.put(MediaStore.Video.VideoColumns.DATA, file.getPath());
                        values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
                        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
                        // The insert goes through the application's content resolver, and the
                        // returned Uri is not kept.
                        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                } else if (type == ResourceType.Res_Photo) {
                    // Photos are registered by scanning the path with no MIME type and no
                    // completion listener, so the stream completes without waiting for the scan to
                    // finish.
                    MediaScannerConnection.scanFile(app, new String[]{file.getPath()}, null, null);
                }
                // One empty string is emitted and then completion. onNext only logs, so onComplete
                // alone drives the success callback.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The Disposable is not kept, so the save continues even after the
                        // presenter is destroyed.
                        Logger2.log("!!! onSubscribe!");
                    }

                    @Override
                    public void onNext(Object o) {
                        Logger2.log("!!! onNext!");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any exception from the copy or the insert ends here and is reported as
                        // onSaveFail.
                        Logger2.log("!!! onError!");
                        if (view != null) {
                            view.onSaveFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On completion the view receives the album file's path, not the temp path
                        // the download used.
                        System.out.println("!!! onComplete!");
                        if (view != null) {
                            view.onSaveSuccess(file.getPath());
                        }
                    }
                });
    }

}
