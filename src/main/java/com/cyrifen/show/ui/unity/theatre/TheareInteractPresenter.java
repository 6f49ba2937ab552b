/*
 * Loads the recommended idol list for an IdolPageView over HTTP and reports the outcome to that
 * view. The public getIdolChannelData starts a request with retried set to false; the private
 * overload sends a GET with the user's token and paging parameters, and its callback either
 * repeats the request, delivers the list, or ends the page and shows the server's reason. The
 * injected application, error handler and app manager are held in fields and cleared in onDestroy.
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
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class TheareInteractPresenter extends BasePresenter<ViewContracts.IdolPageView> {
    /**
     * Used as the context for the failure toast; it is null after onDestroy.
     */
    private Application application;
    private RxErrorHandler errorHandler;
    private AppManager appManager;

    @Inject
    public TheareInteractPresenter(RxErrorHandler rxErrorHandler, AppManager appManager, Application application) {
        super();
        this.application = application;
        this.errorHandler = rxErrorHandler;
        this.appManager = appManager;
    }

    /**
     * Runs on the lifecycle ON_CREATE event; the body is empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }
    /**
     * References are dropped so that a callback arriving after destroy cannot reach the
     * application or appManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * 获取当前偶像列表
     */
    public void getIdolChannelData(final SnapShowApplication app, final boolean isRefresh, final int lastid, final int limit) {
        getIdolChannelData(app, isRefresh, lastid, limit, false);
    }

    /**
     * retried records whether this call is already the single repeat allowed after code 410.
     */
    private void getIdolChannelData(final SnapShowApplication app, final boolean isRefresh, final int lastid, final int limit, final boolean retried) {
        Logger2.log(TAG + "getIdolChannelData isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);
        // The token goes in a "token" header built by AppUtils from the app's user token; lastid
        // and limit are sent as string parameters, so lastid 0 and limit 20 become "0" and "20".
        EasyHttp.get("api/v3/idol/recommend").baseUrl(HttpConfig.baseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("lastid", String.valueOf(lastid))
                .params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<IdolData>>() {
            @Override
            public void onError(ApiException exception) {
                Logger2.log(TAG + "getIdolChannelData EasyHttp_onError ApiException："+ exception.getMessage());
                // rootView is checked because the response can arrive after the view has detached.
                if (null != rootView) {
                    rootView.onIdolPageEnd(isRefresh);
                }
            }
            @Override
            public void onSuccess(ApiResult<List<IdolData>> apiResult) {
                Logger2.log(TAG + "getIdolChannelData EasyHttp_onSuccess apiResult："+apiResult.toString());
                // Code 410 re-issues the same request once with unchanged arguments; a second 410
                // is handled like any other failure.
                if (apiResult.getError_code() == 410 && !retried) {
                    getIdolChannelData(app, isRefresh, lastid, limit, true);
                } else if (apiResult.getError_code() == 200) {
                    if (null != rootView) {
                        // lastid and isRefresh are passed back so the view can tell which page
                        // request this list answers.
                        rootView.onIdolPageList(isRefresh, lastid, apiResult.getData());
                    }
                } else {
                    if (null != rootView) {
                        rootView.onIdolPageEnd(isRefresh);
                    }
                    // The server's error_reason is shown as a short toast after the view has been
                    // told the page ended.
                    ToastUtils.showToastShort(application, apiResult.getError_reason());
                }
            }
        });
    }
}
