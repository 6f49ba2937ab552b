/*
 * Shows a video's comments in a pull-to-refresh list, where each top-level comment carries its own
 * nested list of replies and the row at index 2 can hold one banner ad. setVideo stores the
 * activity, preferences and application, clears the rows and starts an auto refresh, which runs
 * loadComments; results are copied into CommentData rows by CommentAdapter, and commentLastId is
 * then read from the last row to page the next request. Each row owns a ChildCommentAdapter for
 * its replies, and toggleReplies and loadReplies grow or trim those reply lists in place. Host
 * code reports new or deleted comments and replies through addReply, removeReply and
 * removeComment, and receives taps through OnCommentListener. The banner and its close notice are
 * chooser-wide fields created in handleBannerAd and torn down by releaseAd when the chooser is
 * removed.
 */
package com.cyrifen.show.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.WrapListView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.GoodsPurchaseTools;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.SizeTagHandler;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.widget.AdNoticeView;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频评论弹窗
 */
public class CommentVideoChooser extends BaseChooser implements View.OnClickListener {

    /**
     * Set from getContext() in init. The field initializer of CommentData builds its reply adapter
     * from this value, so rows must only be created after init has run.
     */
    Context context;
    private VideoItem video;
    /**
     * The one banner shared by the whole list. handleBannerAd creates it lazily and moves it into
     * whichever holder binds index 2; it is set back to null after a failure, a close, a
     * once-close click or releaseAd.
     */
    private ADMobGenBannerView adMobGenBannerView;
    /**
     * Non-null only after the user closed the banner; while it exists handleBannerAd reattaches it
     * to the ad row instead of loading a banner.
     */
    private AdNoticeView adNoticeView;
    /**
     * Holds the ad switches ACTION_AD_VIDEO_COMMENT, ACTION_AD_USER and ACTION_AD_ONCE_CLOSE.
     * onBindViewHolder logs a value read from it without a null check, so setVideo must run before
     * any row is bound.
     */
    private DataManager preferences;
    /**
     * Used to build the banner and the notice view and to start the store flow from the notice's
     * purchase button.
     */
    private Activity activity;
    /**
     * Supplies the user token for request headers, permission checks and the own-comment nickname
     * colour; bindAuthor and setAuthorStyle skip the token lookup while it is null.
     */
    private SnapShowApplication application;

    /**
     * 布局控键
     */
    private FrameLayout rootFrame;
    private LinearLayout contentLayout;
    private LinearLayout idolInfoLayout;
    private ImageView headImage, marksSpaceImage;
    private TextView nicknameText;
    private ImageView closeImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    private TextView emptyText;
    private FrameLayout inputMsgFrame;
    /**
     * Animated by putCommentLike while a like request is in flight and stopped in both of its
     * callbacks.
     */
    private ImageView loadImage;
    /**
     * 下一页ID
     */
    int commentLastId = 0;
    /**
     * Sent as limit on every comment page. A page with fewer items than this sets the adapter's
     * hasMore flag, which shows the end message under the last row; commentLastId is sent as
     * lastid and is reset to 0 by onRefresh.
     */
    int pageLimit = 10;
    /**
     * 调接口判断是否重连
     */
    boolean retried = false;

    public CommentVideoChooser(@NonNull Context context) {
        this(context, null);
    }

    public CommentVideoChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentVideoChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        context = getContext();

        // Inflates with this view as root and attached, so the findViewById calls below search the
        // inflated tree under this chooser.
        LayoutInflater.from(context).inflate(R.layout.layout_chooser_comment_video, this);

        /**
         * 获取布局控键
         */
        rootFrame = (FrameLayout) findViewById(R.id.rootFrame);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        idolInfoLayout = (LinearLayout) findViewById(R.id.idol_info_layout);

        headImage = (ImageView) findViewById(R.id.header_head_image);
        marksSpaceImage = (ImageView) findViewById(R.id.header_marks_space_image);

        nicknameText = (TextView) findViewById(R.id.nickname_text);

        closeImage = (ImageView) findViewById(R.id.close_image);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        emptyText = (TextView) findViewById(R.id.comment_empty_text);

        inputMsgFrame = (FrameLayout) findViewById(R.id.inputMsgFrame);

        loadImage = (ImageView) findViewById(R.id.loadImage);

        // Giving contentLayout a listener makes it clickable, so taps on it are consumed there;
        // onClick has no case for its id, so those taps do nothing.
        contentLayout.setOnClickListener(this);
        rootFrame.setOnClickListener(this);
        idolInfoLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        inputMsgFrame.setOnClickListener(this);

        /**
         * 设置刷新控件
         */
        refreshLayout.setRefreshHeader(new BaseHeader(context));
        refreshLayout.setRefreshFooter(new BaseFooter(context));
        // Refresh resets the cursor to 0 and replaces the rows; load more passes the current
        // cursor and appends. loadComments closes the matching indicator on its offline, error and
        // success paths.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // 刷新逻辑
                commentLastId = 0;
                loadComments(true, commentLastId, pageLimit);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // 加载更多逻辑
                loadComments(false, commentLastId, pageLimit);
            }
        });

        /**
         * 设置视频评论区控件
         */
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Built once with an empty list; every later change mutates that same list through
        // getItems() and then calls one of the adapter's notify methods.
        commentAdapter = new CommentAdapter(context);
        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * Position 2 is the only row that can host the ad, so rebinding it runs handleBannerAd again
     * and restores a banner or notice released earlier.
     */
    public void notifyAdItemChanged() {
        RecyclerView.Adapter adapter = commentAdapter;
        if (adapter != null) {
            adapter.notifyItemChanged(2);
        }
    }

    /**
     * Drops the notice view and the banner, then empties and hides the container that held the
     * notice, so a reused row does not keep stale ad views. Without a notice only the banner goes.
     */
    public void releaseAd() {
        Logger2.log(BaseChooser.TAG + " adMobGenBannerView：" + adMobGenBannerView
                + " adNoticeView：" + adNoticeView);
        // When a notice exists its parent is captured before removal so that container can be
        // emptied and hidden afterwards; without a notice only the banner is torn down.
        if (adNoticeView != null) {
            if (adMobGenBannerView != null) {
                ViewParent parent = adMobGenBannerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adMobGenBannerView);
                }
                adMobGenBannerView.destroy();
                adMobGenBannerView = null;
            }

            ViewParent parent = adNoticeView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adNoticeView);
            }

            adNoticeView = null;

            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
                ((ViewGroup) parent).setVisibility(GONE);
            }
        } else {
            releaseBanner();
        }
    }

    /**
     * Detaches and destroys the banner. The notice reference is dropped without detaching the
     * notice from its container.
     */
    public void releaseBanner() {
        if (adMobGenBannerView != null) {
            ViewParent parent = adMobGenBannerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adMobGenBannerView);
            }
            adMobGenBannerView.destroy();
            adMobGenBannerView = null;
        }

        if (adNoticeView != null) {
            adNoticeView = null;
        }
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Binds the ad row again, so a banner released when the sheet was removed comes back.
        notifyAdItemChanged();
    }

    @Override
    public void onRemove() {
        super.onRemove();

        // Runs after the base class handles removal; the banner is recreated lazily by
        // handleBannerAd on the next bind of index 2.
        releaseAd();
    }

    @Override
    public void onClick(View v) {
        // Each case first asks ClickThrottle with 500 and drops the tap when it reports a fast
        // click; taps are ignored while no listener is set.
        switch (v.getId()) {
            // The background frame and the close icon share the close path, so tapping outside the
            // content closes the chooser like the icon does.
            case R.id.rootFrame:
            case R.id.close_image: {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (listener != null) {
                    listener.onClose();
                }
            }
            break;
            case R.id.idol_info_layout: {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (listener != null) {
                    listener.onIdolInfoClick();
                }
            }
            break;
            case R.id.inputMsgFrame: {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (listener != null) {
                    listener.onInputClick();
                }
            }
            break;
        }
    }

    /**
     * 设置评论点击监听
     */
    private void setCommentClick(CommentItem item) {
        // A tap on a top-level comment is reported as onReply(item, null); the item passed in is
        // the CommentData row itself.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        if (listener != null) {
            listener.onReply(item, null);
        }
    }

    /**
     * A tap on a reply reports the owning row as the comment and the tapped reply as the reply.
     */
    private void onReplyClick(CommentData root, CommentItem item) {
        if (ClickThrottle.isFastClick()) {
            return;
        }

        if (listener != null) {
            listener.onReply(root, item);
        }
    }

    /**
     * 评论事件回调
     */
    OnCommentListener listener;
    /**
     * Called by the host; every callback is skipped while this is null.
     */
    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }
    /**
     * In onReply, replyData is null when a top-level comment was tapped and holds the tapped reply
     * otherwise.
     */
    public interface OnCommentListener {
        void onReply(CommentItem commentData, CommentItem replyData);
        void onClose();
        void onInputClick();
        void onIdolInfoClick();
    }

    /**
     * 删除回复
     */
    public void removeReply(CommentItem comment, CommentItem reply, CommentItem last) {
        // Finds the row whose id matches comment and removes every reply with reply's id,
        // decrementing the row's count once per removal; for example count 5 with replies [a, b]
        // and reply b gives count 4 and [a]. The matching row's reply list must be non-null.
        if (comment == null || reply == null || commentAdapter == null) {
            return;
        }

        List<CommentData> dataList = commentAdapter.getItems();
        if (dataList.size() > 0) {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                CommentData temp = dataList.get(i);
                if (temp.getId() == comment.getId()) {
                    // Walking backwards keeps the indexes still to visit valid after a remove at
                    // j.
                    for (int j = temp.getSub_comments().size() - 1; j >= 0; j--) {
                        CommentItem data = temp.getSub_comments().get(j);
                        if (data.getId() == reply.getId()) {
                            /**
                             * 回复数减1
                             */
                            temp.setSub_comments_count(temp.getSub_comments_count() - 1);
                            /**
                             * 删除一条
                             */
                            temp.getSub_comments().remove(j);
                        }
                    }

                    /**
                     * 填补后面的
                     */
                    if (temp.getSub_comments().size() <= 0 && last != null) {
                        // When the shown reply list becomes empty, last (if given) is appended so
                        // the row keeps one visible reply.
                        temp.getSub_comments().add(last);
                    }
                }
            }

            // markDataChanged sets endReached true and copies refreshing into pendingUpdate before
            // a full rebind, which decides how each reply toggle is redrawn.
            commentAdapter.markDataChanged(dataList);
        }

        emptyText.setVisibility(commentAdapter.getItems().size() > 0 ? GONE : VISIBLE);
    }

    /**
     * 添加回复
     */
    public void addReply(CommentItem commentData, CommentItem replayData, CommentItem replyData) {
        // With both commentData and replayData null, replyData is a new top-level comment;
        // otherwise it is a reply to the row whose id matches commentData.
        if (commentAdapter == null) {
            return;
        }

        if (commentData == null && replayData == null) {
            // prependItem copies the item into a new row at index 0, and scrolling to 0 brings it
            // into view.
            commentAdapter.prependItem(replyData);
            recyclerView.smoothScrollToPosition(0);
        } else {
            List<CommentData> dataList = commentAdapter.getItems();
            if (dataList.size() > 0) {
                boolean isMax = false;
                for (CommentData data : dataList) {
                    if (data.getId() == commentData.getId()) {
                        /**
                         * 是否已有回复
                         */
                        List<CommentItem> replyList = data.getSub_comments();
                        if (replyList == null) {
                            replyList = new ArrayList<>();
                        }
                        // Records whether the matching row already showed replies before the new
                        // one is put at the head; with several matching rows the last one decides.
                        isMax = replyList.size() > 0;

                        /**
                         * 向头部添加一条
                         */
                        replyList.add(0, replyData);
                        data.setSub_comments(replyList);
                        /**
                         * 回复数＋1
                         */
                        data.setSub_comments_count(data.getSub_comments_count() + 1);
                    }
                }

                // isMax becomes the adapter's refreshing flag and pendingUpdate is true, so
                // updateReplyToggle keeps a toggle untouched when replies existed and hides it
                // when this was the first reply; for example a row with no replies gets its toggle
                // hidden.
                commentAdapter.updateFlags(dataList, isMax, true);
            }
        }

        emptyText.setVisibility(commentAdapter.getItems().size() > 0 ? GONE : VISIBLE);
    }

    /**
     * 删除评论
     */
    public void removeComment(CommentItem comment) {
        // Removes every row whose id matches, walking backwards, then rebinds with markDataChanged
        // and shows the empty text if no rows remain; nothing happens while the adapter is null.
        if (comment == null) {
            return;
        }

        if (commentAdapter != null) {
            List<CommentData> dataList = commentAdapter.getItems();
            if (dataList.size() > 0) {
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    if (dataList.get(i).getId() == comment.getId()) {
                        dataList.remove(i);
                    }
                }

                commentAdapter.markDataChanged(dataList);
            }

            emptyText.setVisibility(commentAdapter.getItems().size() > 0 ? GONE : VISIBLE);
        }
    }

    /**
     * 设置视频并加载评论
     */
    public void setVideo(Activity activity, DataManager prefs, SnapShowApplication application, VideoItem video) {
        // These handles are replaced on every call, even when the reload is skipped below.
        this.activity = activity;
        this.application = application;
        this.preferences = prefs;

        // The reload is skipped only when a video was already set, the list holds rows and the new
        // video has the same id; the same video with an empty list is loaded again.
        if (this.video != null && commentAdapter != null
                && (commentAdapter == null || commentAdapter.getItems().size() > 0)) {
            if (this.video == null || this.video.getId() == video.getId()) {
                /**
                 * 如果视频相同则不重新加载
                 */
                return;
            }
        }

        // Clears the old rows before the new video's header is drawn, so the previous video's
        // comments never show under it.
        this.emptyText.setVisibility(GONE);
        /**
         * 先置空
         */
        if (commentAdapter != null) {
            List<CommentData> itemList = commentAdapter.getItems();
            if (itemList.size() > 0){
                itemList.clear();
                commentAdapter.updateFlags(itemList, false, false);
                // lastCommentId() returns 0 for the now-empty list, so the cursor restarts at the
                // first page.
                commentLastId = commentAdapter.lastCommentId();
            }
        }

        this.video = video;
        // An empty URL is passed when the video has no idol or avatar, so the placeholder head
        // image is shown.
        GlideImageLoader.with(context).
            load(video.getIdol() != null && video.getIdol().getAvatar() != null ? video.getIdol().getAvatar().getUrl() : "").
            apply(new RequestOptions()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
            .placeholder(R.mipmap.image_head_photo_default)
            .circleCrop()).
            into(headImage);

        // The mark beside the header name shows only for an idol with a positive id.
        this.marksSpaceImage.setVisibility(video.getIdol() != null && video.getIdol().getId() > 0 ? VISIBLE : GONE);
        this.nicknameText.setText(video.getIdol() != null ? video.getIdol().getNickname() : "");

        // autoRefresh fires onRefresh, which calls loadComments(true, 0, pageLimit) for the new
        // video.
        refreshLayout.autoRefresh();
    }

    /**
     * 拉取评论数据
     */
    public void loadComments(final boolean isRefresh, final int lastid, final int limit) {
        // Requires setVideo to have run, because video is dereferenced for the log and the URL.
        Logger2.log("!!! getVideoCommentData  isRefresh：" + isRefresh
                + " video_id: " + video.getId()
                + " lastid: " + lastid
                + " limit: " + limit);
        // Offline, the spinning indicator that started this load is closed so the list does not
        // stay in refresh or load-more state.
        if (!NetworkUtils.isConnected(context)){
            ToastUtil2.show(context, R.string.toast_network_unavailable);

            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }

            return;
        }

        // The token header comes from the application's user token, and lastid and limit are sent
        // as decimal strings.
        EasyHttp.get("api/v2/video/" + video.getId() + "/comments")
            .config(HttpConfig.getDefault())
            .headers("token", AppUtils.getAuthToken(application.getUserToken()))
            .params("lastid", "" + lastid)
            .params("limit", "" + limit)
            .execute(new HttpCallback<List<CommentItem>>() {
                @Override
                public void onError(ApiException apiException) {
                    Logger2.log("!!! getVideoCommentData EasyHttp_onError ApiException："
                            + apiException.getMessage());

                    // On error only the indicator stops; existing rows and commentLastId are kept,
                    // so load more retries the same page.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onSuccess(ApiResult<List<CommentItem>> apiResult) {
                    Logger2.log("!!! getVideoCommentData EasyHttp_onSuccess apiResult："
                            + apiResult.toString());

                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // A null payload is treated as an empty page, so a refresh with no data clears
                    // the rows and shows the empty text.
                    List<CommentItem> list;
                    if (apiResult.getData() == null) {
                        list = new ArrayList<>();
                    } else {
                        list = apiResult.getData();
                    }

                    if (commentAdapter != null){
                        if (isRefresh) {
                            // The second argument is true when the page is shorter than pageLimit:
                            // with limit 10, 7 items give true and the end message under the last
                            // row, while 10 items give false.
                            commentAdapter.replaceItems(
                                    list,
                                    list.size() >= pageLimit ? false : true);
                        } else {
                            commentAdapter.appendItems(
                                    list,
                                    list.size() >= pageLimit ? false : true);

                        }
                        emptyText.setVisibility(commentAdapter.getItems().size() > 0 ? GONE : VISIBLE);
                        // The next load-more request continues after the id of the last row now in
                        // the list.
                        commentLastId = commentAdapter.lastCommentId();
                    }
                }
            });
    }

    /**
     * 拉取回复数据
     */
    public void loadReplies(final int video_lastid, final int comment_lastid, final int lastid, final int limit) {
        // toggleReplies passes the video id as video_lastid, the comment id as comment_lastid and
        // the id of the last shown reply as lastid.
        Logger2.log("!!! getReplayData  video_lastid："+ video_lastid
                + " comment_lastid: " + comment_lastid
                + " lastid: " + lastid
                + " limit: " + limit);
        // Unlike loadComments there is no indicator to close here, so the offline case only shows
        // the toast.
        if (!NetworkUtils.isConnected(context)){
            ToastUtil2.show(context, R.string.toast_network_unavailable);
            return;
        }

        EasyHttp.get("api/v2/video/" + video_lastid + "/comments/" + comment_lastid)
            .config(HttpConfig.getDefault())
            .headers("token", AppUtils.getAuthToken(application.getUserToken()))
            .params("lastid", "" + lastid)
            .params("limit", "" + limit)
            .execute(new HttpCallback<List<CommentItem>>() {
                @Override
                public void onError(ApiException apiException) {
                    Logger2.log("!!! getReplayData EasyHttp_onError ApiException："
                            + apiException.getMessage());

                    ToastUtils.showApiExceptionToast(context, apiException);
                }

                @Override
                public void onSuccess(ApiResult<List<CommentItem>> apiResult) {
                    Logger2.log("!!! getReplayData EasyHttp_onSuccess apiResult："
                            + apiResult.toString());

                    // A null or empty reply page leaves the rows untouched and triggers no rebind.
                    if (commentAdapter != null
                            && apiResult.getData() != null
                            && apiResult.getData().size() > 0) {
                        List<CommentData> dataList = commentAdapter.getItems();
                        if (dataList.size() > 0) {
                            for (CommentData data : dataList) {
                                // New replies are appended to the matching row's list;
                                // updateReplyToggle points the row's reply adapter at this same
                                // list on the next bind, so they appear there.
                                if (data.getId() == comment_lastid) {
                                    if (data.getSub_comments() == null) {
                                        data.setSub_comments(apiResult.getData());
                                    } else {
                                        List<CommentItem> dataArrList = data.getSub_comments();
                                        dataArrList.addAll(apiResult.getData());

                                        data.setSub_comments(dataArrList);
                                    }
                                }
                            }
                            // With all three flags false, every row's toggle is recomputed from
                            // its reply count and shown replies.
                            commentAdapter.updateFlags(dataList, false, false);
                        }
                    }
                }
            });
    }

    /**
     * 发表、查看评论点赞、取消点赞
     */
    private void onCommentLikeClick(CommentData data, CommentItem replayData) {
        if (ClickThrottle.isFastClick()) {
            return;
        }

        // Only callers passing this permission check may like; others are sent to the login route.
        if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
            putCommentLike(context, application, data, replayData);
        } else {
            ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
        }
    }

    /**
     * 绑定用户数据
     */
    private void bindAuthor(ImageView userImage, ImageView marksSpaceImage, TextView nicknameText, CommentItem data) {
        // An idol on the item takes precedence over the owner for avatar, mark and name; with
        // neither, the placeholder avatar and an empty name are shown.
        if (data.getIdol() != null) {
            IdolInfo idol = data.getIdol();

            GlideImageLoader.with(context).
                load(idol.getAvatar() != null ? idol.getAvatar().getUrl() : "").
                apply(new RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.image_head_photo_default)
                    .error(R.mipmap.image_head_photo_default)
                    .circleCrop()).
                into(userImage);

            marksSpaceImage.setVisibility(idol.getId() > 0 ? VISIBLE : GONE);

            nicknameText.setText(idol.getNickname());
        } else {
            marksSpaceImage.setVisibility(GONE);

            if (data.getOwner() != null) {
                UserInfo user = data.getOwner();

                GlideImageLoader.with(context).
                        load(user.getAvatar() != null ? user.getAvatar().getUrl() : "").
                        apply(new RequestOptions()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .placeholder(R.mipmap.image_head_photo_default)
                                .error(R.mipmap.image_head_photo_default)
                                .circleCrop()).
                        into(userImage);

                nicknameText.setText(user.getNickname());
            } else {
                GlideImageLoader.with(context).
                        load("").
                        apply(new RequestOptions()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .placeholder(R.mipmap.image_head_photo_default)
                                .error(R.mipmap.image_head_photo_default)
                                .circleCrop()).
                        into(userImage);

                nicknameText.setText("");
            }
        }

        // The nickname colour is chosen by the owner's id even when the idol name is displayed,
        // and it is set on both paths so a recycled row never keeps the highlight.
        if (application != null) {
            final UserData userData = AppUtils.getUserData(application.getUserToken());
             if (userData != null
                     && data.getOwner() != null
                     && userData.getId() == data.getOwner().getId()) {
                nicknameText.setTextColor(getResources().getColor(R.color.colorf7584f));

                 return;
             }
        }

        nicknameText.setTextColor(getResources().getColor(R.color.color666666));
    }

    /**
     * 设置楼主的样式
     */
    private void setAuthorStyle(TextView authorText, UserInfo author) {
        // Bold when author is the current user and normal otherwise; both paths set the typeface
        // so a recycled view is reset.
        if (application != null) {
            final UserData user = AppUtils.getUserData(application.getUserToken());
            if (user != null && author != null && user.getId() == author.getId()) {
                authorText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                return;
            }
        }

        authorText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 回复格式化
     */
    private Spanned buildReplyText(CommentItem data) {
        // With a parent comment that has an owner, the text becomes the reply prefix, the parent's
        // name in a grey size tag and the content, parsed as HTML. The name prefers the parent's
        // idol nickname over its owner's.
        if (data == null || data.getParent_comment() == null) {
            return new SpannableString(data.getContent());
        }

        CommentItem replay = data.getParent_comment();

        if (replay.getOwner() != null) {
            String tag1 = "回复  ";
            String nickname = replay.getIdol() != null
                    ? replay.getIdol().getNickname() : replay.getOwner().getNickname();
            String tag2 = "  ";

            String html = ""
                    + tag1
                    + "<font color='#666666'>"
                    + "<size>"
                    + nickname
                    + "</size>"
                    + "</font>"
                    + tag2
                    + data.getContent();

            // Html.fromHtml hands the custom size tag to this handler, built here with 13.
            SizeTagHandler tagHandler = new SizeTagHandler(context, 13);

            return Html.fromHtml(html, null, tagHandler);
        } else {
            return new SpannableString(data.getContent());
        }
    }

    /**
     * 展开关闭回复
     */
    private void toggleReplies(CommentData data, LinearLayout replyOpenLayout) {
        // When every reply is already shown (count not above the list size) the row collapses to
        // its first reply; otherwise, if the toggle is selected, another page of replies is
        // requested.
        if (commentAdapter == null) {
            return;
        }

        List<CommentData> dataList = commentAdapter.getItems();
        if (dataList.size() > 0) {
            List<CommentItem> replayList = data.getSub_comments();

            if (data.getSub_comments_count() <= replayList.size()){
                for (CommentData temp : dataList) {
                    if (temp.getId() == data.getId()) {
                        /**
                         * 关掉
                         */
                        for (int i = temp.getSub_comments().size() - 1; i >= 0; i--) {
                            if (i > 0) {
                                temp.getSub_comments().remove(i);
                            }
                        }
                    }
                }

                commentAdapter.updateFlags(dataList, false, false);
            } else if (replyOpenLayout.isSelected()){
                /**
                 * 加载更多回复
                 */
                int reply_min = 1;
                // remain starts at reply_min and is replaced by one of the cases below;
                // loadReplies runs only when it is positive.
                int reply_max = 3;
                int reply_max_new = 10;

                /**
                 * 依据之前展示的来决定显示几条
                 */
                int remain = reply_min;
                // With one reply shown, up to three more are fetched: count 12 gives 3, count 3
                // gives 2. With more shown, up to ten are fetched: count 20 with 4 shown gives 10,
                // count 9 with 4 shown gives 5.
                if (replayList.size() == reply_min) {
                    if (data.getSub_comments_count() < (replayList.size() + reply_max)) {
                        remain = data.getSub_comments_count() - replayList.size();
                    } else {
                        remain = reply_max;
                    }
                } else {
                    /**
                     * 总回复数量太多时，打开10条
                     */
                    if (data.getSub_comments_count() > (replayList.size() + reply_max_new)) {
                        remain = reply_max_new;
                    } else {
                        remain = data.getSub_comments_count() - replayList.size();
                    }
                }

                if (remain > 0) {
                    // The cursor is the id of the last reply in the row's reply adapter, whose
                    // list is the row's own after updateReplyToggle has run.
                    loadReplies(video.getId(), data.getId(), data.replyAdapter.lastCommentId(), remain);
                }
            }
        }
    }

    /**
     * 发表、查看评论点赞、取消点赞
     */
    private void putCommentLike(final Context context,
                                final SnapShowApplication showApplication,
                                final CommentData commentData,
                                final CommentItem replayData) {
        // The target is the reply when replayData is given, otherwise the comment; the request
        // body asks for the opposite of the target's current liked state.
        if (replayData != null) {
            Logger2.log("!!! putCommentLikeData "
                    + " commentData_id："+ commentData.getId()
                    + " commentData_content：" + commentData.getContent()
                    + " replayData_id: " + replayData
                    + " replayData_content: " + replayData.getContent());
        } else {
            Logger2.log("!!! putCommentLikeData "
                    + " commentData_id: " + commentData.getId()
                    + " commentData_content: " + commentData.getContent());
        }

        if (!NetworkUtils.isConnected(context)){
            ToastUtil2.show(context, R.string.toast_network_unavailable);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (replayData != null) {
                jsonObject.put("like", !replayData.isLiked());
            } else {
                jsonObject.put("like", !commentData.isLiked());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.show(context, R.string.toast_exception_http_param);
            return;
        }

        // The spinner runs until one of the callbacks below stops it.
        AppUtils.startImageAnimation(loadImage);
        EasyHttp.post("api/v2/comments/"
                + (replayData != null ? replayData.getId() : commentData.getId())
                + "/like")
                .config(HttpConfig.getDefault())
                .headers("token", AppUtils.getAuthToken(showApplication.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<List<String>>() {
                    @Override
                    public void onError(ApiException apiException) {
                        Logger2.log("!!! putCommentLikeData EasyHttp_onError ApiException："
                                + apiException.getCode()
                                + " : "
                                + apiException.getMessage());

                        AppUtils.stopImageAnimation(loadImage);

                        // Code 1010 is retried once: retried is set before the second attempt, and
                        // success or a second failure clears it so the next like may retry again.
                        if (apiException.getCode() == 1010 && !retried) {
                            /**
                             * 重试一次
                             */
                            retried = true;
                            putCommentLike(context, showApplication, commentData, replayData);

                            return;
                        } else {
                            retried = false;

                            ToastUtils.showApiExceptionToast(context, apiException);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<String>> apiResult) {
                        Logger2.log("!!! putCommentLikeData EasyHttp_onSuccess apiResult："
                                + apiResult.toString());

                        retried = false;

                        AppUtils.stopImageAnimation(loadImage);

                        // The payload's own error_code must be 200 for the like to count; any
                        // other value shows the payload's error_reason.
                        if (apiResult.getError_code() == 200) {
                            /***
                             * 统计
                             */
                            if (video != null && replayData != null) {
                                /**
                                 * 如果回复点赞则记录统计
                                 */
                                if (!replayData.isLiked()) {
                                    // The statistic is sent only when the target was not liked
                                    // before, that is when this request was a like rather than an
                                    // unlike.
                                    StatisticsHelper.sendStatistics(context,
                                            StatisticsHelper.videoPlaybackStatus, StatisticsHelper.videoCommentLikeCount, "" + video.getId());
                                }
                            } else if (video != null) {
                                /**
                                 * 如果评论点赞则记录统计
                                 */
                                if (!commentData.isLiked()) {
                                    StatisticsHelper.sendStatistics(context,
                                            StatisticsHelper.videoPlaybackStatus, StatisticsHelper.videoCommentLikeCount, "" + video.getId());
                                }
                            }
                            /**
                             * 更新数据
                             */
                            if (commentAdapter != null) {
                                // The local copy is flipped without a reload: liked false with
                                // count 7 becomes liked true with count 8, and liked true with
                                // count 8 becomes false with 7.
                                List<CommentData> dataList = commentAdapter.getItems();
                                if (dataList.size() > 0) {
                                    for (CommentData data : dataList) {
                                        if (data.getId() == commentData.getId()) {
                                            if (replayData != null) {
                                                /**
                                                 * 是直接点赞还是回复点赞
                                                 */
                                                List<CommentItem> replayList = data.getSub_comments();
                                                for (CommentItem tempData : replayList) {
                                                    if (tempData.getId() == replayData.getId()) {
                                                        tempData.setLiked(!tempData.isLiked());
                                                        tempData.setLike_user_count(tempData.isLiked() ? tempData.getLike_user_count() + 1 : tempData.getLike_user_count() - 1);
                                                    }
                                                }
                                            } else {
                                                data.setLiked(!data.isLiked());
                                                data.setLike_user_count(data.isLiked() ? data.getLike_user_count() + 1 : data.getLike_user_count() - 1);
                                            }
                                        }
                                    }

                                    // The full rebind redraws the like state of the row or reply
                                    // that changed.
                                    commentAdapter.updateFlags(dataList, false, false);
                                }
                            }
                        } else {
                            ToastUtil2.show(context, apiResult.getError_reason());
                        }
                    }
                });
    }

    /**
     * 评论适配器
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

        /**
         * 是否已加载全部数据
         */
        boolean hasMore = false;
        /**
         * 是否刷新中
         */
        boolean refreshing = false;
        /**
         * 是否需要刷新数据
         */
        boolean pendingUpdate = false;
        /**
         * 评论区是否加载完毕
         */
        boolean endReached = false;

        /**
         * hasMore, refreshing, pendingUpdate and endReached are adapter-wide and passed to every
         * row's updateReplyToggle on bind, so each setter call changes how all toggles are drawn
         * on the next bind.
         */
        private Context context;
        private List<CommentData> items;

        public CommentAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public CommentAdapter(Context context, List<CommentData> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Paging cursor for comments: the id of the last row, or 0 when there are no rows.
         */
        public int lastCommentId() {
            if (items.size() > 0) {
                return items.get(items.size() - 1).getId();
            }

            return 0;
        }

        /**
         * 复位
         */
        public void replaceItems(List<CommentItem> itemList, boolean hasMore) {
            /**
             * 复位
             */
            this.hasMore = hasMore;
            this.endReached = false;
            this.pendingUpdate = false;
            this.refreshing = false;

            items.clear();

            // Each item is copied into a new CommentData so every row gets its own reply adapter;
            // parent and sub-comment references are shared, not copied.
            for (CommentItem data : itemList) {
                CommentData item = new CommentData();
                item.setId(data.getId());
                item.setContent(data.getContent());
                item.setOwner(data.getOwner());
                item.setIdol(data.getIdol());
                item.setCreate_time(data.getCreate_time());
                item.setLiked(data.isLiked());
                item.setLike_user_count(data.getLike_user_count());
                item.setIs_author(data.isIs_author());
                item.setSub_comments_count(data.getSub_comments_count());
                item.setIs_hot(data.isIs_hot());

                item.setParent_comment(data.getParent_comment());
                item.setSub_comments(data.getSub_comments());

                items.add(item);
            }

            notifyDataSetChanged();
        }

        /**
         * 追加评论
         */
        public void appendItems(List<CommentItem> itemList, boolean hasMore) {
            /**
             * 复位
             */
            this.hasMore = hasMore;
            this.endReached = false;
            this.pendingUpdate = false;
            this.refreshing = false;

            List<CommentData> tempList = new ArrayList<>();

            for (CommentItem data : itemList) {
                CommentData item = new CommentData();
                item.setId(data.getId());
                item.setContent(data.getContent());
                item.setOwner(data.getOwner());
                item.setIdol(data.getIdol());
                item.setCreate_time(data.getCreate_time());
                item.setLiked(data.isLiked());
                item.setLike_user_count(data.getLike_user_count());
                item.setIs_author(data.isIs_author());
                item.setSub_comments_count(data.getSub_comments_count());
                item.setIs_hot(data.isIs_hot());

                item.setParent_comment(data.getParent_comment());
                item.setSub_comments(data.getSub_comments());

                tempList.add(item);
            }

            // Inserting at the current size appends the new rows after the existing ones before
            // the full rebind.
            int offset = items.size();
            items.addAll(offset, tempList);

            notifyDataSetChanged();
        }

        /**
         * 强制刷新
         */
        public void updateFlags(List<CommentData> items, boolean endReached, boolean pendingUpdate) {
            // endReached is always reset to false, the second argument goes into refreshing and
            // the third into pendingUpdate, then every row rebinds.
            this.endReached = false;
            this.refreshing = endReached;
            this.pendingUpdate = pendingUpdate;

            notifyDataSetChanged();
        }

        /**
         * 修改数据
         */
        public void markDataChanged(List<CommentData> items) {
            // pendingUpdate ends up equal to the current refreshing value, and endReached is set
            // true before the full rebind.
            this.endReached = true;
            this.pendingUpdate = false;
            this.pendingUpdate = this.refreshing;

            notifyDataSetChanged();
        }

        /**
         * 新添加项
         */
        public void prependItem(CommentItem data) {
            // Resets the flags so the new row and the others recompute their reply toggles from
            // counts.
            this.endReached = false;
            this.pendingUpdate = false;
            this.refreshing = false;

            CommentData item = new CommentData();
            item.setId(data.getId());
            item.setContent(data.getContent());
            item.setOwner(data.getOwner());
            item.setIdol(data.getIdol());
            item.setCreate_time(data.getCreate_time());
            item.setLiked(data.isLiked());
            item.setLike_user_count(data.getLike_user_count());
            item.setIs_author(data.isIs_author());
            item.setSub_comments_count(data.getSub_comments_count());
            item.setIs_hot(data.isIs_hot());

            item.setParent_comment(data.getParent_comment());
            item.setSub_comments(data.getSub_comments());

            items.add(0, item);

            // Only the insert is announced for the new row; the rows below shift without
            // rebinding.
            notifyItemInserted(0);

            if (items.size() > 4) {
                // The ad slot is tied to index 2, so after the shift the row now at index 2 is
                // rebound to show the ad frame.
                notifyItemChanged(2);
            }
        }

        public void removeItem(CommentData data) {
            this.endReached = true;
            this.pendingUpdate = false;
            this.refreshing = false;

            // Removes rows whose id matches and rebinds after each removal.
            for (int i = 0; i < items.size(); i++) {
                CommentData temp = items.get(i);
                if (data.getId() == temp.getId()) {
                    items.remove(i);

                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Returns the live list; callers mutate it and must then call one of the notify methods
         * above.
         */
        public List<CommentData> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * 加载列表条目布局
         */
        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout params but not attached, as RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_group, viewGroup, false);

            return new CommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CommentViewHolder holder, int index) {
            final CommentData data = items.get(index);

            Logger2.log(" comment size: "
                    + (items.size() > 4)
                    + " pos: "
                    + ((index == 2))
                    + " mAdMobGenBannerView: "
                    + adMobGenBannerView
                    + " mSharedPreferencesUtils: "
                    + preferences
                    + " ACTION_AD_VIDEO_COMMENT: "
                    + (preferences.getBoolean("ACTION_AD_VIDEO_COMMENT", false)));

            /**
             * 显示广告
             */
            if (items.size() > 4 && index == 2
                    && video != null && video.isAd()) {
                // The ad row needs more than four rows, index 2 and a video flagged as ad; for
                // five rows the ad frame shows above the third comment. Other rows hide the frame
                // so recycled holders drop it.
                holder.adFrame.setVisibility(VISIBLE);

                handleBannerAd(holder);
            } else {
                holder.adFrame.setVisibility(GONE);
            }


            /**
             * 显示热门图标
             */
            holder.hotImage.setVisibility(data.isIs_hot() ? VISIBLE : GONE);

            /**
             * 显示评论人信息
             */
            bindAuthor(holder.userImage, holder.marksSpaceImage, holder.nicknameText, data);

            /**
             * 显示作者标识
             */
            holder.authorText.setVisibility(data.isIs_author() ? VISIBLE : GONE);
            /**
             * 显示勋章
             */
            FunctionTools.setCreatorBadge(holder.creatorLevelImage,
                    data.getOwner() != null ? data.getOwner().getDeveloper() : null);

            /**
             * 显示评论时间
             */
            String time = DateUtils.formatTime(this.context, data.getCreate_time());
            holder.dateText.setText(time);

            /**
             * 显示评论内容
             */
            holder.contentText.setText(data.getContent());

            /**
             * 显示是否点赞过
             */
            holder.likeFrame.setSelected(data.isLiked());
            String text = NumberUtils.formatCount(data.getLike_user_count());
            holder.likeText.setText(text);

            /**
             * 显示回复列表
             */
            holder.replyList.setVisibility(data.getSub_comments() != null
                    && data.getSub_comments_count() > 0 ? VISIBLE : GONE);
            // The reply list and its toggle show only when the row has a reply list and a positive
            // reply count.
            holder.replyOpenLayout.setVisibility(data.getSub_comments() != null
                    && data.getSub_comments_count() > 0 ? VISIBLE : GONE);
            /**
             * 刷新回复区域
             */
            if (data.getSub_comments() != null) {
                // updateReplyToggle runs first so the row's reply adapter points at this row's
                // list and parent before it is set on the list view.
                data.replyAdapter.updateReplyToggle(data, holder.replyOpenLayout, holder.replyOpenText, refreshing, pendingUpdate, endReached);

                holder.replyList.setAdapter(data.replyAdapter);

                holder.replyOpenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleReplies(data, holder.replyOpenLayout);
                    }
                });
            }

            /**
             * 显示底部显示
             */
            holder.endMsgText.setVisibility(hasMore && (items.size() - 1) == index
                    ? VISIBLE : GONE);

            /**
             * 显示用户点击事件
             */
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });

            holder.nicknameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });

            /**
             * 评论点击事件
             */
            holder.itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both handlers close over the bound row, so a recycled holder reports the row
                    // it currently shows.
                    setCommentClick(data);
                }
            });

            /**
             * 点赞事件
             */
            holder.likeFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentLikeClick(data, null);
                }
            });
        }

        /**
         * Caches the row's views once per holder so binding does not search the tree again.
         */
        class CommentViewHolder extends RecyclerView.ViewHolder {

            /**
             * 布局控键
             */
            FrameLayout adFrame;
            ImageView hotImage;
            FrameLayout itemFrame;
            ImageView userImage, marksSpaceImage;
            TextView nicknameText;
            TextView authorText;
            ImageView creatorLevelImage;
            TextView dateText;
            TextView contentText;
            FrameLayout likeFrame;
            TextView likeText;
            WrapListView replyList;
            LinearLayout replyOpenLayout;
            TextView replyOpenText;
            TextView endMsgText;

            public CommentViewHolder(View itemView) {
                super(itemView);

                adFrame = (FrameLayout) itemView.findViewById(R.id.item_ad_frame);
                hotImage = (ImageView) itemView.findViewById(R.id.comment_hot_image);
                itemFrame = (FrameLayout) itemView.findViewById(R.id.item_frame);
                userImage = (ImageView) itemView.findViewById(R.id.user_image);
                marksSpaceImage = (ImageView) itemView.findViewById(R.id.marks_space_image);
                nicknameText = (TextView) itemView.findViewById(R.id.nickname_text);
                authorText = (TextView) itemView.findViewById(R.id.author_text);
                creatorLevelImage = (ImageView) itemView.findViewById(R.id.creator_level_image);
                dateText = (TextView) itemView.findViewById(R.id.date_text);
                contentText = (TextView) itemView.findViewById(R.id.content_text);
                likeFrame = (FrameLayout) itemView.findViewById(R.id.comment_like_frame);
                likeText = (TextView) itemView.findViewById(R.id.comment_like_text);
                replyList = (WrapListView) itemView.findViewById(R.id.wrapListView);
                replyOpenLayout = (LinearLayout) itemView.findViewById(R.id.replay_open_layout);
                replyOpenText = (TextView) itemView.findViewById(R.id.replay_open_text);
                endMsgText = (TextView) itemView.findViewById(R.id.end_msg_text);
            }
        }

        /**
         * Ads show only when ACTION_AD_VIDEO_COMMENT and ACTION_AD_USER are both true. Then a
         * missing banner is created, placed in this frame and loaded; an existing banner is moved
         * into an empty frame and reloaded; a frame that already has children is left as is.
         */
        private void handleBannerAd(final CommentViewHolder holder) {
            if (preferences != null
                    && preferences.getBoolean("ACTION_AD_VIDEO_COMMENT", false)
                    && preferences.getBoolean("ACTION_AD_USER", false)) {
                if (adMobGenBannerView == null) {
                    // Created with the activity, not the view's context; it lives until a failure,
                    // a close, a once-close click or releaseAd drops it.
                    adMobGenBannerView = new ADMobGenBannerView(activity, 5);

                    adMobGenBannerView.setShowClose(true);

                    adMobGenBannerView.setRefreshTime(30);

                    adMobGenBannerView.setGdt2(true);

                    adMobGenBannerView.setRemoveTouTiaoBannerInXiaoMiUp8(true);

                    adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
                        @Override
                        public void onADClick() {
                            Logger2.log("!!! ### CommentVideoChooser ADMobGenBannerView 广告被点击了");

                            // With ACTION_AD_ONCE_CLOSE set, one click turns the comment ad off in
                            // preferences and removes the banner, so later binds take the disabled
                            // branch.
                            if (preferences.getBoolean("ACTION_AD_ONCE_CLOSE", false)
                                    && adMobGenBannerView != null) {
                                preferences.putBoolean("ACTION_AD_VIDEO_COMMENT", false);
                                adMobGenBannerView.destroy();
                                ViewParent parent = adMobGenBannerView.getParent();
                                if (parent != null) {
                                    ((ViewGroup) parent).removeView(adMobGenBannerView);
                                }
                                adMobGenBannerView = null;

                                holder.adFrame.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onADExposure() {
                            Logger2.log("!!! ### CommentVideoChooser ADMobGenBannerView " +
                                    "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
                        }

                        @Override
                        public void onADFailed(String error) {
                            Logger2.log("!!! ### CommentVideoChooser ADMobGenBannerView " +
                                    "广告获取失败了 error：" + error);

                            // The ad flags stay on after a failure, so the next bind of index 2
                            // creates and loads a fresh banner.
                            if (adMobGenBannerView != null) {
                                adMobGenBannerView.destroy();
                                adMobGenBannerView = null;

                                holder.adFrame.removeAllViews();
                                holder.adFrame.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onADReceiv() {
                            Logger2.log("!!! ### CommentVideoChooser ADMobGenBannerView " +
                                    "广告获取成功了");
                        }

                        @Override
                        public void onAdClose() {
                            Logger2.log("!!! ### CommentVideoChooser ADMobGenBannerView " +
                                    "广告被关闭了");

                            /**
                             * 关闭广告
                             */
                            preferences.putBoolean("ACTION_AD_VIDEO_COMMENT", false);

                            // The notice is sized from the banner's measured width and height,
                            // which must be read before the banner is destroyed below.
                            adNoticeView = new AdNoticeView(activity);

                            /**
                             * 设置大小和广告一样
                             */
                            adNoticeView.setAdSize(
                                    adMobGenBannerView.getMeasuredWidth(),
                                    adMobGenBannerView.getMeasuredHeight());

                            adNoticeView.setOnAdNoticeListener(new AdNoticeView.OnAdNoticeListener() {
                                @Override
                                public void onClose() {
                                    // Closing the notice empties and hides this row's frame; with
                                    // the comment ad now off, later binds only hide the frame.
                                    if (adNoticeView != null) {
                                        ViewParent parent = adNoticeView.getParent();
                                        if (parent != null) {
                                            ((ViewGroup) parent).removeView(adNoticeView);
                                        }
                                        adNoticeView = null;

                                        holder.adFrame.removeAllViews();
                                        holder.adFrame.setVisibility(GONE);
                                    }
                                }

                                @Override
                                public void onPurchase() {
                                    // Throttled with 1000, then needs a connection; a user passing
                                    // the permission check starts the store flow and the notice is
                                    // removed, while others are sent to login.
                                    if (ClickThrottle.isFastClick(1000)) {
                                        return;
                                    }

                                    if (!NetworkUtils.isConnected(context)) {
                                        ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);

                                        return;
                                    }

                                    SnapShowApplication application =
                                            SnapShowApplication.getSnapShowApplication();
                                    if (AppPermissions.getSinglePermission(
                                            AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
                                        /**
                                         * 去拉取商品列表
                                         */
                                        GoodsPurchaseTools.fetchStoreData(activity, application);

                                        if (adNoticeView != null) {
                                            ViewParent parent = adNoticeView.getParent();
                                            if (parent != null) {
                                                ((ViewGroup) parent).removeView(adNoticeView);
                                            }
                                            adNoticeView = null;

                                            holder.adFrame.removeAllViews();
                                            holder.adFrame.setVisibility(GONE);
                                        }
                                    } else {
                                        ARouter.getInstance()
                                                .build("/app/LoginActivity", "app")
                                                .navigation();
                                    }
                                }
                            });

                            // The notice takes the banner's place in the same frame before the
                            // banner is detached and destroyed.
                            holder.adFrame.addView(adNoticeView);

                            /**
                             * 删除广告
                             */
                            if (adMobGenBannerView != null) {
                                ViewParent parent = adMobGenBannerView.getParent();
                                if (parent != null) {
                                    ((ViewGroup) parent).removeView(adMobGenBannerView);
                                }
                                adMobGenBannerView.destroy();
                                adMobGenBannerView = null;
                            }
                        }
                    });

                    // addView fails for a child that still has a parent, so the banner is detached
                    // from any earlier row first.
                    if (adMobGenBannerView != null) {
                        ViewParent parent = adMobGenBannerView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(adMobGenBannerView);
                        }
                    }

                    holder.adFrame.addView(adMobGenBannerView);

                    adMobGenBannerView.loadAd();
                } else if (holder.adFrame.getChildCount() == 0) {
                    // Reached when this holder's frame is empty, for example after recycling moved
                    // the banner's row; the shared banner is moved here and loaded again.
                    if (adMobGenBannerView != null) {
                        ViewParent parent = adMobGenBannerView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(adMobGenBannerView);
                        }
                    }

                    holder.adFrame.addView(adMobGenBannerView);
                    adMobGenBannerView.loadAd();
                }
            } else {
                // With ads off, an existing notice is moved from its old container into this row's
                // frame; otherwise the frame is hidden.
                if (adNoticeView != null) {
                    if (adNoticeView != null) {
                        ViewParent parent = adNoticeView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(adNoticeView);
                        }
                    }

                    holder.adFrame.addView(adNoticeView);
                } else {
                    holder.adFrame.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Row model for top-level comments; its reply adapter is built from the outer context when the
     * row is created.
     */
    class CommentData extends CommentItem {
        ChildCommentAdapter replyAdapter = new ChildCommentAdapter(context);

        public CommentData() {}
    }

    /**
     * Backs each row's reply list. comments starts as an empty list and parent as null until
     * updateReplyToggle binds them to a row.
     */
    class ChildCommentAdapter extends BaseAdapter {

        Context context;
        List<CommentItem> comments;
        CommentData parent;

        public ChildCommentAdapter(Context context) {
            this.context = context;
            this.comments = new ArrayList<>();
        }

        public ChildCommentAdapter(Context context, List<CommentItem> comments, LinearLayout replyOpenLayout, TextView replyOpenText) {
            this.context = context;
            this.comments = comments;
        }

        public List<CommentItem> getComments() {
            return comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, as replies carry no stable id here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ChildViewHolder holder;

            // Recycled views keep their holder in the tag, so the lookups below run once per
            // inflated view.
            if (view == null) {
                holder = new ChildViewHolder();

                // Inflated without a parent, so layout params from the layout's root element are
                // not applied; the list view supplies its own.
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_child, null);

                holder.topLine = view.findViewById(R.id.top_line_view);

                holder.itemFrame = (FrameLayout) view.findViewById(R.id.item_frame);
                holder.userImage = (ImageView) view.findViewById(R.id.user_image);
                holder.marksSpaceImage = (ImageView) view.findViewById(R.id.marks_space_image);
                holder.nicknameText = (TextView) view.findViewById(R.id.nickname_text);
                holder.authorText = (TextView) view.findViewById(R.id.author_text);
                holder.creatorLevelImage = (ImageView) view.findViewById(R.id.creator_level_image);
                holder.dateText = (TextView) view.findViewById(R.id.date_text);
                holder.contentText = (TextView) view.findViewById(R.id.content_text);
                holder.likeFrame = (FrameLayout) view.findViewById(R.id.comment_like_frame);
                holder.likeText = (TextView) view.findViewById(R.id.comment_like_text);

                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) view.getTag();
            }

            final CommentItem item = comments.get(i);

            /**
             * 绑定人
             */
            bindAuthor(holder.userImage, holder.marksSpaceImage, holder.nicknameText, item);

            holder.authorText.setVisibility(item.isIs_author() ? VISIBLE : GONE);

            String time = DateUtils.formatTime(this.context, item.getCreate_time());
            holder.dateText.setText(time);

            /**
             * 显示勋章
             */
            FunctionTools.setCreatorBadge(holder.creatorLevelImage,
                    item.getOwner() != null ? item.getOwner().getDeveloper() : null);

            // Replies to another reply get the prefix and the parent's name from buildReplyText.
            holder.contentText.setText(buildReplyText(item));

            holder.likeFrame.setSelected(item.isLiked());
            String text = NumberUtils.formatCount(item.getLike_user_count());
            holder.likeText.setText(text);

            /**
             * 显示用户点击事件
             */
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });
            holder.nicknameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });
            holder.itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // parent is the row this adapter was last bound to, so reply taps and likes
                    // report that row as the comment.
                    onReplyClick(parent, item);
                }
            });
            holder.likeFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentLikeClick(parent, item);
                }
            });

            return view;
        }

        /**
         * With pendingUpdate false the toggle is recomputed: a row with at most one reply ends
         * with the toggle hidden, while more replies show it with the remaining count when one is
         * shown (count 6, one shown gives 5), a plain open text when more are shown, or the close
         * text once all are shown. With pendingUpdate true it is hidden only when refreshing is
         * false.
         */
        public void updateReplyToggle(CommentData data, LinearLayout replyOpenLayout, TextView replyOpenText, boolean refreshing, boolean pendingUpdate, boolean endReached) {
            this.parent = data;
            // The row's list is used by reference, so replies appended by loadReplies or trimmed
            // by toggleReplies appear on the next rebind.
            this.comments = data.getSub_comments();

            if (!pendingUpdate) {
                int reply_min = 1;

                if (parent.getSub_comments_count() <= reply_min) {
                    /**
                     * 一条回复则不显示按钮
                     */
                    if (endReached) {
                        replyOpenLayout.setVisibility(parent.getSub_comments_count() > reply_min ? VISIBLE : GONE);
                        replyOpenText.setText(context.getString(R.string.notice_replay_length_open,
                                String.valueOf(parent.getSub_comments_count() - comments.size())));
                        replyOpenLayout.setSelected(true);
                    } else {
                        replyOpenLayout.setVisibility(GONE);
                    }
                } else {
                    /**
                     * 多条回复则显示展开关闭按钮
                     */
                    replyOpenLayout.setVisibility(VISIBLE);

                    if (comments.size() < parent.getSub_comments_count()) {
                        if (comments.size() == reply_min) {
                            replyOpenText.setText(context.getString(R.string.notice_replay_length_open,
                                    String.valueOf(parent.getSub_comments_count() - comments.size())));
                        } else {
                            replyOpenText.setText(context.getString(R.string.notice_replay_open));
                        }
                        // A selected toggle tells toggleReplies to load more; an unselected one,
                        // with all replies shown, collapses the row.
                        replyOpenLayout.setSelected(true);
                    } else {
                        replyOpenText.setText(context.getString(R.string.notice_replay_length_close));
                        replyOpenLayout.setSelected(false);
                    }
                }
            } else if (!refreshing) {
                replyOpenLayout.setVisibility(GONE);
            }
        }

        /**
         * Paging cursor for replies: the id of the last shown reply, or 0 when none are shown.
         */
        public int lastCommentId() {
            if (comments.size() > 0) {
                return comments.get(comments.size() - 1).getId();
            }

            return 0;
        }

        /**
         * Per-view cache stored in the view's tag by getView.
         */
        private class ChildViewHolder {
            View topLine;
            FrameLayout itemFrame;
            ImageView userImage, marksSpaceImage;
            TextView nicknameText;
            TextView authorText;
            ImageView creatorLevelImage;
            TextView dateText;
            TextView contentText;
            FrameLayout likeFrame;
            TextView likeText;
        }
    }
}
