/*
 * Fetches payment data for a chosen package from the server and passes the results to a
 * PaymentView held in mRootView. Each public load method calls a private overload with retried set
 * to false; a first 410 reply makes that overload call itself with retried set to true, so each
 * request is sent at most twice. Most loaders check the network, show the view's loading layout,
 * send a GET with the user's auth token, and hide the layout again in the callback.
 * loadDeveloperPayDev chains into loadPlatforms on success, and the loading layout stays up across
 * both requests. mRootView can be null when a reply arrives, so every view call is guarded or
 * passes a null layout.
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
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentAliPay;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@FragmentScope
public class CreatorSubmitPresenter extends BasePresenter<ViewContracts.PaymentView> {
    @Inject
    DataManager injectedService;
    /**
     * Held from the constructor and set to null in onDestroy, together with the two fields below.
     */
    private RxErrorHandler errorHandler;

    private AppManager pageCache;
    private Application application;

    /**
     * Dagger supplies all three arguments; the view is attached separately through BasePresenter.
     */
    @Inject
    public CreatorSubmitPresenter(RxErrorHandler errorHandler, AppManager pageCache, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.pageCache = pageCache;
    }
    /**
     * Runs when the observed lifecycle owner reaches ON_CREATE; nothing is set up here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * The base class tears down first, then the references taken in the constructor are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.pageCache = null;
        this.application = null;
    }

    /**
     * Requests the developer test payload for the given package. On code 200 the view gets the raw
     * string through startPayment. On code 410 the whole request is sent again once with the same
     * arguments; a second 410 is shown as an error like any other code.
     */
    public void loadDeveloperTest(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform) {
        loadDeveloperTest(application, currentPayment, currentPlatform, false);
    }

    /**
     * The retried flag is the only limit on resends: it is false on the first call and true on the
     * single resend.
     */
    private void loadDeveloperTest(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform, final boolean retried) {
        Logger2.log(TAG + "getDeveloperTestData ");

        JSONObject json = new JSONObject();
        try {
            json.put("id", currentPayment.getId());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }

        // A null mRootView passes a null layout, so AppUtils gets nothing to show rather than the
        // call failing on the view.
        AppUtils.showLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout(), application.getString(R.string.loading_msg_data));
        // packet_id is sent as the decimal string of the package id, built by concatenating it
        // with an empty string.
        EasyHttp.get("api/v10/developer/test")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("packet_id", "" + currentPayment.getId())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(TAG + "getDeveloperTestData EasyHttp_onError ApiException：" + ex.getMessage());
                        // Transport and API exceptions hide the loading layout and show a toast;
                        // there is no resend and no view callback on this path.
                        AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                        ToastUtils.showApiExceptionToast(application, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(TAG + "getDeveloperTestData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                        // A first 410 reply sends the request again right away. The loading view
                        // has already been hidden here; the resend shows it again.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadDeveloperTest(application, currentPayment, currentPlatform, true);
                        } else if (apiResult.getError_code() == 200) {
                            // The payload is dropped without notice if the view has already been
                            // detached.
                            if (mRootView != null) {
                                mRootView.startPayment(currentPayment, currentPlatform, apiResult.getData());
                            }
                        } else {
                            // This uses the application passed in as an argument, which stays
                            // valid after onDestroy.
                            ToastUtils.showApiResultToast(application, apiResult);
                        }
                    }
                });
    }


    // 请求QQ钱包充值数据
    public void loadQQWalletPay(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform) {
        loadQQWalletPay(application, currentPayment, currentPlatform, false);
    }

    private void loadQQWalletPay(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform, final boolean retried) {
        // Requests QQ Wallet order data for the package. On code 200 the view gets
        // onPaymentQQWalletPay. 450 goes to onLoginOther. 410 retries once. Any other code, and a
        // second 410, shows the server's error_reason.
        Logger2.log(true, TAG, "getQQWalletPayData ");
        // With no network, the loading layout is hidden and the method returns before any request
        // is made, so the view gets no payment callback.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout(), application.getResources().getString(R.string.loading_msg_data));
        EasyHttp.get("api/v4/pays/qq")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("packet_id", "" + currentPayment.getId())
                .execute(new HttpCallback<PaymentQQWallet>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getQQWalletPayData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                        // The 450 branch needs a live view. If the view is gone, a 450 exception
                        // is shown as a toast instead.
                        if (mRootView != null && ex.getErrorCode() == 450) {
                            mRootView.onLoginOther();
                        } else {
                            ToastUtils.showApiExceptionToast(application, ex);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PaymentQQWallet> apiResult) {
                        Logger2.log(true, TAG, "getQQWalletPayData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Unlike loadDeveloperTest, the loading layout is not hidden before the
                        // resend, so it stays on screen through both requests.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadQQWalletPay(application, currentPayment, currentPlatform, true);
                        } else {
                            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                            // 450 is checked before 200. With a null view, a 450 falls past both
                            // checks (450 is not 200) and reaches the toast branch with
                            // error_reason.
                            if (mRootView != null && apiResult.getError_code() == 450) {
                                mRootView.onLoginOther();
                            } else if (apiResult.getError_code() == 200) {
                                if (mRootView != null) {
                                    mRootView.onPaymentQQWalletPay(currentPayment, currentPlatform, apiResult.getData());
                                }
                            } else {
                                // This toast uses the presenter's own application field, not the
                                // application argument that the error path uses.
                                ToastUtils.showToastShort(CreatorSubmitPresenter.this.application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }


    // 请求微信充值数据
    public void loadWechatPay(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform) {
        loadWechatPay(application, currentPayment, currentPlatform, false);
    }

    /**
     * Same flow as loadQQWalletPay, using its own endpoint and response type; success goes to
     * onPaymentWechatPay.
     */
    private void loadWechatPay(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform, final boolean retried) {
        Logger2.log(true, TAG, "getWechatPayData ");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout(), application.getResources().getString(R.string.loading_msg_data));
        EasyHttp.get("api/v4/pays/wechat/")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("packet_id", "" + currentPayment.getId())
                .execute(new HttpCallback<PaymentWechat>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getWechatPayData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                        // A 450 reply sends the user to onLoginOther when the view is attached;
                        // every other exception becomes a toast.
                        if (mRootView != null && ex.getErrorCode() == 450) {
                            mRootView.onLoginOther();
                        } else {
                            ToastUtils.showApiExceptionToast(application, ex);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PaymentWechat> apiResult) {
                        Logger2.log(true, TAG, "getWechatPayData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A first 410 leaves the loading layout up and resends; a second 410 takes
                        // the else branch and ends as an error_reason toast.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadWechatPay(application, currentPayment, currentPlatform, true);
                        } else {
                            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                            if (mRootView != null && apiResult.getError_code() == 450) {
                                mRootView.onLoginOther();
                            } else if (apiResult.getError_code() == 200) {
                                if (mRootView != null) {
                                    mRootView.onPaymentWechatPay(currentPayment, currentPlatform, apiResult.getData());
                                }
                            } else {
                                ToastUtils.showToastShort(CreatorSubmitPresenter.this.application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }


    /**
     * Loads the developer test package and then, on success, the list of payment platforms for it.
     */
    public void loadDeveloperPayDev(final SnapShowApplication application) {
        loadDeveloperPayDev(application, false);
    }

    /**
     * The single resend on 410 applies to this request; loadPlatforms then starts with its own
     * single resend.
     */
    private void loadDeveloperPayDev(final SnapShowApplication application, final boolean retried) {
        Logger2.log(TAG + "getDeveloperPayDevData ");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout(), application.getString(R.string.loading_msg_data));
        // This request sends only the token, with no packet_id.
        EasyHttp.get("api/v10/pay/dev")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<PackagePayment>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(TAG + "getDeveloperPayDevData EasyHttp_onError ApiException：" + ex.getMessage());
                        // On an exception, showPaymentPlatforms is not called; only the loading
                        // layout is hidden and a toast is shown.
                        AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                        ToastUtils.showApiExceptionToast(application, ex);

                    }

                    @Override
                    public void onSuccess(ApiResult<PackagePayment> apiResult) {
                        Logger2.log(TAG + "getDeveloperPayDevData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadDeveloperPayDev(application, true);
                        } else {
                            if (apiResult.getError_code() == 200) {
                                // The loading layout is left up here. loadPlatforms hides it when
                                // its own reply arrives.
                                loadPlatforms(application, apiResult.getData(), false);
                            } else {
                                // On a non-200 code the view still gets whatever package data came
                                // back, with a null platform list, before the error_reason toast.
                                AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                                if (mRootView != null) {
                                    mRootView.showPaymentPlatforms(apiResult.getData(), null);
                                }
                                ToastUtils.showToastShort(CreatorSubmitPresenter.this.application, apiResult.getError_reason());
                            }
                        }


                    }
                });

    }


    // 请求充值可用支付平台列表
    private void loadPlatforms(final SnapShowApplication application, final PackagePayment currentPayment, final boolean retried) {
        // There is no network check or show of the loading layout here. It runs only from
        // loadDeveloperPayDev and its own resend, while the layout from the earlier request is
        // still shown.
        Logger2.log(true, TAG, "getPlatformData ");

        EasyHttp.get("api/v4/pays")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<List<PaymentPlatform>>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getPlatformData EasyHttp_onError ApiException：" + ex.getMessage());
                        // The view still gets the package with a null platform list, so it can
                        // render the package even when the platform request fails.
                        AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                        if (mRootView != null) {
                            mRootView.showPaymentPlatforms(currentPayment, null);
                        }
                        ToastUtils.showApiExceptionToast(application, ex);
                    }

                    @Override
                    public void onSuccess(ApiResult<List<PaymentPlatform>> apiResult) {
                        Logger2.log(true, TAG, "getPlatformData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadPlatforms(application, currentPayment, true);
                        } else {
                            // Example: code 200 hides the layout, passes the list, and shows no
                            // toast. Code 500 passes whatever list came back, then shows the
                            // error_reason toast.
                            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                            if (mRootView != null) {
                                // For any other code, the view gets the returned list
                                // even when the code is not 200. A toast with error_reason follows
                                // in that case.
                                mRootView.showPaymentPlatforms(currentPayment, apiResult.getData());
                            }
                            // The toast is the only place where success and failure differ after
                            // the view update.
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(CreatorSubmitPresenter.this.application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }


    // 请求支付宝充值数据
    public void loadAliPay(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform) {
        loadAliPay(application, currentPayment, currentPlatform, false);
    }

    /**
     * Same flow as loadQQWalletPay against its own endpoint; success is delivered through
     * onPaymentAlipay.
     */
    private void loadAliPay(final SnapShowApplication application, final PackagePayment currentPayment, final PaymentPlatform currentPlatform, final boolean retried) {
        Logger2.log(true, TAG, "getAliPayData ");
        if (!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        AppUtils.showLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout(), application.getResources().getString(R.string.loading_msg_data));
        EasyHttp.get("api/v4/pays/alipay/")
                .config(HttpConfig.getDefault())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("packet_id", "" + currentPayment.getId())
                .execute(new HttpCallback<PaymentAliPay>() {
                    @Override
                    public void onError(ApiException ex) {
                        Logger2.log(true, TAG, "getAliPayData EasyHttp_onError ApiException：" + ex.getMessage());
                        AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                        if (mRootView != null && ex.getErrorCode() == 450) {
                            mRootView.onLoginOther();
                        } else {
                            ToastUtils.showApiExceptionToast(application, ex);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PaymentAliPay> apiResult) {
                        Logger2.log(true, TAG, "getAliPayData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // The resend keeps the same package and platform, so the view callback
                        // later gets the arguments from the first call.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadAliPay(application, currentPayment, currentPlatform, true);
                        } else {

                            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                            // As in the other pay loaders, 450 wins over 200 only when a view is
                            // attached; otherwise a 450 ends in a toast.
                            if (mRootView != null && apiResult.getError_code() == 450) {
                                mRootView.onLoginOther();
                            } else if (apiResult.getError_code() == 200) {
                                if (mRootView != null) {
                                    mRootView.onPaymentAlipay(currentPayment, currentPlatform, apiResult.getData());
                                }
                            } else {
                                ToastUtils.showToastShort(CreatorSubmitPresenter.this.application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }
}
