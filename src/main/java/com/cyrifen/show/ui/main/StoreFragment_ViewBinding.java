/*
 * Connects StoreFragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each id in the given root view and stores the result in the matching
 * field of the fragment. unbind drops the fragment reference and nulls every field, so only one
 * unbind may follow each construction.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    // statuBarView and toolBar_line are declared as plain View, so they use the untyped lookup.
    target.statuBarView = Utils.findRequiredView(source, R.id.statuBarView, "field 'statuBarView'");
    target.toolBar_back = Utils.findRequiredViewAsType(source, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.mMZBannerView, "field 'mMZBannerView'", MZBannerView.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.gold_diamond_layout = Utils.findRequiredViewAsType(source, R.id.gold_diamond_layout, "field 'gold_diamond_layout'", LinearLayout.class);
    target.gold_text = Utils.findRequiredViewAsType(source, R.id.gold_text, "field 'gold_text'", TextView.class);
    target.diamond_text = Utils.findRequiredViewAsType(source, R.id.diamond_text, "field 'diamond_text'", TextView.class);
    target.recharge_image = Utils.findRequiredViewAsType(source, R.id.recharge_image, "field 'recharge_image'", ImageView.class);
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tabViewPager, "field 'tabViewPager'", ViewPager.class);
    target.unavailable_network_frame = Utils.findRequiredViewAsType(source, R.id.unavailable_network_frame, "field 'unavailable_network_frame'", FrameLayout.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, and then each field is nulled, so the fragment stops holding
    // views from a destroyed layout.
    this.target = null;

    target.toolBar_Container = null;
    target.statuBarView = null;
    target.toolBar_back = null;
    target.toolBar_title = null;
    target.toolBar_line = null;
    target.scrollableLayout = null;
    target.mMZBannerView = null;
    target.smartTabLayout = null;
    target.gold_diamond_layout = null;
    target.gold_text = null;
    target.diamond_text = null;
    target.recharge_image = null;
    target.tabViewPager = null;
    target.unavailable_network_frame = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_bttn = null;
  }
}
