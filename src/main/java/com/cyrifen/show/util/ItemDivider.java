/*
 * Draws solid colour dividers between RecyclerView items and reserves matching space for them. The
 * Builder collects colour, thickness, orientation, margins and whether the first and last items
 * get a divider, and build() hands it to the decoration. getItemOffsets makes room for each
 * divider, and onDraw paints into that room: orientation 0 gives vertical bars to the right of
 * items (and left of the first), and any other value gives horizontal bars below items (and above
 * the first). A single reusable Rect and Paint are set up once in init and shared by every draw
 * pass.
 */
package com.cyrifen.show.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDivider extends RecyclerView.ItemDecoration {
    private Builder builder;

    private Rect bounds;
    private Paint paint;

    public ItemDivider(Builder builder) {
        init(builder);
    }

    /**
     * The paint is configured once here with the builder's colour; later builder changes do not
     * reach it because the colour is copied.
     */
    void init(Builder builder) {
        this.builder = builder;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(builder.color);

        this.bounds = new Rect();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached.
        if (parent.getLayoutManager() == null || builder == null) {
            return;
        }
        if (builder.orientation == 0) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();

        final int top;
        final int bottom;
        // With clipToPadding the canvas is clipped to the padded area, so the bars stop at the
        // padding instead of painting over it.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        final int totalCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Children without a layout position (negative) get no divider.
            final int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (position < 0) {
                continue;
            }
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // Translation is added so that dividers follow items while they animate.
            final int translationX = Math.round(child.getTranslationX());
            if (isFirstItem(parent, position, totalCount) && builder.showFirst) {
                final int firstLeft = bounds.left + translationX + builder.startOffset;
                canvas.drawRect(firstLeft, top, firstLeft + builder.size, bottom, paint);
            }
            final boolean last = isLastItem(parent, position, totalCount);
            if (last && !builder.showLast) {
                continue;
            }
            // The bar sits flush with the item's right edge; for the last item it is pulled in by
            // endOffset to match the end margin reserved in getItemOffsets.
            final int right = bounds.right + translationX - (last ? builder.endOffset : 0);
            final int left = right - builder.size;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();

        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(),
                    right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        final int totalCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (position < 0) {
                continue;
            }
            // The bounds include decorations and margins, so bounds.bottom is the bottom of the
            // space reserved by getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int translationY = Math.round(child.getTranslationY());
            if (isFirstItem(parent, position, totalCount) && builder.showFirst) {
                final int firstTop = bounds.top + translationY + builder.startOffset;
                canvas.drawRect(left, firstTop, right, firstTop + builder.size, paint);
            }
            final boolean last = isLastItem(parent, position, totalCount);
            if (last && !builder.showLast) {
                continue;
            }
            final int bottom = bounds.bottom + translationY - (last ? builder.endOffset : 0);
            final int top = bottom - builder.size;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        int totalCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (totalCount > 0 && itemPosition >= 0) {
            if (isFirstItem(parent, itemPosition, totalCount)) {
                if (builder.orientation == 0) {
                    left = builder.showFirst ? builder.size + builder.startOffset : builder.startOffset;
                } else {
                    top = builder.showFirst ? builder.size + builder.startOffset : builder.startOffset;
                }
            }

            if (isLastItem(parent, itemPosition, totalCount)) {
                if (builder.orientation == 0) {
                    right = builder.showLast ? builder.size + builder.endOffset : builder.endOffset;
                } else {
                    bottom = builder.showLast ? builder.size + builder.endOffset : builder.endOffset;
                }
            } else {
                if (builder.orientation == 0) {
                    right = builder.size;
                } else {
                    bottom = builder.size;
                }
            }
            outRect.set(left, top, right, bottom);
        }
    }

    /**
     * Compares against the adapter's item count rather than the visible child count.
     */
    private boolean isLastItem(RecyclerView parent, int pos, int totalCount) {
        return pos == totalCount - 1;
    }

    private boolean isFirstItem(RecyclerView parent, int pos, int totalCount) {
        return pos == 0;
    }

    /**
     * Every field starts at zero or false, so the defaults are orientation 0, colour 0 and no
     * first or last divider.
     */
    public static class Builder {
        private Context context;

        int color;
        int size;
        int startOffset;
        int endOffset;
        boolean showFirst = false;
        boolean showLast = false;
        int orientation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColorRes(@androidx.annotation.ColorRes int colorRes) {
            // The colour is resolved from the resource when this is called, using the builder's
            // context.
            this.color = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setSize(@Px int size) {
            this.size = size;
            return this;
        }

        public Builder setOrientation(@androidx.annotation.ColorRes int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMargins(@Px int startOffset, @Px int endOffset) {
            this.startOffset = startOffset;
            this.endOffset = endOffset;
            return this;
        }

        public Builder setShowLast(boolean showLast) {
            this.showLast = showLast;
            return this;
        }

        public Builder setShowFirst(boolean showFirst) {
            this.showFirst = showFirst;
            return this;
        }

        public ItemDivider build() {
            return new ItemDivider(this);
        }
    }
}
