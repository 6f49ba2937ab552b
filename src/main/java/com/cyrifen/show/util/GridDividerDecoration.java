/*
 * Spaces and paints dividers between the items of a RecyclerView laid out by a GridLayoutManager
 * or a StaggeredGridLayoutManager, using settings gathered in the nested Builder. getItemOffsets
 * reserves room around each item: the vertical divider width is split evenly across a row's
 * columns, horizontal room goes below items (and above the first row when asked), and optional
 * edge and gap spacing is added on top. onDraw then fills that room with rectangles: horizontal
 * bars under each attached child first, then vertical bars at their right edges. The Builder stays
 * referenced after build, so its sizes and flags are read on every pass, while its colors are
 * fixed into the two paints at construction.
 */
package com.cyrifen.show.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Px;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The Builder passed at construction, kept by reference rather than copied; every offset and
     * draw pass reads its sizes and flags from it.
     */
    Builder config;


    /**
     * Fill paints for the right-edge bars and the below-item bars, colored once in setConfig.
     */
    Paint verticalPaint;

    Paint horizontalPaint;

    public GridDividerDecoration(Builder builder) {
        setConfig(builder);
    }

    /**
     * Decides whether an item, at a position already shifted for offsetFirstItem, loses its bottom
     * room when includeBottomEdge is off. The arithmetic treats every item as one span wide, and
     * any other layout manager yields false.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With at most one row of items, every item counts as the last row; for example,
            // 3 items in 3 spans.
            if (childCount <= spanCount)
                return true;
            // Items from the start of the last row count here, whether that row is full (6 in 3
            // spans) or not.
            if (pos >= (childCount - 1) / spanCount * spanCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Same start-of-last-row test as the GridLayoutManager branch: 7 items in 3 spans
                // gives (6 / 3) * 3 = 6, so only position 6 qualifies.
                if (pos >= (childCount - 1) / spanCount * spanCount)
                    return true;
            } else {
                // In a horizontal staggered grid, each group of spanCount consecutive positions
                // counts as one column, and its final position counts as the last row: with 3
                // spans, positions 2, 5 and 8.
                if ((pos + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Decides whether an item gets top room when includeTopEdge is set; any other layout manager
     * yields false.
     */
    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (pos < spanCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // In a vertical staggered grid the first spanCount items form the first row.
                if (pos < spanCount)
                    return true;
            } else {
                // The first position of each group of spanCount, e.g. 0, 3 and 6 with 3 spans.
                if (pos % spanCount == 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Paints a bar under every attached child, not only under rows that have bottom room. It spans
     * the child's width including margins and is horizontalSize tall.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {

        final int childCount = parent.getChildCount();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View child = parent.getChildAt(childViewIndex);
            int type = parent.getChildViewHolder(child).getItemViewType();
            // Items of view type 1 get no bar unless showLastDivider is set.
            if (type == 1 && !config.showLastDivider)
                continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int actualLeftBound = child.getLeft() - params.leftMargin;
            final int actualRightBound = child.getRight() + params.rightMargin;
            final int drawLeftBound = actualLeftBound;
            final int drawRightBound = actualRightBound;
            final int drawTopBound = child.getBottom() + params.bottomMargin;
            final int drawBottomBound = drawTopBound + config.horizontalSize;
            final Rect bounds = new Rect(drawLeftBound, drawTopBound, drawRightBound, drawBottomBound);
            canvas.drawRect(bounds, horizontalPaint);
        }
    }


    /**
     * Paints a bar verticalWidth wide just right of each child's right margin.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {

        final int childCount = parent.getChildCount();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View child = parent.getChildAt(childViewIndex);
            int pos = parent.getChildViewHolder(child).getAdapterPosition();
            // Skips items in the last grid column (and the leading item when offsetFirstItem is
            // set); every other item draws its line at its own right edge.
            if ((config.offsetFirstItem ? pos : pos + 1) % getSpanCount(parent) == 0)
                continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int actualTopBound = child.getTop() - params.topMargin;
            // Reaches horizontalSize further down, so the bar also crosses the horizontal gap
            // below the item and meets the neighbouring horizontal bars.
            final int actualBottomBound = config.horizontalSize + child.getBottom() + params.bottomMargin;
            final int drawTopBound = actualTopBound;
            final int drawBottomBound = actualBottomBound;
            final int drawLeftBound = child.getRight() + params.rightMargin;
            final int drawRightBound = drawLeftBound + config.verticalWidth;
            final Rect bounds = new Rect(drawLeftBound, drawTopBound, drawRightBound, drawBottomBound);
            canvas.drawRect(bounds, verticalPaint);
        }
    }

    /**
     * Colors are read only here, so a color changed on the builder later appears only after
     * setConfig runs again.
     */
    void setConfig(Builder config) {
        this.config = config;

        verticalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalPaint.setStyle(Paint.Style.FILL);
        verticalPaint.setColor(config.verticalColor);

        horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalPaint.setStyle(Paint.Style.FILL);
        horizontalPaint.setColor(config.horizontalColor);
    }


    /**
     * Returns -1 for any other layout manager, including none.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Vertical bars go second, so at crossings, where they reach into the gap below each item,
        // they paint over the horizontal bars.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = getSpanCount(parent);
        // Uses the adapter's full count rather than the attached children, so the last-row test
        // holds for items off screen. With offsetFirstItem set, the leading item is left out of
        // the count.
        int childCount = parent.getAdapter().getItemCount() - (config.offsetFirstItem ? 1 : 0);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // With offsetFirstItem, the leading item becomes pos -1 and the grid arithmetic starts at
        // the next item.
        if (config.offsetFirstItem)
            pos--;
        // The leading item gets only bottom room of horizontalSize, and only with showLastDivider;
        // either way it then returns without column offsets.
        if (config.showLastDivider && pos == -1) {
            outRect.set(0, 0, 0, config.horizontalSize);
        }
        if (pos < 0)
            return;
        // Splits verticalWidth so each item gives up the same total width. With verticalWidth 12
        // and 3 spans, columns 0, 1 and 2 get left/right 0/8, 4/4 and 8/0, so each item loses 8
        // and each inner gap is 8 + 4 = 12.
        int column = pos % spanCount;
        int drawLeft = column * config.verticalWidth / spanCount;
        int drawRight = config.verticalWidth - (column + 1) * config.verticalWidth / spanCount;
        // drawBottom fills the top slot of outRect.set(left, top, right, bottom), and drawTop
        // fills the bottom slot.
        int drawBottom = (isFirstRow(parent, pos, spanCount, childCount) && config.includeTopEdge) ? config.horizontalSize : 0;
        int drawTop = isLastRow(parent, pos, spanCount, childCount) && !config.includeBottomEdge ? 0 : config.horizontalSize;
        outRect.set(drawLeft, drawBottom, drawRight, drawTop);

        applySpanOffsets(outRect, spanCount, pos);
    }

    /**
     * Adds edge and gap spacing on top of the divider offsets. startOffset + endOffset always
     * equals spacing, so every column shrinks by the same amount. Example: edge 12, gap 6 and 3
     * spans give spacing 6, and columns 0, 1 and 2 change left/right by +12/-6, +6/0 and 0/+6.
     * Integer division drops any remainder.
     */
    private void applySpanOffsets(Rect outRect, int spanCount, int position) {
        if (config.gapSpacing == 0 && config.edgeSpacing == 0)
            return;

        int windowSpacing = config.edgeSpacing + config.gapSpacing;
        final int spacing = windowSpacing / spanCount;
        final int startOffset = config.edgeSpacing - spacing * (position % spanCount);
        final int endOffset = spacing * (position % spanCount + 1) - config.edgeSpacing;

        outRect.left += startOffset;
        outRect.right += endOffset;

    }

    /**
     * Unset colors stay 0, which is fully transparent, and unset sizes stay 0. A later setter
     * overwrites an earlier one: setDividerSize followed by setHorizontalSize keeps only the
     * vertical width from the first call.
     */
    public static class Builder {
        int edgeSpacing;
        int gapSpacing;

        int horizontalColor;
        int horizontalSize;
        int verticalColor;
        int verticalWidth;
        boolean includeTopEdge = false;
        boolean includeBottomEdge = false;
        boolean offsetFirstItem = false;
        boolean showLastDivider = false;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Resolves the color resource to an ARGB value through the held Context at call time.
         */
        public Builder setColor(@ColorRes int res) {
            this.horizontalColor = context.getResources().getColor(res);
            this.verticalColor = context.getResources().getColor(res);
            return this;
        }

        public Builder setHorizontalColor(@ColorRes int res) {
            this.horizontalColor = context.getResources().getColor(res);
            return this;
        }

        public Builder setHorizontalSize(@Px int size) {
            this.horizontalSize = size;
            return this;
        }

        public Builder setDividerSize(@Px int size) {
            this.horizontalSize = size;
            this.verticalWidth = size;
            return this;
        }

        public Builder setVerticalColor(@ColorRes int res) {
            this.verticalColor = context.getResources().getColor(res);
            return this;
        }

        public Builder setVerticalWidth(@Px int size) {
            this.verticalWidth = size;
            return this;
        }

        public Builder setIncludeTopEdge(boolean includeTopEdge) {
            this.includeTopEdge = includeTopEdge;
            return this;
        }


        public Builder setShowLastDivider(boolean showLastDivider) {
            this.showLastDivider = showLastDivider;
            return this;
        }

        /**
         * The first argument is the outer edge spacing and the second the gap spacing;
         * applySpanOffsets does nothing when both are 0.
         */
        public Builder setSpacing(@Px int size, @Px int size2) {
            this.edgeSpacing = size;
            this.gapSpacing = size2;
            return this;
        }

        public Builder setIncludeBottomEdge(boolean includeBottomEdge) {
            this.includeBottomEdge = includeBottomEdge;
            return this;
        }

        public Builder setOffsetFirstItem(boolean offsetFirstItem) {
            this.offsetFirstItem = offsetFirstItem;
            return this;
        }

        public GridDividerDecoration build() {
            return new GridDividerDecoration(this);
        }

    }
}
