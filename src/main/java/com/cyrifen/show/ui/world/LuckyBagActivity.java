/*
 * Shows a lucky-bag page. initData asks the presenter to load the bag, and onLuckyBagData fills an
 * image banner and up to two wish buttons from the result. Each wish button keeps its LuckyBagWish
 * as the view tag, which click reads back. A member-level user then gets a purchase dialog: it
 * offers recharge when the price is above the user's money, and otherwise confirms and has the
 * presenter post the wish. The presenter reports back through onLuckyExtract, which updates the
 * application's money and coin and shows the prizes; packetId, stored from the loaded bag, is
 * shared by the details link and the wish request.
 */
package com.cyrifen.show.ui.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LuckyDrawDialog;
import com.cyrifen.show.dialog.MenuDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.LuckyBagA;
import com.cyrifen.show.model.entity.LuckyBagImage;
import com.cyrifen.show.model.entity.LuckyBagWish;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.banner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @Describe 惊喜福袋
 */
@Route(path = "/app/newLuckBag")
public class LuckyBagActivity extends BaseActivity<LuckyBagPresenter> implements ViewContracts.LuckyBagExtractView {

    /**
     * Banner page holder. createView must run before onBind, because onBind writes into the three
     * views it caches; the creator in onLuckyBagData makes a new holder for each page, so these
     * fields are never shared between pages.
     */
    public class LuckyBagBannerHolder implements MZViewHolder<LuckyBagImage> {
        private ImageView coverImage;

        private ImageView itemImage;

        private FrameLayout itemFrame;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the banner's pager attaches the view itself and the
            // item root's own layout params are not applied here.
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_lucky_bag, null);
            itemFrame = view.findViewById(R.id.item_frame);
            coverImage = view.findViewById(R.id.cover_image);
            itemImage = view.findViewById(R.id.item_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, LuckyBagImage item) {
            // Color.parseColor needs a string such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything it cannot parse.
            itemFrame.setBackgroundColor(Color.parseColor(item.getBgcolor()));
            // The cover is shown only when bgimg is non-empty, and the load below is skipped in
            // that case, so no request is made for an empty URL.
            coverImage.setVisibility(TextUtils.isEmpty(item.getBgimg()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(item.getBgimg())) {
                GlideImageLoader.with(context)
                        .load(item.getBgimg())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.drawable.shape_transparent))
                        .into(coverImage);
            }
            // The item image loads for every page. RESOURCE caching stores the decoded result on
            // disk, and the transparent placeholder lets the frame colour show until the image
            // arrives.
            GlideImageLoader.with(context)
                    .load(item.getUrl())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.shape_transparent))
                    .into(itemImage);
        }
    }

    /**
     * These fields are filled by LuckyBagActivity_ViewBinding when the layout is bound, and it
     * sets them to null again on unbind.
     */
    @BindView(R.id.mMZBannerView)
    MZBannerView mMZBannerView;
    @BindView(R.id.wish_one_layout)
    LinearLayout wish_one_layout;
    @BindView(R.id.one_add_image)
    ImageView one_add_image;
    @BindView(R.id.wish_one_bttn)
    Button wish_one_bttn;
    @BindView(R.id.wish_center_view)
    View wish_center_view;

    @BindView(R.id.wish_five_layout)
    LinearLayout wish_five_layout;
    @BindView(R.id.five_add_image)
    ImageView five_add_image;
    @BindView(R.id.wish_five_bttn)
    Button wish_five_bttn;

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
     * 点击监听
     */
    @OnClick({R.id.back_image, R.id.wish_one_bttn, R.id.wish_five_bttn, R.id.network_unavailable_bttn, R.id.more_image})
    public void click(View view) {
        // Every case except back passes a 500 ms ClickThrottle check first, so a quick second tap
        // is dropped before it can navigate, reload or open a dialog twice.
        switch (view.getId()) {
            case R.id.back_image://页面返回处理事件
                finish();
                break;
            case R.id.more_image://更多处理事件
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // packetId is still 0 here until onLuckyBagData has stored the loaded bag's id.
                ARouter.getInstance().build("/app/LuckyBagsActivity", "app")
                        .withString("title", "许愿详情")
                        .withInt("id", packetId)
                        .navigation();
                break;
            case R.id.network_unavailable_bttn://网络不可用处理事件
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Retry goes ahead only when a network is connected; otherwise the error layout
                // stays visible and a toast explains why.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // The error layout is hidden before the reload, so the page content shows while
                // the presenter fetches again.
                network_unavailable_layout.setVisibility(View.GONE);
                mPresenter.loadLuckyBag(application);
                break;
            case R.id.wish_one_bttn://首次消耗处理事件
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Buying needs base_member permission, taken from the current token's auth type;
                // users without it are sent to login instead. The tag cast depends on showWishes
                // having stored a LuckyBagWish, and showWishes only makes the button visible when
                // it does so.
                if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
                    // The "wish_one" and "wish_five" strings tell the presenter which wish was
                    // chosen; they are captured by the dialog and sent in postLuckyBag.
                    this.showPurchaseDialog((LuckyBagWish) wish_one_bttn.getTag(), "wish_one", packetId);
                } else {//跳转登录界面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
            case R.id.wish_five_bttn://五次消耗处理事件
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
                    this.showPurchaseDialog((LuckyBagWish) wish_five_bttn.getTag(), "wish_five", packetId);
                } else {//跳转登录界面
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
        }
    }


    /**
     * Holds the most recently shown purchase dialog. Each showPurchaseDialog call replaces it, and
     * the dialog buttons dismiss whatever it points to at click time.
     */
    private MenuDialog purchaseDialog;//消费对话框
    private LuckyDrawDialog prizeDialog;

    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication application;
    /**
     * Bag id from the last load, passed to the details page and to the wish request; it stays 0
     * until data arrives.
     */
    private int packetId = 0;

    @Inject
    DataManager dataManager;//管理类

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_lucky_bag;
    }

    @Override
    public void initData(Bundle bundle) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        //初始化页面常用对象
        activity = this;
        context = this;
        application = (SnapShowApplication) getApplication();
        // First load; the result comes back through onLuckyBagData.
        mPresenter.loadLuckyBag(application);

    }

    @Override
    protected void onDestroy() {
        //释放消费对话框
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }

        if (prizeDialog != null) {
            prizeDialog.dismiss();
            prizeDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    /**
     * Describe 收到用户Token变化广播事件
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log(TAG + "onUserTokenEvent 用户Token发生变化 userType：" + event.getUserType());
        // Only user type 1 triggers a reload of the bag with the new token; other types are logged
        // and ignored.
        if (event.getUserType() == 1) {
            mPresenter.loadLuckyBag(application);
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
    public void showSettings(String title) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component on top of the app-wide AppComponent and injects this
        // activity, which fills @Inject fields such as dataManager.
        AppComponentImpl.builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectLuckyBagActivity(this);
    }

    @Override
    public void onLuckyBagData(LuckyBagA luckyBag) {
        // A null result is ignored and the page keeps whatever it showed before.
        if (luckyBag == null) {
            return;
        }
        packetId = luckyBag.getPacket_id();
        // The banner is shown only when there is at least one image.
        mMZBannerView.setVisibility(luckyBag.getImages() != null && luckyBag.getImages().size() > 0 ? View.VISIBLE : View.GONE);
        //开始加载图片数据
        if (luckyBag.getImages() != null && luckyBag.getImages().size() > 0) {
            // With more than one image, the banner gets styled indicators, loops and starts
            // auto-scrolling. For example, 3 images give indicators, looping and start(), while 1
            // image gives a single still page without indicators.
            if (luckyBag.getImages().size() > 1) {
                mMZBannerView.getIndicatorContainer().setBackgroundResource(R.drawable.shape_round_black_opacity_10pct_radius5);
                mMZBannerView.getIndicatorContainer().setPadding(12, 6, 12, 6);
                mMZBannerView.setIndicatorRes(R.drawable.shape_circle_white_opacity_40pct_size7, R.drawable.shape_circle_white_size7);
                mMZBannerView.setIndicatorVisible(true);
            } else {
                mMZBannerView.setIndicatorVisible(false);
            }
            mMZBannerView.setCanLoop(luckyBag.getImages().size() > 1);
            // A fresh LuckyBagBannerHolder is created for each page, because a holder caches the
            // views of the one page it built.
            mMZBannerView.setPages(luckyBag.getImages(), new MZHolderCreator<LuckyBagBannerHolder>() {
                @Override
                public LuckyBagBannerHolder createViewHolder() {
                    return new LuckyBagBannerHolder();
                }
            });
            //自动启动轮播切换
            if (luckyBag.getImages().size() > 1) {
                mMZBannerView.start();
            }
        }
        //显示按钮
        LuckyBagWish oneWish = null;
        LuckyBagWish fiveWish = null;
        if (luckyBag.getWishes() != null && luckyBag.getWishes().size() > 0) {
            for (int loop = 0; loop < luckyBag.getWishes().size(); loop++) {
                if (loop == 0) {
                    oneWish = luckyBag.getWishes().get(loop);
                } else if (loop == 1) {
                    fiveWish = luckyBag.getWishes().get(loop);
                }
            }
        }
        // Called even when the wish list is null or empty, so both buttons and the divider are
        // hidden in that case.
        showWishes(oneWish, fiveWish);
    }

    /**
     * Describe 抽取惊喜福袋结果处理
     */
    @Override
    public void onLuckyExtract(LuckyPayment extract) {
        if (extract == null) {
            return;
        }
        // The wallet is applied before, and apart from, any prizes, so balances update even when
        // the prize list is empty.
        if (extract.getWallet() != null && application != null) {//更新用户金钱
            application.updateUserMoneyCoin(extract.getWallet().getMoney(), extract.getWallet().getCoin());
        }
        //用户购买成功处理
        if (extract.getPrize() != null && extract.getPrize().size() > 0) {
            //显示购买成功对话框
            LuckyDrawDialog.LuckyDrawDialogBuilder builder = new LuckyDrawDialog.LuckyDrawDialogBuilder(context);
            builder.setTitle(getString(R.string.dialog_goods_purchased));
            builder.setPrizes(extract.getPrize());
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            // Stored so onDestroy can dismiss it; a later result replaces the reference.
            prizeDialog = builder.show();
        }
    }

    /**
     * 显示许愿按钮
     */
    private void showWishes(LuckyBagWish oneWish, LuckyBagWish fiveWish) {
        // The divider is shown only when both buttons are shown.
        wish_center_view.setVisibility(oneWish != null && fiveWish != null ? View.VISIBLE : View.GONE);
        wish_one_layout.setVisibility(oneWish != null ? View.VISIBLE : View.GONE);
        if (oneWish != null) {
            // The label is a diamond icon followed by the price joined with the name. For example,
            // price 10 and name "x" give "10x".
            wish_one_bttn.setText(
                    FunctionTools.buildIconSpan(
                            context,
                            R.mipmap.image_diamond_bright, "",
                            oneWish.getPrice() + oneWish.getName(),
                            ""
                    )
            );
            // click reads this tag back to learn which wish the button stands for.
            wish_one_bttn.setTag(oneWish);
        }
        wish_five_layout.setVisibility(fiveWish != null ? View.VISIBLE : View.GONE);
        if (fiveWish != null) {
            wish_five_bttn.setText(
                    FunctionTools.buildIconSpan(
                            context,
                            R.mipmap.image_diamond_bright, "",
                            fiveWish.getPrice() + fiveWish.getName(),
                            ""
                    )
            );
            wish_five_bttn.setTag(fiveWish);
        }
    }

    /**
     * 显示购买对话框
     */
    private void showPurchaseDialog(LuckyBagWish wish, String wishType, int id) {
        //检测用户余额是否充足
        UserData userData = AppUtils.getUserData(application.getUserToken());
        // The price is compared with the user's money parsed as a long. For example, price 50 with
        // money "30" gives 50 > 30, so the recharge dialog opens; money "50" goes to the confirm
        // path, because an equal amount is enough.
        if (wish.getPrice() > NumberUtils.parseLong(userData.getMoney())) {//余额不足
            MenuDialog.Builder builder = new MenuDialog.Builder(context);
            builder.setTopImage(R.mipmap.image_cat_walk);
            builder.setTitle(getString(R.string.dialog_goods_purchased));
            builder.setMessage(context.getString(R.string.dialog_diamond_low_tocom_recharge));
            builder.setCancelable(false);
            // Recharge closes the dialog first and then opens the recharge page; nothing is posted
            // on this path.
            builder.setRightButton(context.getString(R.string.menu_recharge), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (purchaseDialog != null) {
                        purchaseDialog.dismiss();
                    }
                    //跳转充值页面
                    ARouter.getInstance().build("/app/rmbgift").navigation();
                }
            });
            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (purchaseDialog != null) {
                        purchaseDialog.dismiss();
                    }
                }
            });
            purchaseDialog = builder.show();

        } else {//余额充足
            MenuDialog.Builder builder = new MenuDialog.Builder(context);
            builder.setTopImage(R.mipmap.image_cat_walk);
            builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            // The message fills the purchase template with the price and a suffix.
            builder.setMessage(context.getString(R.string.dialog_goods_purchase, wish.getPrice() + "钻石许愿"));
            builder.setCancelable(false);
            // Confirm closes the dialog and then posts the wish with the wishType and id captured
            // when the dialog was built; the result arrives in onLuckyExtract.
            builder.setRightButton(context.getString(R.string.menu_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (purchaseDialog != null) {
                        purchaseDialog.dismiss();
                    }
                    //发送许愿请求
                    mPresenter.postLuckyBag(application, wishType, id);
                }
            });
            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (purchaseDialog != null) {
                        purchaseDialog.dismiss();
                    }
                }
            });
            // Both branches keep their dialog in purchaseDialog, so its buttons and onDestroy can
            // dismiss it.
            purchaseDialog = builder.show();
        }
    }
}
