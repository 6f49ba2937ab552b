/*
 * Shows a paged, pull-to-refresh list of lucky bags and lets a logged-in user buy one. Refresh and
 * load-more both ask the presenter for a page, passing the lastId cursor. The presenter answers
 * through onLuckyBagList, which fills the adapter, moves the cursor on, and on a refresh shows the
 * empty-state layout when no items came back. Tapping a bag checks the member permission, then
 * confirmPurchase compares the price with the cached balance and opens either a confirm dialog,
 * whose button asks the presenter to buy, or a recharge dialog. A finished purchase comes back
 * through onLuckyBagOpened, which stores the wallet and shows the prizes.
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
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.LuckyBag;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.LuckyDrawDialog;
import com.cyrifen.show.dialog.MenuDialog;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import javax.inject.Inject;

public class LuckyBagFragment extends BaseFragment<LuckyBagPresenter> implements ViewContracts.LuckyBagView{

    /**
     * Views are filled in by LuckyBagFragment_ViewBinding and set back to null on unbind, so
     * callbacks that can arrive late must null-check them.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * One layout serves both the no-network state and the empty-list state; onLuckyBagList swaps
     * its image and text whenever a refresh completes.
     */
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_image)
    ImageView network_unavailable_image;
    @BindView(R.id.network_unavailable_text)
    TextView network_unavailable_text;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    @Inject
    DataManager dataManager;

    /**
     * Cached in initData and null before it runs.
     */
    private Activity activity=null;
    private Context context=null;

    /**
     * Read from the "menuId" argument; stays 0 when the fragment has no arguments.
     */
    private int menuId = 0;

    /**
     * Cast from the activity in initData; it supplies the user token and wallet updates and is
     * handed to every presenter call.
     */
    private SnapShowApplication application;

    private LuckyBagAdapter adapter;
    /**
     * Both dialogs are kept in fields so their own buttons can dismiss them and onDestroy can
     * close whichever is still showing.
     */
    private MenuDialog purchaseDialog;
    private LuckyDrawDialog resultDialog;

    /**
     * Paging cursor sent as lastid: reset to 0 on refresh and, after every page, taken from the
     * adapter's last item.
     */
    int lastId=0;
    /**
     * Page size sent as limit and also handed to the adapter with each page.
     */
    int pageLimit=15;

    /**
     * menuId goes into the argument bundle under the key initData reads back, so it survives the
     * fragment being re-created from its arguments.
     */
    public static LuckyBagFragment newInstance(int menuId) {
        LuckyBagFragment fragment = new LuckyBagFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("menuId", menuId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_luckybag, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        application= (SnapShowApplication) activity.getApplication();//获取全局实例

        Bundle bundle = getArguments();
        // A bundle without the key would also yield 0 from getInt.
        if (bundle != null && bundle.size() > 0) {
            menuId = bundle.getInt("menuId");
        }

        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(context));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout smartRefreshLayout) {
                // Refresh restarts from cursor 0 so the first page is fetched again and replaces
                // the list.
                lastId=0;
                mPresenter.loadLuckyBags(application,true,lastId,pageLimit);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout smartRefreshLayout) {
                // Load-more sends the cursor saved from the previous page, so pages continue where
                // the list ends.
                mPresenter.loadLuckyBags(application,false,lastId,pageLimit);
            }
        });

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter=new LuckyBagAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnLuckyBagClickListener(new LuckyBagAdapter.OnLuckyBagClickListener() {
            @Override
            public void onItemClick(LuckyBag luckyBag) {
                if(luckyBag==null)
                    return;
                // A second tap within 500 ms is dropped, so the dialog cannot open twice.
                if (ClickThrottle.isFastClick(500))
                    return;

                // The permission comes from the auth type in the stored token; without base_member
                // the user is sent to the login screen instead of the purchase dialog.
                boolean isLogin= AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()),
                        AppPermissions.base_member);
                if(isLogin) {
                    confirmPurchase(luckyBag);
                }else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }

            @Override
            public void onMoreClick(LuckyBag luckyBag) {
                if(luckyBag==null)
                    return;
                if (ClickThrottle.isFastClick(500))
                    return;

                // Viewing a bag's contents needs no login; only the bag id is passed on.
                ARouter.getInstance().build("/app/LuckyBagsActivity", "app")
                        .withString("title","福袋内容")
                        .withInt("id",luckyBag.getId()).navigation();
            }
        });

        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(500))
                    return;
                // Only with a network does the empty layout hide and a refresh start; offline, a
                // toast is shown and the layout stays.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    network_unavailable_layout.setVisibility(View.GONE);
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                }else{
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                }

            }
        });

        // autoRefresh fires onRefresh above, so the first load also starts at cursor 0.
        smartRefreshLayout.autoRefresh();//首次进入刷新


    }


    @Override
    public void onDestroy(){
        // Open dialogs are closed here so none outlives the fragment.
        if(purchaseDialog!=null){
            purchaseDialog.dismiss();
            purchaseDialog=null;
        }
        if(resultDialog!=null){
            resultDialog.dismiss();
            resultDialog=null;
        }

        super.onDestroy();
    }

    @Override
    public void onRetry(Object msg){
        // A retry reloads only when the list is still empty; views may already be null after
        // unbind.
        if (smartRefreshLayout != null&&adapter!=null) {
            if(adapter.getData().size()<=0) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onLuckyBagList(boolean isRefresh, List<LuckyBag> luckyBagList) {
        // luckyBagList is null when the presenter reports a failure. Each branch first stops its
        // own animation, then replaces or appends.
        if(isRefresh){
            smartRefreshLayout.finishRefresh();
            adapter.replaceData(luckyBagList,pageLimit);
        }else{
            smartRefreshLayout.finishLoadMore();
            adapter.appendData(luckyBagList,pageLimit);
        }
        // Read after the merge, so an empty or null page leaves the cursor at the item already
        // shown last.
        lastId=adapter.getLastItemId();

        // Only a refresh decides the empty state: a refresh with null or 0 items shows the layout,
        // 3 items hide it; a load-more with nothing leaves it as it was.
        if(isRefresh) {
            network_unavailable_image.setBackgroundResource(R.mipmap.image_cat_sleep_normal);
            network_unavailable_text.setText(R.string.notice_empty_data);
            network_unavailable_layout.setVisibility(luckyBagList != null && luckyBagList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onLuckyBagOpened(LuckyBag luckyBag,LuckyPayment luckyPayment) {
        if(luckyPayment==null)
            return;

        // The wallet returned by the purchase is stored on the application when present.
        if(luckyPayment.getWallet()!=null&&application!=null)
            application.updateUserMoneyCoin(luckyPayment.getWallet().getMoney(),
                    luckyPayment.getWallet().getCoin());

        // The non-cancelable prize dialog opens only when at least one prize came back; an empty
        // prize list shows nothing.
        if(luckyPayment.getPrize()!=null&&luckyPayment.getPrize().size()>0) {
            LuckyDrawDialog.LuckyDrawDialogBuilder builder = new LuckyDrawDialog.LuckyDrawDialogBuilder(context);
            builder.setTitle(getString(R.string.dialog_goods_purchased));
            builder.setPrizes(luckyPayment.getPrize());
            builder.setCancelable(false);
            resultDialog = builder.show();

        }

    }
    /**
     * A pay_mode of "money" selects the money price and balance; any other value uses coin.
     * Example: coin price 50 with coin balance "50" gives 50 <= 50, so the confirm dialog opens; a
     * price of 60 opens the recharge dialog.
     */
    private void confirmPurchase(LuckyBag luckyBag){
        UserData userInfo=AppUtils.getUserData(application.getUserToken());
        long balance=NumberUtils.parseLong("money".equals(luckyBag.getPay_mode())
                ?userInfo.getMoney():userInfo.getCoin());

        boolean payComplete="money".equals(luckyBag.getPay_mode())
                ?luckyBag.getMoney()<=balance:luckyBag.getCoin()<=balance;
        if(payComplete){//弹出确定购买信息
            MenuDialog.Builder builder = new MenuDialog.Builder(context);
            builder.setTopImage(R.mipmap.image_cat_walk);
            builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            // The message holds the price with its currency suffix and the bag title.
            builder.setContent(context.getString(R.string.dialog_goods_buy,
                    "money".equals(luckyBag.getPay_mode())?
                            luckyBag.getMoney()+"钻石":luckyBag.getCoin()+"金币",
                    luckyBag.getTitle()));
            builder.setCancelable(false);
            builder.setRightButton(context.getString(R.string.menu_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request; the presenter then shows its own
                    // loading view.
                    if (purchaseDialog != null)
                        purchaseDialog.dismiss();
                    mPresenter.purchaseLuckyBag(application,luckyBag);
                }
            });
            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (purchaseDialog != null)
                        purchaseDialog.dismiss();
                }
            });
            purchaseDialog=builder.show();

        }else{//弹出充值信息
            MenuDialog.Builder builder = new MenuDialog.Builder(context);
            builder.setTopImage(R.mipmap.image_cat_walk);
            builder.setTitle(getString(R.string.dialog_goods_purchased));
            // Same message as the confirm dialog, followed by the low-balance notice for the
            // matching currency.
            builder.setContent(context.getString(R.string.dialog_goods_buy,
                    "money".equals(luckyBag.getPay_mode())?
                            luckyBag.getMoney()+"钻石":luckyBag.getCoin()+"金币",
                    luckyBag.getTitle())+"，"+
                    context.getString("money".equals(luckyBag.getPay_mode())?
                            R.string.dialog_diamond_low:
                            R.string.dialog_gold_low));
            builder.setCancelable(false);
            builder.setRightButton(context.getString(R.string.menu_recharge), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (purchaseDialog != null)
                        purchaseDialog.dismiss();
                    // Recharge opens its own screen; nothing is bought here.
                    ARouter.getInstance().build("/app/rmbgift").navigation();
                }
            });
            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (purchaseDialog != null)
                        purchaseDialog.dismiss();
                }
            });
            purchaseDialog=builder.show();
        }
    }

    /**
     * getLoadLayout gives the presenter the view it shows and hides around a purchase.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    /**
     * These view callbacks do nothing here; purchase loading is driven through getLoadLayout
     * instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {}

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showSettings(String msg) {

    }
}
