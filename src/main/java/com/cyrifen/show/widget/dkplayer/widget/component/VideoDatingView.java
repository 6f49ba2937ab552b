/*
 * A player overlay that plugs into a video player through the ControlWrapper given in attach, and
 * draws a thumbnail, a top title bar, a bottom seek-and-time bar, a thin bottom progress bar and a
 * two-column episode grid. The player pushes state into it through onPlayStateChanged,
 * onPlayerStateChanged, onVisibilityChanged and setProgress, while user taps and seek-bar drags
 * call back into ControlWrapper. During a drag the isSeeking flag stops player ticks from moving
 * the thumb until the drag ends and the seek is sent. The episode grid is open exactly while
 * seriesText is selected, and its VideoAdapter sends picks to the VideoListener it was handed in
 * initSeriesData. attach must run before any click or state callback, since most paths use
 * controlWrapper without a null check.
 */
package com.cyrifen.show.widget.dkplayer.widget.component;

import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videocontroller.MarqueeTextView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.cyrifen.mana.util.LogUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.util.GridDividerDecoration;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.unity.dating.VideoListener;
import com.cyrifen.show.ui.unity.dating.VideoAdapter;

import java.util.List;

public class VideoDatingView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected final boolean isFullScreenEnabled = true;

    /**
     * Set only by attach; getPlayerPosition and seekPlayerTo check it for null, but the click,
     * seek-bar and state callbacks do not.
     */
    protected ControlWrapper controlWrapper;
    private ImageView thumbImage, backImage;
    private FrameLayout topContainerFrame;
    private FrameLayout topTitleFrame;
    private FrameLayout backFrame;
    protected MarqueeTextView titleText;
    private FrameLayout bottomContainerFrame;
    protected TextView seriesText;
    private ImageView synchronousImage;
    protected TextView currentTimeText, totalTimeText;
    private SeekBar seekBar;
    protected ProgressBar progressBar;
    protected ProgressBar bottomProgressBar;
    protected ImageView startImage;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; setProgress returns early while it is
     * set, so player ticks cannot pull the thumb away from the user's finger.
     */
    private boolean isSeeking;

    /**
     * When null, the back button falls back to toggling full screen. The adapter copies this value
     * only inside initSeriesData, so setting it later does not reach an adapter that already
     * exists.
     */
    private VideoListener videoDatingListener;
    protected final String logTag = "!!! ### VideoDatingView ";

    private RecyclerView recyclerView;

    /**
     * Rebuilt on each initSeriesData call; every episode-selection method does nothing while it is
     * still null.
     */
    private VideoAdapter seriesAdapter;
    /**
     * Decides whether the thin bottom bar stands in for the full bars whenever they are hidden.
     */
    private boolean isBottomProgressEnabled = true;//是否显示底部进度条，默认显示
    private boolean isNotchEnabled = false;  //刘海屏是否开启，默认不开启

    public VideoDatingView(@NonNull Context context) {
        super(context);
        // The overlay starts hidden and only appears when onPlayStateChanged reaches a state that
        // makes it visible.
        setVisibility(GONE);
        // getLayoutId is called from the constructor, so a subclass override runs before the
        // subclass's own fields are initialised and must not depend on them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumbImage = findViewById(R.id.thumbImage);
        thumbImage.setOnClickListener(this);
        topContainerFrame = findViewById(R.id.topContainerFrame);
        topTitleFrame = findViewById(R.id.topTitleFrame);
        backFrame = findViewById(R.id.backFrame);
        backImage = findViewById(R.id.backImage);
        backFrame.setOnClickListener(this);
        titleText = findViewById(R.id.titleText);
        seriesText = findViewById(R.id.seriesText);
        seriesText.setOnClickListener(this);
        bottomContainerFrame = findViewById(R.id.bottomContainerFrame);
        synchronousImage = findViewById(R.id.synchronousImage);
        synchronousImage.setOnClickListener(this);
        currentTimeText = findViewById(R.id.currentTimeText);
        seekBar = findViewById(R.id.mSeekBar);
        seekBar.setOnSeekBarChangeListener(this);
        progressBar = findViewById(R.id.mProgressBar);
        totalTimeText = findViewById(R.id.totalTimetext);
        bottomProgressBar = findViewById(R.id.bottomProgressBar);
        startImage = findViewById(R.id.startImage);
        startImage.setOnClickListener(this);
        recyclerView = findViewById(R.id.mRecyclerView);
        // On API 22 and lower the seek bar's height is switched to wrap_content in place of the
        // layout value.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the overlay first closes an open episode grid; only when no grid was
                // open does it toggle the controller's shown state.
                if (hideSeriesIfShown()) {
                    controlWrapper.toggleShowState();
                }
            }
        });

        // Two columns, scrolling vertically, with 9dp spacing between cells and along the top and
        // bottom edges.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        GridDividerDecoration.Builder decorationBuilder = new GridDividerDecoration.Builder(getContext())
                .setIncludeTopEdge(true)
                .setIncludeBottomEdge(true)
                .setSpacing(DensityUtils.dp2px(this.getContext(), 9f), DensityUtils.dp2px(this.getContext(), 9f))
                .setDividerSize(DensityUtils.dp2px(this.getContext(), 9f))
                .setHorizontalSize(DensityUtils.dp2px(this.getContext(), 9f));
        recyclerView.addItemDecoration(new GridDividerDecoration(decorationBuilder));
    }


    /**
     * Finds the hosting Activity by walking the view's context, because ControlWrapper needs an
     * Activity to switch orientation.
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreen(activity);
    }

    /**
     * Override point for a subclass layout; the replacement must contain every view id looked up
     * in the constructors, since the lookups are not null-checked.
     */
    protected int getLayoutId() {
        return R.layout.dkplayer_videodating_view;
    }

    /**
     * Same setup as the single-argument constructor; a change to the setup has to be made in all
     * three constructors.
     */
    public VideoDatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumbImage = findViewById(R.id.thumbImage);
        thumbImage.setOnClickListener(this);
        topContainerFrame = findViewById(R.id.topContainerFrame);
        topTitleFrame = findViewById(R.id.topTitleFrame);
        backFrame = findViewById(R.id.backFrame);
        backImage = findViewById(R.id.backImage);
        backFrame.setOnClickListener(this);
        titleText = findViewById(R.id.titleText);
        seriesText = findViewById(R.id.seriesText);
        seriesText.setOnClickListener(this);
        bottomContainerFrame = findViewById(R.id.bottomContainerFrame);
        synchronousImage = findViewById(R.id.synchronousImage);
        synchronousImage.setOnClickListener(this);
        currentTimeText = findViewById(R.id.currentTimeText);
        seekBar = findViewById(R.id.mSeekBar);
        seekBar.setOnSeekBarChangeListener(this);
        progressBar = findViewById(R.id.mProgressBar);
        totalTimeText = findViewById(R.id.totalTimetext);
        bottomProgressBar = findViewById(R.id.bottomProgressBar);
        startImage = findViewById(R.id.startImage);
        startImage.setOnClickListener(this);
        recyclerView = findViewById(R.id.mRecyclerView);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideSeriesIfShown()) {
                    controlWrapper.toggleShowState();
                }
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        GridDividerDecoration.Builder decorationBuilder = new GridDividerDecoration.Builder(getContext())
                .setIncludeTopEdge(true)
                .setIncludeBottomEdge(true)
                .setSpacing(DensityUtils.dp2px(this.getContext(), 9f), DensityUtils.dp2px(this.getContext(), 9f))
                .setDividerSize(DensityUtils.dp2px(this.getContext(), 9f))
                .setHorizontalSize(DensityUtils.dp2px(this.getContext(), 9f));
        recyclerView.addItemDecoration(new GridDividerDecoration(decorationBuilder));
    }

    /**
     * Third copy of the same setup, kept in step with the other two constructors.
     */
    public VideoDatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumbImage = findViewById(R.id.thumbImage);
        thumbImage.setOnClickListener(this);
        topContainerFrame = findViewById(R.id.topContainerFrame);
        topTitleFrame = findViewById(R.id.topTitleFrame);
        backFrame = findViewById(R.id.backFrame);
        backImage = findViewById(R.id.backImage);
        backFrame.setOnClickListener(this);
        titleText = findViewById(R.id.titleText);
        seriesText = findViewById(R.id.seriesText);
        seriesText.setOnClickListener(this);
        bottomContainerFrame = findViewById(R.id.bottomContainerFrame);
        synchronousImage = findViewById(R.id.synchronousImage);
        synchronousImage.setOnClickListener(this);
        currentTimeText = findViewById(R.id.currentTimeText);
        seekBar = findViewById(R.id.mSeekBar);
        seekBar.setOnSeekBarChangeListener(this);
        progressBar = findViewById(R.id.mProgressBar);
        totalTimeText = findViewById(R.id.totalTimetext);
        bottomProgressBar = findViewById(R.id.bottomProgressBar);
        startImage = findViewById(R.id.startImage);
        startImage.setOnClickListener(this);
        recyclerView = findViewById(R.id.mRecyclerView);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideSeriesIfShown()) {
                    controlWrapper.toggleShowState();
                }
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        GridDividerDecoration.Builder decorationBuilder = new GridDividerDecoration.Builder(getContext())
                .setIncludeTopEdge(true)
                .setIncludeBottomEdge(true)
                .setSpacing(DensityUtils.dp2px(this.getContext(), 9f), DensityUtils.dp2px(this.getContext(), 9f))
                .setDividerSize(DensityUtils.dp2px(this.getContext(), 9f))
                .setHorizontalSize(DensityUtils.dp2px(this.getContext(), 9f));
        recyclerView.addItemDecoration(new GridDividerDecoration(decorationBuilder));
    }

    /**
     * 设置点击加载缩略图
     *
     * @param url   缩略图地址
     * @param error 加载失败时显示的图片
     */
    public void loadThumbnail(String url, int error) {
        // Does nothing while the thumbnail view is missing; the error argument is a drawable
        // resource shown when the load fails.
        if (thumbImage != null) {
            GlideImageLoader.with(getContext().getApplicationContext()).load(url)
                    .apply(new RequestOptions().error(error)).into(thumbImage);
        }
    }


    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Stores the wrapper that every later callback relies on.
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 设置是否开启刘海屏
     */
    public void setNotchEnabled(boolean isNotchEnabled) {
        // Read only in onPlayerStateChanged, and only when the player reports no cutout.
        this.isNotchEnabled = isNotchEnabled;
    }

    /**
     * Derives the position from the seek bar thumb, not from the player, so during a drag it
     * returns the dragged position. For example, a duration of 600000 with progress 250 of max
     * 1000 gives 150000. Before attach it returns 0, and the cast to int truncates values above
     * Integer.MAX_VALUE.
     */
    public int getPlayerPosition() {
        int timestrap = 0;
        if (controlWrapper == null) {
            return timestrap;
        }
        long duration = controlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
        LogUtils.log(true, logTag, "VideoWebSocket getPlayerPosition duration：" + duration + " newPosition：" + newPosition);
        timestrap = (int)newPosition;
        return timestrap;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, because one listener serves the back, start, thumbnail, series
        // and synchronous views.
        int i = view.getId();
        if (i == R.id.backFrame) {
            if (videoDatingListener != null) {
                videoDatingListener.onVideoBack();
            } else {
                toggleFullScreen();
            }
        } else if (i == R.id.startImage || i == R.id.thumbImage) {
            controlWrapper.togglePlay();
        } else if (i == R.id.seriesText) {//播放剧集选择
            // Selection is set first because toggleSeriesList reads seriesText.isSelected() to
            // decide whether to open the grid.
            seriesText.setSelected(true);
            toggleSeriesList();
        } else if (i == R.id.synchronousImage) {//同步播放
            if (videoDatingListener != null) {
                videoDatingListener.onVideoSynchronous();
            }
        }
    }


    @Override
    public void onLockStateChanged(boolean isLocked) {
        // A locked player hides the top and bottom bars; unlocking shows them again, with no
        // animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.log(true, logTag, "onPlayStateChanged playState: " + playState);
        // State -1 or 8 hides the whole overlay; 0 or 5 resets all bars to zero and brings the
        // thumbnail back; 1 or 2 only shows the overlay; 3 shows playing controls; 4 clears the
        // start button; 6 or 7 mirror isPlaying.
        switch (playState) {
            case -1:
            case 8:
                setVisibility(GONE);
                break;
            // All three bars and both progress levels are cleared so a fresh start does not show
            // the previous video's position.
            case 0:
            case 5:
                setVisibility(VISIBLE);
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
                bottomProgressBar.setProgress(0);
                bottomProgressBar.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                thumbImage.setVisibility(VISIBLE);
                break;
            case 1:
            case 2:
                setVisibility(VISIBLE);
                break;
            // Picks the full bars or the thin bar to match the controller's current shown state,
            // then startProgress begins the setProgress ticks.
            case 3:
                thumbImage.setVisibility(GONE);
                startImage.setSelected(true);
                if (isBottomProgressEnabled) {
                    if (controlWrapper.isShowing()) {
                        bottomProgressBar.setVisibility(GONE);
                        topContainerFrame.setVisibility(VISIBLE);
                        bottomContainerFrame.setVisibility(VISIBLE);
                    } else {
                        topContainerFrame.setVisibility(GONE);
                        bottomContainerFrame.setVisibility(GONE);
                        bottomProgressBar.setVisibility(VISIBLE);
                    }
                } else {
                    topContainerFrame.setVisibility(GONE);
                    bottomContainerFrame.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                controlWrapper.startProgress();
                break;
            case 4:
                startImage.setSelected(false);
                break;
            // The start button's selected state follows whatever the player reports as playing at
            // that moment.
            case 6:
            case 7:
                startImage.setSelected(controlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // With a cutout, the bottom bars are padded on the side the cutout faces: in landscape a
        // 80px cutout gives 80px left padding, in reverse landscape 80px right padding, and
        // portrait clears both. Any other orientation leaves the padding unchanged.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && controlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainerFrame.setPadding(0, 0, 0, 0);
                bottomProgressBar.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainerFrame.setPadding(cutoutHeight, 0, 0, 0);
                bottomProgressBar.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainerFrame.setPadding(0, 0, cutoutHeight, 0);
                bottomProgressBar.setPadding(0, 0, cutoutHeight, 0);
            }
        }

        // With notch mode on and no reported cutout, portrait pushes the title below the status
        // bar; every other orientation removes that top padding.
        if (activity != null && isNotchEnabled && !controlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int statusBarHeight = (int) PlayerUtils.getStatusBarHeight(getContext());
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                topTitleFrame.setPadding(0, statusBarHeight, 0, 0);
            } else {
                topTitleFrame.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, as from setProgress, are ignored; a drag only previews the time
        // text here, and the real seek waits for onStopTrackingTouch.
        if (!fromUser) {
            return;
        }

        long duration = controlWrapper.getDuration();
        // For example, duration 120000 at progress 500 of max 1000 previews 60000 in the current
        // time text.
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currentTimeText != null)
            currentTimeText.setText(DateUtils.formatTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops both the progress ticks and the auto-hide timer so the controls stay still and
        // visible during the drag.
        isSeeking = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Commits the seek with the same position formula as the preview, then clears isSeeking
        // before restarting ticks and the auto-hide timer.
        long duration = controlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        controlWrapper.seekTo((int) newPosition);
        isSeeking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }

    /**
     * 是否显示底部进度条，默认显示
     *
     * @param isBottomProgressEnabled true 显示底部进度条， false 不显示底部进度条
     */
    public void setBottomProgressEnabled(boolean isBottomProgressEnabled) {
        this.isBottomProgressEnabled = isBottomProgressEnabled;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        LogUtils.log(true, logTag, "onVisibilityChanged isVisible: " + isVisible);
        // When enabled, the thin bar is visible exactly while the full bars are hidden, so the two
        // never show together.
        if (isVisible) {
            topContainerFrame.setVisibility(VISIBLE);
            bottomContainerFrame.setVisibility(VISIBLE);

            if (anim != null) {
                topContainerFrame.startAnimation(anim);
                bottomContainerFrame.startAnimation(anim);
            }

            if (isBottomProgressEnabled) {
                bottomProgressBar.setVisibility(GONE);
            }
        } else {
            topContainerFrame.setVisibility(GONE);
            bottomContainerFrame.setVisibility(GONE);
            if (anim != null) {
                topContainerFrame.startAnimation(anim);
                bottomContainerFrame.startAnimation(anim);
            }
            if (isBottomProgressEnabled) {
                bottomProgressBar.setVisibility(VISIBLE);
                // A separate 300ms fade-in is used for the thin bar, so it does not share the
                // animation passed in for the full bars.
                AlphaAnimation mFadeIn;
                mFadeIn = new AlphaAnimation(0f, 1f);
                mFadeIn.setDuration(300);

                bottomProgressBar.startAnimation(mFadeIn);
            }
        }
    }

    /**
     * The series button is shown only when role equals "admin"; a null or any other role hides it,
     * since equals is called on the literal.
     */
    public void setContainerRole(String role) {
        setViewVisibility(seriesText, "admin".equals(role) ? View.VISIBLE : View.GONE);
    }

    /**
     * SeekBar进度条事件
     */
    @Override
    public void setProgress(int duration, int position) {
        // Returns while a drag is under way, so neither the bars nor the time texts change under
        // the user's finger.
        if (isSeeking) {
            return;
        }
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position onto the seek bar's range: position 30000 of duration 120000
                // with max 1000 gives 250. The same value goes to the other two bars, so all three
                // need the same max.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                progressBar.setProgress(pos);
                bottomProgressBar.setProgress(pos);
            } else {
                // A duration of zero or less disables dragging but keeps the old thumb position.
                seekBar.setEnabled(false);
            }
            // Buffer levels of 95 or more fill each bar to its own max; below that, percent * 10
            // is used, so 40 gives 400, which spans the full bar only when max is 1000.
            int percent = controlWrapper.getBufferedPercentage();
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
                progressBar.setSecondaryProgress(progressBar.getMax());
                bottomProgressBar.setSecondaryProgress(bottomProgressBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                progressBar.setSecondaryProgress(percent * 10);
                bottomProgressBar.setSecondaryProgress(percent * 10);
            }
        }

        // The time texts are updated even when the seek bar is missing.
        if (totalTimeText != null)
            totalTimeText.setText(DateUtils.formatTime(duration));
        if (currentTimeText != null)
            currentTimeText.setText(DateUtils.formatTime(position));
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setVideoDatingListener(VideoListener listener) {
        videoDatingListener = listener;
    }

    //剧集列表逻辑处理
    private void toggleSeriesList() {
        // The selected state of seriesText is the only open or closed flag for the grid; grid and
        // label swap visibility, and opening also hides the controller.
        recyclerView.setVisibility(seriesText.isSelected() ? VISIBLE : GONE);
        seriesText.setVisibility(seriesText.isSelected() ? GONE : VISIBLE);
        if (seriesText.isSelected()) {
            controlWrapper.hide();
        }
    }

    /**
     * 获取播放进度
     */
    public double parseSynchronousPosition(String timestrap) {
        // Null or empty text gives 0; text Double.valueOf rejects, such as "abc", is logged and
        // also gives 0, while "12.5" gives 12.5.
        double timePosition = 0;
        LogUtils.log(true, logTag, "VideoWebSocket getSynchronousPosition timestrap：" + timestrap);
        if (TextUtils.isEmpty(timestrap)) return timePosition;
        try {
            timePosition = Double.valueOf(timestrap);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(true, logTag, "VideoWebSocket updatePlayerSeek Exception：" + e.toString());
        }
        return timePosition;
    }

    /**
     * 同步播放
     */

    public void seekPlayerTo(long timePosition) {
        // Does nothing before attach; the position is passed to the player unchanged.
        LogUtils.log(true, logTag, "VideoWebSocket updatePlayerSeek mControlWrapper：" + controlWrapper + " timestrap：" + timePosition);
        if (controlWrapper != null) {
            controlWrapper.seekTo(timePosition);
        }

    }

    /**
     * 初始化剧集播放列表
     */
    public void initSeriesData(List<VideoItem> videos) {
        // The list must be non-null, since its size is logged before the adapter is built; each
        // call replaces the adapter and hands it the listener set at that moment.
        LogUtils.log(true, logTag, "initSeriesData videosAdapter: " + seriesAdapter + " videoDatingListener：" + videoDatingListener + " datalist.size：" + videos.size());
        this.seriesAdapter = new VideoAdapter(getContext(), videos);
        this.seriesAdapter.setVideoListener(videoDatingListener);
        recyclerView.setAdapter(seriesAdapter);
    }

    /**
     * 剧集选择
     */
    public void selectSeries(VideoItem item) {
        LogUtils.log(true, logTag, "onNextSeriesSelected videosAdapter: " + seriesAdapter + " VideoItem.id：" + (item == null ? "null" : item.getId()));
        // Plays the entry after the one whose id matches, wrapping to the first after the last:
        // with 3 entries and a match at index 2, index 0 is played. The loop does not stop at the
        // first match, so each entry with that id triggers a play, always from position 0.
        if (seriesAdapter != null && seriesAdapter.getVideos().size() > 0 && item != null) {
            int size = seriesAdapter.getVideos().size();
            for (int i = 0; i < size; i++) {
                if (seriesAdapter.getVideos().get(i).getId() == item.getId()) {
                    if (i == size - 1) {//当前剧集为最后一集，则循环播放剧集列表
                        seriesAdapter.onVideoClick(0, 0, seriesAdapter.getVideos().get(0));
                    } else {//当前剧集不是最后一集，则播放列表继续
                        seriesAdapter.onVideoClick(0, 0, seriesAdapter.getVideos().get(i + 1));
                    }
                }
            }
        }
    }

    /**
     * Returns false when it closed an open grid and true when no grid was open, which is what lets
     * the overlay tap toggle the controller only in the second case.
     */
    public boolean hideSeriesIfShown() {
        boolean panelHiden = false;
        if (seriesText.isSelected()) {
            seriesText.setSelected(false);
            toggleSeriesList();
        } else {
            panelHiden = true;
        }
        return panelHiden;
    }

    /**
     * Null-safe wrapper around setVisibility.
     */
    public void setViewVisibility(View v, int i) {
        if (v != null) {
            v.setVisibility(i);
        }
    }

    /**
     * 播放列表选择
     *
     * @param item 选中的剧集
     */
    public void selectSeriesItem(VideoItem item) {
        LogUtils.log(true, logTag, "onItemSeriesSelected videosAdapter: " + seriesAdapter + " VideoItem：" + item);
        if (seriesAdapter != null && item != null) {
            // Plays the given item from 0.0 through the adapter without checking that the item is
            // in the adapter's list.
            seriesAdapter.onVideoClick(0, 0.0, item);
        }
    }


    /**
     * 剧集选择
     *
     * @param videoId videoId
     */
    public void selectSeriesById(double timestrap, int videoId) {
        LogUtils.log(true, logTag, "onItemSeriesSelected videosAdapter: " + seriesAdapter + " videoId：" + videoId);
        // A positive id plays each entry with that id from timestrap, and no match does nothing;
        // an id of zero or less plays the first entry, if there is one, from timestrap.
        if (seriesAdapter != null) {
            if (videoId > 0) {
                for (VideoItem _item : seriesAdapter.getVideos()) {
                    if (_item.getId() == videoId) {
                        seriesAdapter.onVideoClick(0, timestrap, _item);
                    }
                }
            } else {
                if (seriesAdapter.getVideos().size() > 0) {
                    seriesAdapter.onVideoClick(0, timestrap, seriesAdapter.getVideos().get(0));
                }
            }
        }
    }

}
