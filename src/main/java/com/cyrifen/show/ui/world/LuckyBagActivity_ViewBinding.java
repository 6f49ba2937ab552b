/*
 * Connects LuckyBagActivity's annotated view fields and its click method to views under a root
 * view. The constructor finds each view by id, casts it to its field type, and gives the five
 * clickable views a debouncing listener that forwards to target.click. unbind reverses this by
 * clearing the fields and detaching the listeners. It works only once per binding and throws on a
 * second call.
 */
package com.cyrifen.show.ui.world;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.banner.MZBannerView;

/**
 * Holds the activity until unbind so the click listeners can forward to it.
 */
public class LuckyBagActivity_ViewBinding implements Unbinder {
    private LuckyBagActivity target;

    /**
     * The views that received listeners are kept so unbind can detach them, including the three
     * that have no field in the activity.
     */
    private View backImageView;
    private View moreImageView;
    private View wishOneView;
    private View wishFiveView;
    private View networkRetryView;

    @UiThread
    public LuckyBagActivity_ViewBinding(LuckyBagActivity target) {
        // This form uses the window's decor view as the root, so ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LuckyBagActivity_ViewBinding(final LuckyBagActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has the wrong type; the description string names the field in the message.
        target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.mMZBannerView, "field 'mMZBannerView'", MZBannerView.class);
        target.wish_one_layout = Utils.findRequiredViewAsType(source, R.id.wish_one_layout, "field 'wish_one_layout'", LinearLayout.class);
        target.one_add_image = Utils.findRequiredViewAsType(source, R.id.one_add_image, "field 'one_add_image'", ImageView.class);
        // The view is looked up once and used both as the field value and as the click source.
        view = Utils.findRequiredView(source, R.id.wish_one_bttn, "field 'wish_one_bttn' and method 'click'");
        target.wish_one_bttn = Utils.castView(view, R.id.wish_one_bttn, "field 'wish_one_bttn'", Button.class);
        wishOneView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it,
        // which works on top of the 500 ms throttle inside click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.wish_center_view = Utils.findRequiredView(source, R.id.wish_center_view, "field 'wish_center_view'");
        target.wish_five_layout = Utils.findRequiredViewAsType(source, R.id.wish_five_layout, "field 'wish_five_layout'", LinearLayout.class);
        target.five_add_image = Utils.findRequiredViewAsType(source, R.id.five_add_image, "field 'five_add_image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.wish_five_bttn, "field 'wish_five_bttn' and method 'click'");
        target.wish_five_bttn = Utils.castView(view, R.id.wish_five_bttn, "field 'wish_five_bttn'", Button.class);
        wishFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.data_none_layout = Utils.findRequiredViewAsType(source, R.id.data_none_layout, "field 'data_none_layout'", LinearLayout.class);
        target.data_none_image = Utils.findRequiredViewAsType(source, R.id.data_none_image, "field 'data_none_image'", ImageView.class);
        target.data_text_layout = Utils.findRequiredViewAsType(source, R.id.data_text_layout, "field 'data_text_layout'", LinearLayout.class);
        target.data_none_text = Utils.findRequiredViewAsType(source, R.id.data_none_text, "field 'data_none_text'", TextView.class);
        target.data_describe_text = Utils.findRequiredViewAsType(source, R.id.data_describe_text, "field 'data_describe_text'", TextView.class);
        target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);
        target.network_unavailable_text = Utils.findRequiredViewAsType(source, R.id.network_unavailable_text, "field 'network_unavailable_text'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        // back_image, more_image and network_unavailable_bttn exist only as click sources and are
        // not stored on the activity.
        view = Utils.findRequiredView(source, R.id.back_image, "method 'click'");
        backImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_image, "method 'click'");
        moreImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
        networkRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and then set to null, so a second unbind reaches the exception instead
        // of clearing twice.
        LuckyBagActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

        // Clearing the fields drops the activity's references to the views, so any later use of
        // them after unbind fails with a NullPointerException.
        target.mMZBannerView = null;
        target.wish_one_layout = null;
        target.one_add_image = null;
        target.wish_one_bttn = null;
        target.wish_center_view = null;
        target.wish_five_layout = null;
        target.five_add_image = null;
        target.wish_five_bttn = null;
        target.data_none_layout = null;
        target.data_none_image = null;
        target.data_text_layout = null;
        target.data_none_text = null;
        target.data_describe_text = null;
        target.network_unavailable_layout = null;
        target.network_unavailable_text = null;
        target.mLoadingLayout = null;

            // The listeners are removed so the views no longer hold the anonymous listeners, which
            // reference the activity.
            wishOneView.setOnClickListener(null);
            wishOneView = null;
            wishFiveView.setOnClickListener(null);
            wishFiveView = null;
            backImageView.setOnClickListener(null);
            backImageView = null;
            moreImageView.setOnClickListener(null);
            moreImageView = null;
            networkRetryView.setOnClickListener(null);
            networkRetryView = null;
    }
}
