/*
 * A pull-down header for SmartRefreshLayout that shows a fixed inflated layout and takes no action
 * on release. It stores the RefreshKernel it receives at initialization.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class DefaultHeader extends InternalAbstract implements RefreshHeader {

    /**
     * Set in onInitialized. It is protected so that subclasses can call back into the refresh
     * layout.
     */
    protected RefreshKernel refreshKernel;

    public DefaultHeader(Context context) {
        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and added with full width and its own content height.
        addView(View.inflate(context, R.layout.layout_header_default, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.refreshKernel = kernel;
    }


    /**
     * Left empty, so releasing the pull starts no animation of its own here.
     */
    @Override
    public void onReleased(@NonNull RefreshLayout layout,  int offset, int headHeight) {
    }


}
