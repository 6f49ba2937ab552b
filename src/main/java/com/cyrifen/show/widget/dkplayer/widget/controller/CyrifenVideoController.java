package com.cyrifen.show.widget.dkplayer.widget.controller;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cyrifen.show.widget.LoadingView;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * The app's video controller: the standard controller plus a loading indicator, named by
 * setLoadingView, that turns while the video prepares or buffers.
 */
public class CyrifenVideoController extends StandardVideoController {

    private LoadingView loadingView;

    public CyrifenVideoController(Context context) {
        super(context);
    }

    /**
     * Picks the loading indicator by its class's simple name; "LoadingView" is the one the app
     * has, any other name leaves the controller without one.
     */
    public void setLoadingView(String name) {
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
        if (LoadingView.class.getSimpleName().equals(name)) {
            loadingView = new LoadingView(getContext());
            loadingView.setVisibility(View.GONE);
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if (loadingView == null) return;
        boolean loading = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) loadingView.startAnimation();
        else loadingView.stopAnimation();
    }
}
