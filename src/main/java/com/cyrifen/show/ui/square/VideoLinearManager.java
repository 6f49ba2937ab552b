/*
 * Lays out RecyclerView items one page at a time by pairing a LinearLayoutManager with a
 * PagerSnapHelper, and reports page events to a VideoPageListener. Each scroll call stores its
 * delta, and the child-detach callback uses that sign to tell a backward move from a forward one.
 * The first attached child fires onSelected, and coming to rest on a single visible page fires
 * onRelease. onAttachedToWindow has to run before any of this, because it hooks up the snap helper
 * and stores the RecyclerView that the callbacks read.
 */
package com.cyrifen.show.ui.square;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VideoLinearManager extends LinearLayoutManager {
    private static final String TAG = "VideoLinearManager";
    private VideoPageListener listener;
    // 最近一次滚动的偏移量，正负表示方向
    private int scrollDelta;
    /**
     * Set only in onAttachedToWindow; the callbacks use it to map a view back to its ViewHolder.
     */
    private RecyclerView recyclerView;
    private boolean scrollEnabled = true;
    /**
     * onSettled comes from a child detach, onSelected from the first child attach, and onRelease
     * from the idle scroll state.
     */
    interface VideoPageListener {

        void onSettled(RecyclerView.ViewHolder itemView,int position,boolean isBack);
        void onRelease(RecyclerView.ViewHolder itemView, int position, boolean isBottom);
        void onSelected(RecyclerView.ViewHolder itemView,int position);
        void onIdle();}


    public VideoLinearManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VideoLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public boolean canScrollVertically() {
        // Both the flag and the base check have to allow scrolling, so setScrollEnabled(false)
        // stops vertical paging even in a vertical layout, while horizontal scrolling is not
        // gated.
        return scrollEnabled && super.canScrollVertically();
    }

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        // Runs when a child view is detached (its page is left). A delta of zero or more reports
        // isBack as true, and a negative delta reports false. The sign comes from the last scroll delta.
        @Override public void onChildViewDetachedFromWindow(View view) {
            if (scrollDelta >= 0) {
                if (listener != null && view != null) {
                    listener.onSettled(recyclerView.findContainingViewHolder(view), getPosition(view), true);
                }
            } else {
                if (listener != null && view != null) {
                    listener.onSettled(recyclerView.findContainingViewHolder(view), getPosition(view), false);
                }
            }
        }

        // Runs when a child view is attached. It fires onSelected only when it is the only child,
        // which is the point where the first page has been laid out.
        @Override public void onChildViewAttachedToWindow(View view) {
            if(listener != null && getChildCount() == 1){
                listener.onSelected(recyclerView.findContainingViewHolder(view),getPosition(view));
            }

        }
    };

    /**
     * Makes flings stop on a single item; findSnapView gives the view that it would center.
     */
    private androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();

    public void setListener(VideoPageListener listener){
        this.listener = listener;
    }

    public void setScrollEnabled(boolean isScrollEnabled){
        scrollEnabled = isScrollEnabled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // recyclerView is assigned before the child listener is added, because the listener reads
        // it on every attach and detach.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View vh0 = snapHelper.findSnapView(this);
                // onRelease fires only when exactly one child is laid out and a snap view exists,
                // meaning the pager rests on a single page. isBottom is true for the last item,
                // for example position 9 of 10 items.
                if(listener != null && getChildCount() == 1 && vh0 != null){
                    int position = getPosition(vh0);
                    listener.onRelease(recyclerView.findContainingViewHolder(vh0), position, position == getItemCount() - 1);
                }

                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                View vh1 = snapHelper.findSnapView(this);
                if(vh1 != null) {
                    int position = getPosition(vh1);
                }
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                View vh2 = snapHelper.findSnapView(this);
                if(vh2 != null) {
                    int position = getPosition(vh2);
                }
                break;
        }
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested dx, not the distance actually consumed, before delegating, so the
        // detach callback sees the sign of the latest scroll.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same for dy. In a normal vertical layout, a positive dy moves toward later items, so a
        // page detached during that move reports isBack as true.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
