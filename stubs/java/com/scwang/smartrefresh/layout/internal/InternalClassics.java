/*
 * Stand-in for SmartRefreshLayout 1.x InternalClassics: the classic header/footer look, a centred
 * title with an arrow and a spinning progress drawable on its left.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract {
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    protected RefreshKernel mRefreshKernel;
    protected int mFinishDuration = 500;

    protected InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = DensityUtil.dp2px(20);
        setPadding(0, pad, 0, pad);
        setMinimumHeight(DensityUtil.dp2px(60));
        mTitleText = new TextView(context);
        mTitleText.setId(View.generateViewId());
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);
        int size = DensityUtil.dp2px(20);
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        for (ImageView v : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, mTitleText.getId());
            addView(v, lp);
        }
        mProgressView.setVisibility(GONE);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
        Drawable d = mProgressView.getDrawable();
        if (d instanceof Animatable) ((Animatable) d).start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Drawable d = mProgressView.getDrawable();
        if (d instanceof Animatable) ((Animatable) d).stop();
        mProgressView.setVisibility(GONE);
        mArrowView.setVisibility(VISIBLE);
        return mFinishDuration;
    }

    /** colors[0] is the background, colors[1] (if given) the accent. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setPrimaryColor(colors[0]);
        if (colors.length > 1) setAccentColor(colors[1]);
    }

    public T setPrimaryColor(int color) {
        setBackgroundColor(color);
        return (T) this;
    }

    public T setAccentColor(int color) {
        mTitleText.setTextColor(color);
        if (mArrowDrawable != null) mArrowDrawable.setColor(color);
        if (mProgressDrawable != null) mProgressDrawable.setColor(color);
        return (T) this;
    }

    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return (T) this;
    }
}
