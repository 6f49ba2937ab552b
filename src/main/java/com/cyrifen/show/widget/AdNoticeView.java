package com.cyrifen.show.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

/**
 * Takes the place of a banner ad: a short notice, a "remove ads" button (leads to buying) and a
 * close button.
 */
public class AdNoticeView extends LinearLayout {

    /** What the notice's buttons do; each action has two spellings, either may be overridden. */
    public interface OnAdNoticeListener {
        default void onClose() {
        }

        default void onCloseClick() { onClose(); }

        default void onPurchase() {
        }

        default void onRemoveAdClick() { onPurchase(); }
    }

    private OnAdNoticeListener listener;

    public AdNoticeView(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView notice = new TextView(activity);
        notice.setText(R.string.ad_notice_text);
        addView(notice, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView remove = new TextView(activity);
        remove.setText(R.string.ad_notice_remove);
        remove.setOnClickListener(v -> {
            if (listener != null) listener.onRemoveAdClick();
        });
        addView(remove);
        ImageView close = new ImageView(activity);
        close.setImageResource(R.drawable.image_close_black);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onCloseClick();
        });
        addView(close);
    }

    public void setOnAdNoticeListener(OnAdNoticeListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the notice the banner's size (pixels).
     */
    public void setViewSize(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setSize(int width, int height) { setViewSize(width, height); }

    public void setAdSize(int width, int height) { setViewSize(width, height); }
}
