/*
 * Draws an image span so that its vertical middle lines up with the middle of the surrounding
 * text, instead of sitting on the baseline.
 */
package com.cyrifen.show.ui.unity.im;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * CenteredImageSpan
 * <p>
 * 继承自ImageSpan,支持垂直居中显示
 *
 */
public class CenteredImageSpan extends ImageSpan {


    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Bitmap bitmap) {
        super(bitmap);
    }


    @Override
    public void draw(
            @NonNull Canvas canvas,
            CharSequence text,
            int start, int end,
            float x, int top, int y, int bottom,
            @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the text's vertical centre as the midpoint of baseline+ascent and
        // baseline+descent, then subtracts half the drawable's height, which assumes its bounds
        // start at 0; e.g. y=100, ascent=-40, descent=10, bottom=60 gives 85-30=55, so the image
        // spans 55..115, centred on 85.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

        // Save and restore keep the translation from shifting whatever is drawn on the canvas
        // after this span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();

    }
}
