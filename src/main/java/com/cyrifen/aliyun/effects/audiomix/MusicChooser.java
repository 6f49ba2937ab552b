package com.cyrifen.aliyun.effects.audiomix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editor's music panel.
 */
public class MusicChooser extends FrameLayout {
    public MusicChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleStatus(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
