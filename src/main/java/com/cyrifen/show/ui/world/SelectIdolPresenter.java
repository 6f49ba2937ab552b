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
import com.cyrifen.http.request.GetRequest;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.ViewContracts.DatingView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.model.entity.CheckFree;
import com.cyrifen.show.model.entity.DatingIdol;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter for the idol-picking screen; it loads a paged idol list and checks one idol before the
 * view acts on it, always reporting back through the view when one is attached.
 */
@ActivityScope
public class SelectIdolPresenter extends BasePresenter<DatingView> {
    private AppManager appManager;

    private Application application;
    private RxErrorHandler errorHandler;

    @Inject
    DataManager dataManager;

    @Inject
    public SelectIdolPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.appManager = appManager;
    }

    /**
     * 默认生命周期 onCreate
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped so callbacks arriving after destruction do not hold the activity
        // graph; callbacks that then touch application would get null.
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void loadDatingIdols(final SnapShowApplication appDefault, final String otherUserId, final boolean isRefresh, final int lastid, final int limit) {
        loadDatingIdols(appDefault, otherUserId, isRefresh, lastid, limit, false);
    }

    private void loadDatingIdols(final SnapShowApplication appDefault, final String otherUserId, final boolean isRefresh, final int lastid, final int limit, final boolean retried) {
        Logger2.log(logTag + "getDatingIdolData isRefresh\uff1a" + isRefresh + " lastid\uff1a" + lastid + " limit\uff1a" + limit);
        if (!NetworkUtils.isNetworkAvailable(application)) {
            if (view != null) {
                view.onNetworkUnAvailable(isRefresh);
            } else {
                ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            }
            return;
        }
        ((GetRequest) EasyHttp.get("api/v10/im/video").config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .params("other_userid", otherUserId)
                .params("lastid", String.valueOf(lastid)).params("limit", String.valueOf(limit)))
                .execute(new HttpCallback<List<DatingIdol>>() {

                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(logTag + "getDatingIdolData EasyHttp_onError ApiException\uff1a" + exception.getMessage());
                        // Code 1011 from the error path re-sends the same request once with the
                        // same arguments; a second 1011 is handled like any other error.
                        if (exception.getCode() == 1011 && !retried) {
                            // retry the request
                            loadDatingIdols(appDefault, otherUserId, isRefresh, lastid, limit, true);
                        } else {
                            if (view != null) {
                                // Any other error still reports to the view with null data, so the
                                // view must treat null as a failed page and stop its refresh or
                                // load-more state.
                                view.onListIdolData(isRefresh, null);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(final ApiResult<List<DatingIdol>> apiResult) {
                        Logger2.log(logTag + "getDatingIdolData EasyHttp_onSuccess apiResult\uff1a" + apiResult.toString());
                        // Error code 410 in a successful response also re-sends unchanged, once;
                        // the view is not told anything until the retry's answer arrives.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // retry the request
                            loadDatingIdols(appDefault, otherUserId, isRefresh, lastid, limit, true);
                        } else {
                            // The view gets the data for every other code, not only 200, so it
                            // may receive null or partial data alongside an error toast.
                            if (view != null) {
                                view.onListIdolData(isRefresh, apiResult.getData());
                            }

                            // Only codes other than 200 show the server's reason text.
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }

                    }
                });
    }

    public void loadCheckFree(final SnapShowApplication appDefault, final DatingIdol idol) {
        loadCheckFree(appDefault, idol, false);
    }

    private void loadCheckFree(final SnapShowApplication appDefault, final DatingIdol idol, final boolean retried) {
        Logger2.log(logTag + "getCheckFreeData appDefault\uff1a" + appDefault + " datingIdol\uff1a" + idol);
        // The network check uses the passed application context, not the injected one, so it still
        // works after onDestroy has cleared application.
        if (!NetworkUtils.isNetworkAvailable(appDefault)) {
            AppUtils.hideLoadingLayout((view == null ? null : view.getLoadLayout()));
            ToastUtils.showToastShortRes(appDefault, R.string.toast_network_unavailable);
            return;
        }
        // A null load layout is passed through when no view is attached; the matching hide calls
        // below pass the same value.
        AppUtils.showLoadingLayout((view == null ? null : view.getLoadLayout()), appDefault.getString(R.string.loading_msg_data));
        ((GetRequest) EasyHttp.get("api/v10/movie/check").config(HttpConfig.defaults())
                .headers("token", AppUtils.getAuthToken(appDefault.getUserToken()))
                .params("idolid", "" + idol.getId()))
                .execute(new HttpCallback<CheckFree>() {
                    @Override
                    public void onError(ApiException exception) {
                        Logger2.log(logTag + "getCheckFreeData EasyHttp_onError ApiException\uff1a" + exception.getMessage());
                        AppUtils.hideLoadingLayout((view == null ? null : view.getLoadLayout()));
                        ToastUtils.showApiExceptionToast(application, exception);
                    }

                    @Override
                    public void onSuccess(final ApiResult<CheckFree> apiResult) {
                        Logger2.log(logTag + "getCheckFreeData EasyHttp_onSuccess apiResult\uff1a" + apiResult.toString());
                        // On a first 410 the loading indicator stays up across the one retry and
                        // is hidden only once a final answer arrives.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // retry the request
                            loadCheckFree(appDefault, idol, true);
                        } else {
                            AppUtils.hideLoadingLayout((view == null ? null : view.getLoadLayout()));
                            // The view is told only on code 200 with a view attached; a detached
                            // view falls through to the toast, even on success.
                            if (view != null && apiResult.getError_code() == 200) {
                                view.onCheckFree(idol, apiResult.getData());
                            } else {
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }


}
