/*
 * Fetches the platform list and the per-platform payment orders for the activity and returns them
 * through PaymentPlatformView. Each public method calls a private overload with retried set to
 * false. That overload checks the network, shows a loading indicator, sends a GET with the user
 * token (and packet_id for payments), and hides the indicator when the answer arrives. Code 200
 * passes the data to the view, the first 410 resends once, and any other code is shown as a toast
 * with error_reason. Callbacks check mView for null because a response can arrive after the view
 * has detached.
 */
package com.cyrifen.show.ui.pay;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.ViewContracts.PaymentPlatformView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * There is one instance for each activity scope. Each request method resends itself once when
 * the server answers with code 410.
 */
@ActivityScope
public class PayPlatformPresenter extends BasePresenter<PaymentPlatformView> {
    @Inject
    DataManager dataManager;
    private Application application;
    private RxErrorHandler errorHandler;
    private AppManager appManager;

    /**
     * The constructor takes the error handler, app manager and application by injection; onDestroy
     * clears all three.
     */
    @Inject
    public PayPlatformPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * The callback toasts use the application parameter, so clearing these fields does not affect
     * them. Callbacks that can arrive after destruction check mView but not this field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        application = null;
    }

    public void loadPaymentPlatforms(Context context, SnapShowApplication application) {
        // Public callers always start with retried set to false, so only the private overload can
        // mark a request as a resend.
        loadPaymentPlatforms(context, application, false);
    }

    private void loadPaymentPlatforms(Context context, SnapShowApplication application, boolean retried) {
        Logger2.log("!!! getPaymentPlatformData ");
        // The network check runs before any indicator is shown, so no animation or dialog is left
        // running when the device is offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            com.cyrifen.show.util.ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        // When the view has detached, null is passed in place of the image.
        AppUtils.startImageAnimation(mView == null ? null : mView.getLoadImage());
        // The token is derived from the application's stored user token on each call, so a resend
        // picks up the current value.
        GetRequest2 request = EasyHttp.get("api/v4/pays")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()));
        request.execute(new HttpCallback<List<PaymentPlatform>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log("!!! getPaymentPlatformData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());
                // The error toast uses the context given to this call, which is the activity
                // context.
                com.cyrifen.show.util.ToastUtils.showApiExceptionToast(context, e);
            }

            @Override
            public void onSuccess(ApiResult<List<PaymentPlatform>> data) {
                Logger2.log("!!! getPaymentPlatformData EasyHttp_onSuccess apiResult：" + data.toString());
                AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());
                // Code 410 resends the same request once, without delay; a second 410 is handled
                // like any other code. The loading image is hidden first, and the resend shows it
                // again.
                if (data.getError_code() == 410 && !retried) {//410 时重新请求
                    loadPaymentPlatforms(context, application, true);
                } else if (data.getError_code() == 200) {
                    if (mView != null) {
                        // The view ignores a null list, so a 200 response without data leaves the
                        // screen unchanged.
                        mView.onGetSuccess(data.getData());
                    }
                } else {
                    // The application parameter is used here, not the outer field, so this does not
                    // rely on onDestroy not having run yet.
                    com.cyrifen.show.util.ToastUtils.showToastShort(application, data.getError_reason());
                }
            }
        });
    }

    public void requestQqWalletPay(Context context, SnapShowApplication application, int packetId) {
        requestQqWalletPay(context, application, packetId, false);
    }

    /**
     * Traced example: the first call has retried=false and the server answers 410, so a resend
     * runs with retried=true; if that answer is also 410, it falls through to the error_reason
     * toast.
     */
    private void requestQqWalletPay(Context context, SnapShowApplication application, int packetId, boolean retried) {
        Logger2.log("!!! getQQWalletPayData ");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            com.cyrifen.show.util.ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        // The pay requests show the modal loading dialog with an empty message rather than the
        // image animation used for the list.
        AppUtils.showLoadingDialog(mView == null ? null : mView.getLoadDialog(), "");
        GetRequest2 request = EasyHttp.get("api/v4/pays/qq")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("packet_id", "" + packetId);
        request.execute(new HttpCallback<PaymentQQWallet>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log("!!! getQQWalletPayData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());
                com.cyrifen.show.util.ToastUtils.showApiExceptionToast(context, e);
            }

            @Override
            public void onSuccess(ApiResult<PaymentQQWallet> data) {
                Logger2.log("!!! getQQWalletPayData EasyHttp_onSuccess apiResult：" + data.toString());
                // The dialog is hidden before branching, so a 410 resend shows it again through
                // the same path.
                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());
                if (data.getError_code() == 410 && !retried) {//410 时重新请求
                    requestQqWalletPay(context, application, packetId, true);
                } else if (data.getError_code() == 200) {
                    if (mView != null) {
                        // The view returns early on null, so a 200 response without a QQ order
                        // does nothing.
                        mView.onPaymentQQWalletPay(data.getData());
                    }
                } else {
                    // Any code other than 200, including a second 410, ends here with the server's
                    // error_reason.
                    com.cyrifen.show.util.ToastUtils.showToastShort(application, data.getError_reason());
                }
            }
        });
    }

    /**
     * This follows the same flow as requestQqWalletPay, but against the wechat endpoint. A first
     * 410 response triggers one resend with the same packetId.
     */
    public void requestWechatPay(Context context, SnapShowApplication application, int packetId) {
        requestWechatPay(context, application, packetId, false);
    }

    /**
     * The parameters and response handling match the QQ flow; only the endpoint and the
     * PaymentWechat result type differ.
     */
    private void requestWechatPay(Context context, SnapShowApplication application, int packetId, boolean retried) {
        Logger2.log("!!! getWechatPayData ");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            com.cyrifen.show.util.ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingDialog(mView == null ? null : mView.getLoadDialog(), "");
        GetRequest2 request = EasyHttp.get("api/v4/pays/wechat/")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("packet_id", "" + packetId);
        request.execute(new HttpCallback<PaymentWechat>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log("!!! getWechatPayData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());
                com.cyrifen.show.util.ToastUtils.showApiExceptionToast(context, e);
            }

            @Override
            public void onSuccess(ApiResult<PaymentWechat> data) {
                Logger2.log("!!! getWechatPayData EasyHttp_onSuccess apiResult：" + data.toString());
                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());
                if (data.getError_code() == 410 && !retried) {//410 时重新请求
                    requestWechatPay(context, application, packetId, true);
                } else if (data.getError_code() == 200) {
                    if (mView != null) {
                        // The WeChat order fields are handed to the view, which passes them with
                        // wxApi to PayHelper.
                        mView.onPaymentWechatPay(data.getData());
                    }
                } else {
                    com.cyrifen.show.util.ToastUtils.showToastShort(application, data.getError_reason());
                }
            }
        });
    }

    public void requestAlipayPay(Context context, SnapShowApplication application, int packetId) {
        requestAlipayPay(context, application, packetId, false);
    }

    /**
     * For Alipay the server returns the order as a single string rather than an entity.
     */
    private void requestAlipayPay(Context context, SnapShowApplication application, int packetId, boolean retried) {
        Logger2.log("!!! getAliPayData ");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            com.cyrifen.show.util.ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingDialog(mView == null ? null : mView.getLoadDialog(), "");
        GetRequest2 request = EasyHttp.get("api/v4/pays/alipay/")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("packet_id", "" + packetId);
        request.execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log("!!! getAliPayData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());
                com.cyrifen.show.util.ToastUtils.showApiExceptionToast(context, e);
            }

            @Override
            public void onSuccess(ApiResult<String> data) {
                Logger2.log("!!! getAliPayData EasyHttp_onSuccess apiResult：" + data.toString());
                AppUtils.hideLoadingDialog(mView == null ? null : mView.getLoadDialog());
                if (data.getError_code() == 410 && !retried) {//410 时重新请求
                    requestAlipayPay(context, application, packetId, true);
                } else if (data.getError_code() == 200) {
                    if (mView != null) {
                        // The view passes this string unchanged to AliPayUtils.pay, and its
                        // callbacks show the receipt.
                        mView.onPaymentAlipay(data.getData());
                    }
                } else {
                    com.cyrifen.show.util.ToastUtils.showToastShort(application, data.getError_reason());
                }
            }
        });
    }

}
