/*
 * Draws a spinner of 12 spokes around the centre of a view measured as a size×size square. A
 * ValueAnimator steps frame through 0 to 11 every 600 ms, and each frame rotates the whole wheel a
 * further 30° while the spokes fade from faint to opaque around the circle. Animation starts when
 * the view is attached or made visible. It is torn down when the view is detached or hidden, and
 * the next start builds a fresh animator.
 */
package com.cyrifen.show.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyrifen.show.util2.DensityUtils;

import com.cyrifen.show.R;

public class LoadingView extends View {

    private static final int SPOKE_COUNT = 12;
    /**
     * 12 steps of 30° make a full turn, so frame 11 sits one step before the starting position.
     */
    private static final int ANGLE_STEP = 30; //每次移动的角度

    private Paint paint;
    private int size;
    private int color;

    /**
     * frame is the animator's current value, from 0 to 11, read by onDraw.
     */
    private int frame = 0;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.LoadingStyle);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes come from a LoadingView styleable in another module, read by raw index:
        // index 2 as the size with a 32 dp default, and index 0 as the colour with a white
        // default.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, com.cyrifen.aliyun.R.styleable.LoadingView, defStyleAttr, 0);
        size = a.getDimensionPixelSize(2, DensityUtils.dp2px(context, 32));
        color = a.getInt(0, Color.WHITE);
        a.recycle();

        initPaint();
    }

    /**
     * This constructor is for code use and reads no attributes.
     */
    public LoadingView(Context context, int size, int color) {
        super(context);
        this.size = size;
        this.color = color;

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * animator is null whenever the spinner is stopped, because stopAnimation drops it.
     */
    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            frame = (Integer) animation.getAnimatedValue();
            invalidate();
        }

    };

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * requestLayout is needed because onMeasure reports size directly.
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    /**
     * The method builds an animator from 0 to 11 over 12×50 = 600 ms that repeats forever with
     * linear timing. If one already exists it starts it only when not started, so repeated calls
     * from the attach and visibility callbacks do not restart the cycle.
     */
    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, SPOKE_COUNT - 1);
            animator.addUpdateListener(updateListener);
            animator.setDuration(SPOKE_COUNT * 50);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    /**
     * The listeners are removed before cancel, and the reference is cleared so the next start
     * creates a new animator.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always size×size pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The saved layer is restored afterwards, which undoes the rotate and translate calls made
        // in drawSpokes.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawSpokes(canvas, frame * ANGLE_STEP);
        canvas.restoreToCount(saveCount);
    }

    private void drawSpokes(Canvas canvas, int angle) {
        // For example, a size of 96 px gives a stroke of 8 px and a spoke length of 16 px.
        int strokeWidth = size / SPOKE_COUNT;
        int spokeLength = size / 6;

        paint.setStrokeWidth(strokeWidth);
        // The wheel is first turned by frame×30° about the centre, and then the origin is moved to
        // the centre.
        canvas.rotate(angle, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);

        for (int i = 0; i < SPOKE_COUNT; i++) {
            // Each spoke adds 30° and gets an alpha of (i+1)/12 of 255, from 21 up to 255. It
            // moves out to the edge less half a stroke, draws inward and moves back. With size 96
            // that is y = −44, with the line running to −28.
            canvas.rotate(ANGLE_STEP);
            paint.setAlpha((int) (255f * (i + 1) / SPOKE_COUNT));
            canvas.translate(0, -size / 2 + strokeWidth / 2);
            canvas.drawLine(0, 0, 0, spokeLength, paint);
            canvas.translate(0, size / 2 - strokeWidth / 2);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE stops and discards the animator.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

}
