package com.cyrifen.show.ui.square;

import android.view.View;
import android.widget.FrameLayout;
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
import com.cyrifen.show.widget.smart.SmartTabLayout;
import com.scrollablelayout.ScrollableLayout;

/**
 * Binds the activity's view fields and click handlers to the views found in its layout; unbind()
 * undoes both and may be called only once.
 */
public class IdolSpaceActivity_ViewBinding implements Unbinder {
  private IdolSpaceActivity target;

  /**
   * These four views carry click listeners, so they are kept here so unbind() can detach the
   * listeners as well as clear the activity fields.
   */
  private View toolBarBackView;

  private View toolBarRightView;

  private View userImageView;

  private View followTextView;

  @UiThread
  public IdolSpaceActivity_ViewBinding(IdolSpaceActivity target) {
    // Without an explicit root, the window's decor view is searched, so every id bound below must
    // be present in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdolSpaceActivity_ViewBinding(final IdolSpaceActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", FrameLayout.class);
    View view;
    // The view is found once and then used both for the field and for the listener, so the cast
    // and the listener always refer to the same instance.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "field 'toolBar_back' and method 'click'");
    target.toolBar_back = Utils.castView(view, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
    toolBarBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls click() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolBar_right, "field 'toolBar_right' and method 'click'");
    target.toolBar_right = Utils.castView(view, R.id.toolBar_right, "field 'toolBar_right'", FrameLayout.class);
    toolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.toolBar_right_image = Utils.findRequiredViewAsType(source, R.id.toolBar_right_image, "field 'toolBar_right_image'", ImageView.class);
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.center_header_layout = Utils.findRequiredViewAsType(source, R.id.center_header_layout, "field 'center_header_layout'", LinearLayout.class);
    target.header_title_image = Utils.findRequiredViewAsType(source, R.id.header_title_image, "field 'header_title_image'", ImageView.class);
    target.header_title_text = Utils.findRequiredViewAsType(source, R.id.header_title_text, "field 'header_title_text'", TextView.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tabViewPager, "field 'tabViewPager'", ViewPager.class);
    target.idol_image = Utils.findRequiredViewAsType(source, R.id.idol_image, "field 'idol_image'", ImageView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.describe_text = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'describe_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'click'");
    target.user_image = Utils.castView(view, R.id.user_image, "field 'user_image'", ImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    target.fans_text = Utils.findRequiredViewAsType(source, R.id.fans_text, "field 'fans_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_text, "field 'follow_text' and method 'click'");
    target.follow_text = Utils.castView(view, R.id.follow_text, "field 'follow_text'", TextView.class);
    followTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdolSpaceActivity target = this.target;
    // A second unbind() throws rather than passing silently, so the caller has to make sure it
    // runs exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a call that comes in during teardown already
    // sees the bindings as cleared.
    this.target = null;

    target.toolBar_Container = null;
    target.headerLayout = null;
    target.toolBar_back = null;
    target.toolBar_right = null;
    target.toolBar_right_image = null;
    target.toolBar_line = null;
    target.center_header_layout = null;
    target.header_title_image = null;
    target.header_title_text = null;
    target.scrollableLayout = null;
    target.smartTabLayout = null;
    target.tabViewPager = null;
    target.idol_image = null;
    target.title_text = null;
    target.describe_text = null;
    target.user_image = null;
    target.name_text = null;
    target.fans_text = null;
    target.follow_text = null;
    target.loadImage = null;

    // Removing the listeners ensures that the anonymous classes, which hold the activity, are no
    // longer kept alive by the views.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
    userImageView.setOnClickListener(null);
    userImageView = null;
    followTextView.setOnClickListener(null);
    followTextView = null;
  }
}
