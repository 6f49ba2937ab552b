/*
 * Draws a horizontal stepped slider whose number of stops equals the size of the label list: a
 * flat track, white tick marks at the inner stops and a bitmap thumb snapped to the selected stop.
 * onMeasure splits the given width into equal steps between the ticks, and onDraw and
 * updateProgressAt reuse those step and tick widths to place the thumb and to map a touch x back
 * to a stop index. Dragging moves the thumb without notifying; lifting the finger, or calling
 * setProgress, reports the index to the ProgressListener. setLabels must be called before the
 * first measure, since both measuring and drawing read the list.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cyrifen.show.R;

import java.util.ArrayList;

public class CustomVoiceSeekbar extends View {

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    private final String TAG = "CustomSeekBar";

    private Bitmap thumbBitmap;
    private Bitmap tickBitmap;
    /**
     * The list's size sets the number of stops; progress runs from 0 to size minus 1.
     */
    private ArrayList<String> labels;

    /*绘制*/
    private Paint barPaint;
    private Paint thumbPaint;
    private Paint textPaint;

    /*records*/
    int measuredWidth = 0;
    int viewHeight = 0;
    private int lastUpX = 0;
    private int lastUpY = 0;
    private int moveX = 0;
    private int moveY = 0;
    private int textSize;
    /**
     * Width in px of one gap between neighbouring ticks, set in onMeasure.
     */
    private int stepWidth = 0;
    /**
     * Index of the selected stop, not a percentage.
     */
    private int progress = 2;
    private int thumbWidth = 0, thumbHeight = 0;
    private ProgressListener progressListener;
    int barHeight = 30;
    private int trackColor = 0xFFEEEBEB;

    public CustomVoiceSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        progress = 0;

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_voice_thumb);
        // Tick marks are 5 px wide and 15 px tall, and that width enters every position formula
        // below.
        tickBitmap = createSolidBitmap(5, 15, 0xFFFFFFFF);
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        barPaint = new Paint(Paint.DITHER_FLAG);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(3);

        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFB5B5B4);

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);
    }

    public CustomVoiceSeekbar(Context context) {
        this(context, null, 0);
    }

    public CustomVoiceSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 生成一个用指定颜色填满的 Bitmap
     */
    private Bitmap createSolidBitmap(int width, int height, int color) {
        Bitmap tmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tmpBitmap);
        Paint pt = new Paint();
        pt.setAntiAlias(true);
        pt.setColor(color);
        pt.setStyle(Paint.Style.FILL);

        tmpCanvas.drawRect(0, 0, width, height, pt);
        return tmpBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*绘制进度条*/
        barPaint.setColor(Color.TRANSPARENT);
        barPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), barPaint);

        barPaint.setColor(trackColor);
        // The track is inset by half a thumb at each end, so the thumb's centre can reach both
        // ends without the thumb being clipped.
        canvas.drawRect(0 + thumbWidth / 2, viewHeight / 2 - barHeight / 2, measuredWidth - thumbWidth / 2, viewHeight / 2 + barHeight / 2, barPaint);

        /*绘制刻度，首尾不画*/
        for (int i = 0; i < labels.size(); i++) {
            if (i != 0 && i != labels.size() - 1) {
                // Tick i sits at half a thumb plus i times (step plus tick width); with thumb 40,
                // step 222 and tick 5, tick 1 is at x 247.
                canvas.drawBitmap(tickBitmap, thumbWidth / 2 + stepWidth * i + tickBitmap.getWidth() * i, viewHeight / 2, barPaint);
            }
        }

        /*绘制滑块thumb*/
        canvas.drawBitmap(thumbBitmap, (stepWidth * progress) + (progress * tickBitmap.getWidth()), 0, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /*获取宽-测量规则的模式和大小*/
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        /*获取高-测量规则的模式和大小*/
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: a 500 px spec, a 40 px thumb and 3 labels give widthSize 480, stepWidth (480 -
        // 15 - 20) / 2 = 222 and measuredWidth 40 + 444 + 15 = 499.
        widthSize -= (thumbWidth / 2);
        viewHeight = thumbHeight;

        /*计算每部分的宽度*/
        stepWidth = (widthSize - (labels.size() * tickBitmap.getWidth()) - (thumbWidth / 2)) / (labels.size() - 1);

        /*计算出当前的实际宽度*/
        measuredWidth = (thumbWidth) + (labels.size() - 1) * stepWidth + (labels.size() * (tickBitmap.getWidth()));

        // The view may end up narrower than offered because integer division drops the leftover
        // px, and its height is always the thumb's height.
        setMeasuredDimension(measuredWidth, viewHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the later MOVE and UP events coming to this view; DOWN itself
        // changes nothing.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();

                /*滑动时只更新位置，进度回调只在松手时调用，防止滑动时频繁调用*/
                updateProgressAt(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                lastUpX = (int) event.getX();
                lastUpY = (int) event.getY();

                // Only the release reports to the listener, with the index the last position
                // snapped to.
                updateProgressAt(lastUpX, lastUpY);

                if (progressListener != null) progressListener.onProgressChanged(progress);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Unlike dragging, a programmatic set always notifies the listener, even if the index is
     * unchanged.
     */
    public void setProgress(int i) {
        progress = i;

        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
        invalidate();
    }

    public void setResponseOnTouch(ProgressListener listener) {
        progressListener = listener;
    }

    public void setLabels(ArrayList<String> labels) {
        if (labels != null) {
            this.labels = labels;
        } else {
            // With no list given, three default stops are used, so progress ranges 0 to 2.
            String[] labelsText = {"-1", "0", "1"};
            this.labels = new ArrayList<>();

            for (int i = 0; i < labelsText.length; i++) {
                this.labels.add(labelsText[i]);
            }
        }
    }

    private void updateProgressAt(int moveX, int moveY) {
        // Touches right of the last stop's centre snap to the last stop.
        if (moveX <= (measuredWidth - (thumbWidth / 2))) {

            /*如果当前触点未超过seekbar的最右边界，则根据当前触点的位置计算一个离其最近的tick的总宽度*/
            int tmpWidth = (moveX - 12 /*左偏移*/) / (stepWidth + tickBitmap.getWidth());
            tmpWidth = ((tmpWidth + 1) * tickBitmap.getWidth());

            tmpWidth = moveX - tmpWidth;

            /*根据上面计算出的离当前触点最近的瞬间宽度，算出一个具体的进度*/
            progress = Math.max(0, (tmpWidth + (stepWidth / 2)) / stepWidth);
        } else {
            progress = labels.size() - 1;
        }
        invalidate();
    }

}
