/*
 * Binds StartFragment's views with ButterKnife. The constructor finds each bound id in the
 * inflated source view, casts it to the field's type and stores it in the fragment. For the six
 * clickable ids it also sets a DebouncingOnClickListener that forwards to click, and keeps each of
 * those views in a private field. unbind clears the fragment fields, removes those listeners and
 * drops the target, so it must follow the constructor exactly once; a second call throws.
 */
package com.cyrifen.show.ui.start;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrifen.show.R;

public class StartFragment_ViewBinding<T extends StartFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it back to null is how unbind marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * The six clickable views are kept here only so unbind can remove their listeners after the
   * fragment's own fields have been cleared.
   */
  private View sexMaleView;

  private View sexFemaleView;

  private View dressUpView;

  private View gejiPlanView;

  private View videoView;

  private View fankuiView;

  /**
   * Must run on the UI thread. Utils fails with an exception naming the field when an id is
   * missing from the layout or has the wrong view type, so a mismatch between fragment_start and
   * these fields shows up at bind time.
   */
  @UiThread
  public StartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup is reused for the field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.start_sex_male, "field 'start_sex_male' and method 'click'");
    target.start_sex_male = Utils.castView(view, R.id.start_sex_male, "field 'start_sex_male'", RelativeLayout.class);
    sexMaleView = view;
    // The debouncing listener filters rapid repeat clicks before they reach click, which then
    // applies its own clickable gate and 1000 ms checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sex_female, "field 'start_sex_female' and method 'click'");
    target.start_sex_female = Utils.castView(view, R.id.start_sex_female, "field 'start_sex_female'", RelativeLayout.class);
    sexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and no reference is kept, since
    // there is no listener to remove later.
    target.start_select_hint = Utils.findRequiredViewAsType(source, R.id.start_select_hint, "field 'start_select_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_dress_up, "field 'start_dress_up' and method 'click'");
    target.start_dress_up = Utils.castView(view, R.id.start_dress_up, "field 'start_dress_up'", LinearLayout.class);
    dressUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_geji_plan, "field 'start_geji_plan' and method 'click'");
    target.start_geji_plan = Utils.castView(view, R.id.start_geji_plan, "field 'start_geji_plan'", LinearLayout.class);
    gejiPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.start_update_layout = Utils.findRequiredViewAsType(source, R.id.start_update_layout, "field 'start_update_layout'", RelativeLayout.class);
    target.start_update_seekbar = Utils.findRequiredViewAsType(source, R.id.start_update_seekbar, "field 'start_update_seekbar'", ProgressBar.class);
    target.start_update_lottie_animation_view = Utils.findRequiredViewAsType(source, R.id.start_update_lottie_animation_view, "field 'start_update_lottie_animation_view'", LottieAnimationView.class);
    target.start_update_lottie_tips = Utils.findRequiredViewAsType(source, R.id.start_update_lottie_tips, "field 'start_update_lottie_tips'", LottieAnimationView.class);
    target.start_update_num_progress = Utils.findRequiredViewAsType(source, R.id.start_update_num_progress, "field 'start_update_num_progress'", TextView.class);
    target.start_update_size_progress = Utils.findRequiredViewAsType(source, R.id.start_update_size_progress, "field 'start_update_size_progress'", TextView.class);
    target.start_update_sum_size = Utils.findRequiredViewAsType(source, R.id.start_update_sum_size, "field 'start_update_sum_size'", TextView.class);
    target.resource_version = Utils.findRequiredViewAsType(source, R.id.resource_version, "field 'resource_version'", TextView.class);
    target.start_check_data_layout = Utils.findRequiredViewAsType(source, R.id.start_check_data_layout, "field 'start_check_data_layout'", RelativeLayout.class);
    target.start_video_image_view = Utils.findRequiredViewAsType(source, R.id.start_video_image_view, "field 'start_video_image_view'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_video, "field 'start_video' and method 'click'");
    target.start_video = Utils.castView(view, R.id.start_video, "field 'start_video'", LinearLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_fankui, "field 'start_fankui' and method 'click'");
    target.start_fankui = Utils.castView(view, R.id.start_fankui, "field 'start_fankui'", LinearLayout.class);
    fankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.start_video_lottie_view = Utils.findRequiredViewAsType(source, R.id.start_video_lottie_view, "field 'start_video_lottie_view'", LottieAnimationView.class);
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared. The fragment fields are set
   * to null first, so the fragment's null checks see it as unbound. The listeners are removed
   * next, which drops the anonymous listeners' hold on the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.start_sex_male = null;
    target.start_sex_female = null;
    target.start_select_hint = null;
    target.start_dress_up = null;
    target.start_geji_plan = null;
    target.start_update_layout = null;
    target.start_update_seekbar = null;
    target.start_update_lottie_animation_view = null;
    target.start_update_lottie_tips = null;
    target.start_update_num_progress = null;
    target.start_update_size_progress = null;
    target.start_update_sum_size = null;
    target.resource_version = null;
    target.start_check_data_layout = null;
    target.start_video_image_view = null;
    target.start_video = null;
    target.start_fankui = null;
    target.start_video_lottie_view = null;

    sexMaleView.setOnClickListener(null);
    sexMaleView = null;
    sexFemaleView.setOnClickListener(null);
    sexFemaleView = null;
    dressUpView.setOnClickListener(null);
    dressUpView = null;
    gejiPlanView.setOnClickListener(null);
    gejiPlanView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    fankuiView.setOnClickListener(null);
    fankuiView = null;

    this.target = null;
  }
}
