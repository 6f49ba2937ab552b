/*
 * Shows the follows returned for the current user token as a pull-to-refresh, paged list, and lets
 * each row open a private chat, toggle its follow relation or open a creator page. The activity
 * asks MyFollowPresenter for pages by passing a lastId cursor and a page size. The presenter
 * answers through onAvailableNetwork, onDataSuccess or onDataFail, which end the refresh or
 * load-more animation and feed FollowAdapter. The cursor is reset to 0 for every refresh and is
 * afterwards read back from the id of the adapter's last row. Follow toggles go through
 * updateRelation, and onRelationUser writes the returned flags into the matching rows before
 * redrawing.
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
import com.telviza.base.baseutil.ToastUtil2;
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
import com.cyrifen.show.model.entity.UserFollow;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/MyFollowActivity")
public class MyFollowActivity extends BaseActivity<MyFollowPresenter> implements ViewContracts.FollowView{

    @Inject
    DataManager dataStore;
    Context context;
    SnapShowApplication app;
    FollowAdapter adapter;
    /**
     * Paging cursor: 0 asks for the first page, and after each successful load it holds the id of
     * the adapter's last row. For example, if that row has id 345, the next load-more sends 345 as
     * lastid.
     */
    int lastId = 0;
    /**
     * Sent as limit. A page with fewer rows than this sets the adapter's hasMore flag, which shows
     * the end message under the last row.
     */
    int pageSize = 20;

    /**
     * Lets the presenter show and hide the loading overlay around relation updates.
     */
    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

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

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;


    @OnClick({R.id.toolBar_back,R.id.network_unavailable_bttn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;

            case R.id.network_unavailable_bttn:
                if (ClickThrottle.isFastClick(1000)) return;
                network_unavailable_layout.setVisibility(View.GONE);
                // Plays only the header animation without calling onRefresh, so the reload is
                // started by hand below.
                smartRefreshLayout.autoRefreshAnimationOnly();
                // After 500 ms the cursor is reset and the first page is requested as a refresh.
                // The presenter's answer then ends the header animation through onDataSuccess,
                // onDataFail or onAvailableNetwork.
                network_unavailable_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastId =0;
                        mPresenter.loadFollows(app,true,lastId,pageSize);
                    }
                },500);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this,findViewById(R.id.statuBarView));
        // Passed to every presenter call, which reads the user token from it for the request
        // header.
        app = (SnapShowApplication) this.getApplication();
        context = this;
        toolBar_title.setText(getString(R.string.text_userinfo_my_follow));
        data_describe_text.setText(getString(R.string.notice_find_fate));

        smartRefreshLayout.setRefreshHeader(new BaseHeader(this));
        smartRefreshLayout.setRefreshFooter(new BaseFooter(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from cursor 0, so onDataSuccess replaces the rows
                // instead of appending.
                lastId =0;
                mPresenter.loadFollows(app,true,lastId,pageSize);
            }

            // 加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the cursor left by the previous successful load.
                mPresenter.loadFollows(app,false,lastId,pageSize);
            }
        });

        adapter = new FollowAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setListener(new FollowItemListener() {
            @Override
            public void onItemClick(UserFollow follow) {
                if (follow == null) return;
                if (ClickThrottle.isFastClick(500)) return;
                // Opening a chat needs the network. Without it, a toast is shown and nothing else
                // happens.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil2.show(context,R.string.toast_network_unavailable);
                    return;
                }
                startConversation(follow);
            }
            @Override
            public void onFollowClick(UserFollow follow) {
                if (follow == null) return;
                if (ClickThrottle.isFastClick(500)) return;
                // The presenter asks for the opposite of follow.isFollow() and reports the result
                // back through onRelationUser.
                if (mPresenter != null) {
                    mPresenter.updateRelation(app, follow);
                }
            }

            @Override
            public void onCreatorClick(UserFollow follow) {
                if (ClickThrottle.isFastClick(500)) return;
                // Navigates to a fixed route; the tapped row is not used.
                ARouter.getInstance().build("/app/CreatorAboutActicity","app").navigation();
            }
        });

        // Starts the header animation and fires onRefresh above, so the first page loads when the
        // screen opens.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Closes this screen when an AppExitEvent is posted on the event bus; it is delivered on the
     * main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    /**
     * Called by the presenter before each load with the current network state. When the device is
     * offline no request is sent, so the retry layout is shown and the running header or footer
     * animation is ended here.
     */
    @Override
    public void onAvailableNetwork(boolean available,boolean isRefresh) {
        network_unavailable_layout.setVisibility(available ? View.GONE : View.VISIBLE);
        if (available) return;
        if (isRefresh)smartRefreshLayout.finishRefresh();
        else smartRefreshLayout.finishLoadMore();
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
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectMyFollowActivity(this);
    }

    /**
     * lastid is the cursor the request was sent with. On refresh the empty layout is toggled only
     * for a first page (lastid 0) and the rows are replaced; on load-more they are appended. A
     * null list ends the animation but leaves the rows unchanged. The flag passed is true when
     * list.size() < pageSize, for example 7 rows against 20.
     */
    @Override
    public void onDataSuccess(boolean isRefresh, int lastid, List<UserFollow> list) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (list != null) {
                if (lastid == 0) data_none_layout.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.replaceFollows(list,list.size() < pageSize ? true : false);
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            if (list != null) {
                adapter.appendFollows(list, list.size() < pageSize ? true : false);
            }
        }

        // Reads the cursor back from the adapter's last row, or 0 when the adapter is empty.
        this.lastId = adapter.getLastId();
    }

    /**
     * Only ends the running animation. The rows and cursor stay as they were, so the next
     * load-more sends the same cursor again.
     */
    @Override
    public void onDataFail(boolean isRefresh) {
        if (isRefresh) smartRefreshLayout.finishRefresh();
        else smartRefreshLayout.finishLoadMore();
    }

    /**
     * Callbacks from a row's views, each handed the row's UserFollow.
     */
    public interface FollowItemListener {
        void onItemClick(UserFollow follow);
        void onFollowClick(UserFollow follow);
        void onCreatorClick(UserFollow follow);
    }

    /**
     * Holds the loaded follows in server order and binds each to item_adapter_follow. hasMore
     * decides whether the last row shows its end message.
     */
    class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> {
        boolean hasMore = false;

        private Context context;
        private List<UserFollow> follows;

        FollowItemListener listener;

        public void setListener(FollowItemListener listener) {
            this.listener = listener;
        }

        /**
         * The last row's id becomes the next lastid; an empty list gives 0, which makes the next
         * load a first-page request.
         */
        public int getLastId() {
            if (follows.size() > 0) return follows.get(follows.size() - 1).getId();
            return 0;
        }

        public FollowAdapter(Context context) {
            this.context = context;
            follows = new ArrayList<>();
        }

        /**
         * Keeps the given list as the backing store, so later additions and removals also change
         * the caller's list.
         */
        public FollowAdapter(Context context, List<UserFollow> follows) {
            this.context = context;
            this.follows = follows;
        }

        /**
         * Appends rows without changing hasMore.
         */
        public void appendItems(List<UserFollow> items) {
            int oldSize = this.follows.size();
            this.follows.addAll(oldSize, items);
            notifyDataSetChanged();
        }

        /**
         * Inserts at the top and notifies only position 0, so the other rows are not rebound.
         */
        public void prependFollow(UserFollow item) {
            this.follows.add(0, item);
            notifyItemInserted(0);
        }

        /**
         * Sets the end-message flag for the page just loaded, then adds its rows after the
         * existing ones.
         */
        public void appendFollows(List<UserFollow> items,boolean hasMore) {
            this.hasMore = hasMore;
            this.follows.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Drops all current rows before adding the new page, which is how a refresh restarts the
         * list.
         */
        public void replaceFollows(List<UserFollow> items,boolean hasMore) {
            this.hasMore = hasMore;
            this.follows.clear();
            this.follows.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Matches rows by id against the given IdolInfo and redraws all rows after each removal.
         */
        public void removeFollow(IdolInfo item) {
            for (int i = 0; i < follows.size(); i++) {
                UserFollow follow = follows.get(i);
                if (item.getId() == follow.getId()) {
                    follows.remove(i);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public FollowAdapter.FollowViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
            return new FollowAdapter.FollowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_follow, parent,false));
        }

        @Override
        public int getItemCount() {
            return follows.size();
        }

        public List<UserFollow> getFollows() {
            return follows;
        }

        @Override
        public void onBindViewHolder(final FollowAdapter.FollowViewHolder holder, final int position) {
            final UserFollow follow = follows.get(position);
            // A row with no avatar gets the default image. Otherwise the URL is loaded
            // circle-cropped, with the default as the error image and the decoded resource kept in
            // the disk cache.
            if (follow.getAvatar() == null) {
                GlideImageLoader
                        .with(context)
                        .load(Integer.valueOf(R.mipmap.image_head_photo_default))
                        .into(holder.userImage);
            } else {
                GlideImageLoader
                        .with(context)
                        .load(follow.getAvatar().getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.image_head_photo_default).circleCrop())
                        .into(holder.userImage);
            }

            holder.nicknameText.setText(follow.getNickname());
            FunctionTools.setGenderIcon(holder.sexImage, follow.getSex(), true);
            FunctionTools.setCreatorBadge(holder.levelImage, follow.getDeveloper());
            holder.contentText.setText(follow.getIntroduce());
            // Picks the badge from the two flags: friends when following and mutual, followed when
            // only following, and follow when not following, whatever mutual says.
            if (follow.isFollow() && follow.isMutual()) {
                holder.followText.setBackgroundResource(R.mipmap.image_relation_frends);
            } else if (follow.isFollow()){
                holder.followText.setBackgroundResource(R.mipmap.image_relation_followed);
            } else {
                holder.followText.setBackgroundResource(R.mipmap.image_relation_follow);
            }
            // Shown only under the last row, and only while hasMore is true. For example, after
            // pages of 20 and 7 rows, row 26 shows it.
            holder.endMsgText.setVisibility(hasMore && position == follows.size()-1 ? View.VISIBLE : View.GONE);

            // Listeners are set again on each bind so that they capture this row's follow. Taps do
            // nothing until setListener has been called.
            holder.followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFollowClick(follow);
                    }
                }
            });
            holder.levelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCreatorClick(follow);
                    }
                }
            });
            holder.itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(follow);
                    }
                }
            });
        }

        class FollowViewHolder extends RecyclerView.ViewHolder {
            View leftLineView;
            FrameLayout itemFrame;
            ImageView userImage;
            TextView nicknameText;
            ImageView sexImage;
            ImageView levelImage;
            TextView contentText;
            TextView followText;
            TextView endMsgText;

            public FollowViewHolder(View itemView) {
                super(itemView);
                leftLineView = itemView.findViewById(R.id.left_line_view);
                itemFrame = (FrameLayout)itemView.findViewById(R.id.item_frame);
                userImage = (ImageView)itemView.findViewById(R.id.user_image);
                nicknameText = (TextView)itemView.findViewById(R.id.nickname_text);
                sexImage = (ImageView)itemView.findViewById(R.id.user_sex_image);
                levelImage = (ImageView)itemView.findViewById(R.id.creator_level_image);
                contentText = (TextView)itemView.findViewById(R.id.content_text);
                followText = (TextView)itemView.findViewById(R.id.follow_text);
                endMsgText = (TextView)itemView.findViewById(R.id.end_msg_text);

            }
        }
    }

    /**
     * Opens a private RongIM conversation with the follow's id, as text, as the target and the
     * nickname as the title.
     */
    private void startConversation(UserFollow follow) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, follow.getId()+"", follow.getNickname());
    }

    @Override
    public void showSettings(String setting) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_follow;
    }

    /**
     * Called after a 200 relation response. It sets the returned follow and mutual flags on every
     * row whose id matches, then rebinds all rows so the badge changes.
     */
    @Override
    public void onRelationUser(UserFollow userInfo, UserRelation relation) {
        if (adapter != null && adapter.getFollows().size() > 0) {
            for (UserFollow follow : adapter.getFollows()) {
                if (follow.getId() == userInfo.getId()) {
                    follow.setFollow(relation.isFollow());
                    follow.setMutual(relation.isMutual());
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

}
