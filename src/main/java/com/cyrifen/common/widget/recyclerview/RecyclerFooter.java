/*
 * Builds the list footer by inflating a fixed layout into itself in every constructor, then lets
 * callers adjust the bottom view's visibility and the footer text's content, colour and size by
 * looking those children up by id each time.
 */
package com.cyrifen.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrifen.common.R;

/**
 *
 * 功能说明：the view of footer in the RecyclerView
 */

public class RecyclerFooter extends RelativeLayout {

    public RecyclerFooter(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation attaches the layout's children to this view, so every setter's findViewById
     * depends on this having run, which all three constructors ensure.
     */
    public void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.layout_recycler_footer, this);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it only to the bottom child.
     */
    public void setFooterBottomView(int visibility) {
        findViewById(R.id.footer_bottom_view).setVisibility(visibility);
    }

    public void setFooterText(String text) {
        TextView footer_text = (TextView) findViewById(R.id.footer_text);
        footer_text.setText(text);
    }

    /**
     * Expects a colour resource id; zero or a negative value is ignored and the current colour
     * stays.
     */
    public void setFooterTextColor(int id) {
        TextView footer_text = (TextView) findViewById(R.id.footer_text);
        if (id > 0) {
            footer_text.setTextColor(getResources().getColor(id));
        }
    }

    /**
     * The size is read as scaled pixels, so 14 gives 14sp; zero or negative sizes leave the text
     * unchanged.
     */
    public void setFooterTextSize(float size) {
        TextView footer_text = (TextView) findViewById(R.id.footer_text);
        if (size > 0) {
            footer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

}
