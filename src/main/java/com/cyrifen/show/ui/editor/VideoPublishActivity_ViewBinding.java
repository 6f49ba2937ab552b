/*
 * Binds VideoPublishActivity's views into its fields and routes clicks on the cover image, publish
 * button and back button to its click method. Each clickable view is also kept in a private field
 * so unbind can remove its listener. unbind clears target, so a second call throws.
 */
package com.cyrifen.show.ui.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class VideoPublishActivity_ViewBinding implements Unbinder {
  private VideoPublishActivity target;

  /**
   * These three references exist so unbind can remove the listeners. The back button has no
   * activity field, so toolBarBackView is its only handle.
   */
  private View videoCoverImageView;

  private View menuCommitPublishView;

  private View toolBarBackView;

  @UiThread
  public VideoPublishActivity_ViewBinding(VideoPublishActivity target) {
    // Uses the window's decor view as the lookup root, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPublishActivity_ViewBinding(final VideoPublishActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    target.video_title_edit = Utils.findRequiredViewAsType(source, R.id.video_title_edit, "field 'video_title_edit'", EditText.class);
    target.video_title_size_text = Utils.findRequiredViewAsType(source, R.id.video_title_size_text, "field 'video_title_size_text'", TextView.class);
    target.video_message_edit = Utils.findRequiredViewAsType(source, R.id.video_message_edit, "field 'video_message_edit'", EditText.class);
    target.video_message_size_text = Utils.findRequiredViewAsType(source, R.id.video_message_size_text, "field 'video_message_size_text'", TextView.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // for error reporting.
    view = Utils.findRequiredView(source, R.id.video_cover_image, "field 'video_cover_image' and method 'click'");
    target.video_cover_image = Utils.castView(view, R.id.video_cover_image, "field 'video_cover_image'", ImageView.class);
    videoCoverImageView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // before the activity's own ClickThrottle check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_commit_publish, "field 'menu_commit_publish' and method 'click'");
    target.menu_commit_publish = Utils.castView(view, R.id.menu_commit_publish, "field 'menu_commit_publish'", TextView.class);
    menuCommitPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // loadImage is bound as a field only and gets no listener.
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
    toolBarBackView = view;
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
    VideoPublishActivity target = this.target;
    // Makes unbind single-use: the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar_title = null;
    target.video_title_edit = null;
    target.video_title_size_text = null;
    target.video_message_edit = null;
    target.video_message_size_text = null;
    target.video_cover_image = null;
    target.menu_commit_publish = null;
    target.loadImage = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    videoCoverImageView.setOnClickListener(null);
    videoCoverImageView = null;
    menuCommitPublishView.setOnClickListener(null);
    menuCommitPublishView = null;
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
  }
}
