/*
 * Looks up each of WorldFragment's twelve bound views by id in a given view tree and stores them
 * in the fragment's fields, then clears them all on unbind. Unlike the activity binding, it wires
 * no click handlers; WorldFragment sets its own listeners in initData. There is only a
 * two-argument constructor, so the caller supplies the fragment's inflated view as the lookup
 * root.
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

public class WorldFragment_ViewBinding implements Unbinder {
  private WorldFragment target;

  @UiThread
  public WorldFragment_ViewBinding(WorldFragment target, View source) {
    // The target is kept so that unbind can clear the same instance.
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or its view has a different
    // type.
    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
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
    WorldFragment target = this.target;
    // Unbinding is allowed once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks in onPause, onResume and setData skip the cleared
    // views.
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
