/*
 * Loads the store home for the view in two chained GET requests, the shop home first and then the
 * banners, and delivers both together in one onStoreHome call. Both requests send the auth token
 * derived from the app's user token. A specific error code gets one repeat per request. Each
 * request tracks this with its own flag, which is reset once a final result is delivered. When the
 * network is down, or after onDestroy has cleared the application, the view gets null data at once
 * instead of a request.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.ApiCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.BannerInfo;
import com.cyrifen.show.model.entity.StoreHome;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class StorePresenter extends BasePresenter<ViewContracts.StoreHomeView> {

    /**
     * Cleared in onDestroy; after that, every load takes the offline path because application is
     * null.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager repository;
    /**
     * True only while the single repeat of a request is in flight; reset to false whenever a
     * result goes to the view, so the next load may repeat again.
     */
    private boolean bannerRetried;
    private boolean storeMenuRetried;

    @Inject
    public StorePresenter(RxErrorHandler errorHandler, AppManager repository, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.repository = repository;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.repository = null;
        this.application = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    private void loadBanners(SnapShowApplication app, StoreHome storeHome) {
        Logger2.log(true, tag, "getBannerData ");

        // Offline still delivers the already loaded storeHome with null banners, so the menus can
        // show without banners.
        if (application == null || !NetworkUtils.isNetworkAvailable(application)) {
            // The view can be null once detached, so each delivery checks it.
            if (view != null)
              view.onStoreHome(null, storeHome);
            return;
        }

        // The token is derived from the app's user token on every call, so a login between loads
        // is picked up.
        EasyHttp.get("api/v9/banner")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new ApiCallback<List<BannerInfo>>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "getBannerData EasyHttp_onError ApiException：" + e.getMessage());

                        // Exception code 1011 and, on success, error code 410 both start the
                        // banner request again once.
                        if (e.getCode() == 1011 && !bannerRetried) {
                            // For example, a first 1011 sets the flag and calls loadBanners again;
                            // a second 1011 falls into the else branch, clears the flag and
                            // delivers the store home without banners.
                            bannerRetried = true;
                            loadBanners(app, storeHome);
                        } else {
                            bannerRetried = false;
                            if (view != null)
                              view.onStoreHome(null, storeHome);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<BannerInfo>> apiResult) {
                        Logger2.log(true, tag, "getBannerData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // Any other error code, or a second 410, passes getData on as it is, which
                        // may be null.
                        if (apiResult.getError_code() == 410 && !bannerRetried) {
                            bannerRetried = true;
                            loadBanners(app, storeHome);
                        } else {
                            bannerRetried = false;
                            if (view != null)
                              view.onStoreHome(apiResult.getData(), storeHome);
                        }
                    }
                });
    }

    public void loadStoreMenu(SnapShowApplication app) {
        Logger2.log(tag + "getStoreMenuData ");

        if (application == null || !NetworkUtils.isNetworkAvailable(application)) {
            if (view != null)
              view.onStoreHome(null, null);
            return;
        }

        EasyHttp.get("api/v10/shop/home")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new ApiCallback<StoreHome>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(tag + "getStoreMenuData EasyHttp_onError ApiException：" + e.getMessage());
                        // A failed shop request skips the banner request and gives the view
                        // nothing, which StoreFragment shows as the network-unavailable frame.
                        storeMenuRetried = false;

                        if (view != null)
                          view.onStoreHome(null, null);
                    }

                    @Override
                    public void onSuccess(ApiResult<StoreHome> apiResult) {
                        Logger2.log(tag + "getStoreMenuData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // Error code 410 sends the same request again once.
                        if (apiResult.getError_code() == 410 && !storeMenuRetried) {
                            storeMenuRetried = true;
                            loadStoreMenu(app);
                        } else {
                            storeMenuRetried = false;
                            // Chains to the banner request with the shop data, so the view is
                            // called only after the banner request ends.
                            loadBanners(app, apiResult.getData());
                        }
                    }
                });
    }
}
