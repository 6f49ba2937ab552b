/*
 * Shows a paged list of the idols the user follows, loaded through MyFatePresenter in pages of 20
 * by pull-to-refresh, load-more, the offline retry button and an automatic refresh on start. The
 * activity owns the paging cursor lastId: a refresh resets it to 0, and after each successful
 * result it becomes the id of the adapter's last row, so the next load-more continues from there.
 * The presenter answers through onAvailableNetwork, onFateFail and onFateSuccess, and each of them
 * closes the pending refresh or load-more indicator. Follow and unfollow events from the event bus
 * add or remove rows directly, and an exit event closes the screen.
 */
package com.cyrifen.show.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.show.util.ToastUtil;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/MyFateActivity")
public class MyFateActivity extends BaseActivity<MyFatePresenter> implements ViewContracts.FateView {

    @Inject
    DataManager dataManager;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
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
    TextView data_none_text;
    @BindView(R.id.data_describe_text)
    TextView data_describe_text;

    FateAdapter adapter;
    /**
     * Holds this activity for the anonymous listeners below, where this would refer to the
     * listener instead.
     */
    Context context;

    /**
     * Paging cursor sent as lastid, with 0 meaning the first page; e.g. a page whose last row has
     * id 347 makes the next load-more send lastid=347.
     */
    int lastId = 0;
    /**
     * Sent as limit; a page shorter than this marks the end of the list, e.g. 13 rows out of 20
     * turn on the end message.
     */
    int pageSize = 20;

    /**
     * Passed to every load so the presenter can read the user token for the request header.
     */
    SnapShowApplication app;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectMyFateActivity(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_fate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this,findViewById(R.id.statuBarView));
        app = (SnapShowApplication) getApplication();

        context = this;

        toolBar_title.setText(getString(R.string.text_userinfo_my_fate));
        data_describe_text.setText(getString(R.string.notice_find_fate));

        smartRefreshLayout.setRefreshHeader(new BaseHeader(this));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, so the cursor goes back to 0
                // before the request.
                lastId = 0;
                mPresenter.loadFateList(app, true,lastId, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the cursor left by the previous onFateSuccess.
                mPresenter.loadFateList(app, false,lastId, pageSize);
            }
        });

        adapter = new FateAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A tap passes two throttles, the adapter's own check and the 500 ms check here; the
        // statistics event is sent before the network check, so it is recorded even when offline
        // and no navigation follows.
        adapter.setOnItemClickListener(new OnIdolClickListener() {
            @Override
            public void onIdolClick(IdolInfo info) {
                if (info == null) {
                    return;
                }
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                StatisticsHelper.sendStatistics(context, StatisticsHelper.idolZoneStatus, StatisticsHelper.idolListClickCount,
                        "" + info.getId());

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                ARouter.getInstance().build("/app/idol", "app")
                        .withInt("idolid", info.getId())
                        .navigation(context);

            }
        });

        // Fires onRefresh, which loads the first page; no separate load call is needed.
        smartRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.toolBar_back, R.id.network_unavailable_bttn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.network_unavailable_bttn:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Hides the offline view and plays only the refresh animation without firing
                // onRefresh; the reload runs 500 ms later with the cursor reset to 0, and its
                // result closes the animation through onAvailableNetwork, onFateSuccess or
                // onFateFail.
                network_unavailable_layout.setVisibility(View.GONE);
                smartRefreshLayout.autoRefreshAnimationOnly();
                network_unavailable_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastId = 0;
                        mPresenter.loadFateList(app, true,lastId, pageSize);
                    }
                },500);
                break;
            case R.id.toolBar_back:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread; closes this screen when an app exit event is posted.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent \uff1a");
        finish();
    }

    /**
     * Called before every request; when offline it also closes the pending refresh or load-more,
     * because the presenter returns right after this.
     */
    @Override
    public void onAvailableNetwork(boolean available, boolean isRefresh) {
        // The offline view follows every check, so it disappears as soon as a later request finds
        // the network again.
        network_unavailable_layout.setVisibility(available ? View.GONE : View.VISIBLE);
        if (available) {
            return;
        }
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Only closes the indicator; the rows shown before the failure stay as they are.
     */
    @Override
    public void onFateFail(boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * lastid is the cursor the request was sent with, not the next one.
     */
    @Override
    public void onFateSuccess(boolean isRefresh,int lastid, List<IdolInfo> dataList) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (dataList != null) {
                // Only a first-page refresh decides the empty view: 0 rows with lastid 0 show it,
                // and a null list leaves both the view and the rows unchanged.
                if (lastid == 0) {
                    data_none_layout.setVisibility(dataList.size() > 0? View.GONE:View.VISIBLE);
                }
                // A full page means more may follow; fewer than pageSize sets endReached so the
                // last row shows the end message.
                adapter.setData(dataList, dataList.size() >= pageSize ? false : true);
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            if (dataList != null) {
                adapter.addItems(dataList, dataList.size() >= pageSize ? false : true);
            }
        }
        // Runs after every success, even with a null list, so the cursor matches the adapter's
        // current last row, or 0 when it is empty.
        lastId = adapter.getLastId();
    }

    /**
     * Keeps the list in step with follow changes made elsewhere: a followed idol goes to the top,
     * an unfollowed one is removed by id, and the empty view is recomputed from the new size.
     * adapter is null until initData runs, hence the check.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onIdolFollowEvent(IdolFollowEvent event) {
        Logger2.log(TAG + "onIdolFollowEvent IdolFollowEvent\uff1a");
        if (event.getIdolInfo() != null && adapter != null) {
            if (event.getIdolInfo().isFollowed()) {
                adapter.prependItem(event.getIdolInfo());
            } else {
                adapter.removeItem(event.getIdolInfo());
            }
            data_none_layout.setVisibility(adapter.getItems().size() > 0? View.GONE:View.VISIBLE);
        }
    }

    /**
     * The remaining base view callbacks stay empty; this screen shows progress only through the
     * refresh layout.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showSettings(String message) {
    }

    //FateAdapter
    class FateAdapter extends RecyclerView.Adapter<FateAdapter.FateViewHolder> {
        private Context context;
        /**
         * The one-argument constructor creates its own list, while the two-argument one keeps the
         * caller's list object, so changes made here reach that list.
         */
        private List<IdolInfo> items;
        /**
         * Set by setData and addItems; when true, only the row at the last position shows the end
         * message.
         */
        boolean endReached = false;

        public FateAdapter(Context context) {
            this.context = context;
            items = new ArrayList<IdolInfo>();
        }

        public FateAdapter(Context context, List<IdolInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public FateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fate_adapter, parent, false);
            return new FateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FateViewHolder holder, final int position) {
            // With no avatar the default head image is loaded; otherwise the URL is loaded
            // circle-cropped, with the default image on error and only the transformed resource
            // kept in the disk cache.
            final IdolInfo info = items.get(position);
            if(info.getAvatar() == null) {
                GlideImageLoader.with(context)
                        .load(R.mipmap.image_head_photo_default)
                        .into(holder.userImage);
            }else {
                GlideImageLoader.with(context)
                        .load(info.getAvatar().getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.mipmap.image_head_photo_default)
                                .circleCrop())
                        .into(holder.userImage);
            }
            FunctionTools.setGenderIcon(holder.sexImage,info.getSex(),true);

            holder.nicknameText.setText(info.getNickname());
            holder.contentText.setText(info.getIntroduce());

            // setData and addItems call notifyDataSetChanged, so the former last row is rebound
            // and loses the message when more rows arrive.
            holder.endMsgText.setVisibility(endReached && position == (items.size() - 1) ? View.VISIBLE : View.GONE);

            // A new listener is set on each bind so it captures the item at this position; this
            // default-interval throttle runs before the activity's own 500 ms check.
            holder.itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onIdolClick(info);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class FateViewHolder extends RecyclerView.ViewHolder {
            View leftLine;
            FrameLayout itemFrame;
            ImageView userImage;
            TextView nicknameText;
            ImageView sexImage;
            TextView contentText;
            TextView endMsgText;

            public FateViewHolder(View view) {
                super(view);

                leftLine = view.findViewById(R.id.left_line_view);
                itemFrame = (FrameLayout) view.findViewById(R.id.item_frame);
                userImage = (ImageView) view.findViewById(R.id.user_image);
                nicknameText = (TextView) view.findViewById(R.id.nickname_text);
                sexImage = (ImageView) view.findViewById(R.id.user_sex_image);
                contentText = (TextView) view.findViewById(R.id.content_text);
                endMsgText = (TextView) view.findViewById(R.id.end_msg_text);

            }
        }

        public List<IdolInfo> getItems() {
            return items;
        }

        /**
         * Empties and refills the same list object, then redraws every row.
         */
        public void setData(List<IdolInfo> items, boolean endReached) {
            this.endReached = endReached;
            this.items.removeAll(this.items);
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Appends a load-more page after the current rows and sets endReached from that page
         * alone.
         */
        public void addItems(List<IdolInfo> items, boolean endReached) {
            this.endReached = endReached;
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void appendItems(List<IdolInfo> items) {
            int lastPos = this.items.size();
            this.items.addAll(lastPos, items);
            notifyDataSetChanged();
        }

        /**
         * Inserts at position 0 and notifies only that insertion, so the other rows keep their
         * bindings.
         */
        public void prependItem(IdolInfo item) {
            items.add(0, item);
            notifyItemInserted(0);
        }

        /**
         * Matches by id, not by object, so any IdolInfo with the same id removes the row.
         */
        public void removeItem(IdolInfo item) {
            for (int i = 0; i < items.size(); i++) {
                IdolInfo idol = items.get(i);
                if (item.getId() == idol.getId()) {
                    items.remove(i);
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Supplies the next paging cursor: the id of the last row, or 0 for an empty list, which
         * is the same value a refresh sends.
         */
        public int getLastId() {
            if (items.size() > 0) {
                return items.get(items.size() - 1).getId();
            }
            return 0;
        }

        OnIdolClickListener listener;

        public void setOnItemClickListener(OnIdolClickListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Callback from adapter rows to the activity, carrying the tapped item.
     */
    public interface OnIdolClickListener {
        void onIdolClick(IdolInfo info);
    }
}
