/*
 * A scroll view that draws the nearest child whose tag text contains "sticky" pinned at its top
 * once scrolled past, and that stretches its content with damping when dragged beyond either end,
 * sliding it back on release. onLayout collects the tagged views and records the content's resting
 * bounds, and each layout or scroll change calls updateSticky to choose the pinned view and its
 * offset. While a view is pinned, a self-reposting runnable invalidates its area every 16 ms, and
 * dispatchDraw paints it with a shadow over the scrolled content. Touches that start on the pinned
 * area are shifted to that view's real position in dispatchTouchEvent and shifted back in
 * onTouchEvent.
 */
package com.cyrifen.show.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.cyrifen.show.R;

import java.util.LinkedList;
import java.util.List;

public class StickScrollView extends ScrollView {
    /**
     * Captured on down and while moving; a drag stretches the content only while one of them is
     * true.
     */
    private boolean atBottom;

    private boolean atTop;
    private OnStickScrollListener scrollListener;

    private static final String STICKY_TAG = "sticky";// tag中含此标签的View会吸附到顶部

    private static final float DAMPING = 0.3f;// 阻尼系数(下拉回弹效果)

    private static final String TAG = "StickScrollView";
    private List<View> stickyViews;// 添加 sticky 标签的所有 view
    private View stickyView, contentView;//需要隐藏到上方的view 根布局

    /**
     * touchInSticky holds for the rest of a gesture that started inside the pinned area;
     * needsReset marks that a drag has moved the content off its resting bounds.
     */
    private boolean touchInSticky, needsReset;// 按下时为true，意味着原始事件会走另外一路

    /**
     * stickyOffset is zero or negative: how far the pinned view is pushed up by the next sticky
     * view below it.
     */
    private int stickyOffset, lastDelta;// 当前悬浮view的偏移量
    private int shadowHeight = 5;
    /**
     * Resting content bounds from the last onLayout; stretch offsets and the release animation are
     * measured from it.
     */
    private Rect contentRect = new Rect();// 内容位置
    private float lastTouchY;// 最后一次触摸点位置
    private static final int ANIMATION_DURATION = 300;

    public StickScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowDrawable = context.getResources().getDrawable(R.drawable.shape_gradient_222222);
        stickyViews = new LinkedList<View>();// 将要吸附到顶部的控件集合
        density = context.getResources().getDisplayMetrics().density;
    }

    // 判断是否滚到底部
    private boolean isAtBottom() {
        int offset = contentView.getHeight();
        // Content 1000 px tall in an 800 px view scrolled by 200 counts as the bottom.
        return offset <= getHeight() + getScrollY();
    }

    private void updateSticky() {
        View appearView = null;
        int appearViewDistance = 0;
        View goneView = null;
        int goneViewDistance = 0;
        for (View view : stickyViews) {
            // Zero or negative means the view's top has scrolled to or above the visible top; the
            // pinned view is the one with the largest such distance, and goneView is the nearest
            // one still below.
            int distance = view.getTop() - getScrollY();
            if (distance <= 0) {
                if (appearView == null || distance > appearViewDistance) {
                    appearView = view;
                    appearViewDistance = distance;
                }
            } else {
                if (goneView == null || distance < goneViewDistance) {
                    goneView = view;
                    goneViewDistance = distance;
                }
            }
        }
        if (appearView != null) {// 是否有已经到达顶部的view
            // If the next sticky view is 40 px below the top and the pinned view is 60 px tall,
            // min(0, 40 - 60) draws the pinned view 20 px higher, so the next one pushes it out.
            stickyOffset = goneView == null ? 0 : Math.min(0, goneView.getTop() - getScrollY() - appearView.getHeight());
            stickyView = appearView;
            // 刷新任务会自行重复投递，先移除已有的再投递
            removeCallbacks(refreshRunnable);
            post(refreshRunnable);
        } else {
            stickyView = null;
            removeCallbacks(refreshRunnable);
        }
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (stickyView != null) {
                int l = stickyView.getLeft();
                int t = stickyView.getTop();
                int r = stickyView.getRight();
                int b = getScrollY() + (stickyView.getHeight() + stickyOffset);
                invalidate(l, t, r, b);
            }
            // Keeps running about once a frame until updateSticky removes it when no view is
            // pinned.
            postDelayed(this, 16);
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyView != null) {
            canvas.save();
            // View.draw paints at the canvas origin, so after this translation the pinned view
            // lands at the visible top plus its offset.
            canvas.translate(0, getScrollY() + stickyOffset);// 把当前可滚动的Y坐标移动到上面
            if (shadowDrawable != null) {
                int l = 0;
                int t = stickyView.getHeight() + stickyOffset;
                int r = stickyView.getWidth();
                // Shadow height is 5 dp rounded to pixels; at density 3 that is 15 px below the
                // pinned view.
                int b = (int) (density * shadowHeight + .5f) + t;
                shadowDrawable.setBounds(l, t, r, b);
                shadowDrawable.draw(canvas);
            }
            canvas.clipRect(0, stickyOffset, stickyView.getWidth(), stickyView.getHeight());
            stickyView.draw(canvas);// 将当前的悬浮view画到顶部
            canvas.restore();
        }
    }

    private float density;

    private Drawable shadowDrawable;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each down re-tests the hit; once false it stays false until the next down.
            touchInSticky = true;
        }
        if (touchInSticky) {//判断是否超出Sticky边界
            touchInSticky = stickyView != null;
            if (touchInSticky) {
                touchInSticky = ev.getY() <= stickyView.getHeight() + stickyOffset
                        && ev.getX() >= stickyView.getLeft() && ev.getX() <= stickyView.getRight();
            }
        }
        if (touchInSticky) {//调整位置touchInSticky = true
            // Scroll 500, offset 0, pinned view top 300, touch at y 10: the event moves to -190,
            // and the ScrollView adds its scroll back to reach 310, inside the view's real
            // position.
            ev.offsetLocation(0, (getScrollY() + stickyOffset - stickyView.getTop()) * -1);
        }
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                atTop = isAtTop();
                atBottom = isAtBottom();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (atTop || atBottom) {
                    // Measured from where the end was reached, since the branch below keeps
                    // lastTouchY current until then; a 100 px drag moves the content 30 px.
                    int delta = (int) (ev.getY() - lastTouchY);
                    lastDelta = delta;
                    boolean condition = (atTop && delta > 0) || (atBottom && delta < 0) || (atBottom && atTop);
                    if (condition) {
                        int offset = (int) (delta * DAMPING);
                        contentView.layout(contentRect.left, contentRect.top + offset, contentRect.right,
                                contentRect.bottom + offset);
                        needsReset = true;
                    }
                } else {
                    lastTouchY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (needsReset) {
                    // The absolute values go from the displaced top back to the resting top; the
                    // layout is restored at once, and the animation shows the content sliding
                    // back.
                    TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
                    ta.setDuration(ANIMATION_DURATION);
                    contentView.startAnimation(ta);
                    atTop = false;
                    atBottom = false;
                    needsReset = false;
                    restoreContentPosition();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判断是否滚到顶部
    private boolean isAtTop() {
        // Content shorter than the viewport plus the scroll also counts as the top, so both ends
        // can be true at once.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    @Override
    public void fling(int velocityY) {
        // Halves the fling speed, so flings travel less far.
        super.fling(velocityY / 2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d(TAG, "onFinishInflate");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The first child must be a ViewGroup, or the cast fails.
            findStickyViews((ViewGroup) getChildAt(0));
        }
        updateSticky();

        Log.d(TAG, "onlayout");
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (contentView == null) {
            return;
        }
        // Read after super.onLayout, so it holds the resting position that stretching returns to.
        contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (scrollListener != null) {
            scrollListener.onOverScroll(scrollY);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
    }

    private boolean dispatchEnabled = true;// 为true时先补发一次ACTION_DOWN，再处理当前事件

    @SuppressLint("Recycle")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchInSticky) {
            // Undoes the shift made in dispatchTouchEvent, so the ScrollView's own scrolling sees
            // visible coordinates.
            ev.offsetLocation(0, getScrollY() + stickyOffset - stickyView.getTop());
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dispatchEnabled = false;
        }
        // When this view gets a gesture's events without its down (a child took the down), a copy
        // sent as a down starts the ScrollView's drag tracking from this point.
        if (dispatchEnabled) {
            MotionEvent motionEvent = MotionEvent.obtain(ev);
            motionEvent.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(motionEvent);
            dispatchEnabled = false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dispatchEnabled = true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnStickScrollListener {
        void onOverScroll(float scrollY);
    }

    private void findStickyViews(ViewGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            // A null tag gives the text "null", which never matches; tagged ViewGroups are still
            // searched for nested tagged views.
            if (getTagText(child).contains(STICKY_TAG)) {
                stickyViews.add(child);
            }
            if (child instanceof ViewGroup) {
                findStickyViews((ViewGroup) child);
            }
        }
    }

    private String getTagText(View view) {
        return String.valueOf(view.getTag());
    }

    public void restoreContentPosition() {
        // Needs onLayout to have run first, since contentView is set there.
        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
    }

    public void setOnStickScrollListener(OnStickScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
