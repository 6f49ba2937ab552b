/*
 * Connects DatingHomeActivity's annotated fields to views and sends clicks from three views to its
 * click method. The constructor looks up each required view by id under a root view, casts it to
 * the field's type and stores it in the activity. Click views get DebouncingOnClickListener
 * wrappers that call target.click. unbind reverses this: it clears the activity's fields and
 * detaches the listeners, and it may run only once.
 */
package com.cyrifen.show.ui.world;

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

public class DatingHomeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are already cleared.
   */
  private DatingHomeActivity target;

  /**
   * These three fields hold the clickable views so that unbind can detach their listeners,
   * including the two that have no field in the activity.
   */
  private View viewDataTextLayout;

  private View viewToolBarBack;

  private View viewNetworkUnavailableBttn;

  @UiThread
  public DatingHomeActivity_ViewBinding(DatingHomeActivity target) {
    // Uses the window's decor view as root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingHomeActivity_ViewBinding(final DatingHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error raised when the id is missing or the
    // view has a different type.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
    target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
    // data_text_layout is both a field and a click target, so it is looked up once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.data_text_layout, "field 'data_text_layout' and method 'click'");
    target.data_text_layout = Utils.castView(view, R.id.data_text_layout, "field 'data_text_layout'", LinearLayout.class);
    viewDataTextLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
    target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_text = Utils.findRequiredViewAsType(source, R.id.network_unavailable_text, "field 'network_unavailable_text'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    // toolBar_back and network_unavailable_bttn are click targets only, so no activity field is
    // set for them.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    viewToolBarBack = view;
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

  @Override
  @CallSuper
  public void unbind() {
    DatingHomeActivity target = this.target;
    // A second unbind throws here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.data_none_layout = null;
    target.data_none_image = null;
    target.data_text_layout = null;
    target.data_none_text = null;
    target.data_describe_text = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_text = null;
    target.mLoadingLayout = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // click wrappers.
    viewDataTextLayout.setOnClickListener(null);
    viewDataTextLayout = null;
    viewToolBarBack.setOnClickListener(null);
    viewToolBarBack = null;
    viewNetworkUnavailableBttn.setOnClickListener(null);
    viewNetworkUnavailableBttn = null;
  }
}
