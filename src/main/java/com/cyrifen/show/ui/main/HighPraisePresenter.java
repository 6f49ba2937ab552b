/*
 * Sends the complaint text as feedback for the TucaoView screen and turns the server's answer into
 * a callback on that view. postTucao shows the view's loading layout and posts a JSON body with
 * the user's token. On a response it either resends once on code 410 or hides loading and reports
 * 200, 450 or other codes. onDestroy clears the injected collaborators, while mView is checked for
 * null before every use.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class HighPraisePresenter extends BasePresenter<ViewContracts.TucaoView> {
    /**
     * These three are set by the constructor and nulled in onDestroy.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager helper;
    @Inject
    DataManager appConfig;
    /**
     * True only while the single automatic resend after a 410 is in progress; each final outcome
     * resets it to false.
     */
    private boolean tucaoResent;

    @Inject
    public HighPraisePresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.helper = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.helper = null;
        this.application = null;
    }

    /**
     * Uses the application passed in rather than the field, because the token comes from
     * SnapShowApplication.getUserToken.
     */
    public void postTucao(SnapShowApplication application, final String tucao) {
        Logger2.log(true, logTag, "postTucaoData content：" + tucao);
        // The body is {"content": tucao}. If building it fails, a toast is shown and the method
        // returns before any loading is shown.
        JSONObject param = new JSONObject();
        try {
            param.put("content", tucao);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }

        // A null mView passes a null layout, and hideLoadingLayout below is called in the same
        // way.
        AppUtils.showLoadingLayout(
                mView == null ? null : mView.getLoadLayout(),
                application.getString(R.string.loading_msg_submit)
        );

        // POSTs the JSON to api/v10/feedback with the auth token as a parameter.
        EasyHttp
                .post("api/v10/feedback")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(param.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, logTag, "postTucaoData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // 410: the request is sent again once
                        if (apiResult.getError_code() == 410 && !tucaoResent) {
                            tucaoResent = true;
                            postTucao(application, tucao);
                        } else {
                            tucaoResent = false;
                            AppUtils.hideLoadingLayout(
                                    mView == null ? null : mView.getLoadLayout()
                            );
                            // 450 asks the view to handle a login elsewhere, 200 reports success,
                            // and any other code shows the server's reason.
                            if (apiResult.getError_code() == 450) {
                                if (mView != null) {
                                    mView.onLoginOther();
                                }
                            } else if (apiResult.getError_code() == 200) {
                                if (mView != null) {
                                    mView.onTucao(tucao);
                                }
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, logTag, "postTucaoData EasyHttp_onError ApiException：" + e.getMessage());
                        tucaoResent = false;
                        AppUtils.hideLoadingLayout(
                                mView == null ? null : mView.getLoadLayout()
                        );
                        if (mView != null && e.getCode() == 450) {
                            mView.onLoginOther();
                        } else {
                            ToastUtils.showApiExceptionToast(application, e);
                        }
                    }
                }, false);
    }
}
