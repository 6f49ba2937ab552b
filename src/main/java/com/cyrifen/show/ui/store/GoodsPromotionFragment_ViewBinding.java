/*
 * Connects the fragment's six view fields to the views with matching ids inside the fragment's
 * root view, and clears them again. The constructor looks each view up by id and checks its type;
 * ButterKnife's findRequiredViewAsType throws, naming the field in its message, if a view is
 * missing or of another type. unbind nulls every field and may run only once per binding. Because
 * the fields become null after unbind, the fragment checks smartRefreshLayout for null in its
 * event handlers and onRetry.
 */
package com.cyrifen.show.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsPromotionFragment_ViewBinding implements Unbinder {
  private GoodsPromotionFragment target;

  @UiThread
  public GoodsPromotionFragment_ViewBinding(GoodsPromotionFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_image = Utils.findRequiredViewAsType(source, R.id.network_unavailable_image, "field 'network_unavailable_image'", ImageView.class);
    target.network_unavailable_text = Utils.findRequiredViewAsType(source, R.id.network_unavailable_text, "field 'network_unavailable_text'", TextView.class);
    target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPromotionFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_image = null;
    target.network_unavailable_text = null;
    target.network_unavailable_bttn = null;
  }
}
