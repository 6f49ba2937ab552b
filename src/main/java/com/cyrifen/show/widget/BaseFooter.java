/*
 * Provides a load-more footer for a SmartRefresh layout, built on InternalClassics. The
 * constructor fills the shared static default texts from string resources, then reads
 * ClassicsFooter XML attributes to set the arrow and progress sizes, drawables, title size,
 * colours and the per-instance texts. Each per-instance text falls back to its static default. The
 * layout then drives the view through onStateChanged, onStartAnimator and onFinish, which map each
 * state to a title text and to the arrow's visibility or rotation. setNoMoreData switches into a
 * mode where those callbacks leave the title and the arrow alone.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * 经典底部刷新控件 <br/>
 */
@SuppressWarnings("unused")
public class BaseFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    //<editor-fold desc="属性">
    public static String pullingText;
    /**
     * These static defaults are shared by every BaseFooter. The constructor fills each one from a
     * string resource only while it is null, so a value assigned before the first footer is built
     * is kept instead of the resource.
     */
    public static String releaseText;
    public static String loadingText;
    public static String refreshingText;
    public static String finishText;
    public static String failedText;
    public static String nothingText;
    /**
     * These per-instance texts are the ones actually shown in each state. The constructor sets
     * each from its srlText* attribute when present, otherwise from the matching static default.
     */
    protected String pullUpText = null;
    protected String releaseUpText = null;
    protected String loadingUpText = null;
    protected String refreshingUpText = null;
    protected String finishUpText = null;
    protected String failedUpText = null;
    protected String nothingUpText = null;
    /**
     * While true, state changes, finish and onStartAnimator(...) leave the "nothing" text and the hidden arrow
     * in place.
     */
    protected boolean noMoreData = false;
    //</editor-fold>

    public BaseFooter(Context context) {
        this(context, null);
    }

    public BaseFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The null checks mean only the first construction performs these lookups. Later footers
        // reuse whatever the statics already hold.
        if (pullingText == null)
            pullingText = context.getString(R.string.cyrifen_footer_pulling);
        if (releaseText == null)
            releaseText = context.getString(R.string.cyrifen_footer_release);
        if (loadingText == null)
            loadingText = context.getString(R.string.cyrifen_footer_loading);
        if (refreshingText == null)
            refreshingText = context.getString(R.string.cyrifen_footer_refreshing);
        if (finishText == null)
            finishText = context.getString(R.string.cyrifen_footer_finish);
        if (failedText == null)
            failedText = context.getString(R.string.cyrifen_footer_failed);
        if (nothingText == null)
            nothingText = context.getString(R.string.cyrifen_footer_nothing);

        View arrowView = this.mArrowView;
        View progressView = this.mProgressView;

        DensityUtil density = new DensityUtil();

        // The title starts in the same grey used for the default drawables. In the layout editor
        // it shows the loading text, otherwise the static pulling text.
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);

        // The array is recycled at the end of the constructor, so every attribute read must stay
        // above that call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Both drawables share one right margin, read from srlDrawableMarginRight with
        // density.dip2px(20) as the fallback.
        lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, density.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;
        // Each read falls back to the current value, so an absent attribute leaves the layout
        // params unchanged. The arrow and progress sizes come from their own attributes first.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);

        // srlDrawableSize is read last, so when set it overrides both specific sizes. For example,
        // an arrow size of 20dp together with a drawable size of 24dp leaves the arrow at 24dp.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        // The finish duration from XML replaces the inherited mFinishDuration only when the
        // attribute is present.
        mFinishDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The attribute value is used directly as a SpinnerStyle ordinal, so it must lie within
        // the enum's range. Without it, the current mSpinnerStyle is kept.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];

        // A drawable from XML is used as given. Otherwise a grey ArrowDrawable is created, and
        // mArrowDrawable is assigned only in this fallback branch.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableArrow)) {
            this.mArrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableArrow));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            this.mArrowView.setImageDrawable(mArrowDrawable);
        }

        // The same pattern applies to the progress view. mProgressDrawable stays unassigned here
        // when XML supplies a drawable.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableProgress)) {
            this.mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableProgress));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            this.mProgressView.setImageDrawable(mProgressDrawable);
        }

        // An explicit title size is applied in pixels. Without it, setTextSize(16) uses the
        // TextView default unit, scaled pixels.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }

        // An attribute text wins over the static default. An attribute that is present but not a
        // string yields null from getString.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextPulling)) {
            pullUpText = ta.getString(R.styleable.ClassicsFooter_srlTextPulling);
        } else {
            pullUpText = pullingText;
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRelease)) {
            releaseUpText = ta.getString(R.styleable.ClassicsFooter_srlTextRelease);
        } else {
            releaseUpText = releaseText;
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextLoading)) {
            loadingUpText = ta.getString(R.styleable.ClassicsFooter_srlTextLoading);
        } else {
            loadingUpText = loadingText;
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRefreshing)) {
            refreshingUpText = ta.getString(R.styleable.ClassicsFooter_srlTextRefreshing);
        } else {
            refreshingUpText = refreshingText;
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFinish)) {
            finishUpText = ta.getString(R.styleable.ClassicsFooter_srlTextFinish);
        } else {
            finishUpText = finishText;
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFailed)) {
            failedUpText = ta.getString(R.styleable.ClassicsFooter_srlTextFailed);
        } else {
            failedUpText = failedText;
        }

        // nothingUpText is the title shown while the no-more-data mode is on.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextNothing)) {
            nothingUpText = ta.getString(R.styleable.ClassicsFooter_srlTextNothing);
        } else {
            nothingUpText = nothingText;
        }

        // The hasValue guards mean the 0 fallback colour is never applied. A missing attribute
        // leaves the inherited colours untouched.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            super.setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        // Recycling returns the array to the system, and it must not be read after this line.
        ta.recycle();

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // In no-more-data mode the base start animation is skipped entirely.
        if (!noMoreData) {
            super.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // When not in no-more-data mode, the method shows the finish or failed text and returns
        // the base result. In that mode it returns 0 and keeps the nothing text.
        if (!noMoreData) {
            mTitleText.setText(success ? finishUpText : failedUpText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The method acts only when the flag actually changes, so repeating a value does not reset
        // the title. Turning it on shows nothingUpText and hides the arrow, and turning it off
        // restores pullUpText and the arrow. It returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = this.mArrowView;
            if (noMoreData) {
                mTitleText.setText(nothingUpText);
                arrowView.setVisibility(View.GONE);
            } else {
                mTitleText.setText(pullUpText);
                arrowView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colour calls made under any other spinner style are ignored entirely.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {//仅在 FixedBehind 样式下应用主题色
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = this.mArrowView;
        // While no-more-data is on, every state change is ignored, so the nothing text and hidden
        // arrow persist.
        if (!noMoreData) {
            switch (newState) {
                // None has no break: it makes the arrow visible again after loading hid it, then
                // falls through to the pull text and 180° rotation.
                case None:
                    arrowView.setVisibility(View.VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullUpText);
                    arrowView.animate().rotation(180);
                    break;
                // Both loading states hide the arrow and show the loading text.
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(View.GONE);
                    mTitleText.setText(loadingUpText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseUpText);
                    arrowView.animate().rotation(0);
                    break;
                // States not listed here leave the title and arrow as they were.
                case Refreshing:
                    mTitleText.setText(refreshingUpText);
                    arrowView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
