/*
 * Connects the activity's fields and click handler to the views in its layout. The constructor
 * looks up each required view, stores it in the matching activity field, and routes clicks on the
 * pay text and the back button to target.click. unbind reverses all of this and may run only once.
 */
package com.cyrifen.show.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class PayPlatformActivity_ViewBinding implements Unbinder {
    private PayPlatformActivity target;

    private View menuPayTextView;

    private View toolBarBackView;

    @UiThread
    public PayPlatformActivity_ViewBinding(PayPlatformActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPlatformActivity_ViewBinding(final PayPlatformActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        // This view is both a field and a click source, so it is also kept in menuPayTextView,
        // which lets unbind remove its listener.
        view = Utils.findRequiredView(source, R.id.menu_pay_text, "field 'mMenuPayText' and method 'click'");
        target.mMenuPayText = Utils.castView(view, R.id.menu_pay_text, "field 'mMenuPayText'", TextView.class);
        menuPayTextView = view;
        // Both listeners send every click to the same click method, which then branches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        toolBarBackView = view;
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
        PayPlatformActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar_title = null;
        target.mListView = null;
        target.mMenuPayText = null;
        target.loadImage = null;

        // Removing the listeners stops the views from keeping references to the activity.
        menuPayTextView.setOnClickListener(null);
        menuPayTextView = null;
        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;
    }
}
