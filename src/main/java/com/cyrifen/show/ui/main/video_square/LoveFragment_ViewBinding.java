/*
 * Connects LoveFragment's six view fields to views in the inflated layout by id, and later
 * disconnects them. The constructor fills each field through ButterKnife's required lookups, which
 * fail when an id is missing or the view has the wrong type. unbind nulls the same six fields and
 * then drops the target. A second unbind call therefore throws instead of silently doing nothing.
 */
package com.cyrifen.show.ui.main.video_square;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.WrapGridView;

public class LoveFragment_ViewBinding<T extends LoveFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LoveFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.statuBarView = Utils.findRequiredView(source, R.id.statuBarView, "field 'statuBarView'");
        target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
        target.dataImage = Utils.findRequiredViewAsType(source, R.id.dataImage, "field 'dataImage'", ImageView.class);
        target.dataText = Utils.findRequiredViewAsType(source, R.id.dataText, "field 'dataText'", TextView.class);
        target.data1Text = Utils.findRequiredViewAsType(source, R.id.data1Text, "field 'data1Text'", TextView.class);
        target.wrapGridView = Utils.findRequiredViewAsType(source, R.id.wrapGridView, "field 'wrapGridView'", WrapGridView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statuBarView = null;
        target.dataLayout = null;
        target.dataImage = null;
        target.dataText = null;
        target.data1Text = null;
        target.wrapGridView = null;

        // Clearing target is what makes the check above reject any later unbind call.
        this.target = null;
    }
}
