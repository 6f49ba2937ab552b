/*
 * Callbacks for video playback events: start, progress, pause, duration report and end.
 */
package com.prisatra.sdk.gamesdk.listener;

public interface VideoAdListener {
    void onVideoStart();

    void onVideoProgress(int progress);

    void onVideoPause();

    void onVideoDuration(int progress);

    void onVideoEnd();

}
