/*
 * Loads a menu's goods categories and buys single items over HTTP for the fragment view. Each
 * public method runs a private overload that takes a retried flag and re-sends once when the
 * server answers with error code 410. Every load ends in view.onGoodsCategories, with null on any
 * failure. A purchase shows the view's loading dialog around the request and ends in
 * view.onGoodsPurchase on code 200 or in a toast otherwise. Each callback checks view for null
 * before using it.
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
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.GoodsCategory;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@FragmentScope
public class GoodsCategoryPresenter extends BasePresenter<ViewContracts.GoodsView> {

    @Inject
    DataManager dataManager;
    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;

    @Inject
    public GoodsCategoryPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.errorHandler = handler;
        this.appManager = appManager;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Each user-started load begins with retried=false, so each one gets at most one 410 retry.
     */
    public void loadGoodsCategories(SnapShowApplication application, int menuId) {
        loadGoodsCategories(application, menuId, false);
    }

    private void loadGoodsCategories(SnapShowApplication application, int menuId, boolean retried) {
        Logger2.log(true, logTag, "postGoodsCategoryData menuId："+menuId);
        // Offline loads skip the request but still report null, so the fragment stops the refresh
        // header and shows the network overlay.
        if (!NetworkUtils.isNetworkConnected(application)) {
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            if (view != null) { view.onGoodsCategories(null); } return;
        }
        JSONObject jsonApiObject = new JSONObject();
        try {
            // The menu id is sent in the JSON body as first_class_id, while the auth token is sent
            // as a separate token parameter.
            jsonApiObject.put("first_class_id", menuId);
        } catch (Exception e) {
            e.printStackTrace(); ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            if (view != null) { view.onGoodsCategories(null); } return;
        }

        EasyHttp.post("api/v10/shop/home")
                .config(HttpConfig.getConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonApiObject.toString())
                .execute(new HttpCallback<List<GoodsCategory>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, logTag, "postGoodsCategoryData EasyHttp_onError menuId："+menuId+" ApiException："+e.getMessage());
                        // Transport or parse failures report null, which the fragment shows as the
                        // network-unavailable state.
                        if (view != null) { view.onGoodsCategories(null); }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<GoodsCategory>> result) {
                        Logger2.log(true, logTag, "postGoodsCategoryData EasyHttp_onSuccess menuId："+menuId+" apiResult："+result.toString());
                        // Error code 410 retries the same request once; a second 410 is passed on
                        // like any other code.
                        if (result.getError_code() == 410 && !retried) {
                            loadGoodsCategories(application, menuId, true); // 返回 410 时重新请求
                        } else {
                            // The data is passed on for any code other than a first 410, including
                            // error codes whose data may be null.
                            if (view != null) {view.onGoodsCategories(result.getData()); }
                        }
                    }
                });
    }

    /**
     * Each user-started purchase begins with retried=false, so it is re-sent at most once.
     */
    public void purchaseGoods(SnapShowApplication application, GoodsItem goods) {
        purchaseGoods(application, goods, false);
    }

    private void purchaseGoods(SnapShowApplication application, GoodsItem goods, boolean retried) {
        Logger2.log(true, logTag, "postGoodsPurchaseData id："+goods.getId()+" price："+goods.getPrice());
        if (!NetworkUtils.isNetworkConnected(application)) {
            // A loading dialog left by the first attempt of a retried purchase is dismissed here.
            AppUtils.hideLoadingDialog((view == null ? null : view.getLoadDialog()));
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonApiObject = new JSONObject();
        try {
            jsonApiObject.put("id", goods.getId());
            jsonApiObject.put("price", goods.getPrice());
        } catch (Exception e) {
            // A JSON failure returns before the loading dialog is shown, so there is nothing to
            // hide here.
            e.printStackTrace(); ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param); return;
        }

        // The dialog is shown only after the offline and parameter checks pass, and every later
        // exit path hides it.
        AppUtils.showLoadingDialog((view == null ? null : view.getLoadDialog()), application.getString(R.string.loading_msg_data));
        Logger2.log(true, logTag, "postGoodsPurchaseData upJson："+jsonApiObject.toString());
        EasyHttp.post("api/v11/shop/purchase")
                .config(HttpConfig.getConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonApiObject.toString())
                .execute(new HttpCallback<UserWallet>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, logTag, "postGoodsPurchaseData EasyHttp_onError ApiException："+e.getMessage());
                        // Request failures hide the dialog and show a toast built from the
                        // ApiException.
                        AppUtils.hideLoadingDialog((view == null ? null : view.getLoadDialog()));
                        ToastUtils.showApiExceptionToast(GoodsCategoryPresenter.this.application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserWallet> result) {
                        Logger2.log(true, logTag, "postGoodsPurchaseData EasyHttp_onSuccess apiResult："+result.toString());
                        // A retry repeats the whole method once, including showing the loading
                        // dialog again, before the first one has been dismissed.
                        if (result.getError_code() == 410 && !retried) {
                            purchaseGoods(application, goods, true); // 返回 410 时重新请求
                        } else {
                            AppUtils.hideLoadingDialog((view == null ? null : view.getLoadDialog()));
                            // Only a 200 answer with a view attached reaches onGoodsPurchase; in
                            // every other case the server's error_reason is shown as a toast.
                            if (view != null && result.getError_code() == 200) {
                                view.onGoodsPurchase(goods, result.getData());
                            } else {
                                ToastUtils.showToastShort(GoodsCategoryPresenter.this.application, result.getError_reason());
                            }
                        }
                    }
                }, false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
}
