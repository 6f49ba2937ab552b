/*
 * A plain view that inflates a fixed layout into itself from every constructor and keeps no state
 * or behavior of its own.
 */
package com.cyrifen.show.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyrifen.show.R;

public class HeaderSample extends RelativeLayout {

    public HeaderSample(Context context) {
        super(context);
        init(context);
    }

    public HeaderSample(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderSample(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The inflated layout is attached as children of this view.
     */
    public void init(Context context) {
        inflate(context, R.layout.layout_footer_loading_view, this);
    }
}
