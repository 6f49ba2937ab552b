/*
 * Stand-in for ScrollableLayout's ScrollableHelper: knows which inner view is scrolled once the
 * header has gone, and whether that view is at its top.
 */
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {
    private ScrollableContainer container;

    /** Something that has a scrolling view (a list, a fragment showing one...). */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when the current inner view can't scroll further up (or there is none). */
    boolean isTop() {
        View v = container == null ? null : container.getScrollableView();
        return v == null || !v.canScrollVertically(-1);
    }
}
