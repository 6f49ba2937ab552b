/*
 * Fills and clears the four ButterKnife-bound view fields of TheareInteractFragment. The
 * constructor looks up each id in the source view and casts it to the field's type; unbind nulls
 * the same fields and may run only once per binding.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class TheareInteractFragment_ViewBinding implements Unbinder {
  private TheareInteractFragment target;

  @UiThread
  public TheareInteractFragment_ViewBinding(TheareInteractFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and names
    // the field in the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.unread_message_layout = Utils.findRequiredViewAsType(source, R.id.unread_message_layout, "field 'unread_message_layout'", LinearLayout.class);
    target.unread_message_text = Utils.findRequiredViewAsType(source, R.id.unread_message_text, "field 'unread_message_text'", TextView.class);
    target.menu_input_text = Utils.findRequiredViewAsType(source, R.id.menu_input_text, "field 'menu_input_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheareInteractFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.unread_message_layout = null;
    target.unread_message_text = null;
    target.menu_input_text = null;
  }
}
