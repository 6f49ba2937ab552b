/*
 * Drives a theatre room screen against the HTTP API: toggling an idol follow, checking a user's
 * silence state, asking whether a room is live, loading the finish ranking, logging out of the
 * live server and fetching a live-server token. Each request is built with EasyHttp on
 * HttpConfig's base URL, and its callback reports to mRootView only after checking that it is
 * non-null. Except for toggleFollow, each public request method calls a private overload with a
 * retried flag of false. A 410 code makes that overload call itself once more with the flag set.
 * The constructor stores the injected application, error handler and app manager, and onDestroy
 * clears them, so callbacks that arrive afterwards find application null.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.FollowData;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.LiveFinishData;
import com.cyrifen.show.model.entity.LiveSilenceData;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomServer;
import com.cyrifen.show.ui.ViewContracts.LiveStatusView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * @类名 UnityTheatrePresenter
 * @描述 UNITY 主要进出房间逻辑
 */
@ActivityScope
public class UnityTheatrePresenter extends BasePresenter<LiveStatusView> {

    /**
     * Used for toasts inside callbacks and for the network check in checkSilence; null once
     * onDestroy has run.
     */
    private Application application;
    /**
     * Handed to the storage permission request so its errors go through the shared handler.
     */
    private RxErrorHandler errorHandler;
    private AppManager appManager;
    /**
     * Filled by field injection after the constructor returns, so it cannot be read inside the
     * constructor.
     */
    @Inject
    DataManager dataManager;

    @Inject
    public UnityTheatrePresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    /**
     * Invoked when the lifecycle owner this presenter observes reaches ON_CREATE, so the storage
     * prompt comes up on each creation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        //  请求写文件的权限
        this.requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the references are dropped, so later callbacks
        // see a null application.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * 执行剧院加关注 或 取消关注
     *
     * @param context the context
     */
    public void toggleFollow(Context context, SnapShowApplication app, IdolInfo idolInfo) {
        Logger2.log(TAG + "putFollowData  userInfo：");

        // The network check runs before the idol check, so the offline toast shows even when the
        // idol is null or invalid.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // Returns before the loading animation starts and without calling onTheatreFollow, so the
        // view gets no result for a null idol or an id of zero or below.
        if (idolInfo == null || idolInfo.getId() <= 0) {
            return;
        }

        JSONObject jsonParam = new JSONObject();
        try {
            // The body asks for the opposite of the current state: a followed idol sends false, an
            // unfollowed one sends true.
            jsonParam.put("follow", !idolInfo.isFollowed());
        } catch (Exception e) {
            e.printStackTrace();
            // A parameter failure returns before the animation starts, so there is nothing to
            // stop.
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // Both callbacks stop this animation; a detached view passes null to both start and stop.
        AppUtils.startImageAnimation(mRootView == null ? null : mRootView.getLoadImage());
        // The path carries the idol id, so id 42 becomes api/v2/idol/42/follow, sent as a PUT with
        // the user's token header.
        EasyHttp.put("api/v2/idol/" + idolInfo.getId() + "/follow")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .upJson(jsonParam.toString())
                .execute(new HttpCallback<FollowData>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(TAG + "putFollowData EasyHttp_onError ApiException：" + exception.getMessage());
                        AppUtils.stopImageAnimation(mRootView == null ? null : mRootView.getLoadImage());
                        if (mRootView != null) {
                            // Null tells the view the toggle failed, so it can keep its current
                            // follow state.
                            mRootView.onTheatreFollow(null);
                        }

                        ToastUtils.showApiExceptionToast(application, exception);
                    }

                    @Override
                    public void onSuccess(ApiResult<FollowData> apiResult) {
                        Logger2.log(TAG + "putFollowData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        //隐藏加载等待图
                        AppUtils.stopImageAnimation(mRootView == null ? null : mRootView.getLoadImage());
                        // Only code 200 counts as success here, and unlike the other requests a
                        // 410 is not retried.
                        if (apiResult.getError_code() == 200) {
                            //返回成功
                            idolInfo.setFollowed(!idolInfo.isFollowed());
                            if (apiResult.getData() != null) {
                                // Without data the old follower count is kept, while the follow
                                // flag still flips.
                                idolInfo.setFollow_user_count(apiResult.getData().getFollow_count());
                            }
                            if (mRootView != null) {
                                mRootView.onTheatreFollow(idolInfo);
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.onTheatreFollow(null);
                            }
                            // The server's reason is shown for every code other than 200.
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 获取写文件的权限
     */
    public void requestStoragePermission() {
        // mRootView is read here without a null check, so a view must be attached when this runs;
        // its RxPermissions and the stored error handler drive the request.
        PermissionUtil.requestExternalStorage(new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestPermissionSuccess() {
                //权限成功回调
                Logger2.log(TAG + "PermissionUtil onRequestPermissionSuccess 拿到写文件的权限");
            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedPermissions) {
                //权限失败回调
                mRootView.showMessage("$$$    Request permissions failure");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
                // When the user chose never to be asked again, the view is sent toward the system
                // settings instead.
                mRootView.showSettings("$$$    Need to go to the settings");
            }
        }, mRootView.getRxPermissions(), errorHandler);
    }

    /**
     * 执行检测禁言用户
     */
    public void checkSilence(SnapShowApplication app, RoomData roomData) {
        // Starts with retried false, so at most one extra request follows a 410.
        checkSilence(app, roomData, false);
    }

    /**
     * The retried flag is what stops the repeat after one 410; the recursive call passes true.
     */
    private void checkSilence(SnapShowApplication app, RoomData roomData, boolean retried) {
        Logger2.log(TAG + "getCheckSilenceData ：");

        // After onDestroy no request is sent and the view is not told.
        if (application == null) {
            return;
        }

        // Offline, this returns silently, whereas the other loaders report a result to the view.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            return;
        }

        // roomData must be non-null here; its id picks the theatre whose silence state is read.
        EasyHttp.get("api/v6/theatre/" + roomData.getId() + "/silence")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<LiveSilenceData>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(TAG + "getCheckSilenceData EasyHttp_onError ApiException：" + exception.getMessage());

                        if (mRootView != null) {
                            // Null tells the view no silence data is available.
                            mRootView.onCheckSilence(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<LiveSilenceData> result) {
                        Logger2.log(TAG + "getCheckSilenceData EasyHttp_onSuccess apiResult：" + result.toString());

                        // A 410 code re-issues the same request once with the same arguments; a
                        // second 410 is handled like any other failure.
                        if (result.getError_code() == 410 && !retried) {
                            // The repeat runs the application and network checks again before
                            // sending.
                            checkSilence(app, roomData, true);
                        } else if (result.getError_code() == 200) {
                            //返回成功
                            if (mRootView != null) {
                                mRootView.onCheckSilence(result.getData());
                            }
                        } else {
                            // On codes other than 200 and a first 410 the server's reason is shown
                            // and the view gets null.
                            ToastUtils.showToastShort(application, result.getError_reason());
                            if (mRootView != null) {
                                mRootView.onCheckSilence(null);
                            }
                        }
                    }
                });
    }

    /**
     * 执行检测传入ID是否有直播
     *
     * @param context  the context
     * @param roomData the room data
     */
    public void loadLiveStatus(Context context, RoomData roomData) {
        // Starts with retried false; the view always gets an onLiveStatus call unless a 410 repeat
        // is pending.
        loadLiveStatus(context, roomData, false);
    }

    private void loadLiveStatus(Context context, RoomData roomData, boolean retried) {
        // roomData is read before the network check, so a null room throws here.
        Logger2.log(TAG + "getLiveStatusData id：" + roomData.getId());

        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (mRootView != null) {
                // With no network the room is reported as live, the same answer the error path
                // gives.
                mRootView.onLiveStatus(roomData, true);
            }
            return;
        }

        // This request carries no token header, unlike the other theatre calls.
        EasyHttp.get("api/v6/theatre/" + roomData.getId() + "/dispatch2")
                .baseUrl(HttpConfig.getBaseUrl())
                .execute(new HttpCallback<Boolean>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(TAG + "getLiveStatusData EasyHttp_onError ApiException：" + exception.getMessage());

                        // The error toast is shown before the view is told the room is live.
                        ToastUtils.showApiExceptionToast(application, exception);

                        if (mRootView != null) {
                            mRootView.onLiveStatus(roomData, true);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<Boolean> result) {
                        Logger2.log(TAG + "getLiveStatusData EasyHttp_onSuccess apiResult：" + result.toString());

                        // A 410 code repeats the whole call once, including the network check, with
                        // the same room; any other code, even a failure, is passed to the view as
                        // the live flag.
                        if (result.getError_code() == 410 && !retried) {
                            // The repeat re-checks the network, so going offline in between
                            // reports live through the offline branch.
                            loadLiveStatus(context, roomData, true);
                        } else {
                            // Worked cases: code 200 with false gives false; code 200 with true
                            // gives true; code 500 with null data gives true; a second 410 gives
                            // true whatever the data.
                            if (mRootView != null) {
                                // A second 410 or a result with no data counts as live, as an
                                // error does.
                                mRootView.onLiveStatus(roomData, result.getError_code() == 410 || result.getData() == null || result.getData().booleanValue());
                            }
                        }
                    }
                });
    }

    /**
     * 执行获取直播结束排行榜前三名
     *
     * @param app      the app
     * @param context  the context
     * @param roomData the room data
     */
    public void loadLiveFinish(SnapShowApplication app, Context context, RoomData roomData) {
        // Starts with retried false, so a 410 is repeated once at most.
        loadLiveFinish(app, context, roomData, false);
    }

    private void loadLiveFinish(SnapShowApplication app, Context context, RoomData roomData, boolean retried) {
        Logger2.log(TAG + "getLiveFinishData id：" + roomData.getId());

        // Offline, the view receives null as the finish data and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (mRootView != null) {
                mRootView.onLiveFinish(null);
            }
            return;
        }

        // GET of the room's finish data with the user's token header; roomData must be non-null.
        EasyHttp.get("api/v6/theatre/" + roomData.getId() + "/finish")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<LiveFinishData>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(TAG + "getLiveFinishData EasyHttp_onError ApiException：" + exception.getMessage());

                        if (mRootView != null) {
                            // Errors are not toasted here; the view only receives null.
                            mRootView.onLiveFinish(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<LiveFinishData> result) {
                        Logger2.log(TAG + "getLiveFinishData EasyHttp_onSuccess apiResult：" + result.toString());

                        // A 410 code repeats the request unchanged, once; every other code hands
                        // the data, which may be null, to the view.
                        if (result.getError_code() == 410 && !retried) {
                            // The repeat uses the same app, context and room and re-checks the
                            // network.
                            loadLiveFinish(app, context, roomData, true);
                        } else {
                            if (mRootView != null) {
                                // Any code other than a first 410 lands here, so failures arrive
                                // as whatever data the result holds.
                                mRootView.onLiveFinish(result.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 直播退出时调用登出接口
     *
     * @param liveData the live data
     */
    public void logoutLive(Context context, SnapShowApplication app, RoomLiveData liveData) {
        // Starts with retried false; nothing is returned to the view from this call.
        logoutLive(context, app, liveData, false);
    }

    private void logoutLive(Context context, SnapShowApplication app, RoomLiveData liveData, boolean retried) {
        // Without live data or a server there is nothing to log out from, so it returns silently.
        if (liveData == null || liveData.getServer() == null) {
            return;
        }

        // The body is built from the server's pip and token rather than the user's session token,
        // which goes in the header.
        String host = liveData.getServer().getPip();
        String token = liveData.getServer().getToken();

        Logger2.log(TAG + "postLiveLogoutData host：" + host);

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("host", host);
            jsonParam.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
            // A parameter failure shows a toast and skips the request.
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // POST to the shared logout path; the room is identified only by host and token in the
        // body.
        EasyHttp.post("api/v6/theatre/logout")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .upJson(jsonParam.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException exception) {
                        // Errors are only logged, since no view method receives the logout
                        // outcome.
                        Logger2.log(TAG + "postLiveLogoutData EasyHttp_onError ApiException：" + exception.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(TAG + "postLiveLogoutData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // Only a first 410 code triggers one more attempt; other failures are
                        // logged and dropped, because nothing waits on the logout result.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // The repeat rebuilds the body from the same live data.
                            logoutLive(context, app, liveData, true);
                        }
                    }
                });
    }

    /**
     * 获取直播服务的token
     *
     * @param context     the context
     * @param avatarSex   the avatar sex
     * @param avatarData  the avatar data
     * @param roomData    the room data
     */
    public void requestLiveToken(Context context, SnapShowApplication app, int avatarSex, String avatarData, RoomData roomData) {
        // Starts with retried false, so a 410 leads to one more token request at most.
        requestLiveToken(context, app, avatarSex, avatarData, roomData, false);
    }

    private void requestLiveToken(Context context, SnapShowApplication app, int avatarSex, String avatarData, RoomData roomData, boolean retried) {
        // roomData is read while building this log line, so it must be non-null.
        Logger2.log(TAG + "postLiveTokenData avatarSex：" + avatarSex + " avatarData："
                + avatarData + " id：" + roomData.getId());

        // The body sends the avatar sex as a number and the avatar data as given, which may be
        // null.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("sex", avatarSex);
            jsonParam.put("data", avatarData);
        } catch (Exception e) {
            e.printStackTrace();
            // A parameter failure reports null to the view, the same signal as a request error.
            if (mRootView != null) {
                mRootView.onLiveServer(null);
            }
            return;
        }

        // POST to the room's token path with the user's token header.
        EasyHttp.post("api/v6/theatre/" + roomData.getId() + "/token")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .upJson(jsonParam.toString())
                .execute(new HttpCallback<RoomServer>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(TAG + "postLiveTokenData EasyHttp_onError ApiException：" + exception.getMessage());

                        if (mRootView != null) {
                            // Null tells the view no live server is available.
                            mRootView.onLiveServer(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<RoomServer> apiResult) {
                        Logger2.log(TAG + "postLiveTokenData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // A 410 code requests the token again, once, with the same sex, data and
                        // room; any other code passes the server data, possibly null, to the view.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // The repeat sends the same sex, data and room with retried true.
                            requestLiveToken(context, app, avatarSex, avatarData, roomData, true);
                        } else {
                            if (mRootView != null) {
                                // The view receives the server data, or null when the result has
                                // none.
                                mRootView.onLiveServer(apiResult.getData());
                            }
                        }
                    }
                });
    }
}
