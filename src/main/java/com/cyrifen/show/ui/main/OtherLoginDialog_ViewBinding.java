/*
 * Binds OtherLoginDialog's four TextView fields to views found under a source view and routes
 * clicks on the cancel and confirm views to its click method. Both click views are kept so unbind
 * can detach their listeners. unbind clears the fields and these views, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class OtherLoginDialog_ViewBinding implements Unbinder {
  private OtherLoginDialog target;

  private View viewCancelText;

  private View viewConfirmText;

  @androidx.annotation.UiThread
  public OtherLoginDialog_ViewBinding(OtherLoginDialog target) {
    // The single-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public OtherLoginDialog_ViewBinding(final OtherLoginDialog target, View source) {
    this.target = target;

    View view;
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.message_text = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'message_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancel_text' and method 'click'");
    target.cancel_text = Utils.castView(view, R.id.cancel_text, "field 'cancel_text'", TextView.class);
    viewCancelText = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_text, "field 'confirm_text' and method 'click'");
    target.confirm_text = Utils.castView(view, R.id.confirm_text, "field 'confirm_text'", TextView.class);
    viewConfirmText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLoginDialog target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
    target.message_text = null;
    target.cancel_text = null;
    target.confirm_text = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call back
    // into the dialog.
    viewCancelText.setOnClickListener(null);
    viewCancelText = null;
    viewConfirmText.setOnClickListener(null);
    viewConfirmText = null;
  }
}
