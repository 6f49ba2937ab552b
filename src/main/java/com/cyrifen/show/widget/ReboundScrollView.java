package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The profile page's scroll view: it springs back when pulled past its ends and can be put back
 * at the top.
 */
public class ReboundScrollView extends ScrollView {

    public ReboundScrollView(Context context) {
        this(context, null);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    /**
     * Back to the top, e.g. after the user changed.
     */
    public void resetScroll() {
        scrollTo(0, 0);
    }
}
