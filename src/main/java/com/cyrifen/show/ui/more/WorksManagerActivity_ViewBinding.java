/*
 * Connects WorksManagerActivity to its layout by id. The constructor finds five views and stores
 * them in the activity's fields, then sends clicks on the back, pick and publish views through
 * debouncing listeners to click(View). unbind reverses this by clearing the fields and detaching
 * the listeners, and it may run only once.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class WorksManagerActivity_ViewBinding implements Unbinder {
    private WorksManagerActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View toolBarBackView;

    private View videoSelectView;

    private View videoPublishView;

    @UiThread
    public WorksManagerActivity_ViewBinding(WorksManagerActivity target) {
        // Uses the window's decor view as the root for lookups, so the activity's content view
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorksManagerActivity_ViewBinding(final WorksManagerActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, throws an exception that names the field, so a
        // layout mismatch fails here at bind time.
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        target.video_cover_image = Utils.findRequiredViewAsType(source, R.id.video_cover_image, "field 'video_cover_image'", ImageView.class);
        target.video_path_text = Utils.findRequiredViewAsType(source, R.id.video_path_text, "field 'video_path_text'", TextView.class);
        target.cover_path_text = Utils.findRequiredViewAsType(source, R.id.cover_path_text, "field 'cover_path_text'", TextView.class);
        target.video_duration_text = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'video_duration_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        toolBarBackView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handed
        // off, so a double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_select_text, "method 'click'");
        videoSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_publish_text, "method 'click'");
        videoPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksManagerActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar_title = null;
        target.video_cover_image = null;
        target.video_path_text = null;
        target.cover_path_text = null;
        target.video_duration_text = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;
        videoSelectView.setOnClickListener(null);
        videoSelectView = null;
        videoPublishView.setOnClickListener(null);
        videoPublishView = null;
    }
}
