/*
 * Stand-in for DKPlayer's IControlComponent: a view layered over the video that follows the player.
 */
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {
    void attach(ControlWrapper controlWrapper);

    View getView();

    /** The controller was shown or hidden. */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** One of the VideoView.STATE_* values. */
    void onPlayStateChanged(int playState);

    /** One of the VideoView.PLAYER_* values. */
    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
