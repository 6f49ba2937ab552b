/*
 * Sends gifts, loads the gift menu and reads the wallet balance over HTTP, then passes each
 * outcome to the attached GiftView and to the app's money and coin state. Each public method calls
 * a private overload with retried set to false. When a reply carries code 410, the overload calls
 * itself once more with retried set to true, so a second 410 is handled like any other code. Reply
 * code 450 leads to onLoginOther and 471 leads to refreshGiftData, and only when a view is
 * attached. Every request first checks network availability through the injected Application.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.GiftList;
import com.cyrifen.show.model.entity.GiftSendData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomUserItem;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.ui.ViewContracts.GiftView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/*
 * 现场互动  UI控制Presenter
 */
@FragmentScope
public class LifeBarPresenter extends BasePresenter<GiftView> {
    /**
     * Keeps the last success toast so that the next successful send can cancel it before showing
     * its own. Only postGiftData's success path reads or writes it.
     */
    Toast toast = null;
    /**
     * Injected Application, used for network checks and toasts. The SnapShowApplication passed
     * into each request is a separate value; it supplies the user token and receives money
     * updates.
     */
    private Application application;
    private RxErrorHandler errorHandler;
    private AppManager appManager;

    @Inject
    public LifeBarPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    /**
     * Releases the injected references once the base presenter has finished its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    //赠送礼物接口
    public void postGiftData(final Context context, final SnapShowApplication application, final RoomLiveData roomLiveData,
                             final RoomUserItem target, final GiftItem giftItem, final TextView textView) {
        // Starts with retried set to false, so one resend is allowed if the server answers 410.
        postGiftData(context, application, roomLiveData, target, giftItem, textView, false);
    }

    /**
     * Builds the JSON body, deselects the send button while the request is running, and posts it.
     * The callbacks reselect the button on every path except the first 410 resend.
     */
    private void postGiftData(final Context context, final SnapShowApplication application, final RoomLiveData roomLiveData,
                              final RoomUserItem target, final GiftItem giftItem, final TextView textView, final boolean retried) {
        Logger2.log(logTag + "postGiftData to：" + target.getId() + " gift_id：" + giftItem.getId()
                + " gift_name：" + giftItem.getName());
        // Returns before the button is touched, so with no network the button keeps its current
        // state.
        if (!NetworkUtils.isNetworkAvailable(this.application)) {
            ToastUtils.showToastShortRes(this.application, R.string.toast_network_unavailable);
            return;
        }
        // Any exception while reading the room's server token or filling the body ends the send
        // with a parameter toast. This happens before the button is deselected.
        JSONObject body = new JSONObject();
        try {
            body.put("jwt_token", roomLiveData.getServer().getJwt_token());
            body.put("to", target.getId());
            body.put("gift_id", giftItem.getId());
            body.put("gift_name", giftItem.getName());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(this.application, R.string.toast_exception_http_param);
            return;
        }
        //请求期间将按钮设为未选中状态
        textView.setSelected(false);
        // The token header comes from the user token run through AppUtils.getAuthToken, and the
        // body is sent as a JSON string.
        EasyHttp.post("api/v10/gift/send").baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(application.getUserToken())).upJson(body.toString())
                .execute(new HttpCallback<GiftSendData>() {
                    // Transport or API failure: 450 goes to login-elsewhere, 471 asks the view to
                    // reload the gift data, and anything else shows the exception toast. The
                    // button is reselected in every case.
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "postGiftData EasyHttp_onError ApiException：" + e.getMessage());
                        if (view != null && e.getCode() == 450) {
                            view.onLoginOther();
                        } else if (view != null && e.getCode() == 471) {
                            view.refreshGiftData();
                        } else {
                            ToastUtils.showApiExceptionToast(LifeBarPresenter.this.application, e);
                        }
                        //请求结束后恢复按钮选中状态
                        textView.setSelected(true);
                    }

                    @Override
                    public void onSuccess(ApiResult<GiftSendData> apiResult) {
                        Logger2.log(logTag + "postGiftData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Code 410 resends the same gift once with the same arguments, leaving the
                        // button deselected until the reply to that resend arrives.
                        if (apiResult.getError_code() == 410 && !retried) {
                            postGiftData(context, application, roomLiveData, target, giftItem, textView, true);
                        } else {
                            // This point is reached by any first reply other than 410, and by
                            // every reply to the resend. For example, a second 410 falls through
                            // to the error-reason toast.
                            if (apiResult.getError_code() == 200) {
                                //有数据返回
                                if (giftItem.getPrice() > 0 && apiResult.getData() != null && apiResult.getData().getBalance() != null) {
                                    // The wallet is updated only for paid gifts and only when the
                                    // reply has a balance, so free gifts leave the cached money
                                    // and coin unchanged.
                                    application.updateUserMoneyCoin(apiResult.getData().getBalance().getMoney(), apiResult.getData().getBalance().getCoin());
                                }
                                if (view != null) {
                                    view.onGiftSent(roomLiveData, target, giftItem, apiResult.getData());
                                }
                                // Cancels the previous success toast so that rapid sends do not
                                // stack toasts.
                                if (null != toast) {
                                    toast.cancel();
                                }
                                toast = Toast.makeText(context, R.string.toast_gift_give_success, Toast.LENGTH_SHORT);
                                toast.show();
                            } else if (view != null && apiResult.getError_code() == 450) {
                                view.onLoginOther();
                            } else if (view != null && apiResult.getError_code() == 471) {
                                view.refreshGiftData();
                            } else {
                                ToastUtils.showToastShort(LifeBarPresenter.this.application, apiResult.getError_reason());
                            }
                            //请求结束后恢复按钮选中状态
                            textView.setSelected(true);
                        }
                    }
                });
    }

    //查询礼物菜单列表
    public void getGiftListData(final SnapShowApplication application) {
        // Starts with retried set to false, so a 410 reply repeats the query once.
        getGiftListData(application, false);
    }

    private void getGiftListData(final SnapShowApplication application, final boolean retried) {
        Logger2.log(logTag + "getGiftListData");
        // With no network the view still gets onGiftList(null), so it can leave its loading state.
        if (!NetworkUtils.isNetworkAvailable(this.application)) {
            ToastUtils.showToastShortRes(this.application, R.string.toast_network_unavailable);
            if (view != null) {
                view.onGiftList(null);
            }
            return;
        }
        EasyHttp.get("api/v10/gift/query").baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<GiftList>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "getGiftListData EasyHttp_onError ApiException：" + e.getMessage());
                        // Code 450 goes only to login-elsewhere. Every other error gives the view
                        // a null list and toasts the exception message.
                        if (view != null && e.getCode() == 450) {
                            view.onLoginOther();
                        } else {
                            if (view != null) {
                                view.onGiftList(null);
                            }
                            ToastUtils.showToastShort(LifeBarPresenter.this.application, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<GiftList> apiResult) {
                        Logger2.log(logTag + "getGiftListData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Code 410 simply repeats the query once.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getGiftListData(application, true);
                        } else {
                            // Any code other than 450 passes the reply data, which may be null, to
                            // the view. The toast below also fires for 450. For example, code 450
                            // triggers onLoginOther and also shows its error reason.
                            if (view != null && apiResult.getError_code() == 450) {
                                view.onLoginOther();
                            } else if (view != null) {
                                view.onGiftList(apiResult.getData());
                            }
                            if (apiResult.getError_code() != 200) {
                                ToastUtils.showToastShort(LifeBarPresenter.this.application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }

    //账户余额接口
    public void getAccountBalanceData(final SnapShowApplication application) {
        // Starts with retried set to false, allowing one repeat on 410.
        getAccountBalanceData(application, false);
    }

    private void getAccountBalanceData(final SnapShowApplication application, final boolean retried) {
        Logger2.log(logTag + "getAccountBalanceData");
        // The balance fetch fails silently: no toast when offline, and errors are only logged.
        if (!NetworkUtils.isNetworkAvailable(this.application)) {
            return;
        }
        EasyHttp.get("api/v10/gift/balance").baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<UserWallet>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(logTag + "getAccountBalanceData EasyHttp_onError ApiException：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult<UserWallet> apiResult) {
                        Logger2.log(logTag + "getAccountBalanceData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Code 410 repeats the balance query once.
                        if (apiResult.getError_code() == 410 && !retried) {
                            getAccountBalanceData(application, true);
                        } else {
                            // Here application is the SnapShowApplication parameter, not the
                            // injected field, so the null check guards the caller's argument.
                            if (application != null && apiResult.getData() != null) {
                                application.updateUserMoneyCoin(apiResult.getData().getMoney(), apiResult.getData().getCoin());
                            }
                        }
                    }
                });
    }
}
