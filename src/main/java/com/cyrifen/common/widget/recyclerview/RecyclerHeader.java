/*
 * Builds the list header purely by inflating a fixed layout into itself, with each constructor
 * running the same inflation so the view is populated however it is created.
 */
package com.cyrifen.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyrifen.common.R;

/**
 *
 * 功能说明：the view of header in the RecyclerView
 */

public class RecyclerHeader extends RelativeLayout {

    public RecyclerHeader(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The header has no setters, so any change to its content must come from the inflated layout.
     */
    public void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.layout_recycler_header, this);
    }

}
