/*
 * Listener contract for full-screen video ad events, from load through show, bar click, close,
 * completion, skip and caching.
 */
package com.prisatra.sdk.gamesdk.listener;

public interface FullScreenAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onError(int code, String message);

    void onSkippedVideo();

    void onFullScreenVideoCached();

    /**
     * By default the load event is forwarded to onAdLoaded, so an implementer can override just
     * one of the two.
     */
    default void onFullScreenVideoAdLoad() { onAdLoaded(); }

}
