/*
 * Requests pages of recommended idols from one GET endpoint and passes them to an IdolSearchView.
 * It follows the pattern of TheareFettersPresenter: a public entry point, and a private overload
 * whose retried flag allows one repeat on a 410 reply. View callbacks are guarded by mView checks.
 * Unlike that presenter, it sends without first checking for teardown or network availability.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.ui.ViewContracts.IdolSearchView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class TheareInformationPresenter extends BasePresenter<IdolSearchView> {
    /**
     * Injected collaborators, set by the constructor and nulled in onDestroy.
     */
    private AppManager appManager;
    private Application application;
    private RxErrorHandler errorHandler;

    @Inject
    public TheareInformationPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    /**
     * Runs the base teardown first, then drops the injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        application = null;
    }

    /**
     * Runs on ON_CREATE of the observed lifecycle and does no work.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

  
    //获取推荐数据
    public void getIdolRecommendData(SnapShowApplication app, boolean isRefresh, int lastid, int limit) {
        getIdolRecommendData(app, isRefresh, lastid, limit, false);
    }

    private void getIdolRecommendData(SnapShowApplication app, boolean isRefresh, int lastid, int limit, boolean retried) {
        Logger2.log(TAG + "getIdolChannelData isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);
        // lastid and limit are sent as query strings along with the token header, e.g. lastid 0
        // and limit 10 send lastid=0&limit=10.
        EasyHttp.get("api/v3/idol/recommend").baseUrl(HttpConfig.baseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("lastid", String.valueOf(lastid))
                .params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<IdolData>>() {
            @Override
            public void onError(ApiException exception) {
                Logger2.log(TAG + "getIdolChannelData EasyHttp_onError ApiException：" + exception.getMessage());
                // Transport or parsing failures end the load with the same isRefresh and show no
                // toast.
                if (mView != null) mView.onIdolSearchEnd(isRefresh);
            }

            @Override
            public void onSuccess(ApiResult<List<IdolData>> apiResult) {
                Logger2.log(TAG + "getIdolChannelData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // A 410 result repeats the identical request once.
                if (apiResult.getError_code() == 410 && !retried) {   //重新获取数据
                    getIdolRecommendData(app, isRefresh, lastid, limit, true);
                } else if (apiResult.getError_code() == 200) {
                    // A 200 reply passes the idols with the isRefresh and lastid of this request.
                    if (mView != null) mView.onIdolSearchList(isRefresh, lastid, apiResult.getData());
                } else {
                    // Any other code, including a second 410, ends the load and toasts the
                    // server's reason.
                    if (mView != null) mView.onIdolSearchEnd(isRefresh);
                    ToastUtils.showToastShort(application, apiResult.getError_reason());
                }
            }
        });
    }


  
}
