package com.cyrifen.aliyun.widget;

/**
 * The editor's timeline of video thumbnails, as the choosers see it.
 */
public interface ThumbLineBar {
    /**
     * @return true while the user is dragging the timeline
     */
    boolean isTouching();
}
