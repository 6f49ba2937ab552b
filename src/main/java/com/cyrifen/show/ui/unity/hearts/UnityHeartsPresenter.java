/*
 * Presenter for the hearts room screen that turns view requests into EasyHttp calls and reports
 * each answer back through rootView, the HeartsRoomView contract. Each public method passes
 * retried=false to a private overload. When a successful response carries code 410 and retried is
 * false, that overload calls itself once with retried=true, so one call sends at most two
 * requests. Several calls show the view's loading view and hide it on the final answer, and many
 * route code 450 to onLoginOther. The requests read the resource version from the field-injected
 * settingStore and the auth token from the SnapShowApplication argument.
 */
package com.cyrifen.show.ui.unity.hearts;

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
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.model.entity.AgoraConfig;
import com.cyrifen.show.model.entity.GameServer;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomServer;
import com.cyrifen.show.model.entity.ShareRoomItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserRelation;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Scoped by ActivityScope, so the injector shares one instance within that scope; the
 * BasePresenter type argument fixes rootView to the HeartsRoomView contract used by every callback
 * below.
 */
@ActivityScope
public class UnityHeartsPresenter extends BasePresenter<ViewContracts.HeartsRoomView> {
    /**
     * Used only by requestWritePermission, which hands it to PermissionUtil; cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;
    /**
     * Set by the constructor and cleared in onDestroy; no request method below reads it.
     */
    private AppManager appManager;
    /**
     * Set by the constructor and cleared in onDestroy. The request methods take their own
     * SnapShowApplication parameter, which shadows this field inside them.
     */
    private Application application;
    /**
     * Field-injected, so it is filled only after the constructor runs; every read below checks it
     * for null and falls back to an empty resource version.
     */
    @Inject
    DataManager settingStore;

    /**
     * Constructor injection supplies the three collaborators; settingStore arrives separately
     * through field injection.
     */
    @Inject
    public UnityHeartsPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.appManager = appManager;
    }

    /**
     * Lifecycle hook for ON_CREATE; it does nothing, so no state is prepared before the first
     * request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Runs the base teardown first, then drops the references this presenter holds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Public entry for the game match request; the first attempt always carries retried=false.
     */
    public void postHeartsGameData (final SnapShowApplication application, final RoomData roomData, final boolean loginGame, final boolean isUser) {
        postHeartsGameData(application, roomData, loginGame, isUser, false);
    }

    /**
     * Builds the JSON body, shows the loading view, then posts to the match endpoint for the room.
     * The view hears the outcome through onHeartsGameSuccess or onLoginOther.
     */
    private void postHeartsGameData (final SnapShowApplication application, final RoomData roomData, final boolean loginGame, final boolean isUser, final boolean retried) {
        Logger2.log(tag + "postHeartsGameData");
        JSONObject jsonObject = new JSONObject();
        try {
            // A fixed client version string goes with each match request; postHeartsRoomData sends
            // the same value.
            jsonObject.put("version_unity", "2.1.27");
            // Empty when settingStore is not yet injected or holds no value under that key.
            jsonObject.put("version_resource", settingStore != null ? settingStore.getString("ACTION_UNITY_RESOURCE_VERSION", "") : "");
        } catch(Exception e) {
            // On a body failure the view still gets onHeartsGameSuccess with null data, so it can
            // leave its waiting state. The loading view has not been shown yet, so there is
            // nothing to hide.
            e.printStackTrace();
            if (rootView != null) {
                rootView.onHeartsGameSuccess(loginGame, isUser, null);
            }
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }
        // Shown only after the body is built, so the early return above never leaves a loading
        // view on screen.
        AppUtils.showLoadingView(rootView != null ? rootView.getLoadView() : null);
        Logger2.log(tag + "postHeartsGameData upJson：" + jsonObject.toString());
        // The room id is appended to the path, and the token header is derived from the
        // application's user token.
        EasyHttp.post("api/v6/fate/match/" + roomData.getId()).config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                upJson(jsonObject.toString()).execute(new HttpCallback<GameServer>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(tag + "postHeartsGameData EasyHttp_onError ApiException：" + e.getMessage());
                // The loading view is hidden before any branch, so a transport error never leaves
                // it up.
                AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                // 450 routes to onLoginOther with no toast. Any other error gives the view null
                // data and toasts the exception.
                if (rootView != null && e.getErrorCode() == 450) {
                    rootView.onLoginOther();
                } else {
                    if (rootView != null) {
                        rootView.onHeartsGameSuccess(loginGame, isUser, null);
                    }
                    ToastUtils.showApiExceptionToast(application, e);
                }
            }

            @Override
            public void onSuccess(ApiResult<GameServer> apiResult) {
                Logger2.log(tag + "postHeartsGameData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // 410: the request is sent again once
                if (apiResult.getError_code() == 410 && !retried) {
                    // The loading view is not dismissed before this re-send, and the recursive
                    // call shows it again. Dismissal happens once any other answer arrives.
                    postHeartsGameData(application, roomData, loginGame, isUser, true);
                } else {
                    // Hidden only on a final answer, which is any code except a first 410.
                    AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                    if (rootView != null && apiResult.getError_code() == 450) {
                        rootView.onLoginOther();
                    } else {
                        if (rootView != null) {
                            rootView.onHeartsGameSuccess(loginGame, isUser, apiResult.getData());
                        }
                        // The view gets onHeartsGameSuccess for every code other than a first 410
                        // and 450, even a failure, so it must handle a null or partial GameServer.
                        // The toast is shown only for codes other than 200.
                        if (apiResult.getError_code() != 200) {
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Fire-and-forget game logout. Errors are only logged and the view is never told, except that
     * a first 410 re-sends once.
     */
    public void postLogoutGameData (final SnapShowApplication application) {
        postLogoutGameData(application, false);
    }

    /**
     * Sends no body, checks no network state and touches no loading view. Only a first 410 leads
     * to one more request.
     */
    private void postLogoutGameData (final SnapShowApplication application, final boolean retried) {
        Logger2.log(tag + "postLogoutGameData ");
        EasyHttp.post("api/v6/fate/logout").config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                // Errors are only logged; the caller learns nothing.
                Logger2.log(tag + "postLogoutGameData EasyHttp_onError ApiException：" + e.getMessage());
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                Logger2.log(tag + "postLogoutGameData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    postLogoutGameData(application, true);
                }
            }
        }, false);
    }

    /**
     * Asks for external storage access through PermissionUtil, using the view's RxPermissions and
     * the injected errorHandler. A grant is only logged, a denial calls showMessage, and a
     * permanent denial calls showSettings so the user can be sent to system settings.
     */
    public void requestWritePermission () {
        /** Write files */
        PermissionUtil.requestExternalStorage(new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted () {
                Logger2.log(tag + "PermissionUtil onRequestPermissionSuccess 拿到写文件的权限");
            }

            @Override
            public void onDenied (List<String> deniedPermissions) {
                // Plain denial: the view shows a message, and a later call asks again.
                rootView.showMessage("$$$    Request permissions failure");
            }

            @Override
            public void onNeverAskAgain (List<String> deniedPermissions) {
                // Denied with "never ask again": asking again cannot show a dialog, so the view is
                // told to point to settings instead.
                rootView.showSettings("$$$    Need to go to the settings");
            }
        }, rootView.getRxPermissions(), errorHandler);
    }

    /**
     * Asks for the relations of the given users. Every outcome except an empty id list and a
     * first 410 re-send answers the view through onRelationList, with null data when offline or
     * on error.
     */
    public void getRelationList (final SnapShowApplication application, final List<String> uids) {
        getRelationList(application, uids, false);
    }

    /**
     * uids.size() is read before any check, so uids must not be null. When offline, the view gets
     * null data without a request.
     */
    private void getRelationList (final SnapShowApplication application, final List<String> uids, final boolean retried) {
        Logger2.log(true, tag, "getRelationListData uids：" + uids.size());
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (rootView != null) {
                rootView.onRelationList(uids, null);
            }
            return;
        }
        // Joins the ids with commas. For example, ["12","34"] gives "12,34". An empty first id is
        // skipped because userid is still empty: ["","5"] gives "5".
        String userid = "";
        for (String id : uids) {
            if (TextUtils.isEmpty(userid)) {
                userid = id;
            } else {
                userid += "," + id;
            }
        }
        Logger2.log(true, tag, " length：" + userid.length() + " index：" + (userid.length() - 1));
        // An empty list, or one made only of empty ids, returns here without a request or any view
        // callback.
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Logger2.log(true, tag, "getRelationListData  userid：" + userid);
        // Sent as a GET, with the joined ids in the uids query parameter.
        EasyHttp.get("api/v9/relation/query").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("uids", userid).execute(new HttpCallback<List<UserRelation>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "getRelationListData EasyHttp_onError ApiException：" + e.getMessage());
                // Transport errors give the view the original uids and null data, so it can match
                // the answer to its request.
                if (rootView != null) {
                    rootView.onRelationList(uids, null);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<UserRelation>> apiResult) {
                Logger2.log(true, tag, "getRelationListData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    getRelationList(application, uids, true);
                } else {
                    // Any final code, not only 200, passes getData() through, so the view must
                    // handle null or partial lists.
                    if (rootView != null) {
                        rootView.onRelationList(uids, apiResult.getData());
                    }
                }
            }
        });
    }

    /**
     * Public entry for the soul match request; users may be empty, in which case a default avatar
     * payload is built.
     */
    public void postHeartsRoomData(final SnapShowApplication application, final int avatarType, final int avatarSex, String users, final RoomData roomData, final String openId) {
        postHeartsRoomData(application, avatarType, avatarSex, users, roomData, openId, false);
    }

    private void postHeartsRoomData(final SnapShowApplication application, final int avatarType, final int avatarSex, String users, final RoomData roomData, final String openId, final boolean retried) {
        Logger2.log(tag + "postHeartsRoomData avatarSex：" + avatarType + " avatarIndex：" + avatarSex + " avatarData：" + users + " id：" + roomData.getId());
        // When offline, hides a loading view the caller may have shown, toasts, and returns with
        // no view callback.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // avatarType goes into the sex field, and avatarSex is used only to pick the default
            // avatar data below.
            jsonObject.put("sex", avatarType);
            // An empty or null users string is replaced by the avatar item data that
            // AvatarResourceLoader builds for the given type and index.
            jsonObject.put("data", TextUtils.isEmpty(users) ? AvatarResourceLoader.getAvatarItemData(application, avatarType, avatarSex) : users);
            jsonObject.put("version_unity", "2.1.27");
            jsonObject.put("version_resource", settingStore != null ? settingStore.getString("ACTION_UNITY_RESOURCE_VERSION", "") : "");
            // openId is sent as the channel.
            jsonObject.put("channel", openId);
        } catch(Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }
        // Shown after the body is built, so a body failure returns without a loading view to
        // clear.
        AppUtils.showLoadingView(rootView == null ? null : rootView.getLoadView());
        Logger2.log(tag + "postHeartsRoomData upJson：" + jsonObject.toString());
        // The room id travels as the live_room_id query parameter rather than in the path or body.
        EasyHttp.post("api/v6/soul/match" + "?live_room_id=" + roomData.getId()).config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                upJson(jsonObject.toString()).execute(new HttpCallback<RoomLiveData>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(tag + "postHeartsRoomData EasyHttp_onError ApiException：" + e.getMessage());
                // Hidden first, so the toast and callbacks that follow run with the loading view
                // gone.
                AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                // 450 calls onLoginOther only. Other errors toast the exception, and 418 or 430
                // also call onUserProhibit.
                if (rootView != null && e.getErrorCode() == 450) {
                    rootView.onLoginOther();
                } else {
                    ToastUtils.showApiExceptionToast(application, e);
                    if (rootView != null && (e.getErrorCode() == 418 || e.getErrorCode() == 430)) {
                        rootView.onUserProhibit();
                    }
                }
            }

            @Override
            public void onSuccess(ApiResult<RoomLiveData> apiResult) {
                Logger2.log(tag + "postHeartsRoomData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // The re-send passes the original users value, so an empty one is rebuilt from
                // AvatarResourceLoader again.
                if (apiResult.getError_code() == 410 && !retried) {
                    postHeartsRoomData(application, avatarType, avatarSex, users, roomData, openId, true);
                } else {
                    // A final answer hides the loading view before dispatching. Only a 200 reaches
                    // onHeartsRoomSuccess.
                    AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                    if (rootView != null && apiResult.getError_code() == 450) {
                        rootView.onLoginOther();
                    } else if (rootView != null && apiResult.getError_code() == 200) {
                        rootView.onHeartsRoomSuccess(apiResult.getData());
                    } else {
                        ToastUtils.showToastShort(application, apiResult.getError_reason());
                        // After the error reason toast, codes 418 and 430 also tell the view the
                        // user is prohibited, as in onError.
                        if (rootView != null && (apiResult.getError_code() == 418 || apiResult.getError_code() == 430)) {
                            rootView.onUserProhibit();
                        }
                    }
                }
            }
        });
    }

    public void putRelationUser (final SnapShowApplication application, final String userId, final String relationId) {
        putRelationUser(application, userId, relationId, false);
    }

    /**
     * Sends the follow state for one user; when offline it hides the loading view, toasts and
     * returns with no view callback.
     */
    private void putRelationUser (final SnapShowApplication application, final String userId, final String relationId, final boolean retried) {
        Logger2.log(true, tag, "putRelationUserData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // relationId "0" sends follow=true; any other value, null included, sends false. For
            // example, relationId "1" sends follow=false.
            jsonObject.put("follow", "0".equals(relationId));
            jsonObject.put("user_id", userId);
        } catch(Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }
        AppUtils.showLoadingView(rootView == null ? null : rootView.getLoadView());
        // Uses PUT with the JSON body; the answer carries the resulting UserRelation.
        EasyHttp.put("api/v9/relation/set").config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                upJson(jsonObject.toString()).execute(new HttpCallback<UserRelation>() {

            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "putRelationUserData EasyHttp_onError ApiException：" + e.getMessage());
                // Errors hide the loading view and toast the exception. There is no 450 branch and
                // no view callback here.
                AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                ToastUtils.showApiExceptionToast(application, e);
            }

            @Override
            public void onSuccess(ApiResult<UserRelation> apiResult) {
                Logger2.log(true, tag, "putRelationUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    putRelationUser(application, userId, relationId, true);
                } else {
                    AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                    // If the view is already gone on a 200 answer, nothing is shown.
                    if (apiResult.getError_code() == 200 && rootView != null) {
                        // The view gets back the userId and relationId it sent, plus the server's
                        // relation, so it can update the matching row.
                        rootView.onRelationUser(userId, relationId, apiResult.getData());
                    } else if (apiResult.getError_code() != 200) {
                        ToastUtils.showToastShort(application, apiResult.getError_reason());
                    }
                }
            }
        });
    }

    public void postAgoraData(final Context context, final SnapShowApplication application, final RoomLiveData roomLiveData, final String versionName) {
        postAgoraData(context, application, roomLiveData, versionName, false);
    }

    /**
     * Requests voice settings for the joined room from the server host and token in roomLiveData.
     */
    private void postAgoraData(final Context context, final SnapShowApplication application, final RoomLiveData roomLiveData, final String versionName, final boolean retried) {
        // Without room data or a server, it returns silently, and the view gets no onAgoraConfig
        // call.
        if (roomLiveData == null || roomLiveData.getServer() == null) {
            return;
        }
        Logger2.log(tag + "postAgoraData host：" + roomLiveData.getServer().getPip());
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values come from the room server returned by the room match. getPip supplies
            // the host.
            jsonObject.put("host", roomLiveData.getServer().getPip());
            jsonObject.put("token", roomLiveData.getServer().getToken());
        } catch(Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        // The user agent is set through HttpHeaders before the request is built. It combines a
        // fixed prefix with the versionName passed in.
        HttpHeaders.setUserAgent(AppUtils.buildHeaderInfo(context, "AvatarMaker/" + versionName));
        EasyHttp.post("api/v6/theatre/swtoken").config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                upJson(jsonObject.toString()).execute(new HttpCallback<AgoraConfig>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(tag + "postAgoraData EasyHttp_onError ApiException：" + e.getMessage());
                // 450 calls onLoginOther; any other error calls onAgoraConfig(null), so the view
                // always hears back while it is attached.
                if (rootView != null && e.getErrorCode() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null) {
                    rootView.onAgoraConfig(null);
                }
            }

            @Override
            public void onSuccess(ApiResult<AgoraConfig> apiResult) {
                Logger2.log(tag + "postAgoraData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // The re-send reuses the same context and roomLiveData, so it sets the user agent
                // again.
                if (apiResult.getError_code() == 410 && !retried) {
                    postAgoraData(context, application, roomLiveData, versionName, true);
                } else if (rootView != null && apiResult.getError_code() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null) {
                    // Any final code other than 450, failures included, passes getData() through,
                    // so the view must handle null.
                    rootView.onAgoraConfig(apiResult.getData());
                }
            }
        }, false);
    }

    /**
     * Loads the profile of another user in the room. It returns early, without calling the view,
     * when userId belongs to the signed-in user. The id is compared as a string, so it must be in
     * the same form as "" + getId().
     */
    public void getRoomUserData(final SnapShowApplication application, final String userId, final String roomId) {
        getRoomUserData(application, userId, roomId, false);
    }

    /**
     * Skips the request for the signed-in user, reports null when offline, and otherwise fetches
     * the profile by id.
     */
    private void getRoomUserData(final SnapShowApplication application, final String userId, final String roomId, final boolean retried) {
        // The signed-in user is parsed from the token. When it is null, the self check below
        // cannot match and the request goes ahead.
        UserData userInfo = AppUtils.getUserData(application.getUserToken());
        // Calls userId.equals directly, so userId must not be null.
        Logger2.log(tag + "getRoomUserData  userId：" + userId + " id：" + (userInfo == null ? "" : userInfo.getId()) + " equals：" + (userInfo != null && userId.equals("" + userInfo.getId())));
        // For example, getId() 42 gives "42", so userId "42" returns here with no view callback.
        if (userInfo != null && userId.equals("" + userInfo.getId())) {
            return;
        }
        // When offline, the view gets onLifeUser with null data, keyed by the same userId and
        // roomId.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (rootView != null) {
                rootView.onLifeUser(userId, roomId, null);
            }
            return;
        }
        // The user id is appended to the path unchanged.
        EasyHttp.get("api/v6/user/" + userId).config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(application.getUserToken())).
                execute(new HttpCallback<UserData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "getRoomUserData EasyHttp_onError ApiException：" + e.getMessage());
                        // 450 calls onLoginOther; other errors report null data for this user and
                        // room.
                        if (rootView != null && e.getErrorCode() == 450) {
                            rootView.onLoginOther();
                        } else if (rootView != null) {
                            rootView.onLifeUser(userId, roomId, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<UserData> apiResult) {
                        Logger2.log(tag + "getRoomUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            getRoomUserData(application, userId, roomId, true);
                        } else if (rootView != null && apiResult.getError_code() == 450) {
                            rootView.onLoginOther();
                        } else if (rootView != null) {
                            // Any final code other than 450 passes getData(), which may be null on
                            // a failure code.
                            rootView.onLifeUser(userId, roomId, apiResult.getData());
                        }
                    }
                }, false);
    }

    /**
     * Requests the theatre token for the room. Every outcome except 450 and a first 410 re-send
     * answers through onLiveServer, with null data on failure. This method does not check the
     * network first.
     */
    public void postLiveTokenData(final Context context, final SnapShowApplication application, final int avatarType, String users, final RoomData roomData, final boolean loginGame) {
        postLiveTokenData(context, application, avatarType, users, roomData, loginGame, false);
    }

    /**
     * roomData.getId() is read in the first log line, so roomData must not be null.
     */
    private void postLiveTokenData(final Context context, final SnapShowApplication application, final int avatarType, String users, final RoomData roomData, final boolean loginGame, final boolean retried) {
        Logger2.log(tag + "postLiveTokenData avatarSex：" + avatarType + " avatarData：" + users + " id：" + roomData.getId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", avatarType);
            // users is sent as given. Unlike postHeartsRoomData, nothing fills in an empty value.
            jsonObject.put("data", users);
        } catch(Exception e) {
            e.printStackTrace();
            // A body failure reports onLiveServer with null data and the loginGame flag the caller
            // passed.
            if (rootView != null) {
                rootView.onLiveServer(loginGame, null);
            }
            return;
        }
        // The room id is placed in the path between theatre and token.
        EasyHttp.post("api/v6/theatre/" + roomData.getId() + "/token").config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                upJson(jsonObject.toString()).execute(new HttpCallback<RoomServer>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(tag + "postLiveTokenData EasyHttp_onError ApiException：" + e.getMessage());
                if (rootView != null && e.getErrorCode() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null) {
                    rootView.onLiveServer(loginGame, null);
                }
            }

            @Override
            public void onSuccess(ApiResult<RoomServer> apiResult) {
                Logger2.log(tag + "postLiveTokenData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    postLiveTokenData(context, application, avatarType, users, roomData, loginGame, true);
                } else if (rootView != null && apiResult.getError_code() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null) {
                    rootView.onLiveServer(loginGame, apiResult.getData());
                }
            }
        }, false);
    }

    public void postLogoutRoomData (final SnapShowApplication application, final RoomLiveData roomLiveData) {
        postLogoutRoomData(application, roomLiveData, false);
    }

    /**
     * Leaves the theatre session identified by the room server's jwt token. Failures are only
     * logged.
     */
    private void postLogoutRoomData (final SnapShowApplication application, final RoomLiveData roomLiveData, final boolean retried) {
        // Returns with no request when there is no server or its jwt token is empty, so calling
        // this twice or before joining is harmless.
        if ((roomLiveData == null || roomLiveData.getServer() == null || TextUtils.isEmpty(roomLiveData.getServer().getJwt_token()))) {
            return;
        }
        Logger2.log(tag + "postLogoutRoomData host：" + roomLiveData.getServer().getPip());
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the jwt token is sent; the host read for the log line is not part of the body.
            jsonObject.put("jwt_token", roomLiveData.getServer().getJwt_token());
        } catch(Exception e) {
            e.printStackTrace();
            // The toast here is the only feedback this method ever gives the user.
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);

            return;
        }
        EasyHttp.post("api/v6/theatre/logout").config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                upJson(jsonObject.toString()).execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                // Logout errors are only logged; the view is not told.
                Logger2.log(tag + "postLogoutRoomData EasyHttp_onError ApiException：" + e.getMessage());
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                Logger2.log(tag + "postLogoutRoomData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    postLogoutRoomData(application, roomLiveData, true);
                }
            }
        }, false);
    }

    public void postTaskFinishData (final SnapShowApplication application, final String identifier) {
        postTaskFinishData(application, identifier, false);
    }

    /**
     * Reports a finished task by identifier. When offline it returns silently, and a body failure
     * only prints the stack trace.
     */
    private void postTaskFinishData (final SnapShowApplication application, final String identifier, final boolean retried) {
        Logger2.log(tag + "postTaskFinishData identifier：" + identifier);
        if (!NetworkUtils.isNetworkAvailable(application)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identifier", identifier);
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }
        Logger2.log(tag + "postTaskFinishData upJson：" + jsonObject.toString());
        // The default callback setup applies here, since no second execute argument is passed,
        // unlike the match and logout calls.
        EasyHttp.post("api/v8/task/finish").config(HttpConfig.defaultConfig()).
                headers("token", AppUtils.getAuthToken(application.getUserToken())).
                upJson(jsonObject.toString()).execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(tag + "postTaskFinishData EasyHttp_onError ApiException：" + e.getMessage());
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                Logger2.log(tag + "postTaskFinishData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    postTaskFinishData(application, identifier, true);
                } else {
                    // Only a 200 with an attached view reaches onTaskFinish. Failures and other
                    // codes are only logged.
                    if (rootView != null && apiResult.getError_code() == 200) {
                        rootView.onTaskFinish(apiResult.getData());
                    }
                }
            }
        });
    }

    public void getQueryUsersData(final SnapShowApplication application, final List<String> uids) {
        getQueryUsersData(application, uids, false);
    }

    /**
     * uids.size() is read first, so uids must not be null. When offline, the view gets null data
     * right away.
     */
    private void getQueryUsersData(final SnapShowApplication application, final List<String> uids, final boolean retried) {
        Logger2.log(true, tag, "getQueryUsersData uids：" + uids.size());
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (rootView != null) {
                rootView.onQueryUsers(uids, null);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Each id becomes one array element. For example, ["7","9"] gives {"uids":["7","9"]}.
            // Unlike getRelationList, an empty list still sends a request with an empty array.
            for (String uid : uids) {
                jsonArray.put(uid);
            }
            jsonObject.put("uids", jsonArray);
        } catch(Exception e) {
            e.printStackTrace();
            // A body failure reports null data with the original uids, just like offline and
            // transport errors.
            if (rootView != null) {
                rootView.onQueryUsers(uids, null);
            }
            return;
        }
        Logger2.log(true, tag, "getQueryUsersData json：" + jsonObject.toString());
        // Sent as a POST with a JSON body, though the method name reads like a query.
        EasyHttp.post("api/v6/user/query").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString()).execute(new HttpCallback<List<UserInfo>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "getQueryUsersData EasyHttp_onError ApiException：" + e.getMessage());
                if (rootView != null) {
                    rootView.onQueryUsers(uids, null);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<UserInfo>> apiResult) {
                Logger2.log(true, tag, "getQueryUsersData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    getQueryUsersData(application, uids, true);
                } else {
                    if (rootView != null) {
                        // Any final code passes getData() through, so a failure code also reaches
                        // onQueryUsers, possibly with null.
                        rootView.onQueryUsers(uids, apiResult.getData());
                    }
                }
            }
        });
    }

    public void getShareData (final SnapShowApplication application) {
        getShareData(application, false);
    }

    /**
     * Loads the room share list. The loading view stays up across a re-send and is hidden on the
     * final answer.
     */
    private void getShareData (final SnapShowApplication application, final boolean retried) {
        Logger2.log(true, tag, "getShareData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
            // The offline path toasts through ToastUtil2, while the other paths use ToastUtils.
            ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        // Shown only after the network check, so the offline return above has only to hide a view
        // a caller may have left up.
        AppUtils.showLoadingView(rootView == null ? null : rootView.getLoadView());
        // A GET with no parameters; the list comes back as ShareRoomItem entries.
        EasyHttp.get("api/v11/room/share/").config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(application.getUserToken())).
                execute(new HttpCallback<List<ShareRoomItem>>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "getShareData EasyHttp_onError ApiException：" + e.getMessage());
                        // This toast runs before the branch, so every error shows the exception
                        // once. A first 1011 re-sends once and leaves the loading view up.
                        ToastUtils.showApiExceptionToast(application, e);
                        if (e.getErrorCode() == 1011 && !retried) {
                            getShareData(application, true);
                        } else {
                            // A final error, meaning any code except a first 1011, hides the
                            // loading view.
                            AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<ShareRoomItem>> data) {
                        Logger2.log(true, tag, "getShareData EasyHttp_onSuccess apiResult：" + data.toString());
                        // The 410 re-send and the 1011 re-send share one retried flag, so one call
                        // sends at most two requests across both paths.
                        if (data.getError_code() == 410 && !retried) {
                            getShareData(application, true);
                        } else {
                            AppUtils.hideLoadingView(rootView == null ? null : rootView.getLoadView());
                            if (data.getError_code() == 200) {
                                if (rootView != null) {
                                    // Only a 200 with an attached view reaches onRoomShare. A 200
                                    // after the view detaches is dropped quietly.
                                    rootView.onRoomShare(data.getData());
                                }
                            } else {
                                // Codes other than 200 and a first 410 are shown using the whole
                                // result rather than just the error reason.
                                ToastUtils.showApiResultToast(application, data);
                            }
                        }
                    }
                });
    }
}
