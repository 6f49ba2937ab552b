/*
 * Binds ElectionDetailsActivity's view fields to views looked up by id, and sends clicks from six
 * views to the activity's single click(View) method through debouncing listeners. The constructor
 * has to run after the activity's layout is inflated, because every lookup is required and throws
 * if the id is missing or the view has the wrong type. The six clickable views are also kept in
 * this class's own fields, so unbind can still detach their listeners after it has nulled the
 * activity's fields. unbind may run only once.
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
import com.cyrifen.show.widget.ScrollableListView;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ElectionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * cleared.
   */
  private ElectionDetailsActivity target;

  /**
   * These fields hold the clickable views so unbind can remove their listeners. The activity's own
   * fields are nulled earlier in unbind, and the button behind networkUnavailableButtonView has no
   * activity field at all.
   */
  private View toolBarBackView;

  private View toolBarRightView;

  private View menuCommentTextView;

  private View menuOtherTextView;

  private View networkUnavailableButtonView;

  private View assistanceRuleImageView;

  @UiThread
  public ElectionDetailsActivity_ViewBinding(ElectionDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectionDetailsActivity_ViewBinding(final ElectionDetailsActivity target, View source) {
    this.target = target;

    target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", FrameLayout.class);
    View view;
    // A clickable view is found once and then cast, so the same reference serves both the field
    // and the listener. The description names both the field and the method, so a failure message
    // shows which binding broke.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "field 'toolBar_back' and method 'click'");
    target.toolBar_back = Utils.castView(view, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
    toolBarBackView = view;
    // The debouncing listener drops quick repeat clicks before calling doClick, so a double tap
    // does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards the clicked view to the same click method, so click has to tell
        // the sources apart, for example by view id.
        target.click(p0);
      }
    });
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolBar_right, "field 'toolBar_right' and method 'click'");
    target.toolBar_right = Utils.castView(view, R.id.toolBar_right, "field 'toolBar_right'", FrameLayout.class);
    toolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.toolBar_right_image = Utils.findRequiredViewAsType(source, R.id.toolBar_right_image, "field 'toolBar_right_image'", ImageView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.mScrollableLayout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mBackdropImage = Utils.findRequiredViewAsType(source, R.id.backdrop_image, "field 'mBackdropImage'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
    target.video_title_text = Utils.findRequiredViewAsType(source, R.id.video_title_text, "field 'video_title_text'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollableListView = Utils.findRequiredViewAsType(source, R.id.mScrollableListView, "field 'mScrollableListView'", ScrollableListView.class);
    target.bottom_menu_layout = Utils.findRequiredViewAsType(source, R.id.bottom_menu_layout, "field 'bottom_menu_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_comment_text, "field 'menu_comment_text' and method 'click'");
    target.menu_comment_text = Utils.castView(view, R.id.menu_comment_text, "field 'menu_comment_text'", TextView.class);
    menuCommentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_other_text, "field 'menu_other_text' and method 'click'");
    target.menu_other_text = Utils.castView(view, R.id.menu_other_text, "field 'menu_other_text'", TextView.class);
    menuOtherTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistance_rule_image, "field 'assistance_rule_image' and method 'click'");
    target.assistance_rule_image = Utils.castView(view, R.id.assistance_rule_image, "field 'assistance_rule_image'", ImageView.class);
    assistanceRuleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    // Only the click listener is bound here, with no activity field. The reference therefore lives
    // only in networkUnavailableButtonView.
    view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
    networkUnavailableButtonView = view;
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
    ElectionDetailsActivity target = this.target;
    // A second call fails fast here, for example when unbind is reached twice during teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other field, so a later call sees null and throws even if
    // the cleanup below stops partway.
    this.target = null;

    // After this point, any activity code that reads these fields gets null rather than views from
    // the torn-down layout.
    target.toolBar_Container = null;
    target.headerLayout = null;
    target.toolBar_back = null;
    target.toolBar_title = null;
    target.toolBar_right = null;
    target.toolBar_right_image = null;
    target.toolBar_line = null;
    target.mScrollableLayout = null;
    target.mBackdropImage = null;
    target.mVideoView = null;
    target.video_title_text = null;
    target.mSmartRefreshLayout = null;
    target.mScrollableListView = null;
    target.bottom_menu_layout = null;
    target.menu_comment_text = null;
    target.menu_other_text = null;
    target.assistance_rule_image = null;
    target.loadImage = null;
    target.network_unavailable_layout = null;

    // Each anonymous listener holds the activity as target, so removing it breaks the path from
    // the view tree back to the activity. The stored view reference is then dropped as well.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
    menuCommentTextView.setOnClickListener(null);
    menuCommentTextView = null;
    menuOtherTextView.setOnClickListener(null);
    menuOtherTextView = null;
    assistanceRuleImageView.setOnClickListener(null);
    assistanceRuleImageView = null;
    networkUnavailableButtonView.setOnClickListener(null);
    networkUnavailableButtonView = null;
  }
}
