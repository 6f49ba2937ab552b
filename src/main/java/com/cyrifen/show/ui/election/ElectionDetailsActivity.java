/*
 * Shows one election's detail page: its video plays at the top, a list header shows the owner or
 * idol, the introduction and the assistance count, and comments are listed below with
 * pull-to-refresh and load-more paging. initData reads the "id" extra and asks the presenter for
 * details, and the presenter answers through the ElectionDetailView callbacks. onHttpSuccess
 * stores the election, sets up the player and header, and merges comment pages into the comments
 * list that the inner adapter shares. lastCommentId is read back from the adapter's last row after
 * each change and becomes the cursor for the next page. Menus and header buttons change behaviour
 * when the status is "Advance", and an optional banner ad in the header frame is removed on close,
 * failure, token events or destroy.
 */
package com.cyrifen.show.ui.election;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import lib.media.image.loader.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dueeeke.videoplayer.player.VideoView;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.widget.ActivityGuard;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.AssistanceRuleDialog;
import com.cyrifen.show.dialog.CommentInputDialog;
import com.cyrifen.show.dialog.CommentManageDialog;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.toast.MessageDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.CommentItem;
import com.cyrifen.show.model.entity.ElectionItem;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.view.ShareChooser;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.GoodsPurchaseTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.AdNoticeView;
import com.cyrifen.show.widget.BaseFooter;
import com.cyrifen.show.widget.BaseHeader;
import com.cyrifen.show.widget.ScrollableListView;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoStandardView;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoViewListener;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoWarningView;
import com.cyrifen.show.widget.dkplayer.widget.controller.CyrifenVideoController;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/ElectionDetailsActivity")
public class ElectionDetailsActivity extends BaseActivity<ElectionDetailsPresenter> implements ViewContracts.ElectionDetailView, com.scrollablelayout.ScrollableHelper.ScrollableContainer, VideoViewListener {

    @BindView(R.id.headerLayout)
    FrameLayout headerLayout;

    @BindView(R.id.bottom_menu_layout)
    LinearLayout bottom_menu_layout;
    @BindView(R.id.assistance_rule_image)
    ImageView assistance_rule_image;
    @BindView(R.id.menu_comment_text)
    TextView menu_comment_text;
    @BindView(R.id.menu_other_text)
    TextView menu_other_text;

    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;
    @BindView(R.id.toolBar_back)
    FrameLayout toolBar_back;
    @BindView(R.id.toolBar_right)
    FrameLayout toolBar_right;
    @BindView(R.id.toolBar_right_image)
    ImageView toolBar_right_image;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.toolBar_line)
    View toolBar_line;

    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;

    @BindView(R.id.loadImage)
    ImageView loadImage;

    /**
     * Filled by the injection in setupActivityComponent. loadAdBanner reads its ad flags, and the
     * banner listener writes ACTION_AD_ELECTION_IDOL false after a close, or after a click when
     * ACTION_AD_ONCE_CLOSE is set.
     */
    @Inject
    DataManager sharedPreferencesUtils;
    private AdNoticeView adNoticeView;//广告通知界面
    private ADMobGenBannerView adMobGenBannerView;//小窗口广告显示 ADMOB相关类
    /**
     * Built in initData, but its standard and warning components are added only on the first
     * successful details load, together with the URL.
     */
    private CyrifenVideoController videoController;
    /**
     * Hosts the share chooser popup inside rootLayout. onBackPressed asks it under the same
     * class-name key whether back may leave.
     */
    ActivityGuard popupHelper;
    /**
     * A single dialog reused for every comment. showCommentMenu rebinds it and replaces its
     * listener on each open.
     */
    CommentManageDialog commentMenuDialog;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.backdrop_image)
    ImageView mBackdropImage;
    @BindView(R.id.video_title_text)
    TextView video_title_text;

    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.mScrollableLayout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.mScrollableListView)
    ScrollableListView mScrollableListView;

    //头布局控件
    ImageView userImage;
    ImageView marksSpaceImage;
    TextView nicknameText;
    TextView contributorText;
    TextView idolText;
    TextView followText;
    ExpandableTextView introduceText;
    TextView assistanceValuesText;
    LinearLayout assistanceCancelLayout;

    FrameLayout initAdFrame;

    LoadingDialog loadDialog = null;
    AssistanceRuleDialog ruleDialog = null;
    CommentInputDialog commentInputDialog = null;
    ShareChooser shareChooser = null;

    /**
     * Read from the "id" extra, falling back to 0. It is sent with every details and comment
     * request and is the id of the VideoItem handed to the comment input.
     */
    int electionId = 0;
    /**
     * Paging cursor for onLoadMore. It is recomputed from the adapter's last row by
     * refreshComments and onCommentDelSuccess, and is 0 while the list is empty or holds only the
     * placeholder row.
     */
    int lastCommentId = 0;
    /**
     * Page size passed to every load-more request.
     */
    int pageSize = 20;

    /**
     * Inflated once by bindHeader and added as the list header. Later refreshes only rebind its
     * views.
     */
    View headerView = null;
    /**
     * Null until the first details load succeeds. Many handlers return early while it is null. It
     * is replaced on each refresh and by onAssistanceSuccess.
     */
    ElectionItem election = null;
    ElectionCommentAdapter commentAdapter = null;
    /**
     * The same list object is handed to the adapter, so the adapter's null placeholder inserts and
     * removals change this list as well.
     */
    List<CommentItem> comments;

    private Context context;
    private SnapShowApplication application = null;
    private Activity activity;
    //屏幕宽度
    private int screenWidth = 1080;

    /**
     * Layout that BaseActivity inflates for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_election_details;
    }

    /**
     * Sets up the player controller, dialogs, toolbar, refresh paging and the comment submit path,
     * then starts the first details request. mPresenter is used throughout, so it must already be
     * injected when this runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        this.context = this;
        this.activity = this;

        AppUtils.adjustHeightPair(this, this.findViewById(R.id.notchBarView), this.findViewById(R.id.statuBarView));

        application = (SnapShowApplication) getApplication();

        // Actual screen width, used by the scroll listener's threshold.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // 视频控制器
        videoController = new CyrifenVideoController(this);
        videoController.setLoadingView(LoadingView.class.getSimpleName());

        // The inline player gets no orientation following, position changes or gestures. Playback
        // is driven from the controls added later.
        videoController.setEnableOrientation(false);
        videoController.setCanChangePosition(false);
        videoController.setGestureEnabled(false);

        videoController.setAdaptCutout(true);

        // Switches the player background between transparent and black as it leaves or enters full
        // screen.
        mVideoView.addOnStateChangeListener(videoStateListener);

        //初始化加载菜单
        loadDialog = new LoadingDialog(this);
        shareChooser = new ShareChooser(this);
        ruleDialog = new AssistanceRuleDialog(this);
        commentInputDialog = new CommentInputDialog(this);
        // The helper is keyed by this class name. onBackPressed passes the same name to canGoBack.
        popupHelper = new ActivityGuard(ElectionDetailsActivity.class.getName(), (RelativeLayout) this.findViewById(R.id.rootLayout));

        commentMenuDialog = new CommentManageDialog(this);

        // The toolbar starts transparent over the video. updateToolBarState(true) then hides back,
        // share and title until the page scrolls.
        toolBar_Container.setBackgroundColor(Color.argb(0, 0, 0, 0));
        toolBar_back.setSelected(true);
        toolBar_back.setVisibility(View.GONE);
        toolBar_right_image.setImageResource(R.drawable.selector_right_drawable);
        toolBar_right.setSelected(true);
        toolBar_title.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);

        updateToolBarState(true);

        // Stays hidden until onHttpSuccess makes it visible, so its buttons are not shown before a
        // result arrives.
        bottom_menu_layout.setVisibility(View.GONE);

        electionId = getIntent().getIntExtra("id", 0);

        mSmartRefreshLayout.setRefreshHeader(new BaseHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new BaseFooter(this));
        // Pull-down reloads the details, which come back with isNew true and reset the comments.
        // Pull-up asks for pageSize comments after lastCommentId.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.loadElectionDetails(application, electionId);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.loadComments(application, electionId, lastCommentId, pageSize);
            }
        });

        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Past the threshold the toolbar gets the status-bar background and its controls
                // appear. At or below it, e.g. currentY 150 with width 1080 (threshold 180), it is
                // transparent and the controls are hidden.
                toolBar_Container.setBackgroundResource(currentY > screenWidth / 6 ? R.drawable.shape_base_statusbar : R.drawable.shape_transparent);
                updateToolBarState(currentY <= screenWidth / 6);
            }
        });

        // Fired when the user submits from the comment dialog. It checks the network first and
        // then the base_member plus strong_action permission. Only if both pass is the comment
        // posted for the current election; otherwise it shows a toast or opens the login route.
        commentInputDialog.setListener(new CommentInputDialog.SubmitListener() {
            @Override
            public void onSubmit(VideoItem video, boolean isReply, String content, CommentItem commentItem, CommentItem reply, TextView countText) {

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                    mPresenter.postComment(context, application, commentInputDialog, election, video, content);
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }
        });

        commentInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        // A negative id shows the page-deleted toast and closes the screen. Zero and above,
        // including the default 0 when no extra is given, records a page view and loads the
        // details.
        if (electionId >= 0) {
            StatisticsHelper.sendStatistics(this.context, StatisticsHelper.idolElectionDetail, StatisticsHelper.idolElectionDetailPageViewCount, "" + electionId);
            mPresenter.loadElectionDetails(application, electionId);
        } else {
            ToastUtils.showToastShortRes(this, R.string.toast_page_delete);
            finish();
        }
    }

    /**
     * Injects sharedPreferencesUtils, among others, through the activity module built on this
     * activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectElectionDetailsActivity(this);
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }

    @Override
    public ImageView getLoadImage() {
        return loadImage;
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
    public void showSettings(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Hands the comment list to ScrollableLayout as its inner scrolling view. refreshComments also
     * sets it as the current container.
     */
    @Override
    public View getScrollableView() {
        return mScrollableListView;
    }

    /**
     * True means the header is still in view, so the back, share and title controls are hidden.
     * False shows them. Each control's selected state follows the same flag.
     */
    private void updateToolBarState(boolean visible) {
        toolBar_back.setSelected(visible);
        toolBar_right.setSelected(visible);

        toolBar_back.setVisibility(visible ? View.GONE : View.VISIBLE);
        toolBar_right.setVisibility(visible ? View.GONE : View.VISIBLE);

        toolBar_title.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Most branches are throttled to one click per second. toolBar_right is not throttled here,
     * but showShareChooser throttles itself.
     */
    @OnClick({R.id.toolBar_back, R.id.toolBar_right, R.id.network_unavailable_bttn, R.id.menu_other_text, R.id.menu_comment_text, R.id.assistance_rule_image})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                // Result OK is set before finishing so the caller gets a result for this screen.
                setResult(Activity.RESULT_OK);
                finish();
                break;

            case R.id.toolBar_right:
                showShareChooser();
                break;

            case R.id.network_unavailable_bttn:
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }
                // Retry from the no-network layout reruns the details load with the same id.
                mPresenter.loadElectionDetails(application, electionId);
                break;

            case R.id.menu_other_text:
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                // Nothing is known about the election before the first load, so the button does
                // nothing.
                if (election == null) return;

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                // For an "Advance" election this button opens the idol page instead of toggling
                // assistance, and the return keeps it from falling through to the toggle below.
                if (election.getStatus().equals("Advance")) {
                    if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                        //跳转偶像详细界面
                        if (election.getIdol() != null) {
                            ARouter.getInstance().build("/app/idol", "app").withInt("idolid", election.getIdol().getId()).navigation(activity);
                        }
                    } else {
                        ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                    }
                    return;
                }

                // An election already assisted is not toggled from here. Cancelling is done
                // through assistanceCancelLayout in the header.
                if (election.isStar_status()) return;

                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                    mPresenter.toggleAssistance(this, application, election);
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;

            case R.id.menu_comment_text: {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                    // A bare VideoItem carries electionId as its id into the comment dialog, which
                    // takes a VideoItem rather than an election.
                    VideoItem video = new VideoItem();
                    video.setId(electionId);

                    showCommentInput(false, video, null, null, null);
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }
            break;

            case R.id.assistance_rule_image: {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }

                // Null-checked, although initData always creates the dialog before clicks can
                // arrive.
                if (ruleDialog != null) ruleDialog.show();
            }
            break;
        }
    }

    /**
     * The failure layout is only toggled before the first load succeeds. Once election is set,
     * network changes leave the page as it is.
     */
    @Override
    public void onAvailableNetwork(boolean available) {
        if (election == null) network_unavailable_layout.setVisibility(available ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles both details and comment pages. isNew true is a details load that may also bring the
     * first comments, and false is a load-more page. The bottom menu becomes visible and the
     * matching refresh or load-more indicator is stopped either way.
     */
    @Override
    public void onHttpSuccess(boolean isNew, ElectionItem result, List<CommentItem> commentItems) {
        bottom_menu_layout.setVisibility(View.VISIBLE);

        if (isNew) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        if (isNew) {
            // A details response without an election closes the screen.
            if (result == null) {
                finish();
                return;
            }

            // The backdrop, player controls, URL and playback are set only on the first load.
            // Later refreshes keep the running player.
            if (election == null) {
                new ImageLoader().load(context, result.getBackground()).into(mBackdropImage);

                VideoStandardView controller = new VideoStandardView(context);
                controller.setVideoViewListener(this);
                controller.setStatusBarPaddingEnabled(true);
                controller.setTitle("");
                controller.loadThumbnail(result.getVideo_cover(), R.drawable.shape_transparent);
                videoController.addControlComponent(controller);

                VideoWarningView warningView = new VideoWarningView(context);
                videoController.addControlComponent(warningView);

                mVideoView.setVideoController(videoController);
                mVideoView.setUrl(result.getVideo_url());
                mVideoView.start();
            }

            election = result;

            toolBar_title.setText(result.getTitle());
            video_title_text.setText(result.getTitle());

            // The null check always passes here because a null result returned earlier.
            if (result != null) bindHeader(result);

            updateMenuState(result);

            // Old comments are cleared only when a new page came with the refresh. A refresh
            // without comments keeps the previous list.
            if (comments != null && commentItems != null) comments.clear();
        }

        // Without comments the adapter and cursor are left as they were.
        if (commentItems == null) return;

        // The first page list is adopted as is and becomes the list the adapter shares. Later
        // pages are appended to it.
        if (comments == null) {
            comments = commentItems;
        } else {
            comments.addAll(commentItems);
        }
        refreshComments();
    }

    /**
     * Only stops the indicator that the failed request started. The data on screen is unchanged.
     */
    @Override
    public void onHttpFail(boolean isNew) {
        if (isNew) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * A posted comment is put first. With a list of [null] it becomes [new, null], and
     * updateComments then strips the placeholder to leave [new].
     */
    @Override
    public void onCommentSuccess(VideoItem videoItem, CommentItem resultItem) {
        if (resultItem == null) return;

        if (comments == null) comments = new ArrayList<>();

        comments.add(0, resultItem);
        refreshComments();

        ToastUtils.showToastShort(this, getString(R.string.toast_comment_success));
    }

    /**
     * Removes the deleted item by equality. If the list becomes empty, the adapter re-adds its
     * placeholder and the cursor drops to 0.
     */
    @Override
    public void onCommentDelSuccess(CommentItem resultItem) {
        if (comments != null && commentAdapter != null) {
            comments.remove(resultItem);
            commentAdapter.updateComments(comments);

            lastCommentId = commentAdapter.getLastCommentId();
        }

        ToastUtil2.showShort(this, getString(R.string.toast_comment_delete_success));
    }

    /**
     * The returned item replaces the whole election. Count and menu are redrawn from it, and the
     * toast shows only when it is now assisted.
     */
    @Override
    public void onAssistanceSuccess(ElectionItem result) {
        election = result;
        showAssistanceValues(election);
        updateMenuState(election);

        // Shown only when the new state is assisted, not after a cancel.
        if (election.isStar_status()) 
            ToastUtils.showToastShort(this, getString(R.string.toast_comment_send_success));
    }

    /**
     * Only the follow flag and follower count are copied into the current idol. The rest of the
     * held election is kept.
     */
    @Override
    public void onFollowSuccess(ElectionItem result) {
        if (result == null) return;
        //设置偶像是否已经关注
        election.getIdol().setFollowed(result.getIdol().isFollowed());
        election.getIdol().setFollow_user_count(result.getIdol().getFollow_user_count());

        updateFollowState(election);
        // The follow-success dialog names the idol and appears only when the idol is now followed.
        if (election.getIdol().isFollowed())
            MessageDialog.show(context, getString(R.string.toast_follow_add_success), getString(R.string.toast_follow_add_message, election.getIdol().getNickname()));
    }

    @Override
    public void onDeleteSuccess(ElectionItem result) {
        ToastUtils.showToastShortRes(context, R.string.toast_election_delete_success);
        finish();
    }

    @Override
    public void onProhibit() {
        finish();
    }

    /**
     * The popup helper decides first whether back may leave. Then the video view gets its own
     * chance, for example to leave full screen. Only if neither blocks it is the result set and
     * the screen closed.
     */
    @Override
    public void onBackPressed() {
        if (popupHelper.canGoBack(ElectionDetailsActivity.class.getName())) {
            if (mVideoView == null || !mVideoView.onBackPressed()) {
                setResult(Activity.RESULT_OK);
                super.onBackPressed();
            }
        }
    }

    /**
     * Playback pauses while the screen is in the background and resumes in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) mVideoView.resume();
    }

    /**
     * The player and banner are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mVideoView != null)
            mVideoView.release();

        destroyAdBanner();

        super.onDestroy();
    }

    /**
     * Player-mode changes set the background colour, and the prepared state logs the video size.
     */
    private VideoView.OnStateChangeListener videoStateListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
            Logger2.log(true, TAG, "onPlayerStateChanged playerState：" + playerState);
            switch (playerState) {
                case VideoView.PLAYER_NORMAL: {//普通播放器
                    mVideoView.setPlayerBackgroundColor(getResources().getColor(R.color.transparent));
                }
                break;

                case VideoView.PLAYER_FULL_SCREEN: {
                    mVideoView.setPlayerBackgroundColor(getResources().getColor(R.color.black));
                }
                break;
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PREPARED: {
                    // Element 0 is logged as width and element 1 as height.
                    int[] wh = mVideoView.getVideoSize();
                    Logger2.log(TAG + " 视频宽：" + wh[0] + " 视频高：" + wh[1]);
                }
                break;
            }
        }
    };

    /**
     * Called by the VideoStandardView added in onHttpSuccess. It behaves like the throttled
     * toolbar back.
     */
    @Override
    public void onVideoBack() {

        if (ClickThrottle.isFastClick(1000)) {
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The player's more button opens the same share chooser as the toolbar.
     */
    @Override
    public void onVideoMore() {
        showShareChooser();
    }

    /**
     * Stretches the dialog to the display width and asks for the keyboard on open. It then binds
     * the targets before showing so the dialog opens with this content.
     */
    private void showCommentInput(boolean isReply, VideoItem video, CommentItem comment, CommentItem reply, TextView countText) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = commentInputDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        commentInputDialog.getWindow().setAttributes(attributes);
        commentInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        commentInputDialog.bind(isReply, video, comment, reply, countText);

        commentInputDialog.show();
    }

    /**
     * Rebinds the shared dialog to this comment and replaces its listener, so the callbacks refer
     * to the comment tapped now.
     */
    private void showCommentMenu(final CommentItem comment) {

        if (ClickThrottle.isFastClick(1000)) {
            return;
        }

        commentMenuDialog.bindCommentMenu(application, comment);

        commentMenuDialog.setListener(new CommentManageDialog.CommentActionListener() {
            @Override
            public void onDelete(int action, CommentItem resultItem, CommentItem parentItem) {
                // 2：删除评论
                if (action == 2) {
                    // Only the delete action reaches the presenter. The result returns through
                    // onCommentDelSuccess.
                    mPresenter.deleteComment(context, application, resultItem);
                }
            }

            @Override
            public void onReply(CommentItem comment, CommentItem parentItem) {

            }

            @Override
            public void onReport(CommentItem comment, CommentItem parentItem) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                // After a one-second delay this shows the report toast and dismisses the menu. No
                // presenter call is made for a report.
                new Handler().postDelayed(() -> {
                    ToastUtil2.showShort(context, getString(R.string.toast_report_success));
                    commentMenuDialog.dismiss();
                }, 1000);
            }

            @Override
            public void onFollow(CommentItem comment, CommentItem parentItem, boolean likeFlag) {

            }
        });

        commentMenuDialog.show();
    }

    /**
     * Builds the chooser options, wires its callbacks and shows it through the popup helper.
     */
    private void showShareChooser() {

        if (ClickThrottle.isFastClick(1000)) return;

        //检测是否是当前用户
        UserData userData = AppUtils.getUserData(application.getUserToken());
        // Delete is offered only when the election is loaded, not "Advance", not locked, and owned
        // by the logged-in user by matching ids. Every other case offers report only.
        if (election == null || election.getStatus().equals("Advance") || election.isLock() || userData == null || election.getOwner() == null || userData.getId() != election.getOwner().getId()) {
            shareChooser.setShareCustomData(ShareType.Share_Report);
        } else {
            shareChooser.setShareCustomData(ShareType.Share_Report, ShareType.Share_Delete);
        }
        shareChooser.setOnShareListener(new ShareChooser.OnShareListener() {
            @Override
            public void onShare(ShareType data, String label) {
                // Share counts are recorded before the network check, so a tap while offline is
                // still counted.
                StatisticsHelper.sendStatistics(context, StatisticsHelper.idolElectionDetail, StatisticsHelper.idolElectionDetailPageShareCount, FunctionTools.sharePlatformLabel(label));

                if (NetworkUtils.isNetworkAvailable(context)) {
                    popupHelper.hidePopup(shareChooser);
                    // Share details are loaded only once an election exists, with the label of the
                    // chosen platform.
                    if (election != null) mPresenter.loadShareInfo(context, application, election, label);
                } else {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                }
            }

            @Override
            public void onShare(ShareType data) {
                if (data == ShareType.Share_Report) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Report makes no request. After one second it toasts and hides the
                        // chooser.
                        new Handler().postDelayed(() -> {
                            ToastUtils.showToastShort(context, getString(R.string.toast_report_success));
                            popupHelper.hidePopup(shareChooser);
                        }, 1000);
                    } else {
                        ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    }
                } else if (data == ShareType.Share_Delete) {
                    // The confirm dialog cannot be dismissed by back or an outside tap. Only the
                    // positive button calls deleteElection, and success leads to onDeleteSuccess
                    // closing the screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getString(R.string.dialog_election_delete_content));
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.deleteElection(context, application, election);
                        }
                    });
                    builder.setNegativeButton(context.getString(R.string.menu_i_think_again), null);
                    builder.create().show();
                    // The chooser is hidden at once while the confirm dialog stays up.
                    popupHelper.hidePopup(shareChooser);
                }
            }

            @Override
            public void onCancel() {
                popupHelper.hidePopup(shareChooser);
            }
        });

        popupHelper.showPopup(shareChooser, true);
    }

    /**
     * Inflates the header on the first call only and caches its views in fields. Every call
     * rebinds the content, replaces the click listeners and tries the ad banner.
     */
    private void bindHeader(ElectionItem result) {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_election_details, null);

            userImage = headerView.findViewById(R.id.user_image);
            marksSpaceImage = headerView.findViewById(R.id.marks_space_image);
            nicknameText = headerView.findViewById(R.id.nickname_text);
            contributorText = headerView.findViewById(R.id.contributor_text);
            idolText = headerView.findViewById(R.id.idol_text);
            followText = headerView.findViewById(R.id.follow_text);
            introduceText = headerView.findViewById(R.id.mExpandableTextView);
            assistanceValuesText = headerView.findViewById(R.id.assistance_values_text);
            assistanceCancelLayout = headerView.findViewById(R.id.assistance_cancel_layout);

            initAdFrame = headerView.findViewById(R.id.init_ad_frame);

            mScrollableListView.addHeaderView(headerView);
        }

        // Fills the avatar, marks image and nickname, choosing idol or owner by status.
        bindElectionUser(userImage, marksSpaceImage, nicknameText, result);

        updateFollowState(result);

        // "Advance" shows the idol line and follow button. Other statuses show the contributor
        // line instead.
        contributorText.setVisibility(result.getStatus().equals("Advance") ? View.GONE : View.VISIBLE);
        idolText.setVisibility(result.getStatus().equals("Advance") ? View.VISIBLE : View.GONE);
        followText.setVisibility(result.getStatus().equals("Advance") ? View.VISIBLE : View.GONE);

        introduceText.setContent(result.getIntroduce());

        showAssistanceValues(result);

        // The avatar acts only for "Advance" elections, where it opens the idol page. The status
        // check reads the result bound at the time, while the null guard reads the current
        // election field.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }

                if (election == null || election.getIdol() == null) return;

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                if (result.getStatus().equals("Advance")) {
                    if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                        //跳转偶像详细界面
                        ARouter.getInstance().build("/app/idol", "app").withInt("idolid", result.getIdol().getId()).navigation(activity);
                    } else {
                        ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                    }
                }
            }
        });

        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }

                if (election == null || election.getIdol() == null) return;

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                // This only follows. An idol already followed does nothing here, so there is no
                // unfollow path on this screen.
                if (!election.getIdol().isFollowed()) {
                    if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                        mPresenter.followIdol(context, application, election);
                    } else {
                        //没有登录，关注偶像
                        ARouter.getInstance()
                                .build("/app/LoginActivity", "app")
                                .navigation();
                    }
                }
            }
        });

        assistanceCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                    return;
                }

                // Cancel runs only while the election is assisted, and it uses the same
                // toggleAssistance call as the menu's assist button.
                if (election == null || !election.isStar_status()) return;

                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member, AppPermissions.strong_action)) {
                    mPresenter.toggleAssistance(context, application, election);
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }
        });

        introduceText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(com.ctetin.expandabletextviewlibrary.model.StatusType type) {
            }
        });

        // Runs on every bind, but loadAdBanner returns early once a banner exists.
        loadAdBanner();
    }


    /**
     * 绑定选举用户信息
     */
    private void bindElectionUser(final ImageView avatarView, final ImageView marksView, final TextView nicknameText, final ElectionItem info) {

        // The marks image shows only for "Advance", where idol data is used. Otherwise the owner's
        // data is used.
        marksView.setVisibility(info.getStatus().equals("Advance") ? View.VISIBLE : View.GONE);

        if (info.getStatus().equals("Advance")) {
            // Glide loads a circle-cropped avatar when a URL exists. A missing idol, avatar or
            // empty URL sets the default head image instead.
            if (info.getIdol() != null && info.getIdol().getAvatar() != null && !TextUtils.isEmpty(info.getIdol().getAvatar().getUrl())) {
                GlideImageLoader.with(context).load(info.getIdol().getAvatar().getUrl())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .placeholder(R.mipmap.image_head_photo_default)
                                .circleCrop()
                        ).into(avatarView);
            } else {
                avatarView.setImageResource(R.mipmap.image_head_photo_default);
            }
            nicknameText.setText(info.getIdol() != null ? info.getIdol().getNickname() : "");
            return;
        }

        if (info.getOwner() != null && info.getOwner().getAvatar() != null && !TextUtils.isEmpty(info.getOwner().getAvatar().getUrl())) {
            GlideImageLoader.with(context).load(info.getOwner().getAvatar().getUrl())
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.image_head_photo_default)
                            .circleCrop()
                    ).into(avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.image_head_photo_default);
        }
        // A missing owner leaves the nickname empty.
        nicknameText.setText(info.getOwner() != null ? info.getOwner().getNickname() : "");
    }

    /**
     * There are three menu states. "Advance" shows the into-space text, unselected, with the rule
     * icon hidden. An assisted election is selected and shows the cancel layout. A
     * not-yet-assisted one shows the rule icon.
     */
    private void updateMenuState(ElectionItem info) {

        if (info.getStatus().equals("Advance")) {
            menu_other_text.setSelected(false);
            menu_other_text.setText(getString(R.string.menu_into_space));
            assistance_rule_image.setVisibility(View.GONE);
        } else {
            menu_other_text.setSelected(info.isStar_status());
            menu_other_text.setText(getString(info.isStar_status() ? R.string.menu_assistance_already : R.string.menu_assistance_immediately));
            assistance_rule_image.setVisibility(info.isStar_status() ? View.GONE : View.VISIBLE);
            // The cancel layout belongs to the header, so it is null until bindHeader has inflated
            // it.
            if (assistanceCancelLayout != null) assistanceCancelLayout.setVisibility(info.isStar_status() ? View.VISIBLE : View.GONE);
        }
    }

    private void showAssistanceValues(ElectionItem info) {
        // The star count is formatted with comma grouping. The null check covers calls made before
        // the header exists.
        if (assistanceValuesText != null) assistanceValuesText.setText(FunctionTools.formatGroupedNumber(info.getStar_count(), ",", 3, 99999));
    }

    /**
     * Sets the follow button's selected state from the idol and picks its text from that state. It
     * does nothing until an election with an idol is held.
     */
    private void updateFollowState(ElectionItem info) {
        if (election == null || election.getIdol() == null) return;
        //设置按钮状态
        followText.setSelected(info.getIdol().isFollowed());
        //设置标题状态
        followText.setText(getString(followText.isSelected() ? R.string.menu_already_fans : R.string.menu_into_circle));
    }


    /**
     * Adapter over the shared comments list. A null entry is a placeholder that draws the
     * empty-state row instead of a comment.
     */
    class ElectionCommentAdapter extends BaseAdapter {
        Context context;
        List<CommentItem> comments;
        LayoutInflater inflater;

        public ElectionCommentAdapter(Context context, List<CommentItem> comments) {
            this.context = context;
            this.comments = comments;
            this.inflater = LayoutInflater.from(context);

            // An empty list gets one null entry, so getCount is 1 and the empty text shows instead
            // of a blank list.
            if (this.comments != null && comments.size() <= 0) comments.add(null);
        }

        /**
         * Adopts the given list, strips every placeholder and re-adds a single one if nothing is
         * left, then redraws.
         */
        public void updateComments(List<CommentItem> comments) {
            this.comments = comments;
            if (this.comments != null) {
                // Walking from the end keeps the lower indices valid while entries are removed by
                // index.
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (comments.get(i) == null) comments.remove(i);
                }
                if (this.comments != null && this.comments.size() <= 0) this.comments.add(null);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through the holder stored in the view tag, so the lookups run only when
         * a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = inflater.inflate(R.layout.item_comment_election, null);

                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_item_layout);
                holder.itemFrame = (FrameLayout) convertView.findViewById(R.id.item_frame);
                holder.headerFrame = (FrameLayout) convertView.findViewById(R.id.header_frame);

                holder.userImage = convertView.findViewById(R.id.user_image);
                holder.marksSpaceImage = convertView.findViewById(R.id.marks_space_image);
                holder.nicknameText = convertView.findViewById(R.id.nickname_text);

                //是不是作者
                holder.authorText = convertView.findViewById(R.id.author_text);
                holder.dateText = convertView.findViewById(R.id.date_text);
                holder.contentText = convertView.findViewById(R.id.content_text);

                holder.endMsgText = convertView.findViewById(R.id.end_msg_text);
                holder.emptyText = convertView.findViewById(R.id.comment_empty_text);

                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            final CommentItem comment = comments.get(position);

            // A placeholder row hides the comment layout and shows only the empty text.
            holder.commentLayout.setVisibility(comment != null ? View.VISIBLE : View.GONE);
            holder.emptyText.setVisibility(comment == null ? View.VISIBLE : View.GONE);

            if (comment != null) {
                bindCommentUser(holder.userImage, holder.marksSpaceImage, holder.nicknameText, comment);

                holder.authorText.setVisibility(comment.isIs_author() ? View.VISIBLE : View.GONE);
                holder.dateText.setText(DateUtils.formatTime(context, comment.getCreate_time()));
                holder.contentText.setText(comment.getContent());

                // The end message appears only on the last row. With 20 rows it shows at position
                // 19.
                holder.endMsgText.setVisibility(comments.size() - 1 != position ? View.GONE : View.VISIBLE);

                // Tapping a comment opens the comment menu for it.
                holder.itemFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentMenu(comment);
                    }
                });

                holder.headerFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                holder.nicknameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            return convertView;
        }


        /**
         * Returns the id of the last row, or 0 when the list is empty or ends in a null
         * placeholder.
         */
        public int getLastCommentId() {
            int lastId = 0;

            int count = comments.size();
            if (count > 0) {
                CommentItem comment = comments.get(comments.size() - 1);
                if (comment != null) lastId = comment.getId();
            }

            return lastId;
        }

        /**
         * 绑定评论用户头像信息
         */
        private void bindCommentUser(ImageView userImage, ImageView decorsView, TextView nicknameText, CommentItem comment) {

            // Idol comments use the idol's avatar and name, with the marks image shown only when
            // the idol id is positive. Other comments use the owner, or the default image and an
            // empty name when there is no owner.
            if (comment.getIdol() != null) {
                IdolInfo idol = comment.getIdol();
                GlideImageLoader.with(context)
                        .load(idol.getAvatar() != null ? idol.getAvatar().getUrl() : "")
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .placeholder(R.mipmap.image_head_photo_default)
                                .circleCrop()
                        ).into(userImage);

                decorsView.setVisibility(idol.getId() > 0 ? View.VISIBLE : View.GONE);
                nicknameText.setText(idol.getNickname());
            } else {
                decorsView.setVisibility(View.GONE);

                UserInfo user = comment.getOwner();
                if (user != null) {
                    GlideImageLoader.with(context)
                            .load(user.getAvatar() != null ? user.getAvatar().getUrl() : "")
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                    .placeholder(R.mipmap.image_head_photo_default)
                                    .circleCrop()
                            ).into(userImage);

                    nicknameText.setText(user.getNickname());
                } else {
                    userImage.setImageResource(R.mipmap.image_head_photo_default);
                    nicknameText.setText("");
                }
            }

            //绑定下用户昵称情况
            if (application != null) {
                // The nickname is coloured when the comment's owner is the logged-in user. The
                // early return keeps the default colour below from overwriting it.
                UserData userData = AppUtils.getUserData(application.getUserToken());
                if (userData != null && comment.getOwner() != null && userData.getId() == comment.getOwner().getId()) {
                    nicknameText.setTextColor(getResources().getColor(R.color.colorf7584f));
                    return;
                }
            }

            nicknameText.setTextColor(getResources().getColor(R.color.color666666));
        }


        /**
         * 绑定用户文字情况
         */
        private void bindCommentNickname(TextView nicknameText, UserInfo user) {
            if (application != null) {
                UserData userData = AppUtils.getUserData(application.getUserToken());
                if (userData != null && user != null && userData.getId() == user.getId()) {
                    nicknameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    return;
                }
            }

            nicknameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        /**
         * Caches the row views found once in getView.
         */
        private class CommentViewHolder {
            LinearLayout commentLayout;

            FrameLayout itemFrame;
            FrameLayout headerFrame;

            ImageView userImage;
            ImageView marksSpaceImage;
            TextView nicknameText;

            TextView authorText;
            TextView dateText;
            TextView contentText;

            View endMsgText;
            View emptyText;
        }
    }

    /**
     * 加载显示大广告
     */
    private void loadAdBanner() {
        // Adds a banner to the header ad frame only when the frame exists, no banner is held, and
        // both ACTION_AD_ELECTION_IDOL and ACTION_AD_USER are true. The listener removes the
        // banner on failure, on close, or on a click when ACTION_AD_ONCE_CLOSE is set.
        Logger2.log(TAG + "mInitAdFrame：" + initAdFrame + " adMobGenBannerView：" + adMobGenBannerView + " mSharedPreferencesUtils：" + sharedPreferencesUtils + " ad_election：" + sharedPreferencesUtils.getBoolean("ACTION_AD_ELECTION_IDOL", false) + " config.ad：" + sharedPreferencesUtils.getBoolean("ACTION_AD_USER", false));
        if (initAdFrame != null && adMobGenBannerView == null) {
            if (sharedPreferencesUtils != null && sharedPreferencesUtils.getBoolean("ACTION_AD_ELECTION_IDOL", false) && sharedPreferencesUtils.getBoolean("ACTION_AD_USER", false)) {
                adMobGenBannerView = new ADMobGenBannerView(this, 6);

                //显示关闭广告的按钮
                adMobGenBannerView.setShowClose(true);
                //设置广告自动刷新时间
                adMobGenBannerView.setRefreshTime(30);

                adMobGenBannerView.setGdt2(true);
                adMobGenBannerView.setRemoveTouTiaoBannerInXiaoMiUp8(true);

                adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
                    @Override
                    public void onADClick() {
                        Logger2.log("!!! ### ElectionDetailsActivity ADMobGenBannerView 广告被点击了");
                        // With ACTION_AD_ONCE_CLOSE set, one click turns the election ad flag off,
                        // destroys and detaches the banner, and hides the frame.
                        if (sharedPreferencesUtils.getBoolean("ACTION_AD_ONCE_CLOSE", false) && adMobGenBannerView != null) {
                            sharedPreferencesUtils.putBoolean("ACTION_AD_ELECTION_IDOL", false);

                            adMobGenBannerView.destroy();
                            ViewParent viewParent = adMobGenBannerView.getParent();
                            if (viewParent != null) ((ViewGroup) viewParent).removeView(adMobGenBannerView);
                            adMobGenBannerView = null;

                            initAdFrame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onADExposure() {
                        Logger2.log("!!! ### ElectionDetailsActivity ADMobGenBannerView 广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
                    }

                    @Override
                    public void onADFailed(String error) {
                        Logger2.log("!!! ### ElectionDetailsActivity ADMobGenBannerView 广告获取失败了 error：" + error);
                        // A failed load destroys and detaches the banner and hides the frame, so
                        // no empty space is left in the header.
                        if (adMobGenBannerView != null) {
                            adMobGenBannerView.destroy();
                            ViewParent viewParent = adMobGenBannerView.getParent();
                            if (viewParent != null) ((ViewGroup) viewParent).removeView(adMobGenBannerView);
                            adMobGenBannerView = null;

                            initAdFrame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onADReceiv() {
                        Logger2.log("!!! ### ElectionDetailsActivity ADMobGenBannerView 广告获取成功了");
                    }

                    @Override
                    public void onAdClose() {
                        Logger2.log("!!! ### ElectionDetailsActivity ADMobGenBannerView 广告被关闭了");
                        // Closing turns the election ad flag off, so later loadAdBanner calls skip
                        // the banner. An AdNoticeView then takes its place in the frame.
                        sharedPreferencesUtils.putBoolean("ACTION_AD_ELECTION_IDOL", false);

                        //显示替代界面
                        adNoticeView = new AdNoticeView(activity);
                        // The notice takes the banner's measured size, so it must be read here,
                        // before the banner is destroyed and nulled below.
                        adNoticeView.setViewSize(adMobGenBannerView.getMeasuredWidth(), adMobGenBannerView.getMeasuredHeight());
                        adNoticeView.setOnAdNoticeListener(new AdNoticeView.OnAdNoticeListener() {
                            // The notice's close button removes the notice and hides the frame.
                            @Override
                            public void onCloseClick() {
                                if (adNoticeView != null) {
                                    ViewParent viewParent = adNoticeView.getParent();
                                    if (viewParent != null) ((ViewGroup) viewParent).removeView(adNoticeView);
                                    adNoticeView = null;

                                    initAdFrame.setVisibility(View.GONE);
                                }
                            }

                            // Remove-ad needs only base_member, not strong_action. A member gets
                            // the store data fetched and the notice removed. Anyone else is sent
                            // to login.
                            @Override
                            public void onRemoveAdClick() {
                                if (ClickThrottle.isFastClick(1000)) {
                                    return;
                                }

                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                                    return;
                                }

                                // This local shadows the field and is taken from the static
                                // accessor.
                                SnapShowApplication application = SnapShowApplication.getSnapShowApplication();
                                if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
                                    GoodsPurchaseTools.fetchStoreData(activity, application);

                                    if (adNoticeView != null) {
                                        ViewParent viewParent = adNoticeView.getParent();
                                        if (viewParent != null) ((ViewGroup) viewParent).removeView(adNoticeView);
                                        adNoticeView = null;

                                        initAdFrame.setVisibility(View.GONE);
                                    }
                                } else {
                                    ARouter.getInstance()
                                            .build("/app/LoginActivity", "app")
                                            .navigation();
                                }
                            }
                        });
                        initAdFrame.addView(adNoticeView);

                        if (adMobGenBannerView != null) {
                            adMobGenBannerView.destroy();
                            ViewParent viewParent = adMobGenBannerView.getParent();
                            if (viewParent != null) ((ViewGroup)viewParent).removeView(adMobGenBannerView);
                            adMobGenBannerView = null;
                        }
                    }
                });

                // The frame is shown and the banner attached before loadAd, so the banner has a
                // parent when the ad arrives.
                initAdFrame.setVisibility(View.VISIBLE);
                initAdFrame.addView(adMobGenBannerView);
                adMobGenBannerView.loadAd();
            }
        }
    }

    /**
     * 清空广告界面
     */
    private void clearAdViews() {
        // Detaches and destroys the banner, drops the notice, then empties and hides the frame.
        // With the banner field null, a later bindHeader can add a banner again if both flags are
        // still true.
        Logger2.log(TAG + " adMobGenBannerView：" + adMobGenBannerView + " adNoticeView：" + adNoticeView + " mInitAdFrame：" + initAdFrame);

        if (adMobGenBannerView != null) {
            ViewParent viewParent = adMobGenBannerView.getParent();
            if (viewParent != null) ((ViewGroup) viewParent).removeView(adMobGenBannerView);

            adMobGenBannerView.destroy();
            adMobGenBannerView = null;
        }

        if (adNoticeView != null) {
            ViewParent viewParent = adNoticeView.getParent();
            if (viewParent != null) ((ViewGroup) viewParent).removeView(adNoticeView);

            adNoticeView = null;
        }

        if (initAdFrame != null) {
            initAdFrame.removeAllViews();
            initAdFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁广告Banner
     */
    private void destroyAdBanner() {
        // Used by onDestroy. It detaches and destroys the banner and drops the notice reference.
        if (adMobGenBannerView != null) {
            ViewParent viewParent = adMobGenBannerView.getParent();
            if (viewParent != null) ((ViewGroup) viewParent).removeView(adMobGenBannerView);
            adMobGenBannerView.destroy();
            adMobGenBannerView = null;
        }
        if (adNoticeView != null) {
            adNoticeView = null;
        }
    }

    /**
     * 刷新评论内容
     */
    private void refreshComments() {
        // Creates and attaches the adapter on the first call and passes the list to it after that.
        // It then makes the list the scroll container and reads the new cursor, e.g. a last row
        // with id 581 makes the next onLoadMore ask after 581.
        if (commentAdapter == null) {
            commentAdapter = new ElectionCommentAdapter(context, comments);
            mScrollableListView.setAdapter(commentAdapter);
        } else {
            commentAdapter.updateComments(comments);
        }

        mScrollableLayout.getHelper().setCurrentScrollableContainer(mScrollableListView);

        lastCommentId = commentAdapter.getLastCommentId();
    }

    /**
     * Reacts only to user types 1 and 3. Ads are cleared only when the token and its config exist
     * and the config's ad flag is false. A null token or config, or an ad flag of true, leaves
     * them as they are.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log("!!! ElectionDetailsActivity onUserTokenEvent 用户Token发生变化 userType：" + event.getUserType());
        if (event.getUserType() == 1 || event.getUserType() == 3) {
            UserToken userToken = event.getUserToken();
            if (userToken == null || userToken.getConfig() == null || userToken.getConfig().isAd()) {
                return;
            }
            //清空广告界面
            clearAdViews();
        }
    }

    /**
     * 监听关闭应用事件
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        // Closes this screen when an app exit event is posted.
        Logger2.log(TAG + "onAppExitEvent ：");

        finish();
    }

    /**
     * 监听偶像关注状态变化
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onIdolFollowEvent(IdolFollowEvent event) {

        Logger2.log("!!! ElectionDetailsActivity  onIdolFollowEvent IdolFollowEvent：");

        // Acts only when the event's idol id matches the held election's idol. It copies the
        // follow flag and count and redraws the follow button.
        if (event.getIdolInfo() != null && election != null && election.getIdol() != null && event.getIdolInfo().getId() == election.getIdol().getId()) {

            //设置偶像是否已经关注
            election.getIdol().setFollowed(event.getIdolInfo().isFollowed());
            election.getIdol().setFollow_user_count(event.getIdolInfo().getFollow_user_count());

            updateFollowState(election);
        }
    }
}
