/*
 * Loads the paged list of election winners for an ElectionWinnerView. loadElectionWinners first
 * reports connectivity to the view and returns if offline. Otherwise it sends a GET request with
 * the user's token and the paging cursor, and the callback passes the outcome to the view's
 * onHttpSuccess or onHttpFail. A 410 reply repeats the same request once; the retried410 field
 * tracks this, and every other outcome resets it. onDestroy nulls the collaborators, and from then
 * on loadElectionWinners returns immediately.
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
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.ElectionWinner;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 人气选美--上月赢家   -- Presenter
 */
@ActivityScope
public class ElectionWinnersPresenter extends BasePresenter<ViewContracts.ElectionWinnerView> {

  /**
   * Field-injected, so it is set only after the constructor has run.
   */
  @Inject
  DataManager dataManager;
  //框架自带的
  private RxErrorHandler errorHandler;
  //全局的ApplicationContext
  private Application application;
  private AppManager appManager;
  // 410 时只重新请求一次
  private boolean retried410;

  /**
   * The constructor only stores its three injected collaborators; no request starts until a view
   * calls loadElectionWinners.
   */
  @Inject
  public ElectionWinnersPresenter(RxErrorHandler errorHandler, AppManager appManager,
                                    Application application) {
    this.application = application;
    this.errorHandler = errorHandler;
    this.appManager = appManager;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE) void onCreate() {
  }

  /**
   * Nulling application turns any later loadElectionWinners call into a no-op, including a retry
   * started by a 410 reply that arrives late.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
    this.appManager = null;
    this.application = null;
  }

  //region 获取赢家数据 getElectionWinnersData

  /**
   * 获取赢家数据 getElectionWinnersData
   *
   * @param isRefresh 是否是刷新
   * @param lastid  上次加载的最后一个id
   * @param limit 每页数量
   */
  public void loadElectionWinners(SnapShowApplication snapShowApplication,
                                  final boolean isRefresh,
                                  final int lastid, int limit) {

    Logger2.log(tag + "getElectionWinnersData  isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);
    // Returns without touching the view once the presenter has been destroyed.
    if (application == null) return;
    // The view hears about connectivity before the offline check, so it learns of both states;
    // when offline, this is the only call the view receives for this request.
    if (rootView != null) rootView.onAvailableNetwork(NetworkUtils.isConnected(application), isRefresh);
    if (!NetworkUtils.isConnected(application)) return;

    // lastid is the cursor the caller supplies and limit is the page size; both go as query
    // parameters in string form.
    EasyHttp.get("api/v3/gl/promoted").config(HttpConfig.getDefault())
        .headers("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
        .params("lastid", String.valueOf(lastid))
        .params("limit", String.valueOf(limit))
        .execute(new HttpCallback<List<ElectionWinner>>() {
          @Override
          public void onError(ApiException e) {
            Logger2.log(tag + "getElectionWinnersData EasyHttp_onError ApiException：" + e.getMessage());
            // Cleared on failure so that a later, unrelated request can again get its one retry.
            retried410 = false;
            if (rootView != null) {
              rootView.onHttpFail(isRefresh);
            }
          }

          @Override
          public void onSuccess(ApiResult<List<ElectionWinner>> apiResult) {
            Logger2.log(tag + "getElectionWinnersData EasyHttp_onSuccess apiResult："
                + apiResult.toString());
            //410 时重新请求
            if (apiResult.getError_code() == 410 && !retried410){
              // A 410 reply repeats the identical request once; a second 410 is handled like any
              // other code that is not 200.
              retried410 = true;
              // The repeat goes through the full method again, so it rechecks the network and
              // notifies the view of availability a second time.
              loadElectionWinners(snapShowApplication, isRefresh, lastid, limit);
              return;
            }
            // Reset after a non-410 reply, or after a second 410, so the next request starts with
            // a fresh retry allowance.
            retried410 = false;

            // The view receives getData() whatever the error code. The toast below is added on
            // top, so a reply with code 500 both updates the list and shows the server's error
            // reason.
            if (rootView != null) {
              rootView.onHttpSuccess(isRefresh, lastid, apiResult.getData());
            }
            if (apiResult.getError_code() != 200) {
              ToastUtils.showToastShort(application, apiResult.getError_reason());
            }
          }
        });
  }
  //endregion

}
