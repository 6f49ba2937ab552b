package com.cyrifen.rongcloud.qrcode.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the camera preview around a square scan frame and moves a scan line through the frame.
 * With the camera disabled the frame is drawn without the line.
 */
public class ViewfinderView extends View {
    private static final long FRAME_DELAY = 16L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private boolean cameraEnabled = true;
    private boolean allowScanAnimation = true;
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled;
        invalidate();
    }

    public void setAllowScanAnimation(boolean allow) {
        allowScanAnimation = allow;
        invalidate();
    }

    /** The square (in this view's coordinates) that the scanner decodes. */
    public Rect getFrame() {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(f, paint);
        if (cameraEnabled && allowScanAnimation && f.height() > 0) {
            lineOffset = (lineOffset + 6) % f.height();
            canvas.drawLine(f.left, f.top + lineOffset, f.right, f.top + lineOffset, paint);
            postInvalidateDelayed(FRAME_DELAY, f.left, f.top, f.right, f.bottom);
        }
    }
}
