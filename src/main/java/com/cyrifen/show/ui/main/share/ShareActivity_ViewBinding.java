/*
 * Connects ShareActivity's views to its fields and to its click handler, and undoes that wiring on
 * unbind. The constructor looks up toolBar_title and eleven clickable views in source. Each
 * clickable view is kept in a field and given a DebouncingOnClickListener that forwards to
 * target.click, so every button runs through the activity's single switch. unbind may succeed only
 * once per instance: it clears the title field, detaches and drops each listener and view
 * reference, then nulls target so that a second call throws.
 */
package com.cyrifen.show.ui.main.share;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  /**
   * Set for the life of the binding; null after unbind, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * These view fields exist so that unbind can detach the listeners it set.
   */
  private View imageBtnWechatView;

  private View tvWechatView;

  private View imagebtFriendsCircleView;

  private View tvFriendsCircleView;

  private View imageBtnqqView;

  private View tvQQView;

  private View imageBtnQqzoneView;

  private View tvQqzoneView;

  private View tvWeiboView;

  private View imageBtnWeiboView;

  private View toolBarBackView;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a TextView; the quoted text names the field in that
    // error.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
    // One local is reused for each lookup, and each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.imageBtnWechat, "method 'click'");
    imageBtnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, so the activity's switch can tell the buttons apart by
        // id.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWechat, "method 'click'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebtFriendsCircle, "method 'click'");
    imagebtFriendsCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFriendsCircle, "method 'click'");
    tvFriendsCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageBtnqq, "method 'click'");
    imageBtnqqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQQ, "method 'click'");
    tvQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageBtnQqzone, "method 'click'");
    imageBtnQqzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQqzone, "method 'click'");
    tvQqzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeibo, "method 'click'");
    tvWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageBtnWeibo, "method 'click'");
    imageBtnWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The back button also goes through click, which handles it as the toolBar_back case.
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
    T target = this.target;
    // A second unbind, or one made after target was cleared, stops here instead of hitting null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's field so it no longer points at a view from the bound layout.
    target.toolBar_title = null;

    // Each listener captures target, so removing it frees the views from holding the activity; the
    // field is then nulled.
    imageBtnWechatView.setOnClickListener(null);
    imageBtnWechatView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    imagebtFriendsCircleView.setOnClickListener(null);
    imagebtFriendsCircleView = null;
    tvFriendsCircleView.setOnClickListener(null);
    tvFriendsCircleView = null;
    imageBtnqqView.setOnClickListener(null);
    imageBtnqqView = null;
    tvQQView.setOnClickListener(null);
    tvQQView = null;
    imageBtnQqzoneView.setOnClickListener(null);
    imageBtnQqzoneView = null;
    tvQqzoneView.setOnClickListener(null);
    tvQqzoneView = null;
    tvWeiboView.setOnClickListener(null);
    tvWeiboView = null;
    imageBtnWeiboView.setOnClickListener(null);
    imageBtnWeiboView = null;
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;

    // Cleared last, after every other reference, so that the guard above marks the bindings as
    // gone.
    this.target = null;
  }
}
