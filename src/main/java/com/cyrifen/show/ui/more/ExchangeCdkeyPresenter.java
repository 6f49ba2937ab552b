/*
 * Sends a redeem code to the server for the current user and reports the result to the attached
 * CdkeyView. postExchangeCdkeyData checks connectivity, wraps the serial in a JSON body, shows the
 * view's loading layout and posts the body with the user's auth token. The callback then does one
 * of three things: it repeats the same request, it hides the loading layout and shows an error
 * toast, or it hands the returned LuckyPayment to the view. Every use of rootView is null-checked
 * because the view may detach while a request is in flight. onDestroy drops the application, so no
 * request should start after it.
 */
package com.cyrifen.show.ui.more;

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
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class ExchangeCdkeyPresenter extends BasePresenter<ViewContracts.CdkeyView> {
  @Inject
  DataManager repository;
  private RxErrorHandler errorHandler;
  private AppManager appManager;
  private Application application;

  /**
   * application is the context for the connectivity check and its toast, while the app passed to
   * postExchangeCdkeyData supplies strings, the token and the later toasts.
   */
  @Inject
  public ExchangeCdkeyPresenter(RxErrorHandler handler, AppManager appManager,
                                Application application) {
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

  /**
   * serial goes into the body unchanged, with no empty or null check here; for example, serial
   * "ABC" yields the body {"serial":"ABC"}.
   */
  public void postExchangeCdkeyData(SnapShowApplication app, String serial) {
    postExchangeCdkeyData(app, serial, false);
  }

  private void postExchangeCdkeyData(SnapShowApplication app, String serial, boolean retried) {
    Logger2.log(TAG + "postExchangeCdkeyData serial：" + serial);
    //=1.判断网络可用性：不可用，return.
    if (!NetworkUtils.isNetworkAvailable(application)) {
      AppUtils.hideLoadingLayout(null == rootView ? null : rootView.getLoadLayout());
      ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
      return;
    }

    //=2.组装参数Body(JSONObject格式)：异常，return.
    JSONObject upJson = new JSONObject();
    // This early return happens before the loading layout is shown, so this path needs no hide
    // call.
    try {
      upJson.put("serial", serial);
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showToastShortRes(app, R.string.toast_exception_http_param);
      return;
    }

    //=3.开始请求前操作
    AppUtils.showLoadingLayout(null == rootView ? null : rootView.getLoadLayout(),
        app.getString(R.string.loading_msg_submit));

    //=4.发起Http请求
    {
      Logger2.log(true, "!!! ### " + TAG, "postExchangeCdkeyData upJson：" + upJson.toString());
      EasyHttp.post("api/v11/cdkey/exchange")
          .baseUrl(HttpConfig.getBaseUrl())
          .headers("token", AppUtils.getAuthToken(app.getUserToken()))
          .upJson(upJson.toString())
          .execute(new HttpCallback<LuckyPayment>() {
            @Override
            public void onError(ApiException e) {
              Logger2.log(true, "!!! ### " + TAG, "postExchangeCdkeyData EasyHttp_onError ApiException：" + e.getMessage());
              //=code为1011时重新请求
              if (e.getCode() == 1011 && !retried && null != application) {
                postExchangeCdkeyData(app, serial, true);
              } else {
                AppUtils.hideLoadingLayout(null == rootView ? null : rootView.getLoadLayout());
                ToastUtils.showApiExceptionToast(app, e);
              }
            }

            @Override
            public void onSuccess(ApiResult<LuckyPayment> apiResult) {
              Logger2.log(true, "!!! ### " + TAG, "postExchangeCdkeyData EasyHttp_onSuccess apiResult：" + apiResult.toString());
              //=error_code为410时重新请求
              if (apiResult.getError_code() == 410 && !retried && null != application) {
                postExchangeCdkeyData(app, serial, true);
              } else {
                AppUtils.hideLoadingLayout(null == rootView ? null : rootView.getLoadLayout());
                if (apiResult.getError_code() == 200) {
                  if (null != rootView) rootView.onCdkeyExchange(apiResult.getData());
                } else {
                  ToastUtils.showToastShort(app, apiResult.getError_reason());
                }
              }
            }
          }, false);
    }
  }

}
