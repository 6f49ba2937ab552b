/*
 * Sends a scanned auth code to the server and reports the outcome to the scan screen.
 * postQRCodeAuthData checks the network, wraps the code in a JSON body, shows the view's loading
 * layout and posts the request with EasyHttp. The callbacks then hide the loading layout and
 * either call onQRCodeAuth or show a toast. Two specific error codes make it resend the same
 * request once, tracked by the retried flag that the private overload passes down. Each use of the
 * view goes through a null check on mRootView, since the view may be detached when a reply
 * arrives.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.AuthQRCode;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class QRCodeScanPresenter extends BasePresenter<ViewContracts.QrCodeAuthView> {

    private RxErrorHandler errorHandler;
    private AppManager httpConfig;
    private Application application;

    @Inject
    DataManager injectedUtils;

    /**
     * Dagger builds this once per activity scope and supplies the error handler, app manager and
     * application.
     */
    @Inject
    public QRCodeScanPresenter(RxErrorHandler errorHandler, AppManager httpConfig,
                               Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.httpConfig = httpConfig;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Drops the held references once the base class has finished its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.httpConfig = null;
        this.application = null;
    }

    /**
     * Public entry point; each request starts with retried false, so any later error can trigger
     * at most one resend.
     */
    public void postQRCodeAuthData(final SnapShowApplication context, final String code) {
        postQRCodeAuthData(context, code, false);
    }

    private void postQRCodeAuthData(final SnapShowApplication context, final String code, final boolean retried) {
        Logger2.log("!!! postQRCodeAuthData  code：" + code);

        // With no network the call returns before showing the loading indicator; one left by the
        // first attempt of a resend is hidden.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // The body is {"code": scanned code}; if building it fails, a toast is shown and nothing
        // is sent, with no loading indicator shown yet by this call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        String loadMsg = context.getString(R.string.loading_msg_data);
        // Shown only after the network and body checks pass, so the early returns above never
        // leave it visible from this call.
        AppUtils.showLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout(), loadMsg);

        // Relative path, resolved against HttpConfig.getBaseUrl().
        String url = "api/v10/auth/auth";
        EasyHttp.post(url)
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<AuthQRCode>() {

                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(true, TAG, "postQRCodeAuthData EasyHttp_onError ApiException：" + exception.getMessage());

                        // Error code 1011 resends the same request with the same code once. The loading
                        // indicator stays visible across the resend.
                        if (exception.getCode() == 1011 && !retried) {
                            postQRCodeAuthData(context, code, true);
                        } else {
                            // A final failure, including a 1011 on the resend, hides the loading
                            // layout and shows a toast built from the exception.
                            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                            ToastUtils.showApiExceptionToast(application, exception);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<AuthQRCode> apiResult) {
                        Logger2.log(true, TAG, "postQRCodeAuthData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // A body error_code of 410 also resends the request once. Only 200 with a live
                        // view counts as success; any other code is shown as an error reason.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // Example: a first reply with error_code 410 resends with retried
                            // true; if the second reply is also 410, the else branch hides loading
                            // and shows error_reason.
                            postQRCodeAuthData(context, code, true);
                        } else {
                            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                            // If the view has been detached, even a 200 reply falls to the toast
                            // branch.
                            if (mRootView != null && apiResult.getError_code() == 200) {
                                mRootView.onQRCodeAuth(code, apiResult.getData());
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }

                        }
                    }

                }, false);
    }

}
