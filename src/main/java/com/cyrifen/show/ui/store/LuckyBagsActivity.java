/*
 * Shows a shop's lucky bags in a two-column grid with pull-to-refresh and load-more paging.
 * initData reads the shop id and title from the intent, builds the grid and starts an automatic
 * refresh. The refresh listeners call the presenter, which answers through onLuckyBags or
 * onNetworkUnAvailable. Paging uses a cursor: lastId is 0 for a refresh and after each answer is
 * read from the adapter's last item, so the next load-more continues from there. Event-bus
 * subscribers close the screen on app exit and reload it when the user token changes.
 */
package com.cyrifen.show.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.LuckyBags;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.common.widget.recyclerview.SpanSizeLookup;
import com.cyrifen.show.widget.recycler.HeaderFooterAdapter;
import com.cyrifen.common.widget.recyclerview.RecyclerFooter;
import com.cyrifen.show.widget.recycler.RecyclerUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

//幸运福袋
@Route(path = "/app/LuckyBagsActivity")
public class LuckyBagsActivity extends BaseActivity<LuckyBagsPresenter> implements ViewContracts.LuckyBagListView{
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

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
    @BindView(R.id.network_unavailable_image)
    ImageView network_unavailable_image;
    @BindView(R.id.network_unavailable_text)
    TextView network_unavailable_text;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    @Inject
    DataManager dataManager;
    private SnapShowApplication application;
    private Activity activity = null;
    private Context context = null;
    private LuckyBagsAdapter listAdapter;
    /**
     * The RecyclerView holds this wrapper so a footer row can be added, while data changes go to
     * listAdapter.
     */
    private HeaderFooterAdapter adapter;
    /**
     * Created only for a valid shop id, and attached once a page comes back shorter than pageSize.
     */
    private RecyclerFooter footer;

    /**
     * Shop id from the intent; a missing extra gives 0, and any value at or below 0 closes the
     * screen in initData.
     */
    private int bagsId = 0;
    /**
     * Paging cursor sent as lastid: 0 asks for the first page, otherwise it holds the id of the
     * last item already shown.
     */
    private int lastId = 0;
    /**
     * Used both as the per-request limit and as the threshold for deciding that nothing more is
     * left.
     */
    private int pageSize = 15;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lucky_bags;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));       //设置状态栏高度
        activity = this;
        context = this;
        application = (SnapShowApplication)getApplication();

        //店铺描述
        data_describe_text.setVisibility(View.GONE);

        String title = getIntent().getStringExtra("title");
        toolBar_title.setText(title);

        bagsId = getIntent().getIntExtra("id", 0);
        if(bagsId > 0) {
            //底部没有更多的提示
            footer = new RecyclerFooter(this);
            footer.setFooterText(getString(R.string.notice_none_more));
            footer.setFooterBottomView(0);

            listAdapter = new LuckyBagsAdapter(context);
            adapter = new HeaderFooterAdapter(listAdapter);
            mRecyclerView.setAdapter(adapter);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            // The span lookup reads the adapter back from the RecyclerView, so setAdapter must run
            // first or getAdapter() would return null here.
            manager.setSpanSizeLookup(new SpanSizeLookup((HeaderFooterAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
            mRecyclerView.setLayoutManager(manager);
            // Items get 15dp gaps between and around them, converted to pixels for this screen.
            GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(this)
                    .setIncludeTopEdge(true).setIncludeBottomEdge(true)
                    .setShowLastDivider(false)
                    .setSpacing(DensityUtils.dp2px(context, 15.0F), DensityUtils.dp2px(context, 15.0F));
            mRecyclerView.addItemDecoration(builder.build());


            smartRefreshLayout.setRefreshHeader(new BaseHeader(this));      //设置自定义的下拉刷新
            smartRefreshLayout.setRefreshFooter(new BaseFooter(this));    //设置自定义的上拉加载
            smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                // A refresh always restarts from cursor 0, so the result replaces the list.
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    //下拉刷新
                    lastId = 0;
                    mPresenter.loadLuckyBags(application, bagsId, true, lastId, pageSize);
                }
                // Load-more sends the cursor left by the previous onLuckyBags.
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    //上拉加载
                    mPresenter.loadLuckyBags(application,bagsId, false, lastId, pageSize);
                }
            });
            // This fires onRefresh above, so the first page loads through the same path as a
            // pull-down.
            smartRefreshLayout.autoRefresh();
        }
        else {
            finish();
        }
    }

    //监听应用退出、用户Token发生改变通知事件
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent){
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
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
        super.onDestroy();
    }

    @OnClick({R.id.toolBar_back, R.id.network_unavailable_bttn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                finish();
                break;

            // The offline panel is hidden first, and a first-page reload runs 500 ms later without
            // the refresh header. If the device is still offline, onNetworkUnAvailable shows the
            // panel again because the list is still empty.
            case R.id.network_unavailable_bttn:
                //重新尝试连接网络
                network_unavailable_layout.setVisibility(View.GONE);
                network_unavailable_layout.postDelayed(() -> {
                    lastId = 0;
                    mPresenter.loadLuckyBags(application, bagsId, true, lastId, pageSize);
                }, 500);
                break;

        }
    }



    /**
     * isRefresh picks replace or append and which spinner to stop; dataList is null when the
     * presenter hit an error.
     */
    @Override
    public void onLuckyBags(boolean isRefresh, List<LuckyBags> dataList) {
        if(isRefresh) {
            smartRefreshLayout.finishRefresh();
            listAdapter.replaceData(dataList, pageSize);
        }
        else {
            smartRefreshLayout.finishLoadMore();
            listAdapter.appendData(dataList, pageSize);
        }

        // With pageSize 15, a page of 9 items or an empty page attaches the "no more" footer, and
        // a full page of 15 does not. A null list skips this check.
        if(dataList != null && dataList.size() < pageSize) {
            //显示底部 没有更多了  的提示
            RecyclerUtil.setFooterView(mRecyclerView, footer);
        }

        // Read after the adapter changed, so the cursor reflects the whole list, not just this
        // page.
        lastId = listAdapter.getLastItemId();
        // The empty panel shows only for a refresh that returned null or no items; any load-more
        // result hides it.
        data_none_layout.setVisibility((isRefresh &&
                (dataList == null || (dataList != null && dataList.size()<=0))) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNetworkUnAvailable(boolean isRefresh) {
        if(isRefresh) smartRefreshLayout.finishRefresh();
        else smartRefreshLayout.finishLoadMore();
        // The panel appears only when nothing is listed yet; with items shown, a failed load just
        // stops the spinner.
        network_unavailable_layout.setVisibility((listAdapter != null && listAdapter.getData().size()>0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component on top of the app component and injects this activity's
        // @Inject fields.
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build().injectLuckyBagsActivity(this);
    }

    /**
     * These view-contract callbacks do nothing here; progress shows only through the refresh
     * header and footer.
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
    public void showSettings(String message) {
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(Intent intent) {
    }

    /**
     * 监听获取userToken事件通知
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent userTokenEvent){
        Logger2.log(TAG + "onUserTokenEvent 用户Token发生变化 userType：" + userTokenEvent.getUserType());
        // Only userType 1 triggers a reload. The null check covers events that arrive after
        // unbinding has cleared the view fields.
        if(userTokenEvent.getUserType() == 1) {
            if(smartRefreshLayout != null)
                smartRefreshLayout.autoRefresh();
        }
    }
}
