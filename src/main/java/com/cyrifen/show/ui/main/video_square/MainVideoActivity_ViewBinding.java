/*
 * Connects MainVideoActivity's annotated view fields to views found in the source hierarchy and
 * sends the back button's clicks to target.click. The constructor does every lookup at once,
 * failing if a required view is missing or has the wrong type. unbind reverses this by nulling the
 * fields and removing the listener, and it may run only once.
 */
package com.cyrifen.show.ui.main.video_square;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.NoScrollViewPager;
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.cyrifen.show.widget.strip.StripTabLayout;

public class MainVideoActivity_ViewBinding<T extends MainVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately because unbind clears target.toolBar_back but must still remove this view's
   * click listener afterwards.
   */
  private View toolBarBackView;

  @UiThread
  public MainVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // mentions each.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "field 'toolBar_back' and method 'click'");
    target.toolBar_back = Utils.castView(view, R.id.toolBar_back, "field 'toolBar_back'", ImageView.class);
    toolBarBackView = view;
    // Debouncing drops clicks that arrive in quick succession, so one tap triggers a single click
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.mSmartTabLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mStripTabLayout = Utils.findRequiredViewAsType(source, R.id.mStripTabLayout, "field 'mStripTabLayout'", StripTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBar_Container = null;
    target.toolBar_back = null;
    target.toolBar_title = null;
    target.toolBar_line = null;
    target.mSmartTabLayout = null;
    target.mStripTabLayout = null;
    target.mViewPager = null;

    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;

    this.target = null;
  }
}
