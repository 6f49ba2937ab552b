/*
 * Connects IdolChannelFragment's four view fields to views found by id in the inflated layout, and
 * clears them again later. The constructor looks up each id, casts the view to the field's type
 * and names the field in the failure message. unbind sets all four fields to null and can run only
 * once, because a second call finds target null and throws IllegalStateException.
 */
package com.cyrifen.show.ui.square;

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

public class IdolChannelFragment_ViewBinding implements Unbinder {
    private IdolChannelFragment target;

    @UiThread
    public IdolChannelFragment_ViewBinding(IdolChannelFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
        target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdolChannelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail fast instead of nulling the
        // fields a second time.
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.network_unavailable_layout = null;
        target.network_unavailable_bttn = null;
    }
}
