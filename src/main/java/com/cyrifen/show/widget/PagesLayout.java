package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds its children as pages and shows one at a time: the child at the current position.
 */
public class PagesLayout extends FrameLayout {

    /** Told each time setPosition shows a page; override either method. */
    public abstract static class OnPagesListener {
        public void onPageChanged(int position) {
        }

        public void onPageSelected(int position) {
        }
    }

    private int position;
    private OnPagesListener listener;

    public PagesLayout(Context context) {
        this(context, null);
    }

    public PagesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPagesListener(OnPagesListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    /** Shows the child at position, hides the others and tells the listener. */
    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onPageChanged(position);
            listener.onPageSelected(position);
        }
    }
}
