/*
 * Butter Knife binding for TheareFettersFragment. The constructor finds each view by id in the
 * inflated root, stores it in the fragment's field, and gives the three clickable texts debouncing
 * listeners that call onViewClicked. unbind clears those fields and listeners, and can run only
 * once per binding.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.PagesLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TheareFettersFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private TheareFettersFragment target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View menuTodayView;
  private View menuCumulativeView;
  private View fettersNoticeView;

  @UiThread
  public TheareFettersFragment_ViewBinding(final TheareFettersFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. The message names both the field and the click
    // method bound to this view.
    view = Utils.findRequiredView(source, R.id.menu_today_text, "field 'menu_today_text' and method 'onViewClicked'");
    target.menu_today_text = Utils.castView(view, R.id.menu_today_text, "field 'menu_today_text'", TextView.class);
    menuTodayView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before doClick.
    // onViewClicked then applies its own one-second throttle on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cumulative_text, "field 'menu_cumulative_text' and method 'onViewClicked'");
    target.menu_cumulative_text = Utils.castView(view, R.id.menu_cumulative_text, "field 'menu_cumulative_text'", TextView.class);
    menuCumulativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are looked up and cast in a single step.
    target.mPagesLayout = Utils.findRequiredViewAsType(source, R.id.mPagesLayout, "field 'mPagesLayout'", PagesLayout.class);
    target.todayRefreshLayout = Utils.findRequiredViewAsType(source, R.id.todayRefreshLayout, "field 'todayRefreshLayout'", SmartRefreshLayout.class);
    target.todayRecyclerView = Utils.findRequiredViewAsType(source, R.id.todayRecyclerView, "field 'todayRecyclerView'", RecyclerView.class);
    target.cumulativeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cumulativeRefreshLayout, "field 'cumulativeRefreshLayout'", SmartRefreshLayout.class);
    target.cumulativeRecyclerView = Utils.findRequiredViewAsType(source, R.id.cumulativeRecyclerView, "field 'cumulativeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fetters_notice_text, "field 'fetters_notice_text' and method 'onViewClicked'");
    target.fetters_notice_text = Utils.castView(view, R.id.fetters_notice_text, "field 'fetters_notice_text'", TextView.class);
    fettersNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TheareFettersFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_today_text = null;
    target.menu_cumulative_text = null;
    target.mPagesLayout = null;
    target.todayRefreshLayout = null;
    target.todayRecyclerView = null;
    target.cumulativeRefreshLayout = null;
    target.cumulativeRecyclerView = null;
    target.fetters_notice_text = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    menuTodayView.setOnClickListener(null);
    menuTodayView = null;
    menuCumulativeView.setOnClickListener(null);
    menuCumulativeView = null;
    fettersNoticeView.setOnClickListener(null);
    fettersNoticeView = null;
  }
}
