/*
 * Stand-in for DKPlayer's VodControlView: the bottom bar for on-demand video (play/pause, position,
 * seek bar, duration), shown with the controls.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class VodControlView extends BaseComponent implements SeekBar.OnSeekBarChangeListener {
    protected final ImageView playButton;
    protected final TextView currentTime;
    protected final TextView totalTime;
    protected final SeekBar seekBar;
    private boolean tracking;

    public VodControlView(Context context) {
        this(context, true);
    }

    VodControlView(Context context, boolean seekable) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) mControlWrapper.togglePlay();
            }
        });
        bar.addView(playButton);
        currentTime = new TextView(context);
        seekBar = new SeekBar(context);
        totalTime = new TextView(context);
        if (seekable) {
            bar.addView(currentTime);
            bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            bar.addView(totalTime);
            seekBar.setOnSeekBarChangeListener(this);
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        playButton.setImageResource(playState == VideoView.STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR) setVisibility(GONE);
    }

    @Override
    public void setProgress(int duration, int position) {
        if (tracking) return;
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        currentTime.setText(PlayerUtils.stringForTime(position));
        totalTime.setText(PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) currentTime.setText(PlayerUtils.stringForTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        tracking = true;
        if (mControlWrapper != null) mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        tracking = false;
        if (mControlWrapper == null) return;
        mControlWrapper.seekTo(bar.getProgress());
        mControlWrapper.startFadeOut();
    }
}
