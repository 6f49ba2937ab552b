/*
 * Issues the two GET requests behind DatingHomeActivity. A page of DatingIdol entries comes from
 * api/v10/movie/list using lastid and limit, and the per-idol check comes from api/v10/movie/check
 * using idolid. Both send a token header built from the application's user token. When the server
 * replies with specific codes, the same request is reissued with the same arguments. Results go
 * back through the view contract methods, and mView is null-checked at each use because the view
 * may be gone by then.
 */
package com.cyrifen.show.ui.world;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.CheckFree;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DatingHomePresenter extends BasePresenter<ViewContracts.DatingListView> {

    @Inject
    DataManager preferences;
    /**
     * Used for the connectivity check and the toasts in loadDatingIdols and in checkFree's
     * callbacks; it is null after onDestroy.
     */
    private Application application;
    private RxErrorHandler errorHandler;
    private AppManager appManager;

    @Inject
    public DatingHomePresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void loadDatingIdols(SnapShowApplication appDefault, boolean isRefresh, int lastId, int limit) {
        loadDatingIdols(appDefault, isRefresh, lastId, limit, false);
    }

    private void loadDatingIdols(SnapShowApplication appDefault, boolean isRefresh, int lastId, int limit, boolean retried) {
        // Fetches one page for the activity. isRefresh is echoed back unchanged so the view knows
        // whether to replace or append.
        Logger2.log(TAG + "getDatingIdolData isRefresh：" + isRefresh + " lastid：" + lastId + " limit：" + limit);
        // When offline, no request is made: an attached view gets onNetworkUnAvailable, and
        // otherwise only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (mView != null) {
                mView.onNetworkUnAvailable(isRefresh);
            } else {
                ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            }
            return;
        }
        String url = "api/v10/movie/list";
        EasyHttp.get(url).baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .params("lastid", String.valueOf(lastId))
                .params("limit", String.valueOf(limit))
                .execute(new HttpCallback<List<DatingIdol>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getDatingIdolData EasyHttp_onError ApiException：" + e.getMessage());
                        // Code 1011 reissues the same call once with unchanged arguments; any other
                        // error reports a null list, which the view passes on to its adapter.
                        if (e.getCode() == 1011 && !retried) {
                            loadDatingIdols(appDefault, isRefresh, lastId, limit, true);// old token ，retry
                        } else if (mView != null) {
                            mView.onListIdolData(isRefresh, null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<DatingIdol>> apiResult) {
                        Logger2.log(TAG + "getDatingIdolData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Error code 410 reissues the call once; any other code passes the data
                        // through, which may be null or empty.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadDatingIdols(appDefault, isRefresh, lastId, limit, true);// old token ，retry
                        } else if (mView != null) {
                            mView.onListIdolData(isRefresh, apiResult.getData());
                        }
                    }
                });
    }

    public void checkFree(SnapShowApplication appDefault, DatingIdol datingIdol) {
        checkFree(appDefault, datingIdol, false);
    }

    private void checkFree(SnapShowApplication appDefault, DatingIdol datingIdol, boolean retried) {
        // Connectivity is checked with the passed appDefault, unlike loadDatingIdols, which uses
        // the injected application.
        Logger2.log(TAG + "getCheckFreeData appDefault：" + appDefault + " datingIdol：" + datingIdol);
        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
            ToastUtils.showToastShortRes(appDefault, R.string.toast_network_unavailable);
            return;
        }
        // The loading layout is shown before the request. Every completion path except the one
        // 410 retry hides it, and the retry shows it again before its own request.
        AppUtils.showLoadingLayout(mView == null ? null : this.mView.getLoadLayout(), appDefault.getString(R.string.loading_msg_data)); // 加载数据

        String url = "api/v10/movie/check";
        EasyHttp.get(url).baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .params("idolid", "" + datingIdol.getId())
                .execute(new HttpCallback<CheckFree>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getCheckFreeData EasyHttp_onError ApiException：" + e.getMessage());
                        // On error the layout is hidden and the API error is shown; onCheckFree is
                        // not called, so the tap ends here.
                        AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                        ToastUtils.showApiExceptionToast(application, e); // 错误提示
                    }

                    @Override
                    public void onSuccess(ApiResult<CheckFree> apiResult) {
                        Logger2.log(TAG + "getCheckFreeData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (apiResult.getError_code() == 410 && !retried) {
                            checkFree(appDefault, datingIdol, true);// old token ，retry
                        } else {
                            AppUtils.hideLoadingLayout(mView == null ? null : mView.getLoadLayout());
                            // Only code 200 with an attached view reaches onCheckFree. Every other
                            // code, and also 200 with a detached view, shows error_reason as a
                            // toast instead.
                            if (mView != null && apiResult.getError_code() == 200) {
                                mView.onCheckFree(datingIdol, apiResult.getData());
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason()); // 错误提示
                            }
                        }
                    }
                });
    }

}
