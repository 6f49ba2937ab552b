/*
 * Shows one promotional bundle and lets the user buy it. The bundle id comes from the launching
 * intent, the presenter fetches the goods, and onGoodsData fills the title, the description, a
 * two-column grid of the bundle's package items and the bottom buy bar. Tapping the bar, when the
 * user's auth type grants permission 4 and the bundle is not owned, opens a confirmation dialog
 * that either routes to recharge or asks the presenter to buy. onGoodsPurchase then updates the
 * stored wallet, reloads the bundle and posts a GoodsPurchaseEvent. The goodsItem and dialog
 * fields are the state these callbacks share, and a token change for user type 1 triggers a
 * reload.
 */
package com.cyrifen.show.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.common.tools.Logger;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.GoodsPurchaseEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.MenuSelectDialog;
import com.cyrifen.show.widget.LoadingLayout;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Reached through the router path /app/shop; mPresenter comes from BaseActivity with the presenter
 * type given here, and its results return through the GoodsDetailView callbacks below.
 */
@Route(path = "/app/shop")
public class PromotionDetailsActivity extends BaseActivity<PromotionDetailsPresenter> implements ViewContracts.GoodsDetailView {

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.describe_text)
    TextView describe_text;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.menu_bottom_frame)
    FrameLayout menu_bottom_frame;
    @BindView(R.id.menu_bottom_layout)
    LinearLayout menu_bottom_layout;
    @BindView(R.id.sale_image)
    ImageView sale_image;
    @BindView(R.id.sale_text)
    TextView sale_text;
    @BindView(R.id.price_layout)
    RelativeLayout price_layout;
    @BindView(R.id.price_text)
    TextView price_text;
    @BindView(R.id.menu_text)
    TextView menu_text;
    @BindView(R.id.data_none_layout)
    LinearLayout data_none_layout;
    @BindView(R.id.data_none_image)
    ImageView data_none_image;
    @BindView(R.id.data_text_layout)
    LinearLayout data_text_layout;
    @BindView(R.id.data_none_text)
    TextView data_none_text;
    @BindView(R.id.data_describe_text)
    TextView data_describe_text;

    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_text)
    TextView network_unavailable_text;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    /**
     * Both are set to this in initData and are null before it; context is what the dialogs, toasts
     * and adapter are built with.
     */
    private Activity activity = null;
    private Context context = null;
    /**
     * Cast from getApplication in initData; it supplies the user token for the permission and
     * balance checks and receives the wallet values after a purchase.
     */
    private SnapShowApplication application;

    @Inject
    DataManager dataManager;

    /**
     * Created on the first non-null package list and then reused, so later loads only refresh its
     * data.
     */
    private PromotionDetailsAdapter adapter;

    /**
     * Latest result of onGoodsData, possibly null; the buy bar does nothing while it is null or
     * already purchased.
     */
    private GoodsItem goodsItem;
    /**
     * Only one confirmation dialog is tracked: each showPurchaseDialog call overwrites it, its
     * buttons dismiss it, and onDestroy dismisses and clears it so it is not left showing after
     * the activity is destroyed.
     */
    private MenuSelectDialog dialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the app component on top of the shared AppComponent and injects this activity's
        // @Inject fields; ActivityModule is given this activity.
        AppComponentImpl
                .builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectPromotionDetailsActivity(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_promotion_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        activity = this;
        context = this;
        application = (SnapShowApplication) this.getApplication();//获取全局的应用

        toolBar_title.setText("礼包详情");
        // Read again here with a default of 0; a missing or non-positive id makes
        // loadPromotionData finish the activity.
        goodsId = getIntent().getIntExtra("goodsid", 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Spacing is 15 dp in both directions, with a 15 dp vertical divider width and a 20 dp
        // horizontal size, and the top and bottom edges are included.
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(this)
                .setIncludeTopEdge(true)
                .setIncludeBottomEdge(true)
                .setSpacing(DensityUtils.dpToPx(context, 15.0F), DensityUtils.dpToPx(context, 15.0F))
                .setVerticalWidth(DensityUtils.dpToPx(context, 15.0F))
                .setHorizontalSize(DensityUtils.dpToPx(context, 20.0F));
        mRecyclerView.addItemDecoration(builder.build());

        // First fetch; its result arrives later through onGoodsData.
        loadPromotionData();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(dialog!=null) {
            dialog.dismiss();
            dialog=null;
        }
        super.onDestroy();

    }

    @OnClick({
            R.id.menu_bottom_layout,R.id.toolBar_back,R.id.network_unavailable_bttn
    })
    public void click(View view) {
        switch(view.getId()){
            case R.id.toolBar_back:
                finish();
            break;
            case R.id.menu_bottom_layout:
                // A second tap within 500 ms returns before the permission check.
                if(ClickThrottle.isFastClick(500))return;//防止重复点击
                // The auth type taken from the current token must grant permission index 4,
                // otherwise the login route opens instead. A bundle that is owned or not yet
                // loaded makes the tap do nothing.
                if(AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()),AppPermissions.base_member)){
                    if(goodsItem!=null&&!goodsItem.isPurchased())
                        showPurchaseDialog(goodsItem);//弹出购买确认对话框
                }else{
                    //跳转到登录界面
                    ARouter.getInstance().build("/app/LoginActivity","app").navigation();
                }
                break;
            case R.id.network_unavailable_bttn://网络不可用重新访问按钮
                if(ClickThrottle.isFastClick(500))return;//防止重复点击

                if(!NetworkUtils.isNetworkAvailable(context)) {//检查网络是否可用
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                network_unavailable_layout.setVisibility(View.GONE);
                loadPromotionData();
                break;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }
    /**
     * 处理退出事件
     * @param event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger.log(TAG+"onAppExitEvent ："+"");
        // Any AppExitEvent closes this screen, and it runs on the main thread.
        finish();
    }
    /**
     * 用户Token发生变化
     * @param event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger.log(TAG+"onUserTokenEvent 用户Token发生变化"+" userType："+event.getUserType());
        // Only a change for user type 1 reloads the bundle, so ownership and prices follow the new
        // account; other types are ignored.
        if(event.getUserType()==1) {
            loadPromotionData();
        }

    }
    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSettings(String message) {

    }

    /**
     * Both the router's injector and initData read the goodsid extra into this field, so it holds
     * that value or 0.
     */
    @Autowired
    int goodsId;  // 必须设置public，或包访问权限

    @Override
    public void onGoodsData(GoodsItem goods) {
        // Stored before the null check, so a null result clears goodsItem and leaves the previous
        // data on screen.
        goodsItem=goods;
        if(goods!=null){
            title_text.setText(goods.getName());
            describe_text.setText(goods.getRemark());//礼包介绍
            // A null package list leaves the grid as it was; the bottom bar is still updated.
            if(goods.getGoods_package_list()!=null) {
                if (adapter == null) {
                    adapter = new PromotionDetailsAdapter(context, goods.getGoods_package_list());
                    mRecyclerView.setAdapter(adapter);
                }else{
                    adapter.refreshData(goods.getGoods_package_list(),100);
                }

            }
            updateBottomMenu(goods);
        }
    }

    @Override
    public void onGoodsPurchase(GoodsItem goods,UserWallet wallet) {
        // The wallet from the purchase replaces the application-level money and coin values; this
        // is skipped when the wallet is null.
        if(application!=null&&wallet!=null)
            application.updateUserMoneyCoin(wallet.getMoney(), wallet.getCoin());//更新钻石、金币
        ToastUtils.showToastShortRes(context,R.string.toast_buy_success);
        // The bar is updated from the passed goods right away, then the refetch updates it again
        // through onGoodsData; the event carries the goods_promotion tag for its subscribers.
        updateBottomMenu(goods);
        loadPromotionData();
        EventBus.getDefault().post(new GoodsPurchaseEvent("goods_promotion"));
    }

    /*
    数据加载
     */
    private void loadPromotionData() {
        Logger.log(true,TAG,"getPromotionData goodsid："+goodsId);
        // A zero or negative id closes the activity instead of sending a request, and this also
        // holds when a token change triggers the reload.
        if(goodsId>0)
            mPresenter.postPromotionDetails(application, goodsId);
        else
            finish();


    }


    /*********************************************
     * 弹出框类区域
     **********************************************
     */
    /*
     购买确认，余额不足时引导充值
     */
    private void showPurchaseDialog(final GoodsItem switchdata) {
        // The price is compared with the user's money when pay_mode is "money" and with coin
        // otherwise, parsed to long. For example, a sale price of 300 against a balance of "250"
        // takes the recharge branch, while "300" takes the confirm branch, since only a strictly
        // greater price counts as too low.
        UserData userData = AppUtils.getUserData(application.getUserToken());
        if (switchdata.getSale_price() > NumberUtils.parseLong("money".equals(switchdata.getPay_mode()) ? userData.getMoney() : userData.getCoin())) {
            MenuSelectDialog.MenuSelectBuilder builder = new MenuSelectDialog.MenuSelectBuilder(context);
            builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            builder.setMessage(context.getString(R.string.dialog_goods_buy, switchdata.getSale_price()+"钻石", switchdata.getName())+ "，" + context.getString(R.string.dialog_diamond_low));
            // Both dialogs are non-cancelable, so they close only through a button or in
            // onDestroy.
            builder.setCancelable(false);
            builder.setRightButton(context.getString(R.string.menu_recharge), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    ARouter.getInstance().build("/app/rmbgift").navigation();//进入充值
                }
            });
            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                }
            });
            dialog=builder.show();

        } else {
            MenuSelectDialog.MenuSelectBuilder builder = new MenuSelectDialog.MenuSelectBuilder(context);
            builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            builder.setMessage(context.getString(R.string.dialog_goods_buy, switchdata.getSale_price()+"钻石", switchdata.getName()));
            builder.setCancelable(false);
            builder.setRightButton(context.getString(R.string.menu_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    // The dialog closes first; the result comes back through onGoodsPurchase.
                    mPresenter.postGoodsPurchase(application,switchdata);
                }
            });
            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                }
            });
            dialog=builder.show();
        }
    }

    /**
     * Bar state follows ownership and pay mode. If the bundle is not purchased and its mode is
     * money, the bar shows the diamond icon, the sale price and the list-price layout. If it is
     * not purchased and the mode is anything else, it shows the gold icon and hides price_layout.
     * If it is purchased, it hides the sale image, sale text and price layout and reads 已拥有.
     */
    private void updateBottomMenu(GoodsItem goods){
        menu_bottom_layout.setSelected(!goods.isPurchased());//未购买时高亮
            sale_image.setVisibility(goods.isPurchased()?View.GONE: View.VISIBLE);
            sale_text.setVisibility(goods.isPurchased()?View.GONE: View.VISIBLE);
            price_layout.setVisibility(!goods.isPurchased()&&"money".equals(goods.getPay_mode())?View.VISIBLE:View.GONE);
            sale_image.setImageResource("money".equals(goods.getPay_mode())?
                    R.mipmap.image_diamond_bright:
                    R.mipmap.image_gold_bright);//钻石或金币来显示不同图标
            sale_text.setText(goods.getSale_price()+"");
            price_text.setText(goods.getPrice()+"");//标价格
        menu_text.setText(goods.isPurchased()?"已拥有":"立即购买");
    }
}
