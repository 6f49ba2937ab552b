/*
 * Loads store data and sends purchases over HTTP for the attached StoreView, retrying each request
 * once on error code 410. When the view is attached, a load always reports through onStoreData,
 * with null for no network or an error. A purchase shows the view's loading dialog and hides it
 * when the request ends. It calls onStoreItem only for code 200 and shows the error reason
 * otherwise. Callbacks can arrive after the view is gone, so every use of mRootView is
 * null-checked. The injected helpers are released in onDestroy.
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
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.StoreData;
import com.cyrifen.show.model.entity.StoreItem;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.mana.log.Logger2;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@FragmentScope
public class GoodsOtherPresenter extends BasePresenter<ViewContracts.StoreView> {
    private RxErrorHandler errorHandler;
    /**
     * Used as the context for the toasts in the purchase callbacks; onDestroy sets it to null.
     */
    private Application application;
    private AppManager appManager;

    @Inject
    DataManager dataManager;

    @Inject
    public GoodsOtherPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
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

    /**
     * Starts with retried false so that one 410 retry is allowed.
     */
    public void loadStoreData(final SnapShowApplication applicationShow) {
        loadStoreData(applicationShow, false);
    }

    private void loadStoreData(final SnapShowApplication applicationShow, final boolean retried) {
        Logger2.log(TAG + "getStoreChannelData");

        // Reports null so the view stops its refresh and can show the offline placeholder.
        if (!NetworkUtils.isNetworkAvailable(applicationShow)) {
            ToastUtils.showToastShortRes(applicationShow, R.string.toast_network_unavailable);
            if (mRootView != null) mRootView.onStoreData(null);
            return;
        }

        EasyHttp.get("api/v7/store/show").headers(HttpConfig.commonHeaders())
                .params("token", AppUtils.getAuthToken(applicationShow.getUserToken()))
                .execute(new HttpCallback<StoreData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getStoreChannelData EasyHttp_onError ApiException：" + e.getMessage());
                        // A failed request reports null, which leaves the view's current items in
                        // place.
                        if (mRootView != null) mRootView.onStoreData(null);
                    }

                    @Override
                    public void onSuccess(ApiResult<StoreData> apiResult) {
                        Logger2.log(TAG + "getStoreChannelData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Error code 410 makes the same request again, once, with the token read
                        // anew; a second 410 is passed on like any other code.
                        if(apiResult.getError_code() == 410 && !retried) {
                            loadStoreData(applicationShow, true);
                        } else {
                            // Any code other than a first 410, including error codes, hands
                            // getData to the view unchecked, and the view handles null.
                            if (mRootView != null) mRootView.onStoreData(apiResult.getData());
                        }
                    }
                });
    }

    public void purchaseItem(final SnapShowApplication applicationShow, final StoreItem storeItem) {
        purchaseItem(applicationShow, storeItem, false);
    }

    /**
     * The retried flag limits the 410 retry to one extra request, as in loadStoreData.
     */
    private void purchaseItem(final SnapShowApplication applicationShow, final StoreItem storeItem, final boolean retried) {

        Logger2.log(TAG + "postPurchaseData id：" + storeItem.getId() + " price：" + storeItem.getPrice());

        // Unlike loading, no view callback is made here; a loading dialog left by the first attempt
        // of a retried purchase is dismissed.
        if (!NetworkUtils.isNetworkAvailable(applicationShow)) {
            AppUtils.hideLoadingDialog(mRootView == null ? null : mRootView.getLoadDialog());
            ToastUtils.showToastShortRes(applicationShow, R.string.toast_network_unavailable);
            return;
        }

        // If the body cannot be built, the method toasts and returns before any loading dialog is
        // shown.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", storeItem.getId());
            jsonObject.put("price", storeItem.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(applicationShow, R.string.toast_exception_http_param);
            return;
        }

        LoadingDialog dialog = mRootView == null ? null : mRootView.getLoadDialog();
        // Every later branch hides this dialog except the first 410, whose retry hides it instead.
        AppUtils.showLoadingDialog(dialog, applicationShow.getString(R.string.loading_msg_data));

        Logger2.log(TAG + "postPurchaseData upJson：" + jsonObject.toString());
        EasyHttp.post("api/v7/store/purchase").headers(HttpConfig.commonHeaders())
                .params("token", AppUtils.getAuthToken(applicationShow.getUserToken())).upJson(jsonObject.toString())
                .execute(new HttpCallback<String>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postPurchaseData EasyHttp_onError ApiException：" + e.getMessage());
                        LoadingDialog dialog = mRootView == null ? null : mRootView.getLoadDialog();
                        AppUtils.hideLoadingDialog(dialog);
                        // The toast text comes from the ApiException.
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(TAG + "postPurchaseData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // On 410 the loading dialog stays open because the retried request (made
                        // once) will close it.
                        if (apiResult.getError_code() == 410 && !retried) {
                            purchaseItem(applicationShow, storeItem, true);
                        } else {
                            LoadingDialog dialog = mRootView == null ? null : mRootView.getLoadDialog();
                            AppUtils.hideLoadingDialog(dialog);
                            // Only code 200 counts as success; the response data is passed on as
                            // the user's new money. For example, code 200 calls onStoreItem, while
                            // code 500 shows the error_reason toast.
                            if (mRootView != null && apiResult.getError_code() == 200) {
                                mRootView.onStoreItem(storeItem, apiResult.getData());
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                }, false);
    }

}
