package com.cyrifen.show.ui.world;

import android.app.Application;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.LuckyBagA;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * The surprise lucky bag of the world tab: loads the current bag with its images and wishes, and
 * makes a wish (one or five draws) on it, paid in diamonds.
 */
@ActivityScope
public class LuckyBagPresenter extends BasePresenter<ViewContracts.LuckyBagExtractView> {
    private RxErrorHandler errorHandler;
    private AppManager manager;
    private Application application;

    /**
     * Set by the members injector after construction.
     */
    @Inject
    DataManager dataManager;

    @Inject
    public LuckyBagPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.errorHandler = handler;
        this.manager = appManager;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.manager = null;
        this.application = null;
    }

    /**
     * Offline or on a non-retried error the view gets null, which keeps its no-network panel.
     */
    public void loadLuckyBag(SnapShowApplication app) {
        loadLuckyBag(app, false);
    }

    private void loadLuckyBag(SnapShowApplication app, boolean retried) {
        Logger2.log(true, TAG, "loadLuckyBag");
        if (!NetworkUtils.isNetworkAvailable(app)) {
            if (mRootView != null) {
                mRootView.onLuckyBagData(null);
            }
            return;
        }
        EasyHttp.get("api/v10/fudai/packet")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<LuckyBagA>() {
                    @Override
                    public void onError(ApiException error) {
                        if (error.getCode() == 1011 && !retried) {
                            loadLuckyBag(app, true);
                        } else if (mRootView != null) {
                            mRootView.onLuckyBagData(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<LuckyBagA> apiResult) {
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadLuckyBag(app, true);
                        } else if (mRootView != null) {
                            mRootView.onLuckyBagData(apiResult.getData());
                        }
                    }
                });
    }

    /**
     * Makes the wish of the given type ("wish_one" or "wish_five") on bag packetId; the prizes and
     * the new wallet go to onLuckyExtract.
     */
    public void postLuckyBag(SnapShowApplication app, String wishType, int packetId) {
        postLuckyBag(app, wishType, packetId, false);
    }

    private void postLuckyBag(SnapShowApplication app, String wishType, int packetId, boolean retried) {
        Logger2.log(true, TAG, "postLuckyBag " + wishType + " " + packetId);
        if (!NetworkUtils.isNetworkAvailable(app)) {
            AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(app, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", wishType);
        } catch (Exception e) {
            ToastUtils.showToastShortRes(app, R.string.toast_exception_http_param);
            return;
        }
        AppUtils.showLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout(), app.getString(R.string.loading_msg_data));
        EasyHttp.post("api/v10/fudai/packet/" + packetId)
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .upJson(jsonObject.toString())
        .execute(new HttpCallback<LuckyPayment>() {
            @Override
            public void onError(ApiException error) {
                if (error.getCode() == 1011 && !retried) {
                    postLuckyBag(app, wishType, packetId, true);
                } else {
                    AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                    ToastUtils.showApiExceptionToast(app, error);
                }
            }

            @Override
            public void onSuccess(ApiResult<LuckyPayment> apiResult) {
                if (apiResult.getError_code() == 410 && !retried) {
                    postLuckyBag(app, wishType, packetId, true);
                    return;
                }
                AppUtils.hideLoadingLayout(mRootView == null ? null : mRootView.getLoadLayout());
                if (mRootView != null && apiResult.getError_code() == 200) {
                    mRootView.onLuckyExtract(apiResult.getData());
                } else {
                    ToastUtils.showToastShort(app, apiResult.getError_reason());
                }
            }
        }, false);
    }
}
