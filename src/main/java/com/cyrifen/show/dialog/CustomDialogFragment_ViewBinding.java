/*
 * Connects a CustomDialogFragment to its inflated view. The constructor finds each required view,
 * assigns the title, confirm and cancel-layout fields, and routes clicks on the confirm and close
 * views to click through debouncing listeners. unbind clears those fields and listeners and may
 * run only once; a second call throws.
 */
package com.cyrifen.show.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class CustomDialogFragment_ViewBinding<T extends CustomDialogFragment> implements Unbinder {
  protected T target;

  private View sureView;

  private View closeView;

  @UiThread
  public CustomDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the text names the field and method in that
    // message.
    view = Utils.findRequiredView(source, R.id.tvDialogSure, "field 'tvDialogSure' and method 'click'");
    target.tvDialogSure = Utils.castView(view, R.id.tvDialogSure, "field 'tvDialogSure'", TextView.class);
    sureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
    target.mCancelLayout = Utils.findRequiredViewAsType(source, R.id.rrlytBg, "field 'mCancelLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imagViewClose, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvDialogSure = null;
    target.tvDialogTitle = null;
    target.mCancelLayout = null;

    // Removing the listeners means the views no longer hold the target.
    sureView.setOnClickListener(null);
    sureView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
