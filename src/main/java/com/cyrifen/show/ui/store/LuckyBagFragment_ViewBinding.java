/*
 * Copies seven views from the inflated layout into the fragment's @BindView fields when
 * constructed, and clears them on unbind. Each lookup is by id and type, so a missing or
 * mismatched view fails at bind time rather than later. unbind can run once; the target reference
 * is dropped first, so a second call throws.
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
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LuckyBagFragment_ViewBinding implements Unbinder {

    /**
     * Held only until unbind, which sets it back to null.
     */
    private LuckyBagFragment target;

    @UiThread
    public LuckyBagFragment_ViewBinding(LuckyBagFragment target, View source) {
        this.target = target;

        // The quoted field text is only used in the failure message when the id is absent or has
        // another type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
        target.network_unavailable_image = Utils.findRequiredViewAsType(source, R.id.network_unavailable_image, "field 'network_unavailable_image'", ImageView.class);
        target.network_unavailable_text = Utils.findRequiredViewAsType(source, R.id.network_unavailable_text, "field 'network_unavailable_text'", TextView.class);
        target.network_unavailable_bttn = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bttn, "field 'network_unavailable_bttn'", TextView.class);
        target.mLoadingLayout= Utils.findRequiredViewAsType(source, R.id.mLoadingLayout,
                "field 'mLoadingLayout'", LoadingLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LuckyBagFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Views are nulled so the fragment holds no view references after unbind. Fragment code
        // that runs after this must null-check them, as onRetry does.
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.network_unavailable_layout = null;
        target.network_unavailable_image = null;
        target.network_unavailable_text = null;
        target.network_unavailable_bttn = null;
        target.mLoadingLayout=null;
    }
}
