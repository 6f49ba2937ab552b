/*
 * Sends the authenticated HTTP calls behind a live-room screen and hands each result to the
 * attached view in mRootView. Each public method passes retried=false to a private overload of the
 * same name. When the server answers with error_code 410, that overload calls itself once with
 * retried=true, so one public call sends at most two requests, or three for getShareData. Every
 * request sets a "token" header from the application's user token and resolves its path against
 * HttpConfig.baseUrl(). The callbacks re-read mRootView when they run. For several calls, code 450
 * goes to onLiveExit instead of the data callback.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Application;
import android.content.Context;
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
import com.cyrifen.http.model.HttpHeaders;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.http.request.PostRequest2;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.AgoraConfig;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomServer;
import com.cyrifen.show.model.entity.ShareRoomItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity-scoped presenter for ViewContracts.LiveShareView. Most callbacks check mRootView for
 * null before using it, so a view that detaches while a request is in flight misses those view
 * calls; toasts and loading-view calls still run.
 */
@ActivityScope
public class UnityLifePresenter extends BasePresenter<ViewContracts.LiveShareView> {
    @Inject
    DataManager manager;

    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager appManager;

    /**
     * Constructor injection fills the three private fields. In the methods below, errorHandler is
     * read only by requestStoragePermission, which passes it to PermissionUtil; the methods take
     * their own application parameter.
     */
    @Inject
    public UnityLifePresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    /**
     * Nulls the injected references after the base presenter's teardown has run. errorHandler is
     * then null for any later call to requestStoragePermission.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Lifecycle hook bound to ON_CREATE; it has no body.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Entry point: starts with retried=false, so a 410 reply can trigger exactly one repeat.
     */
    public void postAgoraData(final Context context, final SnapShowApplication application, final RoomLiveData data, final String avatarData) {
        postAgoraData(context, application, data, avatarData, false);
    }

    private void postAgoraData(final Context context, final SnapShowApplication application, final RoomLiveData data, final String avatarData, final boolean retried) {
        // Missing room data or server info ends the call with no toast and no view callback, so
        // the view gets neither onAgoraConfig nor onLiveExit.
        if (data == null || data.getServer() == null) {
            return;
        }
        Logger2.log(TAG + "postAgoraData host：" + data.getServer().getPip());
        JSONObject upJson = new JSONObject();
        try {
            // Request body is {"host": server pip, "token": server token}.
            upJson.put("host", data.getServer().getPip());
            upJson.put("token", data.getServer().getToken());
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        // The user agent is set through a static HttpHeaders call before the request is built.
        // AppUtils.buildHeaderInfo receives "AvatarMaker/" followed by avatarData; for example,
        // avatarData "v2" gives "AvatarMaker/v2".
        HttpHeaders.setUserAgent(AppUtils.buildHeaderInfo(context, "AvatarMaker/" + avatarData));
        PostRequest request = EasyHttp.post("api/v6/theatre/swtoken");
        request.baseUrl(HttpConfig.baseUrl());
        // The header value comes from AppUtils.getAuthToken applied to the method parameter's user
        // token; that parameter hides the field of the same name.
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request = request.upJson(upJson.toString());
        request.execute(new HttpCallback<AgoraConfig>() {
            @Override
            public void onError(ApiException exception) {
                // An ApiException with code 450 ends the live session through onLiveExit. Any
                // other error passes null to onAgoraConfig, so the view must treat null as a
                // failed config fetch.
                Logger2.log(TAG + "postAgoraData EasyHttp_onError ApiException：" + exception.getMessage());
                // 网络异常 回调
                if (mRootView != null && exception.getCode() == 450)
                    mRootView.onLiveExit();
                else if (mRootView != null) mRootView.onAgoraConfig(null);
            }

            // After a retried 410 the chain falls through: 410 is not 450, so onAgoraConfig
            // receives whatever getData() returns, possibly null. Trace: first 410 sends the
            // request again; second 410 leads to onAgoraConfig(data).
            @Override
            public void onSuccess(ApiResult<AgoraConfig> apiResult) {
                // 410: retry the same request
                Logger2.log(TAG + "postAgoraData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // An error_code of 410 reissues the identical request once with the same
                // arguments; a second 410 is handled like any other code.
                if (apiResult.getError_code() == 410 && !retried)
                    postAgoraData(context, application, data, avatarData, true);
                else if (mRootView != null && apiResult.getError_code() == 450)
                    mRootView.onLiveExit();
                else if (mRootView != null) mRootView.onAgoraConfig(apiResult.getData());
            }
        }, false);
    }

    /**
     * Entry point: starts with retried=false.
     */
    public void getRelationList(final SnapShowApplication application, final List<String> userIds) {
        getRelationList(application, userIds, false);
    }

    private void getRelationList(final SnapShowApplication application, final List<String> userIds, final boolean retried) {
        // userIds must be non-null, because size() is called before any other check.
        Logger2.log(true, TAG, "getRelationListData uids：" + userIds.size());
        // While offline, the view is told at once with a null relation list, and no request is
        // sent.
        if (!NetworkUtils.isConnected(application)) {
            if (mRootView != null)
                mRootView.onRelationList(userIds, null);
            return;
        }
        // Joins the ids with commas. An empty id is skipped while the result is still empty, but
        // once the result has content an empty id is appended. Traces: ["7","9"] gives "7,9";
        // ["","5"] gives "5"; ["5",""] gives "5,".
        String uids = "";
        for (String id : userIds) {
            if (TextUtils.isEmpty(uids))
                uids = id;
            else
                uids = uids + "," + id;
        }
        Logger2.log(true, TAG, " length：" + uids.length() + " index：" + (uids.length() - 1));
        // An empty list, or one whose ids are all empty, returns without any view callback, unlike
        // the offline case, which reports null.
        if (TextUtils.isEmpty(uids))
            return;
        Logger2.log(true, TAG, "getRelationListData  userid：" + uids);
        // GET request; the joined ids go in the "uids" query parameter.
        GetRequest2 request = EasyHttp.get("api/v9/relation/query");
        request.baseUrl(HttpConfig.baseUrl());
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request = request.params("uids", uids);
        request.execute(new HttpCallback<List<UserRelation>>() {
            // Any transport or API error reports null relations for the same userIds, so the view
            // can match the reply to its request.
            @Override
            public void onError(ApiException exception) {
                Logger2.log(true, TAG, "getRelationListData EasyHttp_onError ApiException：" + exception.getMessage());
                // 网络异常 回调
                if (mRootView != null)
                    mRootView.onRelationList(userIds, null);
            }

            @Override
            public void onSuccess(ApiResult<List<UserRelation>> apiResult) {
                // 410: retry the same request
                Logger2.log(true, TAG, "getRelationListData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // On the first 410 the same list is sent again once. Every other code, success or
                // not, reaches onRelationList, possibly with null data.
                if (apiResult.getError_code() == 410 && !retried)
                    getRelationList(application, userIds, true);
                else if (mRootView != null)
                    mRootView.onRelationList(userIds, apiResult.getData());
            }
        });
    }

    /**
     * mRootView is read without a null check, both here for getRxPermissions() and inside the
     * callbacks, so a view must be attached when this runs and when the result arrives.
     */
    public void requestStoragePermission() {
        PermissionUtil.requestExternalStorage(new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestPermissionSuccess() {
                // A grant is only logged; nothing is sent to the view.
                Logger2.log(TAG + "PermissionUtil onRequestPermissionSuccess 拿到写文件的权限");
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // A denial shows a message through the view.
                mRootView.showMessage("$$$    Request permissions failure");
            }

            @Override
            public void onRequestPermissionNeverAsk(List<String> permissions) {
                // "Never ask again" sends the view a prompt to open the settings.
                mRootView.showSettings("$$$    Need to go to the settings");
            }
        }, mRootView.getRxPermissions(), errorHandler);
    }

    /**
     * Entry point: starts with retried=false.
     */
    public void getRoomUserData(final SnapShowApplication application, String userId, final String roomId) {
        getRoomUserData(application, userId, roomId, false);
    }

    private void getRoomUserData(final SnapShowApplication application, String userId, final String roomId, final boolean retried) {
        // The caller's own profile is read from the stored token. If userId matches its id as a
        // string, no request is made and no callback runs. For example, an id of 42 and a userId
        // of "42" return here. When data is non-null, userId must be non-null.
        UserData data = AppUtils.getUserData(application.getUserToken());
        Logger2.log(TAG + "getRoomUserData  userId：" + userId + " id：" + (data == null ? "" : data.getId())
                + " equals：" + (data != null && userId.equals("" + data.getId())));
        if (data != null && userId.equals("" + data.getId()))
            return;
        // The connectivity check uses the method parameter application.
        if (!NetworkUtils.isConnected(application)) {
            // While offline, onLifeUser receives null data along with the same userId and roomId.
            if (mRootView != null)
                mRootView.onLifeUser(userId, roomId, null);
            return;
        }
        // The user id becomes a path segment; for example, "42" gives "api/v6/user/42".
        String url = "api/v6/user/" + userId;
        GetRequest2 request = EasyHttp.get(url);
        request.baseUrl(HttpConfig.baseUrl());
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request.execute(new HttpCallback<UserData>() {
            // Code 450 leads to onLiveExit. Every other error reports null data through
            // onLifeUser.
            @Override
            public void onError(ApiException e) {
                Logger2.log(TAG + "getRoomUserData EasyHttp_onError ApiException：" + e.getMessage());
                // 网络异常 回调
                if (mRootView != null && e.getCode() == 450)
                    mRootView.onLiveExit();
                else if (mRootView != null)
                    mRootView.onLifeUser(userId, roomId, null);
            }

            @Override
            public void onSuccess(ApiResult<UserData> apiResult) {
                // 410: retry the same request
                Logger2.log(TAG + "getRoomUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // First 410 sends the request again. 450 exits the live session. Every other code,
                // including a second 410, passes getData() to onLifeUser, so the data may be null
                // on non-success codes.
                if (apiResult.getError_code() == 410 && !retried)
                    getRoomUserData(application, userId, roomId, true);
                else if (mRootView != null && apiResult.getError_code() == 450)
                    mRootView.onLiveExit();
                else if (mRootView != null)
                    mRootView.onLifeUser(userId, roomId, apiResult.getData());
            }
        }, false);
    }

    /**
     * Entry point: starts with retried=false.
     */
    public void putRelationUserData(final SnapShowApplication application, final String userId, final String follow) {
        putRelationUserData(application, userId, follow, false);
    }

    private void putRelationUserData(final SnapShowApplication application, final String userId, final String follow, final boolean retried) {
        Logger2.log(true, TAG, "putRelationUserData  userInfo：");
        if (!NetworkUtils.isConnected(application)) {
            // Offline path: hides the loading view (passing null when no view is attached), shows
            // a toast, and sends no view callback.
            AppUtils.hideLoadingView(mRootView == null ? null : mRootView.getLoadView());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        JSONObject upJson = new JSONObject();
        try {
            // "follow" is true only when the argument is exactly "0". Any other value, including
            // null, sends false. For example, "0" gives true and "1" gives false.
            upJson.put("follow", "0".equals(follow));
            upJson.put("user_id", userId);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A JSON failure shows a toast before any loading view has been shown, so there is
            // nothing to hide here.
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }
        // The loading view shown here must be hidden on every outcome except a first 410. The one
        // retry on 410 calls showLoading again while the first one is still shown.
        AppUtils.showLoadingView(mRootView == null ? null : mRootView.getLoadView());
        // EasyHttp.put returns a PostRequest2. The casts below keep that type after the headers
        // and upJson calls.
        PostRequest2 request = EasyHttp.put("api/v9/relation/set");
        request.baseUrl(HttpConfig.baseUrl());
        request = (PostRequest2) request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request = (PostRequest2) request.upJson(upJson.toString());
        request.execute(new HttpCallback<UserRelation>() {
            @Override
            public void onError(ApiException e) {
                // Errors hide the loading view and show a toast built from the exception, but the
                // view gets no onRelationUser call.
                Logger2.log(true, TAG, "putRelationUserData EasyHttp_onError ApiException：" + e.getMessage());
                // 网络异常 回调
                AppUtils.hideLoadingView(mRootView == null ? null : mRootView.getLoadView());
                // The error toast uses the method's application parameter.
                ToastUtils.showApiExceptionToast(application, e);
            }

            @Override
            public void onSuccess(ApiResult<UserRelation> apiResult) {
                // 410: retry the same request
                Logger2.log(true, TAG, "putRelationUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried)
                    putRelationUserData(application, userId, follow, true);
                else {
                    // The loading view is hidden before the branch, so both a 200 reply and an
                    // error reason close it. For example, a code of 500 hides it and then shows
                    // that reply's error_reason.
                    AppUtils.hideLoadingView(mRootView == null ? null : mRootView.getLoadView());
                    // Only code 200 with a view attached reaches onRelationUser. With no view, a
                    // 200 response shows nothing.
                    if (apiResult.getError_code() == 200 && mRootView != null)
                        mRootView.onRelationUser(userId, follow, apiResult.getData());
                    else if (apiResult.getError_code() != 200) ToastUtils.showToastShort(application, apiResult.getError_reason());
                }
            }
        });
    }

    /**
     * Reports leaving the room with the server's jwt_token. Errors are only logged, and codes
     * other than a first 410 are ignored, so the caller gets no reply either way.
     */
    public void postLiveLogout(final Context context, final SnapShowApplication application, final RoomLiveData data) {
        postLiveLogout(context, application, data, false);
    }

    private void postLiveLogout(final Context context, final SnapShowApplication application, final RoomLiveData data, final boolean retried) {
        // Missing room or server data returns silently; the logout request is not sent.
        if (data == null || data.getServer() == null) {
            return;
        }
        Logger2.log(TAG + "postLiveLogoutData host：" + data.getServer().getPip());
        JSONObject upJson = new JSONObject();
        try {
            // The only body field is the server's jwt_token.
            upJson.put("jwt_token", data.getServer().getJwt_token());
        } catch (Exception ex) {
            ex.printStackTrace();
            // A JSON failure shows a toast and nothing is sent.
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        PostRequest request = EasyHttp.post("api/v6/theatre/logout");
        request.baseUrl(HttpConfig.baseUrl());
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request = request.upJson(upJson.toString());
        request.execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException exception) {
                Logger2.log(TAG + "postLiveLogoutData EasyHttp_onError ApiException：" + exception.getMessage());
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                // 410: retry the same request
                Logger2.log(TAG + "postLiveLogoutData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // Only a first 410 acts; every other reply, and a reply to the retried request, is
                // just logged.
                if (apiResult.getError_code() == 410 && !retried)
                    postLiveLogout(context, application, data, true);
            }
        }, false);
    }

    /**
     * Entry point: starts with retried=false.
     */
    public void postLiveToken(final Context context, final SnapShowApplication application, final int sex, final String avatarData,
                              final RoomData data, final boolean parties) {
        postLiveToken(context, application, sex, avatarData, data, parties, false);
    }

    private void postLiveToken(final Context context, final SnapShowApplication application, final int sex, final String avatarData,
                               final RoomData data, final boolean parties, final boolean retried) {
        // data must be non-null, because getId() is called here and in the URL before any check.
        Logger2.log(TAG + "postLiveTokenData avatarSex：" + sex + " avatarData：" + avatarData
                + " id：" + data.getId());
        JSONObject upJson = new JSONObject();
        try {
            // The body carries sex and avatarData. The parties flag is not sent; it is only passed
            // back to the view in onLiveServer.
            upJson.put("sex", sex);
            upJson.put("data", avatarData);
        } catch (Exception ex) {
            // Unlike most methods here, a JSON failure reports to the view with
            // onLiveServer(parties, null) instead of a toast.
            ex.printStackTrace();
            if (mRootView != null)
                mRootView.onLiveServer(parties, null);
            return;
        }
        // The room id is a path segment; for example, id 15 gives "api/v6/theatre/15/token".
        String url = "api/v6/theatre/" + data.getId() + "/token";
        PostRequest request = EasyHttp.post(url);
        request.baseUrl(HttpConfig.baseUrl());
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request = request.upJson(upJson.toString());
        request.execute(new HttpCallback<RoomServer>() {
            @Override
            public void onError(ApiException exception) {
                // Code 450 leads to onLiveExit. Other errors report a null server through
                // onLiveServer, with the same parties value.
                Logger2.log(TAG + "postLiveTokenData EasyHttp_onError ApiException：" + exception.getMessage());
                // 网络异常 回调
                if (mRootView != null && exception.getCode() == 450)
                    mRootView.onLiveExit();
                else if (mRootView != null)
                    mRootView.onLiveServer(parties, null);
            }

            @Override
            public void onSuccess(ApiResult<RoomServer> apiResult) {
                // 410: retry the same request
                Logger2.log(TAG + "postLiveTokenData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // Same order of checks as the other room calls: a first 410 retries, then 450
                // exits, then getData() goes to onLiveServer, possibly as null.
                if (apiResult.getError_code() == 410 && !retried)
                    postLiveToken(context, application, sex, avatarData, data, parties, true);
                else if (mRootView != null && apiResult.getError_code() == 450)
                    mRootView.onLiveExit();
                else if (mRootView != null)
                    mRootView.onLiveServer(parties, apiResult.getData());
            }
        }, false);
    }

    /**
     * Entry point: starts with retried=false.
     */
    public void postTaskFinish(final SnapShowApplication application, final String identifier) {
        postTaskFinish(application, identifier, false);
    }

    private void postTaskFinish(final SnapShowApplication application, final String identifier, final boolean retried) {
        Logger2.log(TAG + "postTaskFinishData identifier：" + identifier);
        // While offline, returns with no toast and no view callback.
        if (!NetworkUtils.isConnected(application))
            return;
        JSONObject upJson = new JSONObject();
        try {
            // Body is {"identifier": identifier}.
            upJson.put("identifier", identifier);
        } catch (Exception ex) {
            // A JSON failure is only printed.
            ex.printStackTrace();
            return;
        }
        Logger2.log(TAG + "postTaskFinishData upJson：" + upJson.toString());
        PostRequest request = EasyHttp.post("api/v8/task/finish");
        request.baseUrl(HttpConfig.baseUrl());
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request = request.upJson(upJson.toString());
        request.execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(TAG + "postTaskFinishData EasyHttp_onError ApiException：" + e.getMessage());
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                // 410: retry the same request
                Logger2.log(TAG + "postTaskFinishData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // Only code 200 with a view attached reaches onTaskFinish. Errors and every other
                // code are dropped without notice. Trace: a first 410 retries; a second 410 does
                // nothing.
                if (apiResult.getError_code() == 410 && !retried)
                    postTaskFinish(application, identifier, true);
                else if (mRootView != null && apiResult.getError_code() == 200)
                    mRootView.onTaskFinish(apiResult.getData());
            }
        });
    }

    /**
     * Entry point: starts with retried=false.
     */
    public void getQueryUsers(final SnapShowApplication application, final List<String> userid) {
        getQueryUsers(application, userid, false);
    }

    private void getQueryUsers(final SnapShowApplication application, final List<String> userid, final boolean retried) {
        // userid must be non-null, because size() is called first.
        Logger2.log(true, TAG, "getQueryUsersData uids：" + userid.size());
        // While offline, onQueryUsers gets null data for the same list, and no request is sent.
        if (!NetworkUtils.isConnected(application)) {
            if (mRootView != null)
                mRootView.onQueryUsers(userid, null);
            return;
        }
        JSONObject postBody = new JSONObject();
        try {
            // Copies the ids into a JSON array, keeping their order, duplicates and empty strings.
            // For example, ["3","8"] gives {"uids":["3","8"]}. getRelationList instead joins ids
            // with commas.
            JSONArray array = new JSONArray();
            for (String id : userid) {
                array.put(id);
            }
            postBody.put("uids", array);
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON failure also reports null to the view, so the view sees the same outcome as
            // when offline.
            if (mRootView != null)
                mRootView.onQueryUsers(userid, null);
            return;
        }
        Logger2.log(true, TAG, "getQueryUsersData json：" + postBody + "/" + postBody.toString());
        // Sent as a POST, with the ids in the JSON body.
        PostRequest request = EasyHttp.post("api/v6/user/query");
        request.baseUrl(HttpConfig.baseUrl());
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        request = request.upJson(postBody.toString());
        request.execute(new HttpCallback<List<UserInfo>>() {
            @Override
            public void onError(ApiException exception) {
                // Errors report null data for the original list.
                Logger2.log(true, TAG, "getQueryUsersData EasyHttp_onError ApiException：" + exception.getMessage());
                // 网络异常 回调
                if (mRootView != null)
                    mRootView.onQueryUsers(userid, null);
            }

            @Override
            public void onSuccess(ApiResult<List<UserInfo>> apiResult) {
                // 410: retry the same request
                Logger2.log(true, TAG, "getQueryUsersData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // Every code but a first 410 reaches onQueryUsers, so the view must handle null or
                // partial data.
                if (apiResult.getError_code() == 410 && !retried)
                    getQueryUsers(application, userid, true);
                else if (mRootView != null)
                    mRootView.onQueryUsers(userid, apiResult.getData());
            }
        });
    }

    /**
     * Loads share items. While offline it hides the loading view, shows a toast and never calls
     * onRoomShare.
     */
    public void getShareData(final SnapShowApplication application) {
        // Entry point: starts with retried=false. That single flag guards both the 1011 retry and
        // the 410 retry.
        getShareData(application, false);
    }

    private void getShareData(final SnapShowApplication application, final boolean retried) {
        Logger2.log(true, TAG, "getShareData  userInfo：");
        if (!NetworkUtils.isConnected(application)) {
            AppUtils.hideLoadingView(mRootView == null ? null : mRootView.getLoadView());
            ToastUtil2.show(application, R.string.toast_network_unavailable);
            return;
        }
        // The loading view is shown before the request. Every final outcome below hides it, but a
        // retry leaves it shown.
        AppUtils.showLoadingView(mRootView == null ? null : mRootView.getLoadView());
        GetRequest2 request = EasyHttp.get("api/v11/room/share/");
        request.baseUrl(HttpConfig.baseUrl());
        request = request.headers("token", AppUtils.getAuthToken(application.getUserToken()));
        // Because the retry flag is shared, a first 410 followed by 1011 on the second request
        // does not retry again; it hides the loading view. A first 1011 followed by a 410 on the
        // retried request also stops there.
        request.execute(new HttpCallback<List<ShareRoomItem>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, TAG, "getShareData EasyHttp_onError ApiException：" + e.getMessage());
                // 网络异常 回调
                ToastUtils.showApiExceptionToast(application, e);
                // Error code 1011 retries once, at once, while the loading view stays shown; a
                // second 1011 hides it. The toast above is shown once for every error, that
                // attempt included.
                if (e.getCode() == 1011 && !retried)
                    getShareData(application, true);
                else {
                    AppUtils.hideLoadingView(mRootView == null ? null : mRootView.getLoadView());
                }
            }

            @Override
            public void onSuccess(ApiResult<List<ShareRoomItem>> apiResult) {
                // 410: retry the same request
                Logger2.log(true, TAG, "getShareData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried)
                    getShareData(application, true);
                else {
                    // Hidden before the code check, so success and failure both close the loading
                    // view.
                    AppUtils.hideLoadingView(mRootView == null ? null : mRootView.getLoadView());
                    // Only 200 reaches onRoomShare, and only when a view is attached. Any other
                    // code shows a toast built from the ApiResult.
                    if (apiResult.getError_code() == 200) {
                        if (mRootView != null)
                            mRootView.onRoomShare(apiResult.getData());
                    }else ToastUtils.showApiResultToast(application, apiResult);
                }
            }
        });
    }
}
