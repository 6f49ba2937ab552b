package com.cyrifen.show.widget.label;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds the background of one label: a rounded rectangle with an optional outline.
 */
public class LabelStyleBuilder {

    private float radius;
    private int strokeWidth;
    private int strokeColor;

    public static LabelStyleBuilder builder() {
        return new LabelStyleBuilder();
    }

    public static LabelStyleBuilder newBuilder() { return builder(); }

    public static LabelStyleBuilder create() { return builder(); }

    public LabelStyleBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }

    public LabelStyleBuilder cornerRadius(float radius) { return radius(radius); }

    public LabelStyleBuilder stroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
