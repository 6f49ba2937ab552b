/*
 * Serves the lucky-bag screen. It loads pages of bags with a GET keyed by lastid and limit, and
 * buys a bag with a POST carrying the pay mode and the user's token. Results go back to the
 * attached view through onLuckyBagList and onLuckyBagOpened, and each callback checks the view is
 * still attached. Each public call delegates to a private overload with a retried flag, so a 1011
 * error or a 410 result code repeats a request at most once.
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
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.LuckyBag;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@FragmentScope
public class LuckyBagPresenter extends BasePresenter<ViewContracts.LuckyBagView> {
    /**
     * Cleared in onDestroy together with the application.
     */
    private RxErrorHandler errorHandler;
    private AppManager manager;

    /**
     * The injected application is used for network checks and toasts; it is separate from the
     * SnapShowApplication passed into each call.
     */
    private Application application;

    @Inject
    DataManager dataManager;

    @Inject
    public LuckyBagPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        errorHandler = handler;
        manager=appManager;
        this.application=application;

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler=null;
        manager=null;
        application=null;
    }

    /**
     * Public entry always starts with retried false, so each page gets one retry of its own.
     */
    public void loadLuckyBags(SnapShowApplication application, boolean isRefresh, int lastId, int limit){
        loadLuckyBags(application, isRefresh, lastId, limit, false);
    }

    private void loadLuckyBags(SnapShowApplication application, boolean isRefresh, int lastId, int limit, boolean retried){
        Logger2.log(TAG+"getLuckyBagData isRefresh："+isRefresh+
                " lastid："+lastId+" limit："+limit);

        // Offline, a toast is shown and a null list is reported, so the fragment still ends its
        // refresh or load-more and, on refresh, shows the empty layout.
        if(!NetworkUtils.isNetworkAvailable(this.application)){
            ToastUtils.showToastShortRes(this.application, R.string.toast_network_unavailable);
            if(mRootView!=null)
                mRootView.onLuckyBagList(isRefresh,null);
            return;
        }
        // The first page is requested with lastid 0; later pages use the cursor the fragment took
        // from its last item.
        EasyHttp.get("api/v10/fudai/shop")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token","")
                .params("lastid", String.valueOf(lastId))
                .params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<LuckyBag>>() {
            @Override
            public void onError(ApiException error) {
                Logger2.log(TAG+"getLuckyBagData EasyHttp_onError ApiException："+error.getMessage());
                // Error code 1011 reissues the same request once with identical arguments instead
                // of reporting failure.
                if(error.getCode()==1011 && !retried){
                    loadLuckyBags(application, isRefresh, lastId, limit, true);
                }else {
                    // Any other failure, or a second 1011, is reported as a null list.
                    if (mRootView != null)
                        mRootView.onLuckyBagList(isRefresh, null);
                }
            }
            @Override
            public void onSuccess(ApiResult<List<LuckyBag>> apiResult) {
                Logger2.log(TAG+"getLuckyBagData EasyHttp_onSuccess apiResult："+apiResult.toString());
                // error_code 410 in a successful response also reissues the same page request once.
                if(apiResult.getError_code()==410 && !retried){
                    loadLuckyBags(application, isRefresh, lastId, limit, true);
                }else{
                    // Any result code other than a first 410 is passed on with its data.
                    if(mRootView!=null)
                        mRootView.onLuckyBagList(isRefresh,apiResult.getData());
                }
            }
        });

    }

    /**
     * Public entry always starts with retried false.
     */
    public void purchaseLuckyBag(SnapShowApplication application, LuckyBag luckyBag){
        purchaseLuckyBag(application, luckyBag, false);
    }

    private void purchaseLuckyBag(SnapShowApplication application, LuckyBag luckyBag, boolean retried){
        Logger2.log(true,TAG,"postLuckyPurchaseData "+luckyBag.toString());

        // Returns before the loading view appears; one left by an earlier attempt is hidden here.
        if(!NetworkUtils.isNetworkAvailable(application)) {
            AppUtils.hideLoadingLayout(mRootView==null?null:mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        //json提交数据
        JSONObject jsonObject = new JSONObject();
        // put can throw; the purchase then stops with a toast before the loading view is shown.
        try {
            jsonObject.put("mode", luckyBag.getPay_mode());//mode为pay_mode
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }

        // Shown only once every check has passed; each final outcome below hides it again.
        AppUtils.showLoadingLayout(mRootView==null?null:mRootView.getLoadLayout(),
                application.getString(R.string.loading_msg_data));

        EasyHttp
                .post("api/v10/fudai/shop/"+luckyBag.getId())
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))//用户token字符串
                .upJson(jsonObject.toString())
        .execute(new HttpCallback<LuckyPayment>() {
            @Override
            public void onError(ApiException error) {
                Logger2.log(true,TAG,"postLuckyPurchaseData EasyHttp_onError ApiException："+error.getMessage());
                // 1011 repeats the purchase once with the same bag. The loading view stays up
                // across the retry.
                if(error.getCode()==1011 && !retried){
                    purchaseLuckyBag(application,luckyBag,true);
                }else {
                    AppUtils.hideLoadingLayout(mRootView==null?null:mRootView.getLoadLayout());
                    ToastUtils.showApiExceptionToast(LuckyBagPresenter.this.application,error);
                }
            }
            @Override
            public void onSuccess(ApiResult<LuckyPayment> apiResult) {
                Logger2.log(true,TAG,"postLuckyPurchaseData EasyHttp_onSuccess apiResult："+apiResult.toString());
                if(apiResult.getError_code()==410 && !retried){
                    purchaseLuckyBag(application, luckyBag, true);
                }else{
                    AppUtils.hideLoadingLayout(mRootView==null?null:mRootView.getLoadLayout());
                    // Only result code 200 with an attached view opens the bag; any other code,
                    // including 410 on the retry, shows the server's error_reason.
                    if(mRootView!=null&&apiResult.getError_code()==200) {
                        mRootView.onLuckyBagOpened(luckyBag, apiResult.getData());
                    }else{
                        ToastUtils.showToastShort(LuckyBagPresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        },false);
    }

}
