/*
 * Stand-in for DKPlayer's ErrorView: shown when playback failed; a tap retries from where it stopped.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends BaseComponent {
    public ErrorView(Context context) {
        super(context);
        setBackgroundColor(0xff000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) mControlWrapper.replay(false);
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
