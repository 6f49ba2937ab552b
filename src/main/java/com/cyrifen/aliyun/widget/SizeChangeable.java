/*
 * Lets a view register a listener that is passed the view and its w, h, ow and oh sizes.
 */
package com.cyrifen.aliyun.widget;

import android.view.View;

public interface SizeChangeable {
    void setOnSizeChangedListener(OnSizeChangedListener listener);

    interface OnSizeChangedListener {
        void onSizeChanged(View view, int w, int h, int ow, int oh);
    }
}
