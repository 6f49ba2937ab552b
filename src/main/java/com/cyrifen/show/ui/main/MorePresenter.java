/*
 * Issues account-related HTTP requests through ApiClient and reports the results to the view. Most
 * public methods check connectivity, start a loading image animation or show a loading layout, and
 * send a token taken from the application's stored UserToken. Their callbacks stop that indicator
 * before calling the view or showing a toast. Calls chain on server codes: a first 410 repeats a
 * profile or developer request once through a private overload with a retried flag. A 420 profile
 * answer and a successful logout both continue into anonymousLogin, which stops the still-running
 * animation. rootView can be null when a callback runs, so every use of it is guarded.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.ApiClient;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.DeveloperQuery;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class MorePresenter extends BasePresenter<ViewContracts.AnonymousLoginView> {

    /**
     * Injected application used for connectivity checks and toasts in most methods; the
     * SnapShowApplication parameters shadow it inside method bodies, so callbacks that need this
     * field name it as MorePresenter.this.application.
     */
    private Application application;
    private RxErrorHandler errorHandler;
    private AppManager dataHelper;

    @Inject
    public MorePresenter(RxErrorHandler errorHandler, AppManager dataHelper, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.dataHelper = dataHelper;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first; afterwards the injected references are released and read as
        // null by any code that still uses them.
        super.onDestroy();
        this.errorHandler = null;
        this.dataHelper = null;
        this.application = null;
    }

    /**
     * On a transport error the view receives code -1, an empty reason and null data, and a toast
     * appears; on 200 it receives the server's code, reason and list; any other code only shows
     * the server reason as a toast and leaves the view uncalled.
     */
    public void requestIdolList(SnapShowApplication application) {
        Logger2.log(TAG + "getUserIdolListData  userInfo：");
        // Connectivity and its toast use the injected field, while the token below comes from the
        // parameter.
        if (!NetworkUtils.isNetworkAvailable(this.application)) {
            ToastUtil2.showShortRes(this.application, R.string.toast_network_unavailable);
            return;
        }

        // The animation started here is stopped first in both callbacks, before the view or a
        // toast is touched.
        AppUtils.startImageAnimation(null == rootView ? null : rootView.getLoadImage());
        ApiClient.get("api/v1/profile/idol").config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<List<IdolInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getUserInfoData EasyHttp_onError ApiException：" + e.getMessage());
                        AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                        if (null != rootView) rootView.onIdolListLoaded(-1, "", null);
                        ToastUtils.showApiExceptionToast(MorePresenter.this.application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<List<IdolInfo>> apiResult) {
                        Logger2.log(TAG + "getUserInfoData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                        if (apiResult.getError_code() == 200) {
                            if (null != rootView)
                                rootView.onIdolListLoaded(apiResult.getError_code(), apiResult.getError_reason(), apiResult.getData());
                        } else {
                            ToastUtil2.showShort(MorePresenter.this.application, apiResult.getError_reason());
                        }
                    }
                });
    }


    /**
     * 获取用户资料
     */
    public void requestUserInfo(SnapShowApplication application) {
        // The public entry starts with retried false, so one repeat after a 410 is allowed.
        requestUserInfo(application, false);
    }

    /**
     * retried is true only on the repeat issued after a 410; a second 410 then takes the final
     * branch instead of requesting again, so at most two profile requests are made per public
     * call.
     */
    private void requestUserInfo(SnapShowApplication application, boolean retried) {
        // Unlike requestIdolList, every step here uses the parameter, including the network check.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            // Stopping here also covers a repeat after a 410, whose first call left the animation
            // running.
            AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
            ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            return;
        } else {
            // Read once before the request and captured by the callback, so the view gets this
            // token object together with the profile data even if the stored token is replaced
            // meanwhile.
            UserToken userInfo = application.getUserToken();
            Logger2.log(TAG + "getUserInfoData  userInfo：" + (null == userInfo ? "null" : userInfo.toString()));
            AppUtils.startImageAnimation(null == rootView ? null : rootView.getLoadImage());

            ApiClient.get("api/v1/profile").config(HttpConfig.defaultConfig())
                    .params("token", AppUtils.getAuthToken(application.getUserToken()))
                    .execute(new HttpCallback<UserData>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger2.log(TAG + "getUserInfoData EasyHttp_onError ApiException：" + e.getMessage());
                            // A transport error only stops the animation; neither the view nor a
                            // toast is used.
                            AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                        }

                        @Override
                        public void onSuccess(ApiResult<UserData> apiResult) {
                            Logger2.log(TAG + "getUserInfoData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                            // 410：重新请求；420：匿名登录
                            if (apiResult.getError_code() == 410 && !retried) {
                                requestUserInfo(application, true);
                            } else if (apiResult.getError_code() == 420) {
                                // The animation keeps running here; anonymousLogin stops it in
                                // either of its callbacks.
                                anonymousLogin();
                            } else {
                                AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                                // Reached for every code but 420 and a first 410, including non-200
                                // ones, so the data may be null.
                                if (null != rootView) rootView.onUserTokenData(userInfo, apiResult.getData());
                            }
                        }
                    });
        }
    }

    /**
     * 后台匿名登录
     */
    public void anonymousLogin() {
        // Sends no token and does no connectivity check or animation start; it is reached from a
        // 420 profile answer and from a successful logout while their animation runs, and both
        // callbacks here stop it. On 200 the new token goes to onAnonymousSuccess, otherwise the
        // server reason is shown as a toast.
        ApiClient.post("api/v1/auth/anonymous").config(HttpConfig.defaultConfig())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getAnonymousLogin EasyHttp_onError ApiException：" + e.getMessage());
                        AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                        // With no parameter of that name in this method, application here is the
                        // injected field.
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "getAnonymousLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                        if (apiResult.getError_code() == 200) {
                            if (null != rootView) rootView.onAnonymousSuccess(apiResult.getData());
                        } else {
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 后台退出登录
     */
    public void logout(SnapShowApplication application) {
        // As in requestIdolList, connectivity and toasts use the injected field while the token
        // comes from the parameter.
        if (!NetworkUtils.isNetworkAvailable(this.application)) {
            ToastUtil2.showShortRes(this.application, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.startImageAnimation(null == rootView ? null : rootView.getLoadImage());
        ApiClient.post("api/v1/auth/logout").config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postExitLogin EasyHttp_onError ApiException：" + e.getMessage());
                        AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                        ToastUtils.showApiExceptionToast(MorePresenter.this.application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(TAG + "postExitLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A successful logout goes straight on to an anonymous login without
                        // stopping the animation, which that request's callbacks end; the view is
                        // not called here.
                        if (apiResult.getError_code() == 200) {
                            anonymousLogin();
                        } else {
                            AppUtils.stopImageAnimation(null == rootView ? null : rootView.getLoadImage());
                            ToastUtil2.showShort(MorePresenter.this.application, apiResult.getError_reason());
                        }
                    }
                });
    }


    /**
     * key is never sent to the server; it is only passed back to onDeveloperQueried along with the
     * result.
     */
    public void queryDeveloper(SnapShowApplication application, final String key) {
        queryDeveloper(application, key, false);
    }

    private void queryDeveloper(SnapShowApplication application, final String key, boolean retried) {
        Logger2.log(TAG + "getDeveloperQueryData");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            // This request drives the loading layout with a message rather than the image
            // animation, so the no-network path hides that layout.
            AppUtils.hideLoadingLayout(null == rootView ? null : rootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        } else {
            AppUtils.showLoadingLayout(null == rootView ? null : rootView.getLoadLayout(), application.getString(R.string.loading_msg_data));
            ApiClient.get("api/v10/developer/query").config(HttpConfig.defaultConfig())
                    .params("token", AppUtils.getAuthToken(application.getUserToken()))
                    .execute(new HttpCallback<DeveloperQuery>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger2.log(TAG + "getDeveloperQueryData EasyHttp_onError ApiException：" + e.getMessage());
                            AppUtils.hideLoadingLayout(null == rootView ? null : rootView.getLoadLayout());
                            // A transport error reaches the view as null data for the same key,
                            // with no toast.
                            if (null != rootView) rootView.onDeveloperQueried(key, null);
                        }

                        @Override
                        public void onSuccess(ApiResult<DeveloperQuery> apiResult) {
                            Logger2.log(TAG + "getDeveloperQueryData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                            // 410：重新请求
                            if (apiResult.getError_code() == 410 && !retried) {
                                // On 410 the request is repeated once and the loading layout stays
                                // visible.
                                queryDeveloper(application, key, true);
                            } else {
                                AppUtils.hideLoadingLayout(null == rootView ? null : rootView.getLoadLayout());
                                // The view is called for every code but a first 410, before the
                                // toast, so it may receive null data on a non-200 result.
                                if (null != rootView) rootView.onDeveloperQueried(key, apiResult.getData());
                                if (apiResult.getError_code() != 200) {
                                    ToastUtils.showToastShort(MorePresenter.this.application, apiResult.getError_reason());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Empty handler for the ON_CREATE lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
}
