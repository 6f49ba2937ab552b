/*
 * Loads the list of payment platforms from the server, lets the user pick one, and starts a
 * payment for the chosen platform. initData sets up the shared fields (context, application,
 * loading dialog, both SDK handles and packetId) and then asks the presenter for the platform
 * list, which comes back through onGetSuccess and fills the adapter. A tap on the pay text finds
 * the selected platform and calls the matching presenter request. The presenter answers through
 * onPaymentAlipay, onPaymentWechatPay or onPaymentQQWalletPay, which hand the order to AliPayUtils
 * or PayHelper. The WeChat and QQ results come back later as event-bus events, and every result
 * ends in the same receipt dialog.
 */
package com.cyrifen.show.ui.pay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.dialog.PaymentAdapter;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.PayQQWalletEvent;
import com.cyrifen.show.model.event.PayWechatEvent;
import com.cyrifen.show.ui.ViewContracts.PaymentPlatformView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 类名:支付平台<br>
 */
@Route(path = "/app/PayPlatformActivity")
public class PayPlatformActivity extends BaseActivity<PayPlatformPresenter> implements PaymentPlatformView {
    /**
     * Ties the request made in requestPhonePermissions to the branch that handles it in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1002;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.menu_pay_text)
    TextView mMenuPayText;
    @BindView(R.id.loadImage)
    ImageView loadImage;
    @Inject
    DataManager dataManager;
    /**
     * Null until initData runs; the presenter gets this dialog through getLoadDialog and shows or
     * hides it around each pay request.
     */
    LoadingDialog loadDialog = null;
    Context context;
    Activity activity;
    SnapShowApplication application;
    PaymentAdapter adapter;
    /**
     * Sent to the server as packet_id with every pay request.
     */
    int packetId = 0;
    /**
     * Created in initData and passed to PayHelper.payWechat; a pay response that arrives before
     * initData would hand PayHelper a null handle.
     */
    private IWXAPI wxApi;
    IOpenApi openApi;

    /**
     * Builds a dialog that cannot be dismissed by tapping outside it and has only a close button
     * with no action. It reads the context field, so it relies on initData having already run.
     */
    private void showReceipt(String retMsg) {

        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置标题
        builder.setTitle("支付回执");
        //设置显示内容
        builder.setMessage("回执信息：" + retMsg);
        //点击对话框以外的区域是否让对话框消失
        builder.setCancelable(false);
        //设置关闭按钮
        builder.setNegativeButton(context.getString(R.string.menu_close), null);
        //使用构建器创建出对话框对象
        AlertDialog dialog = builder.create();
        dialog.show();//显示对话框
    }

    /**
     * 申请动态权限
     */
    private void requestPhonePermissions() {
        // Both permissions are requested together whenever either one is missing; for example, if
        // phone state is granted but storage is not, the dialog asks for both again.
        int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int ret1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED || ret1 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
        }
    }

    @OnClick({R.id.menu_pay_text, R.id.toolBar_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.menu_pay_text:
                // Taps less than 1000 ms apart are dropped, so a double tap cannot send two pay
                // requests.
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // The adapter exists only after the first successful platform load, so a tap
                // before the list arrives does nothing.
                if (adapter == null) {
                    return;
                }
                PaymentPlatform payment = null;
                // The loop keeps the last selected item it finds; the listener set in onGetSuccess
                // keeps at most one item selected.
                for (PaymentPlatform item : adapter.getItems()) {
                    if (item.isSelected()) {
                        payment = item;
                    }
                }
                if (payment == null) {
                    ToastUtils.showToastShort(context, getString(R.string.pay_platform_none));
                    return;
                }
                // These type strings must match the ones in onGetSuccess; an item of any other
                // type falls through and no request is sent.
                if ("alipay".equals(payment.getType())) {
                    mPresenter.requestAlipayPay(context, application, packetId);
                } else if ("wechat_pay".equals(payment.getType())) {
                    mPresenter.requestWechatPay(context, application, packetId);
                } else if ("qq_pay".equals(payment.getType())) {
                    mPresenter.requestQqWalletPay(context, application, packetId);
                }
                break;
            case R.id.toolBar_back:
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }

    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //状态栏
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        // The order in initData matters: context and application must be set before
        // loadPaymentPlatforms, which uses both.
        application = (SnapShowApplication) getApplication();
        loadDialog = new LoadingDialog(this);
        context = this;
        activity = this;
        // These SDK handles are stored so that the later pay callbacks can pass them to PayHelper.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        //申请动态权限
        requestPhonePermissions();

        packetId = getIntent().getIntExtra("packet_id", 0);
        packetId = 1;
        toolBar_title.setText(getString(R.string.pay_gold_buy));
        mMenuPayText.setText(getString(R.string.menu_promptly_payment, "1.00"));
        // Starts the platform fetch; the result arrives asynchronously in onGetSuccess or as an
        // error toast from the presenter.
        mPresenter.loadPaymentPlatforms(context, application);
    }

    /**
     * Any AppExitEvent posted on the bus closes this screen on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        this.finish();
    }

    /**
     * A null list is ignored. Known types get a local title and icon, and any other type keeps the
     * values it came with.
     */
    @Override
    public void onGetSuccess(List<PaymentPlatform> list) {
        if (list != null) {
            for (PaymentPlatform item : list) {
                if ("alipay".equals(item.getType())) {
                    item.setTitle(getString(R.string.pay_platform_zhifubao));
                    item.setImage(R.mipmap.image_icon_douyin);
                } else if ("wechat_pay".equals(item.getType())) {
                    item.setTitle(getString(R.string.pay_platform_weixn));
                    item.setImage(R.mipmap.image_icon_wechat);
                } else if ("qq_pay".equals(item.getType())) {
                    item.setTitle(getString(R.string.pay_platform_QQ));
                    item.setImage(R.mipmap.image_icon_qq);
                }
            }
            // The first load creates the adapter and its selection listener. Later loads only swap
            // the items, and the listener still reads adapter.getItems(), so it works on the new
            // list.
            if (adapter == null) {
                adapter = new PaymentAdapter(context, list);
                // The tapped platform becomes the one selected, which the pay button reads.
                adapter.setItemSelectedListener(selected -> {
                    for (PaymentPlatform item : adapter.getItems()) {
                        // Uses an identity comparison, so exactly the tapped object is marked and
                        // every other item is cleared.
                        item.setSelected(item == selected);
                    }
                    adapter.notifyDataSetChanged();
                });
                mListView.setAdapter(adapter);
            } else {
                adapter.setItems(list);
            }
        }
    }

    /**
     * The QQ wallet result arrives as an event after PayHelper.payQQ; its retMsg goes straight
     * into the receipt.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayQQWalletEvent(PayQQWalletEvent event) {
        Logger2.log("!!! PayPlatformActivity  onPayQQWalletEvent PayQQWalletEvent：");
        showReceipt(event.getRetMsg());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayWechatEvent(PayWechatEvent event) {
        Logger2.log("!!! PayPlatformActivity  onPayWechatEvent PayWechatEvent：");
        // errMsg is shown twice: once as a short toast and once in the receipt dialog.
        ToastUtils.showToastShort(context, event.getErrMsg());
        showReceipt(event.getErrMsg());
    }

    /**
     * The Alipay success, failure and pending callbacks all lead to the same receipt dialog showing
     * the message text. The status value is ignored.
     */
    @Override
    public void onPaymentAlipay(String orderInfo) {
        // The activity field is used as the host for the Alipay flow; it is set in initData.
        AliPayUtils.create(activity, new AliPayUtils.AliPayCallback() {
            @Override
            public void onSuccess(String status, String message) {
                showReceipt(message);
            }

            @Override
            public void onFailure(String status, String message) {
                showReceipt(message);
            }

            @Override
            public void onConfirming(String status, String message) {
                showReceipt(message);
            }
        }).pay(orderInfo);
    }

    @Override
    public void onPaymentQQWalletPay(PaymentQQWallet entity) {
        // A 200 response with no data arrives here as null and is dropped without any message.
        if (entity == null) {
            return;
        }
        // The QQ call takes the openApi handle built in initData together with the signed fields
        // from the server.
        PayHelper.getInstance(context)
                .payQQ(openApi, entity.getAppId(), entity.getTokenId(), entity.getNonce(), entity.getBargainorId(), entity.getSign());
    }

    @Override
    public void onPaymentWechatPay(PaymentWechat entity) {
        if (entity == null) {
            return;
        }
        // The WeChat call takes the wxApi handle together with the signed order fields in the
        // order PayHelper expects.
        PayHelper.getInstance(context)
                .payWechat(wxApi, entity.getAppid(), entity.getPartnerid(), entity.getPrepayid(), entity.getPackage_value(), entity.getNoncestr(), entity.getTimestamp(), entity.getSign());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Empty results mean the request ended without an answer, and this is treated the
                // same as a denial.
                if (grantResults.length == 0) {
                    ToastUtils.showToastShort(context, getString(R.string.permission_allow_zhifubao_rejected));
                } else {
                    // Stops at the first denied permission, so at most one toast is shown; nothing
                    // asks again.
                    for (int i : grantResults) {
                        if (i == PackageManager.PERMISSION_DENIED) {
                            ToastUtils.showToastShort(context, getString(R.string.permission_allow_zhifubao_rejected));
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component for this activity and injects its @Inject fields; the base class
        // calls this during setup.
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectPayPlatformActivity(this);
    }

    /**
     * These view callbacks do nothing; loading feedback goes through getLoadDialog and
     * getLoadImage instead.
     */
    @Override
    public void killMyself() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base class inflates this layout, and the view bindings are looked up inside it.
        return R.layout.activity_pay_platform;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void launchActivity(Intent intent) {
    }


    @Override
    public void showSettings(String message) {
    }
}
