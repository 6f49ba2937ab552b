/*
 * Stand-in for SmartRefreshLayout 1.x RefreshInternal: what the layout asks of a header or footer.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the view's height. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Called when the finger lets go past the trigger height. */
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** Called when refreshing or loading starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Called when refreshing or loading ends; returns how long (ms) the finished look stays. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
