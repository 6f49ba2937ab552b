package com.cyrifen.aliyun.widget;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.widget.anim.panel.PanelAnimHelper;

/**
 * Holds one chooser at the bottom of a container.
 */
public class OperatorView {
    private final RelativeLayout container;
    private BaseChooser chooser;

    public OperatorView(RelativeLayout container) {
        this.container = container;
    }

    public void attach(BaseChooser newChooser, boolean animate) {
        if (chooser == newChooser) {
            return;
        }
        detach();
        if (newChooser.getParent() instanceof ViewGroup) {
            ((ViewGroup) newChooser.getParent()).removeView(newChooser);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                newChooser.isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(newChooser, params);
        chooser = newChooser;
        newChooser.onAdded();
        newChooser.animate().cancel();
        newChooser.setTranslationY(0);
        if (animate) {
            PanelAnimHelper.show(newChooser);
        }
        newChooser.onShown();
    }

    public void detach() {
        if (chooser == null) {
            return;
        }
        BaseChooser old = chooser;
        chooser = null;
        old.disableClick();
        PanelAnimHelper.hide(old);
        old.onRemoved();
    }
}
