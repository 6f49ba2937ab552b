/*
 * Shows cached recommended videos as vertical pages and plays them with one shared IjkVideoView
 * that is moved into the VideoContainer of whichever page is selected. The layout manager's page
 * callbacks drive playback: onPageRelease reports stats and may release the player, and
 * onPageSelected detaches it and calls playVideoAt, which binds the controller, attaches and
 * starts the player, and updates the cached newest and seed lists. Event bus subscribers and
 * onHiddenChanged start or pause that same player as the menu, the activity or other players
 * change. currentPosition, playing and needRebind are shared by all these paths, and the like and
 * share buttons write to the cache through VideoCacheUtil.
 */
package com.cyrifen.show.ui.main.video_square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.util.BitmapUtil;
import com.cyrifen.show.util.ToastUtil;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.mana.cache.CacheManager;
import com.cyrifen.show.ui.main.BaseFragmentPresenter;
import com.cyrifen.show.ui.main.VideoSquareContract;
import com.cyrifen.show.ui.main.VideoPageListener;
import com.cyrifen.show.ui.main.share.ShareTask;
import com.cyrifen.show.widget.DefaultHeader;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.widget.dialog.ShareDialog;
import com.cyrifen.show.widget.dialog.ShareDialog2;
import com.cyrifen.show.widget.dkplayer.IjkVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class Recommend1Fragment extends BaseFragment<BaseFragmentPresenter> implements VideoSquareContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.networkBttn)
    TextView networkBttn;

    @BindView(R.id.networkLayout)
    LinearLayout networkLayout;

    /**
     * Host activity, assigned in initData; used for the adapter, the image loader, network checks
     * and the player and controller constructors.
     */
    Context context;

    /**
     * Recommend list read from the cache, with one placeholder item (id -100) appended at the end;
     * the adapter holds this same list instance, so changes made here show after a notify call.
     */
    List<VideoInfo> videoList;
    VideoAdapter videoAdapter;
    VideoLayoutManager videoLayoutManager;
    /**
     * Single player instance created in initData; at most one page container holds it at a time,
     * so it must be removed from its old FrameLayout before playVideoAt adds it again.
     */
    IjkVideoView videoView;
    VideoCyrifenController videoController;

    /**
     * Injected by setupFragmentComponent; every cached list this fragment reads or writes goes
     * through it, so it must be set before initData runs.
     */
    @Inject
    CacheManager dataStore;

    /**
     * Shared by the controller thumbnail in playVideoAt and each item thumbnail in the adapter:
     * caches the decoded resource on disk and shows an error drawable when loading fails.
     */
    RequestOptions requestOptions;

    /**
     * Bound to the thread that constructs the fragment; used only to finish the pull-to-refresh
     * after a delay.
     */
    Handler handler = new Handler();

    /**
     * Index of the page that currently owns the player; it starts at 0, so the first
     * onInitComplete plays item 0.
     */
    private int currentPosition = 0;
    /**
     * Set true once playVideoAt starts a real video; the menu and back events read it to decide
     * whether resuming makes sense.
     */
    boolean playing = false;
    /**
     * Set by onVideoLoveEvent after an item is re-bound; it tells the page callbacks to release
     * and detach the player before playing again.
     */
    boolean needRebind = false;
    /**
     * True while menu id 0 is selected, which onVideoPlayingEvent treats as this list being on
     * screen.
     */
    boolean menuShowing = false;
    /**
     * Time of the last accepted share click, used for a 1000 ms debounce.
     */
    private long lastClickTime = 0L;

    protected StatusBarHelper statusBarHelper;

    public static Recommend1Fragment newInstance() {
        Recommend1Fragment fragment = new Recommend1Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onMenuSelectEvent(MenuSelectEvent menuSelectEvent) {
        // Menu id 0 means this list is shown; for any other id the controller is told to show its
        // event state and the player is paused.
        menuShowing = menuSelectEvent.getMenuId() == 0;
        if (videoController != null) {
            videoController.setEventShow(menuSelectEvent.getMenuId() == 0 ? false : true);
        }
        Log.e("---R", "onMenuSelectEvent getMenuId " + menuSelectEvent.getMenuId() + " isShowing " + menuShowing);
        if (menuShowing) {
            // Resumes only if a video was already started; otherwise start would run with no URL
            // set, so the player is paused instead.
            if (playing)
                videoView.start();
            else
                videoView.pause();
        } else {
            videoView.pause();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoPlayingEvent(VideoPlayingEvent videoPlayingEvent) {
        Log.e("---R", "onVideoPlayingEvent isPlaying " + videoPlayingEvent.isPlaying() + " isShowing " + menuShowing);
        // Another player reports that it started; when this list is not showing, pausing here
        // keeps two videos from playing at once.
        if (videoPlayingEvent.isPlaying()) {
            if (!menuShowing) {
                videoView.pause();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoFinishEvent(VideoFinishEvent videoFinishEvent) {
        Log.e("---R", "onVideoPlayingEvent isPlaying  isShowing " + menuShowing);
        // Pauses whatever the menu state is; playing is left unchanged, so a later menu or back
        // event can still resume.
        videoView.pause();
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onActBackEvent(VideoBackEvent isActBack) {
        Log.e("---R", "onActBackEvent isActBack " + isActBack.isActBack());
        // True means the user came back to this screen: resume if a video was started and clear
        // the controller's back flag. False sets the flag and pauses.
        if (isActBack.isActBack()) {
            if (playing) {
                videoView.start();
            }
            if (videoController != null) {
                videoController.setViewBack(false);
            }
        } else {
            if (videoController != null) {
                videoController.setViewBack(true);
            }
            videoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is created in initData and not tied to the view tree, so it is released here
        // together with the views.
        videoView.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component and injects dataStore; initData reads dataStore, so this injection
        // has to happen first.
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(this.getActivity()))
                .build().inject(this);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // The RecyclerView, refresh layout and network views bound by @BindView come from this
        // layout.
        View view = inflater.inflate(R.layout.fragment_recommend1, container, false);
        return view;
    }

    @Override
    public void setData(Object data) {
    }

    protected void initView() {
        // Sets up the status bar for this fragment; called at the start of initData.
        statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here: the player and controller must exist before the page listener can
        // call playVideoAt, and the cached list must be loaded before the refresh switch and the
        // adapter use it.
        initView();
        context = this.getActivity();
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        requestOptions.error(R.drawable.ic_video_error);

        videoView = new IjkVideoView(context);
        // Looping playback with caching and hardware decoding enabled; every page reuses this one
        // configuration.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .enableCache()
                .enableMediaCodec()
                .build();
        videoView.setPlayerConfig(playerConfig);
        videoController = new VideoCyrifenController(context);

        // The controller owns the thumbnail, text, like and share views that playVideoAt binds for
        // the playing page.
        videoView.setVideoController(videoController);


        //缓存获取视频列表
        videoList = VideoCacheUtil.getVideoList(dataStore, "VIDEO_LIST_RECOMMEND");


        com.scwang.smartrefresh.layout.api.RefreshHeader mClassicsHeader = new DefaultHeader(context);
        mSmartRefreshLayout.setRefreshHeader(mClassicsHeader);
        // Checked before the placeholder is appended, so an empty cache turns pull-to-refresh off;
        // one cached video is enough to turn it on.
        mSmartRefreshLayout.setEnableRefresh(videoList.size() > 0);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);

        // placeholder item shown at the end of the list
        videoList.add(new VideoInfo(-100, "", "", "", "", "", "", 0, 0, 0, "1:1"));
        videoLayoutManager = new VideoLayoutManager(context, OrientationHelper.VERTICAL);
        // Restores the previous page when initData runs again with currentPosition already past
        // the first item; stacking from the end keeps that page aligned.
        if (currentPosition > 0) {
            videoLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
            videoLayoutManager.setStackFromEnd(true);
        }
        mRecyclerView.setLayoutManager(videoLayoutManager);
        // Gets the same list object as the fragment, including the trailing placeholder.
        videoAdapter = new VideoAdapter(context, videoList);

        mRecyclerView.setAdapter(videoAdapter);


        videoLayoutManager.setPageListener(new VideoPageListener() {
            @Override
            public void onInitComplete() {
                // After a like re-bind the player may still sit in the old item's container, so it
                // is released and detached before playVideoAt adds it again.
                if (needRebind) {
                    videoView.release();
                    ViewParent parent = videoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(videoView);
                    }
                }
                Log.e("---R", "onInitComplete");
                playVideoAt(currentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

                Log.e("---R", "onPageRelease mCurrentPosition " + currentPosition + " position " + position + " isNext " + isNext);
                // Stats are recorded for the page being left before the player is released, while
                // its position and duration are still readable.
                reportPlaybackStats(videoView, videoController, position);

                // Releases only when the page being left owns the player and no re-bind is
                // pending; with a pending re-bind, onPageSelected or onInitComplete does the
                // release.
                if (currentPosition == position && !needRebind) {
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("---R", "onPageSelected mCurrentPosition " + currentPosition + " position " + position + " isBottom " + isBottom);
                // Selecting the same page again does nothing. For example, a swipe from 2 to 3
                // releases the player if needed, clears needRebind, detaches it from page 2, sets
                // currentPosition to 3 and plays item 3.
                if (currentPosition != position) {
                    if (needRebind)
                        videoView.release();

                    needRebind = false;
                    ViewParent parent = videoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(videoView);
                    }

                    currentPosition = position;
                    playVideoAt(position);

                }
            }
        });


        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // The refresh is closed after 2000 ms and loading events are posted around it.
                // When offline nothing is posted and the refresh is closed at once.
                if (NetworkUtil.isConnected(context)) {
                    // Loading state is posted for other subscribers; the matching false event is
                    // posted in the delayed runnable when the refresh closes.
                    EventBus.getDefault().post(new NetworkLoadingEvent(true));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.finishRefresh();
                            EventBus.getDefault().post(new NetworkLoadingEvent(false));
                        }
                    }, 2000);
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });


        networkBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewGroup.addView throws when the child already has a parent, so the player is
                // detached before the retry plays the current page again.
                ViewParent parent = videoView.getParent();
                if (parent != null && parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeView(videoView);
                }
                playVideoAt(currentPosition);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean isHiddent) {
        super.onHiddenChanged(isHiddent);
        Log.e("------R", "onHiddenChanged hidden:" + isHiddent + " isShowing " + menuShowing);
        Log.e("---R", "onHiddenChanged isHiddent " + !isHiddent);
        // Starts on show without checking playing or menuShowing, and pauses on hide.
        if (!isHiddent) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }


    private void resetAdapter() {
        Log.e("---R", " mVideoList 2 " + videoList.size());
        //释放掉adapter重新创建
        ViewParent parent = videoView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        if (currentPosition > 0) {
            videoLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
            videoLayoutManager.setStackFromEnd(true);
        }
        videoAdapter = new VideoAdapter(context, videoList);
        mRecyclerView.setAdapter(videoAdapter);
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoLoveEvent(VideoLoveEvent videoLoveEvent) {
        // Copies the new love value onto every item with the same id and marks needRebind, because
        // notifyItemChanged re-binds the item view that holds the player.
        if (videoLoveEvent.getVideoInfo() != null) {
            for (int i = 0; i < videoList.size(); i++) {
                VideoInfo video = videoList.get(i);
                if (video.id == videoLoveEvent.getVideoInfo().id) {
                    video.love = videoLoveEvent.getVideoInfo().love;
                    needRebind = true;

                    videoAdapter.notifyItemChanged(i);

                    // Scrolls back to the changed item so the current page stays in place after
                    // the re-bind; item 0 needs no scroll.
                    if (i > 0) {
                        videoLayoutManager.scrollToPositionWithOffset(i, 0);
                        videoLayoutManager.setStackFromEnd(true);
                    }
                }
            }
        }
    }


    private void playVideoAt(int position) {
        // Uses the first attached child as the page for position, which relies on the layout
        // manager showing one full page at a time.
        View itemView = mRecyclerView.getChildAt(0);
        VideoInfo videoInfo = videoList.get(position);
        // The placeholder (id -100) and any item without a positive id are skipped, so nothing
        // plays on the end page and playing is left unchanged.
        if (videoInfo.id > 0) {
            FrameLayout videoContainer = (FrameLayout) itemView.findViewById(R.id.VideoContainer);
            ImageView thumb = videoController.getVideoThumb();

            boolean isVertical = VideoUtil.isVertical(videoInfo);
            // Vertical videos fit inside the page; the others are cropped to fill it.
            thumb.setScaleType(isVertical ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);

            GlideImageLoader.with(context).load(videoInfo.imageUrl).apply(requestOptions).into(thumb);

            videoController.getContentText().setText(videoInfo.content);

            // The controller's own like and share views are bound for the playing page, apart from
            // the item's views that the adapter binds.
            bindLikeButton(videoInfo, videoController.getLikeFrame(), videoController.getLottieView(), videoController.getLikeImage());
            bindShareButton(videoInfo, videoController.getShareImage());
            videoContainer.addView(videoView);
            videoView.setUrl(videoInfo.videoUrl);
            // Scale mode 0 is used for vertical videos and 5 for the others, matching the
            // thumbnail choice above.
            videoView.setScreenScale(isVertical ? 0 : 5);
            videoView.start();
            Log.e("---R", "mIjkVideoView start ");
            // Set only after start, so later menu and back events know there is something to
            // resume.
            playing = true;
            Analytics.onEvent(getActivity(), "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_playbacktimes", "");
            // Each started video is removed from the newest list and added to the seed list.
            updateVideoLists(videoInfo);
        }
    }

    /**
     * 统计播放时长和进度
     */
    private void reportPlaybackStats(IjkVideoView videoView, VideoCyrifenController videoController, int position) {

        // position is the page being released, so stats are recorded for that video even though
        // the player may hold a different one.
        VideoInfo videoInfo = videoList.get(position);
        if (videoInfo != null) {
            // The current position and the duration come back as long milliseconds and are
            // narrowed to int.
            int playbackLength = (int) videoView.getCurrentPosition();
            int playbackProgress = (int) videoView.getDuration();

            // The controller's progress bar being selected is read as the video having finished,
            // which forces the progress to 100.
            boolean isCompleted = videoController.getVidepProgressBar().isSelected();
            // The length is recorded even when it is 0; the progress below is only sent for a
            // positive length.
            Analytics.onEvent(getActivity(), "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_playbacklength", videoController.formatTime(playbackLength));
            if (playbackLength > 0) {
                // Integer percentage; for example 30000 ms played of 60000 ms gives 100 * 30000 /
                // 60000 = 50.
                Analytics.onEvent(getActivity(), "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_playbackprogress", isCompleted ? String.valueOf(100) : String.valueOf(100 * playbackLength / playbackProgress));
            }
        }

    }

    private void updateVideoLists(VideoInfo videoInfo) {
        //更新最新
        List<VideoInfo> videoListNewest = VideoCacheUtil.getVideoList(dataStore, "VIDEO_LIST_NEWEST");

        // Walks backwards so that removing by index does not skip the item that shifts into the
        // freed slot; every entry with this id is removed.
        for (int i = videoListNewest.size() - 1; i >= 0; i--) {
            VideoInfo loveVideoInfo = videoListNewest.get(i);
            if (loveVideoInfo.id == videoInfo.id) {
                videoListNewest.remove(i);
            }
        }

        // Saved whether or not anything was removed.
        VideoCacheUtil.saveVideoList(dataStore, "VIDEO_LIST_NEWEST", videoListNewest);

        //判断当前id是否在播放表中
        List<VideoInfo> videoListSeed = VideoCacheUtil.getVideoList(dataStore, "VIDEO_LIST_SEED");

        // Set when the seed list already holds this id, so a replayed video is not added twice.
        boolean hasExit = false;
        for (VideoInfo sv : videoListSeed) {
            if (sv.id == videoInfo.id) {
                hasExit = true;
            }
        }

        if (!hasExit) {
            videoListSeed.add(videoInfo);
            VideoCacheUtil.saveVideoList(dataStore, "VIDEO_LIST_SEED", videoListSeed);
        }

        // The posted state tells subscribers whether menu labels exist and whether any newest
        // videos remain after this removal.
        List<MenuLabel> menuLabels = VideoCacheUtil.getMenuLabels(dataStore, "VIDEO_MENU_LABEL");
        ///判断列表状态
        EventBus.getDefault().post(new VideoListStateEvent(menuLabels.size() > 0, videoListNewest.size() > 0));
    }


    private void bindLikeButton(VideoInfo videoInfo, FrameLayout likeFrame, final LottieAnimationView likeLottieView, final ImageView likeImage) {
        // Shows the static like image without animation first, then loads the liked list once; the
        // click listener changes and saves that loaded copy.
        updateLikeView(false, videoInfo, likeLottieView, likeImage);
        final List<VideoInfo> loves = VideoCacheUtil.getVideoList(dataStore, "VIDEO_LIST_MY_LOVE");

        likeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles love on every list item with this id; for example love 0 becomes 1 and
                // the item is put at the head of the liked list, while 1 becomes 0 and all entries
                // with the id are removed.
                for (VideoInfo vi : videoList) {
                    if (vi.id == videoInfo.id) {
                        vi.love = vi.love == 1 ? 0 : 1;
                        if (vi.love == 1) {
                            loves.add(0, vi);
                            VideoCacheUtil.saveVideoList(dataStore, "VIDEO_LIST_MY_LOVE", loves);
                        } else {
                            // Walks backwards because items are removed while iterating by index.
                            for (int i = loves.size() - 1; i >= 0; i--) {
                                VideoInfo loveVideoInfo = loves.get(i);
                                if (loveVideoInfo.id == vi.id) {
                                    loves.remove(loveVideoInfo);
                                }
                            }
                            VideoCacheUtil.saveVideoList(dataStore, "VIDEO_LIST_MY_LOVE", loves);
                        }
                        // Animated refresh: the like animation plays only when the new state is
                        // liked.
                        updateLikeView(true, vi, likeLottieView, likeImage);
                    }
                }

                //刷新recommend缓存列表
                List<VideoInfo> latest = VideoCacheUtil.getVideoList(dataStore, "VIDEO_LIST_RECOMMEND");
                // Copies the toggled love values into the cached recommend list by id, so a reload
                // from the cache keeps them.
                for (VideoInfo vi : latest) {
                    for (VideoInfo vo : videoList) {
                        if (vi.id == vo.id) {
                            vi.love = vo.love;
                        }
                    }
                }
                VideoCacheUtil.saveVideoList(dataStore, "VIDEO_LIST_RECOMMEND", latest);
            }
        });
    }

    private void updateLikeView(boolean animated, VideoInfo videoInfo, LottieAnimationView likeLottieView, ImageView likeImage) {
        // The animation view is shown only for an animated like; in every other case the static
        // image is shown and its selected state reflects love.
        likeImage.setVisibility(animated && videoInfo.love == 1 ? View.GONE : View.VISIBLE);
        likeLottieView.setVisibility(animated && videoInfo.love == 1 ? View.VISIBLE : View.GONE);
        if (animated && videoInfo.love == 1) {
            // A like is counted only when it is animated, so binding an already-liked item does
            // not count it again.
            Analytics.onEvent(getActivity(), "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_liketimes", "");
            likeLottieView.setImageAssetsFolder("like/");
            likeLottieView.loop(false);
            likeLottieView.setAnimation("like.json");
            likeLottieView.playAnimation();
        } else {
            likeLottieView.cancelAnimation();
            likeImage.setSelected(videoInfo.love == 1);
        }
    }

    private void bindShareButton(VideoInfo videoInfo, ImageView shareImage) {
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks less than 1000 ms apart are ignored; for example a click at 5000 after
                // one at 4500 returns here.
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    return;
                }
                // Offline clicks only show a toast, and no dialog is created.
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtil.showRes(getContext(), R.string.network_message_error, 400);
                    return;
                }
                LoadingDialog loadingDialog = new LoadingDialog(getContext());
                ShareDialog shareDialog = new ShareDialog(getContext());
                ShareDialog2 shareDialog2 = new ShareDialog2(getContext());
                shareDialog2.setShareInfo(false, videoInfo.videoUrl, videoInfo);
                // ShareDialog2 gets the loading and share dialogs and reports the chosen platform
                // through onShare.
                shareDialog2.setDialogs(loadingDialog, shareDialog);
                shareDialog2.setListener(new ShareDialog2.ShareDialogListener() {
                    @Override
                    public void onShare(boolean hasFont, ShareTask shareTask) {
                        shareVideo(hasFont, shareTask, new ShareCallback());
                    }

                    @Override
                    public void onDismiss() {
                    }
                });

                // The window is sized after show, using the full screen size on API 19 and later
                // and the display metrics before that.
                shareDialog2.show();

                //设置窗口宽高
                Window window = shareDialog2.getWindow();
                int width = 0;
                int height = 0;
                if (Build.VERSION.SDK_INT >= 19) {
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    display.getRealMetrics(outMetrics);
                    width  = outMetrics.widthPixels;
                    height = outMetrics.heightPixels;
                } else {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    width = dm.widthPixels;
                    height = dm.heightPixels;
                }
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialogStyle);
                // Width is the full screen and height half of it, anchored at the bottom.
                window.setLayout(width, height / 2);

            }
        });

    }

    private void shareVideo(boolean hasFont, ShareTask shareTask, ShareCallback listener) {
        System.out.println("#@! 开始调分享");
        String videoUrl = "";
        // hasFont picks which of the two share page paths the video name is appended to.
        if (hasFont) {
            videoUrl = "https://video.example/web/share/index.html?videoName=" + shareTask.getVideoName();
        } else {
            videoUrl = "https://video.example/webvideosquare/share/index.html?videoName=" + shareTask.getVideoName();
        }
        Log.d("shareByTypevideoUrl", "videoUrl: " + videoUrl + " shareTask: " + shareTask.toString());
        // The share icon is decoded and also written to a file, because some platform branches
        // below need an image path instead of bitmap data.
        Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        String imagePath = BitmapUtil.saveBitmap(getContext(), shareBitmap);
        Log.d("thumbthumb", "thumbthumb:" + shareBitmap);
        Platform platform = ShareSDK.getPlatform(shareTask.getPlatform());
        Platform.ShareParams sp = new Platform.ShareParams();
        // Every platform shares a web page with the default title, text, icon data and URL; the
        // branches below only override or add fields.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getResources().getString(R.string.share_video_name));
        sp.setImageData(shareBitmap);
        sp.setText(getResources().getString(R.string.share_video_subname));
        sp.setUrl(videoUrl);

        // Platforms are matched by reference to each platform's NAME constant; the first branch
        // keeps the defaults.
        if (shareTask.getPlatform() == Wechat.NAME) {//微信好友

        } else if (shareTask.getPlatform() == WechatMoments.NAME) {
            // This platform gets the subtitle as its title.
            sp.setTitle(getResources().getString(R.string.share_video_subname));
            sp.setUrl(videoUrl);
        } else if (shareTask.getPlatform() == QQ.NAME) { //QQ好友
            // These two branches use the saved image file and set a title URL instead of relying
            // only on image data.
            sp.setImagePath(imagePath);
            sp.setTitleUrl(videoUrl);


        } else if (shareTask.getPlatform() == QZone.NAME) { //QQ空间
            sp.setImagePath(imagePath);
            sp.setTitleUrl(videoUrl);

        } else if (shareTask.getPlatform() == SinaWeibo.NAME) { //新浪微博
            // This platform shares a separate icon bitmap in place of the default one.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon_wb);
            sp.setText(getResources().getString(R.string.share_video_subname));
            sp.setUrl(videoUrl);
            sp.setImageData(bitmap);
        }
        hideLoading();
        // Recorded when sharing starts, before the platform reports any result through the
        // callback.
        Analytics.onEvent(getContext(), "share_success", "platform", platform.getName());

        if (shareTask.getVideoInfo() != null) {
            Analytics.onEvent(getActivity(), "videosquare_singlevideo_status", "videosquare_sv_" + shareTask.getVideoInfo().id + "_sharetimes", "");
        }
        // 设置分享事件回调
        platform.setPlatformActionListener(listener);
        // 执行分享
        platform.share(sp);
    }


    //分享回调
    class ShareCallback implements PlatformActionListener {
        /**
         * Each onShare call creates a new callback; it reads the fragment's activity when a result
         * arrives.
         */
        public ShareCallback() {
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            // A detached fragment has no activity, so the result is dropped; otherwise the toast
            // is posted to the UI thread, whichever thread the callback runs on.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                ToastUtil.show(activity, "分享成功");
            });

        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            // Same activity check and UI-thread posting as onComplete, with a failure toast.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                ToastUtil.show(activity, "分享失败");
            });

        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            // The cancel is counted before the activity check, so it is recorded even when the
            // fragment is detached.
            Analytics.onEvent(getContext(), "share_cancel");
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                ToastUtil.show(activity, "取消了");
            });
        }
    }



    /**
     * 列表适配器
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        /**
         * The adapter keeps its own context and inflater, built from the context passed in.
         */
        Context context;

        LayoutInflater inflater;
        /**
         * The list reference passed in, not a copy; with the fragment this is videoList, so
         * updates through either side are shared.
         */
        List<VideoInfo> videos;


        public VideoAdapter(Context context, List<VideoInfo> videos) {
            this.context = context;
            this.videos = videos;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list and redraws every item.
         */
        public void setData(List<VideoInfo> videos) {
            this.videos = videos;
            this.notifyDataSetChanged();
        }

        /**
         * Copies love onto each item with a matching id and notifies each of those positions.
         */
        public void updateVideo(VideoInfo videoLoveEvent) {
            for (int i = 0; i < videos.size(); i++) {
                VideoInfo video = videos.get(i);
                if (video.id == videoLoveEvent.id) {
                    video.love = videoLoveEvent.love;
                    videos.set(i, video);
                    this.notifyItemChanged(i);
                }
            }
        }

        public void removeVideo(VideoInfo videoLoveEvent) {
            // Walks backwards so removals do not shift items still to be checked; each removal is
            // notified by its own index.
            for (int i = videos.size() - 1; i >= 0; i--) {
                VideoInfo video = videos.get(i);
                if (video.id == videoLoveEvent.id) {
                    videos.remove(i);
                    this.notifyItemRemoved(i);
                }
            }
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // One item layout serves every position, the placeholder included.
            view = inflater.inflate(R.layout.item_video1_default, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            VideoInfo video = videos.get(position);

            // The end frame is shown only for the placeholder item.
            holder.endFrame.setVisibility(video.id == -100 ? View.VISIBLE : View.GONE);


            // Real items bind the thumbnail, text and the item's own like and share buttons; the
            // playing page's controller is bound separately in playVideoAt.
            if (video.id != -100) {
                boolean isVertical = VideoUtil.isVertical(video);
                holder.thumb.setScaleType(isVertical ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);

                GlideImageLoader.with(context).load(video.imageUrl).apply(requestOptions).into(holder.thumb);

                holder.contentText.setText(video.content);

                bindLikeButton(video, holder.likeFrame, holder.likeAnimation, holder.likeImage);

                bindShareButton(video, holder.shareImage);

            }
        }

        @Override
        public int getItemCount() {
            // Includes the trailing placeholder, so the count is the cached size plus one.
            return videos.size();
        }

        /**
         * Holds the item views looked up once per created view.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {

            ImageView thumb;
            FrameLayout likeFrame;
            LottieAnimationView likeAnimation;
            ImageView likeImage;
            ImageView shareImage;
            TextView contentText;
            FrameLayout endFrame;

            public VideoViewHolder(View itemView) {
                super(itemView);

                thumb = itemView.findViewById(R.id.videoThumb);
                likeFrame = itemView.findViewById(R.id.likeFrame);
                likeAnimation = itemView.findViewById(R.id.video_like_lottie_view);
                likeImage = itemView.findViewById(R.id.videoLikeImage);
                shareImage = itemView.findViewById(R.id.videoShareImage);
                contentText = itemView.findViewById(R.id.videoContentText);
                endFrame = itemView.findViewById(R.id.videEndFrame);
            }
        }


    }


}
