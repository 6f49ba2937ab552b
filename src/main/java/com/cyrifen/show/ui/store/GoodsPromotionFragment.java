/*
 * Shows a pull-to-refresh list of promotional goods for one menu id, with a placeholder for
 * offline, failed or empty results. initData reads the menu id stored by newInstance, wires the
 * adapter, refresh header and retry button, then calls autoRefresh; the refresh listener asks the
 * presenter to load, and the presenter answers through onCategoryList, which flattens categories
 * into items and sets the placeholder. The retry button, onRetry and the event-bus subscribers for
 * app exit, matching purchases and user type 1 token changes reload only by calling autoRefresh
 * again, so they share that one listener path. Tapping an item opens the shop route with its id.
 */
package com.cyrifen.show.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.cyrifen.show.model.entity.GoodsCategory;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.GoodsPurchaseEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts.GoodsCategoryView;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GoodsPromotionFragment extends BaseFragment<GoodsPromotionPresenter> implements GoodsCategoryView {

    /**
     * Filled in initData; menuId stays 0 when the fragment has no arguments, and 0 is then sent to
     * the presenter as the menu id.
     */
    private Activity activity = null;
    private Context context = null;
    private int menuId = 0;

    @Inject
    DataManager appPreferences;
    /**
     * Set in initData from the host activity and passed to the presenter on each refresh for its
     * network check, toasts and user token.
     */
    private SnapShowApplication application;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_image)
    ImageView network_unavailable_image;
    @BindView(R.id.network_unavailable_text)
    TextView network_unavailable_text;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;

    private GoodsItemAdapter goodsAdapter;

    @Override
    public void setupComponent(AppComponent appComponent) { //这里执行依赖注入的代码
        // Builds the fragment component from the app component and a module holding the host
        // activity, then injects this fragment's fields; the refresh listener relies on mPresenter
        // being ready before initData starts its first autoRefresh.
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_promotion, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        Bundle bundle = getArguments();
        // An empty bundle is treated like no bundle, so menuId keeps its default of 0.
        if (bundle != null && bundle.size() > 0) {
            menuId = bundle.getInt("menuId");
        }
        // The cast only succeeds when the app's Application class is SnapShowApplication; it also
        // needs the fragment to be attached so getActivity is not null.
        application = (SnapShowApplication) activity.getApplication();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new GoodsItemAdapter(context);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnGoodsItemClickListener(new GoodsItemAdapter.OnGoodsItemClickListener() {
            @Override
            public void onGoodsItemClick(GoodsItem purchase) {
                // A null item is ignored rather than routed with no id.
                if (purchase == null) {
                    return;
                }
                // A tap that ClickThrottle reports as too fast for its 500 ms window is dropped,
                // which stops double taps from opening the shop twice.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Routes to "/app/shop" in group "app" through ARouter, passing the item's id as
                // the int extra "goodsid".
                ARouter.getInstance().build("/app/shop", "app")
                        .withInt("goodsid", purchase.getId())
                        .navigation();
            }
        });

        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
        // With load-more off and the listener below passing true, the presenter is only asked for
        // refreshes, so onCategoryList is reached here with isRefresh true.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.loadGoodsPromotion(application, menuId, true);
            }
        });

        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Offline taps only toast and leave the placeholder showing; no request is
                // started.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // The placeholder is hidden before the reload and shown again by onCategoryList if
                // the new result is missing or empty.
                network_unavailable_layout.setVisibility(View.GONE);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }
        });

        // autoRefresh shows the header and fires the onRefresh listener above, which makes the
        // first request for this menu.
        smartRefreshLayout.autoRefresh(); //触发自动刷新
    }

    /**
     * 退出应用的事件
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(true, TAG, "onAppExitEvent ：");
        // The view fields are nulled on unbind, so an event arriving after the view is gone must
        // not touch them.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh(); //触发自动刷新
        }
    }

    /**
     * 购买商品的事件
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onGoodsPurchaseEvent(GoodsPurchaseEvent event) {
        Logger2.log(true, TAG, "onGoodsPurchaseEvent GoodsPurchaseEvent：" + event.getGoodsTag());
        // Purchases tagged with any other goods tag do not reload this list.
        if ("goods_promotion".equals(event.getGoodsTag()) || "goods_category".equals(event.getGoodsTag())) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh(); //触发自动刷新
            }
        }
    }

    /**
     * 用户Token发生变化的事件
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log(true, TAG, "onUserTokenEvent 用户Token发生变化 userType：" + event.getUserType());
        // Only a token change for user type 1 reloads the list; other user types are just logged.
        if (event.getUserType() == 1) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh(); //触发自动刷新
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onRetry(Object message) {
        // The message is not read; a retry is simply a fresh pull-to-refresh.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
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

    /**
     * goodsCount holds the adapter's last item id after each non-null result; menuTag is handed to
     * the adapter with every replace or append.
     */
    int goodsCount = 0;
    int menuTag = 10015;

    @Override
    public void onCategoryList(boolean isRefresh, List<GoodsCategory> categories) {
        // The refresh or load-more state is closed first, even when categories is null, so the
        // spinner stops on failure too.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // A null list means the load failed or the device was offline; an empty list still
        // replaces the adapter data with nothing.
        if (categories != null) {
            List<GoodsItem> goodsItemList = new ArrayList<>();
            // Goods are flattened in category order; a category whose goods list is null adds
            // nothing and does not stop the loop.
            for (GoodsCategory category : categories) {
                if (category.getGoods_list() != null) {
                    goodsItemList.addAll(category.getGoods_list());
                }
            }
            if (isRefresh) {
                smartRefreshLayout.finishRefresh();
                goodsAdapter.replaceData(goodsItemList, menuTag);
            } else {
                smartRefreshLayout.finishLoadMore();
                goodsAdapter.appendData(goodsItemList, menuTag);
            }
            goodsCount = goodsAdapter.getLastItemId();
        }

        // Example: a refresh with null shows the offline image and text; a refresh with an empty
        // list shows the empty-data image and text; a refresh with two categories hides the
        // layout, even if both have no goods.
        network_unavailable_image.setBackgroundResource((isRefresh && categories == null) ? R.mipmap.image_unavailable_network : R.mipmap.image_cat_sleep_normal);
        network_unavailable_text.setText((isRefresh && categories == null) ? R.string.notice_network_unavailable : R.string.notice_empty_data);
        network_unavailable_layout.setVisibility((isRefresh && categories != null && categories.size() > 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSettings(String message) {
    }

    /**
     * The id is stored under "menuId", the same key initData reads back.
     */
    public static GoodsPromotionFragment newInstance(int menuId) {
        GoodsPromotionFragment fragment = new GoodsPromotionFragment();
        Bundle args = new Bundle();
        args.putInt("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

}
