/*
 * Connects AppAboutActivity's five bound views and two click targets to its layout, and releases
 * them on unbind. The constructor assigns each view field, then attaches a debouncing listener to
 * the back button and to the privacy agreement frame. Both listeners call the activity's single
 * click method. unbind nulls the fields, detaches both listeners, and throws if called twice.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class AppAboutActivity_ViewBinding implements Unbinder {
  private AppAboutActivity target;

  /**
   * The two click views are kept only so unbind can remove their listeners.
   */
  private View toolBarBackView;

  private View privacyAgreementView;

  @UiThread
  public AppAboutActivity_ViewBinding(AppAboutActivity target) {
    // Looks views up in the window's decor view, which holds content only after the activity has
    // set its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppAboutActivity_ViewBinding(final AppAboutActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.app_version_text = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'app_version_text'", TextView.class);
    target.unity_version_text = Utils.findRequiredViewAsType(source, R.id.unity_version_text, "field 'unity_version_text'", TextView.class);
    target.resource_version_frame = Utils.findRequiredViewAsType(source, R.id.resource_version_frame, "field 'resource_version_frame'", FrameLayout.class);
    target.resource_version_text = Utils.findRequiredViewAsType(source, R.id.resource_version_text, "field 'resource_version_text'", TextView.class);
    // The local view variable is reused for each click target; the stored field keeps the
    // reference after it is overwritten.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
    // Each debounced listener forwards to the same click method, which dispatches on the view id,
    // so both targets share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_agreement_frame, "method 'click'");
    privacyAgreementView = view;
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
    AppAboutActivity target = this.target;
    // Target is cleared on the first call, so a repeated unbind throws rather than acting on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.app_version_text = null;
    target.unity_version_text = null;
    target.resource_version_frame = null;
    target.resource_version_text = null;

    // Both listeners capture target. Removing them keeps the views from holding the activity after
    // unbinding.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
