/*
 * Runs the recharge screen: it shows the user's diamond and coin balance and lists diamond
 * packages, coin packages, a limited gift package and payment channels sent by the presenter. It
 * then turns the user's pick into an exchange or a payment. Selection state lives in
 * mSelectedDiamond, mSelectedCoin, mOneGift's selected flag and mSelectedPlatform, and choosing
 * one kind of package clears the others. A coin pick is exchanged for diamonds after a confirm
 * dialog, while a diamond or gift pick is routed by channel type to an Alipay, WeChat or QQ Wallet
 * order request. Every success path ends in onPaymentComplete, which refreshes the balance and,
 * for the gift, marks it bought and polls for its prizes.
 */
package com.cyrifen.show.ui.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LuckyDrawDialog;
import com.cyrifen.show.dialog.PaymentAdapter;
import com.cyrifen.show.dialog.StandardDialog;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.model.entity.PackageCoin;
import com.cyrifen.show.model.entity.PackageDiamond;
import com.cyrifen.show.model.entity.PackageOneGift;
import com.cyrifen.show.model.entity.PackagePayment;
import com.cyrifen.show.model.entity.PaymentAliPay;
import com.cyrifen.show.model.entity.PaymentPlatform;
import com.cyrifen.show.model.entity.PaymentQQWallet;
import com.cyrifen.show.model.entity.PaymentWechat;
import com.cyrifen.show.model.entity.UserBalance;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.LoginOtherEvent;
import com.cyrifen.show.model.event.PayQQWalletEvent;
import com.cyrifen.show.model.event.PayWechatEvent;
import com.cyrifen.show.ui.ViewContracts.RechargeView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.DensityUtils;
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
 * 充值
 */
@Route(path = "/app/rmbgift")
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView, RechargeDiamondAdapter.OnRechargeDiamondListener, RechargeCoinAdapter.OnRechargeCoinListener, PaymentAdapter.OnItemSelectedListener {
    /**
     * Filled by the component that setupActivityComponent builds and injects.
     */
    @Inject
    DataManager mInjectedService;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    /**
     * Balance labels are written only through showBalance, which null-checks them before use.
     */
    @BindView(R.id.total_diamond_text)
    TextView mTotalDiamondText;
    @BindView(R.id.total_goldcoin_text)
    TextView mTotalGoldcoinText;

    @BindView(R.id.recharge_notice_text)
    TextView mRechargeNoticeText;
    @BindView(R.id.diamond_layout)
    LinearLayout mDiamondLayout;
    @BindView(R.id.diamondGridView)
    WrapGridView mDiamondGridView;
    @BindView(R.id.gold_coin_layout)
    LinearLayout mGoldCoinLayout;
    @BindView(R.id.goldCoinGridView)
    WrapGridView mGoldCoinGridView;
    /**
     * Wraps the channel area; onRechargeData hides it when the server sends no channels.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.menu_pay_text)
    TextView mMenuPayText;
    /**
     * The channel title and grid are hidden while a coin package is picked, because a coin
     * exchange needs no channel. They are shown again when a diamond or the gift is picked.
     */
    @BindView(R.id.platformTitleText)
    TextView mPlatformTitleText;
    @BindView(R.id.platformGridView)
    WrapGridView mPlatformGridView;

    /**
     * Gift section; onRechargeData shows it only when it receives a non-null gift.
     */
    @BindView(R.id.onegift_layout)
    LinearLayout onegift_layout;
    @BindView(R.id.title_onegift_text)
    TextView title_onegift_text;
    @BindView(R.id.menu_onegift_text)
    TextView menu_onegift_text;
    @BindView(R.id.onegiftRecyclerView)
    RecyclerView onegiftRecyclerView;

    /**
     * Each adapter is created on the first onRechargeData that has items for it and is refilled
     * afterwards. Each one stays null until then, which is why every loop over an adapter is
     * guarded.
     */
    private RechargeDiamondAdapter mDiamondAdapter;
    private RechargeCoinAdapter mCoinAdapter;
    private PaymentAdapter mPlatformAdapter;

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    /**
     * Both are set to this activity in initData. The presenter and dialogs receive them as their
     * context.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * Kept so onDestroy can dismiss whichever dialog is open when the activity goes away.
     */
    private StandardDialog mPayDialog;
    private LuckyDrawDialog mPrizeDialog;

    private SnapShowApplication mApplication;

    /**
     * Created in initData. startPayment checks on them that the client app is installed and
     * supports payment before an order is requested, and the pay helper uses them to launch that
     * client.
     */
    private IWXAPI mWxApi;
    private IOpenApi mQqApi;

    /**
     * Only one package kind is normally chosen at a time. The gift's selection is held in
     * mOneGift's own flag, not in a separate field.
     */
    private PaymentPlatform mSelectedPlatform;
    /**
     * onRechargeDiamond stores a PackageDiamond here, so a diamond pick reaches startPayment as a
     * PackagePayment.
     */
    private PackagePayment mSelectedDiamond;
    private PackageCoin mSelectedCoin;
    private PackageOneGift mOneGift;

    /**
     * The pending WeChat order is stored before the client is launched, so onPayWechatEvent can
     * tell which package the later result belongs to.
     */
    private PackagePayment mWechatPayment;
    private PaymentWechat mWechatPay;
    private PaymentPlatform mWechatPlatform;

    /**
     * The pending QQ Wallet order is stored the same way for onPayQQWalletEvent.
     */
    private PackagePayment mQqPayment;
    private PaymentQQWallet mQqWallet;
    private PaymentPlatform mQqPlatform;

    /**
     * onRequestPermissionsResult reacts only to this request code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1002;
    /**
     * A new adapter replaces this one each time onRechargeData receives a gift that has props.
     */
    private OneGiftAdapter mPropAdapter;

    /**
     * Both permissions are requested together when either one is missing. Nothing is asked when
     * both are already granted, and the answer arrives in onRequestPermissionsResult.
     */
    private void requestPhonePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Requests permissions to be granted to this application at runtime
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Clears the diamond pick and the channel pick, then hides the channel area for a coin
     * exchange. Items in the channel adapter keep their selected flags here; only
     * resetCoinSelection clears them.
     */
    private void resetDiamondSelection() {
        mSelectedDiamond = null;
        if (null != mDiamondAdapter) {
            for (PackagePayment item : mDiamondAdapter.getPackages()) {
                item.setSelected(false);
            }
            mDiamondAdapter.notifyDataSetChanged();
        }
        mSelectedPlatform = null;
        mPlatformTitleText.setVisibility(View.GONE);
        mPlatformGridView.setVisibility(View.GONE);
    }

    /**
     * Clears the coin pick, the chosen channel and every channel item's flag, then shows the
     * channel area again. The user must therefore choose a channel afresh after switching to a
     * diamond or the gift.
     */
    private void resetCoinSelection() {
        mSelectedCoin = null;
        if (null != mCoinAdapter) {
            for (PackageCoin item : mCoinAdapter.getPackages()) {
                item.setSelected(false);
            }
            mCoinAdapter.notifyDataSetChanged();
        }
        mSelectedPlatform = null;
        if (null != mPlatformAdapter) {
            for (PaymentPlatform item : mPlatformAdapter.getItems()) {
                item.setSelected(false);
            }
            mPlatformAdapter.notifyDataSetChanged();
        }
        mPlatformTitleText.setVisibility(View.VISIBLE);
        mPlatformGridView.setVisibility(View.VISIBLE);
    }

    /**
     * A purchased gift is left untouched. Otherwise the gift is unselected, and
     * updateOneGiftButtons also rewrites the pay button text, so callers that set their own label
     * must do it after this call.
     */
    private void clearOneGiftSelection() {
        if (null != mOneGift) {
            //已购买不可操作
            if (mOneGift.isPurchased()) {

            } else {
                mOneGift.setSelected(false);
                updateOneGiftButtons(mOneGift);
            }
        }
    }

    /**
     * All three buttons pass the same ClickThrottle.isFastClick(500) check first, so a repeat tap
     * inside that window returns without doing anything.
     */
    @OnClick({R.id.menu_pay_text, R.id.menu_onegift_text, R.id.toolBar_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_pay_text:
                //防止快速点击
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                //没有网络代表服务器加载不回来
                if (NetworkUtils.isNetworkAvailable(mContext) == false) {
                    ToastUtil2.showShortRes(mContext, R.string.toast_network_unavailable);
                    return;
                }

                // This toast fires only when a gift exists but is unselected and no diamond or
                // coin package is chosen. With no gift loaded, the empty selection reaches the
                // channel check below instead.
                if (null == mSelectedCoin && null == mSelectedDiamond && null != mOneGift && !mOneGift.isSelected()) {
                    ToastUtils.showToastShortRes(mContext, R.string.notice_unselect_gold_coin);
                    return;
                }
                //支持金币兑换功能 直接
                if (null != mSelectedCoin) {
                    //是否消耗
                    StandardDialog.StandardDialogBuilder builder = new StandardDialog.StandardDialogBuilder(mContext);
                    builder.setTitleImage(R.mipmap.image_cat_walk);
                    builder.setTitle(mContext.getString(R.string.dialog_goods_purchased));
                    // The content is a span built from the coin package's price, with a color and
                    // a diamond icon set between two fixed text pieces.
                    builder.setContent(FunctionTools.buildColoredIconSpan(mContext,
                            "是否消耗", 0, 0, "" + mSelectedCoin.getPrice(), R.color.colorf6584f, R.mipmap.image_diamond_bright, "进行兑换", 0, 0));
                    builder.setContentGravity(Gravity.CENTER);
                    builder.setContentSize(14);
                    // Because the dialog cannot be cancelled, only the two buttons close it.
                    builder.setCancelable(false);
                    //确定
                    builder.setMenuRight(mContext.getString(R.string.menu_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != mPayDialog) {//关闭弹窗
                                mPayDialog.dismiss();
                            }
                            // Reads mSelectedCoin when the button is tapped; the presenter answers
                            // through onDiamondToCoin.
                            mPresenter.postDiamondToCoinData(mApplication, mSelectedCoin);
                        }
                    });
                    //取消
                    builder.setMenuLeft(mContext.getString(R.string.menu_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != mPayDialog) {
                                mPayDialog.dismiss();
                            }
                        }
                    });
                    // Only the newest dialog is kept, and that is the one onDestroy can dismiss.
                    mPayDialog = builder.show();
                } else {
                    // Diamond and gift purchases both need a channel, which onItemSelected sets.
                    if (null == mSelectedPlatform) {
                        ToastUtils.showToastShort(mContext, getString(R.string.pay_platform_none));
                        return;
                    }
                    // 专属优惠购买
                    if (null != mOneGift && mOneGift.isSelected()) {
                        startPayment(mSelectedPlatform, mOneGift);
                    } else if (null != mSelectedDiamond) {// 钻石充值
                        startPayment(mSelectedPlatform, mSelectedDiamond);
                    }
                }

                break;
            // Selecting the gift clears both package kinds. Diamonds are reset first and coins
            // second, so resetCoinSelection runs last and leaves the channel area visible for the
            // gift payment. A purchased gift ignores the tap.
            case R.id.menu_onegift_text: //立即购买
                //防止快速点击
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // 专属优惠购买
                if (null != mOneGift) {
                    if (mOneGift.isPurchased()) {

                    } else {
                        mOneGift.setSelected(true);
                        updateOneGiftButtons(mOneGift);
                        resetDiamondSelection();
                        resetCoinSelection();
                    }
                }
                break;
            case R.id.toolBar_back:
                //防止快速点击
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resizes the status bar placeholder view before anything else is set up.
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        // The application and context must be set before the balance lookup and the presenter
        // request below, because both use them.
        mApplication = (SnapShowApplication) getApplication();
        mContext = this;
        mActivity = this;

        toolBar_title.setText(getString(R.string.my_recharge));

        // Both SDK handles are created here, before any tap can reach startPayment.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mQqApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");

        // The permission prompt runs while the data request below is in flight; the two do not
        // wait on each other.
        requestPhonePermissions();
        // The locally stored user data fills the balance at once. onRechargeData later overwrites
        // it with the server's figures.
        UserData userData = AppUtils.getUserData(mApplication.getUserToken());
        if (null != userData) {
            showBalance(userData.getMoney(), userData.getCoin());
        }
        //请求数据到服务器
        mPresenter.requestRechargeData(mContext, mApplication);
    }

    /**
     * Closes this screen when an app-wide exit event is posted; the event is delivered on the main
     * thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    /**
     * Both dialogs are dismissed and cleared before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (null != this.mPayDialog) {
            this.mPayDialog.dismiss();
            this.mPayDialog = null;
        }
        if (null != this.mPrizeDialog) {
            this.mPrizeDialog.dismiss();
            this.mPrizeDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 钻石兑换金币成功
     *
     * @param coin
     */
    @Override
    public void onDiamondToCoin(int coin) {
        onPaymentComplete(null);
    }

    /**
     * 选择支付渠道
     *
     * @param selected
     */
    @Override
    public void onItemSelected(PaymentPlatform selected) {

        if (null == selected) {
            return;//强制处理空值
        }

        mSelectedPlatform = selected;
        //保持一直
        if (null != mPlatformAdapter) {
            for (PaymentPlatform item : mPlatformAdapter.getItems()) {
                item.setSelected(selected.getType().equals(item.getType()));
            }
            mPlatformAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoginOther() {
        Logger2.log(TAG + "onLoginOther ：");
        EventBus.getDefault().post(new LoginOtherEvent());
        finish();
    }

    /**
     * 用户钻石金币信息
     *
     * @param accountData
     */
    @Override
    public void onMoneyCoin(UserWallet accountData) {
        if (null != accountData) {
            showBalance(accountData.getMoney(), accountData.getCoin());
            //更新用户钱币信息到本地
            mApplication.updateUserMoneyCoin(accountData.getMoney(), accountData.getCoin());
        }
    }

    /**
     * 专属领取数据
     *
     * @param count
     * @param data
     */
    @Override
    public void onOneGiftResult(int count, LuckyPayment data) {
        if (null == data) {
            if (count < 4 && null != mPresenter) {
                // The retry is posted through a new Handler tied to the looper of the thread that
                // delivers this callback.
                new Handler().postDelayed(() -> mPresenter.requestOneGiftResultData(mApplication, count + 1), 1000);
            }
        } else {//有数据表示成功
            // Only the cached wallet values are updated here; the labels are refreshed by
            // onMoneyCoin after the request made in onPaymentComplete.
            if (null != data.getWallet() && null != mApplication) {
                //更新用户钱币信息到本地
                mApplication.updateUserMoneyCoin(data.getWallet().getMoney(), data.getWallet().getCoin());
            }
            // A success with a null or empty prize list shows no dialog.
            if (null == data.getPrize() || data.getPrize().size() <= 0) {//无效数据

            } else {//有效数据
                //显示
                LuckyDrawDialog.LuckyDrawDialogBuilder builder = new LuckyDrawDialog.LuckyDrawDialogBuilder(mContext);
                //提示某某道具
                builder.setTitle(getString(R.string.dialog_goods_purchased));
                builder.setPrizes(data.getPrize());
                builder.setShowNotice(false);
                builder.setCancelable(false);
                // Stored so onDestroy can dismiss the prize dialog.
                mPrizeDialog = builder.show();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayQQWalletEvent(PayQQWalletEvent event) {
        Logger2.log("!!! PaymentAdActivity  onPayQQWalletEvent PayQQWalletEvent：");
        if (event.getRetCode() == 0) {// 成功
            onPaymentComplete(mQqPayment);//支付成功回调
            ToastUtils.showToastShort(mContext, event.getRetMsg());
        } else {
            ToastUtils.showToastShort(mContext, event.getRetMsg());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onPayWechatEvent(PayWechatEvent event) {
        // Runs on the main thread because the subscriber is declared with ThreadMode.MAIN. A
        // return code of 0 is the only success value; any other code just shows the message from
        // the event. The package it completes is whatever was stored in mWechatPayment by the last WeChat
        // order, so that field must be set before WeChat can answer.
        Logger2.log("!!! PaymentAdActivity  onPayWechatEvent PayWechatEvent：");
        if (event.getErrCode() == 0) {
            onPaymentComplete(mWechatPayment);//支付成功回调
            ToastUtils.showToastShort(mContext, event.getErrMsg());
        } else {
            ToastUtils.showToastShort(mContext, event.getErrMsg());
        }
    }

    /**
     * 第三方支付宝回掉数据
     *
     * @param packagePayment
     * @param paymentPlatform
     * @param paymentAliPay
     */
    @Override
    public void onPaymentAlipay(PackagePayment packagePayment, PaymentPlatform paymentPlatform, PaymentAliPay paymentAliPay) {
        if (null != paymentAliPay) {
            AliPayUtils aliPayUtils = AliPayUtils.newInstance(mActivity, new AliPayUtils.AliPayCallback() {
                @Override
                public void onSuccess(String resultInfo, String message) {
                    Logger2.log("!!! PaymentAdActivity  AliPayUtils onSuccess：");
                    // Completion is moved to the UI thread because it updates views. onFailure and
                    // onConfirming only show the message and never complete the order.
                    runOnUiThread(() -> onPaymentComplete(packagePayment));
                    ToastUtils.showToastShort(mContext, message);
                }

                @Override
                public void onFailure(String resultInfo, String message) {
                    ToastUtils.showToastShort(mContext, message);
                }

                @Override
                public void onConfirming(String resultInfo, String message) {
                    ToastUtils.showToastShort(mContext, message);
                }
            });
            // The payment is started with the order string sent by the server.
            aliPayUtils.pay(paymentAliPay.getOrder_string());
        }
    }

    @Override
    public void onPaymentQQWalletPay(PackagePayment packagePayment, PaymentPlatform paymentPlatform, PaymentQQWallet paymentQQWallet) {
        if (null == paymentQQWallet) {
            return;//强制处理空值
        }
        mQqPayment = packagePayment;
        mQqWallet = paymentQQWallet;
        mQqPlatform = paymentPlatform;
        //调起支付
        PayHelper.getInstance(mContext).payQQ(mQqApi, paymentQQWallet.getAppId(), paymentQQWallet.getTokenId(), paymentQQWallet.getNonce(), paymentQQWallet.getBargainorId(), paymentQQWallet.getSign());
    }

    /**
     * 返回实体需要赋值处理
     *
     * @param packagePayment
     * @param paymentPlatform
     * @param paymentWechat
     */
    @Override
    public void onPaymentWechatPay(PackagePayment packagePayment, PaymentPlatform paymentPlatform, PaymentWechat paymentWechat) {
        if (null == paymentWechat) {
            return;//强制处理空值
        }
        mWechatPayment = packagePayment;
        mWechatPay = paymentWechat;
        mWechatPlatform = paymentPlatform;
        //调起支付
        PayHelper.getInstance(mContext).payWechat(mWxApi, paymentWechat.getAppid(), paymentWechat.getPartnerid(), paymentWechat.getPrepayid(),
                paymentWechat.getPackage_value(), paymentWechat.getNoncestr(), paymentWechat.getTimestamp(), paymentWechat.getSign());
    }

    /**
     * 选择
     *
     * @param position
     * @param selected
     */
    @Override
    public void onRechargeCoin(int position, PackageCoin selected) {
        if (null == selected) {
            return;//强制处理空值
        }
        mSelectedCoin = selected;

        clearOneGiftSelection();
        resetDiamondSelection();
        //保持一直
        if (null != mCoinAdapter) {
            for (PackageCoin item : mCoinAdapter.getPackages()) {
                item.setSelected((item.getId() == selected.getId()));
            }
            mCoinAdapter.notifyDataSetChanged();
        }
        mMenuPayText.setText(getString(R.string.menu_promptly_exchange));
    }

    @Override
    public void onRechargeData(UserBalance balance, List<PackageDiamond> diamondList, List<PackageCoin> coinList, PackageOneGift oneGift, List<PaymentPlatform> platformList) {
        //用户信息显示
        if (null != balance) {
            showBalance(balance.getDiamond(), balance.getCoin());
        }
        //钻石包
        mDiamondLayout.setVisibility((null != diamondList && diamondList.size() > 0) ? View.VISIBLE : View.GONE);
        if (null != diamondList && diamondList.size() > 0) {
            if (null == mDiamondAdapter) {
                mDiamondAdapter = new RechargeDiamondAdapter(mContext, diamondList);
                mDiamondAdapter.setListener(this);
                mDiamondGridView.setAdapter(mDiamondAdapter);
            } else {
                mDiamondAdapter.setPackages(diamondList);
            }
        }
        //金币包
        mGoldCoinLayout.setVisibility((null != coinList && coinList.size() > 0) ? View.VISIBLE : View.GONE);
        if (null != coinList && coinList.size() > 0) {
            if (null == mCoinAdapter) {
                mCoinAdapter = new RechargeCoinAdapter(mContext, coinList);
                mCoinAdapter.setListener(this);
                mGoldCoinGridView.setAdapter(mCoinAdapter);
            } else {
                mCoinAdapter.setPackages(coinList);
            }
        }
        //支付渠道
        mBottomLayout.setVisibility((null != platformList && platformList.size() > 0) ? View.VISIBLE : View.GONE);
        if (null != platformList && platformList.size() > 0) {
            // 国际化
            for (PaymentPlatform item : platformList) {
                if ("alipay".equals(item.getType())) {
                    item.setTitle(getString(R.string.pay_platform_zhifubao));
                    item.setImage(R.drawable.image_icon_payment_zhifubao);
                } else if ("wechat_pay".equals(item.getType())) {
                    item.setTitle(getString(R.string.pay_platform_weixn));
                    item.setImage(R.drawable.image_icon_payment_wechat);
                } else if ("qq_pay".equals(item.getType())) {
                    item.setTitle(getString(R.string.pay_platform_QQ));
                    item.setImage(R.drawable.image_icon_payment_qqwallet);
                }
            }
            if (null == mPlatformAdapter) {
                mPlatformAdapter = new PaymentAdapter(mContext, platformList);
                mPlatformAdapter.setItemSelectedListener(this);
                mPlatformGridView.setAdapter(mPlatformAdapter);
            } else {
                mPlatformAdapter.setItems(platformList);
            }
        }
        //专属优惠
        onegift_layout.setVisibility((null != oneGift) ? View.VISIBLE : View.GONE);
        if (null != oneGift) {
            //更新专属优惠
            mOneGift = oneGift;
            // The gift's purchased state becomes a used count of 1, otherwise 0.
            showOneGiftCount(mOneGift.isPurchased() ? 1 : 0);
            updateOneGiftButtons(mOneGift);
            onegiftRecyclerView.setVisibility((null != mOneGift.getProps() && mOneGift.getProps().size() > 0) ? View.VISIBLE : View.GONE);
            if (null != mOneGift.getProps() && mOneGift.getProps().size() > 0) {
                // Props are laid out in three columns with 12 dp of spacing in each direction, and
                // nested scrolling is turned off.
                int spanCount = 3;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
                onegiftRecyclerView.setNestedScrollingEnabled(false);
                onegiftRecyclerView.setLayoutManager(gridLayoutManager);
                GridDividerDecoration.Builder builder1 = new GridDividerDecoration.Builder(this)
                        .setVerticalWidth(DensityUtils.dp2px(mContext, 12.0F))
                        .setHorizontalSize(DensityUtils.dp2px(mContext, 12.0F));
                onegiftRecyclerView.addItemDecoration(builder1.build());
                mPropAdapter = new OneGiftAdapter(mContext, mOneGift.getProps());
                onegiftRecyclerView.setAdapter(mPropAdapter);
            }
        }
    }

    /**
     * 选择
     *
     * @param position
     * @param selected
     */
    @Override
    public void onRechargeDiamond(int position, PackageDiamond selected) {
        if (null == selected) {
            return;//强制处理空值
        }
        mSelectedDiamond = selected;

        clearOneGiftSelection();
        resetCoinSelection();
        //保持一直
        if (null != mDiamondAdapter) {
            for (PackagePayment item : mDiamondAdapter.getPackages()) {
                item.setSelected((item.getId() == selected.getId()));
            }
            mDiamondAdapter.notifyDataSetChanged();
        }
        mMenuPayText.setText(getString(R.string.menu_promptly_payment, "¥" + selected.getPrice()));
    }

    /**
     * 处理权限请求返回结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS: {
                if (grantResults.length == 0) {
                    ToastUtils.showToastShort(mContext, getString(R.string.permission_allow_zhifubao_rejected));
                    return;
                }
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        ToastUtils.showToastShort(mContext, getString(R.string.permission_allow_zhifubao_rejected));
                        return;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectRechargeActivity(this);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showSettings(String message) {

    }

    @Override
    public void showLoading() {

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
    //======================= 本地逻辑处理 =======================

    private void showBalance(String money, String coin) {
        //用户信息显示
        if (null != mTotalDiamondText) {
            mTotalDiamondText.setText(money);
        }
        if (null != mTotalGoldcoinText) {
            mTotalGoldcoinText.setText(coin);
        }
    }

    /**
     * A purchased gift gets the grey background, a fixed label and pay text with an empty price.
     * An unpurchased gift's background follows its selected flag, and the price appears only while
     * it is selected; a selected gift priced 30 puts "¥30" into the text.
     */
    private void updateOneGiftButtons(PackageOneGift selected) {
        if (selected.isPurchased()) {//已购买
            menu_onegift_text.setBackgroundResource(R.drawable.shape_round_cccccc_radius20);
            menu_onegift_text.setText("已售馨");
            mMenuPayText.setText(getString(R.string.menu_promptly_buy, ""));
        } else {//未购买
            menu_onegift_text.setBackgroundResource(selected.isSelected() ? R.drawable.shape_round_strokeffffff_solidff684c_radius20 : R.drawable.shape_round_ff684c_radius20);
            mMenuPayText.setText(getString(R.string.menu_promptly_buy, selected.isSelected() ? ("¥" + selected.getPrice()) : ""));
        }
    }

    /**
     * A used count above zero is shown plainly. A count of 0 is wrapped in a colored font tag,
     * which Html.fromHtml turns into styled text.
     */
    private void showOneGiftCount(int used) {
        if (used > 0) {
            title_onegift_text.setText(Html.fromHtml("每日限购（" + used + "/1次）"));
        } else {
            title_onegift_text.setText(Html.fromHtml("每日限购（<font color='#FF684C'>" + used + "</font>/1次）"));
        }
    }

    /**
     * Dispatches on the channel type. The server's answer comes back through onPaymentAlipay,
     * onPaymentWechatPay or onPaymentQQWalletPay, and an unknown type does nothing.
     */
    private void startPayment(PaymentPlatform paymentPlatform, PackagePayment selected) {
        if ("alipay".equals(paymentPlatform.getType())) {
            mPresenter.requestAliPayData(mApplication, selected, paymentPlatform);
        } else if ("wechat_pay".equals(paymentPlatform.getType())) {
            // A missing or outdated WeChat client gets a toast, and no order is created on the
            // server.
            if (!mWxApi.isWXAppInstalled()) {
                //提醒用户没有按照微信
                ToastUtils.showToastShortRes(mContext, R.string.apk_installed_wechat);
                return;
            }
            final int wxSdkVersion = mWxApi.getWXAppSupportAPI();
            // 支持支付的最低微信API版本
            if (wxSdkVersion < 570425345) {
                ToastUtils.showToastShortRes(mContext, R.string.apk_support_pay_wechat);
                return;
            }
            mPresenter.requestWechatPayData(mApplication, selected, paymentPlatform);
        } else if ("qq_pay".equals(paymentPlatform.getType())) {
            //1.判断手机是否安装QQ和是否支持API
            if (!mQqApi.isMobileQQInstalled()) {
                ToastUtils.showToastShortRes(mContext, R.string.apk_installed_QQ);
                return;
            }
            if (!mQqApi.isMobileQQSupportApi("pay")) {
                ToastUtils.showToastShortRes(mContext, R.string.apk_support_pay_QQ);
                return;
            }
            //2.请求QQ钱包支付数据
            mPresenter.requestQQWalletPayData(mApplication, selected, paymentPlatform);
        }
    }

    /**
     * The balance is refreshed after every success. The gift branch runs only when the completed
     * package's id equals the gift's id: for a gift with id 7 and a completed id of 7, the gift is
     * marked bought, its count shows 1, its buttons turn grey and polling starts at count 1. Null,
     * as passed for a coin exchange, skips the gift branch.
     */
    private void onPaymentComplete(PackagePayment packagePayment) {
        Logger2.log(true, TAG, " onPaymentComplete packagePayment：" + packagePayment);
        //支付成功更新余额
        if (null != mPresenter) {
            mPresenter.requestAccountMoneyCoinData(mApplication);
        }
        if (null != packagePayment && null != mOneGift && packagePayment.getId() == mOneGift.getId()) {
            mOneGift.setPurchased(true);
            showOneGiftCount(mOneGift.isPurchased() ? 1 : 0);
            updateOneGiftButtons(mOneGift);

            //请求完成领取数据
            if (null != mPresenter) {
                mPresenter.requestOneGiftResultData(mApplication, 1);
            }
        }
    }
}
