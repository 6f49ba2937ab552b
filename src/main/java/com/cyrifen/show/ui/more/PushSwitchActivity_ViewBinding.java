/*
 * Binds the activity's view fields to the views in its layout by id and routes clicks on the back
 * button to the activity's click method; unbind undoes both. The one-argument constructor uses the
 * window's decor view as the search root, so the layout must already be set on the activity. Each
 * lookup is required: a missing id or a view of the wrong class fails the binding, and the
 * description string names the field or method in that error.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.cyrifen.show.R;

public class PushSwitchActivity_ViewBinding implements Unbinder {
  private PushSwitchActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View toolBarBackView;

  @UiThread
  public PushSwitchActivity_ViewBinding(PushSwitchActivity target) {
    // Searches the whole window from its decor view, which holds the content view set from
    // initView's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSwitchActivity_ViewBinding(final PushSwitchActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.push_platform_bulletin_frame = Utils.findRequiredViewAsType(source, R.id.push_platform_bulletin_frame, "field 'push_platform_bulletin_frame'", FrameLayout.class);
    target.switchbutton_platform_bulletin = Utils.findRequiredViewAsType(source, R.id.switchbutton_platform_bulletin, "field 'switchbutton_platform_bulletin'", SwitchButton.class);
    target.push_activity_notice_frame = Utils.findRequiredViewAsType(source, R.id.push_activity_notice_frame, "field 'push_activity_notice_frame'", FrameLayout.class);
    target.switchbutton_activity_notice = Utils.findRequiredViewAsType(source, R.id.switchbutton_activity_notice, "field 'switchbutton_activity_notice'", SwitchButton.class);
    target.push_interactive_news_frame = Utils.findRequiredViewAsType(source, R.id.push_interactive_news_frame, "field 'push_interactive_news_frame'", FrameLayout.class);
    target.switchbutton_interactive_news = Utils.findRequiredViewAsType(source, R.id.switchbutton_interactive_news, "field 'switchbutton_interactive_news'", SwitchButton.class);
    target.push_subscription_dynamics_frame = Utils.findRequiredViewAsType(source, R.id.push_subscription_dynamics_frame, "field 'push_subscription_dynamics_frame'", FrameLayout.class);
    target.switchbutton_subscription_dynamics = Utils.findRequiredViewAsType(source, R.id.switchbutton_subscription_dynamics, "field 'switchbutton_subscription_dynamics'", SwitchButton.class);
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
    // The back button is bound only for its click handler and is not stored in a field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so click and finish run once per
    // burst of taps.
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
    PushSwitchActivity target = this.target;
    // Clearing target before releasing the views makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.push_platform_bulletin_frame = null;
    target.switchbutton_platform_bulletin = null;
    target.push_activity_notice_frame = null;
    target.switchbutton_activity_notice = null;
    target.push_interactive_news_frame = null;
    target.switchbutton_interactive_news = null;
    target.push_subscription_dynamics_frame = null;
    target.switchbutton_subscription_dynamics = null;
    target.loadImage = null;

    // Detaching the listener removes the reference from the view back to the activity.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
