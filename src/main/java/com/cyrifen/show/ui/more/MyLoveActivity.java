/*
 * Shows the signed-in user's liked videos in a three-column grid with pull-to-refresh and
 * load-more paging. initData wires the refresh layout's callbacks to
 * MyLovePresenter.loadMyLoveData, passing the cursor lastId and the page size limit. The presenter
 * answers through onAvailableNetwork, onLoveSuccess and onLoveFail, which close the matching
 * refresh or load-more animation and update the adapter. lastId is state shared by all load paths:
 * it is reset to 0 for a first page and, after each response, set from the adapter's last video id
 * so the next load-more continues from there. An EmptyStub bus event reloads from the start, and
 * an AppExitEvent closes the screen.
 */
package com.cyrifen.show.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.square.EmptyStub;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.common.widget.recyclerview.SpanSizeLookup;
import com.cyrifen.show.widget.recycler.HeaderFooterAdapter;
import com.cyrifen.common.widget.recyclerview.RecyclerFooter;
import com.cyrifen.show.widget.recycler.RecyclerUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 *
 * 我的喜欢
 *
 */
@Route(path = "/app/MyLoveActivity")
public class MyLoveActivity extends BaseActivity<MyLovePresenter> implements ViewContracts.LoveView {
    @Inject DataManager dataManager;

    @BindView(R.id.toolBar_title) TextView toolBar_title; //顶部条-标题
    @BindView(R.id.network_unavailable_layout) LinearLayout network_unavailable_layout; //网络不可用布局
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.data_none_layout) LinearLayout data_none_layout;
    @BindView(R.id.data_none_image) ImageView data_none_image;
    @BindView(R.id.data_none_text) TextView data_none_text;
    @BindView(R.id.data_describe_text) TextView data_describe_text;

    private Context context;
    private Activity activity;

    VideoListAdapter videoAdapter;
    HeaderFooterAdapter adapter;
    SnapShowApplication application;
    RecyclerFooter footer;    //列表底部

    /**
     * Cursor sent to the server as lastid. A value of 0 requests the first page; after each
     * onLoveSuccess it is replaced by the id of the last video held by the adapter.
     */
    int lastId = 0;
    /**
     * Page size. A page shorter than this is treated as the end of the list, e.g. 12 items against
     * 15 disables load-more and attaches the end footer.
     */
    int limit = 15;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component with this activity in its module and injects this
        // activity's @Inject fields.
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectMyLoveActivity(this);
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
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showSettings(String s) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_love;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));

        context = this;
        activity = this;
        application = (SnapShowApplication) this.getApplication();

        toolBar_title.setText(getString(R.string.text_userinfo_my_love));
        // Created once here but attached to the list only when a page comes back short, to show
        // that nothing more remains.
        footer = new RecyclerFooter(this);
        footer.setFooterText(getString(R.string.notice_none_more));

        smartRefreshLayout.setRefreshHeader(new BaseHeader(this));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, so the cursor is dropped before
                // the call.
                lastId = 0;
                mPresenter.loadMyLoveData(application, true, lastId, limit);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the cursor saved by the previous onLoveSuccess.
                mPresenter.loadMyLoveData(application, false, lastId, limit);
            }
        });

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        videoAdapter = new VideoListAdapter(this);
        // The video adapter is wrapped so a footer row can be appended; the span lookup below
        // reads this wrapper, not videoAdapter.
        adapter = new HeaderFooterAdapter(videoAdapter);
        recyclerView.setAdapter(adapter);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The lookup is given the wrapping adapter and the grid's span count of 3 to decide how
        // many columns each row takes.
        layoutManager.setSpanSizeLookup(new SpanSizeLookup((HeaderFooterAdapter) recyclerView.getAdapter(), layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);

        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(this)
                .setShowLastDivider(true)
                .setIncludeBottomEdge(true)
                .setSpacing(14, 14)
                .setDividerSize(10)
                .setHorizontalSize(10);
        recyclerView.addItemDecoration(new GridDividerDecoration(builder));

        videoAdapter.setOnItemClickListener(new VideoListAdapter.VideoItemClickListener() {
            @Override
            public void onItemClick(VideoItem item, ArrayList<VideoItem> videoItems) {
                // Taps are dropped for a null item, within 500 ms of the previous tap, or while
                // offline; the offline case also shows a toast.
                if (item == null) return;
                if (ClickThrottle.isFastClick(500)) return;
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // Opens the video route with mode 3, the tapped video's id and the full list
                // supplied by the adapter.
                ARouter.getInstance().build("/app/video", "app")
                        .withInt("into_mode", 3)
                        .withInt("videoid", item.getId())
                        .withParcelableArrayList("into_video_list", videoItems)
                        .navigation();
            }
        });
        // Starts the first load through onRefresh once the listener, adapter and layout manager
        // are all in place.
        smartRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.toolBar_back, R.id.network_unavailable_bttn})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.network_unavailable_bttn:
                if (ClickThrottle.isFastClick(1000)) return;
                // Hides the offline layout and plays only the refresh animation; because
                // autoRefreshAnimationOnly does not call onRefresh, the first page is requested
                // directly after 500 ms.
                network_unavailable_layout.setVisibility(View.GONE);
                smartRefreshLayout.autoRefreshAnimationOnly();
                network_unavailable_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastId = 0;
                        mPresenter.loadMyLoveData(application, true, lastId, limit);
                    }
                }, 500);
                break;
            case R.id.toolBar_back:
                finish();
                break;
        }
    }

    /**
     * The offline layout follows availability. When offline, only the refresh-side or the
     * load-more-side call is made, chosen by isRefresh.
     */
    @Override
    public void onAvailableNetwork(boolean available, boolean isRefresh) {
        network_unavailable_layout.setVisibility(available ? View.GONE : View.VISIBLE);
        // When the network is up the spinner keeps running; onLoveSuccess or onLoveFail closes it
        // once the request returns.
        if(available) return;
        if(isRefresh){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoveSuccess(boolean isRefresh, int lastId, List<VideoItem> videoItems) {
        if(isRefresh){
            smartRefreshLayout.finishRefresh();
            if(videoItems != null){
                // The empty-state layout changes only when the reported lastId is 0, that is, a
                // first-page refresh; an empty first page shows it and a non-empty one hides it.
                if(lastId == 0) data_none_layout.setVisibility(videoItems.size() > 0 ? View.GONE : View.VISIBLE);
                // Load-more stays enabled only while pages come back full, e.g. 15 items with
                // limit 15.
                smartRefreshLayout.setEnableLoadMore(videoItems.size() >= limit);
                videoAdapter.replaceVideos(videoItems);
            }
        }else{
            smartRefreshLayout.finishLoadMore();
            if(videoItems != null){
                smartRefreshLayout.setEnableLoadMore(videoItems.size() >= limit);
                videoAdapter.addVideos(videoItems);
            }
        }
        //是否全部加载完毕
        if(videoItems != null && videoItems.size() < limit){
            // The end-of-list footer is attached for any short page, whether from a refresh or a
            // load-more.
            RecyclerUtil.setFooterView(recyclerView, footer);
        }
        // Runs after every response, even one with null data, so the cursor always matches the
        // last video actually shown.
        this.lastId = videoAdapter.getLastVideoId();

    }

    @Override
    public void onLoveFail(boolean isRefresh) {
        // A failed call only closes the active animation; the list, the cursor and the load-more
        // setting stay as they were.
        if(isRefresh){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoFavoriteEvent(EmptyStub event) {
        Logger2.log(TAG + "onVideoFavoriteEvent VideoFavoriteEvent：");
        // Any EmptyStub event on the bus restarts the list from the first page.
        lastId = 0;
        mPresenter.loadMyLoveData(application, true, lastId, limit);
    }

}
