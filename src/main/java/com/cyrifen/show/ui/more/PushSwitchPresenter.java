/*
 * Reads and writes the user's push settings for a PushView: getPushData sends a GET for the
 * current flags and putPushData POSTs all four flags as a JSON body. Both methods check
 * connectivity first, send the shared headers and a token parameter built from the user token, and
 * start a loading indicator taken from the view. Each callback stops that indicator before
 * reporting back. Every callback rechecks mRootView and reports to the view only while it is
 * non-null.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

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
import com.cyrifen.show.model.entity.PushData;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.LoadingDialog;
import com.telviza.base.baseutil.NetworkUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class PushSwitchPresenter extends BasePresenter<ViewContracts.PushView> {

    /**
     * These three are set by the injected constructor and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;
    private AppManager helper;
    private Application application;

    @Inject
    DataManager injectedManager;

    @Inject
    public PushSwitchPresenter(RxErrorHandler handler, AppManager mAppManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.helper = mAppManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter no longer holds the error handler, app
        // manager or Application.
        this.errorHandler = null;
        this.helper = null;
        this.application = null;
    }

    public void getPushData(final Context context, final SnapShowApplication snapShowApplication) {
        getPushData(context, snapShowApplication, false);
    }

    private void getPushData(final Context context, final SnapShowApplication snapShowApplication, final boolean retried) {
        Logger2.log(TAG + "getPushData");
        // With no network the method returns before any callback, so onGetSuccess is never called
        // and the switches stay hidden.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // Null when no view is attached; the same lookup is repeated in each callback instead of
        // being captured here.
        ImageView loadingImage = (mRootView == null ? null : mRootView.getLoadImage());
        AppUtils.startImageAnimation(loadingImage);
        EasyHttp.get("api/v1/profile/push/setting")
                .headers(HttpConfig.getHeaders())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .execute(new HttpCallback<PushData>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "getPushData EasyHttp_onError ApiException：" + e.getMessage());
                        ImageView loadingImage = (mRootView == null ? null : mRootView.getLoadImage());
                        AppUtils.stopImageAnimation(loadingImage);
                        ToastUtils.showApiExceptionToast(context, e);
                        if (mRootView != null) {
                            // An error is reported as onGetSuccess(null), which leaves the
                            // switches hidden.
                            mRootView.onGetSuccess(null);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<PushData> pushDataApiResult) {
                        Logger2.log(TAG + "getPushData EasyHttp_onSuccess apiResult：" + pushDataApiResult.toString());
                        ImageView loadingImage = (mRootView == null ? null : mRootView.getLoadImage());
                        AppUtils.stopImageAnimation(loadingImage);
                        // A first 410 code makes the method send the same request again once with
                        // the same arguments, restarting the animation; a second 410 is handled
                        // like any other code.
                        if (pushDataApiResult.getError_code() == 410 && !retried) {
                            getPushData(context, snapShowApplication, true);
                        } else {
                            if (mRootView != null) {
                                // The data goes to the view whatever the code is, then any code
                                // other than 200 also shows its error_reason.
                                mRootView.onGetSuccess(pushDataApiResult.getData());
                            }
                            if (pushDataApiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(context, pushDataApiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    public void putPushData(final Context context, final SnapShowApplication snapShowApplication, final PushData pushData) {
        // pushData must be non-null, since it is used here before anything else.
        Logger2.log(TAG + "putPutData  pushData：" +pushData.toString());
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // The body holds the four flags under fixed keys, for example
        // {"announcement":true,"activity":false,"interactive":true,"subscribe":false}.
        JSONObject getData = new JSONObject();
        try {
            getData.put("announcement", pushData.isAnnouncement());
            getData.put("activity", pushData.isActivity());
            getData.put("interactive", pushData.isInteractive());
            getData.put("subscribe", pushData.isSubscribe());

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // Shows a blocking loading dialog while the save is in flight; it is looked up again in
        // each callback.
        LoadingDialog submitLoadingDialog = mRootView == null ? null : mRootView.getLoadDialog();
        AppUtils.showLoadingDialog(submitLoadingDialog, "");
        EasyHttp.post("api/v1/profile/push/setting")
                .headers(HttpConfig.getHeaders())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .upJson(getData.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "putPutData EasyHttp_onError ApiException：" + e.getMessage());
                        LoadingDialog submitLoadingDialog = mRootView == null ? null : mRootView.getLoadDialog();
                        AppUtils.hideLoadingDialog(submitLoadingDialog);
                        if (mRootView != null) {
                            // On a transport or API error the view gets the attempted data back
                            // through onPutFail.
                            mRootView.onPutFail(pushData);
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(TAG + "putPutData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        LoadingDialog submitLoadingDialog = mRootView == null ? null : mRootView.getLoadDialog();
                        AppUtils.hideLoadingDialog(submitLoadingDialog);
                        // Only code 200 counts as saved; any other code goes to onPutFail and
                        // shows the server's error_reason.
                        if (apiResult.getError_code() == 200) {
                            if (mRootView != null) {
                                mRootView.onPutSuccess(pushData);
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.onPutFail(pushData);
                            }
                            ToastUtils.showToastShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }




}
