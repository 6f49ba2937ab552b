package com.cyrifen.show.widget.dkplayer.widget.controller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.entity.VideoTip;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of the video feed. It drives the views of the current page (cover, seek bar,
 * play button, loading image and the goods tips), counts the loops of the looping player, and
 * hands single taps, double taps and play/pause to its listener.
 */
public class VideoControllerPlayer extends BaseVideoController implements IControlComponent {

    /** What the feed screen answers. */
    public interface VideoControllerListener {
        void onSingleTouch();

        void onDoubleTouch();

        void onNetworkError(boolean isError);

        void onResumePlay();

        void onPausePlay();
    }

    private VideoControllerListener listener;
    private ImageView coverImage;
    private SeekBar seekBar;
    private ImageView playButton;
    private TextView titleView;
    private View tipsLayout;
    private TextView tipsTitle;
    private TextView tipsPrice;
    private View loadingView;
    private VideoView videoView;
    private VideoItem video;
    private final List<VideoTip> tips = new ArrayList<>();
    private int loopCount;
    private int lastPosition;
    private final GestureDetector gestures;

    public VideoControllerPlayer(Context context) {
        super(context);
        addControlComponent(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mControlWrapper != null) {
                    boolean playing = mControlWrapper.isPlaying();
                    mControlWrapper.togglePlay();
                    if (listener != null) {
                        if (playing) listener.onPausePlay();
                        else listener.onResumePlay();
                    }
                }
                if (listener != null) listener.onSingleTouch();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTouch();
                return true;
            }
        });
    }

    public void setOnVideoControllerListener(VideoControllerListener listener) {
        this.listener = listener;
    }

    /** The control views of the page the player is moved to (the bottom bar and ad frame stay the page's own). */
    public void setControlViews(ImageView coverImage, SeekBar seekBar, ImageView playButton,
                                TextView titleView, View bottomLayout, View adFrame) {
        this.coverImage = coverImage;
        this.seekBar = seekBar;
        this.playButton = playButton;
        this.titleView = titleView;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    stopProgress();
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    lastPosition = bar.getProgress();
                    if (videoView != null) videoView.seekTo(bar.getProgress());
                    startProgress();
                }
            });
        }
    }

    /** The goods-tip views of that page. */
    public void setTipsViews(View tipsLayout, ImageView tipsImage, TextView tipsTitle, TextView tipsPrice, TextView tipsButton) {
        this.tipsLayout = tipsLayout;
        this.tipsTitle = tipsTitle;
        this.tipsPrice = tipsPrice;
        if (tipsLayout != null) tipsLayout.setVisibility(GONE);
    }

    /** The video now played by videoView; the loop count and tips start anew. */
    public void setVideoData(Context context, SnapShowApplication app, VideoView videoView, VideoItem video, View loadingView) {
        this.videoView = videoView;
        this.video = video;
        this.loadingView = loadingView;
        loopCount = 0;
        lastPosition = 0;
        tips.clear();
        if (seekBar != null) {
            seekBar.setSelected(false);
            seekBar.setProgress(0);
        }
        if (titleView != null) titleView.setText(video.getTitle());
        if (coverImage != null) {
            coverImage.setVisibility(VISIBLE);
            if (video.getCover() != null) Glide.with(context).load(video.getCover().getUrl()).into(coverImage);
        }
        if (playButton != null) playButton.setVisibility(GONE);
        if (tipsLayout != null) tipsLayout.setVisibility(GONE);
    }

    public void setVideoTips(VideoItem video, List<VideoTip> videoTips) {
        if (this.video == null || video == null || this.video.getId() != video.getId()) return;
        tips.clear();
        if (videoTips != null) tips.addAll(videoTips);
    }

    /** One tip changed (e.g. its goods bought): it replaces the tip of the same goods. */
    public void setVideoTips(VideoItem video, VideoTip tip) {
        if (this.video == null || video == null || tip == null || this.video.getId() != video.getId()) return;
        for (int i = 0; i < tips.size(); i++) {
            if (tips.get(i).getGoods_id() != null && tips.get(i).getGoods_id().equals(tip.getGoods_id())) {
                tips.set(i, tip);
                return;
            }
        }
        tips.add(tip);
    }

    /** Selected once the video has looped at least once. */
    public SeekBar getProgressBar() {
        return seekBar;
    }

    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean loading = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING;
        if (loadingView != null) loadingView.setVisibility(loading ? VISIBLE : GONE);
        if (playButton != null) playButton.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
        if (coverImage != null && playState == VideoView.STATE_PLAYING) coverImage.setVisibility(GONE);
        if (playState == VideoView.STATE_ERROR && listener != null) listener.onNetworkError(true);
        if (playState == VideoView.STATE_PLAYING && listener != null) listener.onNetworkError(false);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /** Moves the seek bar, counts a loop when the position jumps back, and shows the tip due now. */
    @Override
    public void setProgress(int duration, int position) {
        if (position + 1000 < lastPosition) {
            loopCount++;
            if (seekBar != null) seekBar.setSelected(true);
        }
        lastPosition = position;
        if (seekBar != null && duration > 0) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
        }
        if (tipsLayout == null) return;
        VideoTip due = null;
        int second = position / 1000;
        for (VideoTip tip : tips) {
            if (second >= tip.getStart_time() && second < tip.getEnd_time()) due = tip;
        }
        tipsLayout.setVisibility(due == null ? GONE : VISIBLE);
        if (due != null) {
            if (tipsTitle != null) tipsTitle.setText(due.getGoods_name());
            if (tipsPrice != null) tipsPrice.setText(due.getTips());
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
