/*
 * Shows the videos returned for the user's token in a three-column grid, with pull-to-refresh,
 * page-by-page loading and deletion. The activity asks MyWorksPresenter for pages, and the
 * presenter answers through the WorksView methods below. lastId is the paging cursor both sides
 * use: it is reset to 0 for a first page and moved to the last shown video's id after each
 * successful reply. Manage mode marks every tile selected, so a tap opens the manage chooser and
 * then the confirm dialog instead of the video screen. Refresh, load more and retry all leave
 * manage mode first.
 */
package com.cyrifen.show.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.widget.ActivityGuard;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.ConfirmDialog;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.square.EmptyStub;
import com.cyrifen.show.ui.view.ManageChooser;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.common.widget.recyclerview.SpanSizeLookup;
import com.cyrifen.show.widget.recycler.HeaderFooterAdapter;
import com.cyrifen.common.widget.recyclerview.RecyclerFooter;
import com.cyrifen.show.widget.recycler.RecyclerUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/MyWorksActivity")
public class MyWorksActivity extends BaseActivity<MyWorksPresenter> implements ViewContracts.WorksView {
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    @BindView(R.id.toolBar_right_text)
    TextView toolBar_right_text;

    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.data_none_layout)
    LinearLayout data_none_layout;
    @BindView(R.id.data_none_image)
    ImageView data_none_image;
    @BindView(R.id.data_none_text)
    TextView  data_none_text;
    @BindView(R.id.data_describe_text)
    TextView  data_describe_text;

    /**
     * Supplies the user token that the presenter sends with every request.
     */
    SnapShowApplication application;
    /**
     * The RecyclerView shows this wrapper, which wraps worksAdapter; the span lookup is built from
     * it.
     */
    HeaderFooterAdapter wrapperAdapter;
    VideoListAdapter worksAdapter;
    /**
     * Carries the notice_none_more text and is appended under the grid once a reply holds fewer
     * than pageLimit videos.
     */
    RecyclerFooter footer;
    LoadingDialog  loadDialog;
    /**
     * backHandler, manageChooser and confirmDialog are read by ItemClickListener and
     * ManageListener, so they must exist before the first tap; initData creates them before
     * anything else.
     */
    ActivityGuard backHandler;
    ManageChooser manageChooser;
    ConfirmDialog confirmDialog;

    Context context;
    private Activity activity;
    /**
     * Each request asks for pageLimit videos after lastId; a lastId of 0 asks for the first page.
     */
    int  pageLimit = 15;
    int  lastId = 0;
    @Inject
    DataManager helper;

    /**
     * The right toolbar text's selected state is the manage-mode flag. click reads it to toggle,
     * and this method keeps the label, the tile selection and the flag in step. Turning the mode
     * on selects every tile, and that is what routes taps to the manage chooser.
     */
    private void setManageMode(boolean manageMode) {
        toolBar_right_text.setText(getString(manageMode ? R.string.menu_cancel : R.string.menu_manager));
        worksAdapter.setAllSelected(manageMode);
        toolBar_right_text.setSelected(manageMode);
    }

    @OnClick({R.id.toolBar_back,R.id.toolBar_right_text,R.id.network_unavailable_bttn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.toolBar_right_text:
                // Drops a second tap that comes within 500 ms.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // With no videos there is nothing to manage, so the toggle is ignored.
                if (worksAdapter.getVideos().size() > 0) {
                    setManageMode(!toolBar_right_text.isSelected());
                }
                break;
            case R.id.network_unavailable_bttn:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                network_unavailable_layout.setVisibility(View.GONE);
                // Only the refresh animation plays here. The reload itself is posted 500 ms later
                // and restarts from the first page outside manage mode.
                smartRefreshLayout.autoRefreshAnimationOnly();
                network_unavailable_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setManageMode(false);
                        lastId = 0;
                        mPresenter.loadMyWorks(application, true, lastId,pageLimit);
                    }
                },500);
                break;
        }
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_works;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        context = this;
        activity = this;
        application = (SnapShowApplication)getApplication();
        loadDialog = new LoadingDialog(this);
        // The guard is keyed by this class name and given the container layout; onBackPressed asks
        // it with the same key.
        backHandler = new ActivityGuard(MyWorksActivity.class.getName(),(RelativeLayout)findViewById(R.id.container_layout));
        manageChooser = new ManageChooser(this);
        confirmDialog = new ConfirmDialog(this);

        toolBar_title.setText(getString(R.string.text_userinfo_my_works));
        data_describe_text.setText(getString(R.string.notice_creat_part_video));
        toolBar_right_text.setText(getString(R.string.menu_manager));
        toolBar_right_text.setTextColor(getResources().getColor(R.color.black));

        footer = new RecyclerFooter(this);
        footer.setFooterText(getString(R.string.notice_none_more));
        smartRefreshLayout.setRefreshHeader((RefreshHeader)new BaseHeader(MyWorksActivity.this));
        smartRefreshLayout.setRefreshFooter((RefreshFooter)new BaseFooter(MyWorksActivity.this));
        // Both callbacks leave manage mode first, so no stale selection survives a list change.
        // Refresh resets the cursor to 0, and load more continues from the current lastId.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                setManageMode(false);
                mPresenter.loadMyWorks(application ,false, lastId,pageLimit);
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                setManageMode(false);
                lastId = 0;
                mPresenter.loadMyWorks(application,true, lastId,pageLimit);
            }
        });

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        worksAdapter = new VideoListAdapter(this);
        wrapperAdapter = new HeaderFooterAdapter(worksAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        // The grid has three columns, and the span lookup gets the wrapper adapter and the same
        // span count so its sizing follows that grid.
        GridLayoutManager  gridManager = new GridLayoutManager(this,3);
        gridManager.setSpanSizeLookup(new SpanSizeLookup((HeaderFooterAdapter)
                recyclerView.getAdapter(),gridManager.getSpanCount()));
        recyclerView.setLayoutManager(gridManager);
        GridDividerDecoration.Builder builder =
                new GridDividerDecoration.Builder(this).setShowLastDivider(true)
                        .setIncludeBottomEdge(true).setSpacing(14,14).setDividerSize(10).setHorizontalSize(10);
        recyclerView.addItemDecoration(new GridDividerDecoration(builder));
        // Taps go to ItemClickListener, which opens the manage chooser for selected tiles and the
        // video screen for the others.
        worksAdapter.setOnItemClickListener(new ItemClickListener(this));
        // Starts the first load through onRefresh, so it comes last, after the adapter and the
        // listeners exist.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Left empty: this screen navigates through the router in ItemClickListener and closes itself
     * with finish.
     */
    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Closes this screen whenever an AppExitEvent is posted; the event is delivered on the main
     * thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG+ "onAppExitEvent ：");
        finish();
    }

    /**
     * Any posted EmptyStub reloads the first page, leaving manage mode and resetting the cursor,
     * so the grid shows the server's current list.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoFavoriteEvent(EmptyStub emptyStub) {
        Logger2.log(TAG+ "onVideoFavoriteEvent VideoFavoriteEvent：");
        setManageMode(false);
        lastId = 0;
        mPresenter.loadMyWorks(application,true, lastId,pageLimit);
    }

    /**
     * Called before each page request. When offline, the banner is shown and the running refresh
     * or load-more spinner is ended here, because no request will follow. When online, the spinner
     * is left for the reply to end.
     */
    @Override
    public void onAvailableNetwork(boolean available, boolean isRefresh) {
        network_unavailable_layout.setVisibility(available ? View.GONE : View.VISIBLE);
        if (available) {
            return;
        }
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Only stops the spinner that started the request; the list and lastId stay as they were.
     */
    @Override
    public void onWorksFail(boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onWorksSuccess(boolean isRefresh,int fromId, List<VideoItem> videos) {
         if (isRefresh) {
             smartRefreshLayout.finishRefresh();
             // Load more stays on only after a full page. With pageLimit 15, a reply of 15 videos
             // enables it, a reply of 9 disables it, and a null reply disables it too.
             smartRefreshLayout.setEnableLoadMore(videos != null && videos.size() >= pageLimit);
             // fromId is the cursor the request was sent with, so 0 marks a first-page reply. An
             // empty list hides the manage button and shows the empty layout. A null list keeps
             // the button visible and the empty layout hidden, because both tests need a non-null
             // list.
             if (fromId == 0) {
                 toolBar_right_text.setVisibility(videos != null && videos.size() <= 0 ? View.GONE : View.VISIBLE);
                 data_none_layout.setVisibility(videos != null && videos.size() <= 0 ? View.VISIBLE : View.GONE);
             }
             if (videos != null) {worksAdapter.replaceVideos(videos);}
         }else {
             smartRefreshLayout.finishLoadMore();
             smartRefreshLayout.setEnableLoadMore(videos != null && videos.size() >= pageLimit);
             if (videos != null) {worksAdapter.addVideos(videos);}
         }
         // A short page means the end was reached, so the footer is appended; a null reply adds no
         // footer.
         if (videos != null && videos.size() < pageLimit) {
             RecyclerUtil.addFooter(recyclerView, footer);
         }
         // lastId is taken from the adapter, not from the reply, so a null reply leaves it at the
         // last video already shown.
         lastId = worksAdapter.getLastVideoId();
    }


    /**
     * The presenter for this package's listeners (mPresenter is protected in the base class).
     */
    MyWorksPresenter presenter() {
        return mPresenter;
    }

    /**
     * Removes the tile and tells other subscribers through VideoModifyEvent(false). When the last
     * video is gone, it switches to the empty state and leaves manage mode; otherwise manage mode
     * stays on.
     */
    @Override
    public void onDelSuccess(VideoItem videoItem) {
        worksAdapter.removeVideo(videoItem);
        ToastUtil2.showShort(this ,getString(R.string.toast_video_delete_success));
        EventBus.getDefault().post(new VideoModifyEvent(false));
        if (worksAdapter.getVideos().size() <= 0) {
            toolBar_right_text.setVisibility(View.GONE);
            data_none_layout.setVisibility(View.VISIBLE);
            setManageMode(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when the guard allows it for this class's key.
        if (backHandler.canGoBack(MyWorksActivity.class.getName())) {
            super.onBackPressed();
        }
    }

    /**
     * The delete spinner is shown through getLoadDialog instead, so these view hooks do nothing.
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
    public void showSettings(String settings) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder().appComponent(appComponent)
                .activityModule(new ActivityModule(this)).build().injectMyWorksActivity(this);
    }
}
