/*
 * A title bar that inflates a fixed layout into itself, caches its child views, and lets callers
 * set texts, click listeners and a display mode. All three constructors run initViews, so every
 * view field is bound before any setter can run. setType picks which title, typing and right-side
 * views are shown and records the mode, which getType then reports.
 */
package com.cyrifen.rongcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrifen.rongcloud.R;

public class TitleCyrifenBar extends RelativeLayout {

    private LinearLayout headerLayout;
    private View statusBarView;
    private FrameLayout backFrame;
    private FrameLayout titleFrame;
    private ImageView backImage;
    private TextView leftText;
    private TextView titleText;
    private TextView typingText;
    private FrameLayout rightFrame;
    private ImageView rightImage;
    private TextView rightText;
    private View lineView;

    public TitleCyrifenBar(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's views to this bar and returns the bar
        // itself, so the lookups below search the bar's own children.
        View view = View.inflate(getContext(), R.layout.layout_title_cyrifen, this);
        // Each view is looked up once here; if the layout lacks an id, findViewById returns null
        // and the matching setter or getter hands out or dereferences null.
        headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        statusBarView = view.findViewById(R.id.statubar_view);
        titleFrame = (FrameLayout) view.findViewById(R.id.title_frame);
        backFrame = (FrameLayout) view.findViewById(R.id.back_frame);
        backImage = (ImageView)view.findViewById(R.id.back_image);
        leftText = (TextView) view.findViewById(R.id.left_text);
        titleText = (TextView) view.findViewById(R.id.title_text);
        typingText = (TextView) view.findViewById(R.id.typing_text);
        rightFrame = (FrameLayout) view.findViewById(R.id.right_frame);
        rightImage = (ImageView)view.findViewById(R.id.right_image);
        rightText = (TextView) view.findViewById(R.id.right_text);
        lineView = view.findViewById(R.id.line_view);
    }

    public TitleCyrifenBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleCyrifenBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FrameLayout getBackFrame() {
        return this.backFrame;
    }

    public LinearLayout getHeaderLayout() {
        return this.headerLayout;
    }

    public TextView getLeftText() {
        return this.leftText;
    }

    public FrameLayout getRightFrame() {
        return this.rightFrame;
    }

    public TextView getRightText() {
        return this.rightText;
    }

    public FrameLayout getTitleLayout() {
        return this.titleFrame;
    }

    /**
     * Returns null until a setType call has completed, since type has no initial value.
     */
    public BarType getType() {
        return this.type;
    }

    public void setLeftText(String text) {
        this.leftText.setText(text);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        this.backFrame.setOnClickListener(listener);
    }

    /**
     * Registering a listener also forces rightFrame visible, overriding the GONE that every
     * setType mode applies; calling setType afterwards hides it again.
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        this.rightFrame.setOnClickListener(listener);
        this.rightFrame.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        this.rightText.setText(text);
    }

    public void setTitle(int resId) {
        this.titleText.setText(resId);
    }

    /**
     * Assigned only after setType's switch finishes, so it matches the visibility last applied.
     */
    private BarType type;

    // Shows or hides the title, typing hint and right-side views for the given bar mode.
    public void setType(BarType barType) {
        // A null barType throws NullPointerException here, since switching on an enum calls
        // ordinal(); type is then left unchanged. No branch touches leftText, rightImage, lineView
        // or statusBarView, so they keep whatever visibility they had.
        switch (barType) {
            // No current BarType constant reaches this branch; a constant added later would change
            // no visibility here yet still be stored in type.
            default:
                break;
            case NORMAL:
                this.backFrame.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.VISIBLE);
                this.typingText.setVisibility(View.GONE);
                this.rightFrame.setVisibility(View.GONE);
                this.rightText.setVisibility(View.GONE);
                break;
            // SEARCH hides both the title and the typing hint, so among the views this method
            // controls only backFrame stays visible.
            case SEARCH:
                this.backFrame.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.GONE);
                this.typingText.setVisibility(View.GONE);
                this.rightFrame.setVisibility(View.GONE);
                this.rightText.setVisibility(View.GONE);
                break;
            // TYPING swaps titleText for typingText, whose content comes from setTyping.
            case TYPING:
                this.backFrame.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.GONE);
                this.typingText.setVisibility(View.VISIBLE);
                this.rightFrame.setVisibility(View.GONE);
                this.rightText.setVisibility(View.GONE);
                break;
        }
        this.type = barType;
    }

    /**
     * The int overload resolves a string resource, while the String overload below sets the text
     * exactly as given.
     */
    public void setTyping(int resId) {
        this.typingText.setText(resId);
    }

    public enum BarType {
        NORMAL, SEARCH, TYPING
    }

    public void setTitle(String text) {
        this.titleText.setText(text);
    }

    public void setTyping(String text) {
        this.typingText.setText(text);
    }

    /**
     * The listener goes on the TextView itself rather than a surrounding frame, so only taps on
     * the text fire it; visibility is left unchanged.
     */
    public void setLeftTextWithClick(String text, OnClickListener listener) {
        this.leftText.setText(text);
        this.leftText .setOnClickListener(listener);
    }

    /**
     * Every setType mode sets rightText to GONE, so this text and its listener take effect only
     * once rightText is made visible again.
     */
    public void setRightTextWithClick(String text, OnClickListener listener) {
        this.rightText.setText(text);
        this.rightText .setOnClickListener(listener);
    }
}
