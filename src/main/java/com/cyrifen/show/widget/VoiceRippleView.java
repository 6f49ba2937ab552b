/*
 * Draws a round microphone button with expanding ripple rings, and turns a press-and-drag gesture
 * on it into trigger callbacks. onMeasure fixes the geometry that onDraw and onTouchEvent both
 * read: an outer radius aligned to the ring spacing, the center radius and the icon bounds. A
 * press inside the center circle calls startRipple, which posts frameTicker to invalidate every
 * frameDelay ms, and each onDraw pass advances currentRadius. Moves compare the finger's offset
 * from the press point with triggerDistance, and an up or cancel event calls resetRipple.
 * animState picks one of three drawing modes, and triggerState holds the last code reported to the
 * VoiceTriggerListener.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyrifen.show.R;

public class VoiceRippleView extends View {

    /**
     * Codes sent to VoiceTriggerListener: CONFIRM on an up or cancel event while in range, ENTER
     * on press or on moving back in range, LEAVE on moving out, CANCEL on an up or cancel event
     * out of range; SUBMIT is sent only by VoiceTriggerLayout.
     */
    public static final int TRIGGER_CONFIRM = 0;
    public static final int TRIGGER_ENTER = 1;
    public static final int TRIGGER_LEAVE = 2;
    public static final int TRIGGER_CANCEL = 3;
    public static final int TRIGGER_SUBMIT = 4;

    private int width, height;
    private Paint ripplePaint;
    private Paint centerPaint;

    private boolean running;
    private int rippleAlpha;
    private int currentRadius;
    private int maxRadius;
    private int centerRadius;
    private RectF bounds;

    private VoiceTriggerListener voiceTriggerListener;

    private float downX = 0;
    private float downY = 0;
    /**
     * Last code reported to the listener; MOVE compares against it so that onTriggerMove fires
     * only when ENTER and LEAVE change places.
     */
    private int triggerState;
    /**
     * Whether the finger counts as in range; it decides CONFIRM versus CANCEL on release.
     */
    private boolean inTriggerArea;

    private static final int STATE_IDLE = 0; // 空闲态
    private static final int STATE_RIPPLING = 1; // 水波 重复态
    private static final int STATE_STOPPING = 2; // 水波 消散态

    /**
     * Milliseconds between frames while rippling; with rippleSpeed 5 the rings grow about 83 px
     * per second.
     */
    private int frameDelay = 60;
    private int rippleSpacing = 30;
    private int rippleColor = 0x080FFFFF;  // 水波颜色
    private int rippleSpeed = 5;
    private int idleCenterColor = 0xB32B2B2B;  // 空闲态麦图背景色
    private int activeCenterColor = 0xFF2B2B2B;  // 重复态麦图背景色
    private int rippleCount = 1; // 默认水波纹个数

    private int animState = 0; // 默认空闲态
    private float triggerDistance = 87.0f;  // 有效触发区域半径
    private TriggerArea triggerArea = TriggerArea.All;  // 有效触发区域方向

    /**
     * Redraws and reschedules itself while running is true; clearing running or removing the
     * callback ends the loop.
     */
    private Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                postDelayed(frameTicker, frameDelay);
            }

        }
    };
    private Bitmap icon;

    public VoiceRippleView(Context context) {
        this(context, null);
    }

    public VoiceRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index 0 to 7, so these indices must match the declared order of
        // the VoiceRippleView styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoiceRippleView, defStyleAttr, 0);

        rippleSpacing = a.getInteger(6, rippleSpacing);
        rippleSpeed = a.getInteger(7, rippleSpeed);
        rippleColor = a.getColor(5, rippleColor);
        // Without a center drawable, icon stays null and onDraw paints neither the center circle
        // nor the icon in any state.
        int centerDrawableId = a.getResourceId(0, 0);
        if (centerDrawableId > 0) {
            icon = BitmapFactory.decodeResource(getResources(), centerDrawableId);
        }
        idleCenterColor = a.getColor(1, idleCenterColor);
        activeCenterColor = a.getColor(2, activeCenterColor);
        // getDimension returns pixels; the 87 fallback is used as raw pixels.
        triggerDistance = a.getDimension(3, triggerDistance);
        // The stored int is used as a TriggerArea ordinal, so it must lie in 0 to 4.
        int ordinal = a.getInt(4, TriggerArea.All.ordinal());
        triggerArea = TriggerArea.values()[ordinal];
        a.recycle();

        initPaints(context);
    }

    private void initPaints(Context context) {
        ripplePaint = new Paint();
        ripplePaint.setColor(rippleColor);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setAntiAlias(true);
        // Alpha byte of the ripple color, e.g. 8 for the default 0x080FFFFF; onDraw subtracts from
        // it to fade the rings.
        rippleAlpha = rippleColor >> 24 & 0x000000FF;

        centerPaint = new Paint();
        centerPaint.setColor(idleCenterColor);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame moves every ring out by rippleSpeed; once the front ring passes maxRadius it
        // is pulled back one spacing, so ring i takes the place ring i-1 had and the motion loops.
        // With maxRadius 90, spacing 30 and speed 5: 90 becomes 95, then 95 becomes 65+5=70, then
        // 75, and so on up to 95 again.
        if (animState == STATE_RIPPLING) { // 水波 重复态
            if (currentRadius > maxRadius) {
                currentRadius -= rippleSpacing;  // 每次扩张后 -30 接着循环
            }
            currentRadius += rippleSpeed;  // 每次扩张后 +5 形成扩散效果

            // Rings sit one spacing apart, going inward from currentRadius; rings at or inside the
            // center circle are skipped.
            for (int i = 0; i < rippleCount; i++) {
                int rippleRadius = currentRadius - rippleSpacing * i;
                // Subtracting alpha<<24 lowers only the alpha byte, so rings fade as they grow.
                // With rippleAlpha 8 and maxRadius 90, a ring at 60 gets alpha 8*60/90=5, leaving
                // byte 3; a ring at or beyond maxRadius gets byte 0 and is fully transparent.
                if (rippleRadius > centerRadius && rippleRadius < maxRadius) {  // 改变透明度
                    int alpha = rippleAlpha * rippleRadius / maxRadius;
                    ripplePaint.setColor(rippleColor - (alpha << 24));
                    canvas.drawCircle(width / 2, height / 2, rippleRadius, ripplePaint);
                } else if (rippleRadius > centerRadius) {
                    ripplePaint.setColor(rippleColor - (rippleAlpha << 24));
                    canvas.drawCircle(width / 2, height / 2, rippleRadius, ripplePaint);
                }
            }

            if (icon != null) {
                centerPaint.setColor(activeCenterColor);
                canvas.drawCircle(width / 2, height / 2, centerRadius, centerPaint);
                canvas.drawBitmap(icon, null, bounds, centerPaint);
            }
        } else if (animState == STATE_STOPPING) { // 水波 消散态
            if (icon != null) {
                centerPaint.setColor(activeCenterColor);
                canvas.drawCircle(width / 2, height / 2, centerRadius, centerPaint);
                canvas.drawBitmap(icon, null, bounds, centerPaint);
            }

        } else {  // 水波 空闲态
            // Idle rings are drawn with a fully transparent paint, so only the idle-colored center
            // shows.
            ripplePaint.setColor(0x00000000);  // rgb为0 a为0
            for (int i = 0; i < rippleCount; i++) {
                int rippleRadius = currentRadius - rippleSpacing * i;
                if (rippleRadius > centerRadius)
                    canvas.drawCircle(width / 2, height / 2, rippleRadius, ripplePaint);
            }
            if (icon != null) {
                centerPaint.setColor(idleCenterColor);
                canvas.drawCircle(width / 2, height / 2, centerRadius, centerPaint);
                canvas.drawBitmap(icon, null, bounds, centerPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int minSize;

        // 宽高未同时精确指定时取正方形，否则保留给定尺寸
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.EXACTLY) {
                minSize = Math.min(widthSize, heightSize);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                minSize = Math.min(widthSize, heightSize);
            } else {
                minSize = Math.min(widthSize, heightSize);
            }
            widthSize = minSize;
            heightSize = minSize;
        }

        setMeasuredDimension(widthSize, heightSize);

        width = widthSize;
        height = heightSize;

        // The outer radius is rounded down to a whole number of spacings: 200x200 with spacing 30
        // gives 100, then 3 rings, then maxRadius 90 and centerRadius 45. If the spacing exceeds
        // half the larger side, the count and both radii become 0.
        maxRadius = Math.max(width, height) / 2;
        rippleCount = maxRadius / rippleSpacing;
        maxRadius = rippleCount * rippleSpacing;

        centerRadius = maxRadius / 2;
        // Rippling starts with the front ring at the outer edge.
        currentRadius = maxRadius;

        // Square of side 2*centerRadius around the center; drawBitmap with a null source scales
        // the whole icon into it.
        bounds = new RectF(width / 2 - centerRadius, height / 2 - centerRadius, width / 2 + centerRadius, height / 2 + centerRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // DOWN always ends in return true, even outside the circle, so this view keeps
            // receiving the MOVE and UP events of the gesture.
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // 判断是否在圆的内部
                PointF p1 = new PointF(event.getX(), event.getY());
                PointF p2 = new PointF(width / 2, height / 2);
                // Only a press inside the center circle arms the trigger; otherwise inTriggerArea
                // stays false and MOVE is ignored because no ripple runs.
                inTriggerArea = false;
                if (isInsideCircle(p1, p2, centerRadius)) { // 按下区域麦图范围
                    inTriggerArea = true;
                    triggerState = TRIGGER_ENTER;
                    startRipple();
                    if (voiceTriggerListener != null) {
                        voiceTriggerListener.onTriggerDown(triggerState);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // Runs only while rippling, i.e. after a press inside the circle. For a
                // directional area, only movement toward that side is measured; movement the other
                // way leaves inTriggerArea as it was.
                if (animState == STATE_RIPPLING) {// 符合重复水波涟漪 区域

                    if (triggerArea == TriggerArea.Left) { // 按下手指与有效 左 触发区域

                        if (x > downX) {  // 滑出左边时 x比downX大

                        } else {
                            // The square root of a square is just the horizontal offset: downX 200
                            // and x 100 give 100, which is not below 87, so the finger has left.
                            double sqrt = Math.sqrt((x - downX) * (x - downX));
                            inTriggerArea = Math.abs(sqrt) < triggerDistance;  // < 87 默认
                        }
                    } else if (triggerArea == TriggerArea.Top) {

                        if (y > downY) { // 滑出上边时 y比downY大

                        } else {
                            double sqrt = Math.sqrt((y - downY) * (y - downY));
                            inTriggerArea = Math.abs(sqrt) < triggerDistance;
                        }
                    } else if (triggerArea == TriggerArea.Right) {

                        if (x < downX) {
                        } else {
                            double sqrt = Math.sqrt((x - downX) * (x - downX));
                            inTriggerArea = Math.abs(sqrt) < triggerDistance;
                        }
                    } else if (triggerArea == TriggerArea.Bottom) {

                        if (y < downY) {
                        } else {
                            double sqrt = Math.sqrt((y - downY) * (y - downY));
                            inTriggerArea = Math.abs(sqrt) < triggerDistance;
                        }
                    } else {
                        // For All, the straight-line distance from the press point is used.
                        double sqrt = Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
                        inTriggerArea = Math.abs(sqrt) < triggerDistance;
                    }

                    // The listener hears a move only on a change, so repeated MOVE events on the
                    // same side stay silent.
                    int state = inTriggerArea ? TRIGGER_ENTER : TRIGGER_LEAVE;
                    if (state != triggerState) {
                        if (voiceTriggerListener != null) {
                            voiceTriggerListener.onTriggerMove(state);
                        }
                    }
                    triggerState = state;
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // A press outside the circle leaves inTriggerArea false, so its release still
                // reports CANCEL; ACTION_CANCEL is handled like UP, so it can yield CONFIRM.
                triggerState = inTriggerArea ? TRIGGER_CONFIRM : TRIGGER_CANCEL;
                resetRipple();  // 重置水波

                if (voiceTriggerListener != null) {
                    voiceTriggerListener.onTriggerRelease(triggerState);
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Stops the frames and repaints once in idle mode; currentRadius keeps its last value.
     */
    public void resetRipple() {
        running = false;
        animState = STATE_IDLE;
        removeCallbacks(frameTicker);
        invalidate();
    }


    public void startRipple() {

        // Removing the callback first keeps repeated calls from queueing a second ticker chain,
        // which would double the frame rate.
        removeCallbacks(frameTicker);  // 先移除
        running = true;
        animState = STATE_RIPPLING;

        postDelayed(frameTicker, 0);  // 立即开始逐帧刷新
    }

    /**
     * Stops the frames without invalidating, so the stopping look appears on the next redraw from
     * any source.
     */
    public void fadeOut() {

        running = false;
        animState = STATE_STOPPING;
        removeCallbacks(frameTicker);
    }

    /**
     * 判断手指是否点击在圆内
     */
    private boolean isInsideCircle(PointF point, PointF center, float r) {
        // Compares squared distances, so points on the edge count as inside.
        return Math.pow(point.x - center.x, 2) + Math.pow(point.y - center.y, 2) <= Math.pow(r, 2);
    }

    public void setVoiceTriggerListener(VoiceTriggerListener voiceTriggerListener) {
        this.voiceTriggerListener = voiceTriggerListener;
    }

    /**
     * The new color applies from the next onDraw, which resets the paint color on every frame.
     */
    public void setColor(int rippleColor) {
        this.rippleColor = rippleColor;
        ripplePaint.setColor(rippleColor);
        rippleAlpha = rippleColor >> 24 & 0x000000FF;
    }

    // 上下左右半径区域
    private enum TriggerArea {
        All,
        Left,
        Top,
        Right,
        Bottom;
    }
}
