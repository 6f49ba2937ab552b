/*
 * Binds ParticipantNewsFragment's eight view fields to views under the given root and clears them
 * on unbind. Unlike the activity binding it attaches no listeners, because the fragment sets its
 * own click handler on network_unavailable_bttn in initData. Each lookup throws if a view is
 * missing or has the wrong type. unbind may run only once.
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

/**
 * ParticipantNewsFragment  -- ViewBinding
 */
public class ParticipantNewsFragment_ViewBinding implements Unbinder {

  /**
   * Set only while bound; unbind checks it to detect a second call.
   */
  private ParticipantNewsFragment fragment;

  /**
   * There is no one-argument form, so the caller must pass the fragment's inflated root view, as
   * createView returns it.
   */
  @UiThread
  public ParticipantNewsFragment_ViewBinding(ParticipantNewsFragment fragment, View view) {
    this.fragment = fragment;

    fragment.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'",
        RecyclerView.class);
    fragment.data_none_layout = Utils.findRequiredViewAsType(view, R.id.data_none_layout,
        "field 'data_none_layout'", LinearLayout.class);
    fragment.data_none_image = Utils.findRequiredViewAsType(view, R.id.data_none_image,
         "field 'data_none_image'", ImageView.class);
    fragment.data_none_text = Utils.findRequiredViewAsType(view, R.id.data_none_text,
        "field 'data_none_text'", TextView.class);
    fragment.data_describe_text = Utils.findRequiredViewAsType(view, R.id.data_describe_text,
        "field 'data_describe_text'", TextView.class);
    fragment.network_unavailable_layout = Utils.findRequiredViewAsType(view, R.id.network_unavailable_layout,
        "field 'network_unavailable_layout'", LinearLayout.class);
    // The retry button is bound as a TextView field here, whereas the activity binding looks its
    // button up only to attach a listener.
    fragment.network_unavailable_bttn = Utils.findRequiredViewAsType(view, R.id.network_unavailable_bttn,
        "field 'network_unavailable_bttn'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so a second unbind throws instead of
    // repeating the work.
    ParticipantNewsFragment target = fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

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
