/*
 * Stand-in for DKPlayer's TitleView: the video title across the top, shown with the controls in full screen.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

public class TitleView extends BaseComponent {
    private final TextView title;
    private boolean fullScreen;

    public TitleView(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(0xffffffff);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        setVisibility(isVisible && fullScreen ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        fullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        if (!fullScreen) setVisibility(GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }
}
