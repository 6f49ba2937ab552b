/*
 * Shows at most one chooser at a time, docked to the bottom of a container, and hides it again.
 * show adds the chooser view, runs the panel show animation and records it as current. hide runs
 * the hide animation, disables the chooser's clicks and clears the reference, so isShowing and
 * getChooser follow the last show or hide. When an anchor view was given, each transition also
 * drives a 250 ms value animation whose values go to the progress listener, and the chooser is
 * told when that animation ends. onMenuModeChanged hides the chooser on any menu mode except
 * Menu_Normal.
 */
package com.cyrifen.show.ui.view.menu;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrifen.aliyun.effects.control.BaseChooser;

/**
 * 面板，管理选择展示和隐藏工作
 */
public class ChooserPanel {

    private static final String TAG = "MenuViewOperator";
    /**
     * Shared endpoint of both value animations: show runs from 1 down to this value and hide runs
     * from it back up to 1, so the progress listener sees 1 → 0.7 on show and 0.7 → 1 on hide.
     */
    public static float SCALE_START = 0.7f;
    private RelativeLayout container;
    private BaseChooser chooser;
    /**
     * Only tested for null: when it is null, neither transition runs the value animation, so no
     * progress callbacks arrive and onShowAnimEnd/onHideAnimEnd are never called.
     */
    private View anchorView;
    VisibilityListener visibilityListener;
    ProgressListener progressListener;

    public ChooserPanel(RelativeLayout container, View anchorView) {
        this.container = container;
        this.anchorView = anchorView;
    }

    public interface ProgressListener {
        void onHideProgress(float p);

        void onShowProgress(float p);
    }

    public interface VisibilityListener {
        void onHide();

        void onShow();
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Hiding with nothing shown does nothing, so repeated calls fire onHide only once per
        // shown chooser.
        if (chooser == null) {
            return;
        }
        if (anchorView != null) {
            final BaseChooser hiding = chooser;
            ValueAnimator va = ValueAnimator.ofFloat(SCALE_START, 1f);
            va.setDuration(250);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float p = (float) animation.getAnimatedValue();
                    if (progressListener != null)
                        progressListener.onHideProgress(p);
                    if (p == 1) {
                        // The animation outlives this method, which nulls chooser at once, so the
                        // chooser being hidden is captured above.
                        hiding.onHideAnimEnd();
                    }
                }
            });
            va.start();
        }
        // 隐藏动画
        com.cyrifen.base.widget.anim.panel.PanelAnimHelper.hide(chooser);
        // 屏蔽选择器点击事件
        chooser.disableClick();
        // 引用置空
        chooser = null;
        // onHide fires after the reference is cleared, so isShowing() already returns false inside
        // the callback.
        if (visibilityListener != null)
            visibilityListener.onHide();
    }

    public boolean isShowing() {
        return chooser != null;
    }

    /**
     * 显示
     *
     * @param newChooser 新的选择器
     */
    public void show(final BaseChooser newChooser) {
        // 仅在当前没有显示选择器时显示
        if (chooser == null && chooser != newChooser) {
            // A request while another chooser is showing is dropped rather than replacing it, so
            // callers must hide first; onShow fires before the view is added and recorded, so
            // isShowing() still returns false inside it.
            if (visibilityListener != null)
                visibilityListener.onShow();
            if (anchorView != null) {
                ValueAnimator va = ValueAnimator.ofFloat(1f, SCALE_START);
                va.setDuration(250);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float p = (float) animation.getAnimatedValue();
                        if (progressListener != null)
                            progressListener.onShowProgress(p);
                        if (p == SCALE_START) {
                            newChooser.onShowAnimEnd();
                        }
                    }
                });
                va.start();
            }
            RelativeLayout.LayoutParams params = null;
            // Full-height choosers fill the container and the others wrap their content height;
            // both are pinned to the container's bottom edge.
            if (newChooser.isFullHeight()) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // 显示到底下
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(newChooser, params);
            // 显示动画
            com.cyrifen.base.widget.anim.panel.PanelAnimHelper.show(newChooser);
            // 记录当前选择器
            chooser = newChooser;
            // 通知选择器，已经显示
            chooser.onShown();
        }
    }

    /**
     * 菜单模式切换时隐藏当前选择器
     */
    public void onMenuModeChanged(MenuMode mode) {
        // The listed modes are every MenuMode except Menu_Normal, so switching to Menu_Normal
        // leaves the current chooser showing.
        switch (mode) {
            case Menu_Record_Filter:
            case Menu_Record_Motion:
            case Menu_Record_Scene:
            case Menu_Theatre_Interact:
            case Menu_Theatre_Act:
            case Menu_Theatre_Gift:
            case Menu_Theatre_Recharge:
            case Menu_Life_ChatRoom:
            case Menu_Life_Motion:
            case Menu_Life_Gift:
                hide();
                break;
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public BaseChooser getChooser() {
        return chooser;
    }
}
