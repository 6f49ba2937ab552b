/*
 * A BitmapDrawable whose drawing is handed entirely to the drawable in the wrapped field; it draws
 * nothing while that field is null.
 */
package com.cyrifen.show.ui.unity.im;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends BitmapDrawable {

    protected Drawable wrapped;

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null){
            wrapped.draw(canvas);
        }
    }
}
