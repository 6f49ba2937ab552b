/*
 * Binds FeedBackActivity to its layout. The constructor assigns three TextView fields and gives
 * three views debouncing click listeners that forward to the activity's click method. unbind
 * reverses this, clearing those fields and listeners, and it throws if it is called a second time.
 */
package com.cyrifen.show.ui.main.feedback;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * These view references are kept only so that unbind can remove their listeners.
   */
  private View toolBarBackView;

  private View feedbackEmailView;

  private View feedbackQqView;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or is not a TextView; the quoted field
    // name is used in that error message.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.feedback_version = Utils.findRequiredViewAsType(source, R.id.feedback_version, "field 'feedback_version'", TextView.class);
    target.feedback_phone_ID = Utils.findRequiredViewAsType(source, R.id.feedback_phone_ID, "field 'feedback_phone_ID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_email, "method 'click'");
    feedbackEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_qq, "method 'click'");
    feedbackQqView = view;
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
    T target = this.target;
    // A null target means unbind already ran, so a second call fails rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBar_title = null;
    target.feedback_version = null;
    target.feedback_phone_ID = null;

    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    feedbackEmailView.setOnClickListener(null);
    feedbackEmailView = null;
    feedbackQqView.setOnClickListener(null);
    feedbackQqView = null;

    // Clearing the target marks the binding as released.
    this.target = null;
  }
}
