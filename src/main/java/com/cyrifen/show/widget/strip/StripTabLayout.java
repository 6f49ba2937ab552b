/*
 * A horizontally scrolling tab strip bound to a ViewPager. setViewPager installs an internal
 * page-change handler and builds one tab view per adapter page, taken either from a TabProvider or
 * from the page titles. The handler records the current position and swipe fraction, scrolls the
 * strip so the tab stays in view, triggers a redraw, and forwards each callback to an optional
 * outside listener. onDraw paints a sliding indicator, an underline and dividers from the shared
 * fields selectedPosition, positionOffset and pageCount, which the styling loops also use. Styling
 * comes from attributes in the constructor and can be changed later by setters; setViewPager must
 * run before any method that uses viewPager.
 */
package com.cyrifen.show.widget.strip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

import java.util.Locale;

public class StripTabLayout extends HorizontalScrollView {
    /**
     * An adapter that implements this supplies a StripTab per page, and populateTabs then builds a
     * title-plus-badge tab from its title and select fields instead of a plain text tab.
     */
    public interface TabProvider {
        public StripTab getTab(int position);
    }

    /**
     * Outside listener; the handler forwards each pager callback to it after updating the strip,
     * when it is not null.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Single instance, registered on the pager in setViewPager.
     */
    private final PageChangeHandler pageChangeHandler = new PageChangeHandler();

    private LinearLayout tabContainer;
    private ViewPager viewPager;

    /**
     * Number of tabs, cached when the tabs are built; every loop over tabContainer and every
     * bounds check uses it.
     */
    private int pageCount;
    /**
     * Index of the tab the indicator starts from; during a swipe it is the left page of the
     * visible pair.
     */
    private int selectedPosition = 0;
    /**
     * Fraction in [0, 1) of the way from selectedPosition toward the next tab, used by onDraw to
     * slide the indicator.
     */
    private float positionOffset = 0;

    private Paint indicatorPaint;
    private Paint dividerPaint;

    /**
     * Both are built once in the constructor and shared by all tabs; the expand variant has width
     * 0 and weight 1, so the tabs split the width equally.
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    private LinearLayout.LayoutParams tabLayoutParamsExpand;

    private int indicatorColor = 0xEEFFFFFF;
    private int underlineColor = 0x33FFFFFF;
    private int dividerColor = 0xAAFFFFFF;

    private boolean shouldExpand = false;
    private boolean allCaps = true;

    private boolean indicatorInset = false;
    /**
     * These sizes are dp defaults that the constructor turns into pixels before attributes can
     * override them.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 4;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPaddingLeftRight = 6;
    private int dividerWidth = 1;

    /**
     * Text sizes are kept in pixels; the constructor's COMPLEX_UNIT_PX conversion leaves the value
     * 12 unchanged.
     */
    private int tabTextSizeDefault = 12;
    private int textSizeSelect = 12;
    private int textColorDefault = 0xFFFFFFFF;
    private int textColorSelect = 0xFFFFFFFF;

    private Typeface typeface = null;
    private int typefaceStyle = Typeface.BOLD;

    /**
     * Last target passed to scrollTo, so an unchanged target skips the call.
     */
    private int lastScrollX = 0;

    /**
     * Used only to upper-case titles on API levels that lack setAllCaps.
     */
    private Locale locale;

    public StripTabLayout(Context context) {
        this(context, null);
    }

    public StripTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StripTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab container to full width when the tabs are narrower than
        // the view. Drawing stays enabled because the indicator, underline and dividers are
        // painted in onDraw.
        setFillViewport(true);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // Converts the dp defaults to pixels; at density 2, for example, scrollOffset 52 becomes
        // 104 and indicatorHeight 4 becomes 8.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPaddingLeftRight = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        dividerWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSizeDefault = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_PX, tabTextSizeDefault, dm);
        textSizeSelect = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_PX, textSizeSelect, dm);

        // read the custom StripTabLayout attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StripTabLayout);

        // Each attribute falls back to its converted default when absent; the array is recycled
        // afterwards and must not be read after that.
        indicatorColor = a.getColor(R.styleable.StripTabLayout_stl_indicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.StripTabLayout_stl_underlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.StripTabLayout_stl_dividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.StripTabLayout_stl_indicatorHeight,
                indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.StripTabLayout_stl_underlineHeight,
                underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.StripTabLayout_stl_dividerPadding,
                dividerPadding);
        tabPaddingLeftRight = a
                .getDimensionPixelSize(R.styleable.StripTabLayout_stl_tabPaddingLeftRight,
                        tabPaddingLeftRight);
        shouldExpand = a.getBoolean(R.styleable.StripTabLayout_stl_shouldExpand, shouldExpand);
        scrollOffset = a.getDimensionPixelSize(R.styleable.StripTabLayout_stl_scrollOffset,
                scrollOffset);
        allCaps = a.getBoolean(R.styleable.StripTabLayout_stl_textAllCaps, allCaps);
        indicatorInset = a.getBoolean(R.styleable.StripTabLayout_stl_indicatorInset, indicatorInset);

        tabTextSizeDefault = a.getDimensionPixelSize(R.styleable.StripTabLayout_stl_tabTextSizeDefault,
                tabTextSizeDefault);
        textSizeSelect = a.getDimensionPixelSize(R.styleable.StripTabLayout_stl_textSizeSelect,
                textSizeSelect);

        textColorDefault = a.getColor(R.styleable.StripTabLayout_stl_textColorDefault,
                textColorDefault);
        textColorSelect = a.getColor(R.styleable.StripTabLayout_stl_textColorSelect, textColorSelect);
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // Dividers are drawn as lines, so their thickness comes from this stroke width.
        dividerPaint.setStrokeWidth(dividerWidth);

        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tabLayoutParams.gravity = Gravity.CENTER;
        tabLayoutParamsExpand = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        tabLayoutParamsExpand.gravity = Gravity.CENTER;
        // The field has no initializer, so this always takes the locale from the current
        // configuration.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    public void setViewPager(ViewPager pager) {
        // The pager is stored before the adapter check, so it stays in the field even when the
        // exception is thrown.
        this.viewPager = pager;

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Registering the handler replaces any listener set directly on the pager, so outside code
        // receives events through this class's setOnPageChangeListener.
        pager.setOnPageChangeListener(pageChangeHandler);
        populateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener; it takes effect through the handler's forwarding, with no need
        // to call setViewPager again.
        this.pageChangeListener = listener;
    }

    public void populateTabs() {
        // Rebuilds every tab from the adapter, so it can be called again after the adapter's pages
        // change.
        tabContainer.removeAllViews();

        pageCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < pageCount; i++) {
            if (viewPager.getAdapter() instanceof TabProvider) {
                addTab(i, ((TabProvider) viewPager.getAdapter()).getTab(i));
            } else {
                // Without a TabProvider, every page title must be non-null, because toString is
                // called on it.
                addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
            }
        }

        // Styles are applied once all tabs exist; the selection highlight comes later from the
        // layout listener.
        updateTabStyles();

        // Tab positions are known only after layout, so syncing the selection, highlighting and
        // the first scroll all wait for the next global layout. The listener removes itself on its
        // first call, so it runs once per populateTabs.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Older API levels offer the removal method only under its earlier name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                selectedPosition = viewPager.getCurrentItem();
                highlightSelectedTab();
                scrollToTab(selectedPosition, 0);
            }
        });
    }

    public void centerTabs() {
        // Centers the tabs inside the container, which shows only when their total width is less
        // than the strip's.
        tabContainer.setGravity(Gravity.CENTER);
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();

        addTabView(position, tab);
    }

    private void addTab(final int position, StripTab tab) {
        // Builds each tab as a horizontal row with the title as child 0 and a hidden badge as
        // child 1. The style loops read child 0 and setTabBadgeVisible reads child 1, so this
        // order must hold.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Tab title
        TextView tabTitle = new TextView(getContext());
        tabTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tabTitle.setText(tab.title);
        tabTitle.setGravity(Gravity.CENTER);
        tabTitle.setSingleLine();

        // Tab indicator red circle
        ImageView tabIndicator = new ImageView(getContext());
        tabIndicator.setBackgroundResource(R.drawable.shape_circle_ff3b3b);
        // The badge sizes and the margin below are raw pixels, not converted from dp.
        tabIndicator.setMaxWidth(6);
        tabIndicator.setMaxHeight(6);
        tabIndicator.setVisibility(GONE);

        layout.addView(tabTitle, 0);
        layout.addView(tabIndicator, 1);

        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(16, 16);
        imageLayoutParams.setMargins(0, 10, 0, 0);
        tabIndicator.setLayoutParams(imageLayoutParams);

        // select tab
        if (tab.select == 1) {
            // A select value of 1 makes this page the pager's current item while tabs are still
            // being built; the layout listener later reads it back into selectedPosition.
            viewPager.setCurrentItem(position);
        }

        addTabView(position, layout);
    }

    /**
     * Each tab captures its own position and is inserted at that index, so tabs must be added in
     * order 0, 1, 2 and so on.
     */
    private void addTabView(final int position, View tabView) {
        tabView.setFocusable(false);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation; highlightSelectedTab then reads selectedPosition, which
                // only the pager callbacks, the layout listener and restore set.
                viewPager.setCurrentItem(position, false);
                highlightSelectedTab();
            }
        });

        // Padding and the choice of layout params are fixed at the moment the tab is added.
        tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        tabContainer.addView(tabView, position,
                shouldExpand ? tabLayoutParamsExpand : tabLayoutParams);
    }

    /**
     * Resets every title, the selected one included, to the default size, color and configured
     * typeface style, so a highlight pass must follow to restore the selected look.
     */
    private void updateTabStyles() {
        for (int i = 0; i < pageCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            View positionView = tabView instanceof LinearLayout
                    ? ((LinearLayout) tabView).getChildAt(0) : tabView;
            if (positionView instanceof TextView) {
                TextView tabTitle = (TextView) positionView;
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeDefault);
                tabTitle.setTypeface(typeface, typefaceStyle);
                tabTitle.setTextColor(textColorDefault);
                if (this.allCaps) {
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        tabTitle.setAllCaps(true);
                    } else {
                        // Below API 14 setAllCaps is unavailable, so the text itself is
                        // upper-cased with the stored locale.
                        tabTitle.setText(tabTitle.getText().toString().toUpperCase(locale));
                    }
                }
            }
        }
    }

    /**
     * The selected tab gets the select size and color in bold, and all others the default size and
     * color in normal weight, overriding typefaceStyle from updateTabStyles.
     */
    private void highlightSelectedTab() {

        for (int i = 0; i < pageCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            View positionView = tabView instanceof LinearLayout
                    ? ((LinearLayout) tabView).getChildAt(0) : tabView;
            boolean selected = selectedPosition == i;
            if (positionView instanceof TextView) {
                TextView tabTitle = (TextView) positionView;
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        selected ? textSizeSelect : tabTextSizeDefault);
                tabTitle.setTextColor(selected ? textColorSelect : textColorDefault);
                tabTitle.setTypeface(typeface, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    public void setTabBadgeVisible(int position, boolean show) {
        // Only tabs built through a TabProvider have a badge at child 1. Text tabs and
        // out-of-range positions are ignored, because getChildAt returns null for negative
        // indexes.
        if (position <= pageCount - 1) {
            View tabView = tabContainer.getChildAt(position);
            View positionView = tabView instanceof LinearLayout
                    ? ((LinearLayout) tabView).getChildAt(1) : null;
            if (positionView instanceof ImageView) {
                ImageView tabImage = (ImageView) positionView;
                tabImage.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Scrolls so the tab's left edge plus offset sits scrollOffset pixels from the strip's left
     * edge, and the first tab at rest scrolls to 0. Example: tab 2 with left 300, offset 0 and
     * scrollOffset 104 gives 196.
     */
    private void scrollToTab(int tabPosition, int offset) {
        if (pageCount == 0) {
            return;
        }

        int newScrollX = tabContainer.getChildAt(tabPosition).getLeft() + offset;

        if (tabPosition > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        // Skips repeated scrollTo calls while a swipe keeps producing the same target.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || pageCount == 0) {
            return;
        }
        final int height = getHeight();

        // draw indicator line
        indicatorPaint.setColor(indicatorColor);

        // default: line below current tab
        View currentTab = tabContainer.getChildAt(selectedPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && selectedPosition < pageCount - 1) {

            // The last tab has no next tab, so its indicator never blends.
            View nextTab = tabContainer.getChildAt(selectedPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Linear blend toward the next tab. Example: current tab 0..100, next tab 100..260 and
            // offset 0.5 give left 50 and right 180.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        // With inset on, the indicator shrinks by the tab padding on each side.
        lineLeft += indicatorInset ? tabPaddingLeftRight : 0;
        lineRight += indicatorInset ? -tabPaddingLeftRight : 0;

        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);

        // draw underline
        indicatorPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabContainer.getWidth(), height, indicatorPaint);

        // draw divider
        dividerPaint.setColor(dividerColor);
        for (int i = 0; i < pageCount - 1; i++) {
            View tab = tabContainer.getChildAt(i);
            // Each divider sits on a tab's right edge and is inset vertically by dividerPadding at
            // both ends.
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void selectPreviousTab() {
        // Goes through the pager with animation; selectedPosition and the highlight follow from
        // the pager callbacks.
        if (selectedPosition > 0) {
            viewPager.setCurrentItem(selectedPosition - 1);
        }
    }

    public void selectNextTab() {
        if (selectedPosition < pageCount - 1) {
            viewPager.setCurrentItem(selectedPosition + 1);
        }
    }

    /**
     * set tab indicator color
     *
     * @param indicatorColor
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        // Resolves the color resource once and stores the resulting int.
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public void setIndicatorHeight(int indicatorHeightDp) {
        // The value is stored and drawn as pixels as given; unlike the constructor defaults, no dp
        // conversion happens here.
        this.indicatorHeight = indicatorHeightDp;
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setUnderlineHeight(int underlineHeightDp) {
        // Used as pixels, like setIndicatorHeight.
        this.underlineHeight = underlineHeightDp;
        invalidate();
    }

    public int getUnderlineHeight() {
        return underlineHeight;
    }

    public void setDividerPadding(int dividerPaddingDp) {
        // Used as pixels for the vertical inset of each divider.
        this.dividerPadding = dividerPaddingDp;
        invalidate();
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public void setScrollOffset(int scrollOffsetDp) {
        // Used as pixels at the next scrollToTab; invalidate alone doesn't move the strip.
        this.scrollOffset = scrollOffsetDp;
        invalidate();
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Existing tabs keep the layout params chosen when they were added; the new value applies
        // to tabs built by a later populateTabs.
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    public boolean getShouldExpand() {
        return shouldExpand;
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    public void setAllCaps(boolean allCaps) {
        // Takes effect at the next updateTabStyles call; nothing is restyled here.
        this.allCaps = allCaps;
    }

    public void setTextSizeDefault(int tabTextSizeSp) {
        // Stored as pixels; restyling every tab also clears the selected tab's look until the next
        // highlight.
        this.tabTextSizeDefault = tabTextSizeSp;
        updateTabStyles();
    }

    public int getTabTextSizeDefault() {
        return tabTextSizeDefault;
    }

    /**
     * The select size is applied only by highlightSelectedTab.
     */
    public void setTextSizeSelect(int textSizeSelect) {
        this.textSizeSelect = textSizeSelect;
        highlightSelectedTab();
    }

    public int getTextSizeSelect() {
        return textSizeSelect;
    }

    public void setTextColorDefault(int textColor) {
        // Restyles every tab with the new color, and the selected tab loses its select color until
        // the next highlight.
        this.textColorDefault = textColor;
        updateTabStyles();
    }

    public void setTextColorDefaultResource(int resId) {
        this.textColorDefault = getResources().getColor(resId);
        updateTabStyles();
    }

    public int getTextColorDefault() {
        return textColorDefault;
    }

    public void setTextColorSelect(int textColor) {
        // Only the highlight pass uses the select color, so the change shows at once.
        this.textColorSelect = textColor;
        highlightSelectedTab();
    }

    public void setTextColorSelectResource(int resId) {
        this.textColorSelect = getResources().getColor(resId);
        highlightSelectedTab();
    }

    public int getTextColorSelect() {
        return textColorSelect;
    }

    public void setTypeface(Typeface typeface, int style) {
        // The style is applied in updateTabStyles, but each highlight pass replaces it with bold
        // or normal, so only the typeface itself lasts.
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingDp) {
        // Stored as pixels. Existing tabs keep the padding set in addTabView, while onDraw uses
        // the new value for the indicator inset on its next draw.
        this.tabPaddingLeftRight = paddingDp;
        updateTabStyles();
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState, and the cast fails for any other
        // Parcelable; it restores the selected index and re-highlights.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.selectedPosition;
        highlightSelectedTab();
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only selectedPosition is saved on top of the scroll view's own state; positionOffset and
        // the styles are not.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = selectedPosition;
        return savedState;
    }

    /**
     * Writes the parent state first and then selectedPosition; the Parcel constructor reads them
     * back in that order.
     */
    static class SavedState extends BaseSavedState {
        int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private class PageChangeHandler implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe, position is the left page of the visible pair, and positionOffset is
            // how far the next page has come in.
            selectedPosition = position;
            StripTabLayout.this.positionOffset = positionOffset;

            // Converts the fraction to pixels using the current tab's width; for example, 0.25 of
            // a 200 px tab scrolls 50 px past its left edge.
            scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));

            // Redraws so that onDraw can move the indicator to the new blend.
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the selection, scroll and highlight all resync to the
            // pager's current item; highlighting doesn't happen mid-swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                selectedPosition = viewPager.getCurrentItem();
                scrollToTab(viewPager.getCurrentItem(), 0);
                highlightSelectedTab();
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only forwards; the tab highlight waits for the idle state.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
