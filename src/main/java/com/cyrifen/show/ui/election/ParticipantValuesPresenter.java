/*
 * Loads pages of election participants and reports back through
 * ViewContracts.ElectionParticipantListView. The public loadParticipants forwards to a private
 * overload with a retried flag. That overload first tells the view whether the network is
 * available, stops if it is not, and otherwise sends an authenticated GET with lastid and limit
 * parameters. The callback hands results or failures to the view when one is attached, and
 * reissues the request once when the server reports code 410. After onDestroy drops the injected
 * references, every further load returns immediately.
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
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class ParticipantValuesPresenter extends BasePresenter<ViewContracts.ElectionParticipantListView> {

    @Inject
    public ParticipantValuesPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        // The Application stored here is also what loadParticipants checks to tell whether
        // onDestroy has already run.
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager appManager;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Every outside call starts with retried false, so each request gets at most one 410 retry.
     */
    public void loadParticipants(SnapShowApplication snapShowApplication, boolean isRefresh, int lastid, int limit) {
        loadParticipants(snapShowApplication, isRefresh, lastid, limit, false);
    }

    private void loadParticipants(SnapShowApplication snapShowApplication, boolean isRefresh, int lastid, int limit, boolean retried) {
        Logger2.log(this.tag + "getParticipantData isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);

        // onDestroy sets this to null, so calls after destruction send nothing and notify no one.
        if (application == null) {
            return;
        }
        // The view hears about availability before any request, with the same isRefresh flag; when
        // online, the request's own callback later reports the outcome.
        if (this.view != null) {
            this.view.onAvailableNetwork(NetworkUtils.isNetworkAvailable(application), isRefresh);
        }

        if (!NetworkUtils.isNetworkAvailable(application)) {
            return;
        }

        EasyHttp.get("api/v3/gl/players")
                .config(HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .params("lastid", String.valueOf(lastid))
                .params("limit", String.valueOf(limit))
                .execute(new HttpCallback<List<ElectionParticipant>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(ParticipantValuesPresenter.this.tag + "getParticipantData EasyHttp_onError ApiException：" + e.getMessage());
                        if (ParticipantValuesPresenter.this.view != null) {
                            ParticipantValuesPresenter.this.view.onHttpFail(isRefresh);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<ElectionParticipant>> apiResult) {
                        Logger2.log(ParticipantValuesPresenter.this.tag + "getParticipantData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Code 410 reissues the same request with the same arguments once, and the
                        // view is not notified for that response; a repeated 410 is handled below.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadParticipants(snapShowApplication, isRefresh, lastid, limit, true);
                            return;
                        }
                        if (ParticipantValuesPresenter.this.view != null) {
                            // The view always receives the request's own lastid, not a value from
                            // the response, and gets the data even for codes other than 200,
                            // followed by a toast with error_reason. Example: a second 410 on the
                            // retried call reaches here, so the view gets the data and the user
                            // sees the reason.
                            ParticipantValuesPresenter.this.view.onHttpSuccess(isRefresh, lastid, apiResult.getData());
                        }
                        if (apiResult.getError_code() != 200) {
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }
}
