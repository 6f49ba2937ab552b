/*
 * Shows the user's fans as a pull-to-refresh, paged list where each row can open a private chat,
 * toggle following, or open a fixed creator page. A refresh or load-more gesture calls the
 * presenter's loadFans with the lastId cursor and pageSize. The presenter answers through
 * onAvailableNetwork, onDataSuccess or onDataFail, which stop the spinner, fill the inner adapter
 * and move lastId to the id of the adapter's last row. Row taps go from the adapter to the
 * OnFanActionListener set in initData, and a follow result comes back through onRelationUser,
 * which updates the matching rows in place.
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
import com.cyrifen.show.model.entity.UserFans;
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

/**
 * 我的粉丝
 */
@Route(path = "/app/MyFansActivity")
public class MyFansActivity extends BaseActivity<MyFansPresenter> implements ViewContracts.FansView{
    @Inject
    DataManager appService;
    SnapShowApplication app;
    Context activityContext;

    /**
     * Created in initData; holds the rows and the end flag, and is read back for both the paging
     * cursor and follow updates.
     */
    FansAdapter fansAdapter;
    /**
     * lastId is the paging cursor sent to the server: 0 asks for the first page, otherwise it
     * holds the id of the last row shown. pageSize is also the threshold for deciding that a page
     * was the last one.
     */
    int lastId = 0, pageSize = 20;

    /**
     * 标题栏
     */
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    /**
     * 网络断开提示
     */
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;

    /**
     * 刷新控件
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 列表控件
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 数据为空布局
     */
    @BindView(R.id.data_none_layout)
    LinearLayout data_none_layout;
    @BindView(R.id.data_none_image)
    ImageView data_none_image;
    @BindView(R.id.data_none_text)
    TextView data_none_text;
    @BindView(R.id.data_describe_text)
    TextView data_describe_text;

    /**
     * 加载控件
     */
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    /**
     * Supplies the layout the base class inflates; the bound views below come from it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_fans;
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    @OnClick({R.id.toolBar_back, R.id.network_unavailable_bttn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.network_unavailable_bttn:
                // Ignores a second tap within 1000 ms so only one retry load is queued.
                if(ClickThrottle.isFastClick(1000)){return;}
                // Hides the offline banner and plays the refresh header so the retry looks like a
                // pull; the load itself is posted 500 ms later with the cursor reset to the first
                // page.
                network_unavailable_layout.setVisibility(View.GONE);
                smartRefreshLayout.autoRefreshAnimationOnly();
                network_unavailable_layout.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        lastId = 0;
                        mPresenter.loadFans(app,true,lastId , pageSize);
                    }
                } , 500);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        // Passed to every presenter call, which reads the user token from it for the request
        // header.
        app = (SnapShowApplication) getApplication();
        activityContext = this;
        toolBar_title.setText(getString(R.string.text_userinfo_my_fans));
        data_describe_text.setText(getString(R.string.notice_find_fate));

        smartRefreshLayout.setRefreshHeader( new BaseHeader(this));
        smartRefreshLayout.setRefreshFooter( new BaseFooter(this));
        // Refresh always restarts from cursor 0 and replaces the list; load-more sends the current
        // cursor and appends.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastId = 0;
                mPresenter.loadFans(app,true,lastId , pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadFans(app,false,lastId,pageSize);
            }
        });

        // The adapter uses the activity context to inflate rows and load avatars.
        fansAdapter = new FansAdapter(activityContext);
        recyclerView.setAdapter(fansAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        fansAdapter.setOnFanActionListener(new OnFanActionListener() {
            @Override
            public void onLevelClick(UserFans fan) {
                // The fan is not used: every badge tap opens the same creator page.
                if(ClickThrottle.isFastClick(500)){return;}
                ARouter.getInstance().build("/app/CreatorAboutActicity", "app").navigation();
            }

            @Override
            public void onItemClick(UserFans fan) {
                // Guards run in order: null fan, a second tap within 500 ms, then no network,
                // which shows a toast instead of opening the chat.
                if (fan == null) {
                    return;
                }
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(activityContext)) {
                    ToastUtil2.showShortRes(activityContext, R.string.toast_network_unavailable);
                    return;
                }
                startPrivateChat(fan);
            }

            @Override
            public void onFollowClick(UserFans fan) {
                if (fan == null) {
                    return;
                }
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // The presenter flips the follow state based on fan.isMutual(); the result arrives
                // in onRelationUser.
                if(mPresenter!=null){
                    mPresenter.updateFollowState(app,fan);
                }
            }

        });

        //自动刷新
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Finishes this screen when an app-wide exit event is posted, delivered on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    @Override
    public void onAvailableNetwork(boolean isNetWorkAvailable, boolean isRefresh) {
        network_unavailable_layout.setVisibility(isNetWorkAvailable? View.GONE : View.VISIBLE);
        // Called before every list load. When offline the presenter sends no request, so the
        // spinner of whichever gesture started the load must be stopped here; when online it keeps
        // running until onDataSuccess or onDataFail.
        if(isNetWorkAvailable){return;}
        //刷新控件状态
        if(isRefresh){smartRefreshLayout.finishRefresh();}else {smartRefreshLayout.finishLoadMore();}
    }

    /**
     * lastid is the cursor the request was sent with, so 0 means a first page.
     */
    @Override
    public void onDataSuccess(boolean isRefresh , int lastid, final List<UserFans> allDatas) {
        // 刷新控件状态
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (allDatas != null) {
                // The empty-state layout is only changed for a first page: a refresh returning 0
                // rows shows it, one returning 3 rows hides it.
                if(lastid == 0){
                    data_none_layout.setVisibility(allDatas.size() > 0 ? View.GONE : View.VISIBLE);
                }
                // The flag is true when fewer than pageSize rows arrived: with pageSize 20, 20
                // rows give false and 7 rows give true, and true makes the adapter show the end
                // text under the last row.
                fansAdapter.setData(allDatas,allDatas.size() >= pageSize ? false : true);
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            if (allDatas != null) {
                // Null data leaves the list as it is, though the spinner has already been stopped.
                fansAdapter.appendPage(allDatas,allDatas.size() >= pageSize ? false : true);
            }
        }
        // Moves the cursor to the id of the last row now shown, e.g. rows with ids 12, 40, 33 make
        // lastId 33; an empty list sets it back to 0.
        lastId = fansAdapter.getLastId();
    }

    /**
     * Only stops the spinner; rows and the cursor stay, so the next load-more repeats the same
     * request.
     */
    @Override
    public void onDataFail(boolean isRefresh) {
        //刷新控件状态
        if(isRefresh){smartRefreshLayout.finishRefresh();}else {smartRefreshLayout.finishLoadMore();}
    }

    /**
     * Matches rows by id rather than by object and sets mutual on each match from the server's
     * follow flag, then redraws every row so the state button's selected look updates.
     */
    @Override
    public void onRelationUser(UserFans user, UserRelation relation) {
        // With no rows there is nothing to update, so no redraw happens.
        if (fansAdapter != null && fansAdapter.getFans().size() > 0) {
            for (UserFans fan : fansAdapter.getFans()) {
                if (fan.getId() == user.getId()) {
                    fan.setMutual(relation.isFollow());
                }
            }
            fansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectMyFansActivity(this);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showSettings(String message) {
    }

    /**
     * The fan's numeric id becomes the chat target id as a string; the nickname is passed as the
     * conversation title.
     */
    private void startPrivateChat(UserFans fan) {
        RongIM.getInstance().startConversation(activityContext, Conversation.ConversationType.PRIVATE, fan.getId() + "", fan.getNickname());
    }


    /**
     * Row callbacks from the adapter to the activity; each receives the UserFans bound to the
     * tapped row.
     */
    public interface OnFanActionListener {
        void onItemClick(UserFans fan);
        void onFollowClick(UserFans fan);
        void onLevelClick(UserFans fan);
    }

    /**
     * Holds the rows on screen. The activity reads the list back through getFans and getLastId, so
     * this list is the single source for both the cursor and follow updates.
     */
    class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansViewHolder> {

        private Context context;
        private List<UserFans> fans;
        /**
         * Set from the end flag of setData and appendPage; when true, the last row shows the end
         * text. appendData, prependFan and removeFan leave it unchanged.
         */
        boolean hasMore = false;

        public FansAdapter(Context context) {
            this.context = context;
            fans = new ArrayList<>();
        }

        /**
         * Keeps the caller's list itself rather than a copy, so changes made through this adapter
         * are seen by the caller too.
         */
        public FansAdapter(Context context, List<UserFans> list) {
            this.context = context;
            this.fans = list;
        }

        OnFanActionListener listener;

        public void setOnFanActionListener(OnFanActionListener listener) {
            this.listener = listener;
        }

        /**
         * Cursor for the next load-more: the id of the last row, or 0 when empty, which is the
         * value used for a first page.
         */
        public int getLastId() {
            if (fans.size() > 0) {
                return fans.get(fans.size() - 1).getId();
            }
            return 0;
        }

        /**
         * Replaces all rows; clearing first means a refresh never keeps rows from an earlier load.
         */
        public void setData(List<UserFans> data, boolean end) {
            hasMore = end;
            fans.clear();
            fans.addAll(data);
            notifyDataSetChanged();
        }

        public void appendData(List<UserFans> data) {
            int start = fans.size();
            // Inserts at the end of the list and redraws every row, so the end text leaves the old
            // last row.
            fans.addAll(start, data);
            notifyDataSetChanged();
        }

        /**
         * Inserts only at the top and signals just that insertion, so other rows are not rebound.
         */
        public void prependFan(UserFans fan) {
            fans.add(0, fan);
            notifyItemInserted(0);
        }

        /**
         * Appends a page and redraws every row, so the end text moves from the old last row to the
         * new one.
         */
        public void appendPage(List<UserFans> data , boolean end) {
            hasMore = end;
            fans.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Compares ids against an IdolInfo and redraws the whole list after a removal.
         */
        public void removeFan(IdolInfo user) {
            for (int i = 0; i < fans.size(); i++) {
                UserFans hisFan = fans.get(i);
                if (user.getId() == hisFan.getId()) {
                    fans.remove(i);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FansViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_fans, parent, false));
        }

        @Override
        public void onBindViewHolder(FansViewHolder holder, int position) {
            final UserFans fan = fans.get(position);
            // Without an avatar the default head image is shown; otherwise the URL is loaded
            // circle-cropped, caching the decoded resource on disk and falling back to the default
            // image on error.
            if (fan.getAvatar() == null) {
                GlideImageLoader.with(context).load(R.mipmap.image_head_photo_default).into(holder.userImage);
            } else {
                GlideImageLoader.with(context).load(fan.getAvatar().getUrl()).apply(
                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.mipmap.image_head_photo_default)
                                .circleCrop()).into(holder.userImage);
            }
            holder.nicknameText.setText(fan.getNickname());
            FunctionTools.setGenderIcon(holder.sexImage, fan.getSex(), true);
            FunctionTools.setCreatorBadge(holder.levelImage, fan.getDeveloper());
            holder.contentText.setText(fan.getIntroduce());
            // Selected state marks a mutual follow.
            holder.stateText.setSelected(fan.isMutual());
            // The end text shows only on the last row and only while the end flag is set.
            holder.endMsgText.setVisibility(hasMore && (position == fans.size() - 1) ? View.VISIBLE : View.GONE);

            // Listeners are set on every bind so they capture the fan now in this row, not the one
            // a recycled holder showed before.
            holder.stateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowClick(fan);
                    }
                }
            });

            holder.levelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLevelClick(fan);
                    }
                }
            });

            holder.itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(fan);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fans.size();
        }

        public List<UserFans> getFans() {
            return fans;
        }

        /**
         * Looks up each row view once when the holder is created, so binding does not search the
         * view tree again.
         */
        class FansViewHolder extends RecyclerView.ViewHolder {
            View leftLine;
            FrameLayout itemFrame;
            ImageView userImage;
            TextView  nicknameText;
            ImageView sexImage;
            ImageView levelImage;
            TextView  contentText;
            TextView  stateText;
            TextView  endMsgText;

            public FansViewHolder(View itemView) {
                super(itemView);
                leftLine =  itemView.findViewById(R.id.left_line_view);
                itemFrame = itemView.findViewById(R.id.item_frame);
                userImage = itemView.findViewById(R.id.user_image);
                nicknameText = itemView.findViewById(R.id.nickname_text);
                sexImage = itemView.findViewById(R.id.user_sex_image);
                levelImage = itemView.findViewById(R.id.creator_level_image);
                contentText = itemView.findViewById(R.id.content_text);
                stateText = itemView.findViewById(R.id.state_text);
                endMsgText = itemView.findViewById(R.id.end_msg_text);
            }
        }
    }
}
