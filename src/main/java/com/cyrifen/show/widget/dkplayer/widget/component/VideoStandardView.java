/*
 * A standard control overlay for the player. It inflates one layout that holds a top bar, a bottom
 * control bar, a thin bottom progress bar, a thumbnail and a center start button, and it reacts to
 * callbacks from the ControlWrapper passed to attach. Play-state callbacks decide which of these
 * pieces are visible and reset the progress display. Player-state callbacks set the full-screen
 * icon and the cutout or status-bar padding. setProgress keeps both bars and the time labels in
 * step, except during a seek-bar drag, when the seeking flag holds it off until seekTo is issued.
 * attach must run before any click or callback other than back or more, since the other paths use
 * controlWrapper without a null check.
 */
package com.cyrifen.show.widget.dkplayer.widget.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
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

import lib.media.image.loader.ImageLoader;
import lib.media.image.loader.ImageOptions;

import com.dueeeke.videocontroller.MarqueeTextView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.cyrifen.show.R;

/**
 * 标准视频控制栏
 * 包含顶部标题栏（返回、标题、更多）、底部控制栏（静音、播放、进度、全屏）、
 * 底部进度条、缩略图以及中心播放按钮
 */

public class VideoStandardView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 播放控制器
     */
    protected ControlWrapper controlWrapper;

    /**
     * This is read only by the play-state and visibility callbacks, so a change made through
     * setBottomProgressEnabled shows at the next callback. When false, this view never changes the
     * thin bar's visibility, which stays as the layout set it.
     */
    private boolean bottomProgressEnabled = true;
    /**
     * This is read only in onPlayerStateChanged. When true and the display has no cutout, the top
     * title layout gets top padding equal to the status-bar height outside state 11.
     */
    private boolean statusBarPaddingEnabled = true;

    /**
     * The thumbnail is shown on states 0 and 5 and hidden on state 3. Tapping it toggles play,
     * just as the start and play buttons do.
     */
    private ImageView thumbImage;

    private FrameLayout topContainer;
    private FrameLayout topTitleLayout;
    private FrameLayout backFrame;
    private ImageView backImage;
    protected MarqueeTextView titleView;
    private FrameLayout moreFrame;
    private ImageView moreImage;

    private FrameLayout bottomContainer;
    private ImageView muteImage;
    private ImageView playImage;
    private SeekBar seekBar;
    protected TextView currentTimeView;
    protected TextView totalTimeView;
    protected ImageView screenImage;

    protected ProgressBar bottomProgressBar;
    protected ImageView startImage;
    /**
     * This is true from onStartTrackingTouch until onStopTrackingTouch. While it is set,
     * setProgress returns at once, so periodic updates do not move the thumb under the finger.
     */
    private boolean seeking;

    /**
     * 视频播放工具 布局的监听
     */
    VideoViewListener videoViewListener;

    /**
     * The view starts hidden until a play-state callback shows it. The layout from getLayoutId
     * must contain every ID looked up here, because listeners are set on the results without null
     * checks.
     */
    public VideoStandardView(@NonNull Context context) {
        super(context);
        setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        thumbImage.setOnClickListener(this);

        topContainer = findViewById(R.id.topContainerFrame);
        topTitleLayout = findViewById(R.id.topTitleLayout);
        backFrame = findViewById(R.id.backFrame);
        backImage = findViewById(R.id.backImage);
        backFrame.setOnClickListener(this);
        titleView = findViewById(R.id.titleText);

        moreFrame = findViewById(R.id.moreFrame);
        moreImage = findViewById(R.id.moreImage);
        moreFrame.setOnClickListener(this);

        bottomContainer = findViewById(R.id.bottomContainerFrame);
        muteImage = findViewById(R.id.muteImage);
        muteImage.setOnClickListener(this);
        playImage = findViewById(R.id.playImage);
        playImage.setOnClickListener(this);

        seekBar = findViewById(R.id.mSeekBar);
        seekBar.setOnSeekBarChangeListener(this);

        currentTimeView = findViewById(R.id.currentTimeText);
        totalTimeView = findViewById(R.id.totalTimetext);
        screenImage = findViewById(R.id.screenImage);
        screenImage.setOnClickListener(this);
        bottomProgressBar = findViewById(R.id.bottomProgressBar);
        startImage = findViewById(R.id.startImage);
        startImage.setOnClickListener(this);

        //5.1以下系统SeekBar高度需要设置成WRAP_CONTENT
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 横竖屏切
     * 旋转屏幕，切换为全屏
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreen(activity);
    }

    /**
     * 横竖屏切
     * 根据视频尺旋转屏幕，切换为全屏
     */
    private void toggleFullScreenByVideoSize() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreenByVideoSize(activity);
    }

    /**
     * Subclasses may override this to use another layout. It is read during construction, so the
     * layout must supply every view ID the constructors look up.
     */
    protected int getLayoutId() {
        return R.layout.dkplayer_videostandard_view;
    }

    /**
     * This does the same setup as the one-argument constructor, and also hands the XML attributes
     * to FrameLayout.
     */
    public VideoStandardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        thumbImage.setOnClickListener(this);

        topContainer = findViewById(R.id.topContainerFrame);
        topTitleLayout = findViewById(R.id.topTitleLayout);
        backFrame = findViewById(R.id.backFrame);
        backImage = findViewById(R.id.backImage);
        backFrame.setOnClickListener(this);
        titleView = findViewById(R.id.titleText);
        moreFrame = findViewById(R.id.moreFrame);
        moreImage = findViewById(R.id.moreImage);
        moreFrame.setOnClickListener(this);

        bottomContainer = findViewById(R.id.bottomContainerFrame);
        muteImage = findViewById(R.id.muteImage);
        muteImage.setOnClickListener(this);
        playImage = findViewById(R.id.playImage);
        playImage.setOnClickListener(this);
        seekBar = findViewById(R.id.mSeekBar);
        seekBar.setOnSeekBarChangeListener(this);
        currentTimeView = findViewById(R.id.currentTimeText);
        totalTimeView = findViewById(R.id.totalTimetext);
        screenImage = findViewById(R.id.screenImage);
        screenImage.setOnClickListener(this);
        bottomProgressBar = findViewById(R.id.bottomProgressBar);
        startImage = findViewById(R.id.startImage);
        startImage.setOnClickListener(this);

        //5.1以下系统SeekBar高度需要设置成WRAP_CONTENT
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * This does the same setup as the one-argument constructor, and also hands the attributes and
     * the default style attribute to FrameLayout.
     */
    public VideoStandardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        thumbImage.setOnClickListener(this);

        topContainer = findViewById(R.id.topContainerFrame);
        topTitleLayout = findViewById(R.id.topTitleLayout);
        backFrame = findViewById(R.id.backFrame);
        backImage = findViewById(R.id.backImage);
        backFrame.setOnClickListener(this);
        titleView = findViewById(R.id.titleText);
        moreFrame = findViewById(R.id.moreFrame);
        moreImage = findViewById(R.id.moreImage);
        moreFrame.setOnClickListener(this);

        bottomContainer = findViewById(R.id.bottomContainerFrame);
        muteImage = findViewById(R.id.muteImage);
        muteImage.setOnClickListener(this);
        playImage = findViewById(R.id.playImage);
        playImage.setOnClickListener(this);

        seekBar = findViewById(R.id.mSeekBar);
        seekBar.setOnSeekBarChangeListener(this);

        currentTimeView = findViewById(R.id.currentTimeText);
        totalTimeView = findViewById(R.id.totalTimetext);
        screenImage = findViewById(R.id.screenImage);
        screenImage.setOnClickListener(this);
        bottomProgressBar = findViewById(R.id.bottomProgressBar);
        startImage = findViewById(R.id.startImage);
        startImage.setOnClickListener(this);

        //5.1以下系统SeekBar高度需要设置成WRAP_CONTENT
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // This is the only place controlWrapper is set. It must run before any click or callback
        // that uses the wrapper.
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back first leaves full-screen mode when the player is in it. Only outside full screen
        // does it go to the listener, and nothing happens if no listener is set.
        if (id == R.id.backFrame) {
            if (controlWrapper != null && controlWrapper.isFullScreen()) {
                toggleFullScreenByVideoSize();
            } else if(videoViewListener != null) {
                videoViewListener.onVideoBack();
            }
        } else if (id == R.id.moreFrame) {
            if(videoViewListener != null) {
                videoViewListener.onVideoMore();
            }
        } else if (id == R.id.screenImage) {
            toggleFullScreenByVideoSize();
        } else if (id == R.id.startImage || id == R.id.playImage || id == R.id.thumbImage) {
            // The center start button, the bottom play button and the thumbnail all toggle play.
            // Their selected icons are updated later by onPlayStateChanged, not here.
            controlWrapper.togglePlay();
        } else if (id == R.id.muteImage)  {
            // Mute is flipped and then read back, so the icon's selected state matches what the
            // wrapper actually holds.
            controlWrapper.setMute(!controlWrapper.isMute());
            muteImage.setSelected(controlWrapper.isMute());
        }
    }

    /**
     * 锁定状态改变时调用
     *
     * @param isLocked 是否锁定
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides both bars and unlocking shows them, with no animation. When the bottom
        // progress option is on, hiding also fades in the thin bar.
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * 播放状态改变时调用
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // Each case sets only the views it names. Play states not listed here leave the overlay
        // unchanged.
        switch (playState) {
            case -1:
            case 8:
                // States -1 and 8 hide this whole overlay.
                setVisibility(View.GONE);
                break;
            case 0:
            case 5:
                //空闲或播放完成时，都需要重置状态
                setVisibility(View.VISIBLE);
                // Clearing the primary and secondary progress of both bars keeps an old position
                // from showing before the next setProgress call.
                bottomProgressBar.setProgress(0);
                bottomProgressBar.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                thumbImage.setVisibility(VISIBLE);
                break;
            case 3:
                thumbImage.setVisibility(GONE);
                // State 3 marks the start and play icons as selected; state 4 clears them again.
                startImage.setSelected(true);
                playImage.setSelected(true);
                // The bars follow whether the controller is currently showing. If it is showing,
                // the top and bottom bars appear and the thin bar hides; if not, only the thin bar
                // appears.
                if (bottomProgressEnabled) {
                    if (controlWrapper.isShowing()) {
                        bottomProgressBar.setVisibility(View.GONE);
                        topContainer.setVisibility(View.VISIBLE);
                        bottomContainer.setVisibility(VISIBLE);
                    } else {
                        topContainer.setVisibility(View.GONE);
                        bottomContainer.setVisibility(View.GONE);
                        bottomProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With the bottom progress option off, both bars are hidden and the thin bar's
                    // visibility is left as it was.
                    topContainer.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);
                }
                setVisibility(View.VISIBLE);

                // 开始更新进度
                controlWrapper.startProgress();
                break;
            case 4:
                startImage.setSelected(false);
                playImage.setSelected(false);
                break;

            case 6:
            case 7:

                // States 6 and 7 copy the wrapper's isPlaying into both icons instead of setting a
                // fixed value.
                startImage.setSelected(controlWrapper.isPlaying());
                playImage.setSelected(controlWrapper.isPlaying());
                break;
        }
    }

    /**
     * 播放器状态改变时调用
     * 如正常模式、全屏模式等
     *
     * @param playerState 播放模式
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 10: // 普通模式
                // Only states 10 and 11 change the full-screen icon; the padding logic below runs
                // for every player state.
                screenImage.setSelected(false);
                break;

            case 11: // 全屏模式
                screenImage.setSelected(true);
                break;
        }

        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Cutout padding depends on the orientation the Activity requested, not on playerState.
        // Portrait clears it, landscape pads the left by the cutout height, and reverse landscape
        // pads the right. Any other orientation keeps the current padding.
        if (activity != null && controlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutout = controlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomProgressBar.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(cutout, 0, 0, 0);
                bottomProgressBar.setPadding(cutout, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, cutout, 0);
                bottomProgressBar.setPadding(0, 0, cutout, 0);
            }
        }

        // 非全屏时为状态栏留出顶部空间
        if (activity != null && statusBarPaddingEnabled && !controlWrapper.hasCutout()) {
            // This is skipped when the display has a cutout, so cutout padding and status-bar
            // padding never both apply in one call. Example: with a status-bar height of 72, the
            // top padding is 0 in state 11 and 72 in any other state.
            int statusBarHeight = (int) PlayerUtils.getStatusBarHeight(getContext());
            topTitleLayout.setPadding(0, playerState == 11 ? 0 : statusBarHeight, 0, 0);
        }
    }

    /**
     * 滑动到指定位置以快进快退
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; programmatic moves come from setProgress, which
        // writes the time itself.
        if (!fromUser) {
            return;
        }

        long duration = controlWrapper.getDuration();
        // The label previews the target time during the drag, and no seek happens until the touch
        // ends. Multiplying in long before dividing keeps precision, since dividing first would
        // truncate progress/max to 0. Example: a duration of 120000, progress 250 and max 1000
        // give 30000.
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currentTimeView != null)
            currentTimeView.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    /**
     * 开始拖动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        // Stopping progress updates and the fade-out keeps the bar still and the controls on
        // screen while the finger is down.
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    /**
     * 结束拖动准备指定位置
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controlWrapper.getDuration();
        // This uses the same mapping as onProgressChanged, so the seek lands on the time the label
        // showed. The flag is cleared only after seekTo, and then the updates and the fade-out
        // timer restart.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        controlWrapper.seekTo((int) newPosition);
        seeking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }


    /**
     * 控制栏显示和隐藏时调用
     *
     * @param isVisible 是否可见
     * @param anim      动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            // The same Animation object is started on both containers. A null anim just switches
            // visibility.
            if (anim != null) {
                topContainer.startAnimation(anim);
                bottomContainer.startAnimation(anim);
            }
            if (bottomProgressEnabled) {
                bottomProgressBar.setVisibility(View.GONE);
            }
        } else {
            topContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            if (anim != null) {
                topContainer.startAnimation(anim);
                bottomContainer.startAnimation(anim);
            }

            // When the bars hide, the thin bar takes their place with its own 300 ms fade-in from
            // transparent to opaque.
            if (bottomProgressEnabled) {
                bottomProgressBar.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                bottomProgressBar.startAnimation(animation);
            }
        }
    }

    public void setBackMoreVisibility(int visibility) {
        setViewVisibility(backFrame, visibility);
        setViewVisibility(moreFrame, visibility);
    }

    /**
     * This is null-safe, so callers may pass views that a substitute layout might not provide.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 更新进度回调
     *
     * @param duration 视频总时间
     * @param position 视频当前时间
     */
    @Override
    public void setProgress(int duration, int position) {
        // This returns early during a drag, so neither the bars nor the time labels are
        // overwritten.
        if (seeking) return;
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // The value is computed in double and then truncated. Example: position 30000,
                // duration 120000 and a max of 1000 give 250. The same value is written to the
                // thin bar, so it is read against the seek bar's scale.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgressBar.setProgress(pos);
            } else {
                // A zero or negative duration disables dragging and leaves the primary progress
                // where it was. The time labels are still written below.
                seekBar.setEnabled(false);
            }
            int percent = controlWrapper.getBufferedPercentage();
            // Below 95, the buffered percent times 10 becomes the secondary progress; for example,
            // 40 gives 400. That value matches the percentage only against a max of 1000.
            if (percent >= 95) { //缓冲达到95%及以上时视为已全部缓冲
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgressBar.setSecondaryProgress(bottomProgressBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgressBar.setSecondaryProgress(percent * 10);
            }
        }

        if (totalTimeView != null)
            totalTimeView.setText(PlayerUtils.stringForTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(PlayerUtils.stringForTime(position));
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 视频播放工具 布局的监听
     *
     * @param videoViewListener 返回、更多按钮的监听
     */
    public void setVideoViewListener(VideoViewListener videoViewListener) {
        this.videoViewListener = videoViewListener;
    }


    /**
     * A new loader is built on each call, with the placeholder resource and center cropping set
     * through ImageOptions. The application context is passed rather than this view's own context.
     */
    public void loadThumbnail(String url, int placeholderId) {
        if (thumbImage != null) {
            ImageLoader mImageLoader = new ImageLoader();
            ImageOptions.Builder mImageOptions = new ImageOptions.Builder()
                    .placeholder(placeholderId)
                    .centerCrop();

            mImageLoader.load(getContext().getApplicationContext(), url, mImageOptions.build())
                    .into(thumbImage);
        }
    }

    public void setStatusBarPaddingEnabled(boolean statusBarPaddingEnabled) {
        this.statusBarPaddingEnabled = statusBarPaddingEnabled;
    }

    public void setBottomProgressEnabled(boolean enabled) {
        this.bottomProgressEnabled = enabled;
    }
}
