/*
 * A FrameLayout base for bottom panels that MenuViewOperator adds to and removes from its
 * container. Subclasses supply init and canChoose, and may override the size, closeability and
 * scale hints. The shown flag is set by show and cleared by hide, and hide also detaches the view
 * from its parent. setClickable can place a transparent overlay button over the layer's children.
 * getChooserHeight reports a height even before the layer has been laid out.
 */
package com.cyrifen.show.frame.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ChooserLayer extends FrameLayout {

    protected static final String TAG = ChooserLayer.class.getName();

    /**
     * 选择器优先级
     */
    protected int priority = 0;
    /**
     * 是否显示
     */
    boolean shown = false;
    /**
     * overlay view
     */
    private View overlay;

    protected ChooserActionListener listener;

    /**
     * The one- and two-argument constructors neither call init nor install the click-consuming
     * listener; only the three-argument one does.
     */
    public ChooserLayer(@NonNull Context context) {
        super(context);
    }

    public ChooserLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooserLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, before a subclass's own field initializers have run,
        // so it must not rely on them.
        init();
        // consume clicks so they don't reach the views below
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * init chooser
     */
    protected abstract void init();

    public abstract boolean canChoose();

    /**
     * 选择器满屏高
     */
    public boolean isFullHeight() {
        return false;
    }

    /**
     * 是否可关闭
     */
    public boolean isCloseable() {
        return true;
    }

    /**
     * 添加到点击背景事件上
     */
    private void updateOverlay(ViewGroup parent, boolean hidden) {

        if (overlay == null) {
            // Created once and then reused; later calls only move it and change its visibility.
            overlay = new ImageButton(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            //首次创建时设为透明背景
            overlay.setLayoutParams(params);
            overlay.setBackgroundColor(Color.TRANSPARENT);
        }

        // addView throws if the child already has a parent, so the overlay is detached first;
        // re-adding it also puts it last, drawn above the existing children.
        ViewParent lastParent = overlay.getParent();
        if (lastParent != null) {
            ((ViewGroup) lastParent).removeView(overlay);
        }
        //将overlay添加到父布局
        parent.addView(overlay);

        // The overlay is GONE when hidden is true; setClickable passes its own argument here, so
        // setClickable(true) hides the overlay and setClickable(false) shows it.
        if (hidden) {
            overlay.setVisibility(GONE);
        } else {
            overlay.setVisibility(VISIBLE);
        }
    }


    public void onExpanded() {
    }

    public void onDismissed() {
    }

    private void removeFromParent() {
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void onCollapsed() {
    }

    public boolean isChooserShown() {
        return shown;
    }

    public int getChooserHeight() {
        int height = this.getMeasuredHeight();
        // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 on both axes, so a layer not
        // yet laid out reports its natural height instead of 0.
        if (height == 0) {
            this.measure(0, 0);
            height = this.getMeasuredHeight();
        }
        return height;
    }

    public void hide() {
        shown = false;
        removeFromParent();
    }

    public void show() {
        // Only flips the flag; adding the view to a parent is left to the caller, as
        // MenuViewOperator.show does.
        shown = true;
    }

    /**
     * Sets the view's own clickability, then places the overlay inside this layer and sets its
     * visibility.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        updateOverlay(this, clickable);
    }

    protected String getChooserAction() {
        return null;
    }

    /**
     * MenuViewOperator uses a positive value as the anchor's target scale; 0 or less keeps its
     * previous shared value.
     */
    public float getScaleSize() {
        return 0.7f;
    }

    public void setOnActionEventListener(ChooserActionListener clickListener) {
        this.listener = clickListener;
    }

}
