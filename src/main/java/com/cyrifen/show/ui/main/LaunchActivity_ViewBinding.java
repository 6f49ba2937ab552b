/*
 * Butter Knife-style binder for LaunchActivity: it looks up the two frames and two images by id
 * under the activity's decor view and stores them in the activity's fields. unbind clears those
 * fields, and calling it a second time throws because the target is already gone.
 */
package com.cyrifen.show.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has another type.
        target.mLaunchFrame = Utils.findRequiredViewAsType(source, R.id.launch_frame, "field 'mLaunchFrame'", FrameLayout.class);
        target.mLaunchLogoFrame = Utils.findRequiredViewAsType(source, R.id.launch_logo_frame, "field 'mLaunchLogoFrame'", FrameLayout.class);
        target.mLaunchLogoImage = Utils.findRequiredViewAsType(source, R.id.launch_logo_image, "field 'mLaunchLogoImage'", ImageView.class);
        target.window_splash_image = Utils.findRequiredViewAsType(source, R.id.window_splash_image, "field 'window_splash_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLaunchFrame = null;
        target.mLaunchLogoFrame = null;
        target.mLaunchLogoImage = null;
        target.window_splash_image = null;
    }
}
