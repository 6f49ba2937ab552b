/*
 * Stand-in for DKPlayer's ControlWrapper: what a control component may ask of the player and its controller.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;

import com.dueeeke.videoplayer.player.VideoView;

public class ControlWrapper {
    private final VideoView player;
    private final BaseVideoController controller;

    public ControlWrapper(VideoView player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public void togglePlay() {
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public boolean isMute() {
        return player.isMute();
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void toggleFullScreen(Activity activity) {
        if (activity == null) return;
        if (player.isFullScreen()) player.stopFullScreen();
        else player.startFullScreen();
    }

    /** Same as toggleFullScreen: this player keeps the activity's orientation. */
    public void toggleFullScreenByVideoSize(Activity activity) {
        toggleFullScreen(activity);
    }

    public boolean isShowing() {
        return controller.isShowing();
    }

    public void hide() {
        controller.hide();
    }

    public void toggleShowState() {
        if (controller.isShowing()) controller.hide();
        else controller.show();
    }

    public void startProgress() {
        controller.startProgress();
    }

    public void stopProgress() {
        controller.stopProgress();
    }

    public void startFadeOut() {
        controller.startFadeOut();
    }

    public void stopFadeOut() {
        controller.stopFadeOut();
    }

    public boolean hasCutout() {
        return controller.hasCutout();
    }

    public int getCutoutHeight() {
        return controller.getCutoutHeight();
    }
}
