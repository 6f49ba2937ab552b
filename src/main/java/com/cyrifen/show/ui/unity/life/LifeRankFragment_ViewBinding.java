/*
 * Butter Knife binding that links LifeRankFragment's fields to views in its inflated layout. Each
 * view is found by id and cast to the field's type, and a missing view or a wrong type throws with
 * the field name in the message. The two tab frames also get debounced click listeners that call
 * onViewClicked. unbind clears every bound field and both listeners, and it can run only once.
 */
package com.cyrifen.show.ui.unity.life;

import android.view.View;
import android.widget.FrameLayout;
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

public class LifeRankFragment_ViewBinding implements Unbinder {
  private LifeRankFragment target;

  /**
   * The tab frames are kept here so unbind can remove their click listeners.
   */
  private View queenFrameView;
  private View princeFrameView;

  @UiThread
  public LifeRankFragment_ViewBinding(final LifeRankFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.menu_queen_frame, "field 'menu_queen_frame' and method 'onViewClicked'");
    target.menu_queen_frame = Utils.castView(view, R.id.menu_queen_frame, "field 'menu_queen_frame'", FrameLayout.class);
    queenFrameView = view;
    // The debouncing listener ignores clicks that follow too quickly after one already handled, so
    // rapid taps do not switch pages repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.menu_queen_text = Utils.findRequiredViewAsType(source, R.id.menu_queen_text, "field 'menu_queen_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_prince_frame, "field 'menu_prince_frame' and method 'onViewClicked'");
    target.menu_prince_frame = Utils.castView(view, R.id.menu_prince_frame, "field 'menu_prince_frame'", FrameLayout.class);
    princeFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.menu_prince_text = Utils.findRequiredViewAsType(source, R.id.menu_prince_text, "field 'menu_prince_text'", TextView.class);
    target.mPagesLayout = Utils.findRequiredViewAsType(source, R.id.mPagesLayout, "field 'mPagesLayout'", PagesLayout.class);
    target.queenRefreshLayout = Utils.findRequiredViewAsType(source, R.id.queenRefreshLayout, "field 'queenRefreshLayout'", SmartRefreshLayout.class);
    target.queenRecyclerView = Utils.findRequiredViewAsType(source, R.id.queenRecyclerView, "field 'queenRecyclerView'", RecyclerView.class);
    target.queen_null_data_text = Utils.findRequiredViewAsType(source, R.id.queen_null_data_text, "field 'queen_null_data_text'", TextView.class);
    target.princeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.princeRefreshLayout, "field 'princeRefreshLayout'", SmartRefreshLayout.class);
    target.princeRecyclerView = Utils.findRequiredViewAsType(source, R.id.princeRecyclerView, "field 'princeRecyclerView'", RecyclerView.class);
    target.prince_null_data_text = Utils.findRequiredViewAsType(source, R.id.prince_null_data_text, "field 'prince_null_data_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeRankFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_queen_frame = null;
    target.menu_queen_text = null;
    target.menu_prince_frame = null;
    target.menu_prince_text = null;
    target.mPagesLayout = null;
    target.queenRefreshLayout = null;
    target.queenRecyclerView = null;
    target.queen_null_data_text = null;
    target.princeRefreshLayout = null;
    target.princeRecyclerView = null;
    target.prince_null_data_text = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    queenFrameView.setOnClickListener(null);
    queenFrameView = null;
    princeFrameView.setOnClickListener(null);
    princeFrameView = null;
  }
}
