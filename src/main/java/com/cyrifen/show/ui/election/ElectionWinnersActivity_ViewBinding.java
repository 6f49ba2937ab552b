/*
 * Connects an ElectionWinnersActivity to its layout. The two-argument constructor finds each
 * required view under the given root and stores it in the activity's fields. It then attaches
 * debounced click listeners to the back button and the network-retry button, and both listeners
 * forward to the activity's click method. The one-argument constructor uses the window's decor
 * view as the root, so the activity's content view must already be set. unbind undoes all of this
 * exactly once: it clears the fields and listeners, and a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 人气选美--上月赢家  -- ViewBinding
 */
public class ElectionWinnersActivity_ViewBinding implements Unbinder {

  /**
   * Non-null only between construction and unbind; unbind treats it as the marker that the
   * bindings are still live.
   */
  private ElectionWinnersActivity activity;
  /**
   * Kept here only so unbind can detach its listener later; the activity has no field for this
   * view.
   */
  private View backButton;
  private View networkRetryButton;

  @UiThread
  public ElectionWinnersActivity_ViewBinding(ElectionWinnersActivity activity) {
    // The decor view holds the whole window hierarchy, so every id below is searched across the
    // full activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ElectionWinnersActivity_ViewBinding(final ElectionWinnersActivity activity, View view) {
    this.activity = activity;

    // The description string names the target field, so a missing view or a view of the wrong type
    // fails with a message that says which field it was meant for.
    activity.toolBar_title = Utils.findRequiredViewAsType(view, R.id.toolBar_title,
        "field 'toolBar_title'", TextView.class);
    activity.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'",
        RecyclerView.class);
    activity.data_none_layout = Utils.findRequiredViewAsType(view, R.id.data_none_layout,
        "field 'data_none_layout'", LinearLayout.class);
    activity.data_none_image = Utils.findRequiredViewAsType(view, R.id.data_none_image,
         "field 'data_none_image'", ImageView.class);
    activity.data_none_text = Utils.findRequiredViewAsType(view, R.id.data_none_text,
        "field 'data_none_text'", TextView.class);
    activity.data_describe_text = Utils.findRequiredViewAsType(view, R.id.data_describe_text,
        "field 'data_describe_text'", TextView.class);
    activity.network_unavailable_layout = Utils.findRequiredViewAsType(view, R.id.network_unavailable_layout,
        "field 'network_unavailable_layout'", LinearLayout.class);

    // Both buttons route to the same activity method, which receives the tapped view as its
    // argument.
    backButton = Utils.findRequiredView(view, R.id.toolBar_back, "method 'click'");
    // A DebouncingOnClickListener is used rather than a plain listener, so a burst of quick taps
    // does not run click repeatedly.
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });

    networkRetryButton = Utils.findRequiredView(view, R.id.network_unavailable_bttn, "method 'click'");
    networkRetryButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied and the field nulled before any views are cleared, so a second unbind
    // hits the exception instead of running twice.
    ElectionWinnersActivity target = activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    target.toolBar_title = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.data_none_layout = null;
    target.data_none_image = null;
    target.data_none_text = null;
    target.data_describe_text = null;
    target.network_unavailable_layout = null;

    // Removing the listeners matters because the anonymous listeners capture the activity;
    // otherwise the views would keep it reachable after unbinding.
    backButton.setOnClickListener(null);
    backButton = null;
    networkRetryButton.setOnClickListener(null);
    networkRetryButton = null;
  }
}
