/*
 * A horizontal recording-progress view that paints a background across its full size, fills a bar
 * from the left in proportion to currentPercent/maxPercent, and draws a thin marker for each
 * recorded timestamp. The timestamp percents and their marker rects are kept as two parallel
 * lists. addTimestamp appends to both, and deleteLastStep pops from both and rolls progress back
 * to the previous marker. Marker rects use the measured size at the moment they are added, so
 * addTimestamp needs a laid-out view, and markers are not moved if the view is resized later.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

import java.util.ArrayList;
import java.util.List;

public class RecordProgressBar extends View {
    private Paint paint;

    /**
     * These three fields hold color resource IDs, not color values, because onDraw resolves each
     * one through getResources().getColor.
     */
    private int progressColor = R.color.colorf7584f;
    private int markColor = R.color.white;
    private int backgroundColor = R.color.black_opacity_90pct;
    enum DrawState {
        Draw_Normal,
        Draw_Delete,
        Draw_Timestamp,
        Draw_Done
    }

    /**
     * Entry i of timestampRects and entry i of timestampPercents describe the same marker, so both
     * lists must grow and shrink together.
     */
    private List<Rect> timestampRects = new ArrayList<>();
    private List<Float> timestampPercents = new ArrayList<>();
    DrawState drawState = DrawState.Draw_Normal;

    private int maxPercent = 100;
    private float currentPercent = 0;

    public RecordProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public RecordProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RecordProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    /**
     * Each argument must be a color resource ID. The change is not shown until the next
     * invalidate, for example from setPercent.
     */
    public void setColors(int progressColor, int makColor, int backgroundColor) {
        this.progressColor = progressColor;
        this.markColor = makColor;
        this.backgroundColor = backgroundColor;
    }

    public void reset() {
        currentPercent = 0.0f;
        timestampRects.clear();
        timestampPercents.clear();
        drawState = DrawState.Draw_Normal;
        invalidate();
    }

    public void addTimestamp() {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // marker spans 2px on each side of the current progress position
        float percent = currentPercent/maxPercent;
        // With width 400, currentPercent 25 and maxPercent 100, percent is 0.25 and x is 100, so
        // the marker covers left 98 to right 102.
        float x = width * percent;
        Rect rect = new Rect();
        rect.left = (int)(x - 2.0f);
        rect.top = 0;
        rect.right = (int)(x + 2.0f);
        rect.bottom = (int)height;
        timestampRects.add(rect);
        timestampPercents.add(currentPercent);
        drawState = DrawState.Draw_Timestamp;
        invalidate();
    }

    public float getCurrentPercent() {
        return currentPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // When backgroundColor is 0, no color is set here, so the background uses whatever color
        // the shared paint last held.
        if (backgroundColor != 0) {
            paint.setColor(getResources().getColor(backgroundColor));
        }
        canvas.drawRect(0, 0, width, height, paint);

        paint.setColor(getResources().getColor(progressColor));
        float percent = currentPercent / maxPercent;
        float x = width * percent;
        canvas.drawRect(0, 0, x, height, paint);

        for(Rect rect : timestampRects) {
            paint.setColor(getResources().getColor(markColor));
            canvas.drawRect(rect, paint);
        }

        // Draw_Done, set by deleteLastStep, lasts for only one frame and is cleared once that
        // frame is drawn.
        if (drawState == DrawState.Draw_Done) {
            drawState = DrawState.Draw_Normal;
        }
    }

    public void setMaxPercent(int maxPercent) {
        this.maxPercent = maxPercent;
    }

    public void setMinPercent(int min) {
    }

    private PercentDeleteListener deleteListener = null;
    public void setOnDeletePercentListener(PercentDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Negative values are ignored. Values at or above maxPercent are clamped, so 130 with a max of
     * 100 becomes 100.
     */
    public void setPercent(float p) {
        if (p < 0.0f)
            return;

        if (p >= maxPercent) {
            p = maxPercent;
        }
        currentPercent = p;
        drawState = RecordProgressBar.DrawState.Draw_Normal;
        invalidate();
    }

    public void deleteLastStep() {
        Logger2.log("!!! deleteLastStep 1 mTimeStampPercent： " + timestampPercents.size() + " mTimeStampPosition：" + timestampRects.size());
        if (timestampPercents != null && timestampPercents.size() > 0) {
            Logger2.log("!!! deleteLastStep 1-1 currentPercent： " + currentPercent);
            // The last entry marks the end of the step being deleted. Progress falls back to the
            // entry before it. For example, percents of 20 and 45 leave 20 as the current percent.
            timestampPercents.remove(timestampPercents.size() - 1);
            if(timestampPercents.size() > 0) {
                currentPercent = timestampPercents.get(timestampPercents.size() - 1);
            } else {
                currentPercent = 0.0f;
            }
            Logger2.log("!!! deleteLastStep 1-2 currentPercent： " + currentPercent);
        } else {
            currentPercent = 0.0f;
        }
        // The rect list is popped separately so that it stays the same length as the percent list.
        if (timestampRects != null && timestampRects.size() > 0) {
            timestampRects.remove(timestampRects.size() - 1);
        }
        Logger2.log("!!! deleteLastStep 2 mTimeStampPercent： " + timestampPercents.size() + " mTimeStampPosition：" + timestampRects.size());

        drawState = DrawState.Draw_Done;

        // The listener receives the percent that progress was rolled back to, which is 0 when no
        // markers remain.
        if (deleteListener != null) {
            deleteListener.onDeletePercent(currentPercent);
        }
        invalidate();
    }

    public interface PercentDeleteListener {
        void onDeletePercent(float p);
    }
}
