/*
 * Stand-in for DKPlayer's VideoView: plays a URL with android.media.MediaPlayer on a TextureView and
 * reports play states (STATE_*) and player states (PLAYER_*) to its controller and listeners.
 */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    /** Start refused: on mobile data without VideoViewManager's consent. */
    public static final int STATE_START_ABORT = 8;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final FrameLayout container;
    private final TextureView textureView;
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;
    private int playState = STATE_IDLE;
    private int bufferedPercentage;
    private long skipPosition;
    private boolean looping;
    private boolean mute;
    private boolean fullScreen;
    private final int[] videoSize = {0, 0};

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xff000000);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) container.removeView(controller);
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayerConfig(PlayerConfig config) {
        looping = config.isLooping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }

    /** Position (ms) to jump to once the next start has prepared the video. */
    public void skipPositionWhenPlay(int position) {
        skipPosition = position;
    }

    //<editor-fold desc="playback">
    public void start() {
        if (playState == STATE_PAUSED || playState == STATE_PREPARED || playState == STATE_BUFFERED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        if (playState != STATE_IDLE && playState != STATE_ERROR && playState != STATE_PLAYBACK_COMPLETED
                && playState != STATE_START_ABORT) return;
        if (url == null || url.isEmpty()) return;
        if (!VideoViewManager.instance().playOnMobileNetwork()
                && PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_MOBILE) {
            setPlayState(STATE_START_ABORT);
            return;
        }
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setLooping(looping);
        if (mute) mediaPlayer.setVolume(0f, 0f);
        if (surface != null) mediaPlayer.setSurface(surface);
        setKeepScreenOn(true);
        setPlayState(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (mediaPlayer != null && (playState == STATE_PLAYING || playState == STATE_BUFFERING || playState == STATE_BUFFERED)) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
        setKeepScreenOn(false);
    }

    public void resume() {
        if (mediaPlayer != null && playState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    public void release() {
        releasePlayer();
        skipPosition = 0;
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    /** Plays the same URL again, from the start when resetPosition is set. */
    public void replay(boolean resetPosition) {
        if (resetPosition) skipPosition = 0;
        else skipPosition = getCurrentPosition();
        releasePlayer();
        playState = STATE_IDLE;
        start();
    }

    private void releasePlayer() {
        if (mediaPlayer == null) return;
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.release();
        mediaPlayer = null;
    }

    private boolean prepared() {
        return mediaPlayer != null && playState != STATE_IDLE && playState != STATE_PREPARING
                && playState != STATE_ERROR && playState != STATE_START_ABORT;
    }

    public void seekTo(long position) {
        if (prepared()) mediaPlayer.seekTo((int) position);
        else skipPosition = position;
    }

    public long getCurrentPosition() {
        return prepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared() ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return mediaPlayer != null ? bufferedPercentage : 0;
    }

    public boolean isPlaying() {
        return prepared() && mediaPlayer.isPlaying();
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public int[] getVideoSize() {
        return videoSize;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
        for (OnStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(state);
    }

    private void setPlayerState(int state) {
        if (controller != null) controller.setPlayerState(state);
        for (OnStateChangeListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(state);
    }
    //</editor-fold>

    //<editor-fold desc="full screen">
    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the video into the activity's decor view. */
    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (fullScreen || activity == null) return;
        fullScreen = true;
        removeView(container);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_NORMAL);
    }

    /** Leaves full screen if in it; returns whether the back press was used. */
    public boolean onBackPressed() {
        if (!fullScreen) return false;
        stopFullScreen();
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="MediaPlayer and surface callbacks">
    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (skipPosition > 0) mp.seekTo((int) skipPosition);
        skipPosition = 0;
        mp.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setKeepScreenOn(false);
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setPlayState(STATE_BUFFERING);
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setPlayState(mp.isPlaying() ? STATE_PLAYING : STATE_BUFFERED);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoSize[0] = width;
        videoSize[1] = height;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
    //</editor-fold>
}
