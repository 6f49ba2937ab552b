package com.cyrifen.base.widget.anim.panel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Slides bottom panels in from and out to the bottom of the screen.
 */
public class PanelAnimHelper {
    private static final long DURATION = 250;

    public static void show(View panel) {
        panel.animate().cancel();
        panel.setVisibility(View.VISIBLE);
        panel.setTranslationY(panel.getResources().getDisplayMetrics().heightPixels);
        panel.animate().translationY(0).setDuration(DURATION).start();
    }

    /**
     * Slides the panel out, then removes it from its parent.
     */
    public static void hide(final View panel) {
        panel.animate().cancel();
        panel.animate().translationY(panel.getResources().getDisplayMetrics().heightPixels)
                .setDuration(DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (panel.getParent() instanceof ViewGroup) {
                            ((ViewGroup) panel.getParent()).removeView(panel);
                        }
                        panel.setTranslationY(0);
                    }
                }).start();
    }
}
