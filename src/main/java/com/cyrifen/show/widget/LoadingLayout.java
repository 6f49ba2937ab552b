/*
 * Shows a loading overlay: a FrameLayout that centres a 100×100 dp SquareLinearLayout holding a 48
 * dp LoadingView above an optional caption. init builds these views and applies the LoadingLayout
 * attributes, and the setters change the same settings later. The spinner's animation follows the
 * overlay, starting when it is attached or shown and stopping when it is detached or hidden. When
 * clickable is set, the overlay consumes every touch it receives.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.aliyun.util.DisplayUtil;
import com.cyrifen.aliyun.widget.SquareLinearLayout;
import com.cyrifen.show.util.DensityUtil;
import com.cyrifen.show.R;

public class LoadingLayout extends FrameLayout {

    protected LoadingView loadingView;
    protected TextView textView;
    protected SquareLinearLayout container;

    /**
     * These fields hold the current settings that init and the setters apply. Their initial values
     * are the defaults used when an attribute is absent.
     */
    private boolean clickable = false;
    private int coverResId = R.drawable.shape_round_d8d8d8_radius6;
    private int color = Color.BLACK;
    private String text;

    /**
     * This constructor calls init with no attributes, so every setting keeps its initial value.
     */
    public LoadingLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * With null attrs every read returns its default, and text stays null, so the caption is
     * hidden.
     */
    private void init(Context context, AttributeSet attrs) {
        this.loadingView = new LoadingView(context);
        this.textView = new TextView(context);
        this.container = new SquareLinearLayout(context);
        this.container.setGravity(Gravity.CENTER);
        this.container.setOrientation(LinearLayout.VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        this.clickable = (a.getBoolean(R.styleable.LoadingLayout_loading_clickable, clickable));
        this.coverResId = (a.getResourceId(R.styleable.LoadingLayout_loading_cover, coverResId));
        this.color = (a.getColor(R.styleable.LoadingLayout_loading_color, color));
        this.text = (a.getString(R.styleable.LoadingLayout_loading_text));
        a.recycle();

        this.loadingView.setColor(color);
        // setSize fixes the spinner's measured size, while the 48 dp layout params below fix its
        // slot in the container.
        this.loadingView.setSize(DisplayUtil.dp2px(context, 48));
        // An empty or null text hides the caption with GONE, so it takes no space in the
        // container.
        this.textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        this.textView.setText(text);
        this.container.setBackgroundResource(coverResId);
        setClickable(clickable);

        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 48), DensityUtil.dip2px(context, 48));
        this.container.addView(loadingView, loadingParams);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dip2px(context, 10);
        this.container.addView(textView, textParams);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, 100));
        containerParams.gravity = Gravity.CENTER;
        this.addView(container, containerParams);
    }

    /**
     * The null checks let these helpers run even when the spinner field is not yet assigned.
     */
    private void startAnimation() {
        if (loadingView != null) loadingView.startAnimation();
    }

    private void stopAnimation() {
        if (loadingView != null) loadingView.stopAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so views underneath the overlay do not get it while
        // clickable is on.
        if (clickable) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The spinner starts only if this event reports VISIBLE and the overlay itself is VISIBLE.
        // For example, a parent becoming visible while this overlay is GONE keeps it stopped.
        boolean toVisible = (visibility == VISIBLE) && (getVisibility() == VISIBLE);
        if (toVisible) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * This keeps the flag used by onTouchEvent in step with the view's clickable state.
     */
    public void setLoadingClickable(boolean clickable) {
        this.clickable = clickable;
        setClickable(this.clickable);
    }

    /**
     * The new colour is passed straight to the spinner's paint.
     */
    public void setLoadingColor(int color) {
        this.color = color;
        loadingView.setColor(this.color);
    }

    public void setLoadingCover(int coverResId) {
        this.coverResId = coverResId;
        container.setBackgroundResource(this.coverResId);
    }

    /**
     * The same visibility rule as init applies: empty text hides the caption.
     */
    public void setLoadingText(String text) {
        this.text = text;
        textView.setVisibility(TextUtils.isEmpty(this.text) ? GONE : VISIBLE);
        textView.setText(this.text);
    }
}
