package com.cyrifen.show.widget.dkplayer.widget.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * The cover and title of a promotional video, shown over the player until the video plays and
 * again when it ends; a tap on it starts or restarts the video.
 */
public class VideoAdvertView extends FrameLayout implements IControlComponent {

    private final ImageView coverImage;
    private final TextView titleText;
    private ControlWrapper controlWrapper;

    public VideoAdvertView(@NonNull Context context) {
        super(context);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(v -> {
            if (controlWrapper != null) controlWrapper.togglePlay();
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    /** Loads the cover from url; placeholderRes shows while it loads or when it fails. */
    public void setCoverImage(String url, int placeholderRes) {
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(coverImage);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean idle = playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED;
        setVisibility(idle ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
