/*
 * ButterKnife binding that finds three views by id under a root view, stores them on
 * UnityRecordActivity's fields, and clears them again in unbind. The one-argument constructor uses
 * the window's decor view as root, so the content view must already be set.
 */
package com.cyrifen.show.ui.unity.record;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.ui.view.UnityLoadingView;

public class UnityRecordActivity_ViewBinding implements Unbinder {
    private UnityRecordActivity target;

    @UiThread
    public UnityRecordActivity_ViewBinding(UnityRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnityRecordActivity_ViewBinding(UnityRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another type, naming
        // the field in the message.
        target.mUnityContainer = Utils.findRequiredViewAsType(source, R.id.unity_container, "field 'mUnityContainer'", FrameLayout.class);
        target.mUnityRecordView = Utils.findRequiredViewAsType(source, R.id.mUnityRecord1View, "field 'mUnityRecordView'", UnityRecord1View.class);
        target.unityLoadingView = Utils.findRequiredViewAsType(source, R.id.unityLoadingView, "field 'unityLoadingView'", UnityLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnityRecordActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnityContainer = null;
        target.mUnityRecordView = null;
        target.unityLoadingView = null;
    }
}
