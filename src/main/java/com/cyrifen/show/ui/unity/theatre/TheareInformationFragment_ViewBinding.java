/*
 * Connects the fragment's eleven @BindView fields to views found under a root view, and clears
 * them again. The constructor looks each one up by id with findRequiredViewAsType, which throws if
 * the view is missing or of a different type. unbind nulls the same fields and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class TheareInformationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private TheareInformationFragment target;

  @UiThread
  public TheareInformationFragment_ViewBinding(TheareInformationFragment target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type; the quoted field name appears in the exception
    // message when a lookup fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.total_member_text = Utils.findRequiredViewAsType(source, R.id.total_member_text, "field 'total_member_text'", TextView.class);
    target.header_head_image = Utils.findRequiredViewAsType(source, R.id.header_head_image, "field 'header_head_image'", ImageView.class);
    target.nickname_text = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nickname_text'", TextView.class);
    target.renqi_text = Utils.findRequiredViewAsType(source, R.id.renqi_text, "field 'renqi_text'", TextView.class);
    target.fensi_text = Utils.findRequiredViewAsType(source, R.id.fensi_text, "field 'fensi_text'", TextView.class);
    target.follow_text = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'follow_text'", TextView.class);
    target.user_info_layout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'user_info_layout'", LinearLayout.class);
    target.user_info_text = Utils.findRequiredViewAsType(source, R.id.user_info_text, "field 'user_info_text'", TextView.class);
    target.null_data_text = Utils.findRequiredViewAsType(source, R.id.null_data_text, "field 'null_data_text'", TextView.class);
  }

  /**
   * Overrides must call this implementation so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TheareInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated call fails at the check
    // above rather than clearing twice.
    this.target = null;

    target.mScrollView = null;
    target.title_text = null;
    target.total_member_text = null;
    target.header_head_image = null;
    target.nickname_text = null;
    target.renqi_text = null;
    target.fensi_text = null;
    target.follow_text = null;
    target.user_info_layout = null;
    target.user_info_text = null;
    target.null_data_text = null;
  }
}
