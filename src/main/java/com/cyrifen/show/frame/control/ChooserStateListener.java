/*
 * Notifications that MenuViewOperator sends before a chooser opens and after one closes.
 */
package com.cyrifen.show.frame.control;

/**
 * 选择器状态回调
 */
public interface ChooserStateListener {

    void onShowing();

    void onHidden();
}
