package com.cyrifen.show.ui.main;

/**
 * Page events of a one-video-per-page feed.
 */
public interface VideoPageListener {

    /** The first page is laid out. */
    void onInitComplete();

    /** A page left the screen; isNext when the feed moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** A page settled on the screen; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
