/*
 * Fills the four @BindView fields of GoodsOtherFragment with views looked up by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.cyrifen.show.ui.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsOtherFragment_ViewBinding implements Unbinder {
    private GoodsOtherFragment target;

    @UiThread
    public GoodsOtherFragment_ViewBinding(GoodsOtherFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not in the layout or the view has another
        // type, so binding fails early instead of leaving a null field.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
        target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsOtherFragment target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.network_unavailable_layout = null;
        target.network_unavailable_bttn = null;
    }
}
