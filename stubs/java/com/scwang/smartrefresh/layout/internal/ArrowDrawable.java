/*
 * Stand-in for SmartRefreshLayout 1.x ArrowDrawable: a downward arrow drawn in one colour.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ArrowDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height(), cx = b.left + w / 2f;
        mPaint.setStrokeWidth(Math.max(1f, w / 10f));
        mPath.reset();
        mPath.moveTo(cx, b.top + h * 0.1f);
        mPath.lineTo(cx, b.bottom - h * 0.1f);
        mPath.moveTo(b.left + w * 0.2f, b.top + h * 0.55f);
        mPath.lineTo(cx, b.bottom - h * 0.1f);
        mPath.lineTo(b.right - w * 0.2f, b.top + h * 0.55f);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
