/*
 * Connects IdolElectionFragment to its layout: the constructor looks up each required view by id,
 * assigns it to the fragment's fields, and attaches debounced click listeners to the two "more"
 * links that forward to the fragment's click method. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.cyrifen.show.ui.square;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.WrapListView;
import com.cyrifen.show.R;
import com.cyrifen.show.widget.banner.MZBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IdolElectionFragment_ViewBinding implements Unbinder {

    private IdolElectionFragment target;
    private View more_winners_textView;
    private View more_response_list_textView;

    @UiThread
    public IdolElectionFragment_ViewBinding(final IdolElectionFragment target, View source) {
         // Each findRequired call fails with the given field or method description when its id is
         // missing, so the layout must contain all eight ids.
         this.target = target;
         target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
         target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
         target.winners_layout = Utils.findRequiredViewAsType(source, R.id.winners_layout, "field 'winners_layout'", LinearLayout.class);
         target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.mMZBannerView, "field 'mMZBannerView'", MZBannerView.class);
         target.response_list_layout = Utils.findRequiredViewAsType(source, R.id.response_list_layout, "field 'response_list_layout'", LinearLayout.class);
         target.mWrapListView = Utils.findRequiredViewAsType(source, R.id.mWrapListView, "field 'mWrapListView'", WrapListView.class);
        more_winners_textView = Utils.findRequiredView(source, R.id.more_winners_text, "method 'click'");
        // DebouncingOnClickListener drops a repeat click that comes before it resets, ahead of the
        // fragment's own ClickThrottle check.
        more_winners_textView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        more_response_list_textView = Utils.findRequiredView(source, R.id.more_response_list_text, "method 'click'");
        more_response_list_textView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
         // Clearing target first makes a second unbind throw; the fragment's view fields become
         // null, which is why onVideoModifyEvent checks smartRefreshLayout, and the listeners are
         // removed so the views no longer reach the fragment.
         IdolElectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.mScrollView = null;
        target.winners_layout = null;
        target.mMZBannerView = null;
        target.response_list_layout = null;
        target.mWrapListView = null;

        more_winners_textView.setOnClickListener(null);
        more_winners_textView = null;
        more_response_list_textView.setOnClickListener(null);
        more_response_list_textView = null;
    }
}
