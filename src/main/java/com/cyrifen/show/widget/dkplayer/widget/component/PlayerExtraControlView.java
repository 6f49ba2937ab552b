package com.cyrifen.show.widget.dkplayer.widget.component;

import android.view.View;
import android.view.animation.Animation;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * A control component without a view of its own: when the video ends or fails it brings the
 * controls back, so the replay and retry buttons are in sight.
 */
public class PlayerExtraControlView implements IControlComponent {

    private ControlWrapper controlWrapper;

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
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
        if (controlWrapper == null) return;
        if ((playState == VideoView.STATE_PLAYBACK_COMPLETED || playState == VideoView.STATE_ERROR) && !controlWrapper.isShowing()) {
            controlWrapper.toggleShowState();
            controlWrapper.stopFadeOut();
        }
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
