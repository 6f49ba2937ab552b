/*
 * Provides a pull-to-refresh header, the counterpart of BaseFooter, built on InternalClassics. The
 * constructor loads the per-instance texts from header string resources and reads ClassicsHeader
 * attributes for sizes, drawables, title size and colours. It then lets any srlText* attribute
 * replace those texts and finally sets the initial title. onStateChanged maps each refresh state
 * to a title text and to the arrow's rotation or visibility. onFinish shows the finish or failed
 * text before deferring to the base class.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * 经典头部刷新控件 <br/>
 */
public class BaseHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    //<editor-fold desc="属性">
    public final static byte defaultOffset = 4;
    public static String pullingText;
    public static String refreshingText;
    public static String loadingText;
    public static String releaseText;
    public static String finishText;
    public static String failedText;
    public static String nothingText;
    public static String twoLevelText;
    /**
     * These per-instance texts are null when the constructor body runs. noMoreDownText and
     * twoLevelDownText get no resource fallback, so they stay null unless set by attribute.
     */
    protected String pullDownText = null;
    protected String refreshDownText = null;
    protected String loadingDownText = null;
    protected String releaseDownText = null;
    protected String finishDownText = null;
    protected String failedDownText = null;
    protected String noMoreDownText = null;
    protected String twoLevelDownText = null;
    //</editor-fold>

    public BaseHeader(Context context) {
        this(context, null);
    }

    /**
     * This shows the finish or failed text and then returns the base result. Unlike the footer, it
     * has no no-more-data branch.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mTitleText.setText(success ? finishDownText : failedDownText);
        return super.onFinish(layout, success);
    }

    public BaseHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run after super returns, so each of these checks passes and the
        // header resource strings are always loaded here. The attribute reads further down may
        // then replace them.
        if (pullDownText == null)
            pullDownText = context.getString(R.string.cyrifen_header_pulling);
        if (refreshDownText == null)
            refreshDownText = context.getString(R.string.cyrifen_header_refreshing);
        if (loadingDownText == null)
            loadingDownText = context.getString(R.string.cyrifen_header_loading);
        if (releaseDownText == null)
            releaseDownText = context.getString(R.string.cyrifen_header_release);
        if (finishDownText == null)
            finishDownText = context.getString(R.string.cyrifen_header_finish);
        if (failedDownText == null)
            failedDownText = context.getString(R.string.cyrifen_header_failed);

        View arrowView = this.mArrowView;
        View progressView = this.mProgressView;
        DensityUtil density = new DensityUtil();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Both drawables share one right margin, with density.dip2px(20) as the fallback.
        lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlDrawableMarginRight, density.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        // Each read falls back to the current value, so absent attributes leave the params
        // unchanged. srlDrawableSize is read afterwards and overrides both specific sizes when
        // set.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.height);

        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height);

        // mFinishDuration is replaced only when the attribute is present.
        mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration);
        // The attribute value must be a valid SpinnerStyle ordinal; without it the current mSpinnerStyle is
        // kept.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];

        // A drawable from XML is used as given. Otherwise a grey ArrowDrawable is created and
        // assigned to mArrowDrawable.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableArrow)) {
            this.mArrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableArrow));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            this.mArrowView.setImageDrawable(mArrowDrawable);
        }

        // The same pattern applies to the progress view.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableProgress)) {
            this.mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableProgress));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            this.mProgressView.setImageDrawable(mProgressDrawable);
        }

        // An explicit size is applied in pixels. Otherwise 16 is applied in the TextView default
        // unit, scaled pixels.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTitle, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }

        // Both colours are applied only when present. The primary colour goes straight to the
        // superclass, and the accent colour goes through the inherited setAccentColor.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlAccentColor)) {
            setAccentColor(ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0));
        }

        // Each text attribute replaces its resource default only when present.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextPulling)) {
            pullDownText = ta.getString(R.styleable.ClassicsHeader_srlTextPulling);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextLoading)) {
            loadingDownText = ta.getString(R.styleable.ClassicsHeader_srlTextLoading);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRelease)) {
            releaseDownText = ta.getString(R.styleable.ClassicsHeader_srlTextRelease);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFinish)) {
            finishDownText = ta.getString(R.styleable.ClassicsHeader_srlTextFinish);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFailed)) {
            failedDownText = ta.getString(R.styleable.ClassicsHeader_srlTextFailed);
        }
        // This attribute is addressed by its position in the ClassicsHeader styleable array, so a
        // change in that array's order changes which attribute fills noMoreDownText.
        if (ta.hasValue(21)) {
            noMoreDownText = ta.getString(21);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSecondary)) {
            twoLevelDownText = ta.getString(R.styleable.ClassicsHeader_srlTextSecondary);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRefreshing)) {
            refreshDownText = ta.getString(R.styleable.ClassicsHeader_srlTextRefreshing);
        }
        // The array must not be read after recycling.
        ta.recycle();

        // The title is set after all the overrides so it reflects them. In the layout editor it
        // shows the refreshing text.
        mTitleText.setText(isInEditMode() ? refreshDownText : pullDownText);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = this.mArrowView;
        switch (newState) {
            // Both states restore the arrow, which refreshing or loading hid, and point it back to
            // 0°.
            case None:
            case PullDownToRefresh:
                mTitleText.setText(pullDownText);
                arrowView.setVisibility(View.VISIBLE);
                arrowView.animate().rotation(0);
                break;
            // During refreshing, and just after release, the arrow is hidden.
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(refreshDownText);
                arrowView.setVisibility(View.GONE);
                break;
            // A 180° rotation turns the arrow to signal that releasing will refresh.
            case ReleaseToRefresh:
                mTitleText.setText(releaseDownText);
                arrowView.animate().rotation(180);
                break;
            // twoLevelDownText is set only by srlTextSecondary. Without it, the title is set to
            // null, which TextView shows as empty.
            case ReleaseToTwoLevel:
                mTitleText.setText(twoLevelDownText);
                arrowView.animate().rotation(0);
                break;
            // States not listed here leave the title and arrow unchanged.
            case Loading:
                arrowView.setVisibility(View.GONE);
                mTitleText.setText(loadingDownText);
                break;
        }
    }

}
