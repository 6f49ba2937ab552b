/*
 * Binds LifeBarFragment to its inflated layout. The constructor finds each annotated view by id,
 * writes it into the fragment's field and attaches click listeners that route the send text,
 * diamond image and coin image to the fragment's click method. unbind undoes this: it clears those
 * fields, removes the listeners and drops the binding's references. It can run only once per
 * binding. The three View fields exist so unbind can reach the clickable views again.
 */
package com.cyrifen.show.ui.unity.life;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class LifeBarFragment_ViewBinding implements Unbinder {
    private LifeBarFragment target;

    private View menuSendView;
    private View diamondImageView;
    private View coinImageView;

    @UiThread
    public LifeBarFragment_ViewBinding(LifeBarFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has the wrong type.
        target.title_member_text = Utils.findRequiredViewAsType(source, R.id.title_member_text, "field 'title_member_text'", TextView.class);
        target.member_frame = Utils.findRequiredViewAsType(source, R.id.member_frame, "field 'member_frame'", FrameLayout.class);
        target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
        target.member_null_data_text = Utils.findRequiredViewAsType(source, R.id.member_null_data_text, "field 'member_null_data_text'", TextView.class);
        target.title_gift_text = Utils.findRequiredViewAsType(source, R.id.title_gift_text, "field 'title_gift_text'", TextView.class);
        target.gift_frame = Utils.findRequiredViewAsType(source, R.id.gift_frame, "field 'gift_frame'", FrameLayout.class);
        target.giftRecyclerView = Utils.findRequiredViewAsType(source, R.id.giftRecyclerView, "field 'giftRecyclerView'", RecyclerView.class);
        target.gift_null_data_text = Utils.findRequiredViewAsType(source, R.id.gift_null_data_text, "field 'gift_null_data_text'", TextView.class);
        target.total_diamond_text = Utils.findRequiredViewAsType(source, R.id.total_diamond_text, "field 'total_diamond_text'", TextView.class);
        target.total_coin_text = Utils.findRequiredViewAsType(source, R.id.total_coin_text, "field 'total_coin_text'", TextView.class);

        // menu_send_text is found once as a plain View because it is both a bound field and a
        // click target; it is then cast for the field.
        View view = Utils.findRequiredView(source, R.id.menu_send_text, "field 'menu_send_text' and method 'click'");
        target.menu_send_text = Utils.castView(view, R.id.menu_send_text, "field 'menu_send_text'", TextView.class);
        menuSendView = view;
        // The debouncing listener collapses rapid repeat clicks before forwarding a single one to
        // the fragment's click method.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_diamond_image, "method 'click'");
        diamondImageView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_coin_image, "method 'click'");
        coinImageView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        LifeBarFragment target = this.target;
        // Clearing target right away makes a second unbind fail instead of acting on fields that
        // are already null.
        if (target == null) throw new IllegalStateException( "Bindings already cleared.");
        this.target = null;

        target.title_member_text = null;
        target.member_frame = null;
        target.memberRecyclerView = null;
        target.member_null_data_text = null;
        target.title_gift_text = null;
        target.gift_frame = null;
        target.giftRecyclerView = null;
        target.gift_null_data_text = null;
        target.total_diamond_text = null;
        target.total_coin_text = null;
        target.menu_send_text = null;

        // Removing the listeners stops the views from keeping the binding, and through it the
        // fragment, reachable.
        menuSendView.setOnClickListener(null);
        menuSendView = null;

        diamondImageView.setOnClickListener(null);
        diamondImageView = null;

        coinImageView.setOnClickListener(null);
        coinImageView = null;
    }
}
