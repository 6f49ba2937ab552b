/*
 * Loads one page of a channel's idol list over HTTP and hands the outcome to the attached
 * IdolListView. The public loadIdolChannelData starts with retried set to false. The private
 * overload checks connectivity, then sends a GET for the menu id with the token and paging values.
 * On error code 1011, or a reply carrying 410, it calls itself once more with retried set to true.
 * Every other outcome reaches the view, either through onIdolList with data and code or through
 * onIdolListEnd with nothing, and each carries the isRefresh flag back unchanged.
 */
package com.cyrifen.show.ui.square;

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
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class IdolChannelPresenter extends BasePresenter<ViewContracts.IdolListView> {
    private Application application;
    private RxErrorHandler errorHandler;
    @Inject
    DataManager dataManager;
    private AppManager appManager;

    @Inject
    public IdolChannelPresenter(RxErrorHandler handler,AppManager appManager, Application application) {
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
        // These references are dropped on destroy. Requests already in flight keep working because
        // they use the application argument, not this field.
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }



    /**
     * 获取频道偶像列表
     * @param isRefresh
     * @param page_index
     * @param page_size
     */
    public void loadIdolChannelData(SnapShowApplication application, int menuId, boolean isRefresh, int page_index, int page_size) {
        loadIdolChannelData(application, menuId, isRefresh, page_index, page_size, false);
    }

    private void loadIdolChannelData(SnapShowApplication application, int menuId, boolean isRefresh, int page_index, int page_size, boolean retried) {
        Logger2.log(this.TAG + "getIdolChannelData menuId：" + menuId + " isRefresh：" + isRefresh + " page_index：" + page_index + " page_size：" + page_size);
        // When offline, no request is sent: a toast is shown and onIdolListEnd stops the caller's
        // spinner. view is null-checked here and in the callbacks because it can be null.
        if (!NetworkUtils.isConnected(application)) {
            ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            if (view != null) view.onIdolListEnd(isRefresh);
            return;
        }

        EasyHttp.get("api/v10/menu/category/" + menuId)
                .config(HttpConfig.getDefault())
                .params("token",AppUtils.getAuthToken(application.getUserToken()))
                .params("page_index", page_index + "")
                .params("page_size", page_size + "")
                .execute(new HttpCallback<List<IdolData>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getIdolChannelData EasyHttp_onError ApiException：" + e.getMessage());

                        // Code 1011 re-sends the request once with the same arguments and does
                        // not notify the view. Any other error, or a second 1011, ends the load.
                        if(e.getCode() == 1011 && !retried){
                           loadIdolChannelData(application, menuId, isRefresh, page_index, page_size, true);//错误码1011时重新请求
                        }else {
                            if (view != null) view.onIdolListEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<IdolData>> apiResult) {
                        Logger2.log(TAG + "getIdolChannelData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if(apiResult.getError_code() == 410 && !retried){
                            // Code 410 in a successful reply is also re-sent unchanged once; a
                            // second 410 reaches the view like any other code.
                            loadIdolChannelData(application, menuId, isRefresh, page_index, page_size, true);//错误码410时重新请求
                        }else {
                            // The view gets back the page_index that was requested and uses it to
                            // advance its cursor. Any code other than 200 also shows the server's
                            // error_reason as a toast.
                            if (view != null) view.onIdolList(isRefresh, page_index, apiResult.getError_code(), apiResult.getData());

                            if (apiResult.getError_code() != 200) {//非200
                                ToastUtils.showToastShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }
}
