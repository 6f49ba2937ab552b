/*
 * Connects MyFansActivity's fields to views in the inflated layout by id, and routes taps on the
 * back button and the retry button to its click method. The constructor fills every field, failing
 * at once if an id is missing or has the wrong type. unbind clears those fields and listeners
 * again and may run only once.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的粉丝界面的视图绑定
 */
public class MyFansActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private MyFansActivity target;
    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View viewNetworkUnavailableBttn;
    private View viewToolBarBack;

    @UiThread
    public MyFansActivity_ViewBinding(MyFansActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given type; the string
        // names the field in that error.
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
        target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
        target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
        target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);

        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        viewToolBarBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding; the activity adds
        // its own time throttle on top for the retry button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
        viewNetworkUnavailableBttn = view;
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
        MyFansActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar_title = null;
        target.network_unavailable_layout = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.data_none_layout = null;
        target.data_none_image = null;
        target.data_none_text = null;
        target.data_describe_text = null;
        target.mLoadingLayout = null;

        // Removing the listeners drops the references the views hold back to the activity.
        viewToolBarBack.setOnClickListener(null);
        viewToolBarBack = null;
        viewNetworkUnavailableBttn.setOnClickListener(null);
        viewNetworkUnavailableBttn = null;
    }
}
