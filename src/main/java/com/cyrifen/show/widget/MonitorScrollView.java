/*
 * Provides a ScrollView that forwards each scroll change to one optional listener, passing only
 * the new vertical offset.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MonitorScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public MonitorScrollView(Context context) {
        this(context, null);
    }

    public MonitorScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the base handling. The horizontal position and the old offsets
        // are not passed on.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    /**
     * A new listener replaces the previous one, and passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }
}
