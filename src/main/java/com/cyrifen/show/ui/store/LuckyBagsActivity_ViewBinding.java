/*
 * Connects LuckyBagsActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields and routes the back and retry buttons to the activity's click method.
 * unbind reverses this by nulling the fields and removing the listeners, and it may run only once
 * per binding.
 */
package com.cyrifen.show.ui.store;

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

//幸运福袋
public class LuckyBagsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private LuckyBagsActivity target;

    /**
     * Kept so that unbind can remove the listeners from these two views.
     */
    private View viewToolBarBack;
    private View viewNetworkUnavailableBttn;

    @UiThread
    public LuckyBagsActivity_ViewBinding(LuckyBagsActivity target) {
        // This form binds against the whole window, so every id is looked up from the decor view
        // down.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LuckyBagsActivity_ViewBinding(final LuckyBagsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another type makes binding throw
        // instead of leaving the field null, and the quoted field name appears in that error.
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
        target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
        target.data_text_layout = Utils.findRequiredViewAsType(source, R.id.data_text_layout, "field 'data_text_layout'", LinearLayout.class);
        target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
        target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);

        target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
        target.network_unavailable_image = Utils.findRequiredViewAsType(source, R.id.network_unavailable_image, "field 'network_unavailable_image'", ImageView.class);
        target.network_unavailable_text = Utils.findRequiredViewAsType(source, R.id.network_unavailable_text, "field 'network_unavailable_text'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);

        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        viewToolBarBack = view;
        // Both buttons feed the same click method, which tells them apart by view id; the
        // debouncing listener filters rapid repeat clicks.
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
        LuckyBagsActivity target = this.target;
        // A second call to unbind fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the activity's view fields are null, so code that runs later, such as the
        // token-event handler, must check them before use.
        target.toolBar_title = null;
        target.smartRefreshLayout = null;
        target.mRecyclerView = null;
        target.data_none_layout = null;
        target.data_none_image = null;
        target.data_text_layout = null;
        target.data_none_text = null;
        target.data_describe_text = null;
        target.network_unavailable_layout = null;
        target.network_unavailable_image = null;
        target.network_unavailable_text = null;
        target.mLoadingLayout = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listeners.
        viewToolBarBack.setOnClickListener(null);
        viewToolBarBack = null;
        viewNetworkUnavailableBttn.setOnClickListener(null);
        viewNetworkUnavailableBttn = null;
    }
}
