/*
 * Shows a paged, pull-to-refresh list of idols for one channel menu and reacts to app-wide events.
 * initData wires up the SmartRefreshLayout, the adapter's click listener and the retry button,
 * then starts an automatic refresh. Refresh and load-more both ask
 * IdolChannelPresenter.loadIdolChannelData for a page, and the presenter answers through
 * onIdolList when it has data or onIdolListEnd when nothing was loaded. pageIndex is the shared
 * paging cursor: a refresh resets it to 0, and onIdolList advances it past the last page that came
 * back non-empty with code 200. The subscriber methods either reload from page 0 or patch follow
 * and paid flags on the adapter's items in place.
 */
package com.cyrifen.show.ui.square;

import android.app.Activity;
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
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.GoodsPurchaseEvent;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.model.event.VideoBoughtEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 频道中的偶像信息
 */

public class IdolChannelFragment  extends BaseFragment<IdolChannelPresenter> implements ViewContracts.IdolListView{
    private Activity activity = null;
    private Context context = null;
    @Inject
    DataManager dataManager;
    private SnapShowApplication application;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;
    @BindView(R.id.network_unavailable_bttn)
    TextView network_unavailable_bttn;
    private IdolChannelAdapter idolAdapter;
    /**
     * Next page to request on load-more. It starts at 0, is reset to 0 by every first-page reload,
     * and is advanced only in onIdolList.
     */
    private int pageIndex = 0;
    /**
     * Sent as page_size on every request and passed to the adapter along with each page that
     * arrives.
     */
    private int pageSize = 15;
    /**
     * Channel id read from the "menu_id" argument and used in the request path. Bundle.getInt
     * gives 0 when the key is absent, so a fragment without arguments loads menu 0.
     */
    private int menuId = 0;
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void showMessage(String message) {
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Activity, context and application are cached here for the listeners and presenter calls
        // below. They must be set before the autoRefresh at the end of this method fires the first
        // load.
        activity = getActivity();
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
           menuId = arguments.getInt("menu_id");
        }
        application = (SnapShowApplication)activity.getApplication();

        smartRefreshLayout.setRefreshHeader((RefreshHeader) new BaseHeader(context));
        smartRefreshLayout.setRefreshFooter((RefreshFooter) new BaseFooter(context));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 下拉刷新：从第一页重新加载
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                // Passing true makes the presenter report back with isRefresh set, so onIdolList
                // replaces the adapter data instead of appending to it.
                presenter.loadIdolChannelData(application, menuId, true, pageIndex, pageSize);
            }

            // 上拉加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pageIndex as the last successful page left it. After page 0
                // returns items, pageIndex is 1 and this asks for page 1. If page 1 comes back
                // empty, pageIndex stays 1 and the next pull asks for page 1 again.
                presenter.loadIdolChannelData(application, menuId, false, pageIndex, pageSize);
            }
        });

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        idolAdapter = new IdolChannelAdapter(context);
        recyclerView.setAdapter(idolAdapter);
        idolAdapter.setOnIdolClickListener(new IdolChannelAdapter.OnIdolClickListener() {
            @Override
            public void onIdolClick(IdolData idolData) {
                if(idolData == null){
                    return;
                }

                // The click is counted, with the idol id as a string, before the network check, so
                // it is recorded even when navigation is refused offline.
                StatisticsHelper.sendStatistics(context,StatisticsHelper.idolZoneStatus,StatisticsHelper.idolListClickCount,""+idolData.getId());
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // Opens the idol route with the id under the key "idolid".
                ARouter.getInstance().build("/app/idol","app").withInt("idolid",idolData.getId()).navigation(activity);
            }
            @Override
            public void onVideoClick(IdolData idolData, VideoItem videoItem, ArrayList<VideoItem> videos) {
                if(videoItem == null){
                    return;
                }

                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                // Opens the video route in into_mode 1 and identifies the clip by idol id and
                // video id.
                ARouter.getInstance().build("/app/video","app")
                        .withInt("into_mode", 1)
                        .withInt("idolid",idolData.getId())
                        .withInt("videoid",videoItem.getId())
                        .withParcelableArrayList("into_video_list",null)
                        .navigation(context);
            }
        });

        network_unavailable_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap that ClickThrottle.isFastClick(500) flags is dropped, so one burst
                // of taps does not start several refreshes.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                // The retry panel is hidden before refreshing. onIdolList or onIdolListEnd shows
                // it again if the first page still leaves the list empty.
                network_unavailable_layout.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
            }
        });

        // autoRefresh plays the header animation and calls onRefresh above, so the first page
        // loads through the same path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        Logger2.log(TAG + "onAppExitEvent ：" );
        // Reloads from page 0 through the same auto refresh. The null check skips this once unbind
        // has cleared the view field.
        if(smartRefreshLayout != null)smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onGoodsPurchaseEvent(GoodsPurchaseEvent goodsPurchaseEvent) {
        Logger2.log(true,TAG,"onGoodsPurchaseEvent GoodsPurchaseEvent：" + goodsPurchaseEvent.getGoodsTag());
        // Only a purchase tagged "goods_promotion" reloads the list. It calls the presenter
        // directly for page 0, so no pull animation is started.
        if("goods_promotion".equals(goodsPurchaseEvent.getGoodsTag())){
            if (presenter != null) {
                pageIndex = 0;
                presenter.loadIdolChannelData(application, menuId, true, pageIndex, pageSize);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onIdolFollowEvent(IdolFollowEvent idolFollowEvent) {
        Logger2.log(TAG + "onIdolFollowEvent IdolFollowEvent：" );
        if(idolFollowEvent.getIdolInfo() != null){
            if(idolAdapter != null && idolAdapter.getIdols() != null && idolAdapter.getIdols().size() > 0){
                // Every entry whose id matches the event's idol gets its follower count and
                // followed flag copied from the event. The list is patched in place and redrawn,
                // with no network call.
                for (IdolData idolData : idolAdapter.getIdols()){//更新关注状态
                    if(idolData != null && idolFollowEvent.getIdolInfo().getId() == idolData.getId()){
                        idolData.setFollow_user_count(idolFollowEvent.getIdolInfo().getFollow_user_count());
                        idolData.setFollowed(idolFollowEvent.getIdolInfo().isFollowed());
                    }
                }

                idolAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onRefreshEvent(Object para) {
        smartRefreshLayout.autoRefresh();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent userTokenEvent) {
        Logger2.log(TAG + "onUserTokenEvent 用户Token发生变化 userType：" + userTokenEvent.getUserType());
        // Only userType 1 reloads the first page; other token changes leave the list as it is.
        if (userTokenEvent.getUserType() == 1) {
            pageIndex = 0;
            presenter.loadIdolChannelData(application, menuId, true, pageIndex, pageSize);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoBoughtEvent(VideoBoughtEvent videoBoughtEvent) {
        Logger2.log(TAG+"onVideoBoughtEvent VideoBoughtEvent：");
        if(videoBoughtEvent.getIdolInfo() != null){
            if(idolAdapter != null && idolAdapter.getIdols() != null && idolAdapter.getIdols().size() > 0){
                for (IdolData idolData : idolAdapter.getIdols()){
                    if(idolData != null && videoBoughtEvent.getIdolInfo().getId() == idolData.getId()){
                        // Inside the matching idol, each video whose own idol id equals the
                        // event's idol id takes the event's paid flag, and then the idol itself
                        // does too. For example, an event for idol 7 with paid true marks idol 7,
                        // and every video in its list that belongs to idol 7, as paid.
                        if     ( idolData.getVideos() != null && idolData.getVideos().size() > 0){
                            for (VideoItem videoItem : idolData.getVideos()){
                                if(videoItem != null && videoItem.getIdol() != null && videoItem.getIdol().getId() == videoBoughtEvent.getIdolInfo().getId()){
                                    videoItem.setDid_paid(videoBoughtEvent.getIdolInfo().isDid_paid());
                                }
                            }
                        }
                        idolData.setDid_paid(videoBoughtEvent.getIdolInfo().isDid_paid());
                    }
                }

                idolAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent videoModifyEvent) {
        Logger2.log(TAG+"IdolChannelFragment  onVideoModifyEvent VideoModifyEvent：");
        if(smartRefreshLayout != null)smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onIdolListEnd(boolean isRefresh) {
        // The presenter calls this when a load ends without data, either offline or after a
        // request error. Only the spinner for the kind of load that started is stopped.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // A failed refresh shows the retry panel only when the adapter holds no idols. A failed
        // load-more, or a failed refresh over existing items, hides it.
        if(isRefresh && idolAdapter.getIdols().size() <= 0){
            network_unavailable_layout.setVisibility(View.VISIBLE);
        }else{
            network_unavailable_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the channel id under "menu_id", the key initData reads.
     */
    public static IdolChannelFragment newInstance(int menu_id) {
        IdolChannelFragment fragment = new IdolChannelFragment();
        Bundle args = new Bundle();
        args.putInt("menu_id",menu_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSettings(String settingText) {

    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // Builds the fragment's Dagger component and injects its @Inject fields, such as
        // dataManager.
        FragmentComponentImpl.builder().applicationComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_idol_channel, parent, false);
    }


    @Override
    public void onIdolList(boolean isRefresh, int index, int errorCode, List<IdolData> idols) {
        // The cursor advances only on a non-empty page with code 200. A reply for page 2 with 15
        // items sets pageIndex to 3. An empty page or any other code leaves pageIndex unchanged,
        // so the same page is requested next time.
        if(errorCode == 200 && idols != null && idols.size() > 0){
            pageIndex = index + 1;
        }

        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            // A refresh replaces the adapter contents and a load-more appends to them. Each
            // receives the list exactly as delivered, which can be null or empty.
            idolAdapter.refreshData(idols, pageSize);
        } else {
            smartRefreshLayout.finishLoadMore();
            idolAdapter.appendData(idols, pageSize);
        }

        // Only a refresh that leaves the adapter empty shows the retry panel; every other outcome
        // hides it.
        if(isRefresh && idolAdapter.getIdols().size() <= 0){
            network_unavailable_layout.setVisibility(View.VISIBLE);
        }else{
            network_unavailable_layout.setVisibility(View.GONE);
        }
    }
}
