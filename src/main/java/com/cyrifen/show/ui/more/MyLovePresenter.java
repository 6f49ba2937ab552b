/*
 * Fetches pages of the user's favorited videos over HTTP and reports the results to the LoveView.
 * The public loadMyLoveData first tells the view whether the network is up, stops if it is not,
 * then issues a GET with the user token and the cursor. Each response goes to onLoveSuccess or
 * onLoveFail with the same isRefresh flag, so the view closes the right animation. A private
 * overload carries a retried flag that limits the 410 retry to one attempt. onDestroy clears the
 * application reference, after which further loads return at once.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MyLovePresenter extends BasePresenter<ViewContracts.LoveView> {
    @Inject
    DataManager dataManager;

    /**
     * These references are set by the constructor and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager preferences;

    @Inject public MyLovePresenter(RxErrorHandler errorHandler, AppManager preferences, Application application){
        this.application = application;
        this.errorHandler = errorHandler;
        this.preferences = preferences;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE) void onCreate(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.preferences = null;
        this.application = null;
    }

    public void loadMyLoveData(final SnapShowApplication snapApp, final boolean isRefresh, final int lastId, final int limit)
    {
        // Every outside call starts with no retry used.
        loadMyLoveData(snapApp, isRefresh, lastId, limit, false);
    }

    private void loadMyLoveData(final SnapShowApplication snapApp, final boolean isRefresh, final int lastId, final int limit, final boolean retried)
    {
        Logger2.log(TAG + "getMyLoveData  isRefresh：" + isRefresh + " lastid：" + lastId + " limit：" + limit);
        // A null application means onDestroy has already run, so nothing is requested or reported.
        if(application == null)  return;
        // The view is told the network state first so it can show the offline layout and close its
        // animation; the request itself is then skipped while offline.
        if(mView != null) { mView.onAvailableNetwork(NetworkUtils.isNetworkAvailable(application), isRefresh);}
        if (!NetworkUtils.isNetworkAvailable(application)) {
            return;
        }

        // The cursor and page size are sent as string query parameters, and the token header is
        // built from the application's user token.
        EasyHttp.get("api/v1/profile/favorites")
                .headers(HttpConfig.commonHeaders())
                .headers("token", AppUtils.getAuthToken(snapApp.getUserToken()))
                .params("lastid", String.valueOf(lastId))
                .params("limit", String.valueOf(limit))
                .execute(new HttpCallback<List<VideoItem>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getMyLoveData EasyHttp_onError ApiException："+ e.getMessage());
                        // mView may be null once the view has detached, so every callback is
                        // guarded.
                        if(mView != null) mView.onLoveFail(isRefresh);
                    }
                    @Override
                    public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                        Logger2.log(TAG + "getMyLoveData EasyHttp_onSuccess apiResult："+ apiResult.toString());

                        // On 410 the same request is issued again once with unchanged arguments;
                        // a second 410 is handled like any other code.
                        if(apiResult.getError_code() == 410 && !retried){ //410时重新请求
                            loadMyLoveData(snapApp, isRefresh, lastId, limit, true);

                        }else{
                            // Any other code reaches the view, including errors. Non-200
                            // codes also show the server's error_reason as a toast.
                            if(mView != null) mView.onLoveSuccess(isRefresh, lastId, apiResult.getData());
                            if(apiResult.getError_code() != 200) ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

}
