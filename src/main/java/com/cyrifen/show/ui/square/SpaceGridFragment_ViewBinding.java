/*
 * Assigns the grid fragment's refresh layout, RecyclerView and empty-notice text from the inflated
 * view, and clears them again on unbind.
 */
package com.cyrifen.show.ui.square;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpaceGridFragment_ViewBinding implements Unbinder {
    private SpaceGridFragment target;

    @UiThread
    public SpaceGridFragment_ViewBinding(SpaceGridFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.footer_text = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footer_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpaceGridFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.footer_text = null;
    }
}
