/*
 * Binds seven views from a root view into fields of UnityDatingActivity and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * fails with an exception if its id is absent or of the wrong type. unbind works once per binding,
 * and a second call throws.
 */
package com.cyrifen.show.ui.unity.dating;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.view.UnityLoadingView;
import com.cyrifen.show.widget.dkplayer.IjkVideoView;

public class UnityDatingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then set to null, which marks the binding as cleared.
   */
  private UnityDatingActivity target;

  @UiThread
  public UnityDatingActivity_ViewBinding(UnityDatingActivity target) {
    // Only views already attached under the decor view can be found, so the activity's layout must
    // be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnityDatingActivity_ViewBinding(UnityDatingActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when a lookup fails.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.mBackFrame = Utils.findRequiredViewAsType(source, R.id.backFrame, "field 'mBackFrame'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mIjkVideoView, "field 'mVideoView'", IjkVideoView.class);
    target.mUnityContainer = Utils.findRequiredViewAsType(source, R.id.unity_container, "field 'mUnityContainer'", FrameLayout.class);
    target.mUnityDatingView = Utils.findRequiredViewAsType(source, R.id.mUnityDatingView, "field 'mUnityDatingView'", UnityDatingView.class);
    target.unityLoadingView = Utils.findRequiredViewAsType(source, R.id.unityLoadingView, "field 'unityLoadingView'", UnityLoadingView.class);
    target.mNoticeCameraText = Utils.findRequiredViewAsType(source, R.id.notice_camera_text, "field 'mNoticeCameraText'", TextView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    UnityDatingActivity target = this.target;
    // Nulling target before the fields means any later unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mBackFrame = null;
    target.mVideoView = null;
    target.mUnityContainer = null;
    target.mUnityDatingView = null;
    target.unityLoadingView = null;
    target.mNoticeCameraText = null;
  }
}
