/*
 * Drives the world channel list: it loads pages of RoomData and sends four kinds of room request,
 * reporting each outcome to the RoomListView. Each public method calls a private overload with
 * retried set to false. That overload checks the network, sends the request to HttpConfig.baseUrl
 * and, on the reply code that allows it, calls itself once more with retried set to true. The four
 * room requests share one pattern: a JSON body with version values, the view's loading dialog, the
 * user's auth token, and on the final reply codes 200, 460 and 461 go to the view while other
 * codes are toasted. The view may be null, so each use is checked.
 */
package com.cyrifen.show.ui.world;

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
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.GameServer;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@FragmentScope
public class WorldChannelPresenter extends BasePresenter<ViewContracts.RoomListView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager appManager;
    /**
     * Set by field injection after the constructor runs, so it is null inside the constructor; the
     * request builders check for null and then send an empty version_resource.
     */
    @Inject
    DataManager settings;

    @Inject
    public WorldChannelPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    /**
     * Drops the three constructor references after the base class has torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Hooked to the lifecycle ON_CREATE event; it does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * lastid and limit are sent as query strings, and the view hears back through onRoomList or
     * onRoomListEnd with the same isRefresh flag that was passed in.
     */
    public void loadChannel(SnapShowApplication application, boolean isRefresh, int lastid, int limit) {
        loadChannel(application, isRefresh, lastid, limit, false);
    }

    private void loadChannel(SnapShowApplication application, boolean isRefresh, int lastid, int limit, boolean retried) {
        Logger2.log(true, logTag, "getWorldChannelData isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);
        // Offline, no request is sent: a toast is shown, and the view gets onRoomListEnd instead
        // of data.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            if (this.view != null) {
                this.view.onRoomListEnd(isRefresh);
            }
            return;
        }
        GetRequest2 request = EasyHttp.get("api/v7/world/channel");
        request.baseUrl(HttpConfig.baseUrl()).headers("token", "")
                .params("lastid", String.valueOf(lastid)).params("limit", String.valueOf(limit));
        request.execute(new HttpCallback<List<RoomData>>() {
            @Override
            public void onError(ApiException error) {
                Logger2.log(true, logTag, "getWorldChannelData EasyHttp_onError ApiException：" + error.getMessage());
                // Code 1011 reissues the identical request once; a second 1011 ends the list like
                // any other error.
                if (error.getCode() == 1011 && !retried) {
                    // The retry repeats the network check, so going offline between the two calls
                    // ends the list through the offline branch.
                    loadChannel(application, isRefresh, lastid, limit, true);
                } else if (view != null) {
                    view.onRoomListEnd(isRefresh);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<RoomData>> apiResult) {
                Logger2.log(true, logTag, "getWorldChannelData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // A 410 reply reissues the request the same way; 1011 and 410 share the one retry.
                if (apiResult.getError_code() == 410 && !retried) {
                    loadChannel(application, isRefresh, lastid, limit, true);
                } else {
                    // Data is handed to the view for any code but a first 410, including non-200
                    // codes, and the toast below is shown in addition.
                    if (view != null) {
                        view.onRoomList(isRefresh, lastid, apiResult.getData());
                    }

                    if (apiResult.getError_code() != 200) {
                        ToastUtils.showToastShort(WorldChannelPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Asks the server to dispatch the user into the room, sending the chosen sex and avatar data.
     * A 200 reply's RoomLiveData goes to onRoomEnter together with the sex and index passed in
     * here.
     */
    public void postLiveRoom(Context context, SnapShowApplication application, int avatarSex, int avatarIndex, String avatarData, RoomData item) {
        postLiveRoom(context, application, avatarSex, avatarIndex, avatarData, item, false);
    }

    private void postLiveRoom(Context context, SnapShowApplication application, int avatarSex, int avatarIndex, String avatarData, RoomData item, boolean retried) {
        Logger2.log(true, logTag, "postLiveRoomData avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex + " avatarData：" + avatarData + " id：" + item.getId());
        // Offline, any dialog the caller opened is hidden and a toast is shown; the view gets no
        // callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject json = new JSONObject();
        // JSONObject.put declares JSONException, hence the try. If building the body throws, the
        // method returns before the dialog is shown, so no dialog is left open.
        try {
            json.put("sex", avatarSex);
            json.put("data", avatarData);
            json.put("version_unity", "2.1.27");
            // With no settings, or no stored ACTION_UNITY_RESOURCE_VERSION, the server gets an
            // empty string here.
            json.put("version_resource", settings==null?"":settings.getString("ACTION_UNITY_RESOURCE_VERSION", ""));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // The dialog opens only after the body is built; a retry calls this again while the dialog
        // is still up.
        AppUtils.showLoadingDialog(view == null ? null : view.getLoadDialog(), context.getString(R.string.loading_msg_data));
        String upJson = json.toString();
        Logger2.log(true, logTag, "postLiveRoomData upJson：" + upJson);
        PostRequest request = EasyHttp.post("api/v6/theatre/" + item.getId() + "/dispatch2");
        request.baseUrl(HttpConfig.baseUrl()).headers("token", AppUtils.getAuthToken(application.getUserToken())).upJson(upJson);
        request.execute(new HttpCallback<RoomLiveData>() {
            @Override
            public void onError(ApiException error) {
                Logger2.log(true, logTag, "postLiveRoomData EasyHttp_onError ApiException：" + error.getMessage());
                AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                // 460 and 461 go to onRoomSelected whether they arrive as an exception code or as
                // a reply code; with no view they fall through to the exception toast.
                if (view != null && (error.getCode() == 460 || error.getCode() == 461)) {
                    view.onRoomSelected(error.getCode(), item);
                } else {
                    ToastUtils.showApiExceptionToast(WorldChannelPresenter.this.application, error);
                }
            }

            @Override
            public void onSuccess(ApiResult<RoomLiveData> apiResult) {
                Logger2.log(true, logTag, "postLiveRoomData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // A first 410 reply repeats the whole call once without closing the dialog, so the
                // dialog stays up across the retry and is closed by the last reply.
                if (apiResult.getError_code() == 410 && !retried) {
                    postLiveRoom(context, application, avatarSex, avatarIndex, avatarData, item, true);
                } else {
                    AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                    // The first two branches need a view, so with a null view even a 200 reply
                    // ends in the toast branch.
                    if (view != null && apiResult.getError_code() == 200) {
                        view.onRoomEnter(avatarSex, avatarIndex, item, apiResult.getData());
                    } else if (view != null && (apiResult.getError_code() == 460 || apiResult.getError_code() == 461)) {
                        view.onRoomSelected(apiResult.getError_code(), item);
                    } else {
                        ToastUtils.showToastShort(WorldChannelPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as postLiveRoom against a match endpoint, but the body carries only
     * the version values. Sex, index and avatar data are not sent; they are handed back to
     * onRoomServer with the GameServer on a 200.
     */
    public void postHeartsGame(Context context, SnapShowApplication application, int avatarSex, int avatarIndex, String avatarData, RoomData item) {
        postHeartsGame(context, application, avatarSex, avatarIndex, avatarData, item, false);
    }

    private void postHeartsGame(Context context, SnapShowApplication application, int avatarSex, int avatarIndex, String avatarData, RoomData item, boolean retried) {
        Logger2.log(true, logTag, "postHeartsGameData avatarSex：" + avatarSex + " avatarIndex：" + avatarIndex + " avatarData：" + avatarData + " id：" + item.getId());
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("version_unity", "2.1.27");
            json.put("version_resource", settings==null?"":settings.getString("ACTION_UNITY_RESOURCE_VERSION", ""));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        AppUtils.showLoadingDialog(view == null ? null : view.getLoadDialog(), context.getString(R.string.loading_msg_data));
        String upJson = json.toString();
        Logger2.log(true, logTag, "postLiveHeartsData upJson：" + upJson);
        PostRequest request = EasyHttp.post("api/v6/fate/match/" + item.getId());
        request.baseUrl(HttpConfig.baseUrl()).headers("token", AppUtils.getAuthToken(application.getUserToken())).upJson(upJson);
        request.execute(new HttpCallback<GameServer>() {
            @Override
            public void onError(ApiException error) {
                Logger2.log(true, logTag, "postHeartsGameData EasyHttp_onError ApiException：" + error.getMessage());
                AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                if (view != null && (error.getCode() == 460 || error.getCode() == 461)) {
                    view.onRoomSelected(error.getCode(), item);
                } else {
                    ToastUtils.showApiExceptionToast(WorldChannelPresenter.this.application, error);
                }
            }

            @Override
            public void onSuccess(ApiResult<GameServer> apiResult) {
                Logger2.log(true, logTag, "postHeartsGameData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // Same single retry on a first 410 as the other room requests, with the dialog
                // left up across it.
                if (apiResult.getError_code() == 410 && !retried) {
                    postHeartsGame(context, application, avatarSex, avatarIndex, avatarData, item, true);
                } else {
                    AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                    if (view != null && apiResult.getError_code() == 200) {
                        view.onRoomServer(avatarSex, avatarIndex, avatarData, item, apiResult.getData());
                    } else if (view != null && (apiResult.getError_code() == 460 || apiResult.getError_code() == 461)) {
                        view.onRoomSelected(apiResult.getError_code(), item);
                    } else {
                        ToastUtils.showToastShort(WorldChannelPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Requests a scene for the room: the id goes in the live_room_id query parameter, and a 200
     * reply's string data goes to onRoomInfo with the item.
     */
    public void postPetRoom(Context context, SnapShowApplication application, RoomData item) {
        postPetRoom(context, application, item, false);
    }

    private void postPetRoom(Context context, SnapShowApplication application, RoomData item, boolean retried) {
        Logger2.log(true, logTag, "postPetRoomData id：" + item.getId());
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("version_unity", "2.1.27");
            json.put("version_resource", settings==null?"":settings.getString("ACTION_UNITY_RESOURCE_VERSION", ""));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        AppUtils.showLoadingDialog(view == null ? null : view.getLoadDialog(), context.getString(R.string.loading_msg_data));
        String upJson = json.toString();
        // The room id is concatenated into the query string here rather than added through params.
        PostRequest request = EasyHttp.post("api/v7/world/scene?live_room_id=" + item.getId());
        request.baseUrl(HttpConfig.baseUrl()).headers("token", AppUtils.getAuthToken(application.getUserToken())).upJson(upJson);
        request.execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException error) {
                Logger2.log(true, logTag, "postPetRoomData EasyHttp_onError ApiException：" + error.getMessage());
                AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                if (view != null && (error.getCode() == 460 || error.getCode() == 461)) {
                    view.onRoomSelected(error.getCode(), item);
                } else {
                    ToastUtils.showApiExceptionToast(WorldChannelPresenter.this.application, error);
                }
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                Logger2.log(true, logTag, "postPetRoomData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    postPetRoom(context, application, item, true);
                } else {
                    AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                    if (view != null && apiResult.getError_code() == 200) {
                        view.onRoomInfo(item, apiResult.getData());
                    } else if (view != null && (apiResult.getError_code() == 460 || apiResult.getError_code() == 461)) {
                        view.onRoomSelected(apiResult.getError_code(), item);
                    } else {
                        ToastUtils.showToastShort(WorldChannelPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Takes no Context and uses the application for the network check, toasts and loading text; a
     * 200 reply's string goes to onRoomShareData.
     */
    public void postSupportVersion(SnapShowApplication application, RoomData item) {
        postSupportVersion(application, item, false);
    }

    private void postSupportVersion(SnapShowApplication application, RoomData item, boolean retried) {
        Logger2.log(true, logTag, "postSupportVersionData id："+item.getId());

        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("version_unity", "2.1.27");
            json.put("version_resource", settings==null?"":settings.getString("ACTION_UNITY_RESOURCE_VERSION", ""));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }

        AppUtils.showLoadingDialog(view == null ? null : view.getLoadDialog(), application.getString(R.string.loading_msg_data));
        // Besides the room id, the query fixes lastid at 0 and limit at 1.
        String url = "api/v9/date/home?live_room_id=" + item.getId() + "&lastid=0&limit=1";
        String upJson = json.toString();
        PostRequest request = EasyHttp.post(url);
        request.baseUrl(HttpConfig.baseUrl()).headers("token", AppUtils.getAuthToken(application.getUserToken())).upJson(upJson);
        request.execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException error) {
                Logger2.log(true, logTag, "postSupportVersionData EasyHttp_onError ApiException：" + error.getMessage());
                AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                if (view != null && (error.getCode() == 460 || error.getCode() == 461)) {
                    view.onRoomSelected(error.getCode(), item);
                } else {
                    ToastUtils.showApiExceptionToast(WorldChannelPresenter.this.application, error);
                }
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                Logger2.log(true, logTag, "postSupportVersionData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {
                    // A retry goes back through the network check and shows the dialog again
                    // before sending the second request.
                    postSupportVersion(application, item, true);
                } else {
                    AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                    if (view != null && apiResult.getError_code() == 200) {
                        view.onRoomShareData(item, apiResult.getData());
                    } else if (view != null && (apiResult.getError_code() == 460 || apiResult.getError_code() == 461)) {
                        view.onRoomSelected(apiResult.getError_code(), item);
                    } else {
                        ToastUtils.showToastShort(WorldChannelPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }
}
