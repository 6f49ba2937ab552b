/*
 * Callback pair for a chooser's cancel and complete actions.
 */
package com.cyrifen.show.frame.control;

/**
 * 选择器事件回调
 */
public interface ChooserActionListener {

    void onCancel();

    void onComplete();
}
