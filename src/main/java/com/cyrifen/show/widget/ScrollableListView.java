/*
 * A ListView that can act as ScrollableHelper's scrollable container; its constructors and
 * click-listener override only delegate to ListView.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.scrollablelayout.ScrollableHelper;

/**
 * 可滑动的ListView
 */
public class ScrollableListView extends ListView implements ScrollableHelper.ScrollableContainer {
    public ScrollableListView(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    public ScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands the list itself to ScrollableHelper as the view it works with.
     */
    @Override
    public View getScrollableView() {
        return this;
    }
}
