/*
 * Loads the fan list page by page and toggles following for one fan, reporting results to the
 * FansView. Both operations check the network first and send a request carrying the user token as
 * a header. Each repeats its request once when the server answers with code 410, using a retried
 * flag so a second 410 is handled like any other code. After onDestroy clears application,
 * loadFans does nothing.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserFans;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * 我的粉丝 控制器
 */

@ActivityScope
public class MyFansPresenter extends BasePresenter<ViewContracts.FansView> {

    @Inject
    DataManager appService;
    /**
     * Used for the network checks in loadFans; set to null in onDestroy, which turns later loads
     * into no-ops.
     */
    private Application application;
    private AppManager dataHelper;
    private RxErrorHandler errorHandler;

    @Inject
    public MyFansPresenter(RxErrorHandler handler, AppManager helper, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.dataHelper = helper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        dataHelper = null;
        application = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * 获取我的粉丝数据
     *
     * @param lastId  页面数据的最后ID，如果是刷新置0
     * @param limit   每页记录数
     */
    public void loadFans(final SnapShowApplication app, final boolean isRefresh, final int lastId, final int limit) {
        // Public entry point; always starts with retried false, so one 410 retry is allowed.
        loadFans(app, isRefresh, lastId, limit, false);
    }

    /**
     * Carries the retry flag through the repeated call.
     */
    private void loadFans(final SnapShowApplication app, final boolean isRefresh, final int lastId, final int limit, final boolean retried) {
        Logger2.log(true, TAG, "getFansData " + " isRefresh：" + isRefresh + " lastid：" + lastId + " limit：" + limit );
        if (null == application) {
            return;
        }
        if (null != mView) {
            // The view is told about connectivity before every load so it can show the offline
            // banner and stop its spinner, since no request follows when offline.
            mView.onAvailableNetwork(NetworkUtils.isNetworkAvailable(application),isRefresh);
        }
        if (!NetworkUtils.isNetworkAvailable(application)) {
            return;
        }
        // lastid is the id of the last row already shown, 0 for a refresh; limit is the page size.
        GetRequest2 getRequest = EasyHttp.get("api/v9/relation/fans").baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("lastid", String.valueOf(lastId))
                .params("limit", String.valueOf(limit));
        getRequest.execute(new HttpCallback<List<UserFans>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, TAG, "getFansData EasyHttp_onError code：" + e.getCode() + " exception：" + e.getMessage());
                // A failed request only stops the caller's spinner; the list keeps its rows.
                if (null != mView) {
                    mView.onDataFail(isRefresh);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<UserFans>> apiResult) {
                Logger2.log(true, TAG, "getFansData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // Error code 410 repeats the same request once with the same arguments. No result
                // reaches the view for that response.
                if (apiResult.getError_code() == 410 && !retried) {
                    loadFans( app,isRefresh,lastId,limit, true );
                    return;
                }
                // The view receives the data for any other code. A code other than 200
                // additionally shows the server's reason as a toast.
                if (null != mView) {
                    // lastId is echoed back so the view can tell whether this was a first page.
                    mView.onDataSuccess(isRefresh,lastId, apiResult.getData());
                }
                if (apiResult.getError_code() != 200) {
                    ToastUtils.showToastShort(app, apiResult.getError_reason());
                }
            }
        });
    }

    /**
     * 修改关注状态
     */
    public void updateFollowState(final SnapShowApplication app , final UserFans userInfo) {
        // Starts with retried false, allowing one 410 retry.
        updateFollowState(app, userInfo, false);
    }

    private void updateFollowState(final SnapShowApplication app , final UserFans userInfo, final boolean retried) {
        Logger2.log(true, TAG, "putRelationUserData " + " userInfo：" );
        // The offline check comes first and hides any loading overlay still showing; the user gets
        // a toast and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(app)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(app, R.string.toast_network_unavailable);
            return;
        }
        // A missing fan or a non-positive id returns silently, before any overlay is shown.
        if (null == userInfo || userInfo.getId() <= 0) {
            return;
        }
        // 构建请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            // follow is the opposite of the current mutual state, so a mutual fan is unfollowed
            // and any other fan is followed.
            jsonObject.put("follow", !userInfo.isMutual());
            jsonObject.put("user_id", userInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(app, R.string.toast_exception_http_param);
            return;
        }
        Logger2.log(true, TAG, "putRelationUserData " + " json：" + jsonObject.toString());

        // 显示加载框
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(), app.getResources().getString(R.string.loading_msg_data));
        // The body is the JSON built above, sent with the token header; the overlay shown just
        // before stays up until a callback hides it.
        PostRequest2 request = (PostRequest2) EasyHttp.post("api/v9/relation/set").baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .upJson(jsonObject.toString());

        request.execute(new HttpCallback<UserRelation>() {
            @Override
            public void onError(ApiException ApiException) {
                Logger2.log(true, TAG, "putRelationUserData EasyHttp_onError ApiException：" + ApiException.getMessage() );
                // The overlay is hidden before the error toast is shown.
                AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                ToastUtils.showApiExceptionToast(app, ApiException);
            }

            @Override
            public void onSuccess(ApiResult<UserRelation> apiResult) {
                Logger2.log(true, TAG, "putRelationUserData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // The first code 410 sends the request again without hiding the overlay. The
                // repeated call shows it again.
                if (apiResult.getError_code() == 410 && !retried) {
                    updateFollowState(app,userInfo, true);
                    return;
                }
                AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                // Only code 200 updates the rows through onRelationUser; any other code shows the
                // server's reason and leaves the list unchanged.
                if (apiResult.getError_code() == 200 && null != mView) {
                    mView.onRelationUser(userInfo,apiResult.getData());
                } else {
                    ToastUtils.showToastShort(app,  apiResult.getError_reason());
                }
            }
        });
    }
}
