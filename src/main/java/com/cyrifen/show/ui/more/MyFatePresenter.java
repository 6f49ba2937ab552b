/*
 * Fetches pages of the user's followed entries for MyFateActivity and reports each outcome through
 * the FateView callbacks. Every call first reports network availability and stops when offline;
 * otherwise it sends a GET carrying the auth token, lastid and limit. A successful response with
 * error code 410 is requested once more with the same arguments. Each callback checks mRootView,
 * since the view may be detached, and once onDestroy clears application, any later call to load
 * does nothing.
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
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MyFatePresenter extends BasePresenter<ViewContracts.FateView> {

    @Inject
    DataManager dataManager;

    private RxErrorHandler errorHandler;


    private Application application;
    private AppManager cacheStore;

    @Inject
    public MyFatePresenter(RxErrorHandler errorHandler,
                             AppManager cacheStore,
                             Application application) {

        this.application = application;
        this.errorHandler = errorHandler;
        this.cacheStore = cacheStore;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
    /**
     * Nulls the held references; loadFateList checks application first, so loads after this return
     * at once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.cacheStore = null;
        this.application = null;
    }

    /**
     * Public entry point; it starts with retried false, so each call allows one 410 retry.
     */
    public void loadFateList(final SnapShowApplication app, final boolean isRefresh, final int lastid, final int limit){
        loadFateList(app, isRefresh, lastid, limit, false);
    }

    /**
     * retried is true only on the repeated request, which keeps a second 410 from looping.
     */
    private void loadFateList(final SnapShowApplication app, final boolean isRefresh, final int lastid, final int limit, final boolean retried){

        Logger2.log(TAG + "getMyFateData " + " isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);
        if (application == null) return;
        if (mRootView != null) {
            // The view is told before the early return so it can close its pending indicator,
            // because the offline path calls no other callback.
            mRootView.onAvailableNetwork(NetworkUtils.isNetworkAvailable(application),isRefresh);
        }
        if (!NetworkUtils.isNetworkAvailable(application)) {
            return;
        }

        EasyHttp.get("api/v2/profile/followed")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token",  AppUtils.getAuthToken(app.getUserToken()))
                .params("lastid",String.valueOf(lastid))
                .params("limit",String.valueOf(limit))
                .execute(new HttpCallback<List<IdolInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getMyFateData EasyHttp_onError code：" + e.getCode() + " exception：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.onFateFail(isRefresh);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<IdolInfo>> apiResult) {
                        Logger2.log(TAG + "getMyFateData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // error code 410: request again once with the same arguments
                        if(!retried && apiResult.getError_code() == 410){
                            loadFateList(app, isRefresh,lastid, limit, true) ;
                            return;
                        }

                        // A non-200 code still reaches onFateSuccess with whatever data came back:
                        // e.g. code 500 with null data closes the indicator, leaves the rows
                        // unchanged and then shows the server's reason as a toast. A second 410
                        // follows the same path.
                        if (mRootView != null) {
                            mRootView.onFateSuccess(isRefresh,lastid,apiResult.getData());
                        }

                        // application is checked again because onDestroy may have cleared it while
                        // the request was in flight.
                        if (apiResult.getError_code() != 200 && application != null) {
                            ToastUtils.showToastShort(application,apiResult.getError_reason());
                        }
                    }
                });
    }


}
