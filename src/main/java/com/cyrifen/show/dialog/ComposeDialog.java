/*
 * Shows a full-screen progress dialog with a title and an optional percentage that the user cannot
 * dismiss. Callers set the text with setTitle or setMessage and push progress through setProgress
 * or setPercent. Each call updates the views directly. Callback.onCancel fires only from a click
 * on the cancel view, which init hides.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrifen.base.util.DialogWindowHelper;
import com.cyrifen.show.R;

import java.text.DecimalFormat;

public class ComposeDialog extends Dialog {
    private FrameLayout frame;
    private TextView titleView;
    private TextView valuesView;
    private TextView cancelView;
    private DecimalFormat format;

    private Callback callback;

    public ComposeDialog(Context context) {
        this(context, 0);
    }

    public ComposeDialog(Context context, int themeResId) {
        super(context, R.style.DialogStyle);
        init();
    }

    @Override
    public void show() {
        DialogWindowHelper.beforeShow(getWindow());
        super.show();
        DialogWindowHelper.afterShow(getWindow());
        DialogWindowHelper.finishShow(getWindow());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void init() {
        setContentView(R.layout.dialog_compose);
        // Back presses and outside touches are ignored, so closing the dialog is left to the code
        // that shows it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        // Always gives at least one integer digit and exactly two decimals: 5 becomes "5.00", 0.5
        // becomes "0.50", 12.5 becomes "12.50".
        format = new DecimalFormat("####0.00");
        frame = (FrameLayout) findViewById(R.id.compose_frame);
        titleView = (TextView) findViewById(R.id.compose_title_text);
        valuesView = (TextView) findViewById(R.id.compose_values_text);
        cancelView = (TextView) findViewById(R.id.compose_cancel_text);

        // The percentage stays hidden until setProgress is called with a value that is not
        // negative.
        valuesView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.onCancel();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The message goes into the same title view, so it replaces the title.
     */
    public void setMessage(String message) { setTitle(message); }

    public void setPercent(int percent) { setProgress(percent); }

    /**
     * A negative value hides the view but still sets its text: -1 gives a hidden "-1.00%". The
     * next non-negative value shows it again.
     */
    public void setProgress(float values) {
        if (null != valuesView) {
            valuesView.setVisibility(values >= 0 ? View.VISIBLE : View.GONE);
            valuesView.setText(format.format(values) + "%");
        }
    }

    public interface Callback {
        void onCancel();
    }
}
