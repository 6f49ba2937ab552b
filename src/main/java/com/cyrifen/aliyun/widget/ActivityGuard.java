package com.cyrifen.aliyun.widget;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.widget.anim.panel.PanelAnimHelper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows an activity's choosers at the bottom of its root layout and takes the back press while one
 * is shown: back then closes the top chooser instead of leaving the activity.
 */
public class ActivityGuard {
    private final String owner;
    private final ViewGroup container;
    private final Deque<BaseChooser> shown = new ArrayDeque<>();

    /**
     * @param owner the activity's class name; back presses are taken only for it
     */
    public ActivityGuard(String owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    public void show(BaseChooser chooser, boolean animate) {
        if (shown.contains(chooser)) {
            return;
        }
        if (chooser.getParent() instanceof ViewGroup) {
            ((ViewGroup) chooser.getParent()).removeView(chooser);
        }
        int height = chooser.isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(chooser, params);
        } else {
            container.addView(chooser, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        shown.push(chooser);
        chooser.onAdded();
        chooser.animate().cancel();
        chooser.setTranslationY(0);
        if (animate) {
            PanelAnimHelper.show(chooser);
        }
        chooser.onShown();
    }

    public void dismiss(BaseChooser chooser) {
        if (!shown.remove(chooser)) {
            return;
        }
        chooser.disableClick();
        PanelAnimHelper.hide(chooser);
        chooser.onRemoved();
    }

    public void showPopup(BaseChooser chooser, boolean animate) {
        show(chooser, animate);
    }

    public void attach(BaseChooser chooser, boolean animate) {
        show(chooser, animate);
    }

    public void register(BaseChooser chooser, boolean animate) {
        show(chooser, animate);
    }

    public void hidePopup(BaseChooser chooser) {
        dismiss(chooser);
    }

    public void dismissPopup(BaseChooser chooser) {
        dismiss(chooser);
    }

    public void detach(BaseChooser chooser) {
        dismiss(chooser);
    }

    public void unregister(BaseChooser chooser) {
        dismiss(chooser);
    }

    public void hide(BaseChooser chooser) {
        dismiss(chooser);
    }

    /**
     * Handles a back press of the named activity: closes the top chooser if one is shown.
     *
     * @return true when the press was taken (a chooser was closed)
     */
    public boolean consumeBackPress(String activityName) {
        if (!owner.equals(activityName) || shown.isEmpty()) {
            return false;
        }
        dismiss(shown.peek());
        return true;
    }

    public boolean checkExit(String activityName) {
        return consumeBackPress(activityName);
    }

    /**
     * @return true when nothing was shown, so the activity may handle the back press itself
     */
    public boolean canGoBack(String activityName) {
        return !consumeBackPress(activityName);
    }

    public boolean isBackEnabled(String activityName) {
        return canGoBack(activityName);
    }

    public boolean shouldExit(String activityName) {
        return canGoBack(activityName);
    }
}
