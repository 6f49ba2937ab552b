/*
 * Connects MyFateActivity to its layout: the constructor looks up each required view by id and
 * stores it in the activity's fields, then wires the back and retry buttons to its click method
 * through debouncing listeners. unbind reverses this by clearing the fields and both listeners,
 * and it may run only once per binding.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFateActivity_ViewBinding implements Unbinder {
  private MyFateActivity target;

  private View toolBarBackView;

  private View networkUnavailableBttnView;

  @UiThread
  public MyFateActivity_ViewBinding(MyFateActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set for the lookups
    // to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFateActivity_ViewBinding(final MyFateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
    target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
    target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
    target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);
    // The two clickable views are kept in fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, on top of the throttles inside click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
    networkUnavailableBttnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFateActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.network_unavailable_layout = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.data_none_layout = null;
    target.data_none_image = null;
    target.data_none_text = null;
    target.data_describe_text = null;

    // Clearing the listeners stops these views from calling into the activity after unbinding.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    networkUnavailableBttnView.setOnClickListener(null);
    networkUnavailableBttnView = null;
  }
}
