/*
 * Shows the national election winners as a paged RecyclerView inside a SmartRefreshLayout. Pull to
 * refresh, and the automatic refresh at the end of initData, request the first page with lastId 0;
 * load-more passes the id of the last shown item as the cursor, with pageSize 20. The presenter
 * replies through onHttpSuccess, onHttpFail or onAvailableNetwork, which end the running refresh
 * or load-more animation (onAvailableNetwork only when offline). Success replaces or appends rows
 * in WinnersAdapter and re-reads lastId from it. Tapping a row sends a statistics event and opens
 * that winner's details screen.
 */
package com.cyrifen.show.ui.election;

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
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.ElectionWinner;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.MarqueeTextView;
import com.cyrifen.show.widget.round.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * des:全国评选荣誉榜名单
 *
 */
@Route(path = "/app/ElectionWinnersActivity")
public class ElectionWinnersActivity extends BaseActivity<ElectionWinnersPresenter> implements ViewContracts.ElectionWinnerView {
    @Inject
    DataManager dataManager;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.data_none_layout)
    LinearLayout data_none_layout;

    @BindView(R.id.data_none_image)
    ImageView data_none_image;

    @BindView(R.id.data_none_text)
    TextView data_none_text;

    @BindView(R.id.data_describe_text)
    TextView data_describe_text;

    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;


    /**
     * Created in initData; onAvailableNetwork and onHttpSuccess read it.
     */
    WinnersAdapter adapter;

    Context context;
    SnapShowApplication app;
    /**
     * Paging cursor sent to the presenter: 0 requests the first page, and after each success it
     * becomes the id of the adapter's last row.
     */
    int lastId = 0;
    /**
     * A reply with fewer rows than this is treated as the last page.
     */
    int pageSize = 20;

    /**
     * Back finishes at once; the retry button on the offline layout is throttled to one click per
     * 1000 ms.
     */
    @OnClick({R.id.toolBar_back,R.id.network_unavailable_bttn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.network_unavailable_bttn:
                if(ClickThrottle.isFastClick(1000)) {
                    return;
                }
                //检查网络
                if(!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context,R.string.toast_network_unavailable);
                    return;
                }
                // autoRefreshAnimationOnly plays the header without calling onRefresh, so the
                // request itself is made by the delayed runnable below.
                network_unavailable_layout.setVisibility(View.GONE);
                smartRefreshLayout.autoRefreshAnimationOnly();
                //延迟500ms执行防止提交时动效有冲突
                network_unavailable_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A retry always starts again from the first page.
                        lastId = 0;
                        mPresenter.loadElectionWinners(app,true,lastId,pageSize);
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        app = (SnapShowApplication)getApplication();
        context = this;

        toolBar_title.setText(getString(R.string.text_election_winners));

        //设置下拉刷新监听
        smartRefreshLayout.setRefreshHeader(new BaseHeader(this));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(this));
        // Refresh resets the cursor and asks for page one; load-more keeps the current lastId so
        // the next page follows the last shown row.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                lastId = 0;
                mPresenter.loadElectionWinners(app,true,lastId,pageSize);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.loadElectionWinners(app,false,lastId,pageSize);
            }
        });

        //列表处理
        adapter = new WinnersAdapter(context);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // A null winner is ignored, and offline taps only show a toast; otherwise the event
        // carries the idol's id while navigation uses the winner's own id.
        adapter.setListener(new WinnerClickListener() {
            @Override
            public void onWinnerClick(ElectionWinner winner) {
                if (winner == null) {
                    return;
                }

                //检查网络
                if(!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context,R.string.toast_network_unavailable);
                    return;
                }

                //埋点
                StatisticsHelper.sendStatistics(context,StatisticsHelper.idolElectionChannel,StatisticsHelper.idolElectionChannelIdolClick,winner.getIdol().getId() + "");

                ARouter.getInstance().build("/app/ElectionDetailsActivity","app")
                        .withInt("id",winner.getId())
                        .navigation(ElectionWinnersActivity.this.context);

            }
        });

        //自动下拉刷新
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_election_winners;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectElectionWinnersActivity(this);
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

    //eventbus 接收APP退出事件通知
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        this.finish();
    }

    @Override
    public void showSettings(String action) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * The offline layout is only toggled while the list is empty, so rows already shown stay
     * visible offline. When the network is available it returns early and leaves the refresh or
     * load-more animation running.
     */
    @Override
    public void onAvailableNetwork(boolean isAvailable, boolean isRefresh) {
        if(adapter == null || (adapter != null && adapter.getItems().size() <= 0)) {
            network_unavailable_layout.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
        }
        if(isAvailable) return;

        if(isRefresh) {
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onHttpSuccess(boolean isRefresh,int httpCode,List<ElectionWinner> list) {
        // A refresh replaces the rows; a load-more appends them. A null list leaves the rows
        // unchanged in both cases.
        if(isRefresh) {
            smartRefreshLayout.finishRefresh();
            if(list != null) {
                //第一页，没有数据显示提示
                if(httpCode == 0) {
                    data_none_layout.setVisibility(list.size() <= 0 ? View.VISIBLE : View.GONE);
                }
                // The flag is true when the page is shorter than pageSize: 7 rows gives true and
                // 20 gives false. With true, the adapter shows endMsgText under the last row.
                adapter.replaceItems(list,list.size() >= pageSize? false:true);
            }
        }else {
            smartRefreshLayout.finishLoadMore();
            if(list != null) {
                adapter.appendItemsWithMore(list,list.size() >= pageSize? false:true);
            }
        }

        // Read even when list was null; on an empty adapter this gives 0, the same as a fresh
        // cursor.
        lastId = adapter.getLastId();
    }

    @Override
    public void onHttpFail(boolean isRefresh) {
        if(isRefresh) {
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    public interface WinnerClickListener {
        void onWinnerClick(ElectionWinner winner);
    }

    /**
     * Holds the rows, the hasMore flag that decides the end message on the last row, and the row
     * click listener.
     */
    class WinnersAdapter extends RecyclerView.Adapter<WinnersAdapter.WinnerViewHolder> {
        private Context context;

        private List<ElectionWinner> items;

        WinnerClickListener listener;

        boolean hasMore = false;

        /**
         * Starts with its own empty list, which replaceItems and the append methods then change in
         * place.
         */
        public WinnersAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList();
        }

        /**
         * Uses the given list directly as its backing store.
         */
        public WinnersAdapter(Context context, List<ElectionWinner> list) {
            this.context = context;
            this.items = list;
        }

        public void setListener(WinnerClickListener listener) {
            this.listener = listener;
        }

        /**
         * Empties the current list, copies in all of oldList and redraws every row; oldList must
         * not be null.
         */
        public void replaceItems(List<ElectionWinner> oldList,boolean isHasMore) {
            hasMore = isHasMore;
            //清除旧数据
            items.removeAll(items);
            //追加新数据
            items.addAll(oldList);
            notifyDataSetChanged();
        }

        /**
         * Appends at the end and leaves hasMore unchanged.
         */
        public void appendItems(List<ElectionWinner> oldList) {
            int position = items.size();
            items.addAll(position,oldList);
            notifyDataSetChanged();
        }


        /**
         * Removes every row with the same id; the i-- after a removal rechecks the row that moved
         * into slot i. Example: ids [5,5,7] with winner id 5 removes both 5s and keeps 7.
         */
        public void removeWinner(ElectionWinner winner) {
            for(int i = 0; i < items.size(); i++) {
                ElectionWinner current = items.get(i);
                if(winner.getId() == current.getId()) {
                    items.remove(i);
                    i--;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Inserts at the top with an insert notification, which animates the new row instead of
         * redrawing all rows.
         */
        public void addWinnerFirst(ElectionWinner winner) {
            items.add(0,winner);
            notifyItemInserted(0);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns 0 for an empty list, which the activity also uses as the first-page cursor.
         */
        public int getLastId() {
            if(items.size() > 0) {
                return items.get(items.size() - 1).getId();
            }else {
                return 0;
            }
        }

        @Override
        public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_election_winners,parent,false);
            return new WinnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WinnerViewHolder holder, int position) {
            ElectionWinner winner = items.get(position);
            // The divider line appears only above the first row.
            holder.lineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            // Background and video cover are both cached on disk as decoded resources, with a
            // placeholder until each loads.
            GlideImageLoader.with(context)
                    .load(winner.getBackground())
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.image_placeholder_election_cover))
                    .into(holder.coverImage);

            GlideImageLoader.with(context)
                    .load(winner.getVideo_cover())
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.image_placeholder_election_video))
                    .into(holder.videoCoverImage);
            holder.titleText.setText(winner.getTitle());

            holder.contentText.setText(winner.getIntroduce());

            holder.valuesText.setText(FunctionTools.formatGroupedNumber(winner.getStar_count(),",",3,99999));

            // Both views use the same test, so exactly one is visible. On the last row with
            // hasMore true, endMsgText shows and bottomView hides; on every other row it is the
            // reverse.
            holder.bottomView.setVisibility(hasMore && position == items.size() - 1? View.GONE :View.VISIBLE);
            holder.endMsgText.setVisibility(hasMore && position == items.size() - 1 ? View.VISIBLE :View.GONE);

            // A new listener is set on each bind so it holds this position's winner;
            // ClickThrottle's default interval drops rapid repeats.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onWinnerClick(winner);
                    }
                }
            });

        }

        /**
         * Returns the live backing list; onAvailableNetwork reads its size to decide whether the
         * list is empty.
         */
        public List<ElectionWinner> getItems() {
            return this.items;
        }

        /**
         * Looks up each row view once when the holder is created, so binding does not search the
         * layout again.
         */
        class WinnerViewHolder extends RecyclerView.ViewHolder {

            View lineView;

            RoundedImageView coverImage;

            RoundedImageView videoCoverImage;

            ImageView markerImage;

            MarqueeTextView titleText;

            TextView contentText;

            TextView valuesText;

            View bottomView;

            TextView endMsgText;

            public WinnerViewHolder(View itemView) {
                super(itemView);
                lineView = itemView.findViewById(R.id.line_view);
                coverImage = itemView.findViewById(R.id.cover_image);
                videoCoverImage = itemView.findViewById(R.id.video_cover_image);
                markerImage = itemView.findViewById(R.id.markes_image);
                titleText = itemView.findViewById(R.id.title_text);
                contentText = itemView.findViewById(R.id.content_text);
                valuesText = itemView.findViewById(R.id.assistance_values_text);
                bottomView = itemView.findViewById(R.id.bottom_view);
                endMsgText = itemView.findViewById(R.id.end_msg_text);
            }
        }

        /**
         * Sets the end flag and appends the rows. The full redraw lets the previous last row drop
         * its end message and the new last row show it.
         */
        public void appendItemsWithMore(List<ElectionWinner> oldList,boolean hasMore) {
            this.hasMore = hasMore;
            items.addAll(oldList);
            notifyDataSetChanged();
        }
    }
}
