/*
 * Connects ParticipantValuesFragment's @BindView fields to views in an inflated layout and later
 * releases them. The constructor looks up each id under source and assigns the typed view, and
 * unbind clears the same eight fields. Every field set in the constructor has a matching null
 * assignment in unbind, and the two lists have to stay in step with the fragment's annotated
 * fields.
 */
package com.cyrifen.show.ui.election;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParticipantValuesFragment_ViewBinding implements Unbinder {
  private ParticipantValuesFragment target;

  @UiThread
  public ParticipantValuesFragment_ViewBinding(ParticipantValuesFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, with the quoted field name in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
    target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
    target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
    target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantValuesFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the fragment object itself
    // lives on.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.data_none_layout = null;
    target.data_none_image = null;
    target.data_none_text = null;
    target.data_describe_text = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_bttn = null;
  }
}
