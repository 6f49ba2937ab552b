/*
 * Draws a row of evenly spaced vertical bars whose heights cycle through a template of fractions
 * of the view height; bars whose x is at or before the progress value take the foreground color,
 * the rest the background color. The number of bars comes from the screen width divided by bar
 * width plus gap, optionally scaled by a percent. Setters for sizes and percent only store values,
 * and refresh must be called afterwards to recompute the count and request layout. With an
 * unspecified width the measured width is just wide enough for all bars.
 */
package com.cyrifen.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyrifen.aliyun.R;
import com.cyrifen.mana.log.Logger2;

public class TrackView extends View {

    private Paint leftMaskPaint = null;
    private Paint rightMaskPaint = null;
    private Paint linePaint = null;
    private Paint borderPaint = null;
    private int borderWidth = 5;
    /**
     * Progress in pixels, on the same scale as each bar's x coordinate.
     */
    private int mProgress = 0;
    private Bitmap leftBitmap = null;
    private Bitmap rightBitmap = null;
    private boolean dirty = true;

    private int spaceSize = 6;
    private int itemWidth = 6;
    private int trackCount;
    /**
     * Replaced with the display width in pixels by initPaints.
     */
    private int screenWidth = 1080;
    /**
     * Fraction of the screen width the bars should span; zero or less means the full width.
     */
    private float trackPercent;

    /**
     * Updates the stroke width at once but not trackCount; call refresh so the count and the
     * measured width follow.
     */
    public void setSpaceSize(int spaceSize,int itemWidth) {
        this.spaceSize = spaceSize;
        this.itemWidth = itemWidth;
        linePaint.setStrokeWidth(itemWidth);
        Logger2.log("!!! ### onMeasure setSpaceSize：");

    }

    /**
     * Returns the display width, not this view's measured width.
     */
    public int getMusicLayoutWidth() {
        return  screenWidth;
    }

    /**
     * Bar i uses entry i modulo the length, so any replacement array must be non-empty.
     */
    private float[] trackTemplate = {
        0.8f,0.7f, 0.4f, 0.6f, 0.4f,0.3f, 0.5f, 0.7f, 0.65f,0.9f

    };

    private int backgroundColor;
    private int foregroundColor;

    private Bitmap createProgressBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);

        paint.setColor(foregroundColor);
        canvas.drawRect(0, 0, mProgress, height, paint);


        return bitmap;
    }

    private Bitmap createRectBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0, 0, width, height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawRect(rectF, paint);

        return bitmap;
    }

    public TrackView(Context context) {
        this(context, null);
    }

    public TrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute falls back to the field's current value: the colors to 0, the sizes to 6
        // px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrackView);
        backgroundColor = a.getColor(R.styleable.TrackView_track_background_color, backgroundColor);
        foregroundColor = a.getColor(R.styleable.TrackView_track_foreground_color, foregroundColor);
        spaceSize = a.getDimensionPixelSize(R.styleable.TrackView_track_space_size, spaceSize);
        itemWidth = a.getDimensionPixelSize(R.styleable.TrackView_track_item_width, itemWidth);

        a.recycle();

        // Must run after the attributes are read, because the stroke width and trackCount depend
        // on itemWidth and spaceSize.
        initPaints(context);
    }

    private void initPaints(Context context) {

        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        leftMaskPaint = new Paint();
        leftMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        leftMaskPaint.setFilterBitmap(false);

        rightMaskPaint = new Paint();
        rightMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        rightMaskPaint.setFilterBitmap(false);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(itemWidth);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeCap(Paint.Cap.SQUARE);
        // For example 1080 / (6 + 6) = 90 bars; itemWidth plus spaceSize must be positive.
        trackCount = screenWidth/(itemWidth+spaceSize);
    }

    public void setItemSize(int spaceSize, int itemWidth) {
        setSpaceSize(spaceSize, itemWidth);
    }

    public void refresh() {
        updateTrackCount();
    }

    public void updateTrackCount(){
        if (trackPercent>0){
            // For example 1080 * 0.5 / 12 = 45 bars, with the fraction truncated by the cast.
            trackCount = (int) (screenWidth*trackPercent/(itemWidth+spaceSize));
        }else {
            trackCount = screenWidth/(itemWidth+spaceSize);
        }
        Logger2.log("!!! ### onMeasure layout："+trackCount+" mScreenWidth: "+screenWidth+" mTrackPrecent: "+trackPercent+" scale "+(itemWidth + spaceSize));
        // Needed so onMeasure recomputes the width from the new count when the width is
        // unspecified.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Get width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = 0;
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            // In EXACTLY mode the size carried by the spec is used as the width.
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // A leading gap, then each bar with its trailing gap: 6 + 12 * 90 = 1086 px for 90
            // bars.
            widthSize = spaceSize+(itemWidth + spaceSize) * trackCount;
        }

        //Get height
        // The mode is read from 0, so it is always UNSPECIFIED and the height is the spec's size
        int heightMode = MeasureSpec.getMode(0);
        int heightSize = 0;
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightMeasureSpec;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        Logger2.log("!!! ### onMeasure width："+widthSize+" height："+heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only stores the bar color; the view's own background is untouched and nothing is
        // invalidated, so the change appears on the next draw.
        this.backgroundColor = backgroundColor;
    }


    /**
     * Like setBackgroundColor, this takes effect on the next draw.
     */
    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Errors while drawing are logged and swallowed, so a failure leaves a partial frame
        // instead of crashing.
        try {
            drawProgressTracks(canvas, backgroundColor, foregroundColor);
        }catch (Exception e){
            e.printStackTrace();
            Logger2.log("!!! ### onDraw Exception："+e.toString());
        }
    }

    /**
     * invalidate triggers onDraw, which recolors the bars against the new value.
     */
    public void setProgress(int progress) {
        Logger2.log("!!! ### setProgress progress："+progress);
        mProgress = progress;
        dirty = true;
        invalidate();
    }

    /**
     * Only stores the percent; the trackCount logged is the old value until refresh runs.
     */
    public void setTrackCount(float percent) {
        trackPercent = percent;
        Logger2.log("!!! ### onMeasure setTrackCount："+trackCount+" mScreenWidth: "+screenWidth+" trackPrecent: "+percent+" scale "+(itemWidth + spaceSize));

    }

    /**
     * The array is kept by reference and no redraw is requested.
     */
    public void setTrackTemplateData(float[] trackData) {
        trackTemplate = trackData;
        Logger2.log("!!! ### onMeasure setTrackTemplateData：");
    }

    private void drawTracks(Canvas canvas, int color) {
        linePaint.setColor(color);
        if (trackCount <= 0) {
            return;
        }

        int centerY = canvas.getHeight() / 2;

        for (int i = 0; i < trackCount; i++) {
            float x = spaceSize+(itemWidth + spaceSize) * i;

            float startY = centerY - trackTemplate[i % trackTemplate.length] * getHeight() / 2;
            float endY = centerY + trackTemplate[i % trackTemplate.length] * getHeight() / 2;
            canvas.drawLine(x, startY, x, endY, linePaint);
        }

    }

    private void drawProgressTracks(Canvas canvas, int backgroundColor, int foregroundColor) {
        linePaint.setColor(backgroundColor);
        if (trackCount <= 0) {
            return;
        }

        int centerY = canvas.getHeight() / 2;

        for (int i = 0; i < trackCount; i++) {
            // x is the bar's center line; the round cap extends each bar by half its width past
            // startY and endY.
            int  x = spaceSize+(itemWidth + spaceSize) * i;

            // For example, with mProgress 30 and 12 px spacing, bars at x = 6, 18 and 30 are
            // foreground and the bar at 42 onward is background.
            linePaint.setColor(x <= mProgress ? foregroundColor : backgroundColor);

            // A template value of 0.8 in a 100 px view gives a bar from 10 to 90 around centerY
            // 50.
            float startY = centerY - trackTemplate[i % trackTemplate.length] * getHeight() / 2;
            float endY = centerY + trackTemplate[i % trackTemplate.length] * getHeight() / 2;
            canvas.drawLine(x, startY, x, endY, linePaint);
        }
    }
}
