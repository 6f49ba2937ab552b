/*
 * Stand-in for DKPlayer's BaseVideoController: a FrameLayout over the video holding the control
 * components; it passes them player and play states, shows/hides them (hiding again after a few
 * seconds) and feeds them the progress while playing.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseVideoController extends FrameLayout {
    private static final int FADE_OUT_MS = 4000;
    private final Set<IControlComponent> components = new LinkedHashSet<>();
    protected ControlWrapper mControlWrapper;
    private VideoView player;
    private boolean showing;
    private boolean progressRunning;
    protected boolean mEnableOrientation;
    protected boolean mAdaptCutout;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !progressRunning) return;
            int duration = (int) player.getDuration(), position = (int) player.getCurrentPosition();
            for (IControlComponent c : components) c.setProgress(duration, position);
            postDelayed(this, 1000);
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView player) {
        this.player = player;
        mControlWrapper = new ControlWrapper(player, this);
        for (IControlComponent c : components) c.attach(mControlWrapper);
    }

    public void addControlComponent(IControlComponent... added) {
        for (IControlComponent c : added) {
            if (c == null || !components.add(c)) continue;
            if (mControlWrapper != null) c.attach(mControlWrapper);
            if (c.getView() != null && c.getView().getParent() == null) {
                addView(c.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    public void setAdaptCutout(boolean adaptCutout) {
        mAdaptCutout = adaptCutout;
    }

    public boolean hasCutout() {
        return false;
    }

    public int getCutoutHeight() {
        return 0;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        for (IControlComponent c : components) c.onVisibilityChanged(true, null);
        startFadeOut();
    }

    public void hide() {
        showing = false;
        stopFadeOut();
        for (IControlComponent c : components) c.onVisibilityChanged(false, null);
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(fadeOut, FADE_OUT_MS);
    }

    public void stopFadeOut() {
        removeCallbacks(fadeOut);
    }

    public void startProgress() {
        if (progressRunning) return;
        progressRunning = true;
        post(progress);
    }

    public void stopProgress() {
        progressRunning = false;
        removeCallbacks(progress);
    }

    /** Called by the VideoView with one of its STATE_* values. */
    public void setPlayState(int playState) {
        for (IControlComponent c : components) c.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_PLAYING) startProgress();
        else if (playState != VideoView.STATE_BUFFERING && playState != VideoView.STATE_BUFFERED) stopProgress();
        if (playState == VideoView.STATE_IDLE) hide();
    }

    /** Called by the VideoView with one of its PLAYER_* values. */
    public void setPlayerState(int playerState) {
        for (IControlComponent c : components) c.onPlayerStateChanged(playerState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mControlWrapper != null) mControlWrapper.toggleShowState();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopProgress();
        stopFadeOut();
        super.onDetachedFromWindow();
    }
}
