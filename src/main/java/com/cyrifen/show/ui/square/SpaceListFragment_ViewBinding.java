/*
 * Assigns the list fragment's refresh layout and RecyclerView from the inflated view, and clears
 * them on unbind.
 */
package com.cyrifen.show.ui.square;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpaceListFragment_ViewBinding implements Unbinder {
  private SpaceListFragment target;
  
  @UiThread
  public SpaceListFragment_ViewBinding(SpaceListFragment target, View source) {
	  this.target = target;
      target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      SpaceListFragment target = this.target;
      // Unbinding twice throws, because target is set to null on the first call.
      if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.smartRefreshLayout = null;
      target.recyclerView = null;
  }
}
