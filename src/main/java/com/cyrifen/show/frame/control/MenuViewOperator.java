/*
 * Keeps at most one ChooserLayer open inside a RelativeLayout container and scales an anchor view
 * in step with it. show calls the state callback's onShowing and adds the layer at the bottom of
 * the container. When an anchor exists, show also animates a factor from 1.0 down to the layer's
 * scale over 250 ms and reports each frame through the scale listener. dismissCurrent runs the
 * reverse animation, hides the layer and calls onHidden. Clicking the container itself dismisses
 * the open chooser.
 */
package com.cyrifen.show.frame.control;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MenuViewOperator {

    private static final String TAG = "MenuViewOperator";
    /**
     * Static, so every instance shares it; it keeps the last positive getScaleSize seen. For
     * example, a layer returning 0.5 sets it to 0.5, and a later layer returning 0 also animates
     * to 0.5.
     */
    public static float scale = 0.7f;

    /**
     * 选择器容器
     */
    private RelativeLayout container;
    /**
     * 随选择器显示/隐藏缩放的视图
     */
    private View anchor;
    /**
     * 当前显示的选择器
     */
    private ChooserLayer current;
    /**
     * 选择器显示/隐藏后处理事件
     */
    private ChooserStateListener callback;

    public MenuViewOperator(RelativeLayout container, View anchor) {
        this.container = container;
        this.anchor = anchor;

        if (this.container != null) {
            // Clicks on a layer built with the three-argument constructor are consumed by its own
            // listener, so tapping the layer does not dismiss it.
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击关闭当前选择器
                    dismissCurrent();
                }
            });
        }
    }

    public boolean hasChooser() {
        return this.current != null;
    }
    public void setCallback(ChooserStateListener callback) {
        this.callback = callback;
    }

    public void dismissCurrent() {

        // Nothing happens when no chooser is open.
        if (current == null) {
            return;
        }

        if (anchor != null) {
            // The update listener keeps running after current is set to null below, so it needs
            // its own reference to the layer.
            final ChooserLayer closing = current;
            if (current.getScaleSize() > 0) {
                scale = current.getScaleSize();
            }
            // For example, with scale 0.7 the factor runs from 0.7 to 1.0 over 250 ms, and
            // onScaleOut receives each value.
            ValueAnimator animator = ValueAnimator.ofFloat(scale, 1.0f);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float factor = (float) valueAnimator.getAnimatedValue();
                    if (animationListener != null) {
                        animationListener.onScaleOut(factor);
                    }

                    // Runs on the last frame, when the value reaches 1.0, on the layer that was
                    // being closed when the animation started.
                    if (factor == 1.0f && closing != null) {
                        closing.onExpanded();
                    }
                }
            });
            animator.start();
        }

        // The layer is hidden and current is cleared at once, without waiting for the animation to
        // finish.
        ChooserHelper.onChooserClosing(current);
        current.hide();
        current = null;

        if (callback != null) {
            callback.onHidden();
        }
    }


    /**
     * Optional; when null, the animations still run and only the layer's onCollapsed and
     * onExpanded hooks fire.
     */
    private ChooserScaleListener animationListener;

    public void setAnimationListener(ChooserScaleListener listener) {
        animationListener = listener;
    }

    public void show(final ChooserLayer layer) {
        // 已有选择器显示时不再打开新的
        if (current != null || current == layer) {
            return;
        }

        if (callback != null) {
            // onShowing fires before the layer is added or the animation starts.
            callback.onShowing();
        }

        if (anchor != null) {

            if (layer.getScaleSize() > 0) {
                scale = layer.getScaleSize();
            }

            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, scale);
            animator.setDuration(250);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float factor = (float) valueAnimator.getAnimatedValue();
                    if (animationListener != null) {
                        animationListener.onScaleIn(factor);
                    }
                    // Compares against the static scale as read on each frame; that scale is the
                    // animator's end value, so onCollapsed is tied to the end of the scale-in.
                    if (factor == scale) {
                        layer.onCollapsed();
                    }
                }
            });
            animator.start();
        }


        RelativeLayout.LayoutParams params;
        // Full-height layers fill the container and others take their wrapped height; both are
        // pinned to the bottom edge.
        if (layer.isFullHeight()) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //对齐父布局底部
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The layer must not already have a parent, since addView throws for such a child; hide
        // removes it again when it is dismissed.
        container.addView(layer, params);
        ChooserHelper.onChooserOpening(layer);
        current = layer;
        current.show();
    }

    public ChooserLayer getCurrent() {
        return current;
    }
}
