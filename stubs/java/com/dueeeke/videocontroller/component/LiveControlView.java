/*
 * Stand-in for DKPlayer's LiveControlView: the bottom bar for a live stream (play/pause only, no seeking).
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class LiveControlView extends VodControlView {
    public LiveControlView(Context context) {
        super(context, false);
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
