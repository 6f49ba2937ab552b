/*
 * Loads an idol's details and toggles whether the current user follows that idol over HTTP, then
 * reports the results to the attached view. Each public method checks the network, starts a
 * loading indicator taken from the view, and sends a request carrying the user's auth token. On
 * reply it stops the indicator and routes the result by error code to view callbacks or a toast.
 * Both requests repeat once on code 410 through a private overload whose retried flag blocks a
 * second repeat. Every view call is guarded by a null check on mView, so a reply with no view
 * attached skips the callbacks and only toasts.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;
import android.content.Context;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest2;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.FollowData;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * One instance per activity scope; the constructor gets its dependencies by injection, and
 * dataModel is filled in by field injection after construction.
 */
@ActivityScope
public class IdolSpacePresenter extends BasePresenter<ViewContracts.IdolDetailView> {

    @Inject
    DataManager dataModel;

    private RxErrorHandler errorHandler;
    private AppManager cacheManager;
    private Application application;

    @Inject
    public IdolSpacePresenter(RxErrorHandler handler, AppManager cacheManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.cacheManager = cacheManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are dropped once destroyed; the application is kept, because a request
        // still in flight can still call back afterwards and toast through it.
        this.errorHandler = null;
        this.cacheManager = null;
    }

    //获取偶像详情
    public void loadIdolData(final Context context, final SnapShowApplication snapShowApplication, final int idolId) {
        // Starts with retried false, so a 410 reply may trigger exactly one more attempt.
        loadIdolData(context, snapShowApplication, idolId, false);
    }

    private void loadIdolData(final Context context, final SnapShowApplication snapShowApplication, final int idolId, final boolean retried) {
        Logger2.log(TAG + "getIdolData  userInfo：");
        // With no network it toasts and returns before the animation starts, so no indicator is
        // left running and no callback fires.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // The animation started here is stopped in both callbacks below; with no view, null is
        // passed to AppUtils.
        AppUtils.startImageAnimation(this.mView == null ? null : this.mView.getLoadImage());

        // The idol id goes into the path, so idolId 25 gives api/v2/idol/25, and the token is sent
        // as the token parameter.
        GetRequest2 getRequest = EasyHttp.get("api/v2/idol/" + idolId)
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()));

        getRequest.execute(new HttpCallback<IdolInfo>() {

            @Override
            public void onError(ApiException e) {
                Logger2.log(TAG + " getIdolData EasyHttp_onError ApiException：" + e.getMessage());

                AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());

                // Code 418 on the exception calls onUserProhibit; any other error passes null to
                // onIdolSuccess instead. The toast is shown in every case, through the application
                // context, so it works with no view.
                if (mView != null && e.getCode() == 418) {
                    mView.onUserProhibit();
                } else if (mView != null) {
                    mView.onIdolSuccess(null);
                }

                ToastUtils.showApiExceptionToast(application, e);
            }

            @Override
            public void onSuccess(ApiResult<IdolInfo> apiResult) {
                Logger2.log(TAG + "getIdolData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());

                // Code 410 repeats the same request once; a second 410 is handled like any
                // other code.
                if (apiResult.getError_code() == 410 && !retried) { // error code 410: request again
                    loadIdolData(context, snapShowApplication, idolId, true);
                } else {
                    // The view gets the data for every code except a first 410, including codes
                    // other than 200.
                    if (mView != null) {
                        mView.onIdolSuccess(apiResult.getData());
                    }

                    // Any code other than 200 toasts the server's reason; 419 also calls
                    // onIdolProhibit first.
                    if (apiResult.getError_code() != 200) {
                        if (mView != null && apiResult.getError_code() == 419) {
                            mView.onIdolProhibit();
                        }

                        ToastUtil2.showShort(application, apiResult.getError_reason());
                    }
                }
            }

        });

    }

    //关注/取消关注 爱豆
    public void toggleFollow(final Context context, final SnapShowApplication snapShowApplication, final IdolInfo idolInfo) {
        // Starts with retried false, so a 410 reply may trigger exactly one more attempt.
        toggleFollow(context, snapShowApplication, idolInfo, false);
    }

    private void toggleFollow(final Context context, final SnapShowApplication snapShowApplication, final IdolInfo idolInfo, final boolean retried) {

        Logger2.log(TAG + "putFollowData  userInfo：");

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // The body asks for the opposite of the current state: isFollowed true sends
        // {"follow":false}. idolInfo is not changed until a 200 reply, so a 410 retry sends the
        // same value.
        final JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("follow", !idolInfo.isFollowed());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // The dialog shown here is hidden in both callbacks below.
        AppUtils.showLoadingDialog(this.mView == null ? null : this.mView.getLoadDialog(), "");
        if (mView != null) {
            mView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_data));
            mView.getLoadDialog().show();
        }

        // For id 7 the path is api/v2/idol/7/follow, with the JSON string as the request body.
        PostRequest2 postRequest = EasyHttp.post("api/v2/idol/" + idolInfo.getId() + "/follow")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .upJson(jsonData.toString());

        postRequest.execute(new HttpCallback<FollowData>() {

            @Override
            public void onError(ApiException e) {
                Logger2.log(TAG + "putFollowData EasyHttp_onError ApiException：" + e.getMessage());

                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());

                // Only code 418 reaches the view here; other errors just toast, and idolInfo keeps
                // its old follow state.
                if (mView != null && e.getCode() == 418) {
                    mView.onUserProhibit();
                }

                ToastUtils.showApiExceptionToast(application, e);
            }

            @Override
            public void onSuccess(ApiResult<FollowData> apiResult) {
                Logger2.log(TAG + "putFollowData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());

                if (apiResult.getError_code() == 410 && !retried) { // error code 410: request again once
                    toggleFollow(context, snapShowApplication, idolInfo, true);
                } else if (apiResult.getError_code() == 200) {
                    if (mView != null) {

                        // The local flag is flipped only while a view is attached; with no view,
                        // idolInfo stays unchanged after a 200.
                        idolInfo.setFollowed(!idolInfo.isFollowed());

                        if (apiResult.getData() != null) {
                            // A negative count is stored as 0, so -1 becomes 0; when data is null
                            // the old count is kept.
                            idolInfo.setFollow_user_count(apiResult.getData().getFollow_count() < 0 ? 0 : apiResult.getData().getFollow_count());
                        }

                        mView.onFollowSuccess(idolInfo);
                    }
                } else {

                    // Here 416, not the 419 used for idol details, calls onIdolProhibit; every
                    // code other than 200 and a first 410 toasts the reason.
                    if (mView != null && apiResult.getError_code() == 416) {
                        mView.onIdolProhibit();
                    }

                    ToastUtil2.showShort(application, apiResult.getError_reason());
                }
            }

        });
    }

}
