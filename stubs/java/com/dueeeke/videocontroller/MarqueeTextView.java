/*
 * Stand-in for DKPlayer's MarqueeTextView: a one-line TextView that scrolls its text when too long.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Always focused, so the marquee runs without the view holding focus. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
