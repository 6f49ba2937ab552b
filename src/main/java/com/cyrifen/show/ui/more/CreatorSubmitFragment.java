/*
 * Shows one of four creator-verification screens, chosen by a state string, and in the "pay" state
 * runs the payment flow. The state arrives through setData, possibly before the views exist.
 * initData applies it once the views are bound, and dataLoaded tells setData whether it can redraw
 * at once. In "pay", initPay creates the payment SDK clients and asks the presenter for the
 * package and platforms, which come back through showPaymentPlatforms. The user picks a platform
 * in onItemSelected and the bottom button starts the matching presenter call. The AliPayUtils
 * success callback, startPayment and the two EventBus subscribers each end in onPaymentComplete,
 * which moves the state to "pay_success".
 */
package com.cyrifen.show.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentAliPay;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.model.event.LoginOtherEvent;
import com.cyrifen.show.model.event.PayQQWalletEvent;
import com.cyrifen.show.model.event.PayWechatEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.pay.AliPayUtils;
import com.cyrifen.show.ui.pay.PayHelper;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.PaymentAdapter;
import com.cyrifen.show.widget.LoadingLayout;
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
 * 创作者认证页面
 */
public class CreatorSubmitFragment extends BaseFragment<CreatorSubmitPresenter> implements ViewContracts.PaymentView, PaymentAdapter.OnItemSelectedListener{

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts to results
     * carrying this value.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1002;

    /**
     * Filled by the inject(this) call in injectComponent.
     */
    @Inject
    DataManager dataManager;

    /**
     * Read from the "menu_id" argument in initData; stays 0 when the fragment has no arguments.
     */
    private int menuId = 0;

    private SnapShowApplication application = null;
    private Activity activity = null;
    private Context context = null;
    /**
     * Set true at the end of initData and cleared in onDestroyView, so setData only touches views
     * while they are bound and otherwise just stores the state for initData.
     */
    private boolean dataLoaded = false;  //视图是否已初始化
    /**
     * Any other value, including null before setData runs, matches no branch in updateViewState
     * and so leaves the layout as inflated; it also makes the bottom button call the callback
     * instead of paying.
     */
    private String currentState; //"submit":审核中   "pay":已审核,且待支付    "upload_success"：上传完成   "pay_success"：支付完成
    private IOpenApi qqOpenApi;
    private IWXAPI wxApi;
    /**
     * Set by onItemSelected; the bottom button refuses to pay while this is null.
     */
    private PaymentPlatform selectedPlatform;

    //QQ支付信息
    private PaymentPlatform qqPlatform;
    private PackagePayment qqPackage;
    private PaymentQQWallet qqPayment;
    //微信支付信息
    private PaymentPlatform wechatPlatform;
    private PackagePayment wechatPackage;
    private PaymentWechat wechatPayment;

    /**
     * Package delivered with the platform list; the pay button requires it to be non-null with a
     * positive id.
     */
    private PackagePayment packagePayment;

    /**
     * Created for the first platform list and reused afterwards, so later lists only replace its
     * items.
     */
    private PaymentAdapter platformAdapter = null;

    /*************************ButterKnife 绑定*****************************/

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.mScrollView)
    ScrollView mScrollView;

    @BindView(R.id.title_layout)
    LinearLayout title_layout;     // 标题布局

    @BindView(R.id.line_top_view)
    View line_top_view;        //适配顶部状态栏高度

    @BindView(R.id.state_image)
    ImageView state_image;      //状态图片

    @BindView(R.id.state_text)
    TextView state_text;      //状态标题文案

    @BindView(R.id.describe_text)
    TextView describe_text;    //描述文案

    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;   //弹层布局

    @BindView(R.id.notice_text)
    TextView notice_text;         //开通通知

    @BindView(R.id.platform_title_text)
    TextView platform_title_text;       //标题

    @BindView(R.id.platformGridView)
    WrapGridView mPlatformGridView;         //支付平台 --》微信支付； 支付宝

    @BindView(R.id.menu_back_text)
    TextView menu_back_text;              //菜单文案



    /**
     * Puts menuId into the arguments bundle, which Android keeps across fragment recreation;
     * initData reads it back under the same "menu_id" key.
     */
    public static CreatorSubmitFragment newInstance(int menuId) {
        CreatorSubmitFragment fragment = new CreatorSubmitFragment();
        Bundle args = new Bundle();
        args.putInt("menu_id",menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setData(Object data) {
        Logger2.log(true, TAG, "setData data："+data+" data1："+data.toString()+" data2："+(String)data);

        // The state is stored unconditionally, even before the views exist, so initData can apply
        // it later.
        currentState = data.toString();

        // Redraws only once initData has run. For example, a "pay" value arriving after the view
        // exists switches the layout and starts payment setup at once, while one arriving earlier
        // waits for initData.
        if(dataLoaded){
            updateViewState(currentState);
            if("pay".equals(currentState)){
                initPay();
            }
        }

    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the DI component with this fragment's activity and fills the @Inject fields.
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        Bundle bundle = getArguments();
        if (bundle != null) {
            menuId = bundle.getInt("menu_id");
        }

        // This application object is passed to every presenter call.
        application = (SnapShowApplication) activity.getApplication();

        //首次默认先隐藏
        platform_title_text.setVisibility(View.GONE);
        mPlatformGridView.setVisibility(View.GONE);

        // On a new view dataLoaded is still false, because it starts false and onDestroyView
        // resets it, so the stored state is drawn here.
        if(!dataLoaded){
            updateViewState(currentState);
        }
        dataLoaded = true;

        //如果是支付  则初始化支付
        if("pay".equals(currentState)){
            initPay();
        }

    }

    /**
     * Creates both SDK clients before asking for platforms, because the pay button reads wxApi and
     * qqOpenApi once a platform is chosen. The platform list is handed back through
     * showPaymentPlatforms.
     */
    private void initPay() {
        // 第一：通过WXAPIFactory工厂，获取IWXAPI的实例，APPID 申请好的
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        qqOpenApi = OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID");

        //Android6.0 需要动态获取权限
        requestPermissions();

        //获取可支付的平台信息
        mPresenter.loadDeveloperPayDev(application);
    }

    /**
     * Asks for phone-state and external-storage permissions together when either is missing; the
     * answer is delivered to onRequestPermissionsResult with REQUEST_CODE_PERMISSIONS.
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                ) {

            // No explanation needed, we can request the permission.

            requestPermissions(
                    new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSIONS);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The outcome only produces a toast; nothing here stops or restarts the payment flow.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {

                    ToastUtils.showToastShort(context, getString(R.string.permission_allow_zhifubao_rejected));

                }else{

                    // At most one toast is shown, because the loop returns on the first denied
                    // entry; results {GRANTED, DENIED} toast once.
                    for(int grantResult: grantResults){
                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            ToastUtils.showToastShort(context, getString(R.string.permission_allow_zhifubao_rejected));
                            return;
                        }
                    }
                }
                return;
            }
        }
    }

    /***************************View Model*****************************/

    @Override
    public void onStart() {
        super.onStart();

        Logger2.log(true, TAG, "onStart ");
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger2.log(true, TAG, "onResume ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger2.log(true, TAG, "onStart ");

        // Cleared so that a later setData only stores the state until the next view's initData
        // runs.
        dataLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_creator_submit, container, false);
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    /**
     * When set, the owner takes over after the bottom button in non-pay states and after payment
     * completes; when null, onPaymentComplete redraws this fragment itself.
     */
    private CreatorAuthCallback callback;

    /**
     * 给接口设置回调
     * @param callback
     */
    public void setCallback(CreatorAuthCallback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.menu_back_text)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.menu_back_text:

                // Ignores a second tap within 500 ms so that one press cannot start two payment
                // requests.
                if (ClickThrottle.isFastClick(500)) return;

                // In "pay" the button pays with the selected platform; in every other state it
                // hands the current state to the callback.
                if("pay".equals(currentState)){
                    //弹出支付页面

                    if(selectedPlatform == null){
                        ToastUtils.showToastShort(context, getString(R.string.pay_platform_none));
                        return;
                    }

                    // packagePayment comes from showPaymentPlatforms, so pressing before that has
                    // delivered a package with a positive id stops here.
                    if(packagePayment == null || packagePayment.getId() <= 0){
                        ToastUtils.showToastShort(context, "支付信息获取异常");
                        return;
                    }

                    // Dispatches on the same type strings used in showPaymentPlatforms; a type
                    // matching none of the four branches does nothing.
                    if("alipay".equals(selectedPlatform.getType())) {  //支付宝

                        mPresenter.loadAliPay(application,packagePayment,selectedPlatform);

                    }else if("wechat_pay".equals(selectedPlatform.getType())){   //微信支付

                        // The installed app is checked first and then its API level. A level below
                        // 0x22000001 gets the unsupported-payment toast, and the presenter is not
                        // called.
                        if(!wxApi.isWXAppInstalled()) {

                            ToastUtils.showToastShortRes(context, R.string.apk_installed_wechat);

                        } else if(wxApi.getWXAppSupportAPI() < 0x22000001) {

                            ToastUtils.showToastShortRes(context, R.string.apk_support_pay_wechat);

                        } else {

                            mPresenter.loadWechatPay(application,packagePayment,selectedPlatform);
                        }

                    }else if("qq_pay".equals(selectedPlatform.getType())){   //QQ 支付

                        // Same two-step check as the IWXAPI branch: app installed, then support
                        // for the "pay" API, before the presenter is asked for an order.
                        if(!qqOpenApi.isMobileQQInstalled()) {
                            ToastUtils.showToastShortRes(context, R.string.apk_installed_QQ);
                        } else if (!qqOpenApi.isMobileQQSupportApi("pay")) {
                            ToastUtils.showToastShortRes(context, R.string.apk_support_pay_QQ);
                        } else {

                            mPresenter.loadQQWalletPay(application,packagePayment,selectedPlatform);
                        }

                    }else if("test_pay".equals(selectedPlatform.getType())){   //测试支付

                        mPresenter.loadDeveloperTest(application,packagePayment,selectedPlatform);
                    }
                }else{
                    if(callback != null){
                        callback.onCreatorSubmitBack(currentState);
                    }
                }


                break;
        }
    }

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
    public void showPaymentPlatforms(PackagePayment packagePayment, List<PaymentPlatform> platforms) {
        // Stored even when null, and a null package then blocks the pay button.
        this.packagePayment = packagePayment;

        if(packagePayment != null){
            // Replaces the empty price slots left by updateViewState with the package price; a
            // price of 30 gives "30元" in both texts.
            describe_text.setText(getString(R.string.text_creator_authentication_pay, packagePayment.getPrice()+"元"));
            menu_back_text.setText(getString(R.string.menu_payment_confirm, packagePayment.getPrice()+"元"));
        }

        // The grid is hidden for a null or empty list, and the method stops there, keeping any
        // adapter and items from an earlier call.
        mPlatformGridView.setVisibility(platforms == null || platforms.size() <= 0 ? View.GONE : View.VISIBLE);

        if(platforms == null || platforms.size() <= 0) return;

        // Sets the title and icon for the three known types; any other type, such as test_pay,
        // keeps its existing title and image.
        for(PaymentPlatform platform:platforms){

            if("alipay".equals(platform.getType())){
                platform.setTitle(getString(R.string.pay_platform_zhifubao));
                platform.setImage(R.drawable.image_icon_payment_zhifubao);
            }else if("wechat_pay".equals(platform.getType())){
                platform.setTitle(getString(R.string.pay_platform_weixn));
                platform.setImage(R.drawable.image_icon_payment_wechat);
            }else if("qq_pay".equals(platform.getType())){
                platform.setTitle(getString(R.string.pay_platform_QQ));
                platform.setImage(R.drawable.image_icon_payment_qqwallet);
            }
        }

        // The adapter is created and its listener set only once; later calls just swap the items
        // on the same adapter.
        if(platformAdapter == null){
            platformAdapter = new PaymentAdapter(context, platforms);
            platformAdapter.setItemSelectedListener(this);
            mPlatformGridView.setAdapter(platformAdapter);
        }else{
            platformAdapter.setItems(platforms);
        }

    }

    @Override
    public void onItemSelected(PaymentPlatform currentPlatform) {

        if(currentPlatform == null){
            return;
        }

        // Remembered before the adapter loop so that the pay button sees the choice even if no
        // adapter exists yet.
        selectedPlatform = currentPlatform;  //当前选中的支付平台

        if(platformAdapter != null){

            // Selection is matched by type, not by identity, so every item sharing the chosen type
            // is marked and all others are cleared.
            for(PaymentPlatform platform: platformAdapter.getItems()){
                if(currentPlatform.getType().equals(platform.getType())){
                    platform.setSelected(true);
                }else{
                    platform.setSelected(false);
                }
            }

            platformAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startPayment(PackagePayment packagePayment, PaymentPlatform platform, String iccId) {
        // Completes the payment immediately, with no SDK step in between.
        onPaymentComplete();
    }

    @Override
    public void onPaymentAlipay(PackagePayment packagePayment, PaymentPlatform platform, PaymentAliPay aliPay) {

        // A null order returns quietly; otherwise the order string goes to AliPayUtils.pay, and
        // each callback toasts the returned info text.
        if(aliPay == null) return;


        AliPayUtils.create(activity, new AliPayUtils.AliPayCallback() {
            @Override
            public void onSuccess(String result, String info) {
                Logger2.log("!!! PaymentAdActivity  AliPayUtils onSuccess：");
                // runOnUiThread keeps the view updates in onPaymentComplete on the main thread,
                // whichever thread delivers onSuccess.
                getActivity().runOnUiThread(() -> onPaymentComplete());
                ToastUtils.showToastShort(context, info);
            }

            @Override
            public void onFailure(String result, String info) {
                ToastUtils.showToastShort(context, info);
            }

            @Override
            public void onConfirming(String result, String info) {
                ToastUtils.showToastShort(context, info);
            }
        }).pay(aliPay.getOrder_string());
    }

    @Override
    public void onLoginOther() {

        Logger2.log(TAG+ "onLoginOther ：");

        // Broadcasts LoginOtherEvent and then closes the hosting activity.
        EventBus.getDefault().post(new LoginOtherEvent());
        getActivity().finish();
    }

    @Override
    public void onPaymentQQWalletPay(PackagePayment packagePayment, PaymentPlatform platform, PaymentQQWallet qqWallet) {
        if(qqWallet == null) return;

        // The order is kept with its package and platform, and PayHelper then launches the payment
        // through the qqOpenApi client created in initPay.
        qqPackage = packagePayment;
        qqPayment = qqWallet;
        qqPlatform = platform;
        PayHelper.getInstance(context).payQQ(qqOpenApi,qqWallet.getAppId(), qqWallet.getTokenId(), qqWallet.getNonce(), qqWallet.getBargainorId(), qqWallet.getSign());
    }

    @Override
    public void onPaymentWechatPay(PackagePayment packagePayment, PaymentPlatform platform, PaymentWechat wechat) {

        if(wechat == null) return;

        // Kept like the QQ fields, after which PayHelper starts the payment through the wxApi
        // client created in initPay with the signed order fields.
        wechatPackage = packagePayment;
        wechatPayment = wechat;
        wechatPlatform = platform;

        PayHelper.getInstance(context).payWechat(wxApi, wechat.getAppid(), wechat.getPartnerid(), wechat.getPrepayid(),
                wechat.getPackage_value(), wechat.getNoncestr(), wechat.getTimestamp(), wechat.getSign());
    }

    @Override
    public void showSettings(String message) {

    }


    /**********************************QQ支付回调********************************************/
    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayQQWalletEvent(PayQQWalletEvent event){
        Logger2.log("!!! PaymentAdActivity  onPayQQWalletEvent PayQQWalletEvent：");

        // A return code of 0 counts as success and completes the payment; any other code only
        // shows the message.
        if(event.getRetCode() == 0){
            onPaymentComplete();
            ToastUtils.showToastShort(context, event.getRetMsg());
        }else{
            ToastUtils.showToastShort(context, event.getRetMsg());
        }
    }

    /**********************************微信支付回调********************************************/
    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayWechatEvent(PayWechatEvent event){
        Logger2.log("!!! PaymentAdActivity  onPayWechatEvent PayWechatEvent：");

        // An error code of 0 counts as success and completes the payment; any other code only
        // shows the message.
        if(event.getErrCode() == 0){
            onPaymentComplete();
            ToastUtils.showToastShort(context, event.getErrMsg());
        }else{
            ToastUtils.showToastShort(context, event.getErrMsg());
        }
    }

    /**
     * 支付完成后，进行确认
     */
    private void onPaymentComplete() {
        Logger2.log(true, TAG, " onPaymentComplete mPresenter：");

        // The state is set first so that the callback receives "pay_success". With no callback,
        // the fragment shows its own success layout instead, so only one of the two reacts.
        currentState = "pay_success";
        if(callback != null){
            callback.onCreatorPayBack(currentState);
        }else{
            updateViewState(currentState);
        }

    }

    /**
     * Each branch sets the same group of views, so switching states leaves nothing from the
     * previous layout showing. Only pay_success also hides the platform grid, whose visibility in
     * "pay" is set by showPaymentPlatforms. A null or unknown state changes nothing.
     */
    private void updateViewState(String currentState){
        if("upload_success".equals(currentState)){               //上传完成

            line_top_view.setVisibility(View.VISIBLE);   //适配顶部状态兰高度
            title_layout.setVisibility(View.GONE);
            state_image.setVisibility(View.GONE);
            state_text.setVisibility(View.VISIBLE);
            describe_text.setVisibility(View.VISIBLE);
            notice_text.setVisibility(View.GONE);
            menu_back_text.setVisibility(View.VISIBLE);

            state_text.setText(getString(R.string.text_creator_authentication_thanks));

            describe_text.setText(getString(R.string.text_creator_authentication_success));
            menu_back_text.setText(getString(R.string.menu_back_usercenter));

        }else if("submit".equals(currentState)){                  //提交完成  待审核

            line_top_view.setVisibility(View.GONE);   //适配顶部状态兰高度
            title_layout.setVisibility(View.GONE);
            state_image.setVisibility(View.VISIBLE);
            state_text.setVisibility(View.GONE);
            describe_text.setVisibility(View.VISIBLE);
            notice_text.setVisibility(View.GONE);
            menu_back_text.setVisibility(View.GONE);

            describe_text.setText(getString(R.string.text_creator_authentication_auditing));

        }else if("pay".equals(currentState)){                  //去支付

            line_top_view.setVisibility(View.GONE);   //适配顶部状态兰高度
            title_layout.setVisibility(View.VISIBLE);
            state_image.setVisibility(View.GONE);
            state_text.setVisibility(View.VISIBLE);
            describe_text.setVisibility(View.VISIBLE);
            notice_text.setVisibility(View.VISIBLE);
            menu_back_text.setVisibility(View.VISIBLE);

            state_text.setText(getString(R.string.text_creator_authentication_approved));

            // Price slots get an empty string here and are filled by showPaymentPlatforms once the
            // package arrives.
            describe_text.setText(getString(R.string.text_creator_authentication_pay, ""));

            notice_text.setText(getString(R.string.text_creator_authentication_notice));

            menu_back_text.setText(getString(R.string.menu_payment_confirm, ""));

        }else if("pay_success".equals(currentState)){                  //支付完成

            line_top_view.setVisibility(View.GONE);   //适配顶部状态兰高度
            title_layout.setVisibility(View.VISIBLE);
            state_image.setVisibility(View.GONE);
            state_text.setVisibility(View.GONE);
            describe_text.setVisibility(View.VISIBLE);
            notice_text.setVisibility(View.GONE);
            mPlatformGridView.setVisibility(View.GONE);
            menu_back_text.setVisibility(View.VISIBLE);

            describe_text.setText(getString(R.string.text_creator_authentication_complete));

            menu_back_text.setText(getString(R.string.menu_back_usercenter));
        }
    }
}
