/*
 * Connects MyFollowActivity's annotated view fields and its click method to the inflated layout,
 * and undoes that on unbind. The one-argument constructor looks the views up in the activity's
 * window decor view. The two-argument constructor does the lookups, failing when a required id is
 * absent or of the wrong type, and routes taps on the back and retry views to target.click. Those
 * two click views are kept in fields so that unbind can detach their listeners.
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
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  private View viewToolBarBack;

  private View viewNetworkUnavailableBttn;

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    // Uses the whole window as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowActivity_ViewBinding(final MyFollowActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing; the quoted text names the field or
    // method in that error.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
    target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
    target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
    target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    viewToolBarBack = view;
    // Both views share target.click, which tells them apart by view id; the debouncing listener
    // forwards each accepted tap through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
    viewNetworkUnavailableBttn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws. Clears each bound field and
   * detaches both listeners, so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFollowActivity target = this.target;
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
    target.mLoadingLayout = null;

    viewToolBarBack.setOnClickListener(null);
    viewToolBarBack = null;
    viewNetworkUnavailableBttn.setOnClickListener(null);
    viewNetworkUnavailableBttn = null;
  }
}
