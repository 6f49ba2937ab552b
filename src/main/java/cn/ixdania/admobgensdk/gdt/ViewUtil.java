package cn.ixdania.admobgensdk.gdt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * View helpers for GDT ads.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * Hides the close buttons (image buttons that can be clicked) a template ad draws, since the
     * SDK handles closing itself.
     */
    public static void removeCloseButton(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                removeCloseButton(group.getChildAt(i));
            }
        } else if (view instanceof ImageView && view.isClickable()) {
            view.setVisibility(View.GONE);
        }
    }
}
