/*
 * Binds CreatorAuthenticationActicity's title field and sends clicks on the back view to its click
 * method through a debounced listener. unbind nulls the field, removes the listener and throws on
 * a second call.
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

public class CreatorAuthenticationActicity_ViewBinding implements Unbinder {
  private CreatorAuthenticationActicity target;

  private View toolBarBackView;

  @UiThread
  public CreatorAuthenticationActicity_ViewBinding(CreatorAuthenticationActicity target) {
    // Lookups start from the window's decor view, so the activity's content must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatorAuthenticationActicity_ViewBinding(final CreatorAuthenticationActicity target,
      View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    // The back view is not stored on the activity. This reference is kept only so unbind can
    // remove the listener.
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
    CreatorAuthenticationActicity target = this.target;
    // target is cleared first, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;

    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
