/*
 * Connects PromotionDetailsActivity's annotated view fields and its click handler to the inflated
 * layout, and later disconnects them. The constructor looks up each id under the given root, casts
 * it to the field's type and assigns it. It also wires the bottom menu, the back button and the
 * retry button to the activity's click method through debouncing listeners, keeping those three
 * views so unbind can detach them. unbind clears every field and listener and may run only once.
 */
package com.cyrifen.show.ui.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;

public class PromotionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private PromotionDetailsActivity target;

  /**
   * Held only so unbind can remove the listener; the next two view fields serve the same purpose.
   */
  private View menu_bottom_layoutView;

  private View toolBar_backView;

  private View network_unavailable_bttnView;

  @UiThread
  public PromotionDetailsActivity_ViewBinding(PromotionDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionDetailsActivity_ViewBinding(final PromotionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted description names the field in that error.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.describe_text = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'describe_text'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.menu_bottom_frame = Utils.findRequiredViewAsType(source, R.id.menu_bottom_frame, "field 'menu_bottom_frame'", FrameLayout.class);
    // menu_bottom_layout is both a field and a click target, so it is looked up once, cast for the
    // field and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.menu_bottom_layout, "field 'menu_bottom_layout' and method 'click'");
    target.menu_bottom_layout = Utils.castView(view, R.id.menu_bottom_layout, "field 'menu_bottom_layout'", LinearLayout.class);
    menu_bottom_layoutView = view;
    // The debouncing listener ignores repeated clicks in quick succession and forwards the view to
    // click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.sale_image = Utils.findRequiredViewAsType(source, R.id.sale_image, "field 'sale_image'", ImageView.class);
    target.sale_text = Utils.findRequiredViewAsType(source, R.id.sale_text, "field 'sale_text'", TextView.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", RelativeLayout.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
    target.menu_text = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'menu_text'", TextView.class);
    target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
    target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
    target.data_text_layout = Utils.findRequiredViewAsType(source, R.id.data_text_layout, "field 'data_text_layout'", LinearLayout.class);
    target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
    target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_text = Utils.findRequiredViewAsType(source, R.id.network_unavailable_text, "field 'network_unavailable_text'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    // The back and retry buttons have no fields, so only their listeners are set and their views
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBar_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
    network_unavailable_bttnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionDetailsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity meets null instead of a view.
    target.toolBar_title = null;
    target.title_text = null;
    target.describe_text = null;
    target.mRecyclerView = null;
    target.menu_bottom_frame = null;
    target.menu_bottom_layout = null;
    target.sale_image = null;
    target.sale_text = null;
    target.price_layout = null;
    target.price_text = null;
    target.menu_text = null;
    target.data_none_layout = null;
    target.data_none_image = null;
    target.data_text_layout = null;
    target.data_none_text = null;
    target.data_describe_text = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_text = null;
    target.mLoadingLayout = null;

    // Removing the listeners means the views no longer reference this binding or, through it, the
    // activity.
    menu_bottom_layoutView.setOnClickListener(null);
    menu_bottom_layoutView = null;
    toolBar_backView.setOnClickListener(null);
    toolBar_backView = null;
    network_unavailable_bttnView.setOnClickListener(null);
    network_unavailable_bttnView = null;
  }
}
