/*
 * Runs the screen where a user buys ad removal. initData sets up the toolbar, the login notice and
 * the payment SDK handles, then asks the presenter for payment platforms. The presenter answers
 * through onAdSuccess, which fills the platform grid and selects one entry. The pay button checks
 * login, network, the selected platform and per-type client support, then asks the presenter for
 * an order. The presenter hands the order back through an onPayment* callback, which passes it to
 * an SDK. Results arrive as an Alipay callback or event-bus events, and success ends in
 * onPaymentFinished, which clears the ad flags and closes the screen.
 */
package com.cyrifen.show.ui.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.dialog.PaymentAdapter;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentAliPay;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.LoginOtherEvent;
import com.cyrifen.show.model.event.PayQQWalletEvent;
import com.cyrifen.show.model.event.PayWechatEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts.AdPaymentView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 无广告
 */
@Route(path = "/app/PaymentAdActivity")
public class PaymentAdActivity extends BaseActivity<PaymentAdPresenter> implements AdPaymentView {
    /**
     * Request code for requestPhonePermissions; onRequestPermissionsResult reacts only to this
     * code and ignores all others.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1002;

    /**
     * Filled by setupActivityComponent; onPaymentFinished writes the ad flags into this store.
     */
    @Inject
    DataManager preferenceStore;

    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;
    @BindView(R.id.statuBarView)
    View statuBarView;
    @BindView(R.id.toolBar_back)
    FrameLayout toolBar_back;
    @BindView(R.id.toolBar_back_image)
    ImageView toolBar_back_image;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.toolBar_line)
    View toolBar_line;

    @BindView(R.id.message_text)
    TextView mMessageText;

    @BindView(R.id.bottom_view_layout)
    LinearLayout mBottomViewLayout;
    @BindView(R.id.mWrapGridView)
    WrapGridView mWrapGridView;
    @BindView(R.id.menu_payment_text)
    TextView mMenuPaymentText;// 立即支付
    @BindView(R.id.notice_text)
    TextView mNoticeText;
    @BindView(R.id.loadImage)
    ImageView loadImage;// 加载圈圈
    /**
     * Both context and activity are set to this in initData and stay null until then, so nothing
     * that reads them may run earlier.
     */
    Context context;
    Activity activity;
    /**
     * Set in initData; refreshNoticeVisibility and click() read the user token from it, so they
     * would throw if it were still null.
     */
    SnapShowApplication application;
    LoadingDialog loadDialog = null;

    /**
     * Created in initData; click() and onPaymentWechatPay both use it, so a payment cannot start
     * before initData.
     */
    private IWXAPI wxApi; //微信接口
    private IOpenApi qqOpenApi;
    /**
     * Holds the same list object that the adapter is built from, so selection changes made through
     * the adapter also show up here.
     */
    private List<PaymentPlatform> platforms; //支付平台列表
    private PaymentAdapter platformAdapter; //支付平台适配器
    /**
     * Stays null until onAdSuccess; while it is null the pay button does nothing.
     */
    private PackagePayment packagePayment;
    private boolean hasUserInfo = false; //用户信息是否已经存在

    /**
     * Common end of a purchase. closeRequest is true after a confirmed payment (Alipay success,
     * WeChat errCode 0, QQ retCode 0): it shows the success message and refreshes the user config.
     * It is false when onUserTokenEvent finds the account already ad-free: it shows the
     * already-purchased message and skips the refresh. In both cases the five ad flags are cleared
     * first and the activity finishes.
     */
    private void onPaymentFinished(boolean closeRequest) {
        preferenceStore.putBoolean("ACTION_AD_LAUNCH", false);
        preferenceStore.putBoolean("ACTION_AD_IDOL_VIDEO", false);
        preferenceStore.putBoolean("ACTION_AD_VIDEO_COMMENT", false);
        preferenceStore.putBoolean("ACTION_AD_UNITY_MODE", false);
        preferenceStore.putBoolean("ACTION_AD_ELECTION_IDOL", false);
        ToastUtils.showToastShort(context,
                getString(closeRequest ? R.string.string_payment_ad_success : R.string.string_ad_purchased));
        if (closeRequest && application != null) {
            application.updateUserConfig(false);
        }
        finish();
    }

    /**
     * Requests both permissions together if either one is missing; when both are already granted
     * nothing happens. Any denial only produces a toast in onRequestPermissionsResult and blocks
     * nothing here.
     */
    private void requestPhonePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Uses the same permission check as the pay button: when it passes, the user counts as logged
     * in and the login prompt is hidden; otherwise the prompt is shown.
     */
    private void refreshNoticeVisibility() {
        boolean hideLogin = AppPermissions.getSinglePermission(
                AppUtils.getAuthType(application.getUserToken()),
                4);
        mNoticeText.setVisibility(hideLogin ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles taps on the back button, the pay button and the login notice. Each branch adds its
     * own one-second ClickThrottle check on top of the debouncing listener set up by the binding
     * class.
     */
    @OnClick({R.id.toolBar_back, R.id.menu_payment_text, R.id.notice_text})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back: {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                finish();
            }
            break;
            case R.id.menu_payment_text: {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                // Uses the same check as refreshNoticeVisibility. If it fails, the else branch
                // sends the user to the login route instead of paying.
                boolean hasLogin = AppPermissions.getSinglePermission(
                        AppUtils.getAuthType(application.getUserToken()),
                        4);
                if (hasLogin) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                        return;
                    }
                    // The adapter exists only after onAdSuccess has received a non-empty platform
                    // list, so a tap before the platforms load is ignored.
                    if (platformAdapter == null) {
                        return;
                    }
                    PaymentPlatform paymentPlatform = null;
                    List<PaymentPlatform> platformList = platformAdapter.getItems();
                    // The loop does not break, so if several items were selected the last one
                    // wins. onItemSelected normally leaves exactly one item selected.
                    for (PaymentPlatform platform : platformList) {
                        if (platform.isSelected()) {
                            paymentPlatform = platform;
                        }
                    }
                    if (paymentPlatform == null) {
                        ToastUtils.showToastShort(context, getString(R.string.pay_platform_none));
                        return;
                    }
                    // Without a package there is nothing to pay for, so the tap silently does
                    // nothing. A platform type outside the three known strings also matches no
                    // branch.
                    if (packagePayment != null) {
                        if ("alipay".equals(paymentPlatform.getType())) {
                            mPresenter.loadAliPay(context, application, paymentPlatform, packagePayment);

                        } else if ("wechat_pay".equals(paymentPlatform.getType())) {
                            // 微信支付
                            if (!wxApi.isWXAppInstalled()) {
                                ToastUtils.showToastShortRes(context, R.string.apk_installed_wechat);
                                return;
                            }
                            // The installed WeChat client must report a support API level of at
                            // least this constant. Otherwise a toast is shown and no order is
                            // requested.
                            if (wxApi.getWXAppSupportAPI() < 570425345) {
                                ToastUtils.showToastShortRes(context, R.string.apk_support_pay_wechat);
                                return;
                            }
                            mPresenter.loadWechatPay(context, application, paymentPlatform, packagePayment);
                        } else if ("qq_pay".equals(paymentPlatform.getType())) {
                            // QQ钱包
                            if (!qqOpenApi.isMobileQQInstalled()) {
                                ToastUtils.showToastShortRes(context, R.string.apk_installed_QQ);
                                return;
                            }
                            // Asks the installed QQ client whether it supports the "pay" API
                            // before requesting an order from the presenter.
                            if (!qqOpenApi.isMobileQQSupportApi("pay")) {
                                ToastUtils.showToastShortRes(context, R.string.apk_support_pay_QQ);
                                return;
                            }
                            mPresenter.loadQQWalletPay(context, application, paymentPlatform, packagePayment);
                        }
                    }

                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }
            break;
            case R.id.notice_text: {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
            }
            break;
            default: {

            }
            break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_payment_ad;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters here: application must be assigned before refreshNoticeVisibility and
        // loadPaymentPlatforms run, because both read it.
        AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), findViewById(R.id.statuBarView));
        application = (SnapShowApplication) getApplication();
        loadDialog = new LoadingDialog(this);
        context = this;
        activity = this;
        // The SDK handles are created before any UI work, so they exist by the time the user can
        // press the pay button.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        qqOpenApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        requestPhonePermissions();

        // Read from the launching intent, defaulting to false when the extra is absent.
        hasUserInfo = getIntent().getBooleanExtra("payment_ad_userinfo", false);
        //  toolbar
        toolBar_Container.setBackgroundColor(0);
        toolBar_back_image.setImageResource(R.drawable.image_back_white);
        toolBar_line.setVisibility(View.GONE);
        toolBar_title.setTextColor(getResources().getColor(R.color.white));
        toolBar_title.setText(getString(R.string.page_ad_none));
        mMessageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        //无广告模式默认隐藏支付
        mBottomViewLayout.setVisibility(View.GONE);

        // The notice reads buyText, then the login word as a grey underlined span, then buyText2.
        String buyText = getString(R.string.string_has_buy);
        String loginText = getString(R.string.menu_login);
        String buyText2 = getString(R.string.string_unshow_ad);
        SpannableString loginspanText = new SpannableString(loginText);
        // The span only styles the login word, since its onClick is empty. Tapping the notice goes
        // to login through the notice_text case in click().
        loginspanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF666666);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, loginText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the link movement method from tinting the pressed span.
        mNoticeText.setHighlightColor(0x00000000);
        mNoticeText.append(buyText);
        mNoticeText.append(loginspanText);
        mNoticeText.append(buyText2);
        // ClickableSpan styling and touch handling take effect only with LinkMovementMethod set on
        // the TextView.
        mNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
        refreshNoticeVisibility();

        // The result comes back asynchronously through onAdSuccess.
        mPresenter.loadPaymentPlatforms(context, application);
    }

    /**
     * Stores the platforms and package, shows the payment area only for a non-empty list and
     * builds the button label. The price is formatted as "¥" plus getPrice(), or left empty when
     * the package is null.
     */
    @Override
    public void onAdSuccess(List<PaymentPlatform> platforms, PackagePayment packagePayment) {
        this.platforms = platforms;
        this.packagePayment = packagePayment;
        mBottomViewLayout.setVisibility(this.platforms != null && this.platforms.size() > 0
                ? View.VISIBLE : View.GONE);
        mMenuPaymentText.setText(getString(R.string.menu_promptly_payment,
                this.packagePayment != null ? "¥" + this.packagePayment.getPrice() : ""));
        if (this.platforms != null && this.platforms.size() > 0) {
            boolean singleSelected = true;
            // Known types get a title and icon; other types keep the ones they arrived with. Only
            // the first list item, whatever its type, is marked selected. For example, with
            // [wechat_pay, alipay], wechat_pay starts selected and alipay keeps its incoming
            // state.
            for (PaymentPlatform platform : platforms) {
                if ("alipay".equals(platform.getType())) {
                    platform.setTitle(getString(R.string.pay_platform_zhifubao));
                    platform.setImage(R.drawable.image_icon_payment_zhifubao);
                } else if ("wechat_pay".equals(platform.getType())) {
                    platform.setTitle(getString(R.string.pay_platform_weixn));
                    platform.setImage(R.drawable.image_icon_payment_wechat);
                } else if ("qq_pay".equals(platform.getType())) {
                    platform.setTitle(getString(R.string.pay_platform_QQ));
                    platform.setImage(R.drawable.image_icon_payment_qqwallet);
                }
                if (singleSelected) {
                    platform.setSelected(true);
                    singleSelected = false;
                }
            }
            platformAdapter = new PaymentAdapter(context, this.platforms);
            // Taps on unknown types are ignored. Otherwise exactly the tapped item is marked
            // selected, using identity comparison, and the grid is redrawn.
            platformAdapter.setItemSelectedListener(new PaymentAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(PaymentPlatform itemInfo) {
                    if (!"alipay".equals(itemInfo.getType()) &&
                            !"wechat_pay".equals(itemInfo.getType()) &&
                            !"qq_pay".equals(itemInfo.getType())) {
                        return;
                    }
                    for (PaymentPlatform platform : platformAdapter.getItems()) {
                        platform.setSelected(platform == itemInfo);
                    }
                    platformAdapter.notifyDataSetChanged();
                }
            });
            mWrapGridView.setAdapter(platformAdapter);
        }
        mMessageText.setText(getString(R.string.string_pay_ad_message));
    }

    /**
     * Tells other subscribers that the account was logged in elsewhere, then closes this screen.
     */
    @Override
    public void onLoginOther() {
        Logger2.log(TAG + "onLoginOther ：");
        EventBus.getDefault().post(new LoginOtherEvent());
        finish();
    }

    /**
     * Runs on the main thread when any component posts an app exit event, and closes this screen.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    /**
     * A null order is ignored. The order string goes to AliPayUtils, and success ends the
     * purchase. Failure and the pending confirmation state only show resultInfo and keep the
     * screen open, so the user can try again.
     */
    @Override
    public void onPaymentAlipay(PaymentAliPay parent, PaymentPlatform platform, PackagePayment pack) {
        if (parent != null) {
            AliPayUtils.create(activity, new AliPayUtils.AliPayCallback() {
                @Override
                public void onSuccess(String resultStatus, String resultInfo) {
                    // 支付成功
                    onPaymentFinished(true);
                }

                @Override
                public void onFailure(String resultStatus, String resultInfo) {
                    ToastUtils.showToastShort(context, resultInfo);
                }

                @Override
                public void onConfirming(String resultStatus, String resultInfo) {
                    ToastUtils.showToastShort(context, resultInfo);
                }
            }).pay(parent.getOrder_string());
        }
    }

    //////////////////// 微信支付////////////////////
    PaymentWechat wechatPayment; //微信支付信息
    /**
     * Hold the most recent WeChat order together with its platform and package, set in
     * onPaymentWechatPay.
     */
    PaymentPlatform wechatPlatform;
    PackagePayment wechatPackage;

    @Override
    public void onPaymentWechatPay(PaymentWechat parent, PaymentPlatform platform, PackagePayment pack) {
        if (parent == null) {
            return;
        }
        wechatPayment = parent;
        wechatPlatform = platform;
        wechatPackage = pack;
        PayHelper.getInstance(context).payWechat(
                wxApi,
                parent.getAppid(), parent.getPartnerid(), parent.getPrepayid(),
                parent.getPackage_value(), parent.getNoncestr(), parent.getTimestamp(), parent.getSign());
    }

    //////////////////// QQ支付 ////////////////////
    PaymentQQWallet qqWalletPayment; //QQ钱包支付信息
    /**
     * Hold the most recent QQ wallet order together with its platform and package, set in
     * onPaymentQQWalletPay.
     */
    PaymentPlatform qqWalletPlatform;
    PackagePayment qqWalletPackage;

    @Override
    public void onPaymentQQWalletPay(PaymentQQWallet parent, PaymentPlatform platform, PackagePayment pack) {
        if (parent == null) {
            return;
        }
        qqWalletPayment = parent;
        qqWalletPlatform = platform;
        qqWalletPackage = pack;
        PayHelper.getInstance(context).payQQ(
                qqOpenApi,
                parent.getAppId(), parent.getTokenId(), parent.getNonce(),
                parent.getBargainorId(), parent.getSign());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // An empty result array shows the rejection toast. Otherwise the loop breaks at
                // the first denial, so at most one toast appears however many permissions were
                // denied.
                if (grantResults.length == 0) {
                    ToastUtils.showToastShort(context, getString(R.string.permission_allow_zhifubao_rejected));
                } else {
                    for (int result : grantResults) {
                        if (result == PackageManager.PERMISSION_DENIED) {
                            ToastUtils.showToastShort(context, getString(R.string.permission_allow_zhifubao_rejected));
                            break;
                        }
                    }
                }
                return;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. errCode 0 ends the purchase; any other code shows the event's
     * message and leaves the screen open.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayWechatEvent(PayWechatEvent event) {
        Logger2.log("!!! PaymentAdActivity  onPayWechatEvent PayWechatEvent：");
        if (event.getErrCode() == 0) {
            onPaymentFinished(true);
        } else {
            ToastUtils.showToastShort(context, event.getErrMsg());
        }
    }

    /**
     * Runs on the main thread. retCode 0 ends the purchase; any other code shows the event's
     * message and leaves the screen open.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayQQWalletEvent(PayQQWalletEvent event) {
        Logger2.log("!!! PaymentAdActivity  onPayQQWalletEvent PayQQWalletEvent：");
        if (event.getRetCode() == 0) {
            onPaymentFinished(true);
        } else {
            ToastUtils.showToastShort(context, event.getRetMsg());
        }
    }

    // 用户Token发生变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log("!!! PaymentAdActivity onUserTokenEvent 用户Token发生变化 userType："
                + event.getUserType());
        // The notice is refreshed first, so a login made from this screen hides the prompt even
        // when the checks below do not close it.
        refreshNoticeVisibility();
        if (event.getUserType() == 1) {
            UserToken userToken = event.getUserToken();
            // Closes the screen when the updated token's config reports ads off, with the
            // already-purchased message and no config refresh.
            if (userToken != null && userToken.getConfig() != null
                    && !userToken.getConfig().isAd()) {
                onPaymentFinished(false);
            }
        }
    }

    /**
     * These view-contract callbacks have empty bodies, so presenter calls to them change nothing
     * on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component around the app-wide one and injects this activity's
        // @Inject fields, including preferenceStore.
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectPaymentAdActivity(this);
    }

    @Override
    public void showSettings(String message) {

    }

    /**
     * Returns null until initData has created the dialog.
     */
    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }

    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }
}
