/*
 * Per-frame scale factors that MenuViewOperator reports while a chooser opens or closes.
 */
package com.cyrifen.show.frame.control;

/**
 * 选择器显示/隐藏时的缩放回调
 */
public interface ChooserScaleListener {

    void onScaleIn(float factor);

    void onScaleOut(float factor);
}
