package com.cyrifen.common.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid (none at the outer edges).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    private GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spans = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        if (position < 0) {
            return;
        }
        int column = position % spans;
        outRect.left = column * space / spans;
        outRect.right = space - (column + 1) * space / spans;
        if (position >= spans) {
            outRect.top = space;
        }
    }

    public static class Builder {
        private int space;

        public Builder(Context context) {
        }

        /**
         * @param space the gap in pixels
         */
        public Builder setSpace(int space) {
            this.space = space;
            return this;
        }

        public Builder setSpacing(int space) {
            return setSpace(space);
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(space);
        }
    }
}
