/*
 * Butter Knife binder for ElectionConditionActivity. It looks up each view by id under a root view
 * and stores it in the activity's fields. It hooks the enroll button, the next-step layout and the
 * back image to the activity's click method. unbind clears those fields and listeners, and it can
 * be called once only.
 */
package com.cyrifen.show.ui.election;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.cyrifen.show.R;

/**
 * Holds the activity and the three clickable views, so their listeners can be removed in unbind.
 */
public class ElectionConditionActivity_ViewBinding implements Unbinder {
  private ElectionConditionActivity target;

  private View viewMenuContributeEnroll;

  private View viewConditionNextstepLayout;

  private View viewBackImage;

  @UiThread
  public ElectionConditionActivity_ViewBinding(ElectionConditionActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectionConditionActivity_ViewBinding(final ElectionConditionActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when an id is missing or the view has the wrong type,
    // so the layout must hold every one of these views.
    target.message_text = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'message_text'", TextView.class);
    target.video_frame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'video_frame'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
    // The enroll button is stored both in the activity field and here, because unbind must later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.menu_contribute_enroll, "field 'menu_contribute_enroll' and method 'click'");
    target.menu_contribute_enroll = Utils.castView(view, R.id.menu_contribute_enroll, "field 'menu_contribute_enroll'", TextView.class);
    viewMenuContributeEnroll = view;
    // Each debouncing listener passes the tapped view to click, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.contribute_state_text = Utils.findRequiredViewAsType(source, R.id.contribute_state_text, "field 'contribute_state_text'", TextView.class);
    target.contribute_reason_text = Utils.findRequiredViewAsType(source, R.id.contribute_reason_text, "field 'contribute_reason_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.condition_nextstep_layout, "field 'condition_nextstep_layout' and method 'click'");
    target.condition_nextstep_layout = Utils.castView(view, R.id.condition_nextstep_layout, "field 'condition_nextstep_layout'", LinearLayout.class);
    viewConditionNextstepLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.condition_nextstep_text = Utils.findRequiredViewAsType(source, R.id.condition_nextstep_text, "field 'condition_nextstep_text'", TextView.class);
    target.condition_nextstep_image = Utils.findRequiredViewAsType(source, R.id.condition_nextstep_image, "field 'condition_nextstep_image'", ImageView.class);
    target.rule_text = Utils.findRequiredViewAsType(source, R.id.rule_text, "field 'rule_text'", TextView.class);
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
    // The back image has no field in the activity; only its listener is set, and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'click'");
    viewBackImage = view;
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
    ElectionConditionActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbind; any later use
    // of these fields will hit null.
    target.message_text = null;
    target.video_frame = null;
    target.mVideoView = null;
    target.menu_contribute_enroll = null;
    target.contribute_state_text = null;
    target.contribute_reason_text = null;
    target.condition_nextstep_layout = null;
    target.condition_nextstep_text = null;
    target.condition_nextstep_image = null;
    target.rule_text = null;
    target.loadImage = null;

    // The listeners are removed, so a late tap cannot reach the activity.
    viewMenuContributeEnroll.setOnClickListener(null);
    viewMenuContributeEnroll = null;
    viewConditionNextstepLayout.setOnClickListener(null);
    viewConditionNextstepLayout = null;
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
  }
}
