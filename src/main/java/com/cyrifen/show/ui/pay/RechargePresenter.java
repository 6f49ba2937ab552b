/*
 * Loads and submits the data behind a recharge screen through EasyHttp GET and POST calls, and
 * reports each outcome to the attached RechargeView. requestRechargeData starts a four-step chain:
 * diamond packets, then balance and coin packets, then the one-gift packet, then payment
 * platforms. Each success carries everything gathered so far into the next request, and the step
 * where the chain stops delivers what was collected to onRechargeData, with nulls for the rest.
 * The other public methods each make a single request: the wallet, a payment order on one of three
 * platforms, a diamond-to-coin exchange, or a lucky-gift result. Each public method calls a
 * private overload with retried set to false, and that flag allows one resend per request.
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
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.model.entity.PackageCoin;
import com.cyrifen.show.model.entity.PackageDiamond;
import com.cyrifen.show.model.entity.PackageOneGift;
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentAliPay;
import com.cyrifen.show.model.entity.PaymentCoin;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.model.entity.UserBalance;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.ui.ViewContracts.RechargeView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * Presenter for the recharge screen. Every request sends the user's token header and follows the
 * same result rules: a first 410 repeats the request once, 200 delivers the data to the view, and
 * any other code shows getError_reason() as a toast. Every access to mView is null-checked,
 * because results can arrive after the view is detached.
 */
@ActivityScope
public class RechargePresenter extends BasePresenter<RechargeView> {

    /**
     * Filled in by field injection after the constructor runs, unlike the three values the
     * constructor receives.
     */
    @Inject
    DataManager model;
    /**
     * Used as the Context for the server-reason toasts in the callbacks. onDestroy does not clear
     * it, so callbacks that arrive late can still show a toast.
     */
    private Application application;
    /**
     * Holds the injected AppManager until onDestroy sets it to null.
     */
    private AppManager dataManager;
    private RxErrorHandler errorHandler;

    /**
     * Dagger builds the presenter from these three bindings. The DataManager field is injected
     * separately.
     */
    @Inject
    public RechargePresenter(RxErrorHandler rxErrorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = rxErrorHandler;
        this.dataManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        //presenter 创建时执行的方法
    }

    /**
     * Releases the references held by the constructor. The application is kept, because callbacks
     * still in flight can run after this and toast through it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.dataManager = null;
    }

    /**
     * 【充值】获取充值数据
     */
    public void requestRechargeData(Context context, SnapShowApplication mainApplication) {
        // Whenever a view is attached, the chain ends in exactly one onRechargeData call. That
        // call comes from the offline check, from a failure at any step, or from the end of the
        // last step.
        requestRechargeData(context, mainApplication, false);
    }

    /**
     * The retried flag belongs to this step only. Each later step starts again with false, so each
     * of the four requests can be resent once on its own.
     */
    private void requestRechargeData(Context context, SnapShowApplication mainApplication, boolean retried) {
        Logger2.log(true, TAG, "getRechargeData ");
        // When offline, no request is sent. The view still gets an all-null onRechargeData, so it
        // can leave its loading state and draw an empty screen.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            if (mView != null) {
                mView.onRechargeData(null, null, null, null, null);
            }
            return;
        }
        // The loader shown here stays up through all four chained requests. Only a branch that
        // ends the chain hides it.
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(),
                context.getResources().getString(R.string.loading_msg_data));
        EasyHttp.get("api/v4/pays/packets")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(mainApplication.getUserToken()))
                .execute(new HttpCallback<List<PackageDiamond>>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "getRechargeData EasyHttp_onError ApiException：" + apiException.getMessage());
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        if (mView != null) {
                            // A transport failure at the first step has nothing collected yet, so
                            // all five values are null.
                            mView.onRechargeData(null, null, null, null, null);
                        }
                        ToastUtils.showApiExceptionToast(context, apiException);
                    }

                    @Override
                    public void onSuccess(ApiResult<List<PackageDiamond>> apiResult) {
                        Logger2.log(true, TAG, "getRechargeData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A 410 result repeats this same request once with the same arguments; a
                        // second 410 ends the chain like any other failure code.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // The resend runs the whole method again, including the network check
                            // and the loader call. If the network has dropped by then, the chain
                            // ends with all nulls.
                            requestRechargeData(context, mainApplication, true);
                        } else if (apiResult.getError_code() == 200) {
                            // The diamond list moves on to the coin step, and the loader stays
                            // visible. The new step's retry flag starts at false.
                            loadDiamondToCoinPackage(context, mainApplication, apiResult.getData(), false);
                        } else {
                            // This branch is also reached by a second 410. For example, 410 then
                            // 410 uses two requests and then delivers whatever data the second
                            // result carried as the diamond list.
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null) {
                                mView.onRechargeData(null, apiResult.getData(), null, null, null);
                            }
                            // The reason text comes from the server. It is shown through the
                            // application Context rather than the caller's context.
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }


    /**
     * 【充值】获取钻石充值值对应金币
     */
    private void loadDiamondToCoinPackage(Context context, SnapShowApplication mainApplication, List<PackageDiamond> diamondPackage, boolean retried) {
        // Second step of the chain: a single PaymentCoin response supplies both the user balance
        // and the coin packet list.
        Logger2.log(true, TAG, "getDiamondToCoinPackage ");
        EasyHttp.get("api/v10/pay/coin")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(mainApplication.getUserToken()))
                .execute(new HttpCallback<PaymentCoin>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "getDiamondToCoinPackage EasyHttp_onError ApiException：" + apiException.getMessage());
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        if (mView != null) {
                            // The diamond list from step one is kept. The balance and coin list
                            // are unknown after a transport failure.
                            mView.onRechargeData(null, diamondPackage, null, null, null);
                        }
                        ToastUtils.showApiExceptionToast(context, apiException);
                    }

                    @Override
                    public void onSuccess(ApiResult<PaymentCoin> apiResult) {
                        Logger2.log(true, TAG, "getDiamondToCoinPackage EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadDiamondToCoinPackage(context, mainApplication, diamondPackage, true);
                        } else if (apiResult.getError_code() == 200) {
                            // On a 200 result, getData() must not be null here, because getBalance
                            // and getCoin_packet are called on it directly. The public overload is
                            // used, so the gift step starts with retried false.
                            requestOneGiftData(context, mainApplication, apiResult.getData().getBalance(), diamondPackage, apiResult.getData().getCoin_packet());
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null) {
                                // This branch reads getData() for a non-200 result, and passes
                                // null for the parts when the result carries no data body.
                                PaymentCoin data = apiResult.getData();
                                mView.onRechargeData(data == null ? null : data.getBalance(), diamondPackage, data == null ? null : data.getCoin_packet(), null, null);
                            }
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    //===============================子界面数据获取===============================
    //获取金币充值界面的充值平台和对应的充值包--------------------------------------------------------------------
    //===============================获取金币充值界面的充值平台和对应的充值包===============================

    /***
     * 【幸运礼物】一元礼包数据
     */
    public void requestOneGiftData(Context context, SnapShowApplication mainApplication, UserBalance mUserBalance, List<PackageDiamond> diamondPackage, List<PackageCoin> coinPackage) {
        // Called both by the screen and by the coin step. Either way the gift request gets its
        // first attempt with retried set to false.
        requestOneGiftData(context, mainApplication, mUserBalance, diamondPackage, coinPackage, false);
    }

    /**
     * Third step of the chain. It carries balance, diamonds and coins forward unchanged and adds
     * the one-gift packet.
     */
    private void requestOneGiftData(Context context, SnapShowApplication mainApplication, UserBalance mUserBalance, List<PackageDiamond> diamondPackage, List<PackageCoin> coinPackage, boolean retried) {
        Logger2.log(TAG + "postOneGiftData");
        EasyHttp.get("api/v11/rmbgift/packet")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(mainApplication.getUserToken()))
                .execute(new HttpCallback<PackageOneGift>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(TAG + "postOneGiftData EasyHttp_onError ApiException：" + apiException.getMessage());
                        // Error code 1011 on this request reissues it once with unchanged
                        // arguments. The loading view stays up until the resend's outcome arrives.
                        if (apiException.getCode() == 1011 && !retried) {
                            requestOneGiftData(context, mainApplication, mUserBalance, diamondPackage, coinPackage, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null) {
                                // The three values collected so far are delivered, and the gift
                                // packet and platforms are left null.
                                mView.onRechargeData(mUserBalance, diamondPackage, coinPackage, null, null);
                            }
                            ToastUtils.showApiExceptionToast(context, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PackageOneGift> apiResult) {
                        Logger2.log(TAG + "postOneGiftData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            requestOneGiftData(context, mainApplication, mUserBalance, diamondPackage, coinPackage, true);
                        } else if (apiResult.getError_code() == 200) {
                            // Moves all four values into the final step, and the loader stays up.
                            requestPlatformData(context, mainApplication, mUserBalance, diamondPackage, coinPackage, apiResult.getData(), false);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null) {
                                // On a failure code, the data in the result, possibly null, is
                                // passed as the gift packet.
                                mView.onRechargeData(mUserBalance, diamondPackage, coinPackage, apiResult.getData(), null);
                            }
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 【钱包】获取钱包支持的支付平台
     */
    private void requestPlatformData(Context context, SnapShowApplication mainApplication, UserBalance mUserBalance, List<PackageDiamond> diamondPackage, List<PackageCoin> coinPackage, PackageOneGift mPackageOneGift, boolean retried) {
        Logger2.log(true, TAG, "getPlatformData ");
        // Final step: fetches the payment platforms the wallet supports, which fill the fifth
        // argument of onRechargeData.
        EasyHttp.get("api/v4/pays")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(mainApplication.getUserToken()))
                .execute(new HttpCallback<List<PaymentPlatform>>() {

                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "getPlatformData EasyHttp_onError ApiException：" + apiException.getMessage());
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        if (mView != null) {
                            // Only the platform list is missing after a transport failure. The
                            // four earlier values still reach the view.
                            mView.onRechargeData(mUserBalance, diamondPackage, coinPackage, mPackageOneGift, null);
                        }
                        ToastUtils.showApiExceptionToast(context, apiException);
                    }

                    @Override
                    public void onSuccess(ApiResult<List<PaymentPlatform>> apiResult) {
                        Logger2.log(true, TAG, "getPlatformData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // This is the final step of the chain, so every outcome but a first 410
                        // hides the loading view and delivers all five values. The platform list is
                        // passed even when the code is not 200, and a toast appears only then.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // Example: packets 200, coin 410 then 200, gift 200, platforms 500.
                            // That is five requests in total, and the view gets all five values
                            // plus a toast with the platform step's reason.
                            requestPlatformData(context, mainApplication, mUserBalance, diamondPackage, coinPackage, mPackageOneGift, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null) {
                                mView.onRechargeData(mUserBalance, diamondPackage, coinPackage, mPackageOneGift, apiResult.getData());
                            }
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }
    //===============================其它===============================

    /**
     * 【钱包】获取账户资金
     */
    public void requestAccountMoneyCoinData(SnapShowApplication mainApplication) {
        // Stands apart from the recharge chain. The result reaches the view only through
        // onMoneyCoin on a 200; a failure produces just a toast.
        requestAccountMoneyCoinData(mainApplication, false);
    }

    private void requestAccountMoneyCoinData(SnapShowApplication mainApplication, boolean retried) {
        Logger2.log(true, TAG, "getAccountMoneyCoinData ");
        // The application object serves as the Context here, both for the network check and for
        // the loading text.
        if (!NetworkUtils.isNetworkAvailable(mainApplication)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(mainApplication, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(),
                mainApplication.getResources().getString(R.string.loading_msg_data));
        EasyHttp.get("api/v4/pays/money")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(mainApplication.getUserToken()))
                .execute(new HttpCallback<UserWallet>() {
                    @Override
                    public void onError(ApiException apiException) {
                        // Unlike the gift requests, a transport error here is not resent, whatever
                        // its code.
                        Logger2.log(true, TAG, "getAccountMoneyCoinData EasyHttp_onError ApiException：" + apiException.getMessage());
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        ToastUtils.showApiExceptionToast(mainApplication, apiException);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserWallet> apiResult) {
                        Logger2.log(true, TAG, "getAccountMoneyCoinData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // A first 410 resends once. A second 410 falls through to the toast
                            // branch.
                            requestAccountMoneyCoinData(mainApplication, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (apiResult.getError_code() == 200) {
                                if (mView != null) {
                                    // Reached only for code 200, and skipped silently when no view
                                    // is attached.
                                    mView.onMoneyCoin(apiResult.getData());
                                }
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * 【钱包】获取支付宝支付信息
     */
    public void requestAliPayData(SnapShowApplication mainApplication, PackagePayment mPackagePayment, PaymentPlatform mPaymentPlatform) {
        // Requests an Alipay order for the chosen packet. The packet and platform are echoed back
        // to the view together with the order data.
        requestAliPayData(mainApplication, mPackagePayment, mPaymentPlatform, false);
    }

    private void requestAliPayData(SnapShowApplication mainApplication, PackagePayment mPackagePayment, PaymentPlatform mPaymentPlatform, boolean retried) {
        Logger2.log(true, TAG, "getAliPayData ");
        if (!NetworkUtils.isNetworkAvailable(mainApplication)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(mainApplication, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(),
                mainApplication.getResources().getString(R.string.loading_msg_data));
        // packet_id is sent as a string made by concatenating getId() with an empty string.
        EasyHttp.get("api/v4/pays/alipay/")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(mainApplication.getUserToken()))
                .params("packet_id", mPackagePayment.getId() + "")
                .execute(new HttpCallback<PaymentAliPay>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "getAliPayData EasyHttp_onError ApiException：" + apiException.getMessage());
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        // Code 450 sends the view to onLoginOther instead of showing a toast. With
                        // no view attached, the same 450 falls to the else branch and shows a
                        // toast.
                        if (mView != null && apiException.getCode() == 450) {
                            mView.onLoginOther();
                        } else {
                            ToastUtils.showApiExceptionToast(mainApplication, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PaymentAliPay> apiResult) {
                        Logger2.log(true, TAG, "getAliPayData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            requestAliPayData(mainApplication, mPackagePayment, mPaymentPlatform, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            // The same 450 rule applies to result codes. For example, with no view
                            // and code 450, the else branch runs, the code is not 200, and the
                            // reason is toasted.
                            if (mView != null && apiResult.getError_code() == 450) {
                                mView.onLoginOther();
                            } else {
                                if (apiResult.getError_code() == 200) {
                                    if (mView != null) {
                                        // The platform argument is never used in the request. It
                                        // only travels through to this callback.
                                        mView.onPaymentAlipay(mPackagePayment, mPaymentPlatform, apiResult.getData());
                                    }
                                } else {
                                    ToastUtils.showToastShort(application, apiResult.getError_reason());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 【充值】提交钻石兑换金币请求
     */
    public void postDiamondToCoinData(SnapShowApplication mainApplication, PackageCoin mPackageCoin) {
        // Submits the exchange of diamonds for the chosen coin packet. The view gets the Integer
        // result through onDiamondToCoin.
        postDiamondToCoinData(mainApplication, mPackageCoin, false);
    }

    private void postDiamondToCoinData(SnapShowApplication mainApplication, PackageCoin mPackageCoin, boolean retried) {
        Logger2.log(true, TAG, "postDiamondToCoinData PackageCoin：" + mPackageCoin.toString());
        if (!NetworkUtils.isNetworkAvailable(mainApplication)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(mainApplication, R.string.toast_network_unavailable);
            return;
        }
        // The body is a JSON object holding only the packet id. If building it fails, the method
        // returns before the loader is shown, so there is nothing to hide.
        JSONObject json = new JSONObject();
        try {
            json.put("id", mPackageCoin.getId());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(mainApplication, R.string.toast_exception_http_param);
            return;
        }
        // The loader appears only once the request body has been built successfully.
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(),
                mainApplication.getString(R.string.loading_msg_data));
        Logger2.log(true, TAG, "postDiamondToCoinData upJson：" + json.toString());
        // Unlike the other requests here, this one is a POST carrying a JSON body. It also passes
        // an extra false to execute.
        EasyHttp.post("api/v10/pay/coin")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(mainApplication.getUserToken()))
                .upJson(json.toString())
                .execute(new HttpCallback<Integer>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "postDiamondToCoinData EasyHttp_onError ApiException：" + apiException.getMessage());
                        // 1011 repeats the exchange POST once. The request submits the exchange, so
                        // the retry sends it again.
                        if (apiException.getCode() == 1011 && !retried) {
                            // A 1011 resend runs the whole method again, including the network
                            // check and a fresh JSON body.
                            postDiamondToCoinData(mainApplication, mPackageCoin, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            ToastUtils.showApiExceptionToast(application, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<Integer> apiResult) {
                        Logger2.log(true, TAG, "postDiamondToCoinData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            // A first 410 also resubmits the exchange. Both the 1011 path and the
                            // 410 path share the single retried flag, so at most two POSTs are
                            // sent.
                            postDiamondToCoinData(mainApplication, mPackageCoin, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            // A 200 result is delivered to the view when one is attached; other
                            // codes show the server's reason message.
                            if (apiResult.getError_code() == 200) {
                                if (mView != null) {
                                    mView.onDiamondToCoin(apiResult.getData());
                                }
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                }, false);
    }

    /**
     * 【充值】QQ钱包充值
     */
    public void requestQQWalletPayData(SnapShowApplication context, PackagePayment mPackagePayment, PaymentPlatform mPaymentPlatform) {
        // The parameter named context is the SnapShowApplication. It supplies both the Context and
        // the user token.
        requestQQWalletPayData(context, mPackagePayment, mPaymentPlatform, false);
    }

    /**
     * Follows the same flow as the Alipay request: offline check, loader, GET with packet_id, one
     * resend on a 410, and 450 routed to onLoginOther.
     */
    private void requestQQWalletPayData(SnapShowApplication context, PackagePayment mPackagePayment, PaymentPlatform mPaymentPlatform, boolean retried) {
        Logger2.log(true, TAG, "getQQWalletPayData ");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(),
                context.getResources().getString(R.string.loading_msg_data));
        EasyHttp.get("api/v4/pays/qq")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(context.getUserToken()))
                .params("packet_id", mPackagePayment.getId() + "")
                .execute(new HttpCallback<PaymentQQWallet>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "getQQWalletPayData EasyHttp_onError ApiException：" + apiException.getMessage());
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        // When a view is attached, 450 replaces the toast with onLoginOther.
                        // Without a view, the exception toast is shown instead.
                        if (mView != null && apiException.getCode() == 450) {
                            mView.onLoginOther();
                        } else {
                            ToastUtils.showApiExceptionToast(context, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PaymentQQWallet> apiResult) {
                        Logger2.log(true, TAG, "getQQWalletPayData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            requestQQWalletPayData(context, mPackagePayment, mPaymentPlatform, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null && apiResult.getError_code() == 450) {
                                mView.onLoginOther();
                            } else {
                                if (apiResult.getError_code() == 200) {
                                    if (mView != null) {
                                        // The packet and platform pass through unchanged, so the
                                        // view knows which choice this QQ wallet order belongs to.
                                        mView.onPaymentQQWalletPay(mPackagePayment, mPaymentPlatform, apiResult.getData());
                                    }
                                } else {
                                    ToastUtils.showToastShort(application, apiResult.getError_reason());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 【充值】微信充值
     */
    public void requestWechatPayData(SnapShowApplication context, PackagePayment mPackagePayment, PaymentPlatform mPaymentPlatform) {
        // Requests a WeChat Pay order, using the same flow and the same 410 and 450 rules as the
        // Alipay and QQ wallet requests.
        requestWechatPayData(context, mPackagePayment, mPaymentPlatform, false);
    }

    private void requestWechatPayData(SnapShowApplication context, PackagePayment mPackagePayment, PaymentPlatform mPaymentPlatform, boolean retried) {
        Logger2.log(true, TAG, "getWechatPayData ");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(),
                context.getResources().getString(R.string.loading_msg_data));
        EasyHttp.get("api/v4/pays/wechat/")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(context.getUserToken()))
                .params("packet_id", mPackagePayment.getId() + "")
                .execute(new HttpCallback<PaymentWechat>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "getWechatPayData EasyHttp_onError ApiException：" + apiException.getMessage());
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        if (mView != null && apiException.getCode() == 450) {
                            mView.onLoginOther();
                        } else {
                            ToastUtils.showApiExceptionToast(context, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PaymentWechat> apiResult) {
                        Logger2.log(true, TAG, "getWechatPayData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            requestWechatPayData(context, mPackagePayment, mPaymentPlatform, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            // Example: code 450 with a view calls onLoginOther and shows no toast.
                            // Code 200 calls onPaymentWechatPay, and any other code toasts the
                            // reason.
                            if (mView != null && apiResult.getError_code() == 450) {
                                mView.onLoginOther();
                            } else {
                                if (apiResult.getError_code() == 200) {
                                    if (mView != null) {
                                        mView.onPaymentWechatPay(mPackagePayment, mPaymentPlatform, apiResult.getData());
                                    }
                                } else {
                                    ToastUtils.showToastShort(application, apiResult.getError_reason());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取幸运礼物结果
     */
    public void requestOneGiftResultData(SnapShowApplication context, int position) {
        // The position is passed straight back in every onOneGiftResult call, so the view can
        // match the result to the item that asked for it.
        requestOneGiftResultData(context, position, false);
    }

    private void requestOneGiftResultData(SnapShowApplication context, int position, boolean retried) {
        Logger2.log(true, TAG, "getOneGiftResultData ");
        // Even offline, the view gets a null result for the position, so that item can leave its
        // waiting state.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            if (mView != null) {
                mView.onOneGiftResult(position, null);
            }
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        AppUtils.showLoadingLayout(mView == null ? null : mView.getLoadLayout(),
                context.getResources().getString(R.string.loading_msg_data));
        // Unlike the payment requests, no packet or parameter is sent. Only the token identifies
        // the request.
        EasyHttp.get("api/v11/rmbgift/result")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(context.getUserToken()))
                .execute(new HttpCallback<LuckyPayment>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log(true, TAG, "getOneGiftResultData EasyHttp_onError ApiException：" + apiException.getMessage());
                        //1011 时重新请求结果
                        if (apiException.getCode() == 1011 && !retried) {
                            requestOneGiftResultData(context, position, true);
                        } else {
                            // After a final failure, the view still gets a null result for the
                            // position, and then the exception toast is shown.
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null) {
                                mView.onOneGiftResult(position, null);
                            }
                            ToastUtils.showApiExceptionToast(application, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<LuckyPayment> apiResult) {
                        Logger2.log(true, TAG, "getOneGiftResultData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            requestOneGiftResultData(context, position, true);
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            if (mView != null) {
                                // The view receives the data for every code but a first 410,
                                // including failure codes, so onOneGiftResult must accept a null
                                // or partial result.
                                mView.onOneGiftResult(position, apiResult.getData());
                            }
                            // The toast appears only for codes other than 200, after the view has
                            // already received the data.
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                }, false);
    }
}
