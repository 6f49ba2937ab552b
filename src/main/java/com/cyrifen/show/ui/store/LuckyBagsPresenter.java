/*
 * Loads one page of a shop's lucky bags and hands the result to the attached view. loadLuckyBags
 * checks connectivity, then sends a GET with the shop id in the path, the user's token as a header
 * and the lastid/limit cursor as query parameters. Successful pages go to onLuckyBags, failures
 * pass it a null list, and two specific codes make the call start over once with the same arguments.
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
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.LuckyBags;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class LuckyBagsPresenter extends BasePresenter<ViewContracts.LuckyBagListView> {

    @Inject
    DataManager dataManager;

    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;


    @Inject
    public LuckyBagsPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.appManager = appManager;
    }

    /**
     * The nulled fields are not used by loadLuckyBags, which takes the application as a parameter
     * that shadows the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }


    /*********************************************
     获取指定店铺的福袋列表
     id           是	int	店铺标识
     token        是	string	Token
     ********************************************/
    public void loadLuckyBags(SnapShowApplication application, int id, boolean isRefresh, int lastid, int limit) {
        loadLuckyBags(application, id, isRefresh, lastid, limit, false);
    }

    private void loadLuckyBags(SnapShowApplication application, int id, boolean isRefresh, int lastid, int limit, boolean retried) {
        // isRefresh is never sent to the server; it is only passed back so the view knows whether
        // to replace or append.
        Logger2.log(this.TAG + "getLuckyBagsData id："+id+" isRefresh："+isRefresh+" lastid："+lastid+" limit："+limit);
        // The token header is rebuilt from the current user token on every call, so a repeated
        // call picks up a token that changed in between.
        if(NetworkUtils.isConnected(application)) {
            EasyHttp.get("api/v10/fudai/shop/" + id).headers(HttpConfig.getHeaders())        //请求头
                    .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                    .params("lastid", "" + lastid)
                    .params("limit", "" + limit)
                    .execute(new HttpCallback<List<LuckyBags>>() {
                        @Override
                        public void onError(ApiException exception) {
                            Logger2.log(true, TAG, "getLuckyBagsData EasyHttp_onError ApiException："+exception.getMessage());
                            // Code 1011 re-runs the whole call once with the same arguments,
                            // connectivity check included. Other errors give the view a null list,
                            // which stops its spinner without a footer.
                            if (exception.getCode() == 1011 && !retried) {
                                loadLuckyBags(application, id, isRefresh, lastid, limit, true);
                            }
                            else {
                                if (mView != null) {
                                    mView.onLuckyBags(isRefresh, null);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(ApiResult<List<LuckyBags>> apiResult) {
                            Logger2.log(true, TAG, "getLuckyBagsData EasyHttp_onSuccess apiResult："+apiResult.toString());
                            // An error_code of 410 is re-sent once the same way; any other result
                            // passes its data, possibly null or empty, to the view.
                            if (apiResult.getError_code() == 410 && !retried) {
                                loadLuckyBags(application, id, isRefresh, lastid, limit, true);
                            }
                            else {
                                if (mView != null) {
                                    mView.onLuckyBags(isRefresh, apiResult.getData());
                                }
                            }

                        }
                    });
        }
        else {
            // When offline, an attached view shows its own panel; with no view attached, a short
            // toast is shown instead.
            if (mView != null) {
                mView.onNetworkUnAvailable(isRefresh);
            }
            else {
                ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            }
        }
    }
}
