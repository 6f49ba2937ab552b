/*
 * Fetches pages of ElectionParticipant records from two GET endpoints and hands each page to the
 * ElectionVoteView held by the base presenter. A page is chosen by lastid and limit. Each public
 * method calls a private overload that carries a retried flag, so a 410 reply repeats the same
 * request at most once. Both paths stop before sending when the presenter has been destroyed
 * (application cleared) or no network is available. View callbacks run only while mView is set.
 */
package com.cyrifen.show.ui.unity.theatre;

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
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.ui.ViewContracts.ElectionVoteView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class TheareFettersPresenter extends BasePresenter<ElectionVoteView> {

    /**
     * Injected collaborators, all nulled in onDestroy; the request methods test application for
     * null to detect that teardown.
     */
    private AppManager appManager;
    private Application application;
    private RxErrorHandler errorHandler;

    /**
     * Dagger fills all three through constructor injection, one instance per fragment component.
     */
    @Inject
    public TheareFettersPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    /**
     * Clears references after the base teardown, so a retry started by a late 410 reply returns at
     * the application null check instead of sending.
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

    //获取选手
    public void getFettersCumulativeData(SnapShowApplication app, boolean isRefresh, int lastid, int limit) {
        getFettersCumulativeData(app, isRefresh, lastid, limit, false);
    }

    private void getFettersCumulativeData(SnapShowApplication app, boolean isRefresh, int lastid, int limit, boolean retried) {
        Logger2.log( "!!! getFettersCumulativeData isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);
        // application is null only after onDestroy, so calls made after teardown send nothing and
        // notify no one.
        if (application == null) return;
        // With no network only a toast appears; the view gets neither a list nor an end callback
        // for this call.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        // lastid and limit go as query strings, e.g. lastid 0 and limit 20 send lastid=0&limit=20;
        // the token header is derived from the user's token by AppUtils.
        EasyHttp.get("api/v3/gl/players").baseUrl(HttpConfig.baseUrl()).headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("lastid", String.valueOf(lastid)).params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<ElectionParticipant>>() {
            @Override
            public void onError(ApiException exception) {
                // Transport or parsing failures end the load through onParticipantEnd with the
                // same isRefresh; no toast is shown on this path.
                Logger2.log("!!! getParticipantData EasyHttp_onError ApiException：" + exception.getMessage());
                if (mView != null) mView.onParticipantEnd(isRefresh);
            }

            @Override
            public void onSuccess(ApiResult<List<ElectionParticipant>> apiResult) {
                Logger2.log("!!! getParticipantData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // A 410 result re-sends the identical request once with the same lastid and limit;
                // a second 410 is handled like any other failure.
                if (apiResult.getError_code() == 410 && !retried) {   //重新获取数据
                    getFettersCumulativeData(app, isRefresh, lastid, limit, true);
                } else if (apiResult.getError_code() == 200) {
                    // The page is delivered together with the isRefresh and lastid it was
                    // requested with.
                    if (mView != null) mView.onParticipantList(isRefresh, lastid, apiResult.getData());
                } else {
                    // Any code other than 200 or a first 410 ends the view's loading state before
                    // the server's reason is shown as a toast.
                    if (mView != null) mView.onParticipantEnd(isRefresh);
                    ToastUtils.showToastShort(application, apiResult.getError_reason());
                }
            }
        });
    }


    //按时间获取选手
    public void getFettersTodayData(SnapShowApplication app, boolean isRefresh, int lastid, int limit) {
        // Same flow as the cumulative request, against the by-time endpoint, reporting through
        // onParticipantPage and onVoteFinish.
        getFettersTodayData(app, isRefresh, lastid, limit, false);
    }

    private void getFettersTodayData(SnapShowApplication app, boolean isRefresh, int lastid, int limit, boolean retried) {
        Logger2.log("!!! getFettersTodatData isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);
        if (application == null) return;
        if (!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        // Same header and query parameters as the cumulative request, only the path differs.
        EasyHttp.get("api/v3/gl/bytime").baseUrl(HttpConfig.baseUrl())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .params("lastid", String.valueOf(lastid))
                .params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<ElectionParticipant>>() {
            @Override
            public void onError(ApiException exception) {
                Logger2.log("!!! getParticipantData EasyHttp_onError ApiException：" + exception.getMessage());
                // Failures on this endpoint end through onVoteFinish rather than onParticipantEnd.
                if (mView != null) mView.onVoteFinish(isRefresh);
            }

            @Override
            public void onSuccess(ApiResult<List<ElectionParticipant>> apiResult) {
                Logger2.log("!!! getParticipantData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                if (apiResult.getError_code() == 410 && !retried) {   //重新获取数据
                    // Same single 410 retry as the cumulative request, with unchanged arguments.
                    getFettersTodayData(app, isRefresh, lastid, limit, true);
                } else if (apiResult.getError_code() == 200) {
                    // Success pages go to onParticipantPage, which keeps them apart from the
                    // cumulative list's onParticipantList.
                    if (mView != null) mView.onParticipantPage(isRefresh, lastid, apiResult.getData());
                } else {
                    // Any code other than 200 or a first 410 ends the load, then toasts the
                    // server's reason.
                    if (mView != null) mView.onVoteFinish(isRefresh);
                    ToastUtils.showToastShort(application, apiResult.getError_reason());
                }
            }
        });
    }


}
