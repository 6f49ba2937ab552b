/*
 * Connects HighPraiseDialog's @BindView fields to views in its layout and routes taps on the close
 * button and both menu texts to its click method. Constructing the binding looks up every view,
 * and a missing view or one of the wrong type fails right away. unbind clears the fields and
 * removes the three click listeners, and it may run only once.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;

public class HighPraiseDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private HighPraiseDialog target;

  /**
   * The three clickable views are kept so unbind can remove their listeners once the target's
   * fields have been cleared.
   */
  private View closeClickView;

  private View redMenuView;

  private View transparentMenuView;

  @UiThread
  public HighPraiseDialog_ViewBinding(HighPraiseDialog target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighPraiseDialog_ViewBinding(final HighPraiseDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the
    // description string is used in that error message.
    target.container_frame = Utils.findRequiredViewAsType(source, R.id.container_frame, "field 'container_frame'", FrameLayout.class);
    target.starts_image = Utils.findRequiredViewAsType(source, R.id.starts_image, "field 'starts_image'", ImageView.class);
    target.diamond_image = Utils.findRequiredViewAsType(source, R.id.diamond_image, "field 'diamond_image'", ImageView.class);
    View view;
    // Clickable views are found and cast in two steps because the same view also receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.close_image, "field 'close_image' and method 'click'");
    target.close_image = Utils.castView(view, R.id.close_image, "field 'close_image'", ImageView.class);
    closeClickView = view;
    // DebouncingOnClickListener ignores further taps until its re-enable message runs on the main
    // thread, so a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.input_frame = Utils.findRequiredViewAsType(source, R.id.input_frame, "field 'input_frame'", FrameLayout.class);
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.input_text = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'input_text'", TextView.class);
    target.message_layout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'message_layout'", LinearLayout.class);
    target.message_image = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'message_image'", ImageView.class);
    target.message_text = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'message_text'", TextView.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_red_text, "field 'menu_red_text' and method 'click'");
    target.menu_red_text = Utils.castView(view, R.id.menu_red_text, "field 'menu_red_text'", TextView.class);
    redMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_transparent_text, "field 'menu_transparent_text' and method 'click'");
    target.menu_transparent_text = Utils.castView(view, R.id.menu_transparent_text, "field 'menu_transparent_text'", TextView.class);
    transparentMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears target first, so a second call hits the IllegalStateException rather than
    // writing through a stale reference.
    HighPraiseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_frame = null;
    target.starts_image = null;
    target.diamond_image = null;
    target.close_image = null;
    target.input_frame = null;
    target.input_edit = null;
    target.input_text = null;
    target.message_layout = null;
    target.message_image = null;
    target.message_text = null;
    target.content_text = null;
    target.menu_red_text = null;
    target.menu_transparent_text = null;
    target.mLoadingLayout = null;

    // Removing the listeners drops the anonymous classes that still hold the activity.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    redMenuView.setOnClickListener(null);
    redMenuView = null;
    transparentMenuView.setOnClickListener(null);
    transparentMenuView = null;
  }
}
