/*
 * Runs the network side of a paid-package screen. It loads the list of payment platforms and then
 * the advertised package, and it requests order data from QQ Wallet, WeChat or Alipay for a chosen
 * platform and package. Each public load method calls a private overload with a retried flag of
 * false, so a server result code of 410 repeats the same request at most once. Results go to the
 * view's callback methods only while a view is attached, and failures show as toasts. The platform
 * request and the ad request share one loading image that keeps animating from the first call
 * until the second one answers, while the payment requests use a loading dialog.
 */
package com.cyrifen.show.ui.pay;

import android.app.Application;
import android.content.Context;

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
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentAliPay;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.ui.ViewContracts.AdPaymentView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Keeps no per-request state in fields: each call carries its arguments and retry flag as finals
 * captured by its callback, so the chained and retried requests do not interfere with each other.
 */
@ActivityScope
public class PaymentAdPresenter extends BasePresenter<AdPaymentView> {
    /**
     * Set by field injection after the constructor has run, so it is still null inside the
     * constructor.
     */
    @Inject
    DataManager repository;

    // 模块里的公共数据
    private RxErrorHandler errorHandler;
    private AppManager manager;
    /**
     * Used as the toast context for server error reasons, which keeps those toasts independent of
     * the Context the caller passed in.
     */
    private Application application;

    /**
     * Filled by constructor injection; the application reference is the only one onDestroy leaves
     * in place.
     */
    @Inject
    public PaymentAdPresenter(RxErrorHandler errorHandler, AppManager manager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.manager = manager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Clears the injected references so the presenter holds nothing from the activity scope; the
     * application is kept, because callbacks arriving later still run and toast through it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.manager = null;
    }

    //===================================================================================
    //qq支付
    //===================================================================================
    public void loadQQWalletPay(final Context context, final SnapShowApplication app, final PaymentPlatform platform, final PackagePayment packagePayment){
        // Starts with retried false, so one 410 result from the server can still trigger a single
        // repeat.
        loadQQWalletPay(context, app, platform, packagePayment, false);
    }

    /**
     * The app and packagePayment arguments are dereferenced before any callback runs, so both must
     * be non-null; retried is true only on the call made from a 410 result.
     */
    private void loadQQWalletPay(final Context context, final SnapShowApplication app, final PaymentPlatform platform, final PackagePayment packagePayment, final boolean retried){
        Logger2.log(tag + "getQQWalletPayData ");
        // Returns before the dialog is shown, so with no network there is no dialog to hide and
        // the view gets no callback, only the toast.
        if(! NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        // When no view is attached, null is passed in place of the dialog.
        AppUtils.showLoadingDialog(view == null ? null :view.getLoadDialog(), "");
        // Sends the auth token and the package id as query parameters; the id is turned into text
        // by string concatenation, so an id of 12 is sent as "12".
        EasyHttp.get("api/v4/pays/qq")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("packet_id","" + packagePayment.getId())
                .execute(new HttpCallback<PaymentQQWallet>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getQQWalletPayData EasyHttp_onError ApiException："+e.getMessage());
                        AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                        // A transport or parse failure is not retried and does not reach the view;
                        // the toast is the only feedback.
                        ToastUtils.showApiExceptionToast(context, e);
                    }
                    @Override
                    public void onSuccess(ApiResult<PaymentQQWallet> apiResult) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getQQWalletPayData EasyHttp_onSuccess apiResult："+apiResult.toString());
                        AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                        // A first 410 result repeats the request once with the same arguments;
                        // the dialog was hidden just above and is shown again by the new call.
                        if(apiResult.getError_code() == 410 && !retried){//再次请求
                            loadQQWalletPay(context, app, platform, packagePayment, true);
                        } else if(apiResult.getError_code() == 200){
                            // The view may have detached while the request was in flight, so the
                            // result is dropped in that case.
                            if(view != null){
                                view.onPaymentQQWalletPay(apiResult.getData(), platform, packagePayment);
                            }
                        } else {
                            // Any code other than 200 or a first 410, including a second 410, ends
                            // here with the server's reason text.
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    //===================================================================================
    //微信支付
    //===================================================================================
    public void loadWechatPay(final Context context, final SnapShowApplication app, final PaymentPlatform platform, PackagePayment packagePayment){
        // Same entry pattern as the QQ Wallet request: starts with retried false.
        loadWechatPay(context, app, platform, packagePayment, false);
    }

    /**
     * Mirrors the QQ Wallet flow step for step; only the endpoint, the result type and the view
     * callback differ.
     */
    private void loadWechatPay(final Context context, final SnapShowApplication app, final PaymentPlatform platform, PackagePayment packagePayment, final boolean retried){
        Logger2.log(tag + "getWechatPayData ");
        if(! NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingDialog(view == null ? null : view.getLoadDialog(), "");
        // Note the trailing slash in this path, which the QQ Wallet path does not have.
        EasyHttp.get("api/v4/pays/wechat/")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("packet_id","" + packagePayment.getId())
                .execute(new HttpCallback<PaymentWechat>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getWechatPayData EasyHttp_onError ApiException："+e.getMessage());
                        AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                        ToastUtils.showApiExceptionToast(context, e);
                    }
                    @Override
                    public void onSuccess(ApiResult<PaymentWechat> apiResult) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getWechatPayData EasyHttp_onSuccess apiResult："+apiResult.toString());
                        AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                        // Same retry rule as the QQ request: a first 410 repeats the call once.
                        if(apiResult.getError_code() == 410 && !retried){//再次请求
                            loadWechatPay(context, app, platform, packagePayment, true);
                        } else if(apiResult.getError_code() == 200){
                            if(view != null){
                                // Passes the platform and package back unchanged, along with the
                                // server data, so the view can match the order to the user's
                                // choice.
                                view.onPaymentWechatPay(apiResult.getData(), platform, packagePayment);
                            }
                        } else {
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * Entry point for the screen's first load: it fetches platforms and, on 200, goes on to fetch
     * the advertised package.
     */
    public void loadPaymentPlatforms(final Context context, final SnapShowApplication app){
        loadPaymentPlatforms(context, app, false);
    }

    /**
     * Shows the loading image instead of the dialog; the image stays animated through the
     * following ad request.
     */
    private void loadPaymentPlatforms(final Context context, final SnapShowApplication app, final boolean retried){
        Logger2.log(tag + "getPaymentPlatformData ");
        if(! NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        // With no view attached, null is passed as the image.
        AppUtils.startImageAnimation(view == null ? null : view.getLoadImage());
        EasyHttp.get("api/v4/pays")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<List<PaymentPlatform>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getPaymentPlatformData EasyHttp_onError ApiException："+e.getMessage());
                        AppUtils.stopImageAnimation(view == null ? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(context, e);
                        // On a transport failure the view still gets onAdSuccess, with both
                        // arguments null, so it can leave its loading state.
                        if(view != null){
                            view.onAdSuccess(null, null);
                        }
                    }
                    @Override
                    public void onSuccess(ApiResult<List<PaymentPlatform>> apiResult) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getPaymentPlatformData EasyHttp_onSuccess apiResult："+apiResult.toString());
                        // On a first 410 the image is hidden and the whole call re-runs once, which
                        // shows it again; on 200 it is left up on purpose because loadPaymentAds
                        // hides it after the second request.
                        if(apiResult.getError_code() == 410 && !retried){
                            AppUtils.stopImageAnimation(view == null ? null : view.getLoadImage());
                            loadPaymentPlatforms(context, app, true);//再次请求
                        } else if(apiResult.getError_code() == 200){
                            // 平台列表拿到后继续请求广告数据
                            loadPaymentAds(context, app, apiResult.getData(), false);
                        } else {
                            AppUtils.stopImageAnimation(view == null ? null : view.getLoadImage());
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                            if(view != null){
                                // Other non-200 results still call onAdSuccess so the view can
                                // leave its loading state; the package argument is null here and
                                // the platform list is whatever the result held.
                                view.onAdSuccess(apiResult.getData(), null);
                            }
                        }
                    }
                });
    }

    /**
     * Called only from the platform request's 200 branch and from its own 410 retry, so the
     * network check has already run. The platforms argument is the list that request returned and
     * is passed through to the view.
     */
    private void loadPaymentAds(final Context context, final SnapShowApplication app, final List<PaymentPlatform> platforms, final boolean retried){
        Logger2.log(tag + "getPaymentAdData ");
        // Sends only the token; the package data comes back in the result.
        EasyHttp.get("api/v5/ad/vip")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<PackagePayment>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getPaymentPlatformData EasyHttp_onError ApiException："+e.getMessage());
                        AppUtils.stopImageAnimation(view == null ? null : view.getLoadImage());
                        ToastUtils.showApiExceptionToast(context, e);
                        // An ApiException with code 450 sends the view to onLoginOther instead of
                        // showing the ad. Any other failure still passes the platform list, with a
                        // null package, so the platforms can be shown without an ad.
                        if(view != null && e.getErrorCode() == 450){
                            view.onLoginOther();
                        }else if(view != null){
                            view.onAdSuccess(platforms, null);
                        }
                    }
                    @Override
                    public void onSuccess(ApiResult<PackagePayment> apiResult) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getPaymentPlatformData EasyHttp_onSuccess apiResult："+apiResult.toString());
                        AppUtils.stopImageAnimation(view == null ? null : view.getLoadImage());
                        // Code 410 re-issues the same request once, with no delay; a second 410 is
                        // handled like any other code. The loading image is already hidden here
                        // and is not shown again for the retry.
                        if(apiResult.getError_code() == 410 && !retried){
                            loadPaymentAds(context, app, platforms, true);//再次请求
                        }  else {
                            // The 450 check also applies to result codes. For example, a 450
                            // result calls onLoginOther and, because 450 is not 200, also shows
                            // the reason toast. A 500 result calls onAdSuccess with the platforms
                            // and whatever data came back, and then toasts the reason.
                            if(view != null && apiResult.getError_code() == 450){
                                view.onLoginOther();
                            }else if(view != null){
                                view.onAdSuccess(platforms, apiResult.getData());
                            }
                            // A 200 result shows no toast; every other code that reaches this
                            // branch does, after the view callback.
                            if(apiResult.getError_code() != 200){
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    //===================================================================================
    //支付宝支付
    //===================================================================================
    public void loadAliPay(final Context context, final SnapShowApplication app, final PaymentPlatform platform, final PackagePayment packagePayment){
        // Same entry pattern as the other payment requests: starts with retried false.
        loadAliPay(context, app, platform, packagePayment, false);
    }

    /**
     * Mirrors the QQ Wallet and WeChat flows; the endpoint, the result type and the view callback
     * are the only differences.
     */
    private void loadAliPay(final Context context, final SnapShowApplication app, final PaymentPlatform platform, final PackagePayment packagePayment, final boolean retried){
        Logger2.log(tag + "getAliPayData ");
        // As in the other payment requests, the early return happens before any dialog is shown.
        if(! NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingDialog(view == null ? null : view.getLoadDialog(), "");
        // Sends the token and the package id, like the other payment endpoints; this path also has
        // a trailing slash.
        EasyHttp.get("api/v4/pays/alipay/")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("packet_id","" + packagePayment.getId())
                .execute(new HttpCallback<PaymentAliPay>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getAliPayData EasyHttp_onError ApiException："+e.getMessage());
                        AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                        // Failures are not retried here either, and the view is not told.
                        ToastUtils.showApiExceptionToast(context, e);
                    }
                    @Override
                    public void onSuccess(ApiResult<PaymentAliPay> apiResult) {
                        Logger2.log(PaymentAdPresenter.this.tag + "getAliPayData EasyHttp_onSuccess apiResult："+apiResult.toString());
                        AppUtils.hideLoadingDialog(view == null ? null : view.getLoadDialog());
                        // Same retry rule as the other payment requests: a first 410 repeats the
                        // call once.
                        if(apiResult.getError_code() == 410 && !retried){//再次请求
                            loadAliPay(context, app, platform, packagePayment, true);
                        } else if(apiResult.getError_code() == 200){
                            if(view != null){
                                // Reached only on code 200 with a view attached, and gets the
                                // server data together with the platform and package it was asked
                                // for.
                                view.onPaymentAlipay(apiResult.getData(), platform, packagePayment);
                            }
                        } else {
                            // Shown through the application context, like the error toasts of the
                            // other payment requests.
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }


}
