package com.cyrifen.aliyun.editor.paint;

/**
 * Told what the user picks in the paint chooser.
 */
public interface PaintSelectListener {
    /**
     * @param name the colour as RRGGBB hex
     */
    void onColorSelected(int color, String name);

    void onClear();

    void onUndo();

    /**
     * The stroke width changed, in pixels; the same as {@link #onSizeSelected(float)}.
     */
    default void onStrokeWidthChanged(float width) {
        onSizeSelected(width);
    }

    default void onSizeSelected(float width) {
    }
}
