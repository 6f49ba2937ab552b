/*
 * Looks up six views by id and stores them in the matching fields of a UnityHeartsActivity, and
 * unbind later sets those fields back to null. The one-argument constructor searches the activity
 * window's decor view; the two-argument one searches any given root. unbind may run only once per
 * binding, because a second call throws.
 */
package com.cyrifen.show.ui.unity.hearts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.view.UnityLoadingView;

public class UnityHeartsActivity_ViewBinding implements Unbinder{
    private UnityHeartsActivity activity;

    @UiThread
    public UnityHeartsActivity_ViewBinding(UnityHeartsActivity activity) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found under it, provided the layout is already set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UnityHeartsActivity_ViewBinding(UnityHeartsActivity activity, View view) {
        this.activity = activity;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        activity.mLoadingView = Utils.findRequiredViewAsType(view, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
        activity.mUnityContainer = Utils.findRequiredViewAsType(view, R.id.unity_container, "field 'mUnityContainer'", FrameLayout.class);
        activity.mUnityHeartsView = Utils.findRequiredViewAsType(view, R.id.mUnityHeartsView, "field 'mUnityHeartsView'", UnityHeartsView.class);
        activity.unityLoadingView = Utils.findRequiredViewAsType(view, R.id.unityLoadingView, "field 'unityLoadingView'", UnityLoadingView.class);
        activity.mNoticeCameraText = Utils.findRequiredViewAsType(view, R.id.notice_camera_text, "field 'mNoticeCameraText'", TextView.class);
        activity.mHeartsTipImage = Utils.findRequiredViewAsType(view, R.id.hearts_tip_image, "field 'mHeartsTipImage'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The stored activity doubles as the "still bound" flag: null means unbind already ran.
        UnityHeartsActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears this binding's reference first, then each view field, so the activity holds
            // no views after unbinding.
            this.activity = null;
            target.mLoadingView = null;
            target.mUnityContainer = null;
            target.mUnityHeartsView = null;
            target.unityLoadingView = null;
            target.mNoticeCameraText = null;
            target.mHeartsTipImage = null;
        }
    }
}
