/*
 * Binds the preview layout's views to PreviewFragment's fields, and wires its four clickable views
 * to onViewClicked, matching the fragment's @BindView and @OnClick annotations. The constructor
 * looks each id up in the inflated source view and fails at once if a view is missing or of the
 * wrong type. unbind later nulls the fields and removes the click listeners. The clickable views
 * are kept in fields only so that unbind can detach their listeners.
 */
package com.cyrifen.show.ui.main.preview;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class PreviewFragment_ViewBinding<T extends PreviewFragment> implements Unbinder {
  protected T target;

  private View viewImgBack;

  private View viewImgSave;

  private View viewImgSaveSuccess;

  private View viewImgShare;

  /**
   * Runs on the UI thread with the view inflated in initView; ButterKnife.bind reaches it there
   * and keeps the result as the fragment's Unbinder.
   */
  @UiThread
  public PreviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.img_preview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'img_preview'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    // For clickable views, one findRequiredView call feeds both the typed field, through castView,
    // and the click listener below.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener ignores a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_save_bg = Utils.findRequiredViewAsType(source, R.id.img_save_bg, "field 'img_save_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_save, "field 'img_save' and method 'onViewClicked'");
    target.img_save = Utils.castView(view, R.id.img_save, "field 'img_save'", ImageView.class);
    viewImgSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_save_loading = Utils.findRequiredViewAsType(source, R.id.img_save_loading, "field 'img_save_loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_save_success, "field 'img_save_success' and method 'onViewClicked'");
    target.img_save_success = Utils.castView(view, R.id.img_save_success, "field 'img_save_success'", ImageView.class);
    viewImgSaveSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onViewClicked'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.img_preview = null;
    target.mSurfaceView = null;
    target.img_back = null;
    target.img_save_bg = null;
    target.img_save = null;
    target.img_save_loading = null;
    target.img_save_success = null;
    target.img_share = null;

    // Removing the listeners stops the views from keeping the fragment reachable through target.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgSave.setOnClickListener(null);
    viewImgSave = null;
    viewImgSaveSuccess.setOnClickListener(null);
    viewImgSaveSuccess = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;

    this.target = null;
  }
}
