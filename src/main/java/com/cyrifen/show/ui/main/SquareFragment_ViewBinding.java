/*
 * Connects the fragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each id in the source view and assigns it to the matching field on the
 * target. Lookups go through ButterKnife's required-view helpers, which throw when an id is
 * missing or the view has the wrong type. unbind nulls every field so the fragment no longer holds
 * views after its layout is gone.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.banner.MZBannerView;
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.scrollablelayout.ScrollableLayout;

public class SquareFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared.
   */
  private SquareFragment target;

  @UiThread
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    // statuBarView and toolBar_line are plain View fields, so no type cast check is needed for
    // them.
    target.statuBarView = Utils.findRequiredView(source, R.id.statuBarView, "field 'statuBarView'");
    target.toolBar_back = Utils.findRequiredViewAsType(source, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.mMZBannerView, "field 'mMZBannerView'", MZBannerView.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tabViewPager, "field 'tabViewPager'", ViewPager.class);
    target.unavailable_network_frame = Utils.findRequiredViewAsType(source, R.id.unavailable_network_frame, "field 'unavailable_network_frame'", FrameLayout.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding itself no longer points at the
    // fragment.
    this.target = null;

    target.toolBar_Container = null;
    target.statuBarView = null;
    target.toolBar_back = null;
    target.toolBar_title = null;
    target.toolBar_line = null;
    target.scrollableLayout = null;
    target.mMZBannerView = null;
    target.smartTabLayout = null;
    target.tabViewPager = null;
    target.unavailable_network_frame = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_bttn = null;
  }
}
