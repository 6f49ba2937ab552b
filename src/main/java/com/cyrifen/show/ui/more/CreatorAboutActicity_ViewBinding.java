/*
 * Binds CreatorAboutActicity's title and RecyclerView fields and sends clicks on the back view to
 * its click method through a debounced listener. unbind nulls the fields and removes the listener,
 * and it throws if called a second time.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class CreatorAboutActicity_ViewBinding implements Unbinder {
  private CreatorAboutActicity target;

  private View toolBarBackView;

  @UiThread
  public CreatorAboutActicity_ViewBinding(CreatorAboutActicity target) {
    // The decor view is the lookup root, so any ID inside the window's content resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatorAboutActicity_ViewBinding(final CreatorAboutActicity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The back view has no field of its own. Only this reference is kept, so unbind can remove its
    // listener.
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
    CreatorAboutActicity target = this.target;
    // Clearing target first makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.mRecyclerView = null;

    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
