/*
 * Lists store goods in a pull-to-refresh RecyclerView and lets the user buy one. Every reload goes
 * through the refresh layout's listener to GoodsOtherPresenter.loadStoreData, whose answer comes
 * back in onStoreData. Tapping an unpurchased item checks login, then compares the price with the
 * user's money and shows either a confirm dialog or a recharge prompt. A confirmed purchase calls
 * GoodsOtherPresenter.purchaseItem; its success arrives in onStoreItem, which saves the new money
 * and reloads. Event-bus events, the offline button and onRetry reload through autoRefresh as
 * well.
 */
package com.cyrifen.show.ui.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.dialog.MenuSelectDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.StoreData;
import com.cyrifen.show.model.entity.StoreItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GoodsOtherFragment extends BaseFragment<GoodsOtherPresenter> implements ViewContracts.StoreView {

    /**
     * Captured in initData and used later by the listeners and dialogs, so the code that uses them
     * depends on initData having run first.
     */
    private Activity activity = null;
    private Context context = null;

    @Inject
    DataManager dataManager;
    private SnapShowApplication application;
    /**
     * Read from the "menuId" argument that newInstance writes; it stays 0 when the fragment has no
     * arguments.
     */
    private int menuId = 0;
    /**
     * The purchase or recharge dialog shown most recently; its button handlers and onDestroy
     * dismiss it through this field.
     */
    private MenuSelectDialog dialog;
    private GoodsOtherAdapter adapter;
    /**
     * Created in initData; the presenter shows and hides it around a purchase request through
     * getLoadDialog, which returns null before initData.
     */
    private LoadingDialog loadDialog;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;

    @Override
    public LoadingDialog getLoadDialog() { return loadDialog; }
    @Override
    public View getScrollableView() { return recyclerView; }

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
    public void showSettings(String status) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Runs after the views are bound, since it uses them at once; autoRefresh is called last so
     * the refresh listener is already in place when the first load starts.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        Bundle arguments = getArguments();
        // The empty-bundle check leaves menuId at 0 rather than reading a key that is absent.
        if(arguments != null && arguments.size() > 0) {
            menuId = arguments.getInt("menuId");
        }

        // The cast throws ClassCastException if the host application is not a SnapShowApplication;
        // the user token and money are read from it.
        application = (SnapShowApplication) activity.getApplication();
        loadDialog = new LoadingDialog(context);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsOtherAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GoodsOtherAdapter.OnStoreItemClickListener() {
            @Override
            public void onStoreItemClick(StoreItem item) {
                if (item == null) { return ; }

                //500毫秒内的重复点击无效
                if (ClickThrottle.isFastClick(500)) {
                    return ;
                }

                // A purchased item does nothing when tapped.
                if( item.isPurchased() ){
                    return ;
                }

                // The auth type is taken from the current user token and checked for the
                // base_member permission; without it the tap opens the login screen instead of a
                // dialog.
                boolean isLogin = AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member);
                if(isLogin) {
                    showPurchaseDialog(item);
                }else{
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }

            }
        });

        //自定义头部布局
        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));

        // Each load replaces the whole list, so there are no further pages to load.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // When the view is attached, each path in loadStoreData ends in onStoreData, which
                // stops this refresh.
                mPresenter.loadStoreData(application);
            }
        });

        //防断网
        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                // While still offline, the placeholder stays and only a toast is shown; once
                // online, it is hidden and the reload goes through the refresh listener.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                } else {
                    network_unavailable_layout.setVisibility(View.GONE);
                    if (smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
                }
            }
        });

        // First load of the list.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void injectDependencies(AppComponent appComponent) {
        // Builds the fragment's component with a FragmentModule for the host activity and injects
        // the @Inject fields such as dataManager.
        FragmentComponentImpl.builder().appComponent(appComponent).fragmentModule(new FragmentModule(getActivity())).build().inject(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread, which the refresh layout needs.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        Logger2.log(true,TAG,"onAppExitEvent ：");
        if(smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent userTokenEvent) {
        Logger2.log(true,TAG,"onUserTokenEvent 用户Token发生变化 userType：" + userTokenEvent.getUserType());

        // Only a change to user type 1 reloads the list; every other type is logged and ignored.
        if(userTokenEvent.getUserType() == 1) {
            if (smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.log(true,TAG,"onDestroyView ");
    }

    @Override
    public void onDestroy() {

        // Dismisses a purchase dialog still showing before the fragment goes away, and drops the
        // reference.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
        Logger2.log(true,TAG,"onDestroy ");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_goods_other, container,false);
    }

    /**
     * Stores menId under the same "menuId" key that initData reads back.
     */
    public static GoodsOtherFragment newInstance(int menId) {
        GoodsOtherFragment fragment = new GoodsOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("menuId", menId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRetry(Object data) {
        if(smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.log(true,TAG,"onStart ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log(true,TAG,"onResume ");
    }

    /**
     * Picks the dialog by comparing the price with the user's money, so an equal amount still
     * allows the purchase. For example, with price 100 the recharge prompt opens when money is
     * "80" and the confirm dialog opens when money is "100".
     */
    private void showPurchaseDialog(final StoreItem item) {

        UserData userData = AppUtils.getUserData(application.getUserToken());
        if(item.getPrice()>NumberUtils.parseLong(userData.getMoney())) {

            MenuSelectDialog.MenuSelectBuilder builder = new MenuSelectDialog.MenuSelectBuilder(context);
            builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            // Same purchase text as the confirm dialog, followed by a low-balance line.
            builder.setMessage(context.getString(R.string.dialog_goods_buy, item.getPrice() + "钻石", item.getName()) + "，" + context.getString(R.string.dialog_diamond_low));
            builder.setCancelable(false);
            builder.setRightButton(context.getString(R.string.menu_recharge), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    ARouter.getInstance().build("/app/rmbgift").navigation();
                }

            });

            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                }
            });
            // The handlers read the field when clicked, so saving the new dialog here lets them
            // dismiss it.
            dialog = builder.show();

        } else {
            MenuSelectDialog.MenuSelectBuilder builder = new MenuSelectDialog.MenuSelectBuilder(context);
            builder.setTitle(context.getString(R.string.dialog_goods_purchased));
            builder.setMessage(context.getString(R.string.dialog_goods_buy, item.getPrice() + "钻石", item.getName()));
            builder.setCancelable(false);
            builder.setRightButton(context.getString(R.string.menu_confirm), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(dialog != null)dialog.dismiss();
                    // The presenter then shows the loading dialog and sends the purchase.
                    mPresenter.purchaseItem(application, item);
                }

            });

            builder.setLeftButton(context.getString(R.string.menu_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null)dialog.dismiss();
                }
            });
            dialog = builder.show();
        }
    }

    @Override
    public void onStoreItem(StoreItem storeItem, String newMoney) {
        if(application != null)  application.updateUserMoney(newMoney);
        ToastUtils.showToastShortRes(context, R.string.toast_buy_success);
        if(smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onStoreData(StoreData storeData) {
        // Called first so the refresh stops even when storeData is null.
        smartRefreshLayout.finishRefresh();
        // Only the ad item is shown, and only when its id is positive, so the list holds at most
        // one entry; otherwise the adapter keeps its earlier items.
        if (storeData != null && storeData.getAd() != null && storeData.getAd().getId() > 0) {
            List<StoreItem> list = new ArrayList<>();
            list.add(storeData.getAd());
            application.updateUserMoney(storeData.getGold());
            adapter.refreshData(list, 15);
        }
        if(network_unavailable_layout != null && adapter != null) {
            // The offline placeholder shows only when the adapter is empty. A failed reload after
            // a successful one keeps the old list and leaves the placeholder hidden.
            network_unavailable_layout.setVisibility(adapter.getStoreItems().size() > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
