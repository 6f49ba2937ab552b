/*
 * A pull-up footer for SmartRefreshLayout that shows a fixed layout and does not change with pull
 * or release events. Its only state is the RefreshKernel, which it keeps from onInitialized.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class DefaultFooter extends InternalAbstract implements RefreshFooter {

    /**
     * Set in onInitialized. It is protected so that subclasses can drive the refresh layout
     * through it.
     */
    protected RefreshKernel refreshKernel;

    public DefaultFooter(Context context) {
        this(context, null);
    }

    public DefaultFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent, so its width and height are set here: it fills
        // the footer's width and takes its own content height.
        addView(View.inflate(context, R.layout.layout_footer_default, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.refreshKernel = kernel;
    }


    @Override
    public void onReleased(@NonNull RefreshLayout layout,  int offset, int bottomHeight) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Always returns false, so the footer keeps the same content whether or not more data is
        // reported.
        return false;
    }
}
