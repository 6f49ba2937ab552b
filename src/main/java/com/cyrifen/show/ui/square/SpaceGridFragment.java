/*
 * Shows one idol's videos in a two-column grid with pull-to-refresh and cursor paging. initData
 * wires refresh and load-more to SpaceGridPresenter.loadVideos, which answers through
 * onIdolVideoList, onIdolVideoEnd or onIdolProhibit. The lastId field is the cursor shared by
 * these paths: every first-page load resets it to 0, and each data answer sets it from the
 * adapter's last item. Event-bus subscribers reload or patch the list when the token, a purchase
 * or a video changes. Item clicks go to the static listener set by newInstance.
 */
package com.cyrifen.show.ui.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.model.event.VideoBoughtEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DensityUtils;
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

public class SpaceGridFragment extends BaseFragment<SpaceGridPresenter> implements ViewContracts.IdolVideoView {
    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication application;

    @Inject
    DataManager dataManager;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.footer_text)
    TextView footer_text;
    /**
     * videoAdapter owns the items and supplies the cursor; wrapperAdapter wraps it so that a
     * footer row can be added, and footer is that row.
     */
    SpaceGridAdapter videoAdapter;
    HeaderFooterAdapter wrapperAdapter;
    RecyclerFooter footer;

    /**
     * Cursor sent as lastid, where 0 asks for the first page. limit is the page size and also the
     * threshold that decides whether more pages may exist.
     */
    int lastId = 0;
    int limit = 15;
    /**
     * Idol whose videos are shown, read from the "idolId" argument; it stays 0 when no arguments
     * were given.
     */
    int idolId = 0;
    /**
     * This field is static, so it is shared by every instance and holds the listener from the
     * latest newInstance call.
     */
    static VideoSelectListener videoListener;

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        Bundle bundle = getArguments();
        // A missing or empty bundle leaves idolId at 0.
        if (bundle != null && bundle.size() > 0) {
            this.idolId = bundle.getInt("idolId");
        }

        // The cast requires the host application to be a SnapShowApplication; the presenter reads
        // the user token from it.
        application = (SnapShowApplication) activity.getApplication();
        footer = new RecyclerFooter(context);
        footer.setFooterText(getString(R.string.notice_please_newest_works));

        smartRefreshLayout.setRefreshHeader(new BaseHeader(context));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(context));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting the cursor makes a pull-down fetch the first page, which
                // onIdolVideoList then uses to replace the items rather than append to them.
                lastId = 0;
                mPresenter.loadVideos(application, idolId, true, lastId, limit);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Uses the cursor left by the previous answer, so each new page follows on from
                // the last shown item.
                mPresenter.loadVideos(application, idolId, false, lastId, limit);
            }
        });
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        videoAdapter = new SpaceGridAdapter(context);
        wrapperAdapter = new HeaderFooterAdapter(videoAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // The adapter is read back from the RecyclerView, so this must come after setAdapter. The
        // lookup sees the wrapper, whose positions include the footer row.
        layoutManager.setSpanSizeLookup(new SpanSizeLookup((HeaderFooterAdapter) recyclerView.getAdapter(), layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);

        // Sets 15 dp of spacing on both axes and at the bottom edge, converted to pixels for this
        // screen.
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context)
                .setShowLastDivider(true)
                .setIncludeBottomEdge(true)
                .setSpacing(DensityUtils.dp2px(context, 15.0F), DensityUtils.dp2px(context, 15.0F))
                .setVerticalWidth(DensityUtils.dp2px(context, 15.0F))
                .setHorizontalSize(DensityUtils.dp2px(context, 15.0F));
        recyclerView.addItemDecoration(new GridDividerDecoration(builder));


        videoAdapter.setListener(new SpaceGridAdapter.GridVideoClickListener() {
            @Override
            public void onItemClick(VideoItem video, ArrayList<VideoItem> videos) {
                // A click is ignored for a null item, or when the device is offline (with a
                // toast). Otherwise the idol id, the item and the adapter's list go to the shared
                // listener, if one is set.
                if (video == null) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                if (null != videoListener) {
                    videoListener.onVideoClick(idolId, video, videos);
                }
            }
        });
        // Starts the first load through the same onRefresh path, so the header animation shows and
        // lastId is reset.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onIdolVideoList(boolean isRefresh, int lastid, List<VideoItem> videoList) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            // A full page means more may follow. With limit 15, a page of 15 items enables
            // load-more and a page of 9 disables it.
            smartRefreshLayout.setEnableLoadMore(videoList != null && videoList.size() >= limit);
            if (videoList != null) {
                videoAdapter.replaceItems(videoList);
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(videoList != null && videoList.size() >= limit);
            if (videoList != null) {
                videoAdapter.appendItems(videoList);
            }
        }

        // The empty notice shows only while the adapter holds no items at all, whatever this
        // answer contained.
        footer_text.setVisibility(videoAdapter.getItems().size()>0? View.GONE:View.VISIBLE);
        if (videoAdapter.getItems().size()>0) {
            // A short page on a non-empty list adds the end-of-list footer; a null page does not.
            if (videoList != null && videoList.size() < limit) {
                RecyclerUtil.setFooterView(recyclerView, footer);
            }
        }
        // The cursor comes from the adapter, not from the answer, so a null or empty page leaves
        // it at the current last item.
        lastId = videoAdapter.getLastItemId();
    }

    @Override
    public void onIdolVideoEnd(boolean isRefresh) {
        if(isRefresh){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onIdolProhibit() {
        if (null != videoListener) {
            videoListener.onIdolProhibit();
        }
    }

    //用户Token发生变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        application.getUserToken();
        Logger2.log(TAG + "onUserTokenEvent 用户Token发生变化 userType：" + event.getUserType());
        // Only a token change with user type 1 reloads the first page; other types are just
        // logged.
        if (event.getUserType() == 1) {
            lastId = 0;
            mPresenter.loadVideos(application, idolId, true, lastId, limit);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoBoughtEvent(VideoBoughtEvent event) {
        Logger2.log(TAG + "onVideoBoughtEvent VideoBoughtEvent：");
        // For each item whose idol id matches the event's idol, the paid flag is copied from the
        // event, and then the whole grid is redrawn. A null event idol or an empty list does
        // nothing.
        if (event.getIdolInfo() != null && videoAdapter != null && videoAdapter.getItems() != null && videoAdapter.getItems().size() > 0) {
            for (VideoItem item : videoAdapter.getItems()) {
                if (item != null) {
                    if (item.getIdol() != null && item.getIdol().getId() == event.getIdolInfo().getId()) {
                        item.setDid_paid(event.getIdolInfo().isDid_paid());
                    }
                }
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoFavoriteEvent(EmptyStub event) {
        Logger2.log("!!! SpaceGridFragment  onVideoFavoriteEvent VideoFavoriteEvent：");
        smartRefreshLayout.autoRefresh();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent event) {
        Logger2.log("!!! SpaceGridFragment  onVideoModifyEvent VideoModifyEvent：");
        // The layout is null once the view binding has been cleared, so events that arrive after
        // that are ignored.
        if(smartRefreshLayout != null)smartRefreshLayout.autoRefresh();
    }

    /**
     * Lets the host react to item clicks and to a prohibited idol; it is set only through
     * newInstance.
     */
    public interface VideoSelectListener {
        void onVideoClick(int idolid, VideoItem video, ArrayList<VideoItem> videos);

        void onIdolProhibit();
    }

    /**
     * Stores the listener in the static field and the idol id under "idolId", which initData reads
     * back.
     */
    public static SpaceGridFragment newInstance(int idolid, VideoSelectListener listener) {
        videoListener = listener;
        SpaceGridFragment fragment = new SpaceGridFragment();
        Bundle args = new Bundle();
        args.putInt("idolId", idolid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder(
        ).appComponent(appComponent
        ).fragmentModule(new FragmentModule(getActivity())
        ).build(
        ).inject(this);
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
        return inflater.inflate(R.layout.fragment_idolspace_grid, container, false);
    }

    @Override
    public void retryLoad(Object tag) {
        // Reloads the first page directly, without the refresh animation. It does nothing while no
        // presenter is set.
        if(mPresenter != null){
            lastId = 0;
            mPresenter.loadVideos( application, idolId, true,lastId, limit);
        }
    }

    /**
     * Copies the followed flag onto the idol of every item with the same idol id, changing the
     * items in place. A null idol or an empty list does nothing.
     */
    public void updateFollowState(IdolInfo idol) {
        Logger2.log( "!!! SpaceGridFragment  setIdolFollowed：");
        if(idol != null && videoAdapter != null && videoAdapter.getItems() != null && videoAdapter.getItems().size() > 0){
            for (VideoItem item : videoAdapter.getItems()) {
                if (item.getIdol() != null && item.getIdol().getId() == idol.getId()) {
                    item.getIdol().setFollowed(idol.isFollowed());
                }
            }
        }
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
