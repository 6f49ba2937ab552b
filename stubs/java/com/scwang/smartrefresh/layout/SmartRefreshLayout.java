/*
 * Stand-in for SmartRefreshLayout 1.x: a ViewGroup around one content view with a header above it
 * and a footer below it. Dragging the content down past the header's height starts a refresh,
 * dragging it up past the footer's height (or reaching the end, with auto load-more) starts loading
 * more; the listener is called and finishRefresh/finishLoadMore slide the views back.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    /** Set once the app turns load-more on or off itself; a footer or listener then no longer turns it on. */
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = content();
            if (mEnableAutoLoadMore && mEnableLoadMore && mState == RefreshState.None && content != null
                    && !content.canScrollVertically(1) && content.canScrollVertically(-1)) {
                startLoading();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    //<editor-fold desc="setup">
    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        mHeaderHeight = 0;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        mFooterHeight = 0;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mManualLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }
    //</editor-fold>

    //<editor-fold desc="refresh and load-more">
    @Override
    public boolean autoRefresh() {
        return startRefreshing(true);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return startRefreshing(false);
    }

    private boolean startRefreshing(boolean notify) {
        if (mState != RefreshState.None && mState != RefreshState.RefreshReleased || !mEnableRefresh) return false;
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight);
        if (mHeader != null) mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        if (notify && mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight);
        if (mFooter != null) mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) finish(mHeader, RefreshState.RefreshFinish);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) finish(mFooter, RefreshState.LoadFinish);
        return this;
    }

    private void finish(RefreshInternal view, RefreshState finishState) {
        int delay = view != null ? view.onFinish(this, true) : 0;
        setState(finishState);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0);
            }
        }, Math.max(0, delay));
    }
    //</editor-fold>

    //<editor-fold desc="drag">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState == RefreshState.None && Math.abs(dy) > mTouchSlop && canDrag(dy)) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && (Math.abs(dy) <= mTouchSlop || !canDrag(dy))) return mDragging;
                mDragging = true;
                int spinner = (int) (dy / 2);
                if (spinner > 0 && !mEnableRefresh && !mEnableOverScrollDrag) spinner = 0;
                if (spinner < 0 && !mEnableLoadMore && !mEnableOverScrollDrag) spinner = 0;
                moveSpinner(spinner);
                if (spinner > 0 && mEnableRefresh) {
                    setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && mEnableLoadMore) {
                    setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.RefreshReleased);
                    if (mHeader != null) mHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
                    startRefreshing(true);
                } else if (mState == RefreshState.ReleaseToLoad) {
                    setState(RefreshState.LoadReleased);
                    if (mFooter != null) mFooter.onReleased(this, mFooterHeight, mFooterHeight * 2);
                    startLoading();
                } else {
                    setState(RefreshState.None);
                    animateSpinner(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canDrag(float dy) {
        View content = content();
        if (dy > 0) return (mEnableRefresh || mEnableOverScrollDrag) && (content == null || !content.canScrollVertically(-1));
        return (mEnableLoadMore || mEnableOverScrollDrag) && (content == null || !content.canScrollVertically(1));
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private void animateSpinner(int to) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        if (to == 0) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish) setState(RefreshState.None);
                }
            });
        }
        mAnimator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(spinner);
    }
    //</editor-fold>

    //<editor-fold desc="layout">
    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((mHeader == null || v != mHeader.getView()) && (mFooter == null || v != mFooter.getView())) return v;
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == content && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                measureChild(v, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = content != null ? content.getMeasuredHeight() : 0;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
        if (mHeader != null && mHeader.getView().getMeasuredHeight() != mHeaderHeight) {
            mHeaderHeight = mHeader.getView().getMeasuredHeight();
            mHeader.onInitialized(this, mHeaderHeight, mHeaderHeight * 2);
        }
        if (mFooter != null && mFooter.getView().getMeasuredHeight() != mFooterHeight) {
            mFooterHeight = mFooter.getView().getMeasuredHeight();
            mFooter.onInitialized(this, mFooterHeight, mFooterHeight * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (mHeader != null && v == mHeader.getView()) {
                v.layout(0, -v.getMeasuredHeight(), w, 0);
            } else if (mFooter != null && v == mFooter.getView()) {
                v.layout(0, h, w, h + v.getMeasuredHeight());
            } else if (v == content) {
                v.layout(0, 0, w, Math.max(h, 0));
            } else {
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
        }
    }
    //</editor-fold>
}
