/*
 * Issues LaunchActivity's two startup network requests and reports each outcome through the
 * SplashAdView callbacks. requestAppAd fetches the ad switches and treats only error_code 200 as
 * success; any other code or a transport error becomes onAppAdFail. requestAnonymousLogin posts
 * for a token and passes result data to onAnonymousSuccess without checking error_code. Every
 * callback first checks mRootView, so responses that arrive after the view is detached are
 * dropped.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.model.entity.AppAdData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.ViewContracts;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class LaunchPresenter extends BasePresenter<ViewContracts.SplashAdView> {
    private RxErrorHandler errorHandler;
    private Application application;
    @Inject
    DataManager prefs;
    private AppManager dataCache;

    /**
     * Keeps the injected handler, cache and application; prefs arrives by field injection.
     */
    @Inject
    public LaunchPresenter(RxErrorHandler handler, AppManager dataCache, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.dataCache = dataCache;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Drops the held references once the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.dataCache = null;
        this.application = null;
    }

    public void requestAnonymousLogin() {
        EasyHttp.post("api/v1/auth/anonymous")
                .headers(HttpConfig.commonHeaders()).execute(new HttpCallback<UserToken>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log("!!! getAnonymousLogin EasyHttp_onError ApiException：" + e.getMessage());
                if (LaunchPresenter.this.mRootView != null) {
                    mRootView.onAnonymousFail();
                }
            }

            @Override
            public void onSuccess(ApiResult<UserToken> result) {
                Logger2.log("!!! getAnonymousLogin EasyHttp_onSuccess apiResult error_code：" + result.getError_code());
                if (LaunchPresenter.this.mRootView != null) {
                    // The data may be null; onAnonymousSuccess then treats the user as eligible
                    // for ads.
                    mRootView.onAnonymousSuccess(result.getData());
                }
            }
        });
    }

    public void requestAppAd() {
        Logger2.log("!!! getAppAdData");
        EasyHttp.get("api/v5/ad")
                .headers(HttpConfig.commonHeaders()).execute(new HttpCallback<AppAdData>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log("!!! getAppAdData EasyHttp_onError ApiException：" + e.getMessage());
                if (LaunchPresenter.this.mRootView != null) {
                    mRootView.onAppAdFail();
                }
            }

            @Override
            public void onSuccess(ApiResult<AppAdData> result) {
                Logger2.log("!!! getAppAdData EasyHttp_onSuccess apiResult：" + result.toString());
                if (LaunchPresenter.this.mRootView != null) {
                    // A response that reaches onSuccess but carries a non-200 code is still
                    // reported as a failure.
                    if (result.getError_code() == 200) {
                        mRootView.onAppAdSuccess(result.getData());
                    } else {
                        mRootView.onAppAdFail();
                    }
                }
            }
        });
    }
}
