/*
 * Loads election covers for ElectionCoverActivity with a GET request to api/v3/gl/background and
 * passes the result to the view contract. loadCovers first reports network availability and stops
 * when offline. Otherwise it starts the loading animation on the view's image and sends the token,
 * lastid and limit. The callbacks stop the animation and call onHttpSuccess or onHttpFail. mView
 * may be null at any point, so every view call is guarded. onDestroy nulls application, after
 * which loadCovers returns at once.
 */
package com.cyrifen.show.ui.election;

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
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.ElectionCover;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ElectionCoverPresenter extends BasePresenter<ViewContracts.ElectionCoverView> {
    private AppManager appManager;
    private RxErrorHandler errorHandler;
    private Application application;

    @Inject
    DataManager dataManager;

    @Inject
    public ElectionCoverPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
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

    public void loadCovers(SnapShowApplication snapApp, boolean append, int lastId, int limit) {
        loadCovers(snapApp, append, lastId, limit, false);
    }

    private void loadCovers(SnapShowApplication snapApp, boolean append, int lastId, int limit, boolean retried) {
        Logger2.log(TAG + "getElectionCoverData  isRefresh：" + append + " lastid：" + lastId + " limit：" + limit);
        // Returns without doing anything once onDestroy has cleared application.
        if (application == null) return;

        if (mView != null)
            mView.onAvailableNetwork(NetworkUtils.isNetworkAvailable(application), append);
        // When offline, the view has already been told and neither the request nor the animation
        // starts.
        if (!NetworkUtils.isNetworkAvailable(application)) return;

        AppUtils.startImageAnimation(mView == null ? null : mView.getLoadImage());

        EasyHttp.get("api/v3/gl/background")
                .config(HttpConfig.getDefault()).params("token", AppUtils.getAuthToken(snapApp.getUserToken())).params("lastid", String.valueOf(lastId))
                .params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<ElectionCover>>() {

            @Override
            public void onSuccess(ApiResult<List<ElectionCover>> apiResult) {
                Logger2.log(TAG + "getElectionCoverData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());
                // An error code of 410 sends the same request again once with identical
                // arguments, before any view update.
                if (apiResult.getError_code() == 410 && !retried) {   //410 时重新请求
                    loadCovers(snapApp, append, lastId, limit, true);
                } else {
                    // Any other code still passes the data, possibly null, to the view; a code
                    // other than 200 also toasts the error reason.
                    if (mView != null) mView.onHttpSuccess(append, lastId, apiResult.getData());
                    if (apiResult.getError_code() != 200) {
                        ToastUtils.showToastShort(application, apiResult.getError_reason());
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Logger2.log(TAG + "getElectionCoverData EasyHttp_onError ApiException：" + e.getMessage());
                AppUtils.stopImageAnimation(mView == null ? null : mView.getLoadImage());
                // A failure only shows the retry layout in the activity; the list already shown is
                // kept.
                if (mView != null) mView.onHttpFail(append);
            }
        });

    }

}
