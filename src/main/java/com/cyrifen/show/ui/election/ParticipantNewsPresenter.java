/*
 * Loads the participant feed page by page for an ElectionParticipantView. The public
 * loadParticipants starts a request chain with retried set to false, and the private overload does
 * the work. It reports connectivity to the view, returns if offline, and otherwise sends a GET
 * request with the user's token, the cursor and the limit, passing the outcome to onHttpSuccess or
 * onHttpFail. A 410 reply repeats the request once; the retried flag travels as a parameter, so
 * each chain gets its own single retry. onDestroy nulls the collaborators, after which every call
 * returns at once.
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

/**
 * ParticipantNewsFragment  -- Presenter
 */
@FragmentScope
public class ParticipantNewsPresenter extends BasePresenter<ViewContracts.ElectionParticipantView> {

  //框架自带的
  private RxErrorHandler errorHandler;
  //全局的ApplicationContext
  private Application application;
  private AppManager appManager;

  /**
   * Constructor injection only stores the collaborators; nothing is requested until the fragment
   * calls loadParticipants.
   */
  @Inject
  public ParticipantNewsPresenter(RxErrorHandler errorHandler, AppManager appManager,
                                    Application application) {
    this.application = application;
    this.errorHandler = errorHandler;
    this.appManager = appManager;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE) void onCreate() {
  }

  @Override
  public void onDestroy() {
    // Clearing application makes any call after destruction, including a pending 410 retry, return
    // before touching the view.
    super.onDestroy();
    this.errorHandler = null;
    this.appManager = null;
    this.application = null;
  }

  //region 获取参与动态数据 getParticipantData

  /**
   * 获取参与动态数据 getParticipantData
   *
   * @param isRefresh 是否是刷新
   * @param lastId  上次加载的最后一个id
   * @param limit 每页数量
   */
  public void loadParticipants(SnapShowApplication snapShowApplication,
                               final boolean isRefresh,
                               final int lastId, int limit) {
    // Every external call starts a new chain with its retry allowance unused.
    loadParticipants(snapShowApplication, isRefresh, lastId, limit, false);
  }

  private void loadParticipants(SnapShowApplication snapShowApplication,
                                final boolean isRefresh,
                                final int lastId, int limit, final boolean retried) {

    Logger2.log(tag + "getParticipantData isRefresh：" + isRefresh + " lastid：" + lastId + " limit：" + limit);
    if (application == null) return;
    // Availability is reported before the offline return, so the view can close its spinner when
    // no request follows.
    if (rootView != null) rootView.onAvailableNetwork(NetworkUtils.isConnected(application), isRefresh);
    if (!NetworkUtils.isConnected(application)) return;

    // Each call sends a single request; the cursor and page size go as string query parameters.
    EasyHttp.get("api/v3/gl/bytime").config(HttpConfig.getDefault())
        .headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
        .params("lastid", String.valueOf(lastId))
        .params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<ElectionParticipant>>() {
          @Override
          public void onError(ApiException e) {
            Logger2.log(tag + "getParticipantData EasyHttp_onError ApiException：" + e.getMessage());
            // Any transport or API exception only closes the spinner; the list keeps its current
            // items.
            if (rootView != null) {
              rootView.onHttpFail(isRefresh);
            }
          }

          @Override
          public void onSuccess(ApiResult<List<ElectionParticipant>> apiResult) {
            Logger2.log(tag + "getParticipantData EasyHttp_onSuccess apiResult："
                + apiResult.toString());
            //410 时重新请求
            if (apiResult.getError_code() == 410 && !retried){
              // A 410 reply repeats the identical request once.
              loadParticipants(snapShowApplication, isRefresh, lastId, limit, true);
              // Returning here keeps the 410 reply itself from reaching the view; only the
              // repeated request's outcome does.
              return;
            }

            if (rootView != null) {
              // lastId is passed back unchanged, and the fragment treats 0 as a load from the
              // start when deciding whether to show its empty layout.
              rootView.onHttpSuccess(isRefresh, lastId, apiResult.getData());
            }
            // A non-200 code still delivers the data above and additionally shows the server's
            // error reason as a toast.
            if (apiResult.getError_code() != 200) {
              ToastUtils.showToastShort(application, apiResult.getError_reason());
            }
          }
        });
  }
  //endregion

}
