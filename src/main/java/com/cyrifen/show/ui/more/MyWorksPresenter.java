/*
 * Loads the user's videos page by page and deletes single videos over HTTP, reporting each outcome
 * to the attached WorksView. Both requests send the user token taken from the application and
 * check the network first. Loading reports that check to the view so it can show its offline
 * banner, while deleting only shows a toast. Results arrive in async callbacks that test mRootView
 * for null each time. onDestroy clears the application, after which loading does nothing.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MyWorksPresenter extends BasePresenter<ViewContracts.WorksView> {

    private RxErrorHandler errorHandler;      // 处理RxJava 错误的管理器
    @Inject
    DataManager helper;
    private AppManager cacheHelper;
    private Application application;


    /**
     * Filled by dependency injection; the application is the context used for the load's network
     * checks and toasts.
     */
    @Inject
    public MyWorksPresenter(RxErrorHandler errorHandler, AppManager cacheManager,
                            Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.cacheHelper = cacheManager;
    }

    /**
     * Public entry point that starts a fresh attempt with the retry flag off.
     */
    public void loadMyWorks(SnapShowApplication application,boolean isRefresh,int lastId,int limit) {
        loadMyWorks(application, isRefresh, lastId, limit, false);
    }

    private void loadMyWorks(SnapShowApplication application,boolean isRefresh,int lastId,int limit, boolean retried) {
        Logger2.log(TAG + "getMyWorksData  isRefresh："+isRefresh + " lastid："+lastId+ " limit："+limit);
        // application is cleared in onDestroy, so a call after that does nothing.
        if (this.application == null)return;
        // The view learns the network state before the request; when offline, the method stops
        // here, and the view has already ended its spinner.
        if (mRootView != null) {mRootView.onAvailableNetwork(NetworkUtil.isNetworkAvailable(this.application), isRefresh);}
        if (!NetworkUtil.isNetworkAvailable(this.application)) {
            return;
        }

        // The page request sends the encoded user token as a header, the cursor id and the page size
        // as query parameters.
        GetRequest2 request = EasyHttp.get("api/v1/profile/video").config(com.cyrifen.http.HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(application.getUserToken())).params("lastid",String.valueOf(lastId))
                .params("limit",String.valueOf(limit));
        request.execute(new com.cyrifen.http.callback.HttpCallback<List<VideoItem>>(){
                    @Override
                    public void onError(com.cyrifen.http.exception.ApiException e) {
                        Logger2.log(TAG + "getMyWorksData EasyHttp_onError ApiException："+ e.getMessage());
                        // A failed request only stops the view's spinner; no retry happens here.
                        if (mRootView != null) {mRootView.onWorksFail(isRefresh);}
                    }

                    @Override
                    public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                        Logger2.log(TAG + "getMyWorksData EasyHttp_onSuccess apiResult："+ apiResult.toString());
                        // 410 时重新请求
                        if (apiResult.getError_code() == 410 && !retried) {
                            // A 410 reply repeats the same request with the same arguments once;
                            // a second 410 is handled like any other code.
                            loadMyWorks(application,isRefresh,lastId,limit, true);
                        }else {
                            // lastId goes back as fromId, so the view can tell a first-page reply
                            // (0) from a later one. Any code other than the first 410 reaches the
                            // view with whatever data came back, and a non-200 code also shows the
                            // server's reason as a toast.
                            if (mRootView != null) {mRootView.onWorksSuccess(isRefresh,lastId,apiResult.getData());}
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(MyWorksPresenter.this.application ,apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * context is used for the network check and its toast, and application for the token. The
     * item's id is what the server deletes, and the same item is handed back on success.
     */
    public void deleteVideo(Context context ,SnapShowApplication application, VideoItem item) {
        Logger2.log(TAG + "setVideoDelData  userInfo：");
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastShortRes(context ,R.string.toast_network_unavailable);
            return;
        }

        // The shared loading dialog stays up until one of the two callbacks dismisses it.
        if (mRootView != null) { mRootView.getLoadDialog().show();}
        com.cyrifen.http.request.PostRequest request = EasyHttp.delete("api/v1/video").config(com.cyrifen.http.HttpConfig.defaultConfig())
                .headers("token", AppUtils.getAuthToken(application.getUserToken())).params("id",""+item.getId());
        request.execute(new com.cyrifen.http.callback.HttpCallback<String>(){
            @Override
            public void onError(com.cyrifen.http.exception.ApiException e) {
                Logger2.log(TAG + "setVideoDelData EasyHttp_onError ApiException："+ e.getMessage());
                if (mRootView != null) { mRootView.getLoadDialog().dismiss();}
                // Shows a toast built from the exception.
                ToastUtils.showApiExceptionToast(MyWorksPresenter.this.application ,e);
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                Logger2.log(TAG + "setVideoDelData EasyHttp_onSuccess apiResult："+ apiResult.toString());
                if (mRootView != null) {mRootView.getLoadDialog().dismiss();}
                // Only code 200 removes the tile; any other code leaves the list untouched and
                // shows the server's reason.
                if (apiResult.getError_code() == 200) {
                    if (mRootView != null) {mRootView.onDelSuccess(item);}
                }else {
                    ToastUtils.showToastShort(MyWorksPresenter.this.application ,apiResult.getError_reason());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing application turns later loadMyWorks calls into no-ops.
        this.errorHandler = null;
        this.cacheHelper = null;
        this.application = null;
    }

    /**
     * Empty lifecycle hook: the presenter does no work at creation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
}
