/*
 * Shows videos as a vertical full-screen pager. One looping VideoView and its controller are moved
 * into whichever page the layout manager reports. The videos come from one of three sources: a
 * single video loaded by id, a list passed in the intent, or pages of an idol's videos from the
 * presenter. Page actions (comment, favorite, follow, share, delete, purchase) are checked here
 * for network and permission, then sent to the presenter, whose view callbacks edit the adapter's
 * VideoItem objects and refresh currentHolder. Bus subscribers keep follow, purchase, tip and
 * login state in step with other screens, and a banner ad is mounted in the current page's ad
 * frame when settings allow.
 */
package com.cyrifen.show.ui.square;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.widget.ActivityGuard;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.helper.AppDataHelper;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.CommentInputDialog;
import com.cyrifen.show.dialog.CommentManageDialog;
import com.cyrifen.show.dialog.ConfirmDialog;
import com.cyrifen.show.toast.MessageDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.IdolPayStatus;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.entity.VideoTip;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.model.event.VideoBoughtEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.model.event.VideoShopCartEvent;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.view.CommentVideoChooser;
import com.cyrifen.show.ui.view.ShareChooser;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.GoodsPurchaseTools;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ShoppingCartTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.utils.VideoPurchaseTools;
import com.cyrifen.show.widget.AdNoticeView;
import com.cyrifen.show.widget.DefaultFooter;
import com.cyrifen.show.widget.DefaultHeader;
import com.cyrifen.show.widget.DialogDefaultView;
import com.cyrifen.show.widget.dkplayer.util.PlayerViewUtils;
import com.cyrifen.show.widget.dkplayer.widget.controller.VideoControllerPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The router path opens this screen; the generated injector fills videoId from the "videoid"
 * extra, and initData reads the same extra again with a default of 0.
 */
@Route(path = "/app/video")
public class PlayerListActivity extends BaseActivity<PlayerListPresenter>
        implements ViewContracts.VideoDetailView, VideoControllerPlayer.VideoControllerListener, VideoActionListener {

    @BindView(R.id.defaultDialogView)
    DialogDefaultView defaultDialogView;

    /**
     * Both point at this activity once initData runs, so the anonymous listeners below can pass it
     * as a Context or an Activity.
     */
    private Context context;
    private Activity activity;
    /**
     * Comment list panel, shown and closed through dialogManager; its listener is replaced on each
     * onCommentClick.
     */
    CommentVideoChooser commentChooser;
    /**
     * The video, comment and reply picked in the comment panel are kept so onUserTokenEvent can
     * ask for the relation menu again for the same targets after the user's rights change.
     */
    private VideoItem selectedVideo;

    private CommentItem selectedComment, replyComment;
    private SnapShowApplication app;
    @Inject
    DataManager dataManager;

    @Inject
    AppDataHelper appDataHelper;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.networkBttn)
    TextView networkBttn;
    @BindView(R.id.networkLayout)
    LinearLayout networkLayout;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Keyed by this class name on rootLayout; it shows and dismisses the chooser panels and can
     * refuse the back press in onBackPressed.
     */
    ActivityGuard dialogManager;

    /**
     * One VideoView and one controller serve the whole list; currentHolder is the page that
     * setVideoPlayer last moved them into.
     */
    private VideoLinearManager layoutManager;
    private VideoView videoView;
    private VideoControllerPlayer controllerPlayer;
    private PlayerListAdapter videoAdapter;
    private PlayerListAdapter.PlayerViewHolder currentHolder;

    /**
     * Adapter index of the page the player belongs to, kept within 0..size-1 by the clamps in the
     * page listener, e.g. a stored 7 with 5 videos becomes 4; reportPlayProgress and onDoubleTouch
     * index the adapter data with it.
     */
    private int playerPosition;

    // 应用切换到后台时置为false
    boolean isResumed = false;

    private ADMobGenBannerView adBannerView;// 横幅广告
    private AdNoticeView adNoticeView;
    FrameLayout adFrame;
    View statuBarView;
    @Autowired
    int videoId;

    CommentInputDialog commentDialog = null;

    CommentManageDialog relationDialog;

    ConfirmDialog deleteDialog;

    /**
     * 0 loads one video by videoId through getSingleVideo; any larger value loads a list, from
     * initialVideoList when it is non-empty or else from getIdolVideoList; jumpToIdol also treats
     * the value 1 apart.
     */
    int intoMode = 0;
    /**
     * 主播ID
     */
    int idolId = 0;

    /**
     * From the "into_video_list" extra; when present and non-empty it is shown directly, with no
     * first network request.
     */
    List<VideoItem> initialVideoList;

    private Handler handler = new Handler();

    /**
     * Set when setVideoPlayer starts playback and cleared by onPausePlay; onResume restarts the
     * player only when this and isVideoValid are both true.
     */
    boolean isPlaying = false;

    /**
     * True when the page's video id is above 0; recomputed in setVideoPlayer and onDoubleTouch.
     */
    boolean isVideoValid = false;

    @BindView(R.id.loadImage)
    ImageView loadImage;

    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }

    /**
     * Set to true when onRelease switches pages and back to false by the network retry button.
     */
    boolean pageSelected = false;

    /**
     * Copied from the adapter after each load and sent with pageSize, 15 per request, to
     * getIdolVideoList when more pages are fetched.
     */
    int pageCount = 0;

    int pageSize = 15;

    /**
     * 是否有更多数据加载
     */
    boolean hasMore = true;

    /**
     * Gates autoplay for pages reported through onSelected. It is cleared only after a first start
     * that went through the one-second delay on a mobile network, and from then on later
     * onSelected pages no longer start by themselves.
     */
    boolean autoPlayPending = true;
    /**
     * Set when the page manager reports idle and on release, and never cleared. The back button
     * in the page therefore always works.
     */
    boolean canGoBack = true;
    /**
     * Set by onIdolProhibit and handed back to the caller as the "isIdolProhibit" result extra by
     * onBackPressed and jumpToIdol.
     */
    boolean isIdolProhibited = false;

    /**
     * Window transitions are requested before super.onCreate because Android rejects
     * requestFeature once content has been added; the full-screen flag is set only on devices
     * without a notch.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        if (!DeviceUtils.hasNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the intent extras, builds the dialogs, the shared player and the paging listener, then
     * calls requestVideos last, because the list setup it may run at once needs layoutManager and
     * these listeners already in place.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        context = this;
        activity = this;

        // The notch bar height is adjusted for every manufacturer except the one named in this
        // check.
        if(!Build.MANUFACTURER.equals("vivo")) {
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }

        app = (SnapShowApplication) getApplication();

        intoMode = getIntent().getIntExtra("into_mode",0);
        initialVideoList = getIntent().getParcelableArrayListExtra("into_video_list");
        idolId = getIntent().getIntExtra("idolid",0);
        // Overwrites the injected value; with no extra it becomes 0, which in single-video mode
        // asks the presenter for id 0.
        videoId = getIntent().getIntExtra("videoid", 0);
        Logger2.log(true, TAG, "initData into_mode：" + intoMode + " into_video_list：" + initialVideoList
                + " idolid：" + idolId + " videoid：" + videoId + " " + getIntent().getExtras());

        // The same class-name key is passed to isBackEnabled in onBackPressed.
        dialogManager = new ActivityGuard(PlayerListActivity.class.getName(), rootLayout);
        commentChooser = new CommentVideoChooser(this);
        commentDialog = new CommentInputDialog(this);
        relationDialog = new CommentManageDialog(this);
        deleteDialog = new ConfirmDialog(this);

        // Looping makes a video restart at its end instead of stopping; the controller attached
        // here gets this view again in each setVideoPlayer call.
        videoView = new VideoView(context);
        videoView.setLooping(true);

        controllerPlayer = new VideoControllerPlayer(this);
        controllerPlayer.setOnVideoControllerListener(this);
        videoView.setVideoController(controllerPlayer);// view与controller的绑定

        // Vertical pager whose callbacks below decide when the shared player is attached, started
        // and released.
        layoutManager = new VideoLinearManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setListener(new VideoLinearManager.VideoPageListener() {
            @Override
            public void onSelected(RecyclerView.ViewHolder viewHolder, int position) {
                Logger2.log(true, TAG, "onInitComplete position：" + position + " videodata.size：" + videoAdapter.getData().size());
                // The clamp tests the stored playerPosition, not the reported one: with 4 videos a
                // stored 6 becomes 3, otherwise the reported position is taken. setVideoPlayer
                // still receives the reported position, and passing true applies the
                // first-autoplay rules.
                if (videoAdapter != null && playerPosition > videoAdapter.getData().size() - 1) {
                    playerPosition = videoAdapter.getData().size() - 1;// 超出数量时取最后一条
                } else {
                    playerPosition = position;
                }
                setVideoPlayer(viewHolder, position, true);
            }
            @Override
            public void onSettled(RecyclerView.ViewHolder viewHolder, int position, boolean isBottom) {
                Logger2.log(true, TAG, "onPageRelease position：" + position + " isNext：" + isBottom + " mPlayerPosition：" + playerPosition);
                // 先上报离开的视频的播放进度
                reportPlayProgress(videoView, controllerPlayer, position);
                // Progress for the page being left is reported first because reportPlayProgress
                // reads position and duration from the player; the player is released only if that
                // page is the one it was playing.
                if(playerPosition == position) {
                    videoView.release();
                }
            }
            @Override
            public void onRelease(RecyclerView.ViewHolder viewHolder, int position, boolean isBottom) {
                Logger2.log(true, TAG, "onPageSelected position：" + position + " isBottom：" + isBottom);
                // Any release re-enables the in-page back button.
                canGoBack = true;
                // Landing again on the page already playing returns early, so playback is not
                // restarted.
                if(playerPosition == position) {
                    return;
                }
                playerPosition = position;
                // Same clamp as in onSelected, e.g. position 5 with 5 videos becomes 4; passing
                // false makes setVideoPlayer start playback at once.
                if (videoAdapter != null && playerPosition > videoAdapter.getData().size() - 1) {
                    playerPosition = videoAdapter.getData().size() - 1;// 超出数量时取最后一条
                }
                pageSelected = true;
                setVideoPlayer(viewHolder, playerPosition, false);
            }
            @Override
            public void onIdle() {
                canGoBack = true;
            }
        });

        // Runs the page setup again for the current holder and position, which restarts playback
        // through the non-initial branch.
        networkBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageSelected = false;
                Logger2.log(true, TAG, "networkBttn onClick");
                setVideoPlayer(currentHolder, playerPosition, false);
            }
        });
        commentDialog.setListener(new CommentInputDialog.SubmitListener() {
            @Override
            public void onSubmit(VideoItem video, boolean isReply, String content, CommentItem comment, CommentItem parent, TextView view) {
                // Network is checked before permission; without the base_member plus strong_action
                // permission the login route opens instead of posting.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                    mPresenter.postComment(context, app, video, content, comment, parent, isReply);
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }
        });

        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // Pull to refresh does not reload data. Offline, it finishes at once and shows the page's
        // info layout. Otherwise it hides that layout and finishes after 2000 ms through handler,
        // whose callbacks onDestroy removes.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(!NetworkUtils.isConnected(context)){
                    if(refreshLayout != null){
                        refreshLayout.finishRefresh();
                    }
                    if (currentHolder != null && currentHolder.infoLayout != null) {
                        currentHolder.infoLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (currentHolder != null && currentHolder.infoLayout != null) {
                    currentHolder.infoLayout.setVisibility(View.GONE);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (currentHolder != null && currentHolder.infoLayout != null) {
                            currentHolder.infoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, 2000);
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Dragging to load more only shows a notice and finishes; further pages come from
                // the prefetch in setVideoPlayer.
                ToastUtils.showToastShortRes(context, R.string.notice_please_newest_works);
                if(refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        requestVideos();
    }



    /**
     * True when a running process with this package name has importance 100, the platform's
     * foreground level; a null process list counts as background. onPause uses it to decide
     * whether to clear isResumed.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        final int IMPORTANCE_FOREGROUND = 100;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes this screen whenever an AppExitEvent reaches it.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(true, TAG, "onAppExitEvent ：" );
        finish();
    }

    /**
     * dialogManager may swallow the press; otherwise the caller gets RESULT_OK with the prohibit
     * flag. Deleting the last video, a missing start video, a prohibit and a null idol status all
     * leave through here.
     */
    @Override
    public void onBackPressed() {
        if (!dialogManager.isBackEnabled(PlayerListActivity.class.getName())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isIdolProhibit", isIdolProhibited);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * The in-page back button obeys canGoBack, which the page listener sets back to true.
     */
    @Override
    public void onBackClick(VideoItem video) {
        if(canGoBack){
            onBackPressed();
        }
    }

    /**
     * Clicks within 500 ms of the previous one are dropped, then network is required; the
     * chooser's listener is rebuilt for each click so its callbacks act on the clicked video.
     */
    @Override
    public void onCommentClick(VideoItem video) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        commentChooser.setVideo(activity, dataManager, app, video);
        commentChooser.setOnCommentListener(new CommentVideoChooser.OnCommentListener() {
            @Override
            public void onReply(CommentItem comment, CommentItem replay) {
                // Stores the targets and asks for the relation menu with isDismiss false, so
                // onRelationList binds it and shows it.
                selectedVideo = video;
                selectedComment = comment;
                replyComment = replay;
                mPresenter.getRelationList(app, false, selectedVideo, selectedComment, replyComment);
            }
            @Override
            public void onClose() {
                dialogManager.dismiss(commentChooser);
            }
            @Override
            public void onInputClick() {
                // Writing from the panel needs the same permission pair as submitting;
                // showCommentInput gets true with no target comment or reply.
                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                    showCommentInput(true, video, null, null);
                } else {
                    // 跳转登录
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }
            @Override
            public void onIdolInfoClick() {
                jumpToIdol(video);
            }
        });

        dialogManager.show(commentChooser, true);
    }

    /**
     * Clears the input first; for a reply the new item goes into the open chooser. Only a
     * top-level comment (comment and parent both null) raises the count on every list item with
     * the same id, e.g. 4 becomes 5, and refreshes the current page; in that case an empty adapter
     * returns before the success toast.
     */
    @Override
    public void onCommentSuccess(VideoItem video, CommentItem comment,
                                 CommentItem parent, CommentItem reply, boolean replayAction) {
        if (commentDialog != null) {
            commentDialog.clear();
        }

        if (replayAction) {
            if (commentChooser != null) {
                commentChooser.addReply(comment, parent, reply);
            }
        }
        // 新增的是视频评论时，更新列表中的评论数
        if (comment == null && parent == null) {
            if (videoAdapter != null && videoAdapter.getData().size() > 0) {
                for(VideoItem video1 : videoAdapter.getData()){
                    if(video1.getId() == video.getId()) {
                        video1.setComment_count(video1.getComment_count() + 1);
                        PlayerListAdapter.PlayerViewHolder currentHolder = this.currentHolder;
                        if(currentHolder != null) {
                            currentHolder.updateCommentCount(video1);
                        }
                    }
                }
            } else {
                return;
            }
        }
        ToastUtil2.showShort(this, getString(R.string.toast_comment_success));
    }

    /**
     * Removes the comment from the chooser and lowers the count of every list item with the
     * video's id by one, e.g. 5 becomes 4; the success toast shows only when the adapter has data.
     */
    @Override
    public void onCommentDelSuccess(VideoItem video, CommentItem comment) {
        if (commentChooser != null) {
            commentChooser.removeComment(comment);
        }
        if (videoAdapter != null && videoAdapter.getData().size() > 0) {
            for(VideoItem video1 : videoAdapter.getData()){
                if(video1.getId() == video.getId()) {
                    video1.setComment_count(video1.getComment_count() - 1);
                    PlayerListAdapter.PlayerViewHolder currentHolder = this.currentHolder;
                    if(currentHolder != null) {
                        currentHolder.updateCommentCount(video1);
                    }
                }
            }
            ToastUtil2.showShort(this, getString(R.string.toast_comment_delete_success));
        }
    }

    /**
     * Deleting a reply only updates the chooser; list comment counts are left as they are.
     */
    @Override
    public void onReplayDelSuccess(CommentItem comment, CommentItem replyItem, CommentItem commentItem) {
        if (commentChooser != null) {
            commentChooser.removeReply(comment, replyItem, commentItem);
        }
        ToastUtil2.showShort(this, getString(R.string.toast_comment_delete_success));
    }

    /**
     * Binds the menu on every call. isDismiss true, sent from onUserTokenEvent, only rebinds the
     * open dialog; false also sets the listener and shows it. Delete uses priType 1 for the admin
     * path and 2 for the user path, any other value does nothing, and a null replay makes the
     * comment itself the target.
     */
    @Override
    public void onRelationList(boolean isDismiss, VideoItem video, CommentItem comment, CommentItem replay, UserRelation idolRelation) {
        relationDialog.bindReplyMenu(app, comment, replay, idolRelation);
        if(!isDismiss) {
            relationDialog.setListener(new CommentManageDialog.CommentActionListener() {
                @Override
                public void onDelete(int priType, CommentItem clickedComment, CommentItem clickedReplay) {
                    if (replay == null) {
                        if (priType == 1) {
                            mPresenter.deleteCommentAdmin(context, app, video, comment);
                        } else if (priType == 2) {
                            mPresenter.deleteComment(context, app, video, comment);
                        }
                    } else {
                        if (priType == 1) {
                            mPresenter.deleteReplayAdmin(context, app, comment, replay);
                        } else if (priType == 2) {
                            mPresenter.deleteReplay(context, app, comment, replay);
                        }
                    }
                }

                @Override
                public void onReport(CommentItem comment, CommentItem replay) {
                    // Reporting sends no presenter call: online it shows the success toast and
                    // closes the menu after 1000 ms through handler, offline it stops at the
                    // network toast.
                    if (!NetworkUtils.isConnected(context)) {
                        ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                        return;
                    }
                    handler.postDelayed(() -> {
                        ToastUtil2.showShort(context, getString(R.string.toast_report_success));
                        relationDialog.dismiss();
                    }, 1000L);
                }

                @Override
                public void onReply(CommentItem comment, CommentItem replay) {
                    if (AppPermissions.getComplexPermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                        showCommentInput(true, video, comment, replay);
                    } else {
                        // 跳转登录
                        ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                    }
                }

                @Override
                public void onFollow(CommentItem comment, CommentItem replay, boolean isFollow) {
                    // 关注回复人或评论人
                    int idolId = 0;
                    // The local idolId hides the field; the reply owner is chosen over the comment
                    // owner, and an id of 0 or less sends no request.
                    if(replay != null && replay.getOwner() != null && replay.getOwner().getId() > 0){
                        idolId = replay.getOwner().getId();
                    } else if(comment != null && comment.getOwner() != null && comment.getOwner().getId() > 0){
                        idolId = comment.getOwner().getId();
                    }
                    if(idolId > 0){
                        mPresenter.putRelationUser(app, idolId, isFollow);
                    }
                }
            });

            relationDialog.show();
        }
    }

    /**
     * Toggles the flag on every list item with the video's id and moves its count the same way,
     * e.g. false with 10 becomes true with 11. The current page is refreshed from the passed
     * video, and an EmptyStub event is posted only when the adapter has data.
     */
    @Override
    public void onFavoriteSuccess(VideoItem video) {
        if (videoAdapter != null && videoAdapter.getData().size() > 0) {
            for(VideoItem video1 : videoAdapter.getData()) {
                if(video1.getId() == video.getId()) {
                    video1.setFavorite(!video1.isFavorite());
                    video1.setFavorited_count(video1.isFavorite() ?
                            video1.getFavorited_count() + 1 : video1.getFavorited_count() - 1);
                    PlayerListAdapter.PlayerViewHolder currentHolder = this.currentHolder;
                    if(currentHolder != null) {
                        currentHolder.updateFavorite(true, video);
                    }
                }
            }
            EventBus.getDefault().post(new EmptyStub());
        }
    }

    /**
     * Throttle, then network, then the permission pair; only then is putFavorite sent, and its
     * result toggles the state in onFavoriteSuccess.
     */
    @Override
    public void onFavoriteClick(VideoItem video) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        if (AppPermissions.getComplexPermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
            mPresenter.putFavorite(context, app, video);
        } else {
            // 跳转登录
            ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
        }
    }

    /**
     * A video with no idol, or with an idol id of 0 or less, is ignored before the throttle check.
     */
    @Override
    public void onFollowClick(VideoItem video) {
        IdolInfo idol = video.getIdol();
        if (idol == null || idol.getId() <= 0) {
            return;
        }
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        if (AppPermissions.getComplexPermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
            mPresenter.putFollow(context, app, idol);
        } else {
            // 跳转登录
            ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
        }
    }

    @Override
    public void onInputClick(VideoItem video) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        // No network check here; the submit listener set in initData checks the network before
        // posting.
        if (AppPermissions.getComplexPermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
            showCommentInput(false, video, null, null);
        } else {
            // 跳转登录
            ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
        }
    }

    /**
     * A new ShareChooser is made per click and kept in the field, so its callbacks and
     * onVideoDelSuccess can dismiss it.
     */
    @Override
    public void onShareClick(VideoItem video) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            ToastUtil2.showShortRes(context, R.string.toast_network_exception);
            return;
        }

        shareChooser = new ShareChooser(context);
        shareChooser.showVideoShare(app, video, intoMode);
        shareChooser.setOnShareListener(new ShareChooser.OnShareListener() {
            @Override
            public void onShare(ShareType shareType) {
                // Local save downloads only while savedFilePath is empty; once it is set, a later
                // save of any video in this activity just shows the success toast.
                if (shareType == ShareType.Share_Local) {
                    Logger2.log(true, TAG, "jumpDifferentChannel. Compose_Local isSaved：" + TextUtils.isEmpty(savedFilePath)
                            + " saveFilePath：" + savedFilePath);
                    if (TextUtils.isEmpty(savedFilePath)) {
                        mPresenter.downloadVideo(activity, video, true, ShareType.Share_None);
                    } else {
                        ToastUtil2.showShortRes(context, R.string.toast_save_success);
                    }
                    dialogManager.dismiss(shareChooser);
                } else if (shareType == ShareType.Share_Report) {
                    // As in the comment menu, a report only waits 1000 ms before the toast and the
                    // closing of the chooser.
                    if (!NetworkUtils.isConnected(context)) {
                        ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                        return;
                    }
                    handler.postDelayed(() -> {
                        ToastUtil2.showShort(context, getString(R.string.toast_report_success));
                        dialogManager.dismiss(shareChooser);
                    }, 1000L);
                } else if (shareType == ShareType.Share_Video_Delete
                        || shareType == ShareType.Share_Video_User_Delete) {
                    // Both delete types ask for confirmation first; the user delete type calls
                    // deleteUserVideo and the other calls deleteVideo. The chooser is dismissed
                    // right after the dialog is shown.
                    deleteDialog.setTitleText(R.string.dialog_video_delete_title);
                    deleteDialog.setMessage(R.string.dialog_video_delete_content);
                    deleteDialog.setCancelButton(getString(R.string.menu_cancel), null);
                    deleteDialog.setCommitButton(getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (shareType == ShareType.Share_Video_User_Delete) {
                                mPresenter.deleteUserVideo(context, app, video);
                            } else {
                                mPresenter.deleteVideo(context, app, video);
                            }
                        }
                    });
                    deleteDialog.show();
                    dialogManager.dismiss(shareChooser);
                }
            }

            @Override
            public void onShare(ShareType shareType, String path) {
                // Sharing to a channel closes the chooser and asks the presenter for share data,
                // passing the path given by the chooser.
                Logger2.log(true, TAG, "jumpDifferentChannel. Compose_Share video Shared：" + video.getUrl());
                if (NetworkUtils.isConnected(context)) {
                    dialogManager.dismiss(shareChooser);
                    mPresenter.getShareData(activity, app, video, shareType, path);
                } else {
                    ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                }
            }

            @Override
            public void onCancel() {
                dialogManager.dismiss(shareChooser);
            }
        });

        dialogManager.show(shareChooser, true);
    }

    /**
     * Path set by onSaveSuccess; one value for the whole activity, not one per video.
     */
    String savedFilePath;
    ShareChooser shareChooser = null;

    /**
     * The download and save callbacks wrap their UI work in runOnUiThread, so it runs on the main
     * thread whichever thread calls them.
     */
    @Override
    public void onSaveFail() {
        Logger2.log(true, TAG, "onSaveFail");
        runOnUiThread(()->{
            defaultDialogView.setComposeLoadingView(false);
            ToastUtil2.showShortRes(this, R.string.toast_save_failed);
        });
    }

    @Override
    public void onSaveSuccess(String file) {
        Logger2.log(true, TAG, "onSaveSuccess");
        runOnUiThread(()-> {
            savedFilePath = file;
            defaultDialogView.setComposeLoadingView(false);
            ToastUtil2.showShortRes(this, R.string.toast_save_success);
        });
    }

    /**
     * Progress starts at 0 when the download reports itself initialized and at -1 otherwise, and
     * is set before the loading view appears.
     */
    @Override
    public void onDownloadStart(String title, boolean inited) {
        Logger2.log(true, TAG, "onDownloadStart");
        runOnUiThread(()-> {
            defaultDialogView.setComposeTitle(title);
            defaultDialogView.setComposeProgress(inited ? 0 : -1);
            defaultDialogView.setComposeLoadingView(true);
        });
    }

    @Override
    public void onDownloadFail() {
        Logger2.log(true, TAG, "onDownloadFail");
        runOnUiThread(()->{
            defaultDialogView.setComposeLoadingView(false);
            ToastUtil2.showShortRes(this, R.string.toast_save_failed);
        });
    }

    @Override
    public void onDownloadSuccess() {
        Logger2.log(true, TAG, "onDownloadSuccess");
        runOnUiThread(()-> {
            defaultDialogView.setComposeLoadingView(false);
        });
    }

    @Override
    public void onDownloadProgress(int proress) {
        Logger2.log(true, TAG, "onDownloadProgress proress：" + proress);
        runOnUiThread(()->{
            defaultDialogView.setComposeProgress(proress);
        });
    }

    /**
     * Removes the item, closes the share chooser, tells other screens through
     * VideoModifyEvent(false), and leaves when no videos remain.
     */
    @Override
    public void onVideoDelSuccess(VideoItem video) {
        if (videoAdapter != null) {
            videoAdapter.remove(video);
        }
        dialogManager.dismiss(shareChooser);
        EventBus.getDefault().post(new VideoModifyEvent(false));
        ToastUtil2.showShort(this, getString(R.string.toast_video_delete_success));
        if (videoAdapter != null && videoAdapter.getData().size() <= 0) {
            onBackPressed();
        }
    }

    /**
     * Leaves with the prohibit flag unchanged, unlike onIdolProhibit, which sets it first so
     * onBackPressed puts true into the result.
     */
    @Override
    public void onUserProhibit() {
        onBackPressed();
    }

    @Override
    public void onIdolProhibit() {
        isIdolProhibited = true;
        onBackPressed();
    }

    /**
     * Reports progress for playerPosition before the player is released, since the report reads
     * from the player. It then frees the ads and drops pending handler callbacks, such as the
     * delayed refresh finish and report toasts, so none run after destroy. The praise event is
     * posted after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        ShoppingCartTools.getInstance().dismissDialog();
        reportPlayProgress(videoView, controllerPlayer, playerPosition);
        if (videoView != null) {
            videoView.release();
        }
        if (commentChooser != null) {
            commentChooser.releaseAd();
        }
        releaseBannerAd();
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
        EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_HIGH_PRAISE, 2));
    }

    /**
     * Both branches pause. isResumed is cleared only when the app as a whole is no longer
     * foreground, not when another screen of the app covers this one. The comment input is closed
     * as well.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isAppOnForeground()) {
            isResumed = false;
            videoView.pause();
        } else {
            videoView.pause();
        }

        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    /**
     * Playback resumes only if it was playing with a valid video; the two branches do the same
     * except that the first marks isResumed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isResumed) {
            isResumed = true;
            if (isPlaying && isVideoValid) {
                videoView.start();
            }
        } else {
            if (isPlaying && isVideoValid) {
                videoView.start();
            }
        }
    }

    /**
     * Paging, refresh and load-more are on only when there is more than one video and enable is
     * true, e.g. a one-video list stays locked whatever is passed.
     */
    private void setScrollEnabled(boolean enable) {
        Logger2.log(true, TAG, "setRecyclerScrollEnable enable " + enable + " videoCount：" + (videoAdapter != null && videoAdapter.getVideoCount() > 1));
        // 只有多于一条视频时才允许滑动与刷新
        if(layoutManager != null){
            layoutManager.setScrollEnabled(videoAdapter != null && videoAdapter.getVideoCount() > 1 && enable);
        }
        if(mSmartRefreshLayout != null){
            mSmartRefreshLayout.setEnableRefresh(videoAdapter != null && videoAdapter.getVideoCount() > 1 && enable);
            mSmartRefreshLayout.setEnableLoadMore(videoAdapter != null && videoAdapter.getVideoCount() > 1 && enable);
        }
    }

    /**
     * Needs only base_member, unlike the favorite button's permission pair. A double tap can add a
     * favorite but never removes one, and it also refreshes isVideoValid from the video at
     * playerPosition.
     */
    @Override
    public void onDoubleTouch() {
        Logger2.log(true, TAG, "onDoubleTouch  ");
        if (!AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member)) {
            return;
        }
        if (videoAdapter != null && videoAdapter.getVideoCount() > 0) {
            VideoItem video = videoAdapter.getData().get(playerPosition);
            if (video == null) {
                return;
            }
            isVideoValid = video.getId() > 0;
            if (isVideoValid && !video.isFavorite()) {
                mPresenter.putFavorite(this, app, video);
            }
        }
    }

    /**
     * Locks paging while the controller reports a network error and unlocks it afterwards, subject
     * to the more-than-one-video rule.
     */
    @Override
    public void onNetworkError(boolean isError) {
        Logger2.log(true, TAG, "onNetworkError isError " + isError);
        setScrollEnabled(isError ? false : true);
    }

    /**
     * Starts the shared player when the controller asks to resume.
     */
    @Override
    public void onResumePlay() {
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Clearing isPlaying keeps onResume from restarting a video the user paused.
     */
    @Override
    public void onPausePlay() {
        isPlaying = false;
    }

    /**
     * 关注主播成功
     *
     * @param idolInfo
     */
    @Override
    public void onFollowSuccess(IdolInfo idolInfo) {
        // The IdolFollowEvent posted here is the same type onIdolFollowEvent in this class handles
        // to update list items; the message dialog names the followed idol.
        StatisticsHelper.sendStatistics(context, StatisticsHelper.videoPlaybackStatus, StatisticsHelper.videoFollowedCount, "" + idolInfo.getId());
        // 同步其它界面的关注状态
        EventBus.getDefault().post(new IdolFollowEvent(idolInfo));
        MessageDialog.show(context,getString(R.string.toast_follow_add_success),
                getString(R.string.toast_follow_add_message, idolInfo.getNickname()));
    }

    @Override
    public void onIdolClick(VideoItem video) {
        jumpToIdol(video);
    }

    @Override
    public void onSingleTouch() {

    }

    /**
     * 同步列表中同一主播的关注状态
     *
     * @param event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onIdolFollowEvent(IdolFollowEvent event) {
        Logger2.log(true, TAG, "onIdolFollowEvent IdolFollowEvent eventIdol：" + new Gson().toJson(event.getIdolInfo()));
        // For every list item of the same idol, copies the follow count and flag from the event;
        // the visible page redraws only if its own video is one of those items.
        if (event.getIdolInfo() != null && videoAdapter != null) {
            List<VideoItem> videoItems = videoAdapter.getData();
            if(videoItems != null && videoItems.size() > 0) {
                for (VideoItem videoItem : videoItems) {
                    if (videoItem.getIdol() != null
                            && event.getIdolInfo().getId() == videoItem.getIdol().getId()) {
                        videoItem.getIdol().setFollow_user_count(event.getIdolInfo().getFollow_user_count());
                        videoItem.getIdol().setFollowed(event.getIdolInfo().isFollowed());
                        PlayerListAdapter.PlayerViewHolder currentHolder = this.currentHolder;
                        if(currentHolder != null
                                && currentHolder.videoItem != null
                                && currentHolder.videoItem.getId() == videoItem.getId()) {
                            currentHolder.updateFollow(videoItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * The view-contract loading, message, launch and finish hooks do nothing in this screen.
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
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showSettings(String networkError) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectPlayerListActivity(this);
    }

    /**
     * 用户登录或会员状态变化时，更新广告与付费状态
     *
     * @param event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log(true, TAG, "onUserTokenEvent 用户Token发生变化 userType：" + event.getUserType());
        // Only user types 1 and 3 are handled. When the token's config turns ads off, every ad
        // here and in the comment chooser is removed. Type 1 alone re-checks purchase status for a
        // paid, unbought current video when an idol id is known. It also rebinds an open relation
        // menu with isDismiss true, so the menu is refreshed without being shown again.
        if (event.getUserType() == 1
                || event.getUserType() == 3) {
            UserToken tokenData = event.getUserToken();
            // 移除广告
            if (tokenData != null && tokenData.getConfig() != null) {
                if (!tokenData.getConfig().isAd()) {
                    releaseAllAd();

                    if (commentChooser != null) {
                        commentChooser.releaseAd();
                    }
                }
            }
            if (event.getUserType() == 1
                    && mPresenter != null && idolId > 0) {
                PlayerListAdapter.PlayerViewHolder currentHolder = this.currentHolder;
                if(currentHolder != null
                        && currentHolder.videoItem != null && currentHolder.videoItem.isIs_paid()
                        && !currentHolder.videoItem.isDid_paid()) {
                    mPresenter.getSquareIdolStatus(app, currentHolder.videoItem, idolId);
                }
            }
            // 权限变化后重新获取
            if (event.getUserType() == 1
                    && relationDialog.isShowing()) {
                if(mPresenter != null){
                    mPresenter.getRelationList(app, true, selectedVideo, selectedComment, replyComment);
                }
            }
        }
    }

    /**
     * Marks every list video of the event's idol with its paid flag and redraws the list. If the
     * current page belongs to that idol, it updates that page's pay state, closes the purchase
     * popup and unlocks paging.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoBoughtEvent(VideoBoughtEvent event) {
        Logger2.log(TAG + "onVideoBoughtEvent VideoBoughtEvent：");
        if(event.getIdolInfo() != null && videoAdapter != null){
            if(videoAdapter.getData() != null && videoAdapter.getData().size() > 0){
                for (VideoItem videoItem : videoAdapter.getData()) {
                    if(videoItem != null && videoItem.getIdol() != null
                            && videoItem.getIdol().getId() == event.getIdolInfo().getId()){
                        videoItem.setDid_paid(event.getIdolInfo().isDid_paid());
                    }
                }
                videoAdapter.notifyDataSetChanged();

                PlayerListAdapter.PlayerViewHolder currentHolder = this.currentHolder;
                // 购买后同步当前视频的状态
                VideoItem video = currentHolder.videoItem;
                if(video != null && video.getIdol() != null
                        && video.getIdol().getId() == event.getIdolInfo().getId()){
                    currentHolder.updatePayState(video);
                    VideoPurchaseTools.dismissPurchase();
                    setScrollEnabled(true);
                }
            }
        }
    }

    /**
     * Forwards the event's tips to the controller for the given video.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoShopCartEvent(VideoShopCartEvent event) {
        Logger2.log(TAG + "onVideoShopCartEvent VideoShopCartEvent：");
        if(controllerPlayer != null){
            controllerPlayer.setVideoTips(event.getItemVideo(), event.getVideoTip());
        }
    }

    // 单视频模式
    @Override
    public void onSingleVideoSuccess(VideoItem video) {
        // A null video changes nothing. Otherwise the video is wrapped in a one-item list,
        // refresh, load-more and auto load-more are turned off, and hasMore false stops the
        // prefetch in setVideoPlayer.
        if (video == null) {
            return;
        }
        List<VideoItem> list = new ArrayList<>();
        list.add(video);
        if (videoAdapter == null) {
            videoAdapter = new PlayerListAdapter(PlayerListActivity.this, list);
            videoAdapter.setListener(this);
            mRecyclerView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setData(list);
        }

        mSmartRefreshLayout.setRefreshHeader((RefreshHeader) new DefaultHeader(this));
        mSmartRefreshLayout.setRefreshFooter((RefreshFooter) new DefaultFooter(this));
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mSmartRefreshLayout.setEnableAutoLoadMore(false);

        if (videoAdapter != null) {
            pageCount = videoAdapter.getPageCount();
        }
        hasMore = false;
    }

    @Override
    public void onVideoTips(VideoItem video, List<VideoTip> videoTips) {
        if (controllerPlayer != null) {
            controllerPlayer.setVideoTips(video, videoTips);
        }
    }

    /**
     * A null status leaves the screen; otherwise the idol's paid flag is updated and a
     * VideoBoughtEvent is posted, which onVideoBoughtEvent here applies to the list.
     */
    @Override
    public void onIdolStatus(VideoItem video, IdolPayStatus idolStatus) {
        if (idolStatus != null) {
            IdolInfo param = video.getIdol();
            param.setDid_paid(idolStatus.isDid_paid());
            EventBus.getDefault().post(new VideoBoughtEvent(param));
        } else {
            onBackPressed();
        }
    }

    /**
     * A null list is ignored; a load-more result is appended, and any other result replaces the
     * list through initVideoList.
     */
    @Override
    public void onVideoSuccess(boolean onloadmore, List<VideoItem> videoItems) {
        if (videoItems == null) {
            return;
        }
        if (onloadmore) {// 加载更多
            if(videoAdapter != null){
                videoAdapter.addData(videoItems);
            }
            updateRefreshState(videoItems);
        } else {
            initVideoList(videoItems);
        }
    }

    /**
     * Finds the item whose id equals videoId, the last match winning, e.g. ids 7, 9, 12 with
     * videoId 9 give index 1; with no match the index stays 0. The list is scrolled there before
     * the adapter gets the data. A missing video shows a toast, posts VideoModifyEvent(false) and
     * leaves, and the adapter is still filled below.
     */
    private void initVideoList(List<VideoItem> videoItems) {
        if(videoItems != null){
            int index = 0;
            VideoItem focusItem = null;
            for (int i=0; i< videoItems.size(); i++) {
                VideoItem videoItem = videoItems.get(i);
                if(videoItem.getId() == videoId){
                    focusItem = videoItem;
                    index = i;
                }
            }
            if(videoItems.size() > 0){
                layoutManager.scrollToPositionWithOffset(index, 0);
                layoutManager.setStackFromEnd(true);
            }
            if(focusItem == null){
                ToastUtil2.showShort(this, getString(R.string.toast_video_not_exist));
                EventBus.getDefault().post(new VideoModifyEvent(false));
                onBackPressed();
            }
        }
        if (videoAdapter == null) {
            videoAdapter = new PlayerListAdapter(PlayerListActivity.this, videoItems);
            videoAdapter.setListener(this);
            mRecyclerView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setData(videoItems);
        }
        updateRefreshState(videoItems);
    }

    /**
     * Refresh and load-more are enabled only with more than one video, while overscroll drag and
     * auto load-more stay off. hasMore follows the size of the batch just loaded, so an empty
     * batch sets it false and stops further prefetching.
     */
    private void updateRefreshState(List<VideoItem> videoItems) {
        if(videoAdapter != null && videoAdapter.getVideoCount() > 0){
            mSmartRefreshLayout.setRefreshHeader((RefreshHeader) new DefaultHeader(this));
            mSmartRefreshLayout.setRefreshFooter((RefreshFooter) new DefaultFooter(this));
            mSmartRefreshLayout.setEnableRefresh(videoAdapter.getVideoCount() > 1);
            mSmartRefreshLayout.setEnableLoadMore(videoAdapter.getVideoCount() > 1);
        }
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);

        if (videoAdapter != null) {
            pageCount = videoAdapter.getPageCount();
        }
        hasMore = videoItems.size() > 0;
    }

    /**
     * Single-video mode when intoMode is 0 or less; list mode uses the passed list or asks for the
     * first page with pageCount as it stands, 0 before any load.
     */
    private void requestVideos() {
        if(intoMode > 0) {
            if(initialVideoList != null && initialVideoList.size() > 0) {
                initVideoList(initialVideoList);
            } else {
                mPresenter.getIdolVideoList(this, app, false, intoMode, idolId, pageCount, pageSize);
            }
        } else {
            mPresenter.getSingleVideo(this, app, videoId);
        }
    }


    //  ------------------------- 广告管理 ----------------------------

    /**
     * 移除所有广告
     */
    private void releaseAllAd() {

        // Unlike releaseBannerAd, this also detaches the notice view, empties and hides the ad
        // frame and shows the status bar view again; it runs when the user's config turns ads off.
        Logger2.log(true, TAG, "releaseAllAd adMobGenBannerView：" + adBannerView + " adNoticeView："
                + adNoticeView + " initAdFrame：" + adFrame + " statuBarView：" + statuBarView);
        if (adBannerView != null) {
            ViewParent viewGroup = adBannerView.getParent();
            if (viewGroup != null) {
                ((ViewGroup)viewGroup).removeView(adBannerView);
            }
            adBannerView.destroy();
            adBannerView = null;
        }
        if (adNoticeView != null) {
            ViewParent viewGroup = adNoticeView.getParent();
            if (viewGroup != null) {
                ((ViewGroup)viewGroup).removeView(adNoticeView);
            }
            adNoticeView = null;
        }
        if (adFrame != null) {
            adFrame.removeAllViews();
            adFrame.setVisibility(View.GONE);
        }
        if(statuBarView != null) {
            statuBarView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Destroys and drops the banner and drops the notice reference, leaving the frame and the
     * status bar view as they are; called from onDestroy.
     */
    private void releaseBannerAd() {

        Logger2.log(true, TAG,
                "releaseBannerAd adMobGenBannerView：" + adBannerView + " adNoticeView："
                        + adNoticeView + " initAdFrame：" + adFrame + " statuBarView：" + statuBarView);
        if (adBannerView != null) {
            ViewParent viewGroup = adBannerView.getParent();
            if (viewGroup != null) {
                ((ViewGroup)viewGroup).removeView(adBannerView);
            }
            adBannerView.destroy();
            adBannerView = null;
        }
        if (adNoticeView != null) {
            adNoticeView = null;
        }
    }

    /**
     * Does nothing for an empty list or an index past the end. With a duration above 0 it sends
     * the position. When the position is also above 0 it sends a percent: position * 100 /
     * duration, e.g. 15000 of 60000 gives 25, or 100 when the progress bar is selected. The play
     * record with the loop count is sent for any non-null video, even with no duration.
     */
    private void reportPlayProgress(VideoView view, VideoControllerPlayer player, int position) {
        if (videoAdapter != null && videoAdapter.getData().size() > 0) {
            if (position > videoAdapter.getData().size() - 1) {
                return;
            }
            VideoItem video = videoAdapter.getData().get(position);
            if (video != null) {
                int currentPosition = (int) view.getCurrentPosition();
                int duration = (int) view.getDuration();
                if (duration > 0) {
                    StatisticsHelper.sendStatistics(this,
                            StatisticsHelper.videoSquareSingleVideoStatus,
                            StatisticsHelper.videoSquareSvPlayPosition,
                            video.getId() + "_" + DateUtils.formatTime(currentPosition));
                    if (currentPosition > 0) {
                        // 循环播放过则按播放完成计
                        StatisticsHelper.sendStatistics(this,
                                StatisticsHelper.videoSquareSingleVideoStatus,
                                StatisticsHelper.videoSquareSvPlayPercent,
                                video.getId() + "_" + NumberUtils.formatPercent(
                                        !player.getProgressBar().isSelected() ? currentPosition * 100 / duration : 100));
                    }
                }
                mPresenter.reportPlayRecord(this, app, video, player.getLoopCount());
            }
        }
    }

    /**
     * When the list was not opened in mode 1 and the video's idol is the one this list was opened
     * for, it finishes with the result instead of opening another idol page. Otherwise it needs
     * network and routes to the idol page with that idol's id.
     */
    private void jumpToIdol(VideoItem video) {
        if(video.getIdol() != null) {
            // 从同一主播进入时直接返回
            if (intoMode != 1 && idolId == video.getIdol().getId()) {
                Intent intent = new Intent();
                intent.putExtra("isIdolProhibit", isIdolProhibited);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (video.getIdol() != null) {
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                ARouter.getInstance().build("/app/idol", "app")
                        .withInt("idolid", video.getIdol().getId())
                        .navigation(activity);
            }
        }
    }

    /**
     * The input dialog is widened to the display width and asks for the keyboard to be visible,
     * then it is bound; isReply and the target comment and reply decide what the submit listener
     * posts.
     */
    private void showCommentInput(boolean isReply, VideoItem video, CommentItem comment, CommentItem replay) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        commentDialog.getWindow().setAttributes(lp);
        commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        commentDialog.bind(isReply, video, comment, replay, null);
        commentDialog.show();
    }

    /**
     * Entry point for every page change from the pager and the retry button; it records the holder
     * as currentHolder before any check on its video.
     */
    private void setVideoPlayer(RecyclerView.ViewHolder viewHolder, int position, boolean isInitComplete) {
        if(viewHolder == null){
            return;
        }
        currentHolder = (PlayerListAdapter.PlayerViewHolder) viewHolder;
        if(currentHolder == null){
            return;
        }
        Logger2.log(true, TAG, "setVideoPlayer initComplete：" + isInitComplete);
        VideoItem video = currentHolder.videoItem;

        if(video == null) {
            return;
        }

        // A paid video not yet bought only gets the purchase popup with the holder's pay listener:
        // no playback, tips or prefetch.
        if (video.isIs_paid() && !video.isDid_paid()) {
            VideoPurchaseTools.showPurchase(context, app, video, currentHolder.getPayListener(video));
        } else {
            isVideoValid = video.getId() > 0;

            if (isVideoValid) {

                if (commentDialog != null) {
                    commentDialog.clear();
                }

                if(currentHolder.playerContainer != null) {
                    controllerPlayer.setControlViews(currentHolder.coverImage, currentHolder.seekBar,
                            currentHolder.playButton, currentHolder.titleView, currentHolder.bottomLayout, currentHolder.adFrame);
                    controllerPlayer.setTipsViews(currentHolder.tipsLayout, currentHolder.tipsImage,
                            currentHolder.tipsTitle, currentHolder.tipsPrice, currentHolder.tipsButton);
                    controllerPlayer.setVideoData(context, app, videoView, video, currentHolder.loadingView);
                    loadAd(video, currentHolder.adFrame, currentHolder.statusBarView);

                    // 把播放器移到当前项
                    PlayerViewUtils.removeFromParent(videoView);
                    // The player is detached from its previous page first because a view that has
                    // a parent cannot be added to another one.
                    currentHolder.playerContainer.addView(videoView);
                    Logger2.log(true, TAG, "setVideoPlayer position:" + position + " url：" + video.getUrl() + " VideoItem：" + new Gson().toJson(video));
                    videoView.setUrl(video.getUrl());

                        // Pages from onSelected start only while autoPlayPending holds: after one
                        // second on a mobile network, which clears the flag, or at once otherwise.
                        // Pages from onRelease or the retry button start at once.
                        if (isInitComplete) {
                            // 首次进入使用移动网络时延迟一秒播放
                            if (autoPlayPending) {
                                boolean isMobile = PlayerUtils.getNetworkType(context) == PlayerUtils.NETWORK_MOBILE;
                                if (isMobile) {
                                    autoPlayPending = false;
                                    currentHolder.playerContainer.postDelayed(()->{
                                        videoView.start();
                                            isPlaying = true;
                                    }, 1000);
                                } else {
                                    videoView.start();
                                    isPlaying = true;
                                }
                            }
                        } else {
                            videoView.start();
                            isPlaying = true;
                        }

                    // Tips are fetched and a play count is sent for every page that reaches this
                    // point with a player container.
                    if (mPresenter != null) {
                        mPresenter.getVideoTips(app, video);
                    }
                    StatisticsHelper.sendStatistics(this,
                            StatisticsHelper.videoSquareSingleVideoStatus,
                            StatisticsHelper.videoSquareSvPlaybackTimes,
                            video.getId() + "");
                }

                    // With 15 loaded and position 10, 15 - 10 = 5 remain, so the next page is
                    // requested. The check runs for every valid page while hasMore holds, even one
                    // without a player container.
                    if (mPresenter != null) {
                        if (hasMore && videoAdapter != null) {
                            // 剩余不超过5条时加载更多
                            if (videoAdapter.getData().size() - position <= 5) {
                                mPresenter.getIdolVideoList(this, app, true, intoMode, idolId, pageCount, pageSize);
                            }
                        }
                    }
                }
            }
    }

    /**
     * Stores the frame and status bar view for the ad callbacks and removes any notice left from
     * the previous page. Nothing more happens unless the video's isAd flag and both the
     * "ACTION_AD_IDOL_VIDEO" and "ACTION_AD_USER" settings are true.
     */
    private void loadAd(VideoItem video, FrameLayout adFrame, View statuBarView) {
        this.adFrame = adFrame; this.statuBarView = statuBarView;
        if (adNoticeView != null) {
            ViewParent viewGroup = adNoticeView.getParent();
            if (viewGroup != null) {
                ((ViewGroup)viewGroup).removeView(adNoticeView);
            }
            adNoticeView = null;
        }

        if (adFrame == null || video == null || !video.isAd() || !dataManager.getBoolean("ACTION_AD_IDOL_VIDEO", false)
                || !dataManager.getBoolean("ACTION_AD_USER", false)) {
            return;
        }

        // The banner is created once and then reused, moved from the old page's frame into the new
        // one at the end of this method.
        if (adBannerView == null) {

            adBannerView = new ADMobGenBannerView(this, 4);
            adBannerView.setShowClose(true);// 显示关闭按钮
            adBannerView.setRefreshTime(30);// 刷新间隔，单位秒

            adBannerView.setGdt2(true);
            adBannerView.setRemoveTouTiaoBannerInXiaoMiUp8(true);
            adBannerView.setListener(new ADMobGenBannerAdListener() {
                @Override
                public void onADReceiv() {
                    Logger2.log(true, TAG, "ADMobGenBannerView 广告获取成功了");
                }

                @Override
                public void onADExposure() {
                    Logger2.log(true, TAG, "ADMobGenBannerView 广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
                }

                @Override
                public void onADFailed(String error) {
                    Logger2.log(true, TAG, "ADMobGenBannerView 广告获取失败了 error：" + error);
                    // On failure the banner is destroyed and the page falls back to the status bar
                    // view with the frame hidden; a later page builds a new banner because the
                    // field is null.
                    if (adBannerView != null) {
                        adBannerView.destroy();
                        ViewParent viewGroup = adBannerView.getParent();
                        if (viewGroup != null) ((ViewGroup)viewGroup).removeView(adBannerView);
                        adBannerView = null;
                        PlayerListActivity.this.statuBarView.setVisibility(View.VISIBLE);
                        PlayerListActivity.this.adFrame.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADClick() {
                    Logger2.log(true, TAG, "ADMobGenBannerView 广告被点击了");
                    // 配置为点击一次即关闭时移除广告
                    if (dataManager.getBoolean("ACTION_AD_ONCE_CLOSE", false)) {
                        // With "ACTION_AD_ONCE_CLOSE" on, a click clears "ACTION_AD_IDOL_VIDEO",
                        // so later loadAd calls return early, and removes the banner at once.
                        if (adBannerView != null) {
                            dataManager.putBoolean("ACTION_AD_IDOL_VIDEO", false);
                            adBannerView.destroy();
                            ViewParent viewGroup = adBannerView.getParent();
                            if (viewGroup != null) {
                                ((ViewGroup)viewGroup).removeView(adBannerView);
                            }
                            adBannerView = null;
                            PlayerListActivity.this.statuBarView.setVisibility(View.VISIBLE);
                            PlayerListActivity.this.adFrame.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAdClose() {
                    Logger2.log(true, TAG, "ADMobGenBannerView 广告被关闭了");
                    // Closing clears the same setting and puts a notice view in the banner's
                    // place; its size is read from the banner before the banner is destroyed and
                    // nulled below.
                    dataManager.putBoolean("ACTION_AD_IDOL_VIDEO", false);
                    adNoticeView = new AdNoticeView(activity);
                    adNoticeView.setSize(adBannerView.getMeasuredWidth(), adBannerView.getMeasuredHeight());
                    adNoticeView.setOnAdNoticeListener(new AdNoticeView.OnAdNoticeListener() {
                        @Override
                        public void onPurchase() {
                            if (ClickThrottle.isFastClick(1000)) {
                                return;
                            }
                            if (!NetworkUtils.isConnected(context)) {
                                ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                                return;
                            }
                            SnapShowApplication app = SnapShowApplication.getSnapShowApplication();
                            // Buying from the notice needs base_member; on success the store flow
                            // starts and the notice is removed, otherwise the login page opens.
                            if (AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()), AppPermissions.base_member)) {
                                GoodsPurchaseTools.fetchStoreData(activity, app);
                                if (adNoticeView != null) {
                                    ViewParent viewGroup = adNoticeView.getParent();
                                    if (viewGroup != null) {
                                        ((ViewGroup)viewGroup).removeView(adNoticeView);
                                    }
                                    adNoticeView = null;
                                    PlayerListActivity.this.statuBarView.setVisibility(View.VISIBLE);
                                    PlayerListActivity.this.adFrame.setVisibility(View.GONE);
                                }
                            } else {
                                // 跳转登录
                                ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                            }
                        }

                        @Override
                        public void onClose() {
                            if (adNoticeView != null) {
                                ViewParent viewGroup = adNoticeView.getParent();
                                if (viewGroup != null) {
                                    ((ViewGroup)viewGroup).removeView(adNoticeView);
                                }
                                adNoticeView = null;
                                PlayerListActivity.this.statuBarView.setVisibility(View.VISIBLE);
                                PlayerListActivity.this.adFrame.setVisibility(View.GONE);
                            }
                        }
                    });
                    PlayerListActivity.this.adFrame.addView(adNoticeView);
                    if (adBannerView != null) {
                        adBannerView.destroy();
                        ViewParent viewGroup = adBannerView.getParent();
                        if (viewGroup != null) {
                            ((ViewGroup)viewGroup).removeView(adBannerView);
                        }
                        adBannerView = null;
                    }
                }
            });
        }

        // The status bar view is hidden while the ad frame shows; the banner is detached from any
        // earlier frame before being added, since a view can have only one parent.
        statuBarView.setVisibility(View.GONE);
        if (adBannerView != null) {
            ViewParent viewGroup = adBannerView.getParent();
            if(viewGroup != null) {
                ((ViewGroup)viewGroup).removeView(adBannerView);
            }
        }
        adFrame.setVisibility(View.VISIBLE);
        adFrame.addView(adBannerView);
        adBannerView.loadAd();
    }

    /**
     * Supplies the layout that holds the pager, the refresh layout, and the network and loading
     * views bound above.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_player;
    }

}
