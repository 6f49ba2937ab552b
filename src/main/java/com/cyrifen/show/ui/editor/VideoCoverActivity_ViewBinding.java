/*
 * Binds VideoCoverActivity's layout views into its fields and sends clicks on three views to its
 * single click(View) method. The constructor looks up each id under the given root view and casts
 * it where the field has a specific type. It keeps the clickable views in private fields so that
 * unbind can detach their listeners later. unbind works only once after construction: it clears
 * target, so a second call throws.
 */
package com.cyrifen.show.ui.editor;

import android.view.View;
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

public class VideoCoverActivity_ViewBinding implements Unbinder {
  private VideoCoverActivity target;

  /**
   * Kept so unbind can remove the click listener. The activity's toolBar_right_text field points
   * at the same view.
   */
  private View toolBarRightTextView;

  /**
   * The close image and close-confirm views are bound only for clicks and have no activity field,
   * so these references are unbind's only handle on them.
   */
  private View menuCloseImageView;

  private View menuCloseConfirmView;

  @UiThread
  public VideoCoverActivity_ViewBinding(VideoCoverActivity target) {
    // The window's decor view is the lookup root, so every id in the activity's content is
    // reachable. The activity must already have its content view set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCoverActivity_ViewBinding(final VideoCoverActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    target.toolBar_back = Utils.findRequiredViewAsType(source, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    // A single lookup serves both the field and the click handler. The description names both
    // uses, so an error for a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBar_right_text' and method 'click'");
    target.toolBar_right_text = Utils.castView(view, R.id.toolBar_right_text, "field 'toolBar_right_text'", TextView.class);
    toolBarRightTextView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps reach click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // toolBar_line is stored as a plain View, so no cast is needed.
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.cover_image = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'cover_image'", ImageView.class);
    target.cover_list_layout = Utils.findRequiredViewAsType(source, R.id.cover_list_layout, "field 'cover_list_layout'", LinearLayout.class);
    target.cover_pointer_layout = Utils.findRequiredViewAsType(source, R.id.cover_pointer_layout, "field 'cover_pointer_layout'", LinearLayout.class);
    target.cover_pointer_frame = Utils.findRequiredViewAsType(source, R.id.cover_pointer_frame, "field 'cover_pointer_frame'", FrameLayout.class);
    target.cover_pointer_image = Utils.findRequiredViewAsType(source, R.id.cover_pointer_image, "field 'cover_pointer_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu_close_image, "method 'click'");
    menuCloseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_close_confirm, "method 'click'");
    menuCloseConfirmView = view;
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
    VideoCoverActivity target = this.target;
    // The null check makes unbind single-use: the first call clears target and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_Container = null;
    target.toolBar_back = null;
    target.toolBar_title = null;
    target.toolBar_right_text = null;
    target.toolBar_line = null;
    target.cover_image = null;
    target.cover_list_layout = null;
    target.cover_pointer_layout = null;
    target.cover_pointer_frame = null;
    target.cover_pointer_image = null;

    // Each listener is an anonymous class that captures target. Removing it stops the view from
    // keeping the activity reachable after unbind.
    toolBarRightTextView.setOnClickListener(null);
    toolBarRightTextView = null;
    menuCloseImageView.setOnClickListener(null);
    menuCloseImageView = null;
    menuCloseConfirmView.setOnClickListener(null);
    menuCloseConfirmView = null;
  }
}
