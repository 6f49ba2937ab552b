/*
 * Fetches the user's sign-up status from the "api/v3/gl/signup/status" endpoint, sending the auth
 * token, and hands the parsed result to the view's onHttpSuccess. A request is skipped when the
 * presenter has been destroyed or the network is down. The loading image spins while the request
 * runs. A 410 error code triggers one repeat request, with mConditionRetried guarding against a
 * loop, and the flag is reset on every other outcome. A failed request calls onHttpSuccess(null),
 * and a non-200 code shows the server's reason as a toast.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.ElectionCondition;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ElectionConditionPresenter extends BasePresenter<ViewContracts.ElectionConditionView> {

    @Inject
    DataManager dataManager;
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private AppManager mAppManager;
    /**
     * True while the single repeat request after a 410 is in flight; it is reset whenever a
     * response is handed to the view.
     */
    private boolean mConditionRetried;

    @Inject
    public ElectionConditionPresenter(RxErrorHandler errorHandler,
                                      AppManager appManager,
                                      Application application) {
        this.mApplication = application;
        this.mErrorHandler = errorHandler;
        this.mAppManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are cleared here, and loadCondition checks mApplication, so any call
        // after destruction returns at once.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    //获取报名条件数据
    public void loadCondition(final SnapShowApplication applicationData) {
        // mApplication is null only after onDestroy.
        if (mApplication == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mApplication)) { //无网
            ToastUtils.showToastShortRes(mApplication, R.string.toast_network_unavailable);
            return;
        }
        Logger2.log(TAG + "getElectionConditionData");
        // mRootView may already be gone, so a null view is passed to the animation helper instead
        // of dereferencing it.
        AppUtils.startImageAnimation(mRootView == null ? null : mRootView.getLoadImage());

        EasyHttp.get("api/v3/gl/signup/status").
                config(HttpConfig.getDefault()).
                params("token", AppUtils.getAuthToken(applicationData.getUserToken())).
                execute(new HttpCallback<ElectionCondition>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getElectionConditionData getUnityResounce EasyHttp_onError ApiException：" + e.getMessage());

                        AppUtils.stopImageAnimation(mRootView == null ? null : mRootView.getLoadImage());

                        // A failure clears the retry flag, so the next load can retry a 410 once
                        // again.
                        mConditionRetried = false;
                        //刷新界面按钮显示
                        if (mRootView != null) mRootView.onHttpSuccess(null);

                        ToastUtils.showApiExceptionToast(mApplication, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<ElectionCondition> response) {
                        Logger2.log(TAG + "getElectionConditionData getUnityResounce EasyHttp_onSuccess apiResult：" + response.toString());

                        AppUtils.stopImageAnimation(mRootView == null ? null : mRootView.getLoadImage());

                        //error_code为410时重新请求一次
                        if (response.getError_code() == 410 && !mConditionRetried) {
                            mConditionRetried = true;
                            loadCondition(applicationData);
                        } else {
                            mConditionRetried = false;
                            //刷新界面按钮显示
                            if (mRootView != null) mRootView.onHttpSuccess(response.getData());
                            // A non-200 answer other than the first 410 still passes its data to
                            // the view before the server's reason is shown.
                            if (response.getError_code() != 200) {
                                ToastUtils.showToastShort(mApplication, response.getError_reason());
                            }
                        }
                    }
                });
    }

}
