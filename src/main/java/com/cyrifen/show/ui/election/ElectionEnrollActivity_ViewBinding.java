/*
 * Wires the views of the election enrollment screen into fields of ElectionEnrollActivity and
 * sends clicks on seven of them to the activity's click method. The two-argument constructor finds
 * every view under a source root, assigns the fields and attaches debounced listeners as it goes.
 * unbind reverses this: it nulls the activity's fields and detaches the listeners. Views that
 * carry a listener are also kept in private fields here, because unbind needs them after the
 * activity's references are gone. The object is built once and unbound at most once.
 */
package com.cyrifen.show.ui.election;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.RoundProgressBar;

/**
 * Holds the link to one activity from construction until unbind; a null target is what marks the
 * binding as already cleared.
 */
public class ElectionEnrollActivity_ViewBinding implements Unbinder {
  private ElectionEnrollActivity target;

  /**
   * This field and the six below keep each clickable view so unbind can remove its listener. The
   * back and retry views have no activity field, so these are the only references to them.
   */
  private View toolBarRightTextView;

  private View videoCoverFrameView;

  private View videoProgressFrameView;

  private View idolCoverFrameView;

  private View coverProgressFrameView;

  private View backView;

  private View retryButtonView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's window. The activity must already have its content view set when this runs.
   */
  @UiThread
  public ElectionEnrollActivity_ViewBinding(ElectionEnrollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong class, and the
   * quoted description names the field or method in the error. A layout change that drops or
   * retypes one of these views therefore fails here, not later on a null field.
   */
  @UiThread
  public ElectionEnrollActivity_ViewBinding(final ElectionEnrollActivity target, View source) {
    this.target = target;

    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    // Found as a plain View first because the same view is needed both as a typed field and as the
    // listener holder; castView then checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBar_right_text' and method 'click'");
    target.toolBar_right_text = Utils.castView(view, R.id.toolBar_right_text, "field 'toolBar_right_text'", TextView.class);
    toolBarRightTextView = view;
    // DebouncingOnClickListener drops a click that arrives while another click from any such
    // listener is still pending, so a fast double tap across these seven views reaches click only
    // once. All of them share the single click method, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.title_edit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'title_edit'", EditText.class);
    target.title_size_text = Utils.findRequiredViewAsType(source, R.id.title_size_text, "field 'title_size_text'", TextView.class);
    target.introduce_edit = Utils.findRequiredViewAsType(source, R.id.introduce_edit, "field 'introduce_edit'", EditText.class);
    target.introduce_size_text = Utils.findRequiredViewAsType(source, R.id.introduce_size_text, "field 'introduce_size_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_cover_frame, "field 'video_cover_frame' and method 'click'");
    target.video_cover_frame = Utils.castView(view, R.id.video_cover_frame, "field 'video_cover_frame'", FrameLayout.class);
    videoCoverFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.video_cover_image = Utils.findRequiredViewAsType(source, R.id.video_cover_image, "field 'video_cover_image'", ImageView.class);
    target.video_cover_add_image = Utils.findRequiredViewAsType(source, R.id.video_cover_add_image, "field 'video_cover_add_image'", ImageView.class);
    target.upload_video_text = Utils.findRequiredViewAsType(source, R.id.upload_video_text, "field 'upload_video_text'", TextView.class);
    target.modify_video_text = Utils.findRequiredViewAsType(source, R.id.modify_video_text, "field 'modify_video_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_progressbar_frame, "field 'video_progressbar_frame' and method 'click'");
    target.video_progressbar_frame = Utils.castView(view, R.id.video_progressbar_frame, "field 'video_progressbar_frame'", FrameLayout.class);
    videoProgressFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.videoRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.videoRoundProgressBar, "field 'videoRoundProgressBar'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.idol_cover_frame, "field 'idol_cover_frame' and method 'click'");
    target.idol_cover_frame = Utils.castView(view, R.id.idol_cover_frame, "field 'idol_cover_frame'", FrameLayout.class);
    idolCoverFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idol_cover_image = Utils.findRequiredViewAsType(source, R.id.idol_cover_image, "field 'idol_cover_image'", ImageView.class);
    target.idol_cover_add_image = Utils.findRequiredViewAsType(source, R.id.idol_cover_add_image, "field 'idol_cover_add_image'", ImageView.class);
    target.upload_cover_text = Utils.findRequiredViewAsType(source, R.id.upload_cover_text, "field 'upload_cover_text'", TextView.class);
    target.modify_cover_text = Utils.findRequiredViewAsType(source, R.id.modify_cover_text, "field 'modify_cover_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_progressbar_frame, "field 'cover_progressbar_frame' and method 'click'");
    target.cover_progressbar_frame = Utils.castView(view, R.id.cover_progressbar_frame, "field 'cover_progressbar_frame'", FrameLayout.class);
    coverProgressFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.coverRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.coverRoundProgressBar, "field 'coverRoundProgressBar'", RoundProgressBar.class);
    target.qq_edit = Utils.findRequiredViewAsType(source, R.id.qq_edit, "field 'qq_edit'", EditText.class);
    target.mobile_edit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobile_edit'", EditText.class);
    target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
    target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
    target.network_unavailable_image = Utils.findRequiredViewAsType(source, R.id.network_unavailable_image, "field 'network_unavailable_image'", ImageView.class);
    target.network_unavailable_text = Utils.findRequiredViewAsType(source, R.id.network_unavailable_text, "field 'network_unavailable_text'", TextView.class);
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
    // The back button is bound for clicks only and never stored on the activity, so the activity
    // sees it only as the view that click receives.
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The retry button of the offline layout works the same way; its click goes to the same
    // handler as the toolbar and upload frames.
    view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Marked CallSuper so that a subclass overriding unbind still runs this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ElectionEnrollActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the rest of the method works on the local copy and the
    // binding is marked spent even if a later step throws.
    this.target = null;

    target.toolBar_title = null;
    target.toolBar_right_text = null;
    target.mScrollView = null;
    target.title_edit = null;
    target.title_size_text = null;
    target.introduce_edit = null;
    target.introduce_size_text = null;
    target.video_cover_frame = null;
    target.video_cover_image = null;
    target.video_cover_add_image = null;
    target.upload_video_text = null;
    target.modify_video_text = null;
    target.video_progressbar_frame = null;
    target.videoRoundProgressBar = null;
    target.idol_cover_frame = null;
    target.idol_cover_image = null;
    target.idol_cover_add_image = null;
    target.upload_cover_text = null;
    target.modify_cover_text = null;
    target.cover_progressbar_frame = null;
    target.coverRoundProgressBar = null;
    target.qq_edit = null;
    target.mobile_edit = null;
    target.email_edit = null;
    target.network_unavailable_layout = null;
    target.network_unavailable_image = null;
    target.network_unavailable_text = null;
    target.loadImage = null;

    // Each anonymous listener holds the activity, so listeners are removed here. After this the
    // views no longer reference it, and a late click cannot reach an unbound activity.
    toolBarRightTextView.setOnClickListener(null);
    toolBarRightTextView = null;
    videoCoverFrameView.setOnClickListener(null);
    videoCoverFrameView = null;
    videoProgressFrameView.setOnClickListener(null);
    videoProgressFrameView = null;
    idolCoverFrameView.setOnClickListener(null);
    idolCoverFrameView = null;
    coverProgressFrameView.setOnClickListener(null);
    coverProgressFrameView = null;
    backView.setOnClickListener(null);
    backView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
