/*
 * Shows one idol's videos in a single-column list with pull-to-refresh and cursor paging. initData
 * wires refresh and load-more to SpaceListPresenter.loadVideos. The presenter answers through
 * onVideoList with data, or through onVideoListEnd to just stop the spinner. The lastId field
 * carries the cursor between pages: a refresh resets it to 0, and each data answer takes it from
 * the adapter's last item. Item clicks open the video route through ARouter, and a video-change
 * event reloads the list.
 */
package com.cyrifen.show.ui.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SpaceListFragment extends BaseFragment<SpaceListPresenter> implements ViewContracts.VideoListView {

    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication application;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    SpaceListAdapter adapter;

    /**
     * Cursor for the next page, where 0 asks for the first; limit is the page size sent to the
     * server.
     */
    int lastId = 0;
    int limit = 15;
    int idolId = 0;

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        Bundle bundle = getArguments();
        // Without arguments, idolId stays 0.
        if (bundle != null && bundle.size() > 0) {
            this.idolId = bundle.getInt("idolId");
        }
        // The cast requires the host application to be a SnapShowApplication; the presenter reads
        // the user token from it.
        application = (SnapShowApplication) activity.getApplication();
        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(context));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always starts from the first page, which onVideoList uses to replace
                // the items.
                lastId = 0;
                mPresenter.loadVideos(application, idolId, true, lastId, limit);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.loadVideos( application,  idolId, false, lastId, limit);
            }
        });

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new SpaceListAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new SpaceListAdapter.ListVideoClickListener() {
            @Override
            public void onItemClick(VideoItem video, ArrayList<VideoItem> videos) {
                // Null items are ignored, and an offline device gets a toast instead of
                // navigation.
                if(video == null){
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // Opens the video route in mode 2 with the idol id, the clicked video's id and the
                // adapter's list, so the target screen receives the same items.
                ARouter.getInstance().build("/app/video", "app").withInt("into_mode", 2).withInt("idolid", idolId).withInt( "videoid", video.getId()).withParcelableArrayList("into_video_list", videos).navigation();
            }
        });
        // Triggers onRefresh, so the first page loads with the header animation and a reset
        // cursor.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onVideoList(boolean isRefresh, int lastid, List<VideoItem> videoList) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (videoList != null) {
                adapter.replaceItems(videoList);
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            if (videoList != null) {
                adapter.appendItems(videoList);
            }
        }
        // The cursor is read back from the adapter, so it matches the last shown item even after a
        // null page.
        lastId = adapter.getLastItemId();
    }

    @Override
    public void onVideoListEnd(boolean isRefresh) {
        if(isRefresh){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent event) {
        Logger2.log("!!! SpaceGridFragment  onVideoModifyEvent VideoModifyEvent：");
        // Skipped once the view binding has cleared the layout.
        if(smartRefreshLayout != null)smartRefreshLayout.autoRefresh();
    }

    /**
     * The idol id travels in the arguments under "idolId", where initData reads it.
     */
    public static SpaceListFragment newInstance(int idolid) {
        SpaceListFragment fragment = new SpaceListFragment();
        Bundle args = new Bundle();
        args.putInt("idolId", idolid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder()
        		.appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    /**
     * 创建View视图
     *
     * @param inflater           布局装载器
     * @param container          父视图容器
     * @param savedInstanceState 保存状态bundle
     * @return 返回view
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_idolspace_list, container, false);
    }

    @Override
    public void retryLoad(Object tag) {
        // Reloads through autoRefresh, so the refresh listener resets the cursor before loading.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * The remaining view callbacks have empty bodies, so calls to them do nothing.
     */
    @Override
    public void hideLoading() {}

    @Override
    public void killMyself() {}

    @Override
    public void launchActivity(Intent intent) {}

    @Override
    public void showLoading() {}

    @Override
    public void showMessage(String s) {}

    @Override
    public void showSettings(String s) {}

}
