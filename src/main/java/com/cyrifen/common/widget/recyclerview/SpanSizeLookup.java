/*
 * Tells a GridLayoutManager how many columns each adapter position spans, letting header and
 * footer rows take the full given width while ordinary items take one.
 */
package com.cyrifen.common.widget.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyrifen.show.widget.recycler.HeaderFooterAdapter;

/**
 *
 * 功能说明：解决GridLayoutManager的Header和Footer不能占满整行的bug
 */

public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int spanSize = 1;
    private HeaderFooterAdapter adapter;

    public SpanSizeLookup(HeaderFooterAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter == null) {
            throw new RuntimeException("you must setAdapter for RecyclerView first.");
        }

        boolean isHeaderFooter = adapter.isHeader(position) || adapter.isFooter(position);

        // With spanSize 3, a header position returns 3 and a normal item returns 1.
        return isHeaderFooter ? spanSize : 1;
    }
}
