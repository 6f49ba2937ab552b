/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * routes clicks on menu_back_text to onViewClicked. The constructor throws if a required view is
 * missing or has the wrong type. unbind nulls every bound field, detaches the click listener and
 * may only run once per binding.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;

public class CreatorSubmitFragment_ViewBinding implements Unbinder {
  private CreatorSubmitFragment target;

  /**
   * Kept here so that unbind can still detach the click listener after the target's own field has
   * been cleared.
   */
  private View menuBackTextView;

  @UiThread
  public CreatorSubmitFragment_ViewBinding(final CreatorSubmitFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.line_top_view = Utils.findRequiredView(source, R.id.line_top_view, "field 'line_top_view'");
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    target.state_image = Utils.findRequiredViewAsType(source, R.id.state_image, "field 'state_image'", ImageView.class);
    target.state_text = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'state_text'", TextView.class);
    target.describe_text = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'describe_text'", TextView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.notice_text = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'notice_text'", TextView.class);
    target.platform_title_text = Utils.findRequiredViewAsType(source, R.id.platform_title_text, "field 'platform_title_text'", TextView.class);
    target.mPlatformGridView = Utils.findRequiredViewAsType(source, R.id.platformGridView, "field 'mPlatformGridView'", WrapGridView.class);
    // The view is looked up once and serves both as the menu_back_text field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.menu_back_text, "field 'menu_back_text' and method 'onViewClicked'");
    target.menu_back_text = Utils.castView(view, R.id.menu_back_text, "field 'menu_back_text'", TextView.class);
    menuBackTextView = view;
    // ButterKnife's debouncing listener filters rapid clicks before the fragment applies its own
    // 500 ms ClickThrottle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatorSubmitFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.line_top_view = null;
    target.title_layout = null;
    target.state_image = null;
    target.state_text = null;
    target.describe_text = null;
    target.bottom_layout = null;
    target.notice_text = null;
    target.platform_title_text = null;
    target.mPlatformGridView = null;
    target.menu_back_text = null;
    target.mLoadingLayout = null;

    menuBackTextView.setOnClickListener(null);
    menuBackTextView = null;
  }
}
