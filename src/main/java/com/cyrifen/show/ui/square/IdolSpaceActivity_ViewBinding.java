/*
 * Connects IdolSpaceActivity's view fields and click handler to its layout. The constructor looks
 * up each required view by id, assigns it to the matching field, and sends taps on user_image,
 * follow_text, titleback_frame and titleright_frame to target.click through
 * DebouncingOnClickListener. The clickable views are kept in their own fields so that unbind can
 * remove their listeners. unbind then sets every view field to null and can run only once.
 */
package com.cyrifen.show.ui.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.AppTitleBar;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.round.RoundedImageView;
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.scrollablelayout.ScrollableLayout;

public class IdolSpaceActivity_ViewBinding implements Unbinder {
  private IdolSpaceActivity target;

  private View viewUserImage;

  private View viewFollowText;

  private View viewTitleBack;

  private View viewTitleRight;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  @UiThread public IdolSpaceActivity_ViewBinding(IdolSpaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public IdolSpaceActivity_ViewBinding(final IdolSpaceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with a message naming the field, when the id is missing from
    // the layout or the view has another type.
    target.mAppTitleBar = Utils.findRequiredViewAsType(source, R.id.mAppTitleBar, "field 'mAppTitleBar'", AppTitleBar.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.mScrollableLayout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.blur_image = Utils.findRequiredViewAsType(source, R.id.blur_image, "field 'blur_image'", RoundedImageView.class);
    target.idol_cover_image = Utils.findRequiredViewAsType(source, R.id.idol_cover_image, "field 'idol_cover_image'", RoundedImageView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.describe_text = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'describe_text'", TextView.class);
    // user_image is found once as a plain View. That same view is cast into the field, kept in
    // viewUserImage and given the click listener.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'click'");
    target.user_image = Utils.castView(view, R.id.user_image, "field 'user_image'", ImageView.class);
    viewUserImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    target.fans_text = Utils.findRequiredViewAsType(source, R.id.fans_text, "field 'fans_text'", TextView.class);
    target.follow_layout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'follow_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_text, "field 'follow_text' and method 'click'");
    target.follow_text = Utils.castView(view, R.id.follow_text, "field 'follow_text'", TextView.class);
    viewFollowText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tabViewPager, "field 'tabViewPager'", ViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    // titleback_frame and titleright_frame have no field in the activity. They are only given
    // listeners and kept here so that unbind can remove them.
    view = Utils.findRequiredView(source, R.id.titleback_frame, "method 'click'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleright_frame, "method 'click'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * The first call clears target, so a second call throws IllegalStateException instead of
   * clearing the views twice.
   */
  @Override
  @CallSuper public void unbind() {
    IdolSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppTitleBar = null;
    target.mScrollableLayout = null;
    target.blur_image = null;
    target.idol_cover_image = null;
    target.title_text = null;
    target.describe_text = null;
    target.user_image = null;
    target.name_text = null;
    target.fans_text = null;
    target.follow_layout = null;
    target.follow_text = null;
    target.smartTabLayout = null;
    target.tabViewPager = null;
    target.mLoadingLayout = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    viewUserImage.setOnClickListener(null);
    viewUserImage = null;
    viewFollowText.setOnClickListener(null);
    viewFollowText = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
