package com.cyrifen.show.widget.dkplayer.manager;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Keeps the one player of the video feed: startPlay plays a page's url in it, stopPlay stops it
 * when that url's page goes away.
 */
public final class VideoPlayerManager {

    private static VideoPlayerManager instance;

    private final VideoView videoView;
    private String currentUrl;
    private int currentPosition = -1;

    private VideoPlayerManager(Context context) {
        videoView = new VideoView(context);
    }

    public static synchronized VideoPlayerManager getInstance(Context context) {
        if (instance == null) instance = new VideoPlayerManager(context.getApplicationContext());
        return instance;
    }

    /** Plays url for the page at position; the same url on the same page is left playing. */
    public void startPlay(String url, int position) {
        if (url == null || (url.equals(currentUrl) && position == currentPosition)) return;
        videoView.release();
        currentUrl = url;
        currentPosition = position;
        videoView.setUrl(url);
        videoView.start();
    }

    /** Stops the player if it is playing url. */
    public void stopPlay(String url) {
        if (url == null || !url.equals(currentUrl)) return;
        videoView.release();
        currentUrl = null;
        currentPosition = -1;
    }
}
