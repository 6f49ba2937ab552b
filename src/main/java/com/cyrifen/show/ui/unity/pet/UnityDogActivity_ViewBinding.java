/*
 * Looks up five views of a UnityDogActivity by resource ID, stores them in the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the activity's content must already be set when it runs. The two-argument constructor accepts
 * any root view. Every lookup is required: a missing ID, or a view of another class, stops binding
 * with an exception whose message uses the field string passed in.
 */
package com.cyrifen.show.ui.unity.pet;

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

public class UnityDogActivity_ViewBinding implements Unbinder {
    private UnityDogActivity target;

    @UiThread
    public UnityDogActivity_ViewBinding(UnityDogActivity unityDogActivity) {
        this(unityDogActivity, unityDogActivity.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        UnityDogActivity unityDogActivity = this.target;
        // target doubles as the bound flag. It is nulled before the fields, so a second unbind
        // throws instead of clearing the fields twice.
        if (unityDogActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            unityDogActivity.mLoadingView = null;
            unityDogActivity.mUnityContainer = null;
            unityDogActivity.mUnityDogView = null;
            unityDogActivity.unityLoadingView = null;
            unityDogActivity.mNoticeCameraText = null;
        }
    }

    @UiThread
    public UnityDogActivity_ViewBinding(UnityDogActivity unityDogActivity, View view) {
        this.target = unityDogActivity;
        unityDogActivity.mLoadingView = Utils.findRequiredViewAsType(view, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
        unityDogActivity.mUnityContainer = Utils.findRequiredViewAsType(view, R.id.unity_container, "field 'mUnityContainer'", FrameLayout.class);
        unityDogActivity.mUnityDogView = Utils.findRequiredViewAsType(view, R.id.mUnityDogView, "field 'mUnityDogView'", UnityDogView.class);
        unityDogActivity.unityLoadingView = Utils.findRequiredViewAsType(view, R.id.unityLoadingView, "field 'unityLoadingView'", UnityLoadingView.class);
        unityDogActivity.mNoticeCameraText = Utils.findRequiredViewAsType(view, R.id.notice_camera_text, "field 'mNoticeCameraText'", TextView.class);
    }
}
