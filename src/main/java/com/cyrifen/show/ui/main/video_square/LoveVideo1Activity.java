/*
 * Shows the user's liked videos as a vertically paging, seemingly endless list, starting at the
 * video whose id arrives in the launch intent. A single player view and controller are created
 * once and moved into whichever page container is current. The layout manager's page callbacks
 * report and release the leaving page, detach the player and call playVideo for the new one. Each
 * page binds like and share buttons. Liking rewrites the cached liked and recommended lists and
 * posts a VideoLoveEvent, while sharing opens a bottom dialog that leads to doShare and
 * ShareListener.
 */
package com.cyrifen.show.ui.main.video_square;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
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
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.mana.cache.CacheManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.main.VideoPageListener;
import com.cyrifen.show.ui.main.VideoSquareContract;
import com.cyrifen.show.ui.main.share.ShareTask;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.util.BitmapUtil;
import com.cyrifen.show.util.ToastUtil;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.widget.dialog.ShareDialog;
import com.cyrifen.show.widget.dialog.ShareDialog2;
import com.cyrifen.show.widget.dkplayer.IjkVideoView;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

/**
 * Registered under a router path so it can be opened by that path; the caller passes the starting
 * video id as the int extra vsi_videoid.
 */
@Route(path = "/ui/main/video/love1")
public class LoveVideo1Activity extends BaseActivity<BaseActivityPresenter> implements VideoSquareContract.VideoSquareView {

    /**
     * Filled by setupActivityComponent; used to load and save the liked and recommended video
     * lists.
     */
    @Inject
    CacheManager cacheManager;

    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;
    @BindView(R.id.toolBar_back)
    ImageView toolBar_back;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.toolBar_line)
    View toolBar_line;
    protected StatusBarHelper statusBarHelper;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.networkLayout)
    LinearLayout networkLayout;
    @BindView(R.id.networkBttn)
    TextView networkBttn;

    /**
     * The one player instance shared by all pages; it is moved between item containers rather than
     * created per page.
     */
    IjkVideoView videoView;
    /**
     * Overlay controller attached to videoView; playVideo fills its thumbnail, text, like and
     * share views for the current video.
     */
    VideoCyrifenController controller;
    VideoLayoutManager layoutManager;
    /**
     * Loaded once in initData from the liked-list cache; every adapter position maps into it with
     * position % size.
     */
    List<VideoInfo> videoList;
    VideoAdapter adapter;
    RequestOptions requestOptions;
    /**
     * Adapter position of the playing page, not a list index; it starts near size*100 so the user
     * can scroll in both directions.
     */
    private int currentPosition;
    /**
     * Becomes true once playVideo starts a video; onResume then calls start instead of resume.
     */
    boolean playing = false;

    protected void initStatusBar() {
        this.statusBarHelper = StatusBarHelper.with(this);
        this.statusBarHelper.init();
        this.statusBarHelper.statusBarView(this.findViewById(R.id.statuBarView));
    }

    /**
     * The contract's view callbacks below do nothing here, so calls such as hideLoading in doShare
     * have no effect.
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
    public void showError(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void finishPage() {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component and injects this activity, which sets cacheManager;
        // initData and the like button depend on it being set.
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initStatusBar();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_love1_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The toolbar floats over the video, with a transparent background, a white back icon, and
        // no title or divider.
        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);
        toolBar_back.setImageResource(R.drawable.icon_back_white);
        toolBar_title.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);

        // Shared by playVideo and the adapter: caches the decoded resource on disk and shows an
        // error drawable when a thumbnail fails to load.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.ic_video_error);

        videoView = new IjkVideoView(this);
        // Looping playback with caching and MediaCodec decoding; looping keeps a page replaying
        // until the user swipes away.
        PlayerConfig config = new PlayerConfig.Builder().setLooping().enableCache().enableMediaCodec().build();
        videoView.setPlayerConfig(config);

        controller = new VideoCyrifenController(this);
        videoView.setVideoController(controller);

        // Defaults to 0 when the extra is absent; if no video matches, currentPosition keeps its
        // initial 0.
        int vid = getIntent().getIntExtra("vsi_videoid", 0);
        videoList = VideoCacheUtil.getVideoList(cacheManager, "VIDEO_LIST_MY_LOVE");
        // There is no break, so when ids repeat, the last match decides the start index.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).id == vid) {
                this.currentPosition = i;
            }
        }

        // Shifts into the repeated range so backward swipes are possible. Example: with 3 videos
        // and a match at index 1, this gives 3*100+1 = 301, and 301 % 3 = 1 points back at that
        // video.
        currentPosition = videoList.size() * 100 + currentPosition;

        layoutManager = new VideoLayoutManager(this, LinearLayoutManager.VERTICAL);

        // Only a list with more than one video reports Integer.MAX_VALUE items, so the jump to the
        // shifted position is done only then.
        if (videoList.size() > 1) {
            layoutManager.scrollToPositionWithOffset(currentPosition, 0);
            layoutManager.setStackFromEnd(true);
        }
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new VideoAdapter(this, videoList);
        mRecyclerView.setAdapter(adapter);

        //添加切换监听器
        layoutManager.setOnPageListener(new VideoPageListener() {

            @Override
            public void onInitComplete() {
                // Runs once the first page is laid out and starts playback at the start position.
                Log.e(TAG, "onInitComplete");
                playVideo(currentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Logs playback length and progress for the leaving page, and releases the player
                // only when that page is the one being played.
                reportPlayback(videoView, controller, position % videoList.size());
                if (LoveVideo1Activity.this.currentPosition == position) {
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Reselecting the playing page is ignored. Otherwise the player is removed from
                // its old container first, because a view that still has a parent cannot be added
                // to the new one.
                if (LoveVideo1Activity.this.currentPosition != position) {
                    ViewParent parent = videoView.getParent();

                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(videoView);
                    }
                    currentPosition = position;
                    playVideo(position);
                }
            }
        });

        // Retry button on the offline layout; replays the current page once the network is back.
        networkBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(currentPosition);
            }
        });
    }

    /**
     * Wired by the ViewBinding class, which wraps it in a debouncing listener.
     */
    @OnClick({R.id.toolBar_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                this.finish();
                break;
        }
    }

    /**
     * Loads the video at the given adapter position into the shared player. When no network is
     * available it shows the offline layout and plays nothing. Otherwise it takes the
     * RecyclerView's first attached child as the visible page, fills the controller overlay for
     * that video, and adds the player to the page's VideoContainer.
     */
    private void playVideo(int position) {

        if (networkLayout != null)
            networkLayout.setVisibility(NetworkUtil.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);

        if (NetworkUtil.isNetworkAvailable(this)) {
            View itemView = mRecyclerView.getChildAt(0);
            // Adapter positions run far past the list size, so the index is folded with modulo.
            VideoInfo videoInfo = videoList.get(position % videoList.size());

            //里面添加播放器
            if (videoInfo != null) {

                FrameLayout videoContainer = itemView.findViewById(R.id.VideoContainer);

                boolean verticalVideo = VideoUtil.isVerticalVideo(videoInfo);
                //缩略图缩放方式跟随视频方向
                controller.getVideoThumb().setScaleType(verticalVideo ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                GlideImageLoader.with(LoveVideo1Activity.this).load(videoInfo.thumbUrl).apply(requestOptions).into(controller.getVideoThumb());
                controller.getContentText().setText(videoInfo.content);
                // The controller sits over the item view, so its own like and share views are
                // bound as well as the item's.
                this.bindLikeButton(videoInfo, controller.getLikeFrame(), controller.getLottieView(), controller.getLikeImage());
                this.bindShareButton(videoInfo, controller.getShareImage());

                // videoView must have no parent here; onPageSelected detaches it before calling
                // this method.
                videoContainer.addView(videoView);
                videoView.setUrl(videoInfo.videoUrl);
                videoView.setScreenScale(verticalVideo ? 0 : 5);
                videoView.start();

                playing = true;
                // Counts one playback for this video id.
                Analytics.onEvent(this, "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_playbacktimes", "");
            }
        }
    }


    /**
     * Reports how far the leaving video played. Length is the formatted playback time. Progress is
     * 100 when the controller's progress bar is selected, otherwise playback time as a percentage
     * of duration; for example, 15000 of 60000 gives 25. The local currentPosition is the playback
     * time, not the page field of the same name. Progress is sent only once something has played.
     */
    private void reportPlayback(IjkVideoView videoView, VideoCyrifenController controller, int index) {

        VideoInfo videoInfo = videoList.get(index);
        if (videoInfo != null) {
            int currentPosition = (int) videoView.getCurrentPosition();
            int duration = (int) videoView.getDuration();
            Analytics.onEvent(this, "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_playbacklength", controller.formatTime(currentPosition));

            if (currentPosition > 0) {
                String progress = String.valueOf(controller.getVidepProgressBar().isSelected() ? 100 : currentPosition * 100 / duration);
                Analytics.onEvent(this, "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_playbackprogress", progress);
            }
        }
    }

    /**
     * Resets the like views to their static state, then installs a click handler that toggles the
     * liked flag on each videoList entry with this id. A like inserts the entry at the head of the
     * cached liked list, and an unlike removes every cached entry with that id. Either way the
     * list is saved, a VideoLoveEvent is posted and the views update with animation. The liked
     * flags of matching videos are then copied into the cached recommended list, which is saved.
     */
    private void bindLikeButton(VideoInfo videoInfo, FrameLayout likeFrame, LottieAnimationView lottieView, ImageView likeImage) {

        this.updateLikeState(false, videoInfo, lottieView, likeImage);

        // Read once per bind and captured by the listener, so repeated clicks on the same page
        // edit this same list before each save.
        List<VideoInfo> likedList = VideoCacheUtil.getVideoList(cacheManager, "VIDEO_LIST_MY_LOVE");

        likeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (VideoInfo tmp : videoList) {
                    if (tmp.id == videoInfo.id) {
                        tmp.liked = tmp.liked == 1 ? 0 : 1;

                        if (tmp.liked == 1) {
                            likedList.add(0, tmp);
                            VideoCacheUtil.saveVideoList(cacheManager, "VIDEO_LIST_MY_LOVE", likedList);
                        } else {
                            // Walks backwards so removing an element does not skip the next one.
                            for (int index = likedList.size() - 1; index >= 0; index--) {
                                VideoInfo cacheVideo = likedList.get(index);
                                if (cacheVideo.id == tmp.id) {
                                    likedList.remove(cacheVideo);
                                }
                            }
                            VideoCacheUtil.saveVideoList(cacheManager, "VIDEO_LIST_MY_LOVE", likedList);
                        }
                        EventBus.getDefault().post(new VideoLoveEvent(tmp));
                        LoveVideo1Activity.this.updateLikeState(true, tmp, lottieView, likeImage);
                    }
                }

                // Keeps the recommended feed's cached liked flags in step with this page.
                List<VideoInfo> recommandList = VideoCacheUtil.getVideoList(cacheManager, "VIDEO_LIST_RECOMMEND");
                for(VideoInfo tmp2:recommandList){
                    for(VideoInfo tmp:videoList) {
                        if (tmp2.id == tmp.id) {
                            tmp2.liked = tmp.liked;
                        }
                    }
                }
                VideoCacheUtil.saveVideoList(cacheManager, "VIDEO_LIST_RECOMMEND", recommandList);
            }
        });

    }


    /**
     * When updateCache is true and the video is liked, it hides the static image, shows the Lottie
     * view, logs a like and plays the like animation once from the like/ assets. In every other
     * case it cancels the animation and shows the static image, selected when liked. Binding a
     * liked video therefore draws it as selected without animating.
     */
    private void updateLikeState(boolean updateCache, VideoInfo videoInfo, LottieAnimationView lottieView, ImageView likeImage) {

        likeImage.setVisibility(updateCache && videoInfo.liked == 1 ? View.GONE : View.VISIBLE);
        lottieView.setVisibility(updateCache && videoInfo.liked == 1 ? View.VISIBLE : View.GONE);

        if (updateCache && videoInfo.liked == 1) {

            Analytics.onEvent(this, "videosquare_singlevideo_status", "videosquare_sv_" + videoInfo.id + "_liketimes", "");


            lottieView.setImageAssetsFolder("like/");
            lottieView.loop(false);
            lottieView.setAnimation("like.json");
            lottieView.playAnimation();
        } else {
            lottieView.cancelAnimation();
            likeImage.setSelected(videoInfo.liked == 1 ? true : false);
        }
    }

    /**
     * Shared by all share buttons, so the one-second throttle spans pages: an accepted click at
     * 10000 ms blocks further clicks until 11000 ms.
     */
    private long lastClickTime = 0;

    /**
     * On an accepted click, it shows a network error toast when offline. Otherwise it builds a
     * ShareDialog2 holding this video, its loading and secondary dialogs, and a listener that
     * passes the chosen task to doShare, then shows it.
     */
    private void bindShareButton(VideoInfo videoInfo, ImageView shareImage) {
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {// 每1秒点击一次
                    lastClickTime = System.currentTimeMillis();

                    if (!NetworkUtil.isNetworkAvailable(LoveVideo1Activity.this)) {
                        ToastUtil.show(LoveVideo1Activity.this, R.string.network_message_error, 400);
                    } else {
                        LoadingDialog loadingDialog = new LoadingDialog(LoveVideo1Activity.this);
                        ShareDialog shareDialog1 = new ShareDialog(LoveVideo1Activity.this);
                        ShareDialog2 shareDialog = new ShareDialog2(LoveVideo1Activity.this);
                        shareDialog.setShareData(false, videoInfo.videoUrl, videoInfo);
                        shareDialog.setDialogs(loadingDialog, shareDialog1);
                        shareDialog.setShareDialogListener(new ShareDialog2.ShareDialogListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onShare(boolean videoOnMainPage, ShareTask shareTask) {
                                LoveVideo1Activity.this.doShare(videoOnMainPage, shareTask, new ShareListener());
                            }

                        });
                        // The window is sized after show: it sits at the bottom, spans the full
                        // width and takes half the height, so a 1080x2340 display gives 1080x1170.
                        shareDialog.show();

                        //从底部弹出，高度为屏幕的一半
                        Window window = shareDialog.getWindow();
                        int widthPixels, heightPixels;
                        // On API 19 and above the real display size, including system decorations,
                        // is used; below that the resource display metrics are used.
                        if (Build.VERSION.SDK_INT >= 19) {
                            DisplayMetrics dm = new DisplayMetrics();
                            LoveVideo1Activity.this.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                            widthPixels = dm.widthPixels;
                            heightPixels = dm.heightPixels;
                        } else {
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            widthPixels = dm.widthPixels;
                            heightPixels = dm.heightPixels;
                        }
                        window.setGravity(Gravity.BOTTOM);
                        window.setWindowAnimations(R.style.BottomDialogStyle);
                        window.setLayout(widthPixels, heightPixels / 2);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playing turns true after the first playVideo; until then resume is called instead of
        // start.
        if (playing) {
            videoView.start();
        } else {
            videoView.resume();
        }

        if (controller != null) {
            // onResume passes false and onPause passes true, paired with starting and pausing the
            // player.
            controller.setViewBack(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.setViewBack(true);
        }
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared player when the activity is destroyed.
        videoView.release();
    }

    /**
     * Builds a webpage share for the chosen platform and hands it to ShareSDK. The link points to
     * one of two share pages depending on videoOnMainPage, with the task's video name as a query
     * parameter. The bundled share icon is attached as bitmap data and also saved to a file, whose
     * path the branches below pass on where they set an image path. Per-platform branches then
     * adjust the title, URL, image path or image.
     */
    private void doShare(boolean videoOnMainPage, ShareTask shareTask, ShareListener shareListener) {

        System.out.println("#@! 开始调分享");
        String videoUrl = "";
        if (videoOnMainPage) {
            videoUrl = "https://camera.videoshare.example/web/share/index.html?videoName=" + shareTask.getVideoName();
        } else {
            videoUrl = "https://camera.videoshare.example/webvideosquare/share/index.html?videoName=" + shareTask.getVideoName();
        }
        Log.d("shareByTypevideoUrl", "videoUrl: " + videoUrl + " shareTask: " + shareTask.toString());

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);

        String imagePath = BitmapUtil.saveBitmap(LoveVideo1Activity.this, thumb);
        Log.d("thumbthumb", "thumbthumb:" + thumb);

        String platformType = shareTask.getPlatformName();
        Platform platform = ShareSDK.getPlatform(platformType);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        shareParams.setTitle(getResources().getString(R.string.share_video_name));
        shareParams.setImageData(thumb);
        shareParams.setText(getResources().getString(R.string.share_video_subname));
        shareParams.setUrl(videoUrl);

        String type = shareTask.getPlatformName();
        // The first branch keeps the defaults set above.
        if (type == Wechat.NAME) {

        } else if (type == WechatMoments.NAME) {
            shareParams.setTitle(getResources().getString(R.string.share_video_subname));
            shareParams.setUrl(videoUrl);
        } else if (type == QQ.NAME) {
            shareParams.setImagePath(imagePath);
            shareParams.setTitleUrl(videoUrl);

        } else if (type == QZone.NAME) {
            shareParams.setImagePath(imagePath);
            shareParams.setTitleUrl(videoUrl);

        } else if (type == SinaWeibo.NAME) {
            // This branch swaps in a separate icon resource for the image data.
            Bitmap thumb2 = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon_wb);
            shareParams.setText(getResources().getString(R.string.share_video_subname));
            shareParams.setUrl(videoUrl);
            shareParams.setImageData(thumb2);
        }
        this.hideLoading();

        // Logged when the share is issued; ShareListener reports the outcome afterwards.
        Analytics.onEvent(this, "share_success", "platform", platform.getName());
        if (shareTask.getVideoInfo() != null) {
            Analytics.onEvent(this, "videosquare_singlevideo_status", "videosquare_sv_" + shareTask.getVideoInfo().id + "_sharetimes", "");
        }

        // The listener is attached before share so the result of this share reaches it.
        platform.setPlatformActionListener(shareListener);
        platform.share(shareParams);
    }

    /**
     * Receives the share outcome and shows a toast for success, failure or cancel. Each toast is
     * posted through runOnUiThread so it runs on the main thread whatever thread calls back. A
     * cancel also logs an analytics event.
     */
    class ShareListener implements PlatformActionListener {
        //回调信息，可以在这里获取详细的分享列表信息
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LoveVideo1Activity.this.runOnUiThread(() -> ToastUtil.showMessage(LoveVideo1Activity.this, "分享成功"));
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LoveVideo1Activity.this.runOnUiThread(() -> ToastUtil.showMessage(LoveVideo1Activity.this, "分享失败"));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Analytics.onEvent(LoveVideo1Activity.this, "share_cancel");
            LoveVideo1Activity.this.runOnUiThread(() -> ToastUtil.showMessage(LoveVideo1Activity.this, "取消了"));
        }
    }

    /**
     * Serves the same list over and over: positions are folded with modulo, and the item count is
     * Integer.MAX_VALUE whenever there is more than one video. Binding fills only the item views;
     * playback goes through the activity's shared player.
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        Context context;
        List<VideoInfo> videoList;
        LayoutInflater inflater;

        public VideoAdapter(Context context, List<VideoInfo> videoList) {
            this.context = context;
            this.videoList = videoList;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video1_default, parent, false);
            return new VideoViewHolder(view);
        }

        /**
         * Removes every entry with the given id, scanning from the end so removals don't shift
         * indices still to be visited, and notifies each removed index.
         */
        public void removeVideo(VideoInfo videoInfo) {

            for (int index = videoList.size() - 1; index >= 0; index--) {

                VideoInfo videoInfo1 = videoList.get(index);

                if (videoInfo1.id == videoInfo.id) {
                    videoList.remove(index);
                    this.notifyItemRemoved(index);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

            // Folds the adapter position into the list; for example, position 301 with 3 videos
            // binds index 1.
            VideoInfo videoInfo = videoList.get(position % videoList.size());
            // An id of -100 marks an entry that shows the end frame instead of video content, and
            // binding stops there.
            holder.endFrame.setVisibility(videoInfo.id == -100 ? View.VISIBLE : View.GONE);

            if(videoInfo.id == -100){
                return ;
            }

            boolean verticalVideo = VideoUtil.isVerticalVideo(videoInfo);
            //缩略图缩放方式跟随视频方向
            holder.thumb.setScaleType(verticalVideo ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.with(context).load(videoInfo.thumbUrl).apply(requestOptions).into(holder.thumb);
            holder.contentText.setText(videoInfo.content);
            LoveVideo1Activity.this.bindLikeButton(videoInfo, holder.likeFrame, holder.likeLottieView, holder.likeImage);
            LoveVideo1Activity.this.bindShareButton(videoInfo, holder.shareImage);
        }

        @Override
        public int getItemCount() {
            // With zero or one video the real count is returned, so a single video does not
            // repeat.
            return videoList.size() > 1 ? Integer.MAX_VALUE : videoList.size();
        }

        /**
         * Holds the views of one page, looked up once when the item view is inflated.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            ImageView thumb;
            FrameLayout likeFrame;
            LottieAnimationView likeLottieView;
            ImageView likeImage;
            ImageView shareImage;
            TextView contentText;
            FrameLayout endFrame;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.videoThumb);
                likeFrame = itemView.findViewById(R.id.likeFrame);
                likeLottieView = itemView.findViewById(R.id.video_like_lottie_view);
                likeImage = itemView.findViewById(R.id.videoLikeImage);
                shareImage = itemView.findViewById(R.id.videoShareImage);
                contentText = itemView.findViewById(R.id.videoContentText);
                endFrame = itemView.findViewById(R.id.videEndFrame);
            }
        }
    }
}
