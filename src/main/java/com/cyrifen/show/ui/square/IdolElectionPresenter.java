/*
 * Loads the election page for the fragment with one GET request that carries the user's auth
 * token, and passes the outcome to the attached view: onElectionData for an answered request,
 * onRefreshComplete on a failed one. A first reply with code 410 is sent again once instead of
 * reaching the view. onDestroy clears the injected fields, and the retry checks the application
 * field to tell whether the presenter is still alive.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.util.LogUtils;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.ElectionData;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class IdolElectionPresenter extends BasePresenter<ViewContracts.ElectionView> {
    private RxErrorHandler errorHandler;
    private AppManager dataManager;
    private Application application;
    @Inject
    public IdolElectionPresenter(RxErrorHandler handler, AppManager dataManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.dataManager = dataManager;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a pending 410 reply no longer triggers the retry, because that check reads
        // the application field.
        this.errorHandler = null;
        this.dataManager = null;
        this.application=null;
    }
    public void loadElectionData(final SnapShowApplication application){
        // Entry point for the fragment's refresh listener; it starts with no retry done.
        loadElectionData(application, false);
    }

    private void loadElectionData(final SnapShowApplication application, final boolean retried){
        LogUtils.debug(TAG+"getIdolElectionData ");
        ((GetRequest) EasyHttp.get("api/v3/gl/home")
                .baseUrl(HttpConfig.getBaseUrl())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
        ).execute(new HttpCallback<ElectionData>() {
            @Override
            public void onError(ApiException e) {
                // A failed request only stops the refresh, and the page keeps what it showed.
                LogUtils.debug(TAG + "getIdolElectionData EasyHttp_onError ApiException："+e.getMessage());
                if (mRootView!=null){
                    mRootView.onRefreshComplete();
                }
            }
            @Override
            public void onSuccess(ApiResult<ElectionData> apiResult) {
                LogUtils.debug(TAG + "getIdolElectionData EasyHttp_onSuccess apiResult："+apiResult.toString());
                // 410 means the request has to be sent again
                if (apiResult.getError_code()==410 && !retried) {
                    // While the presenter is alive, the same request is sent again once with the
                    // same application and nothing reaches the view for this reply; a repeated
                    // 410 ends like any other failure.
                    if (IdolElectionPresenter.this.application != null) {
                        loadElectionData(application, true);
                    }
                }else {
                    // Reached for every reply except a first 410, including a second 410 and
                    // non-200 codes; their data may be null, which makes the view hide both
                    // sections.
                    if (mRootView!=null){
                        mRootView.onElectionData(apiResult.getData());
                    }
                    // Only 200 counts as success; any other code also shows the server's reason as
                    // a short toast, using the application passed in rather than the cleared
                    // field.
                    if (apiResult.getError_code()!=200){
                        ToastUtils.showToastShort(application,apiResult.getError_reason());
                    }
                }
            }
        });
    }
}
