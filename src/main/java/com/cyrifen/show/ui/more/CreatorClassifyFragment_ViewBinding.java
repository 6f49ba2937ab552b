/*
 * Connects CreatorClassifyFragment to its inflated layout: it assigns mScrollView and gives each
 * of the three menu views a debouncing click listener that forwards to onViewClicked. It keeps its
 * own references to those views so unbind can detach the listeners and clear the fragment's field.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class CreatorClassifyFragment_ViewBinding implements Unbinder {
  private CreatorClassifyFragment target;

  private View authPersonalView;

  private View authOrganizationView;

  private View wenTextView;

  @UiThread
  public CreatorClassifyFragment_ViewBinding(final CreatorClassifyFragment target, View source) {
    this.target = target;

    View view;
    // Throws at construction if the layout lacks this id or the view is not a ScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.menu_authentication_personal_text, "method 'onViewClicked'");
    authPersonalView = view;
    // This debouncer and the fragment's own 500 ms throttle both filter repeat taps before any
    // action runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_authentication_organization_text, "method 'onViewClicked'");
    authOrganizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_wen_text, "method 'onViewClicked'");
    wenTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatorClassifyFragment target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;

    // Removing the listeners drops the anonymous objects that capture the fragment.
    authPersonalView.setOnClickListener(null);
    authPersonalView = null;
    authOrganizationView.setOnClickListener(null);
    authOrganizationView = null;
    wenTextView.setOnClickListener(null);
    wenTextView = null;
  }
}
