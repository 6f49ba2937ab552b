/*
 * Butter Knife binding that fills UnityLifeActivity's view fields from its layout, looking each
 * view up by id and checking its type. A missing id or a wrong view type throws with the field
 * name in the message. unbind nulls each of those fields and can run once only.
 */
package com.cyrifen.show.ui.unity.life;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.view.UnityLoadingView;

public class UnityLifeActivity_ViewBinding implements Unbinder {
  private UnityLifeActivity target;

  @UiThread
  public UnityLifeActivity_ViewBinding(UnityLifeActivity target) {
    // With only the activity given, lookups start from the window's decor view, so they search the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnityLifeActivity_ViewBinding(UnityLifeActivity target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.mUnityContainer = Utils.findRequiredViewAsType(source, R.id.unity_container, "field 'mUnityContainer'", FrameLayout.class);
    target.mUnityLifeView = Utils.findRequiredViewAsType(source, R.id.mUnityLifeView, "field 'mUnityLifeView'", UnityLifeView.class);
    target.unityLoadingView = Utils.findRequiredViewAsType(source, R.id.unityLoadingView, "field 'unityLoadingView'", UnityLoadingView.class);
    target.mNoticeCameraText = Utils.findRequiredViewAsType(source, R.id.notice_camera_text, "field 'mNoticeCameraText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnityLifeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mUnityContainer = null;
    target.mUnityLifeView = null;
    target.unityLoadingView = null;
    target.mNoticeCameraText = null;
  }
}
