package com.cyrifen.show.ui.world;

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

/**
 * Binds the fragment's four required views by id; a missing id throws at bind time.
 */
public class WorldChannelFragment_ViewBinding implements Unbinder {
  private WorldChannelFragment target;

  @UiThread
  public WorldChannelFragment_ViewBinding(WorldChannelFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorldChannelFragment target = this.target;
    // A second unbind throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_bttn = null;
  }
}
