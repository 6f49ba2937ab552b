/*
 * Shows the goods of one store menu in a two-column grid and lets the user buy an item after a
 * confirm dialog. The presenter reports back through onGoodsCategories, with a list or with null
 * after any failure, and through onGoodsPurchase after a successful buy. A tap passes a
 * repeat-purchase check and a member-permission check before either a confirm dialog or a recharge
 * dialog opens; confirming hands the item to the presenter. Event-bus subscribers for app exit,
 * token changes and promotion purchases trigger the same reload. onCreate must run before
 * initData, because it fills the context, application and menuId that the grid setup and refresh
 * listener use.
 */
package com.cyrifen.show.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.dialog.StandardDialog;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.GoodsCategory;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.GoodsPurchaseEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Grid of goods for one store menu, built as a flat list: a label row per category, then its
 * goods, then a single bottom row. Every refresh path goes through smartRefreshLayout.autoRefresh(), which
 * fires the refresh listener and reloads from the presenter.
 */
public class GoodsCategoryFragment extends BaseFragment<GoodsCategoryPresenter>
        implements ViewContracts.GoodsView, GoodsCategoryAdapter.OnGoodsClickListener {

    /**
     * Returned from getLoadLayout so the base fragment and presenter code can reach the loading
     * state view.
     */
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Overlay shown when the last load returned null or no categories; onGoodsCategories picks its
     * image and text, and its button starts a new load.
     */
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_image)
    ImageView network_unavailable_image;
    @BindView(R.id.network_unavailable_text)
    TextView network_unavailable_text;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;

    @Inject
    DataManager dataManager;

    private SnapShowApplication application;
    private Activity activity = null;
    private Context context = null;
    private GoodsCategoryAdapter goodsAdapter;
    /**
     * Stays 0 when the fragment was built without arguments; the presenter sends it as
     * first_class_id.
     */
    private int menuId = 0;

    /**
     * Holds the most recently shown dialog so that its buttons and onDestroy can dismiss it; each
     * showPurchaseDialog call replaces it.
     */
    private StandardDialog purchaseDialog;
    /**
     * Created in onCreate; the presenter shows and hides it around the purchase request through
     * getLoadDialog.
     */
    private LoadingDialog loadDialog;

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    /**
     * The menu id travels in the arguments bundle rather than a field, so the framework keeps it
     * when it re-creates the fragment; onCreate reads it back under the same "menuId" key.
     */
    public static GoodsCategoryFragment newInstance(int menuId) {
        GoodsCategoryFragment fragment = new GoodsCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(true, logTag," initData data：");

        // Two spans per row, so each goods item takes half the width.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);

        // 12dp spacing around and between the grid cells, including the top and bottom edges.
        mRecyclerView.addItemDecoration(new GridDividerDecoration.Builder(activity)
                .setIncludeTopEdge(true)
                .setIncludeBottomEdge(true)
                .setSpacing(DensityUtils.dpToPx(context,12.0F), DensityUtils.dpToPx(context,12.0F))
                .setDividerSize(DensityUtils.dpToPx(context,12.0F))
                .setVerticalWidth(DensityUtils.dpToPx(context,12.0F))
                .setHorizontalSize(DensityUtils.dpToPx(context,12.0F))
                .build());

        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
        // Load-more is off because each load replaces the whole list in onGoodsCategories.
        smartRefreshLayout.setEnableLoadMore(false);
        // This listener is the only place that starts a category load; every autoRefresh() call in
        // this class ends up here.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadGoodsCategories(application, menuId);
            }
        });
        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous one are dropped, so a double tap cannot start
                // two loads.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Connectivity is checked before the overlay is hidden, so an offline tap only
                // shows a toast and the overlay stays visible.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                network_unavailable_layout.setVisibility(View.GONE);
                Logger2.log(true, logTag," network_unavailable data：");
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }
        });

        // First load, started only after the refresh listener is set so that the refresh actually
        // reaches the presenter.
        smartRefreshLayout.autoRefresh();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(true, logTag, "onAppExitEvent ：");
        // The null check guards against events that arrive after the view bindings were cleared.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        context = getContext();
        // The cast requires the host Application to be SnapShowApplication; the presenter needs it
        // for the user token.
        application = (SnapShowApplication) activity.getApplication();
        loadDialog = new LoadingDialog(context);

        Bundle mBundle = getArguments();
        // Without arguments, or with an empty bundle, menuId keeps its default of 0.
        if (mBundle != null && mBundle.size() > 0) {
            menuId = mBundle.getInt("menuId");
        }

        Logger2.log(true, logTag," onCreate data：");
    }

    @Override
    public void hideLoading() {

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(true, logTag," onCreateView data：");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the DI component with this fragment's activity and fills the fragment's @Inject
        // fields.
        FragmentComponentImpl.builder().applicationComponent(appComponent).fragmentModule(new FragmentModule(getActivity())).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_category, container, false);
    }

    /**
     * The passed object is only logged; any call simply reloads the list.
     */
    @Override
    public void setData(Object data) {
        Logger2.log(true, logTag," setData data："+data);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log(true, logTag," onResume data：");
    }

    @Override
    public void onPause() {
        Logger2.log(true, logTag," onPause ："); super.onPause();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment is destroyed so that its window does not
        // outlive the fragment.
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showSettings(String rationale) {
    }

    /**
     * Called by the adapter for a tapped item; null items and taps within 500 ms of the last one
     * are ignored.
     */
    @Override
    public void onGoodsClick(GoodsItem goods) {
        if (goods == null) {
            return;
        }
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        // Example: purchased=true with repeat=false shows the already-bought toast, while
        // purchased=true with repeat=true goes on to the permission check like an unbought item.
        if (goods.isPurchased() && !goods.isRepeat()) {
            ToastUtils.showToastShortRes(context, R.string.text_unbuy_again);
            return;
        }
        // Users whose token's auth type lacks the base_member permission are sent to the login
        // screen instead of a dialog.
        boolean ret = AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()),AppPermissions.base_member);
        if (ret) { showPurchaseDialog(goods); } else {
            ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
        }
    }

    /**
     * Chooses the dialog by comparing the sale price with the balance that matches the pay mode:
     * the money balance for "money", otherwise the coin balance, parsed to a long. Example: price
     * 100 with coin "80" gives 100 > 80, so the recharge dialog appears; with coin "100" the
     * confirm dialog appears. Both dialogs are non-cancelable, so only their buttons close them.
     */
    private void showPurchaseDialog(GoodsItem goods) {
        UserData userData = AppUtils.getUserData(application.getUserToken());

        if (goods.getSale_price() > (NumberUtils.parseLong("money".equals(goods.getPay_mode())?userData.getMoney():userData.getCoin()))) {
            StandardDialog.StandardDialogBuilder builder = new StandardDialog.StandardDialogBuilder(context);
            builder.setTitleImage(R.mipmap.image_cat_walk); builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            builder.setMessage(goods.getName()); builder.setMessageGravity(Gravity.CENTER);
            builder.setContent(goods.getRemark());
            builder.setDescribe(FunctionTools.buildIconSpan(context,("money".equals(goods.getPay_mode())? R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright),("需要消耗"+goods.getSale_price()),"购买，您的","不足，请进行充值购买"));
            builder.setCancelable(false);
            // The recharge button closes the dialog and opens the top-up screen; nothing is
            // bought.
            builder.setMenuRight(context.getString(R.string.menu_recharge), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (purchaseDialog != null) { purchaseDialog.dismiss(); } ARouter.getInstance().build("/app/rmbgift").navigation();
                }
            });
            builder.setMenuLeft(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override public void onClick(View v) { if (purchaseDialog != null) { purchaseDialog.dismiss(); } }
            });
            purchaseDialog = builder.show();
        } else {
            StandardDialog.StandardDialogBuilder builder = new StandardDialog.StandardDialogBuilder(context);
            builder.setTitleImage(R.mipmap.image_cat_walk); builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            builder.setMessage(goods.getName()); builder.setMessageGravity(Gravity.CENTER);
            builder.setContent(goods.getRemark());
            builder.setDescribe(FunctionTools.buildIconSpan(context,("money".equals(goods.getPay_mode())? R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright),("需要消耗"+goods.getSale_price()),"购买",""));
            builder.setCancelable(false);
            // Confirm closes the dialog first and then starts the purchase; the result returns
            // through onGoodsPurchase, or as a presenter toast on failure.
            builder.setMenuRight(context.getString(R.string.menu_confirm), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (purchaseDialog != null) { purchaseDialog.dismiss(); } presenter.purchaseGoods(application, goods);
                }
            });
            builder.setMenuLeft(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (purchaseDialog != null) { purchaseDialog.dismiss(); }
                }
            });
            purchaseDialog = builder.show();
        }
    }

    /**
     * Called by the presenter only when the server answers 200. The event is tagged
     * "goods_category", which this fragment's own onGoodsPurchaseEvent ignores, so the list
     * reloads once, from the autoRefresh below. The cached balance is replaced with the returned
     * wallet so that the next price check uses the new amounts.
     */
    @Override
    public void onGoodsPurchase(GoodsItem goods, UserWallet userWallet) {
        Logger2.log(true, logTag, " onGoodsPurchase userWallet："+userWallet);
        EventBus.getDefault().post(new GoodsPurchaseEvent("goods_category"));
        if (application != null && userWallet != null) {
            application.updateUserMoneyCoin(userWallet.getMoney(), userWallet.getCoin());
        }
        ToastUtils.showToastShortRes(context, R.string.toast_buy_success);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Reacts only to purchases tagged "goods_promotion", made elsewhere, so items bought there
     * show their new state here.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onGoodsPurchaseEvent(GoodsPurchaseEvent event) {
        Logger2.log(true, logTag, "onGoodsPurchaseEvent GoodsPurchaseEvent："+event.getGoodsTag());
        if ("goods_promotion".equals(event.getGoodsTag())) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log(true, logTag, "onUserTokenEvent 用户Token发生变化 userType："+event.getUserType());
        // Only a token change with userType 1 reloads; other user types are logged and ignored.
        if (event.getUserType() == 1) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Receives every load result. finishRefresh runs first so the header stops spinning whether
     * the result is a list, an empty list or null.
     */
    @Override
    public void onGoodsCategories(List<GoodsCategory> categories) {
        smartRefreshLayout.finishRefresh();
        // Flattens the categories into one adapter list: a label row per category, then that
        // category's goods. Example: category A with 3 goods and category B with none give labelA,
        // a0, a1, a2, labelB and the bottom row, 6 items in total. A null or empty result leaves
        // the adapter unchanged.
        if (categories != null && categories.size() > 0) {
            List<GoodsItem> goodsItems = new ArrayList<>();
            for (GoodsCategory category : categories) {
                // Label rows are fresh GoodsItem objects with only name and label set to the
                // category's second_name.
                GoodsItem labelItem = new GoodsItem();
                labelItem.setName(category.getSecond_name());
                labelItem.setLabel(category.getSecond_name());
                goodsItems.add(labelItem);
                if (category.getGoods_list() != null && category.getGoods_list().size() > 0) {
                    int goodsSize = category.getGoods_list().size();
                    for (int i=0; i<goodsSize; i++) {
                        GoodsItem goodsItem = category.getGoods_list().get(i);
                        // Each goods item records the size of its category and its position within
                        // it; a0 in the example gets size 3 and index 0.
                        goodsItem.setLabelSize(goodsSize);
                        goodsItem.setLabelIndex(i);
                        goodsItems.add(goodsItem);
                    }
                }
            }
            // A single row labelled "bottom-space" always closes the list and shows the no-more
            // text.
            GoodsItem spaceItem = new GoodsItem();
            spaceItem.setName(getString(R.string.notice_none_more));
            spaceItem.setLabel("bottom-space");
            goodsItems.add(spaceItem);
            // The adapter is created and attached on the first non-empty result; later results go
            // through refreshData.
            if (goodsAdapter == null) {
                goodsAdapter = new GoodsCategoryAdapter(context, goodsItems);
                goodsAdapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.refreshData(goodsItems, 15);
            }
        }
        if (network_unavailable_image != null) {
            // null means the load failed, so the network image and text are shown; a non-null but
            // empty list shows the empty-data image and text instead.
            network_unavailable_image.setBackgroundResource((categories==null?R.mipmap.image_unavailable_network:R.mipmap.image_cat_sleep_normal));
        }
        if (network_unavailable_text != null) {
            network_unavailable_text.setText((categories==null?R.string.notice_network_unavailable:R.string.notice_empty_data));
        }
        if (network_unavailable_layout != null) {
            // The overlay is shown for both null and empty results and hidden only when at least
            // one category arrived.
            network_unavailable_layout.setVisibility(categories!=null && categories.size()>0?View.GONE:View.VISIBLE);
        }
    }
}
