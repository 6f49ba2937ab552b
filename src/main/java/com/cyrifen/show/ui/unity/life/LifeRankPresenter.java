/*
 * Fetches the gift ranking over HTTP for LifeRankFragment and turns each server reply into calls
 * on the RankView. A request is sent only while the application reference is set and the network
 * is connected, and the user's token is passed as a parameter. Code 410 triggers one repeat
 * request, 450 reports a login from another device, and every other outcome hands the data or null
 * to onRankList. onDestroy clears the shared references, after which requests stop at the first
 * check.
 */
package com.cyrifen.show.ui.unity.life;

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
import com.cyrifen.show.model.entity.RankList;
import com.cyrifen.show.ui.ViewContracts.RankView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * 排名 接口数据获取
 * ================================================
 */
@FragmentScope
public class LifeRankPresenter extends BasePresenter<RankView> {
    private AppManager appManager;
    private Application application;
    private RxErrorHandler errorHandler;

    @Inject
    public LifeRankPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.appManager = appManager;
    }

    /**
     * Lifecycle hook for ON_CREATE; it does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Nulling application makes any later loadRankData return at once.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     *   排名：接口请求
     */
    public void loadRankData(final SnapShowApplication app){
        // Every public call starts with retried set to false, so one 410 retry is allowed per
        // call.
        loadRankData(app, false);
    }

    /**
     * retried is true only on the repeat started by a 410 reply, which stops further repeats.
     */
    private void loadRankData(final SnapShowApplication app, final boolean retried){
        Logger2.log("!!! getRankData ");
        if (application == null) return; // 空则返回
        //没网络提示文本
        if (!NetworkUtils.isConnected(application)) {
            ToastUtils.showToastShortRes(application,R.string.toast_network_unavailable);
            return;
        }

        //——设置参数——
        GetRequest2 request = EasyHttp.get("api/v6/gift/rank")//——创建请求——
                .config(HttpConfig.getDefault()).params("token", AppUtils.getAuthToken(app.getUserToken()));  //——添加参数——
        //——发起请求：接口回调——
        request.execute(new HttpCallback<RankList>() {
            @Override
            public void onError(ApiException e) {
                //接口出错
                Logger2.log(TAG+"getRankData EasyHttp_onError ApiException：" + e.getMessage());
                // An ApiException with code 450 reports a login elsewhere; any other error gives
                // onRankList(null), which shows the empty texts.
                if(mRootView != null && e.getCode() == 450){
                    mRootView.onLoginOther();
                }else if(mRootView != null) {
                    mRootView.onRankList(null);
                }
            }

            @Override
            public void onSuccess(ApiResult<RankList> apiResult) {
                //接口成功
                Logger2.log(TAG+"getRankData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                // Code 410 starts the same request again once; a second 410 is handled like any
                // other code.
                if(apiResult.getError_code() == 410 && !retried){
                    //重新请求排名
                    loadRankData(app, true);

                }else if (mRootView != null && apiResult.getError_code() == 450) {
                    //account on other devices: 被挤下线
                    mRootView.onLoginOther();

                }else {
                    // Any code other than a first 410 or 450 still passes the data along, which
                    // may be null, so the lists and empty-state texts are always updated.
                    if(mRootView != null) {
                        mRootView.onRankList(apiResult.getData());
                    }
                    // The server's error text is shown for codes other than 200 and 411.
                    if (apiResult.getError_code() != 200 && apiResult.getError_code() != 411) {
                        ToastUtils.showToastShort(application, apiResult.getError_reason());
                    }
                }
            }
        });
    }
}
