package com.cyrifen.aliyun.widget;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrifen.aliyun.effects.control.BaseChooser;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The editor's stack of bottom choosers: only the top one is in the container; popping brings the
 * one below back.
 */
public class ChooserStack {
    /** Scale of the pasters while a chooser that shrinks the player is shown. */
    public static float pasterDisplayScale = 0.7f;
    private final ViewGroup container;
    private final Deque<BaseChooser> stack = new ArrayDeque<>();

    public ChooserStack(ViewGroup container) {
        this.container = container;
    }

    public void push(BaseChooser chooser) {
        BaseChooser top = stack.peek();
        if (top == chooser) {
            return;
        }
        stack.remove(chooser);
        if (top != null) {
            top.onHide();
            container.removeView(top);
        }
        stack.push(chooser);
        attach(chooser);
        chooser.onAdded();
    }

    public BaseChooser peek() {
        return stack.peek();
    }

    public BaseChooser pop() {
        BaseChooser top = stack.poll();
        if (top == null) {
            return null;
        }
        top.onHide();
        container.removeView(top);
        top.onRemoved();
        BaseChooser next = stack.peek();
        if (next != null) {
            attach(next);
        }
        return top;
    }

    private void attach(BaseChooser chooser) {
        if (chooser.getParent() instanceof ViewGroup) {
            ((ViewGroup) chooser.getParent()).removeView(chooser);
        }
        ViewGroup.LayoutParams params = chooser.getLayoutParams();
        if (container instanceof RelativeLayout && !(params instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    chooser.isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = lp;
        }
        if (params == null) {
            container.addView(chooser);
        } else {
            container.addView(chooser, params);
        }
        chooser.onShown();
    }
}
