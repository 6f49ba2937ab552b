package com.cyrifen.show.ui.main;

import android.app.Application;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.BannerInfo;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Loads the world tab's banners and hands them to the view in one onBannerMenus call; the world
 * tab has no menus of its own, so the menu list is always null.
 */
@FragmentScope
public class WorldPresenter extends BasePresenter<ViewContracts.HomeBannerView> {
    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private Application application;

    @Inject
    public WorldPresenter(RxErrorHandler rxErrorHandler, AppManager appManager, Application application) {
        this.rxErrorHandler = rxErrorHandler;
        this.appManager = appManager;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Offline or on a non-retried error the view gets null banners, which shows the no-network
     * panel; code 1011 and error code 410 ask again once.
     */
    public void loadBannerMenus(SnapShowApplication app) {
        loadBannerMenus(app, false);
    }

    private void loadBannerMenus(SnapShowApplication app, boolean retried) {
        Logger2.log(true, tag, "loadBannerMenus");
        if (!NetworkUtils.isConnected(application)) {
            if (view != null) {
                view.onBannerMenus(null, null);
            }
            return;
        }
        EasyHttp.get("api/v9/banner")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<List<BannerInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, tag, "loadBannerMenus onError：" + e.getMessage());
                        if (e.getCode() == 1011 && !retried) {
                            loadBannerMenus(app, true);
                        } else if (view != null) {
                            view.onBannerMenus(null, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<BannerInfo>> apiResult) {
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadBannerMenus(app, true);
                        } else if (view != null) {
                            view.onBannerMenus(apiResult.getData(), null);
                        }
                    }
                });
    }
}
