/*
 * Fills ElectionCoverActivity's @BindView fields with views found under a source view, and sends
 * taps on the confirm text, back button and retry button to the activity's click method. The
 * one-argument constructor uses the window's decor view as the source. unbind must run only once:
 * it nulls the activity fields and click listeners, and a second call throws
 * IllegalStateException.
 */
package com.cyrifen.show.ui.election;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;

public class ElectionCoverActivity_ViewBinding implements Unbinder {
    private ElectionCoverActivity target;

    /**
     * Kept so that unbind can detach the click listeners set here.
     */
    private View rightTextView;
    private View backView;
    private View retryView;

    @UiThread
    public ElectionCoverActivity_ViewBinding(ElectionCoverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElectionCoverActivity_ViewBinding(final ElectionCoverActivity target, View source) {
        this.target = target;

        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        // The confirm view is looked up once and serves both as the toolBar_right_text field and
        // as a click source.
        View view = Utils.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBar_right_text' and method 'click'");
        target.toolBar_right_text = Utils.castView(view, R.id.toolBar_right_text, "field 'toolBar_right_text'", TextView.class);
        rightTextView = view;
        // Taps reach click() through doClick, and click() applies its own ClickThrottle check in
        // each branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
        target.mWrapGridView = Utils.findRequiredViewAsType(source, R.id.mWrapGridView, "field 'mWrapGridView'", WrapGridView.class);
        target.loadImage = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'loadImage'", ImageView.class);
        target.network_unavailable_layout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'network_unavailable_layout'", LinearLayout.class);

        // Back and retry have no fields in the activity; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.network_unavailable_bttn, "method 'click'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ElectionCoverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the IllegalStateException above.
        this.target = null;

        target.toolBar_title = null;
        target.toolBar_right_text = null;
        target.toolBar_line = null;
        target.mWrapGridView = null;
        target.loadImage = null;
        target.network_unavailable_layout = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
        backView.setOnClickListener(null);
        backView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
