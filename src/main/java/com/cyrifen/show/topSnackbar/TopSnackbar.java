package com.cyrifen.show.topSnackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

/**
 * A one-line message that shows at the top of the screen for a while and then goes away.
 * Durations follow the usual snackbar codes: {@link #LENGTH_SHORT} (-1), {@link #LENGTH_LONG} (0),
 * {@link #LENGTH_INDEFINITE} (-2), or a positive number of milliseconds.
 */
public class TopSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** The dismiss event code passed when the time ran out. */
    public static final int DISMISS_EVENT_TIMEOUT = 2;

    /** Told when the message shows and when it goes away. */
    public abstract static class Callback {
        public void onShown(TopSnackbar snackbar) { }

        public void onDismissed(TopSnackbar snackbar, int event) { }
    }

    private final ViewGroup parent;
    private final FrameLayout view;
    private int duration;
    private Callback callback;

    private TopSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        view = new FrameLayout(context);
        TextView textView = new TextView(context);
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        view.addView(textView);
    }

    /**
     * A message for the screen that holds view (shown in its nearest FrameLayout ancestor).
     */
    public static TopSnackbar make(View view, String text, int duration) {
        View target = view;
        while (!(target instanceof FrameLayout) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return new TopSnackbar(target instanceof FrameLayout ? (ViewGroup) target : (ViewGroup) view, text, duration);
    }

    public View getView() {
        return view;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        parent.addView(view, params);
        if (callback != null) callback.onShown(this);
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss(DISMISS_EVENT_TIMEOUT);
                }
            }, duration > 0 ? duration : duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }

    private void dismiss(int event) {
        if (view.getParent() == null) return;
        parent.removeView(view);
        if (callback != null) callback.onDismissed(this, event);
    }
}
