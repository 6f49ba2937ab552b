/*
 * Loads the promotional goods categories for one menu id from the server and passes them to the
 * view. The public loadGoodsPromotion starts with retried false; the private overload checks the
 * network, builds the JSON body with first_class_id set to the menu id, and posts it with the
 * user's token header. Every outcome, whether offline, a failed JSON build, an HTTP error or a
 * server reply, ends in onCategoryList with the same isRefresh flag, passing null on failure. The
 * injected handler, manager and application references are dropped in onDestroy.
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
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.GoodsCategory;
import com.cyrifen.show.ui.ViewContracts.GoodsCategoryView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@FragmentScope
public class GoodsPromotionPresenter extends BasePresenter<GoodsCategoryView> {

    /**
     * Held only for this presenter's lifetime; onDestroy sets all three to null.
     */
    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;
    @Inject
    DataManager appPreferences;

    @Inject
    public GoodsPromotionPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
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

    public void loadGoodsPromotion(SnapShowApplication application, int menuId, boolean isRefresh) {
        // A call from the view is always a first attempt, so the single retry below is still
        // available.
        loadGoodsPromotion(application, menuId, isRefresh, false);
    }

    private void loadGoodsPromotion(SnapShowApplication application, int menuId, boolean isRefresh, boolean retried) {
        Logger2.log(TAG + "getGoodsPromotionData menuId：" + menuId + " isRefresh：" + isRefresh);
        // Uses the application passed in by the fragment, not the injected field, so it still
        // works after onDestroy clears that field.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            // Each call back into the view is guarded because mRootView may be null once the view
            // is detached.
            if (mRootView != null) {
                mRootView.onCategoryList(isRefresh, null);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // put with a String key can throw JSONException; on failure the load stops before any
        // request is sent.
        try {
            jsonObject.put("first_class_id", menuId);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            if (mRootView != null) {
                mRootView.onCategoryList(isRefresh, null);
            }
            return;
        }

        // The token header is derived from the application's current user token through
        // AppUtils.getAuthToken.
        PostRequest postRequest = EasyHttp.post("api/v10/shop/home").config(HttpConfig.getDefault())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString());
        // The callback runs after this method returns; it keeps menuId, isRefresh and retried from
        // this call for logging and the retry.
        postRequest.execute(new HttpCallback<List<GoodsCategory>>() {
            @Override
            public void onError(ApiException exception) {
                Logger2.log(true, TAG, "postGoodsCategoryData EasyHttp_onError menuId：" + menuId + " ApiException：" + exception.getMessage());
                if (mRootView != null) {
                    mRootView.onCategoryList(isRefresh, null);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<GoodsCategory>> apiResult) {
                Logger2.log(true, TAG, "postGoodsCategoryData EasyHttp_onSuccess menuId：" + menuId + " apiResult：" + apiResult.toString());
                // Error code 410 repeats the same request once with the same arguments and nothing
                // else; a second 410 is passed on to the view like any other result.
                if (apiResult.getError_code() == 410 && !retried) {
                    loadGoodsPromotion(application, menuId, isRefresh, true);
                } else {
                    if (mRootView != null) {
                        // Any other error code, success or not, passes getData straight through;
                        // the view treats null as a failure and an empty list as no data.
                        mRootView.onCategoryList(isRefresh, apiResult.getData());
                    }
                }
            }
        });
    }

}
