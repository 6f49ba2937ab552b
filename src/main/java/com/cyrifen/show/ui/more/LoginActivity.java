/*
 * Runs a phone-first sign-in screen with two pages. On the first page the user enters a phone
 * number, and the presenter checks whether an account exists for it. The screen then moves to a
 * second page: password login, code login, or code plus a new password when no account exists yet.
 * Third-party sign-in starts from the same click handler through ShareSDK platforms, the Kwai auth
 * SDK or the DouYin open API. Each presenter callback that returns a non-null UserToken runs
 * applyLoginToken and then app.saveUserToken, and then either finishes or opens profile completion
 * after registration. The shared fields accountExists, loginCountdown and intoPage tie the text
 * watchers, the button states, the timer and the close behaviour together.
 */
package com.cyrifen.show.ui.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.kwai.opensdk.auth.IKwaiAuthListener;
import com.kwai.opensdk.auth.KwaiOpenSdkAuth;
import com.kwai.opensdk.sdk.utils.VerifyAppUtil;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.http.request.SessionUtil;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.CheckData;
import com.cyrifen.show.model.entity.CodeData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.PagesLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Other screens open this activity through this ARouter path. They may pass the int extra
 * into_page, which initData reads; the value 1 makes the close button exit the app.
 */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements ViewContracts.LoginView {

    /**
     * Filled by setupActivityComponent through the injected component. Only applyLoginToken writes
     * to it.
     */
    @Inject
    DataManager preferenceStore;

    @BindView(R.id.toolBar_back)
    FrameLayout toolBar_back;
    @BindView(R.id.toolBar_right)
    FrameLayout toolBar_right;
    @BindView(R.id.toolBar_right_image)
    ImageView toolBar_right_image;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.toolBar_line)
    View toolBar_line;
    @BindView(R.id.toolBar_back_text)
    TextView toolBar_back_text;
    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;

    /**
     * Position 0 is the phone-entry page and position 1 is the login page. The back-key handler,
     * the change-phone text and the page listener in initData all depend on this numbering.
     */
    @BindView(R.id.pagesLayout)
    PagesLayout pagesLayout;                //大布局：手机号布局/登录方式布局
    /**
     * Position 0 is password login and position 1 is code login. onPhoneSuccess forces 1 for
     * numbers with no account, because a new user has no password yet.
     */
    @BindView(R.id.login_pages_layout)
    PagesLayout login_pages_layout;         //登录方式：密码登录/验证码登录

    @BindView(R.id.login_phone_text)        //显示手机号
            TextView login_phone_text;
    @BindView(R.id.login_mode_code_text)    //按钮：验证码登录
            TextView login_mode_code_text;
    @BindView(R.id.login_mode_psd_text)     //按钮：密码登录
            TextView login_mode_psd_text;
    @BindView(R.id.forget_password_text)    //按钮：忘记密码
            TextView forget_password_text;

    @BindView(R.id.login_code_psd_frame)    //输入框父框：新密码
            FrameLayout login_code_psd_frame;

    @BindView(R.id.login_phone_edit)        //编辑框：手机号
            EditText login_phone_edit;
    @BindView(R.id.login_psd_edit)          //编辑框：密码
            EditText login_psd_edit;
    @BindView(R.id.login_code_edit)         //编辑框：验证码
            EditText login_code_edit;
    @BindView(R.id.login_code_psd_edit)     //编辑框：新密码
            EditText login_code_psd_edit;

    @BindView(R.id.tips_psd_image)          //提示：数字和字母组成
            ImageView tips_psd_image;
    @BindView(R.id.login_psd_edit_clear)    //清空：密码
            ImageView login_psd_edit_clear;
    @BindView(R.id.login_phone_edit_clear)  //清空：手机号
            ImageView login_phone_edit_clear;

    @BindView(R.id.login_code_edit_clear)   //清空：验证码
            ImageView login_code_edit_clear;
    @BindView(R.id.login_code_psd_edit_clear)
            //清空：新密码
            ImageView login_code_psd_edit_clear;
    @BindView(R.id.login_code_psd_edit_eye) //眼睛：显示/隐藏密码
            ImageView login_code_psd_edit_eye;
    @BindView(R.id.login_agreement_text)    //注册协议
            TextView login_agreement_text;

    /**
     * These three submit buttons use isSelected() as their "enabled" flag. The text watchers in
     * initData set it, and click() returns early while it is false. menu_login_code uses
     * setEnabled instead.
     */
    @BindView(R.id.menu_commit_psd)
            TextView menu_commit_psd;       //按钮：密码登录
    @BindView(R.id.menu_phone_next)
            TextView menu_phone_next;       //按钮：下一步
    @BindView(R.id.menu_commit_code)
            TextView menu_commit_code;      //按钮：验证码登录/注册并登录
    @BindView(R.id.menu_login_code)
            TextView menu_login_code;       //按钮：获取验证码

    @BindView(R.id.statuBarView)            //状态栏
            View statuBarView;

    private Context context;
    private LoadingDialog loadDialog = null;
    /**
     * Non-null only while the timer is running. onFinish and every cancel path set it back to
     * null, so a null check is enough to know whether a countdown is active.
     */
    private CountDownTimer loginCountdown = null;//倒计时
    private SnapShowApplication app = null;
    /**
     * Read from the into_page extra in initData. applyLoginToken resets it to 0, so the close
     * button exits the app only if the user leaves without logging in.
     */
    private int intoPage = 0;               //1:强制登录

    private static final int REQUEST_PERFECT_INFO = 2;  //完善信息界面
    private static final int REQUEST_RESET_PASSWORD = 3;//重置密码界面

    /**
     * Defaults to true until onPhoneSuccess stores the server's answer. The code watcher, the code
     * submit branch and the login-page listener all read it to decide between login rules and
     * registration rules.
     */
    boolean accountExists = true;           //true:login false:register
    /**
     * ButterKnife routes taps on every listed id to this method. Each case first calls
     * ClickThrottle.isFastClick(500) and returns when it reports a repeat tap, so a double tap
     * cannot send two requests.
     */
    @OnClick({R.id.toolBar_back_text, R.id.toolBar_right,
            R.id.login_mode_code_text, R.id.login_mode_psd_text, R.id.forget_password_text,
            R.id.login_phone_edit_clear, R.id.login_psd_edit_clear,
            R.id.login_code_edit_clear, R.id.login_code_psd_edit_clear, R.id.login_code_psd_edit_eye,
            R.id.menu_login_code, R.id.menu_phone_next, R.id.menu_commit_code, R.id.menu_commit_psd,
            R.id.login_wechat_image, R.id.login_qq_image, R.id.login_sina_image, R.id.login_kwai_image, R.id.login_douyin_image})
    public void click(View view) {
        switch (view.getId()) {
            // The change-phone text does the same reset as the back key on page 1: it empties the
            // password, new-password and code fields and returns to the phone page. It also
            // cancels any countdown so a different number can request a code at once. Keep these
            // two paths in step.
            case R.id.toolBar_back_text:
                if (ClickThrottle.isFastClick(500)) return;
                login_psd_edit.clearFocus();
                login_psd_edit.setText("");
                login_code_psd_edit.clearFocus();
                login_code_psd_edit.setText("");
                login_code_edit.setText("");
                pagesLayout.setPosition(0);
                if (loginCountdown != null) {//判断计时器当前是否还在运行
                    loginCountdown.cancel();//取消原来的计时器
                    loginCountdown = null;
                }
                break;
            case R.id.toolBar_right://关闭按钮
                if (ClickThrottle.isFastClick(500)) return;
                // The activity finishes first. For a forced login (intoPage 1) it then clears the
                // session and posts AppExitEvent, so subscribers can shut the app down instead of
                // showing content that needs a login.
                finish();
                if (intoPage == 1){//强制登录需要退出APP
                    SessionUtil.setSession(null,null);
                    EventBus.getDefault().post(new AppExitEvent());
                }
                break;
            case R.id.login_mode_code_text:
                if (ClickThrottle.isFastClick(500)) return;
                login_psd_edit.clearFocus();
                // Switching to the code page fires the login_pages_layout listener, which
                // re-enables the get-code button and shows or hides the new-password frame.
                login_pages_layout.setPosition(1);
                break;
            case R.id.login_mode_psd_text://密码登录
                if (ClickThrottle.isFastClick(500)) return;
                // Leaving the code page stops the countdown. The next visit to the code page
                // resets the button through the page listener anyway.
                if (loginCountdown != null) {//判断计时器当前是否还在运行
                    loginCountdown.cancel();//取消原来的计时器
                    loginCountdown = null;
                }
                login_pages_layout.setPosition(0);
                break;
            case R.id.forget_password_text://忘记密码
                if (ClickThrottle.isFastClick(500)) return;
                login_psd_edit.setText("");
                // Opens the reset screen for a result and passes the trimmed phone number along.
                // onActivityResult clears the password field again when that screen returns.
                ARouter.getInstance()
                        .build("/app/ResetPasswordActivity", "app")
                        .withString("phone",login_phone_edit.getText().toString().trim())
                        .navigation(LoginActivity.this,REQUEST_RESET_PASSWORD);
                break;

            case R.id.login_phone_edit_clear:
                if (ClickThrottle.isFastClick(500)) return;
                login_phone_edit.setText("");
                break;
            case R.id.login_psd_edit_clear:
                if (ClickThrottle.isFastClick(500)) return;
                login_psd_edit.setText("");
                break;

            case R.id.login_code_edit_clear:
                if (ClickThrottle.isFastClick(500)) return;
                login_code_edit.setText("");
                break;
            case R.id.login_code_psd_edit_clear:
                if (ClickThrottle.isFastClick(500)) return;
                login_code_psd_edit.setText("");
                break;
            case R.id.login_code_psd_edit_eye:
                if (ClickThrottle.isFastClick(500)) return;
                // The eye's selected state means the password is currently visible. A tap swaps
                // the transformation first and then flips the flag, so the icon and the field stay
                // matched.
                if (login_code_psd_edit_eye.isSelected()) {
                    login_code_psd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    login_code_psd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                login_code_psd_edit_eye.setSelected(!login_code_psd_edit_eye.isSelected());
                login_code_psd_edit.setSelection(login_code_psd_edit.getText().toString().length());//设置光标到最后
                break;

            case R.id.menu_phone_next://下一步
                if (ClickThrottle.isFastClick(500)) return;
                // The phone watcher selects this button only at exactly 11 characters, so a
                // 10-character entry never reaches the checks below. Those checks guard the
                // trimmed value, and only a number that starts with "1" goes to checkPhone.
                if (!menu_phone_next.isSelected()) return;
                hideInputMethod();
                String phone = login_phone_edit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtil2.showShortRes(this,R.string.toast_phone_empty);
                }else if (phone.length() < 11){
                    ToastUtil2.showShortRes(this,R.string.toast_phone_incorrect);
                }else if (!phone.startsWith("1")){ToastUtil2.showShortRes(this,R.string.toast_phone_err);}
                else mPresenter.checkPhone(LoginActivity.this, app,phone);
                break;
            case R.id.menu_commit_psd://密码登录
                if (ClickThrottle.isFastClick(500)) return;
                // The watcher counts untrimmed characters but this check trims. For example, five
                // spaces followed by "a" selects the button, but trims to length 1 and shows
                // toast_psd_err.
                if (!menu_commit_psd.isSelected()) return;
                hideInputMethod();
                String login_phone = login_phone_edit.getText().toString().trim();
                String login_pas = login_psd_edit.getText().toString().trim();
                if (TextUtils.isEmpty(login_pas)){
                    ToastUtil2.showShortRes(this,R.string.toast_psd_empty);
                }else if (login_pas.length() < 6){
                    ToastUtil2.showShortRes(this,R.string.toast_psd_err);
                }else mPresenter.psdLogin(LoginActivity.this, app,login_phone,login_pas);
                break;

            case R.id.menu_login_code://获取验证码
                if (ClickThrottle.isFastClick(500)) return;
                // This button has no selected-state guard. It relies on the phone already being
                // validated on page 0, and on onCodeSuccess disabling it while the countdown runs.
                hideInputMethod();
                StatisticsHelper.sendStatistics(LoginActivity.this,StatisticsHelper.verificationCodeStatus,
                        StatisticsHelper.verificationCodeBtnClickCount,"获取验证码按钮点击次数");
                String login_phone_code = login_phone_edit.getText().toString().trim();
                mPresenter.getCode(LoginActivity.this, login_phone_code);
                break;
            case R.id.menu_commit_code:
                if (ClickThrottle.isFastClick(500)) return;
                //验证码登录/注册并登录
                if (!menu_commit_code.isSelected()) return;
                hideInputMethod();
                String m_login_phone = login_phone_edit.getText().toString().trim();
                String m_login_code = login_code_edit.getText().toString().trim();
                String m_login_code_psd = login_code_psd_edit.getText().toString().trim();
                // Checks run in order: code present, at least 4 characters, then (for registration
                // only) a new password of at least 6 characters. For example, code "1234" with new
                // password "abc" while accountExists is false stops at toast_psd_err.
                if (TextUtils.isEmpty(m_login_code)){
                    ToastUtil2.showShortRes(this,R.string.toast_code_empty);
                }else if (m_login_code.length() < 4){
                    ToastUtil2.showShortRes(this,R.string.toast_code_err);
                }else if (!accountExists && TextUtils.isEmpty(m_login_code_psd)){
                    ToastUtil2.showShortRes(this,R.string.toast_psd_empty);
                }else if (!accountExists && m_login_code_psd.length() < 6){
                    ToastUtil2.showShortRes(this,R.string.toast_psd_err);
                }else{
                    StatisticsHelper.sendStatistics(LoginActivity.this,StatisticsHelper.verificationCodeStatus,
                            StatisticsHelper.verificationCodeVerifyCount,"验证码验证次数");
                    // accountExists decides which presenter call is made. Only registration sends
                    // the new password.
                    if (accountExists)//登录
                        mPresenter.codeLogin(LoginActivity.this, m_login_phone,m_login_code);
                    else//注册
                        mPresenter.codeRegister(LoginActivity.this, m_login_phone,m_login_code,m_login_code_psd);
                }
                break;

            case R.id.login_wechat_image://微信
                if (ClickThrottle.isFastClick(500)) return;
                // isClientValid gates the Wechat and QQ branches, and a toast is shown when it
                // fails. The SinaWeibo branch below calls thirdLogin without this check.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat.isClientValid()){
                    mPresenter.thirdLogin(this,wechat);
                }else{
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.apk_installed_wechat);
                }
                break;
            case R.id.login_qq_image://QQ
                if (ClickThrottle.isFastClick(500)) return;
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq.isClientValid()){
                    mPresenter.thirdLogin(this,qq);
                }else{
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.apk_installed_QQ);
                }
                break;
            case R.id.login_sina_image://新浪微博
                if (ClickThrottle.isFastClick(500)) return;
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                mPresenter.thirdLogin(this,weibo);
                break;
            case R.id.login_kwai_image://快手
                if (ClickThrottle.isFastClick(500)) return;
                // Kwai and DouYin both check for a network first, because their authorization
                // hands off to another app before any request is made.
                if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)){//无可用网络
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.toast_network_unavailable);
                    return;
                }
                boolean ksAppInstalled = VerifyAppUtil.isKwaiAppInstalled(this);      // 是否有快手app
                if (ksAppInstalled){
                    // One auth object serves every tap; each tap's listener replaces the last, and
                    // onDestroy detaches it.
                    if (kwaiAuth == null) kwaiAuth = new KwaiOpenSdkAuth();
                    // On success, only a non-empty authorization code goes to kwaiLogin, using the
                    // context field cached in initData. Failure and cancel only log and show a
                    // toast.
                    kwaiAuth.addKwaiAuthListener(new IKwaiAuthListener() {
                        @Override
                        public void onSuccess(String code) {
                            //code是授权码
                            Logger2.log(true,TAG,"KwaiOpenSdkAuth onSuccess code:"+code);
                            if (!TextUtils.isEmpty(code)){
                                mPresenter.kwaiLogin(context,code);
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            //调起授权失败
                            Logger2.log(true,TAG,"KwaiOpenSdkAuth onFailed get code error and msg is "+msg);
                            ToastUtil2.showShort(context,"快手授权失败");
                        }

                        @Override
                        public void onCancel() {
                            //授权界面取消授权
                            Logger2.log(true,TAG,"KwaiOpenSdkAuth onCancel get code is canceled");
                            ToastUtil2.showShort(context,"快手授权取消");
                        }
                    });
                    String KWAI_APP_KEY = "YOUR_KWAI_APP_ID";//快手
                    String KWAI_SCOPE = "user_info";        //user_info：获取⽤户基础信息
                    // Sends the user_info scope request. The result arrives later through the
                    // listener added above, not as a return value.
                    kwaiAuth.sendAuthReqToKwai(this, KWAI_APP_KEY, KWAI_SCOPE);
                }else{
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.apk_installed_kwai);
                }
                break;
            case R.id.login_douyin_image://抖音
                if (ClickThrottle.isFastClick(500)) return;
                if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)){//无可用网络
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.toast_network_unavailable);
                    return;
                }
                // The result is not handled in this method. The onDouYinEvent subscriber below
                // receives an Item and forwards its path to douyinLogin.
                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(this);
                if (douYinOpenApi.isAppSupportAuthorization()) {
                    Authorization.Request request = new Authorization.Request();
                    request.scope = "user_info";
                    request.state = "ww";        //用于保持请求和回调的状态，授权请求后原样带回给第三方
                    douYinOpenApi.authorize(request);
                } else {
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.apk_installed_Douyin);
                }
                break;
        }
    }

    private KwaiOpenSdkAuth kwaiAuth;

    /**
     * Detaching the Kwai listener stops authorization callbacks from reaching a destroyed
     * activity. Cancelling the timer stops onTick from writing to views that no longer exist.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (kwaiAuth != null) kwaiAuth.removeKwaiAuthListener();
        if (loginCountdown != null) {//判断计时器当前是否还在运行
            loginCountdown.cancel();//取消原来的计时器
            loginCountdown = null;
        }
    }

    /**
     * Delivered on the main thread. The log labels the three Item fields, and only item.path is
     * used: it is passed as the auth code, and an empty path is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)//订阅事件源
    public void onDouYinEvent(Item item) {
        Logger2.log("!!! onDouYinEvent  code："+item.index+" state："+item.name+" authCode："+item.path);
        if (!TextUtils.isEmpty(item.path)) mPresenter.douyinLogin(LoginActivity.this,item.path);
    }

    /**
     * Shows the right login page before switching the outer layout to page 1, so the first visible
     * page is already correct. For a new number: the code page is shown, the button reads
     * menu_register, the password-mode link is hidden, and a register-page-open statistic is sent.
     */
    @Override
    public void onPhoneSuccess(CheckData checkData, String phone) {
        accountExists = checkData.isExists();
        login_pages_layout.setPosition(!accountExists?1:0);
        login_phone_text.setText(phone);
        menu_commit_code.setText(getString(accountExists?R.string.menu_login:R.string.menu_register));
        login_mode_psd_text.setVisibility(accountExists?View.VISIBLE:View.GONE);
        pagesLayout.setPosition(1);

        if (!accountExists){
            //注册页面打开次数
            StatisticsHelper.sendStatistics(LoginActivity.this,StatisticsHelper.userAccountActionStatus,
                    StatisticsHelper.registerPageOpenCount,"1");
        }
    }


    /**
     * Status 0 is treated as "code sent". The button is disabled and a 60-second timer ticking
     * every second shows whole seconds left; for example, 42000 ms left displays "42s". onFinish
     * clears the field, re-enables the button and shows menu_for_again.
     */
    @Override
    public void onCodeSuccess(CodeData codeData) {
        if (codeData.getStatus() == 0){
            StatisticsHelper.sendStatistics(LoginActivity.this,StatisticsHelper.verificationCodeStatus,
                    StatisticsHelper.verificationCodeRequestCount,"验证码请求次数");

            menu_login_code.setEnabled(false);
            loginCountdown = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    menu_login_code.setText(millisUntilFinished/1000 + "s");
                }

                @Override
                public void onFinish() {
                    loginCountdown = null;
                    menu_login_code.setEnabled(true);
                    menu_login_code.setText(getString(R.string.menu_for_again));
                }
            };
            loginCountdown.start();
        }else{
            // Any other status shows the server's error message, but only when an error object is
            // present.
            if (codeData.getError() != null) ToastUtil2.showShort(LoginActivity.this,codeData.getError().getMessage());
        }
    }


    @Override
    public void onCodeLoginSuccess(UserToken userToken) {
        // The verification-success statistic is sent even when the token is null, before the null
        // check below.
        StatisticsHelper.sendStatistics(LoginActivity.this,StatisticsHelper.verificationCodeStatus,
                StatisticsHelper.verificationCodeVerifySuccessCount,"验证码验证成功次数");
        if (userToken != null){
            applyLoginToken(userToken);
            app.saveUserToken(true, userToken);
            finish();
        }
    }

    @Override
    public void onCodeRegisterSuccess(UserToken userToken) {
        StatisticsHelper.sendStatistics(LoginActivity.this,StatisticsHelper.verificationCodeStatus,
                StatisticsHelper.verificationCodeVerifySuccessCount,"验证码验证成功次数");
        // Registration does not finish here. It opens profile completion for a result, and
        // onActivityResult finishes this screen when that request code comes back, whatever the
        // result code.
        if (userToken != null){
            applyLoginToken(userToken);
            app.saveUserToken(true, userToken);
            ARouter.getInstance()
                    .build("/app/PerfectInformationActivity", "app")
                    .withBoolean("isPerfect",true)
                    .withString("phone",login_phone_edit.getText().toString().trim())//手机号
                    .navigation(LoginActivity.this,REQUEST_PERFECT_INFO);
        }
    }


    @Override
    public void onThirdLoginSuccess(UserToken userToken) {
        // Same token handling as the password and code login paths: apply the token, save it, then
        // close.
        if (userToken != null){
            applyLoginToken(userToken);
            app.saveUserToken(true, userToken);
            finish();
        }
    }


    @Override
    public void onPsdLoginSuccess(UserToken userToken){
        if (userToken != null){
            applyLoginToken(userToken);
            app.saveUserToken(true, userToken);
            finish();
        }
    }

    /**
     * Builds the activity component around this activity's module and injects this instance, which
     * fills preferenceStore before initData uses any injected field.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectLoginActivity(this);
    }

    /**登录成功，保存广告配置并设置推送别名*/
    private void applyLoginToken(UserToken userToken){
        // Clearing intoPage here means a later finish does not run the forced-login exit path.
        intoPage = 0;
        //保存是否显示广告
        preferenceStore.putBoolean("ACTION_AD_USER",userToken!=null && userToken.getConfig()!=null ? userToken.getConfig().isAd() : true);
        // A push alias is set only for a positive user id, using the id as a string under the
        // "uid" type. The callback ignores the result.
        if (userToken.getUser()!=null && userToken.getUser().getId()>0){
            //设置友盟推送Alias
            PushAgent.getInstance(LoginActivity.this).setAlias(""+userToken.getUser().getId(), "uid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
            Logger2.log("!!! setUMengPushAlias setAlias  userid："+userToken.getUser().getId());
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showSettings(final String permsMore){
    }

    /**
     * Returns the layout id that the base activity inflates; the bound views come from this
     * layout.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    /**
     * Runs the one-time setup. It caches the context and application, reads into_page, and turns
     * the toolbar into a transparent bar with a close button on the right, where the back-text
     * view acts as "change phone".
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustHeightPair(this,findViewById(R.id.notchBarView),findViewById(R.id.statuBarView));

        context = LoginActivity.this;
        app = (SnapShowApplication) getApplication();
        loadDialog = new LoadingDialog(this);
        intoPage = getIntent().getIntExtra("into_page",0);
        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);//透明
        toolBar_back.setVisibility(View.GONE);
        toolBar_right_image.setImageResource(R.drawable.image_close_white);
        toolBar_right.setVisibility(View.VISIBLE);
        toolBar_title.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);
        toolBar_back_text.setText(getResources().getString(R.string.text_login_phone_change));

        login_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override//监听按钮可用/不可用状态
            public void afterTextChanged(Editable s) {
                String editString = s.toString().trim();
                int length = editString.length();
                // If the first character typed is not "1", the field is cleared. For example,
                // typing "5" empties it right away, while "1" stays.
                if (length == 1 && !editString.equals("1")){
                    s.clear();
                }
                // Only exactly 11 characters select the next button; the clear icon shows whenever
                // there is any text.
                menu_phone_next.setSelected(s.length() == 11 );
                login_phone_edit_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Both password fields share one tips image: it shows while either field has focus and
        // hides when that field loses focus.
        login_psd_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tips_psd_image.setVisibility(View.VISIBLE);
                }else{
                    tips_psd_image.setVisibility(View.GONE);
                }
            }
        });
        login_psd_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override//监听按钮可用/不可用状态
            public void afterTextChanged(Editable s) {
                // Selected at 6 or more characters, counting spaces, which the submit branch then
                // trims.
                menu_commit_psd.setSelected( s.length() >= 6 );
                login_psd_edit_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        login_code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login needs exactly 4 code characters. Registration also needs the trimmed new
                // password to be at least 6 characters. The new-password watcher below applies the
                // same rule from the other field, so typing in either field updates the button.
                if (accountExists){//登录
                    menu_commit_code.setSelected(s.length()==4);
                }else{//注册
                    String loginCodePsd = login_code_psd_edit.getText().toString().trim();
                    menu_commit_code.setSelected((s.length() == 4 && loginCodePsd.length() >= 6 ));
                }
                login_code_edit_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        login_code_psd_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tips_psd_image.setVisibility(View.VISIBLE);
                }else{
                    tips_psd_image.setVisibility(View.GONE);
                }
            }
        });
        login_code_psd_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override //注册：验证码是4位，新密码最少6位，
            public void afterTextChanged(Editable s) {
                String loginCode = login_code_edit.getText().toString();
                // This check does not read accountExists. The new-password frame is hidden for
                // existing accounts, so this path matters only during registration.
                menu_commit_code.setSelected((s.length() >= 6 && loginCode.length() == 4));
                login_code_psd_edit_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        pagesLayout.setOnPagesListener(new PagesLayout.OnPagesListener() {
            @Override
            public void onPageChanged(int position) {
                // The change-phone text is visible only on page 1, where it acts as a back button.
                toolBar_back_text.setVisibility(position == 1 ? View.VISIBLE:View.GONE);
            }
        });
        // Starts on the phone page. Setting the position after the listener is attached lets the
        // listener hide the change-phone text at once.
        pagesLayout.setPosition(0);//显示手机号布局
        login_pages_layout.setOnPagesListener(new PagesLayout.OnPagesListener() {
            @Override
            public void onPageChanged(int position) {
                // Each time a non-password page is shown, the get-code button is reset to enabled
                // with menu_for_obtain text. The new-password frame is shown only when
                // registering.
                if (position!=0){
                    menu_login_code.setEnabled(true);
                    menu_login_code.setText(getString(R.string.menu_for_obtain));
                    login_code_psd_frame.setVisibility(accountExists?View.GONE:View.VISIBLE);
                }
            }
        });


        String loginAgreementFirst = getResources().getString(R.string.text_login_agreement_first);
        String loginAgreementUser = getResources().getString(R.string.text_login_agreement_user);
        String loginAgreementInterval = getResources().getString(R.string.text_login_agreement_interval);
        String loginAgreementPrivacy = getResources().getString(R.string.text_login_agreement_privacy);
        //用户注册协议
        SpannableString userSpan = new SpannableString(loginAgreementUser);
        // The span covers the whole user-agreement string. A tap hides the keyboard, checks the
        // network and opens the web-view route, using the span text as the title.
        userSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                hideInputMethod();
                if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)){//无可用网络
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.toast_network_unavailable);
                    return;
                }
                ARouter.getInstance()
                        .build("/app/WebViewActivity", "app")
                        .withString("title",loginAgreementUser)
                        .withString("url", "https://app.example/apphelp/provision.html")
                        .navigation();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // After the default link styling, the colour is overridden and the underline
                // removed, so the link matches the surrounding text.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);        //去掉下划线
            }
        }, 0, loginAgreementUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策
        SpannableString privacySpan = new SpannableString(loginAgreementPrivacy);
        // Built like the user-agreement span, but its title is the privacy text.
        privacySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                hideInputMethod();
                if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)){//无可用网络
                    ToastUtil2.showShortRes(LoginActivity.this,R.string.toast_network_unavailable);
                    return;
                }
                ARouter.getInstance()
                        .build("/app/WebViewActivity", "app")
                        .withString("title",loginAgreementPrivacy)
                        .withString("url", "https://app.example/apphelp/provision.html")
                        .navigation();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);        //去掉下划线
            }
        }, 0, loginAgreementPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight removes the tap background that LinkMovementMethod would
        // otherwise draw.
        login_agreement_text.setHighlightColor(0x00000000);            //去除点击后背景
        // The sentence is built as: lead text, user-agreement link, separator, privacy link.
        // Without LinkMovementMethod on the next lines, taps would not reach the ClickableSpans.
        login_agreement_text.append(loginAgreementFirst);
        login_agreement_text.append(userSpan);
        login_agreement_text.append(loginAgreementInterval);
        login_agreement_text.append(privacySpan);
        login_agreement_text.setMovementMethod(LinkMovementMethod.getInstance());

        //权限判断
        UserToken userToken = app.getUserToken();
        int role = AppUtils.getAuthType(userToken);
        boolean permission = AppPermissions.getSinglePermission(role, AppPermissions.base_member);
        if (permission) finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from profile completion closes the login screen, whatever resultCode it
        // carries.
        if (requestCode == REQUEST_PERFECT_INFO) finish();

        //从忘记密码界面返回，重置密码
        if (requestCode == REQUEST_RESET_PASSWORD){
            login_psd_edit.setText("");
        }
    }

    @Override
    public void onBackPressed() {//手机返回按键功能处理
        // On page 1 the back key does the same reset as the change-phone text. Only on page 0 does
        // it fall through to the default back behaviour.
        if (pagesLayout.getPosition() == 1){
            login_psd_edit.clearFocus();
            login_psd_edit.setText("");
            login_code_psd_edit.clearFocus();
            login_code_psd_edit.setText("");
            login_code_edit.setText("");
            pagesLayout.setPosition(0);
            if (loginCountdown != null) {//判断计时器当前是否还在运行
                loginCountdown.cancel();//取消原来的计时器
                loginCountdown = null;
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public LoadingDialog getLoadDialog() {
        // Returns the dialog created in initData; it is null before initData runs.
        return loadDialog;
    }

}
