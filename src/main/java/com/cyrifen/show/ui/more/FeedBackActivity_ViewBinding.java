/*
 * Binds FeedBackActivity's three text fields and wires the back, email and feedback_qq buttons to
 * its single click method, which tells them apart by view id. The three button views are kept only
 * so that unbind can remove their listeners. unbind clears the fields, detaches the listeners and
 * throws on a second call.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewToolBarBack;

  private View viewFeedbackEmail;

  private View viewFeedbackQq;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the root, so the activity's layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.feedback_version = Utils.findRequiredViewAsType(source, R.id.feedback_version, "field 'feedback_version'", TextView.class);
    target.feedback_phone_ID = Utils.findRequiredViewAsType(source, R.id.feedback_phone_ID, "field 'feedback_phone_ID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    viewToolBarBack = view;
    // Each debounced listener forwards to the same click method, so adding a button means adding a
    // matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_email, "method 'click'");
    viewFeedbackEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_qq, "method 'click'");
    viewFeedbackQq = view;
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
    FeedBackActivity target = this.target;
    // The null target marks the bindings as already cleared, so a repeated unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.feedback_version = null;
    target.feedback_phone_ID = null;

    // The listeners capture the activity, so they are removed from the views before the view
    // references are dropped.
    viewToolBarBack.setOnClickListener(null);
    viewToolBarBack = null;
    viewFeedbackEmail.setOnClickListener(null);
    viewFeedbackEmail = null;
    viewFeedbackQq.setOnClickListener(null);
    viewFeedbackQq = null;
  }
}
