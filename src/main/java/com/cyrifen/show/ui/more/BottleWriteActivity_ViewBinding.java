/*
 * Binds BottleWriteActivity's views by ID into its fields and sends clicks on the send and back
 * views to its single click method through debounced listeners. The constructor must run after the
 * activity's content is in place, because each required lookup throws if its ID is missing. unbind
 * undoes every binding and may run only once.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class BottleWriteActivity_ViewBinding implements Unbinder {
  private BottleWriteActivity target;

  /**
   * Kept only so unbind can remove the listener from the send view; the same view also fills
   * target.send_text.
   */
  private View sendTextView;

  private View toolBarBackView;

  @UiThread
  public BottleWriteActivity_ViewBinding(BottleWriteActivity target) {
    // The window's decor view is the lookup root, so any ID inside the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottleWriteActivity_ViewBinding(final BottleWriteActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.bottle_all_text = Utils.findRequiredViewAsType(source, R.id.bottle_all_text, "field 'bottle_all_text'", TextView.class);
    target.bottle_send_text = Utils.findRequiredViewAsType(source, R.id.bottle_send_text, "field 'bottle_send_text'", TextView.class);
    target.number_edit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'number_edit'", EditText.class);
    // The description string is used in the error message when the view is missing, which is why
    // it names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.send_text, "field 'send_text' and method 'click'");
    target.send_text = Utils.castView(view, R.id.send_text, "field 'send_text'", TextView.class);
    sendTextView = view;
    // A debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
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
    BottleWriteActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.input_edit = null;
    target.bottle_all_text = null;
    target.bottle_send_text = null;
    target.number_edit = null;
    target.send_text = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // views no longer call into it.
    sendTextView.setOnClickListener(null);
    sendTextView = null;
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
