/*
 * Fills and clears the six ButterKnife-bound view fields of UnityTheatreActivity, covering its
 * loading image and views, status image, Unity container and theatre view. The one-argument
 * constructor searches the window's decor view, so it must run after the activity has set its
 * content view, or the required lookups throw.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.view.UnityLoadingView;

public class UnityTheatreActivity_ViewBinding implements Unbinder {
  private UnityTheatreActivity target;

  @UiThread
  public UnityTheatreActivity_ViewBinding(UnityTheatreActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnityTheatreActivity_ViewBinding(UnityTheatreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's class does not match the field, naming
    // the field in the error message.
    target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.mStatusImage = Utils.findRequiredViewAsType(source, R.id.statusImage, "field 'mStatusImage'", ImageView.class);
    target.mUnityContainer = Utils.findRequiredViewAsType(source, R.id.unity_container, "field 'mUnityContainer'", FrameLayout.class);
    target.mUnityTheatreView = Utils.findRequiredViewAsType(source, R.id.mUnityTheatreView, "field 'mUnityTheatreView'", UnityTheatreView.class);
    target.unityLoadingView = Utils.findRequiredViewAsType(source, R.id.unityLoadingView, "field 'unityLoadingView'", UnityLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnityTheatreActivity target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields read null, so activity code that touches them later must check for
    // null first.
    target.loadImage = null;
    target.mLoadingView = null;
    target.mStatusImage = null;
    target.mUnityContainer = null;
    target.mUnityTheatreView = null;
    target.unityLoadingView = null;
  }
}
