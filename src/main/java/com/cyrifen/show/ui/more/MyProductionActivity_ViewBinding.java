/*
 * Connects MyProductionActivity's title and URL text fields to its layout and routes back and copy
 * clicks to the activity's click(View) through debouncing listeners. unbind clears those fields
 * and listeners and throws if it is called a second time.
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

public class MyProductionActivity_ViewBinding implements Unbinder {
  private MyProductionActivity target;

  private View view2131296632;

  private View view2131298197;

  @UiThread
  public MyProductionActivity_ViewBinding(MyProductionActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProductionActivity_ViewBinding(final MyProductionActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    // Throws, naming the quoted field, when the id is absent or the view is not a TextView.
    target.url_text = Utils.findRequiredViewAsType(source, R.id.url_text, "field 'url_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    view2131298197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_text, "method 'click'");
    // Kept so unbind can remove this listener.
    view2131296632 = view;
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
    MyProductionActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.url_text = null;

    view2131298197.setOnClickListener(null);
    view2131298197 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
  }
}
