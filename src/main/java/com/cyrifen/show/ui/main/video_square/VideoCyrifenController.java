package com.cyrifen.show.ui.main.video_square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrifen.show.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

/**
 * Controller drawn over a video square video: thumb until it plays, its text, like and share
 * buttons and a progress bar, which is selected once the video played to its end.
 */
public class VideoCyrifenController extends BaseVideoController implements IControlComponent {

    private final ImageView videoThumb;
    private final TextView contentText;
    private final FrameLayout likeFrame;
    private final LottieAnimationView lottieView;
    private final ImageView likeImage;
    private final ImageView shareImage;
    private final ProgressBar progressBar;
    private final View infoLayout;
    private int lastPosition;

    public VideoCyrifenController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_video_square_controller, this, true);
        videoThumb = findViewById(R.id.video_thumb);
        contentText = findViewById(R.id.video_content_text);
        likeFrame = findViewById(R.id.video_like_frame);
        lottieView = findViewById(R.id.video_like_lottie);
        likeImage = findViewById(R.id.video_like_image);
        shareImage = findViewById(R.id.video_share_image);
        progressBar = findViewById(R.id.video_progress_bar);
        infoLayout = findViewById(R.id.video_info_layout);
        addControlComponent(this);
    }

    public ImageView getVideoThumb() { return videoThumb; }

    public TextView getContentText() { return contentText; }

    public FrameLayout getLikeFrame() { return likeFrame; }

    public LottieAnimationView getLottieView() { return lottieView; }

    public ImageView getLikeImage() { return likeImage; }

    public ImageView getShareImage() { return shareImage; }

    public ProgressBar getVidepProgressBar() { return progressBar; }

    /**
     * Leaving the page (back) shows the thumb again over the paused video.
     */
    public void setViewBack(boolean back) {
        if (back) {
            videoThumb.setVisibility(VISIBLE);
        }
    }

    /**
     * Another menu's page is shown: the text and buttons are hidden.
     */
    public void setEventShow(boolean hidden) {
        infoLayout.setVisibility(hidden ? GONE : VISIBLE);
    }

    /** Milliseconds as "mm:ss". */
    public String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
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
        if (playState == VideoView.STATE_PLAYING) {
            videoThumb.setVisibility(GONE);
        } else if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING) {
            videoThumb.setVisibility(VISIBLE);
            progressBar.setSelected(false);
            progressBar.setProgress(0);
            lastPosition = 0;
        } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            progressBar.setSelected(true);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /** Moves the bar; a jump back (the video looped) marks it as played to the end. */
    @Override
    public void setProgress(int duration, int position) {
        if (position + 1000 < lastPosition) {
            progressBar.setSelected(true);
        }
        lastPosition = position;
        if (duration > 0) {
            progressBar.setMax(duration);
            progressBar.setProgress(position);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
