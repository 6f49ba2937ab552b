/*
 * Drives every sign-in route of the login screen: phone plus password, phone plus SMS code, SMS
 * code request, phone registration, phone-number validation, Kuaishou and Douyin sign-in by
 * authorization code, and QQ, Weibo and WeChat sign-in through ShareSDK platforms. Each request
 * follows the same path: check the network, build a JSON body, show the view's load dialog, then
 * call EasyHttp against a path under HttpConfig's base URL. The callback dismisses the dialog and
 * treats error_code 200 as success, which records statistics and hands the data to a view
 * callback; any other code toasts the server's error_reason. thirdLogin either reuses a
 * still-valid platform authorization or clears it and starts a new one, and both routes pick one
 * of the private post methods by platform name. mRootView is null-checked before every use because
 * the view may be gone when a response arrives.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.CheckData;
import com.cyrifen.show.model.entity.CodeData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * The view is reached only through the inherited mRootView, so each request's result goes straight
 * to whichever view is attached when its callback runs; the presenter itself keeps no per-request
 * state.
 */
@ActivityScope
public class LoginPresenter extends BasePresenter<ViewContracts.LoginView> {//mvp  主持人

    @Inject
    DataManager injectedDataManager;
    /**
     * Used as the context for statistics and for most toasts inside network callbacks, and not the
     * per-call Context, so toasts do not depend on the calling screen; onDestroy sets it to null.
     */
    private Application application;
    private RxErrorHandler errorHandler;
    private AppManager dataManager;

    /**
     * Dagger supplies all three arguments through constructor injection; the field-injected data
     * manager above is filled in only after this constructor returns.
     */
    @Inject
    public LoginPresenter(RxErrorHandler errorHandler, AppManager dataManager, Application application) {//构造方法
        this.application = application;//上下文
        this.errorHandler = errorHandler;//RxJava使用中的异常处理,如果在网络下载的过程中发生错误,则会抛给调用者处理错误
        this.dataManager = dataManager;
    }

    /**
     * super.onDestroy runs first so BasePresenter's own teardown happens before these fields are
     * cleared; anything that reads application, errorHandler or dataManager must run before this
     * point, because afterwards they are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;//给对象赋空
        this.dataManager = null;//给对象赋空
        this.application = null;//给对象赋空
    }

    /**
     * 使用微信登录第三方接口
     *
     * @param context      上下文
     * @param access_token 凭证
     * @param openid       用户的唯一标识
     */
    private void postThirdWechatLogin(Context context, String access_token, String openid) {
        // Only the openid is printed; the access token is always replaced by asterisks in this log
        // line.
        Logger2.log(TAG + "postThirdWechatLogin  access_token：******" + " openid：" + openid);
        // org.json's put with a String value does not fail, and a null value removes the key
        // instead, so a null token or openid yields a body without that field rather than reaching
        // the catch block.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", access_token);
            jsonObject.put("openid", openid);
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is dismissed here because thirdLogin showed it before calling this
            // method; unlike the public methods, these private post methods never show the dialog
            // themselves and always have to close it on every exit.
            if (mRootView != null) {
                mRootView.getLoadDialog().dismiss();
            }
            // The toast on this early exit uses the Context passed in, while the network callbacks
            // below use the application field.
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        //服务统计：用户登录
        StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                StatisticsHelper.ACTION_LOGIN, "微信登录次数");

        // No network check happens here; thirdLogin has already done it before
        // authorization started.
        EasyHttp.post("api/v1/auth/wechat")
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    // Called for transport or parsing failures, where no ApiResult exists;
                    // ToastUtils turns the exception into the message shown.
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postThirdWechatLogin EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    // A completed HTTP exchange does not mean a successful login: the body's
                    // error_code decides, so this method branches again below.
                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postThirdWechatLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // 200 in the body is the only success value; for example a body with
                        // error_code 401 skips the profile and view steps and shows its
                        // error_reason instead.
                        if (apiResult.getError_code() == 200) {
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_WECHAT, apiResult.getData());
                            // The profile is recorded even if the view has already gone; only the
                            // view callback depends on mRootView being present.
                            if (mRootView != null) {
                                mRootView.onThirdLoginSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 使用QQ登录第三方接口
     *
     * @param context      上下文
     * @param access_token 凭证
     * @param pf           用户partition value
     * @param openid       用户的唯一标识
     */
    private void postThirdQQLogin(Context context, String access_token, String pf, String openid) {
        // pf is logged in clear together with openid, and the token is masked as in the other
        // platform posts.
        Logger2.log(TAG + "postThirdQQLogin  access_token：******" + " pf：" + pf + " openid：" + openid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", access_token);
            // QQ is the only platform whose body carries pf, which thirdLogin reads from the
            // platform's stored data under the key "pf".
            jsonObject.put("pf", pf);
            jsonObject.put("openid", openid);
        } catch (Exception e) {
            e.printStackTrace();
            if (mRootView != null) {
                mRootView.getLoadDialog().dismiss();
            }
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        //服务统计：用户登录
        StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                StatisticsHelper.ACTION_LOGIN, "QQ登录次数");

        // Like the WeChat post, this one relies on the network check that thirdLogin made before
        // authorization, and it sends no token header because the caller is not signed in yet.
        EasyHttp.post("api/v1/auth/qq")
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postThirdQQLogin EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postThirdQQLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // Success needs error_code 200; the UserToken in getData goes both to the
                        // statistics profile under ACCOUNT_QQ and to onThirdLoginSuccess.
                        if (apiResult.getError_code() == 200) {
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_QQ, apiResult.getData());
                            if (mRootView != null) {
                                mRootView.onThirdLoginSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 手机号验证
     *
     * @param context
     * @param application 上下文
     * @param phone
     */
    public void checkPhone(Context context, SnapShowApplication application, String phone) {
        // The application parameter shadows the field, so in the callbacks below the field is
        // always reached as LoginPresenter.this.application, while the parameter is used only to
        // read the current user token.
        Logger2.log(TAG + "getValidateData  phone：" + phone);
        // With no network, only a toast is shown and no dialog is opened, so no dismissal is
        // needed on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
        } else {
            if (mRootView != null) {
                mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_data));
                mRootView.getLoadDialog().show();
            }
            // A GET request, with the phone number as a query parameter and a token header built
            // by AppUtils.getAuthToken from the application's current user token.
            EasyHttp.get("api/v1/validate/phone")
                    .baseUrl(HttpConfig.getBaseUrl())
                    .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                    .params("phone", phone)
                    .execute(new HttpCallback<CheckData>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger2.log(TAG + "getValidateData EasyHttp_onError ApiException：" + e.getMessage());
                            if (mRootView != null) {
                                mRootView.getLoadDialog().dismiss();
                            }
                            ToastUtils.showApiExceptionToast(LoginPresenter.this.application, e);
                        }

                        @Override
                        public void onSuccess(ApiResult<CheckData> apiResult) {
                            Logger2.log(TAG + "getValidateData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                            if (mRootView != null) {
                                mRootView.getLoadDialog().dismiss();
                            }
                            // An error_code of 200 is not enough here: a null CheckData is treated
                            // as a failure and shows error_reason, so onPhoneSuccess never
                            // receives null data.
                            if (apiResult.getError_code() == 200) {
                                if (apiResult.getData() == null) {
                                    ToastUtil2.showShort(LoginPresenter.this.application, apiResult.getError_reason());
                                } else {
                                    if (mRootView != null) {
                                        // The phone number goes back with the result so the view
                                        // knows which number the check was for without keeping it
                                        // itself.
                                        mRootView.onPhoneSuccess(apiResult.getData(), phone);
                                    }
                                }
                            } else {
                                ToastUtil2.showShort(LoginPresenter.this.application, apiResult.getError_reason());
                            }
                        }
                    });
        }
    }

    /**
     * 手机号+密码登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    public void psdLogin(Context context, SnapShowApplication application,
                             String phone, String password) {
        // The password is always masked in the log, while the phone number is printed.
        Logger2.log(TAG + "postPsdLogin  phone：" + phone + " passwd：******");
        // The network check comes before the body is built and before the dialog opens, so this
        // return and the parse-failure return below both leave no dialog to dismiss.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("passwd", password);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        // The dialog is shown only after the body is built; from here on every exit runs through
        // one of the two callbacks, and each of them dismisses it.
        if (mRootView != null) {
            mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_logon));
            mRootView.getLoadDialog().show();
        }
        // The password login sends the current user token as a header, which the code-based login
        // and registration requests do not.
        EasyHttp.post("api/v1/auth/passwd")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postPsdLogin EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(LoginPresenter.this.application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postPsdLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // Two counters are sent only on success: one shared by all phone logins
                        // and one for password logins alone; codeLogin sends the same shared
                        // counter with its own second one.
                        if (apiResult.getError_code() == 200) {
                            //服务统计
                            StatisticsHelper.sendStatistics(LoginPresenter.this.application, StatisticsHelper.EVENT_ACCOUNT,
                                    StatisticsHelper.ACTION_LOGIN, "手机号登录次数");
                            StatisticsHelper.sendStatistics(LoginPresenter.this.application, StatisticsHelper.EVENT_ACCOUNT,
                                    StatisticsHelper.ACTION_LOGIN, "手机号+密码登录次数");
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_PHONE, apiResult.getData());

                            if (mRootView != null) {
                                // The view gets the UserToken through onPsdLoginSuccess, separate
                                // from the third-party and code login callbacks, so each entry
                                // point can react in its own way.
                                mRootView.onPsdLoginSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(LoginPresenter.this.application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 使用快手登录
     *
     * @param code 授权code
     */
    public void kwaiLogin(Context context, String code) {
        // The authorization code arrives from outside this class and is sent unchanged; no
        // platform object is involved, unlike thirdLogin.
        Logger2.log(TAG + "postThirdKwaiLogin  code：" + code);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        // Here the login counter is sent before the request, so it counts attempts, including ones
        // that fail, whereas psdLogin and codeLogin count only successful logins.
        if (mRootView != null) {
            mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_logon));
            mRootView.getLoadDialog().show();
        }

        //服务统计：用户登录
        StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                StatisticsHelper.ACTION_LOGIN, "快手登录次数");

        // Posts the code to the Kuaishou endpoint without a token header; on success the profile
        // is recorded under ACCOUNT_OAUTH_CODE, the same account type that douyinLogin uses.
        EasyHttp.post("api/v1/auth/kuaishou")
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postThirdKwaiLogin EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postThirdKwaiLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // Success is reported through onThirdLoginSuccess, the same view callback
                        // as the QQ, Weibo and WeChat routes, so the view cannot tell code-based
                        // and ShareSDK logins apart by the callback alone.
                        if (apiResult.getError_code() == 200) {
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_OAUTH_CODE, apiResult.getData());
                            if (mRootView != null) {
                                mRootView.onThirdLoginSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 使用微博登录第三方接口
     *
     * @param context      上下文
     * @param access_token 凭证
     * @param openid       用户的唯一标识
     */
    private void postThirdSinaLogin(Context context, String access_token, String openid) {
        // Reached only from thirdLogin when the platform name matches SinaWeibo.NAME; the body has
        // the same two fields as the WeChat post.
        Logger2.log(TAG + "postThirdSinaLogin  access_token：******" + " openid：" + openid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", access_token);
            jsonObject.put("openid", openid);
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog was opened by thirdLogin, so it has to be closed here before returning.
            if (mRootView != null) {
                mRootView.getLoadDialog().dismiss();
            }
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        //服务统计：微博登录
        StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                StatisticsHelper.ACTION_LOGIN, "微博登录次数");

        // No network check here either; the counter above is sent before the request, so it counts
        // attempts rather than successful logins.
        EasyHttp.post("api/v1/auth/weibo")
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postThirdSinaLogin EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postThirdSinaLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // Success records the profile under ACCOUNT_WEIBO before notifying the
                        // view.
                        if (apiResult.getError_code() == 200) {
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_WEIBO, apiResult.getData());
                            if (mRootView != null) {
                                mRootView.onThirdLoginSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }
    /**
     * 使用抖音登录的方法
     *
     * @param context 上下文
     * @param code    授权code
     */
    public void douyinLogin(Context context, String code) {
        // Follows the same order as kwaiLogin: network check, body, dialog, attempt counter, then
        // the request.
        Logger2.log(TAG + "postThirdDouYinLogin  code：" + code);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }
        if (mRootView != null) {
            mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_logon));
            mRootView.getLoadDialog().show();
        }

        //服务统计：用户登录
        StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                StatisticsHelper.ACTION_LOGIN, "抖音登陆次数");

        //第三方抖音登陆
        EasyHttp.post("api/v1/auth/douyin")
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postThirdDouYinLogin EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postThirdDouYinLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // A body with error_code 200 counts as success even if its data is null;
                        // the null check is made only in checkPhone and getCode.
                        if (apiResult.getError_code() == 200) {
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_OAUTH_CODE, apiResult.getData());
                            if (mRootView != null) {
                                mRootView.onThirdLoginSuccess(apiResult.getData());
                            }
                        } else {
                            // Unlike every other failure branch here, which toasts error_reason,
                            // this one passes the whole ApiResult to
                            // ToastUtils.showApiResultToast, which picks the message.
                            ToastUtils.showApiResultToast(application, apiResult);
                        }
                    }
                });
    }

    /**
     * 手机号+验证码登录 或 注册 ：发送短信验证码
     *
     * @param phone
     */
    public void getCode(Context context, String phone) {
        // Sends the SMS code that both codeLogin and codeRegister need, so the view calls this
        // first and later passes the received code to one of them.
        Logger2.log(TAG + "postSendSmsCode  phone：" + phone);
        // Uses if/else rather than an early return; the effect is the same, since nothing follows
        // the else block.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", phone);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
                return;
            }

            // The dialog opens only after the body is built, so the parse-failure return above
            // needs no dismissal.
            if (mRootView != null) {
                mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_data));
                mRootView.getLoadDialog().show();
            }
            // No token header is sent, because the user may not have an account yet when
            // requesting a code.
            EasyHttp.post("api/v1/auth/code")
                    .baseUrl(HttpConfig.getBaseUrl())
                    .upJson(jsonObject.toString())
                    .execute(new HttpCallback<CodeData>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger2.log(TAG + "postSendSmsCode EasyHttp_onError ApiException：" + e.getMessage());
                            if (mRootView != null) {
                                mRootView.getLoadDialog().dismiss();
                            }
                            ToastUtils.showApiExceptionToast(application, e);
                        }

                        @Override
                        public void onSuccess(ApiResult<CodeData> apiResult) {
                            Logger2.log(TAG + "postSendSmsCode EasyHttp_onSuccess apiResult：" + apiResult.toString());
                            if (mRootView != null) {
                                mRootView.getLoadDialog().dismiss();
                            }
                            if (apiResult.getError_code() == 200) {
                                // Code 200 with null CodeData is handled as a failure and shows
                                // error_reason; onCodeSuccess only ever receives non-null data.
                                if (apiResult.getData() == null) {
                                    ToastUtil2.showShort(application, apiResult.getError_reason());
                                } else {
                                    if (mRootView != null) {
                                        mRootView.onCodeSuccess(apiResult.getData());
                                    }
                                }
                            } else {
                                ToastUtil2.showShort(application, apiResult.getError_reason());
                            }
                        }
                    });
        }
    }

    /**
     * 手机号+验证码登录
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void codeLogin(Context context, String phone, String code) {
        // Both the phone number and the SMS code are written to the log in clear.
        Logger2.log(TAG + "postCodeLogin  phone：" + phone + " code：" + code);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        if (mRootView != null) {
            mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_logon));
            mRootView.getLoadDialog().show();
        }
        // Posts phone and code to the phone auth endpoint; the code must come from an earlier
        // getCode request.
        EasyHttp.post("api/v1/auth/phone")
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postCodeLogin EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postCodeLogin EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // The shared phone-login counter plus the code-specific one are sent only
                        // after a 200 result, matching psdLogin.
                        if (apiResult.getError_code() == 200) {
                            //服务统计
                            StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                                    StatisticsHelper.ACTION_LOGIN, "手机号登录次数");
                            StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                                    StatisticsHelper.ACTION_LOGIN, "手机号+验证码登录次数");
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_PHONE, apiResult.getData());

                            if (mRootView != null) {
                                // onCodeLoginSuccess is a separate view callback from
                                // onCodeRegisterSuccess, even though both receive a UserToken.
                                mRootView.onCodeLoginSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 手机号+验证码+密码 注册
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     */
    public void codeRegister(Context context, String phone, String code, String password) {
        // The password is masked in the log; the phone number and SMS code are printed.
        Logger2.log(TAG + "postCodeRegister  phone：" + phone + " code：" + code + " passwd：******");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("passwd", password);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        // The dialog uses the register message rather than the logon message used by the login
        // methods.
        if (mRootView != null) {
            mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_register));
            mRootView.getLoadDialog().show();
        }

        //服务统计：用户注册账户
        StatisticsHelper.sendStatistics(application, StatisticsHelper.EVENT_ACCOUNT,
                StatisticsHelper.ACTION_REGISTER, "手机注册账户");

        EasyHttp.post("api/v1/register/phone")
                .baseUrl(HttpConfig.getBaseUrl())
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<UserToken>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(TAG + "postCodeRegister EasyHttp_onError ApiException：" + e.getMessage());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<UserToken> apiResult) {
                        Logger2.log(TAG + "postCodeRegister EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        if (mRootView != null) {
                            mRootView.getLoadDialog().dismiss();
                        }
                        // Registration returns a UserToken, so a successful registration also
                        // signs the profile in under ACCOUNT_PHONE, just as a phone login does.
                        if (apiResult.getError_code() == 200) {
                            //记录用户登录信息
                            StatisticsHelper.signInProfileWithUser(StatisticsHelper.ACCOUNT_PHONE, apiResult.getData());
                            if (mRootView != null) {
                                mRootView.onCodeRegisterSuccess(apiResult.getData());
                            }
                        } else {
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 获取第三方账户信息
     *
     * @param context  上下文
     * @param platform 类型
     */
    public void thirdLogin(final Context context, Platform platform) {
        // A null platform returns before any dialog or toast, so the caller gets no feedback.
        if (platform == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // The dialog stays open across the whole flow; it is closed by a post method's callback,
        // by the unknown-platform branches, or by the listener's cancel and error handlers.
        if (mRootView != null) {
            mRootView.getLoadDialog().setMessage(context.getString(R.string.loading_msg_logon));
            mRootView.getLoadDialog().show();
        }

        // A still-valid stored authorization is used directly, so no new authorization is
        // requested and the listener below is never installed on this path.
        if (platform.isAuthValid()) {
            String token = platform.getDb().getToken();
            String pf = platform.getDb().get("pf");
            String openid = platform.getDb().getUserId();
            platform.getDb().getUserName();
            platform.getDb().getUserGender();
            platform.getDb().getUserIcon();
            String platformName = platform.getDb().getPlatformNname();

            Logger2.log(TAG + "getThirdPlatformData isAuthValid");

            // With a user id present, the flow always ends here, either in one of the three post
            // methods or, for any other platform name, by closing the dialog; the return stops the
            // fresh authorization below from starting.
            if (openid != null) {
                if (platformName.equals(QQ.NAME)) {//QQ
                    postThirdQQLogin(context, token, pf, openid);
                } else if (platformName.equals(SinaWeibo.NAME)) {//新浪微博
                    postThirdSinaLogin(context, token, openid);
                } else if (platformName.equals(Wechat.NAME)) {//微信登陆
                    postThirdWechatLogin(context, token, openid);
                } else {
                    if (mRootView != null) {
                        mRootView.getLoadDialog().dismiss();
                    }
                }
                return;
            }
            // A valid authorization without a user id closes the dialog and falls through to the
            // fresh authorization below, which then runs with the dialog already closed.
            if (mRootView != null) {
                mRootView.getLoadDialog().dismiss();
            }
        }

        // Clears the stored authorization before asking again, so the new authorization does not
        // reuse the account whose data could not be used above.
        platform.removeAccount(true);//当授权的用户不同时使用removeAccount直接清除
        platform.SSOSetting(false);

        // The listener must be set before showUser, since showUser reports its outcome only
        // through this listener.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {//授权取消
                Logger2.log(TAG + "getThirdPlatformData onCancel platform：" + platform + " i：" + i);
                if (mRootView != null) {
                    mRootView.getLoadDialog().dismiss();
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {//授权成功
                Logger2.log(TAG + "getThirdPlatformData onComplete platform：" + platform + " i：" + i +
                        "\n hashMap：" + hashMap.toString());

                String token = platform.getDb().getToken();
                String pf = platform.getDb().get("pf");
                String openid = platform.getDb().getUserId();
                platform.getDb().getUserName();
                platform.getDb().getUserGender();
                platform.getDb().getUserIcon();
                String platformName = platform.getDb().getPlatformNname();

                // The platform is matched by the name stored in its database, and only QQ,
                // SinaWeibo and Wechat have a server endpoint; any other name just closes the
                // dialog.
                if (platformName.equals(QQ.NAME)) {//QQ
                    postThirdQQLogin(context, token, pf, openid);
                } else if (platformName.equals(SinaWeibo.NAME)) {//新浪微博
                    postThirdSinaLogin(context, token, openid);
                } else if (platformName.equals(Wechat.NAME)) {//微信登陆
                    postThirdWechatLogin(context, token, openid);
                } else {
                    if (mRootView != null) {
                        mRootView.getLoadDialog().dismiss();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {//授权失败
                Logger2.log(TAG + "getThirdPlatformData onError platform：" + platform + " i：" + i
                        + " throwable：" + throwable.toString());
                if (mRootView != null) {
                    mRootView.getLoadDialog().dismiss();
                }
                ToastUtil2.showShort(application, context.getString(R.string.toast_api_auth_error, platform.getName()));
            }
        });

        platform.isClientValid();

        // Starts the request for the user's information, which also runs authorization when
        // needed; the result arrives asynchronously in onComplete, onCancel or onError above.
        platform.showUser(null);//获取用户信息

    }

    /**
     * Runs on the ON_CREATE lifecycle event if this presenter is registered as a lifecycle
     * observer; the body is empty, so it has no effect.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }
}
