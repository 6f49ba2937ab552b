/*
 * Loads the square screen's data in two chained GET requests and hands both results to the view in
 * one call. loadMenus fetches the menu list; on success it calls loadBanners with those menus,
 * which fetches banners and then calls onHomeBannerMenus with both. The retried flag limits each
 * request to one repeat, after an error with code 1011 or a result with code 410. When there is no
 * connection, each step delivers what it has at once instead of sending a request. onDestroy nulls
 * the injected references, and the callbacks check the view and application before using them.
 */
package com.cyrifen.show.ui.main;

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
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.BannerInfo;
import com.cyrifen.show.model.entity.HomeMenu;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class SquarePresenter extends BasePresenter<ViewContracts.HomeView> {
    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private Application application;

    @Inject
    public SquarePresenter(RxErrorHandler rxErrorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.rxErrorHandler = rxErrorHandler;
        this.appManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these lets the menu callback detect a destroyed presenter by its null
        // application.
        this.rxErrorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * homeMenus is the already-loaded menu list and is passed through unchanged, so every outcome
     * here delivers the menus together with the banners or with null.
     */
    private void loadBanners(SnapShowApplication application, List<HomeMenu> homeMenus, boolean retried) {
        Logger2.log(true, tag, "getBannerData ");
        // Offline, the menus are still delivered with null banners, so the tabs can show without a
        // carousel.
        if (!NetworkUtils.isConnected(this.application)) {
            if (view != null) {
                view.onHomeBannerMenus(null, homeMenus);
            }
            return;
        }
        GetRequest2 httpRequest = EasyHttp.get("api/v9/banner")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()));
        httpRequest.execute(new HttpCallback<List<BannerInfo>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "getBannerData EasyHttp_onError ApiException：" + e.getMessage());
                // Code 1011 retries once; a repeated 1011 ends like any other error.
                if (e.getCode() == 1011 && !retried) { //重新请求
                    loadBanners(application, homeMenus, true);
                } else if (view != null) {
                    view.onHomeBannerMenus(null, homeMenus);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<BannerInfo>> apiResult) {
                Logger2.log(true, tag, "getBannerData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // 410 also retries once; any other code delivers the data, which may be
                // null, and shows the error reason as a toast when it is not 200.
                if (apiResult.getError_code() == 410 && !retried) {
                    loadBanners(application, homeMenus, true);
                } else {
                    if (view != null) {
                        // Example: error code 500 with null data delivers null banners and the
                        // menus, then toasts the error reason. Code 200 delivers the data and
                        // shows no toast.
                        view.onHomeBannerMenus(apiResult.getData(), homeMenus);
                    }
                    if (apiResult.getError_code() != 200 && SquarePresenter.this.application != null) {
                        ToastUtils.showToastShort(SquarePresenter.this.application, apiResult.getError_reason());
                    }
                }
            }
        });
    }

    public void loadMenus(SnapShowApplication application) {
        // Public entry point; a call from outside always starts with its one retry still
        // available.
        loadMenus(application, false);
    }

    private void loadMenus(SnapShowApplication application, boolean retried) {
        Logger2.log(true, tag, "getSquareMenuData");
        if (!NetworkUtils.isConnected(this.application)) {
            if (view != null) {
                // Offline, neither request is sent and the view gets two nulls; the fragment then
                // shows its error panel.
                view.onHomeBannerMenus(null, null);
            }
            return;
        }
        GetRequest2 httpRequest = EasyHttp.get("api/v9/menu/list")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()));
        httpRequest.execute(new HttpCallback<List<HomeMenu>>() {
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "getSquareMenuData EasyHttp_onError ApiException：" + e.getMessage());
                if (e.getCode() == 1011 && !retried) { //重新请求
                    loadMenus(application, true);
                } else if (view != null) {
                    // A failed menu request ends the chain here, so banners are not requested.
                    view.onHomeBannerMenus(null, null);
                }
            }

            @Override
            public void onSuccess(ApiResult<List<HomeMenu>> apiResult) {
                Logger2.log(true, tag, "getSquareMenuData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // Any result but a first 410, including error codes, moves on to banners with
                // whatever data came back, which may be null.
                if (SquarePresenter.this.application == null) {
                    return;
                }
                if (apiResult.getError_code() == 410 && !retried) {
                    loadMenus(application, true);
                } else {
                    loadBanners(application, apiResult.getData(), false);
                }
            }
        });
    }
}
