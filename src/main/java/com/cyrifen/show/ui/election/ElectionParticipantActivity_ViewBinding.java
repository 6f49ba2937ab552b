/*
 * Connects the activity's views and click handlers in the constructor and undoes both in unbind.
 * Every required lookup throws if the id is absent from the source view; the quoted string names
 * the field or method for the error message. Four clickable views forward to target.click through
 * DebouncingOnClickListener. Each of them is kept in its own field so unbind can detach its
 * listener, and a second unbind throws IllegalStateException.
 */
package com.cyrifen.show.ui.election;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class ElectionParticipantActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's bound fields; null after unbind.
   */
  private ElectionParticipantActivity target;

  private View viewRightText;

  private View viewValuesText;

  private View viewNewsText;

  private View viewBack;

  @UiThread
  public ElectionParticipantActivity_ViewBinding(ElectionParticipantActivity target) {
    // The one-argument form searches the activity window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectionParticipantActivity_ViewBinding(final ElectionParticipantActivity target,
      View source) {
    // Stored first so unbind can later reach the same activity.
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBar_right_text' and method 'click'");
    target.toolBar_right_text = Utils.castView(view, R.id.toolBar_right_text, "field 'toolBar_right_text'", TextView.class);
    viewRightText = view;
    // Butter Knife's debouncing listener drops a repeat click until its posted re-enable runs, in
    // addition to the activity's own ClickThrottle checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistance_values_text, "field 'assistance_values_text' and method 'click'");
    target.assistance_values_text = Utils.castView(view, R.id.assistance_values_text, "field 'assistance_values_text'", TextView.class);
    viewValuesText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistance_news_text, "field 'assistance_news_text' and method 'click'");
    target.assistance_news_text = Utils.castView(view, R.id.assistance_news_text, "field 'assistance_news_text'", TextView.class);
    viewNewsText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tabViewPager, "field 'tabViewPager'", ViewPager.class);
    // The back view has no field on the activity, only the click method, so viewBack is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectionParticipantActivity target = this.target;
    // Guards against a second call, which would otherwise dereference views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call hits the guard above.
    this.target = null;

    target.toolBar_title = null;
    target.toolBar_right_text = null;
    target.assistance_values_text = null;
    target.assistance_news_text = null;
    target.tabViewPager = null;

    // Removing the listeners drops the anonymous classes that refer to target from each view.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewValuesText.setOnClickListener(null);
    viewValuesText = null;
    viewNewsText.setOnClickListener(null);
    viewNewsText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
