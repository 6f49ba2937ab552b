package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Follow button of the theatre's idol bar. A tap flips the followed (selected) state with a short
 * pop and reports the new state to the listener.
 */
public class FollowAnimView extends AppCompatImageView {

    public interface FollowListener {
        void onFollowChanged(boolean selected);
    }

    private FollowListener followListener;

    public FollowAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setSelected(!isSelected());
            animate().scaleX(1.2f).scaleY(1.2f).setDuration(150)
                    .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(150));
            if (followListener != null) {
                followListener.onFollowChanged(isSelected());
            }
        });
    }

    public void setOnFollowListener(FollowListener listener) {
        this.followListener = listener;
    }

    /**
     * 1 shows the followed state; any other value the not-followed one.
     */
    public void setFollowDefault(int follow) {
        setSelected(follow == 1);
    }
}
