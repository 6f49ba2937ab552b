package com.cyrifen.show.ui.more;

import android.app.Application;
import android.content.Context;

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
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.CodeData;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.ToastUtils;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * Presenter for the reset-password screen: it asks the server for an SMS code and then sets a new
 * password for the phone with that code. Results go to ViewContracts.PasswordResetView.
 */
@ActivityScope
public class ResetPasswordPresenter extends BasePresenter<ViewContracts.PasswordResetView> {

    @Inject
    DataManager resourceHelper;
    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;

    @Inject
    public ResetPasswordPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
        this.errorHandler = errorHandler;
        this.appManager = appManager;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Sends the SMS code to the phone (the same request the login screen uses).
     */
    public void postSendSmsCode(Context context, String phone) {
        Logger2.log(TAG + "postSendSmsCode  phone：" + phone);
        post(context, "api/v1/auth/code", R.string.loading_msg_data, new String[]{"phone", phone}, new HttpCallback<CodeData>() {
            @Override
            public void onError(ApiException e) {
                onFailed(e);
            }

            @Override
            public void onSuccess(ApiResult<CodeData> apiResult) {
                if (!onResult(apiResult)) return;
                if (mRootView != null) mRootView.onCodeSuccess(apiResult.getData());
            }
        });
    }

    /**
     * Sets a new password for the phone; the SMS code proves the phone is the user's.
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 新密码
     */
    public void postPsdReset(Context context, final String phone, String code, String password) {
        Logger2.log(TAG + "postPsdReset  phone：" + phone + " code：" + code + " passwd：******");
        post(context, "api/v1/auth/reset", R.string.loading_msg_data,
                new String[]{"phone", phone, "code", code, "passwd", password}, new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                onFailed(e);
            }

            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                if (!onResult(apiResult)) return;
                if (mRootView != null) mRootView.onPsdResetSuccess(phone);
            }
        });
    }

    /**
     * Posts the key/value pairs as a JSON body with the loading dialog shown.
     */
    private <T> void post(Context context, String path, int loadingRes, String[] keyValues, HttpCallback<T> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                jsonObject.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        if (mRootView != null) {
            mRootView.getLoadDialog().setMessage(context.getString(loadingRes));
            mRootView.getLoadDialog().show();
        }
        EasyHttp.post(path)
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(callback);
    }

    private void onFailed(ApiException e) {
        Logger2.log(TAG + "EasyHttp_onError ApiException：" + e.getMessage());
        if (mRootView != null) mRootView.getLoadDialog().dismiss();
        if (application != null) ToastUtils.showApiExceptionToast(application, e);
    }

    /**
     * Closes the dialog; true when the server answered 200 with data, else its reason is shown.
     */
    private boolean onResult(ApiResult<?> apiResult) {
        if (mRootView != null) mRootView.getLoadDialog().dismiss();
        if (apiResult.getError_code() == 200 && apiResult.getData() != null) return true;
        if (application != null) ToastUtil2.showShort(application, apiResult.getError_reason());
        return false;
    }
}
