/*
 * Loads one promoted item's details and buys it over the POST API, reporting to a GoodsDetailView
 * through onGoodsData and onGoodsPurchase. Each public method starts a private version with
 * retried false. An error code 1011 in onError, or an error_code 410 in onSuccess, reissues the
 * request once with retried true, and any later result is delivered as it is. Both paths check the
 * network first, build a JSON body, show the loading layout and hide it when a final result
 * arrives. Every callback checks view for null, since view may be null when the response arrives.
 */
package com.cyrifen.show.ui.store;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.ui.ViewContracts.GoodsDetailView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class PromotionDetailsPresenter extends BasePresenter<GoodsDetailView> {

    /**
     * This field, appManager and application are all set to null in onDestroy.
     */
    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;
    /**
     * Package-visible so that field injection from this package can set it after construction; it
     * is unset while the constructor runs.
     */
    @Inject
    DataManager dataManager;

    @Inject
    public PromotionDetailsPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.appManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    //POST 获取推广商品详情
    public void postPromotionDetails(SnapShowApplication show, int goodsId) {
        // Callers always start with retried false, so the one allowed resend is left to the
        // callbacks.
        postPromotionDetails(show, goodsId, false);
    }

    private void postPromotionDetails(SnapShowApplication show, int goodsId, boolean retried) {
        // Requests are skipped with a toast when offline, and the loading layout is shown only
        // after the JSON body is built; one left by the first attempt of a retry is hidden.
        Logger2.log(tag + "postPromotionDetailsData");
        if (!NetworkUtils.isNetworkAvailable(show)) {
            AppUtils.hideLoadingLayout((view != null) ? view.getLoadLayout() : null);
            ToastUtils.showToastShortRes(show, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // If building the JSON body fails, a toast is shown and the method returns before any
        // loading layout or request.
        try {
            jsonObject.put("goodsid", goodsId);//商品id
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(show, R.string.toast_exception_http_param);
            return;
        }
        // Shown only once the request is certain to be sent; a retry calls this again while the
        // earlier layout is still up.
        AppUtils.showLoadingLayout((view != null) ? view.getLoadLayout() : null, show.getString(R.string.loading_msg_data));
        // The token travels as a request parameter and the goods id goes in the JSON body; the
        // first attempt and a retry each build both afresh.
        EasyHttp.post("api/v11/shop/detail")
                .headers(HttpConfig.getHeaders())//请求头部信息
                .params("token", AppUtils.getAuthToken(show.getUserToken()))//添加token
                .upJson(jsonObject.toString())//post中的json参数
                .execute(new HttpCallback<GoodsItem>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(tag + "postPromotionDetailsData EasyHttp_onError ApiException：" + exception.getMessage());
                        // Code 1011 resends the same request once; the loading layout stays up
                        // across the retry.
                        if (exception.getCode() == 1011 && !retried) {
                            postPromotionDetails(show, goodsId, true);
                            return;
                        }
                        // No toast is shown for a failed details load; the view receives null
                        // instead.
                        AppUtils.hideLoadingLayout((view != null) ? view.getLoadLayout() : null);
                        if (view != null) {
                            view.onGoodsData(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<GoodsItem> apiResult) {
                        Logger2.log(tag + "postPromotionDetailsData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Error code 410 also resends the request once; any other code, or a
                        // second 410, hides the loading layout.
                        if (apiResult.getError_code() == 410 && !retried) {
                            postPromotionDetails(show, goodsId, true);
                            return;
                        }
                        AppUtils.hideLoadingLayout((view != null) ? view.getLoadLayout() : null);
                        if (view != null) {
                            // The data is passed on whatever the error_code, so the view also
                            // receives getData() from a non-200 result, followed by the error
                            // toast below.
                            view.onGoodsData(apiResult.getData());
                        }
                        if (apiResult.getError_code() != 200) {//错误提示
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    //POST 购买推广商品
    public void postGoodsPurchase(SnapShowApplication show, GoodsItem goods) {
        // Starts the purchase with retried false.
        postGoodsPurchase(show, goods, false);
    }

    private void postGoodsPurchase(SnapShowApplication show, GoodsItem goods, boolean retried) {
        Logger2.log(true, tag, "postGoodsPurchaseData id：" + goods.getId() + " price：" + goods.getPrice());
        if (!NetworkUtils.isNetworkAvailable(show)) {
            // A loading layout left by the first attempt of a retried purchase is hidden here.
            AppUtils.hideLoadingLayout((view != null) ? view.getLoadLayout() : null);
            ToastUtils.showToastShortRes(show, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries both the id and the price of the goods object passed in.
            jsonObject.put("id", goods.getId());//商品id
            jsonObject.put("price", goods.getPrice());//商品price
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(show, R.string.toast_exception_http_param);
            return;
        }
        AppUtils.showLoadingLayout((view != null) ? view.getLoadLayout() : null, show.getString(R.string.loading_msg_data));
        Logger2.log(true, tag, "postGoodsPurchaseData upJson：" + jsonObject.toString());
        EasyHttp.post("api/v11/shop/purchase")
                .headers(HttpConfig.getHeaders())//请求头部信息
                .params("token", AppUtils.getAuthToken(show.getUserToken()))//添加token
                .upJson(jsonObject.toString())//post中的json参数
                .execute(new HttpCallback<UserWallet>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(true, tag, "postGoodsPurchaseData EasyHttp_onError ApiException：" + exception.getMessage());
                        // As in the details call, 1011 reissues the purchase request once.
                        if (exception.getCode() == 1011 && !retried) {
                            postGoodsPurchase(show, goods, true);
                            return;
                        }
                        AppUtils.hideLoadingLayout((view != null) ? view.getLoadLayout() : null);
                        // Unlike the details call, a failed purchase shows the exception as a
                        // toast before the view receives null.
                        ToastUtils.showApiExceptionToast(application, exception);
                        if (view != null) {
                            view.onGoodsData(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<UserWallet> apiResult) {
                        Logger2.log(true, tag, "postGoodsPurchaseData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // 410 reissues the purchase once; the retry goes through the network check
                        // and shows the loading layout again.
                        if (apiResult.getError_code() == 410 && !retried) {
                            postGoodsPurchase(show, goods, true);
                            return;
                        }
                        AppUtils.hideLoadingLayout((view != null) ? view.getLoadLayout() : null);
                        // On code 200 the caller's GoodsItem is changed in place: its purchased
                        // flag is flipped, and the same object goes to onGoodsPurchase with the
                        // returned wallet. For example, an item with purchased false is passed
                        // back with true.
                        if (view != null && apiResult.getError_code() == 200) {//购买成功
                            goods.setPurchased(!goods.isPurchased());
                            view.onGoodsPurchase(goods, apiResult.getData());
                        } else {//提示错误
                            // Reached for any code other than 200, and also when view is null.
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                }, false);
    }

}
