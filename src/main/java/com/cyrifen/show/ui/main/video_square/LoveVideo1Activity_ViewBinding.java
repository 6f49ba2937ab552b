/*
 * Connects LoveVideo1Activity's annotated fields and back-button handler to the views under a
 * given root view, and undoes that later. The constructor finds each required view by id, casts it
 * and assigns it to the target, failing with the quoted field description when a view is missing
 * or of the wrong type. The back view also gets a debouncing listener that calls the target's
 * click. unbind clears those fields, removes the listener and works only once.
 */
package com.cyrifen.show.ui.main.video_square;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class LoveVideo1Activity_ViewBinding<T extends LoveVideo1Activity> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View toolBarBackView;

    @UiThread
    public LoveVideo1Activity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolBar_Container = Utils.findRequiredViewAsType(source, R.id.toolBar_Container, "field \'toolBar_Container\'", LinearLayout.class);
        View toolBarBackView = Utils.findRequiredView(source, R.id.toolBar_back, "field \'toolBar_back\' and method \'click\'");

        target.toolBar_back = Utils.castView(toolBarBackView, R.id.toolBar_back, "field \'toolBar_back\'", ImageView.class);
        this.toolBarBackView = toolBarBackView;
        // The debouncing listener drops rapid repeat clicks before forwarding to click.
        toolBarBackView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field \'toolBar_title\'", TextView.class);
        target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field \'toolBar_line\'");

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field \'mRecyclerView\'", RecyclerView.class);
        target.networkLayout = Utils.findRequiredViewAsType(source, R.id.networkLayout, "field \'networkLayout\'", LinearLayout.class);
        target.networkBttn = Utils.findRequiredViewAsType(source, R.id.networkBttn, "field \'networkBttn\'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, since target is set to null at the end of the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.toolBar_Container = null;
        target.toolBar_back = null;
        target.toolBar_title = null;
        target.toolBar_line = null;

        target.mRecyclerView = null;
        target.networkLayout = null;
        target.networkBttn = null;

        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;

        this.target = null;
    }
}
