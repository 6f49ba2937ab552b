/*
 * Loads and updates the user's online setting through the profile endpoint and reports the outcome
 * to a SquareContract.View. getSettingData sends a GET and always hands the view a SettingData
 * through onGetSuccess, which is null when offline or on error. putSettingData sends a PUT with
 * the switch state and calls onSetSuccess only when the result code is 200. Both methods show the
 * loading layout before the request and hide it on the final outcome. Certain error or result
 * codes re-run the whole method instead. rootView may be null at any callback, so every view call
 * and loading call is guarded.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.bubing.tools.network.NetworkUtils;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.common.tools.Logger;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.callback.ResultCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.storage.PreferenceStore;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.SettingData;
import com.cyrifen.show.tools.LoadingHelper;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.ui.SquareContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class SettingPresenter extends BasePresenter<SquareContract.View> {
    @Inject
    PreferenceStore dataManager;
    private Application application;
    private RxErrorHandler errorHandler;
    private AppManager appManager;

    /**
     * Dependencies arrive by constructor injection and are kept only until onDestroy clears them.
     */
    @Inject
    public SettingPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped after the base class has finished its own teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Callbacks run after the request completes. By then the view may be detached, so each one
     * re-reads rootView rather than capturing it.
     */
    public void getSettingData(final SnapShowApplication ct) {
        getSettingData(ct, false);
    }

    private void getSettingData(final SnapShowApplication ct, final boolean retried) {
        Logger.log(TAG + "getSettingData");

        // When offline, the view still receives null, the same as after a failed request, and a
        // loading indicator left by the first attempt of a resend is hidden.
        if (!NetworkUtils.isNetworkAvailable(ct)) {
            LoadingHelper.hideLoadingLayout((rootView == null) ? null : rootView.getLoadLayout());
            if (rootView != null) {
                rootView.onGetSuccess(null);
            }
            ToastUtils.showToastShortRes(ct, R.string.toast_network_unavailable);
            return;
        }

        // A detached view means a null layout is passed, and LoadingHelper receives that null as
        // is.
        LoadingHelper.showLoadingLayout((rootView != null) ? rootView.getLoadLayout() : null,
                ct.getString(R.string.loading_msg_data));

        // The user token is not sent raw but passed through LoadingHelper.encodeToken first.
        EasyHttp.get("api/v11/user/profile")
                .baseUrl(HttpConfig.getBaseUrl())
                .params("token", LoadingHelper.getAuthToken(ct.getUserToken()))
                .execute(new ResultCallback<SettingData>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger.log(TAG + "getSettingData EasyHttp_onError ApiException：" + apiException.getMessage());
                        // Request again once on this error code
                        if (apiException.getCode() == 1011 && !retried) {
                            getSettingData(ct, true);
                        } else {
                            // Loading is hidden before the view is told, and the view gets null so
                            // it sees a failure the same way as the offline case.
                            LoadingHelper.hideLoadingLayout((rootView == null) ? null : rootView.getLoadLayout());
                            if (rootView != null) {
                                rootView.onGetSuccess(null);
                            }
                            ToastUtils.showApiExceptionToast(application, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<SettingData> apiResult) {
                        Logger.log(TAG + "getSettingData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Request again once on this result code
                        if (apiResult.getError_code() == 410 && !retried) {
                            getSettingData(ct, true);
                        } else {
                            LoadingHelper.hideLoadingLayout((rootView == null) ? null : rootView.getLoadLayout());
                            if (rootView != null) {
                                rootView.onGetSuccess(apiResult.getData());
                            }
                            // Non-200 codes still pass getData() to the view, possibly null, and
                            // add a toast. For example, code 500 gives onGetSuccess(data) plus a
                            // toast showing error_reason.
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * Unlike getSettingData, the offline case here does not call the view at all and only shows a
     * toast.
     */
    public void putSettingData(final SnapShowApplication ct, final boolean isChecked) {
        putSettingData(ct, isChecked, false);
    }

    private void putSettingData(final SnapShowApplication ct, final boolean isChecked, final boolean retried) {
        Logger.log(TAG + "putSettingData  isChecked：" + isChecked);

        if (!NetworkUtils.isNetworkAvailable(ct)) {
            LoadingHelper.hideLoadingLayout((rootView == null) ? null : rootView.getLoadLayout());
            ToastUtils.showToastShortRes(ct, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the switch as an integer: true becomes {"online":1} and false
            // becomes {"online":0}.
            jsonObject.put("online", isChecked ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(ct, R.string.toast_exception_http_param);
            // Returning here happens before loading is shown, so no hide call is needed.
            return;
        }

        LoadingHelper.showLoadingLayout((rootView == null) ? null : rootView.getLoadLayout(),
                ct.getString(R.string.loading_msg_data));

        EasyHttp.put("api/v11/user/profile").baseUrl(HttpConfig.getBaseUrl())
                .params("token", LoadingHelper.getAuthToken(ct.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new ResultCallback<SettingData>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger.log(TAG + "putSettingData EasyHttp_onError ApiException：" + apiException.getMessage());
                        // Request again once on this error code
                        if (apiException.getCode() == 1011 && !retried) {
                            // The retry resends the same isChecked value, so the requested state
                            // is kept across attempts.
                            putSettingData(ct, isChecked, true);
                        } else {
                            LoadingHelper.hideLoadingLayout((rootView == null) ? null : rootView.getLoadLayout());
                            // On a final error the view gets no callback, only the toast.
                            ToastUtils.showApiExceptionToast(application, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<SettingData> apiResult) {
                        Logger.log(TAG + "putSettingData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Request again once on this result code
                        if (apiResult.getError_code() == 410 && !retried) {
                            putSettingData(ct, isChecked, true);
                        } else {
                            LoadingHelper.hideLoadingLayout((rootView == null) ? null : rootView.getLoadLayout());
                            // Only code 200 reaches onSetSuccess, and every other code is reported
                            // by a toast of error_reason alone.
                            if (apiResult.getError_code() == 200) {
                                if (rootView != null) {
                                    rootView.onSetSuccess(apiResult.getData());
                                }
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * Lifecycle hook registered for ON_CREATE, and its body does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
}
