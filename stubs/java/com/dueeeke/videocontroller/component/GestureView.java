/*
 * Stand-in for DKPlayer's GestureView: the overlay that would show seek/volume/brightness gestures;
 * this player takes no such gestures, so it stays hidden.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class GestureView extends BaseComponent {
    public GestureView(Context context) {
        super(context);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }
}
