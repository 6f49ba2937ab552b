/*
 * Sends the HTTP requests for a live dating room through EasyHttp and hands each outcome to the
 * attached LiveRoomView. The requests cover room matching, relation lookups and changes, the token
 * exchange for a room server, idol videos, user profiles, room logout, task completion and a
 * free-check. Each public request method starts a private overload with retried set to false. When
 * a success callback sees error_code 410 on that first attempt, it calls the same overload again
 * with identical arguments and retried set to true, so a request is sent at most twice. Every
 * request carries a token header built from appDefault.getUserToken(). Room matching and the
 * relation change show a loading view before sending and hide it on the final outcome.
 */
package com.cyrifen.show.ui.unity.dating;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.model.HttpHeaders;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.AgoraConfig;
import com.cyrifen.show.model.entity.CheckFree;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One presenter per activity scope; the constructor supplies the error handler, app manager and
 * application, while DataManager arrives by field injection once the constructor has run.
 */
@ActivityScope
public class UnityDatingPresenter extends BasePresenter<ViewContracts.LiveRoomView> {
    /**
     * Handed to PermissionUtil in requestStoragePermission, and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;
    /**
     * The application context that the relation-change and free-check callbacks use for their
     * toasts, rather than the appDefault argument the other methods use.
     */
    private Application app;
    private AppManager appManager;
    @Inject
    DataManager dataManager;

    /**
     * Called by the injector with the three collaborators; it only stores them, so no request is
     * sent until a caller invokes one of the public methods.
     */
    @Inject
    public UnityDatingPresenter(RxErrorHandler errorHandler, AppManager appManager, Application app) {
        this.app = app;
        this.errorHandler = errorHandler;
        this.appManager = appManager;
    }

    /**
     * Runs the base teardown first, then drops the three constructor references so the presenter
     * stops holding them once its scope ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        app = null;
    }

    /**
     * Entry point for matching into a room; this is always the first attempt, so a 410 reply may
     * still trigger one re-send.
     */
    public void postHeartsRoomData(final SnapShowApplication appDefault, int avatarSex, int avatarIndex
            , final String avatarData, RoomData roomData, String channelName) {
        postHeartsRoomData(appDefault, avatarSex, avatarIndex, avatarData, roomData, channelName, false);
    }

    /**
     * Checks the network, builds the JSON body, shows loading, posts to the match endpoint with
     * the room id in the query string, then routes the reply by code. roomData must be non-null
     * because its id is read for the log line before any check.
     */
    private void postHeartsRoomData(final SnapShowApplication appDefault, int avatarSex, int avatarIndex
            , final String avatarData, RoomData roomData, String channelName, final boolean retried) {
        Logger2.log(logTag + "postHeartsRoomData avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex
                + " avatarData：" + avatarData + " id：" + roomData.getId());

        // Offline input stops here with a toast and no view callback, so the view only learns of
        // the failure through the hidden loading view.
        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            AppUtils.hideLoadingView(view != null ? view.getLoadView() : null);
            ToastUtils.showToastShortRes(appDefault, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonText = new JSONObject();
        try {
            jsonText.put("sex", avatarSex);
            // TextUtils.isEmpty is true for null as well as for an empty string, so either case
            // pulls the item data from AvatarResourceLoader for the given sex and index; a
            // non-empty avatarData is sent unchanged.
            jsonText.put("data", TextUtils.isEmpty(avatarData) ?
                    AvatarResourceLoader.getAvatarItemData(appDefault, avatarSex, avatarIndex) : avatarData);
            // A fixed string, sent on every match request regardless of the installed resources.
            jsonText.put("version_unity", "2.1.27");
            // dataManager is field-injected after construction, so it is null-checked. Without it
            // the resource version is sent as an empty string.
            jsonText.put("version_resource", dataManager != null ? dataManager.getString(
                    "ACTION_UNITY_RESOURCE_VERSION", "") : "");
            // org.json drops a key whose value is null, so a null channelName leaves the channel
            // field out of the body instead of sending it as null.
            jsonText.put("channel", channelName);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(appDefault, R.string.toast_exception_http_param);
            return;
        }
        // Loading is shown only once the request body is built; the offline return above hides
        // one left by the first attempt of a 410 re-send.
        AppUtils.showLoadingView(view != null ? view.getLoadView() : null);
        Logger2.log(logTag + "postHeartsRoomData upJson：" + jsonText.toString());
        // The room id is concatenated straight into the URL, for example an id of 12 gives
        // "api/v6/soul/match?live_room_id=12".
        EasyHttp.post("api/v6/soul/match?live_room_id=" + roomData.getId())
                .config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .upJson(jsonText.toString())
                .execute(new HttpCallback<RoomLiveData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "postHeartsRoomData EasyHttp_onError ApiException：" + e.getMessage());
                        AppUtils.hideLoadingView(view != null ? view.getLoadView() : null);

                        if (view != null && e.getCode() == 450) {
                            view.onLoginOther();

                        } else {
                            ToastUtils.showApiExceptionToast(appDefault, e);

                            if (view != null && (e.getCode() == 418
                                    || e.getCode() == 430)) {
                                view.onUserProhibit();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<RoomLiveData> apiResult) {
                        Logger2.log(logTag + "postHeartsRoomData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // An error_code of 410 sends the same request again once with the same
                        // arguments, and the loading view stays shown. A second 410 is handled
                        // like any other code.
                        if (apiResult.getError_code() == 410 && !retried) {
                            postHeartsRoomData(appDefault, avatarSex, avatarIndex, avatarData, roomData, channelName,
                                    true);

                        } else {
                            AppUtils.hideLoadingView(view != null ? view.getLoadView() : null);

                            // Both the 450 and 200 branches need a view, so with no view attached
                            // every code, 200 included, falls through to the toast branch.
                            if (view != null && apiResult.getError_code() == 450) {
                                view.onLoginOther();

                            } else if (view != null && apiResult.getError_code() == 200) {
                                view.onRoomData(apiResult.getData());

                            } else {
                                ToastUtils.showToastShort(appDefault, apiResult.getError_reason());
                                if (view != null && (apiResult.getError_code() == 418
                                        || apiResult.getError_code() == 430)) {
                                    view.onUserProhibit();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Entry point for looking up relations for a list of user ids; uids must be non-null because
     * its size is logged first.
     */
    public void getRelationListData(final SnapShowApplication appDefault, final List<String> uids) {
        getRelationListData(appDefault, uids, false);
    }

    /**
     * Joins the ids into one comma-separated query value. For example, ["7","9"] builds "7,9," and
     * the trailing comma is then cut to give "7,9". Offline input reports a null relation list for
     * the same uids, so the view can tell which lookup failed.
     */
    private void getRelationListData(final SnapShowApplication appDefault, final List<String> uids
            , final boolean retried) {
        Logger2.log(true, logTag, "getRelationListData uids：" + uids.size());

        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            if (view != null) {
                view.onRelationList(uids, null);
            }
            return;
        }

        StringBuilder userids = new StringBuilder();
        for (String userid : uids) {
            userids.append(userid).append(",");
        }
        Logger2.log(true, logTag, " length：" + userids.length()
                + " index：" + (userids.length() - 1));

        // Removes only the single trailing comma added by the loop; commas inside the ids
        // themselves are kept.
        if (userids.toString().endsWith(",")) {
            userids = new StringBuilder(userids.toString().substring(0, userids.length() - 1));
        }
        // An empty uids list leaves an empty string here, and the method returns without a request
        // or any view callback.
        if (TextUtils.isEmpty(userids.toString())) {
            return;
        }

        Logger2.log(true, logTag, "getRelationListData  userid：" + userids.toString());
        // Sends the joined ids as the uids query parameter of a GET.
        EasyHttp.get("api/v9/relation/query")
                .config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .params("uids", userids.toString())
                .execute(new HttpCallback<List<UserRelation>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, logTag, "getRelationListData EasyHttp_onError ApiException："
                                + e.getMessage());

                        if (view != null) {
                            view.onRelationList(uids, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<UserRelation>> apiResult) {
                        Logger2.log(true, logTag, "getRelationListData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());
                        // A first 410 result repeats the query once with the same uids. Every
                        // other code, including failures, passes the data through to
                        // onRelationList, which may be null.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getRelationListData(appDefault, uids, true);

                        } else {
                            if (view != null) {
                                view.onRelationList(uids, apiResult.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Asks for external storage access through PermissionUtil. view is dereferenced here without a
     * check, so this must only be called while a view is attached. A grant is only logged; denial
     * and permanent denial each send a different message to the view.
     */
    public void requestStoragePermission() {
        PermissionUtil.requestExternalStorage(new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                Logger2.log(logTag + "PermissionUtil onRequestPermissionSuccess 拿到写文件的权限");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Called when the user refuses the request, but may be asked again later.
                view.showMessage("$$$    Request permissions failure");
            }

            @Override
            public void onNeedSettings(List<String> permanentlyDeniedPerms) {
                // Called when the permission can no longer be requested in-app, so the view is
                // told to direct the user to the system settings.
                view.showSettings("$$$    Need to go to the settings");
            }
        }, view.getRxPermissions(), errorHandler);
    }

    /**
     * Entry point for changing the follow relation with one user; follow is a string flag that is
     * converted into the boolean the server expects.
     */
    public void putRelationUserData(final SnapShowApplication appDefault
            , final String userId, final String follow) {
        putRelationUserData(appDefault, userId, follow, false);
    }

    /**
     * Mirrors the match flow: network check, body, loading view, post, then routing by code. The
     * caller's original follow string, not the converted boolean, is what onRelationUser later
     * receives.
     */
    private void putRelationUserData(final SnapShowApplication appDefault
            , final String userId, final String follow, final boolean retried) {
        Logger2.log(true, logTag, "putRelationUserData  userInfo：");

        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            AppUtils.hideLoadingView(view != null ? view.getLoadView() : null);
            ToastUtils.showToastShortRes(appDefault, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonText = new JSONObject();
        try {
            // Only the exact string "0" sends true; "1", any other text and null all send false.
            jsonText.put("follow", "0".equals(follow));
            jsonText.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(appDefault, R.string.toast_exception_http_param);
            return;
        }
        AppUtils.showLoadingView(view != null ? view.getLoadView() : null);

        // Uses post2 rather than post, the only request in this presenter built that way.
        EasyHttp.post2("api/v9/relation/set")
                .config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .upJson(jsonText.toString())
                .execute(new HttpCallback<UserRelation>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, logTag, "putRelationUserData EasyHttp_onError ApiException："
                                + e.getMessage());
                        AppUtils.hideLoadingView(view != null ? view.getLoadView() : null);

                        ToastUtils.showApiExceptionToast(app, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserRelation> apiResult) {
                        Logger2.log(true, logTag, "putRelationUserData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());
                        // A first 410 result re-sends the same relation change once. The loading
                        // view is hidden only on the other branches.
                        if (apiResult.getError_code() == 410 && !retried) {
                            putRelationUserData(appDefault, userId, follow, true);

                        } else {
                            AppUtils.hideLoadingView(view != null ? view.getLoadView() : null);

                            // Only a 200 reply with a view attached updates the view; any other
                            // code, or a 200 reply with no view, shows error_reason instead.
                            if (apiResult.getError_code() == 200 && view != null) {
                                view.onRelationUser(userId, follow, apiResult.getData());

                            } else {
                                ToastUtils.showToastShort(app, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * Entry point for exchanging a room server's host and token; versionName feeds the user agent
     * that is set before the request.
     */
    public void postAgoraData(final Context context, final SnapShowApplication appDefault,
                              final RoomLiveData roomLiveData, final String versionName) {
        postAgoraData(context, appDefault, roomLiveData, versionName, false);
    }

    /**
     * Unlike the match request there is no network check and no loading view here; a missing
     * roomLiveData or server returns silently, leaving the view without any callback.
     */
    private void postAgoraData(final Context context, final SnapShowApplication appDefault,
                               final RoomLiveData roomLiveData, final String versionName, final boolean retried) {
        if (roomLiveData == null || roomLiveData.getServer() == null) {
            return;
        }
        Logger2.log(logTag + "postAgoraData host：" + roomLiveData.getServer().getPip());
        JSONObject jsonText = new JSONObject();
        try {
            jsonText.put("host", roomLiveData.getServer().getPip());
            jsonText.put("token", roomLiveData.getServer().getToken());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        // The user agent is set through a static call on HttpHeaders, not on this request's
        // builder. For example, versionName "3.0" passes "AvatarMaker/3.0" to buildHeaderInfo.
        HttpHeaders.setUserAgent(AppUtils.buildHeaderInfo(context, "AvatarMaker/" + versionName));

        EasyHttp.post("api/v6/theatre/swtoken").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .upJson(jsonText.toString())
                .execute(new HttpCallback<AgoraConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "postAgoraData EasyHttp_onError ApiException："
                                + e.getMessage());
                        if (view != null && e.getCode() == 450) {
                            view.onLoginOther();

                        } else if (view != null) {
                            view.onAgoraConfig(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<AgoraConfig> apiResult) {
                        Logger2.log(logTag + "postAgoraData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());
                        // A first 410 result repeats the token exchange once with the same
                        // arguments. Every code other than a first 410 and 450 reaches
                        // onAgoraConfig, so the view also gets the data of a failed result.
                        if (apiResult.getError_code() == 410 && !retried) {
                            postAgoraData(context, appDefault, roomLiveData, versionName, true);

                        } else if (view != null && apiResult.getError_code() == 450) {
                            view.onLoginOther();

                        } else if (view != null) {
                            view.onAgoraConfig(apiResult.getData());
                        }
                    }
                }, false);
    }

    /**
     * Entry point for fetching an idol's video list; idolData may be null, which the overload
     * below turns into a silent no-op.
     */
    public void getIdolVideosData(final SnapShowApplication appDefault, final DatingIdol idolData) {
        getIdolVideosData(appDefault, idolData, false);
    }

    /**
     * Returns without a request or callback when idolData is null or its id is zero or negative.
     * There is no network check, so offline input goes straight to the request and its error path.
     */
    private void getIdolVideosData(final SnapShowApplication appDefault, final DatingIdol idolData
            , final boolean retried) {
        Logger2.log(true, logTag, "getIdolVideosData  idolData：" + (idolData != null
                ? new Gson().toJson(idolData) : "null"));
        if (idolData == null || idolData.getId() <= 0) {
            return;
        }
        // The idol id goes into the path. lastid 0 with a limit of 10000 asks for the list from
        // its start in a single page.
        EasyHttp.get("api/v8/square/" + idolData.getId() + "/video")
                .config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .params("lastid", "0")
                .params("limit", "10000")
                .execute(new HttpCallback<List<VideoItem>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log("!!! getIdolVideosData EasyHttp_onError ApiException：" + e.getMessage());

                        if (view != null) {  //获取失败
                            view.onListVideo(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                        Logger2.log("!!! getIdolVideosData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());

                        // A first 410 result refetches the same list once. Other codes deliver
                        // getData(), which may be null, to onListVideo.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getIdolVideosData(appDefault, idolData, true);

                        } else if (view != null) {
                            view.onListVideo(apiResult.getData());
                        }
                    }
                });

    }

    /**
     * Entry point for loading another user's profile inside the room; viewer is passed back
     * unchanged with the result.
     */
    public void getRoomUserData(final SnapShowApplication appDefault, final String userId, final String viewer) {
        getRoomUserData(appDefault, userId, viewer, false);
    }

    /**
     * Skips the current user, then checks the network, then fetches the profile by id. userId must
     * be non-null because equals is called on it.
     */
    private void getRoomUserData(final SnapShowApplication appDefault, final String userId, final String viewer
            , final boolean retried) {
        UserData userData = AppUtils.getUserData(appDefault.getUserToken());
        Logger2.log(logTag + "getRoomUserData  userId：" + userId
                + " id：" + (userData == null ? "" : userData.getId())
                + " equals：" + (userData != null && userId.equals("" + userData.getId())));
        // The logged-in user's numeric id is compared as a string, so an id of 42 matches userId
        // "42" and the method returns with no callback. When no user data is stored, the check is
        // skipped.
        if (userData != null && userId.equals("" + userData.getId())) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            if (view != null) {
                view.onLifeUser(userId, viewer, null);
            }
            return;
        }
        // The user id is concatenated into the path of a GET that has no body or query parameters.
        EasyHttp.get("api/v6/user/" + userId)
                .config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .execute(new HttpCallback<UserData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "getRoomUserData EasyHttp_onError ApiException：" + e.getMessage());
                        if (view != null && e.getCode() == 450) {
                            view.onLoginOther();

                        } else if (view != null) {
                            view.onLifeUser(userId, viewer, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<UserData> apiResult) {
                        Logger2.log(logTag + "getRoomUserData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());
                        // A first 410 result refetches the same user once. Other non-450 codes
                        // deliver the data, possibly null, to onLifeUser.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getRoomUserData(appDefault, userId, viewer, true);

                        } else if (view != null && apiResult.getError_code() == 450) {
                            view.onLoginOther();

                        } else if (view != null) {
                            view.onLifeUser(userId, viewer, apiResult.getData());
                        }
                    }
                }, false);
    }

    /**
     * Entry point for leaving a room's server session; nothing is reported back to the view.
     */
    public void postLogoutRoomData(final SnapShowApplication appDefault, final RoomLiveData data) {
        postLogoutRoomData(appDefault, data, false);
    }

    /**
     * Fire-and-forget: no network check, loading view or view callback, and errors are only
     * logged.
     */
    private void postLogoutRoomData(final SnapShowApplication appDefault, final RoomLiveData data
            , final boolean retried) {
        // The request needs the server's jwt token, so a missing data object, server or an empty
        // token ends the call silently.
        if (data == null || data.getServer() == null || TextUtils.isEmpty(data.getServer().getJwt_token())) {
            return;
        }
        Logger2.log(logTag + "postLogoutRoomData host：" + data.getServer().getPip());
        JSONObject jsonText = new JSONObject();
        try {
            jsonText.put("jwt_token", data.getServer().getJwt_token());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(appDefault, R.string.toast_exception_http_param);
            return;
        }
        EasyHttp.post("api/v6/theatre/logout").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .upJson(jsonText.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "postLogoutRoomData EasyHttp_onError ApiException："
                                + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(logTag + "postLogoutRoomData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());
                        // Only a first 410 is acted on here, by sending the logout again once.
                        // Every other result is just logged.
                        if (apiResult.getError_code() == 410 && !retried) {
                            postLogoutRoomData(appDefault, data, true);
                        }
                    }
                }, false);
    }

    /**
     * Entry point for reporting a finished task by its identifier.
     */
    public void postTaskFinishData(final SnapShowApplication appDefault, final String identifier) {
        postTaskFinishData(appDefault, identifier, false);
    }

    /**
     * Silent when offline, and a body failure also returns without a toast, unlike the other
     * builders in this presenter.
     */
    private void postTaskFinishData(final SnapShowApplication appDefault, final String identifier
            , final boolean retried) {
        Logger2.log(logTag + "postTaskFinishData identifier：" + identifier);
        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            return;
        }
        JSONObject jsonText = new JSONObject();
        try {
            // The identifier is the whole request body; a null identifier drops the key, as in the
            // match request.
            jsonText.put("identifier", identifier);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger2.log(logTag + "postTaskFinishData upJson：" + jsonText.toString());
        EasyHttp.post("api/v8/task/finish").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .upJson(jsonText.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "postTaskFinishData EasyHttp_onError ApiException：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(logTag + "postTaskFinishData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());
                        // A first 410 result repeats the finish call once. onTaskFinish is called
                        // only for 200, and other codes are silently dropped.
                        if (apiResult.getError_code() == 410 && !retried) {
                            postTaskFinishData(appDefault, identifier, true);

                        } else if (view != null && apiResult.getError_code() == 200) {
                            view.onTaskFinish(apiResult.getData());
                        }
                    }
                });
    }

    /**
     * Entry point for checking an idol against the movie-check endpoint; datingIdol must be
     * non-null because its id is read when the request is built.
     */
    public void getCheckFreeData(final SnapShowApplication appDefault, final DatingIdol datingIdol) {
        getCheckFreeData(appDefault, datingIdol, false);
    }

    /**
     * Offline input shows a toast and no view callback. Otherwise a GET carries the idol id as a
     * string parameter, for example an id of 5 becomes "5".
     */
    private void getCheckFreeData(final SnapShowApplication appDefault, final DatingIdol datingIdol
            , final boolean retried) {
        Logger2.log(logTag + "getCheckFreeData appDefault：" + appDefault
                + " datingIdol：" + datingIdol);
        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            ToastUtils.showToastShortRes(appDefault, R.string.toast_network_unavailable);
            return;
        }
        EasyHttp.get("api/v10/movie/check").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .params("idolid", "" + datingIdol.getId())
                .execute(new HttpCallback<CheckFree>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "getCheckFreeData EasyHttp_onError ApiException："
                                + e.getMessage());
                        ToastUtils.showApiExceptionToast(app, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<CheckFree> apiResult) {
                        Logger2.log(logTag + "getCheckFreeData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());
                        // A first 410 result repeats the check once. Any other non-200 result
                        // shows the server's error_reason instead of calling the view.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getCheckFreeData(appDefault, datingIdol, true);

                        } else if (view != null && apiResult.getError_code() == 200) {
                            view.onCheckFree(datingIdol, apiResult.getData());

                        } else {
                            ToastUtils.showToastShort(app, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * Entry point for loading profiles for several user ids at once; uids must be non-null because
     * its size is logged first.
     */
    public void getQueryUsersData(final SnapShowApplication appDefault, final List<String> uids) {
        getQueryUsersData(appDefault, uids, false);
    }

    /**
     * Posts the ids as a JSON array. For example, ["7","9"] gives {"uids":["7","9"]}. Unlike the
     * relation lookup, an empty list is still sent, as an empty array.
     */
    private void getQueryUsersData(final SnapShowApplication appDefault, final List<String> uids
            , final boolean retried) {
        Logger2.log(true, logTag, "getQueryUsersData uids：" + uids.size());
        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            // Offline input, a body failure and a request error all report null data for the same
            // uids, so the view gets exactly one callback on every path except the 410 re-send.
            if (view != null) {
                view.onQueryUsers(uids, null);
            }
            return;
        }

        JSONObject param = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (String id : uids) {
                jsonArray.put(id);
            }
            param.put("uids", jsonArray);

        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onQueryUsers(uids, null);
            }
            return;
        }

        Logger2.log(true, logTag, "getQueryUsersData json：" + param.toString());
        EasyHttp.post("api/v6/user/query").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .upJson(param.toString())
                .execute(new HttpCallback<List<UserInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, logTag, "getQueryUsersData EasyHttp_onError ApiException："
                                + e.getMessage());
                        if (view != null) {
                            view.onQueryUsers(uids, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<UserInfo>> apiResult) {
                        Logger2.log(true, logTag, "getQueryUsersData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());

                        // A first 410 result repeats the query once with the same uids. Any other
                        // code hands the data, possibly null, to onQueryUsers.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getQueryUsersData(appDefault, uids, true);

                        } else if (view != null) {
                            view.onQueryUsers(uids, apiResult.getData());
                        }
                    }
                });
    }


    /**
     * Marked to run on the ON_CREATE lifecycle event; the body is empty, so that event changes no
     * state here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

}
