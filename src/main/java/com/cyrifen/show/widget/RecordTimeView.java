/*
 * Draws a horizontal recording timeline. Finished clips are kept in a list, each followed by a
 * short OFFSET marker, and the clip still being recorded lives in current and is drawn after them.
 * Callers feed the running clip length through setDuration, close it with split, and edit the list
 * with undo, markSelected or clear; these calls repaint through invalidate. All durations share
 * the unit of maxDuration, which maps to the full view width. Every x position divides by
 * maxDuration, so it must be positive, and setColors must supply color resource ids, before
 * anything is drawn.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyrifen.common.tools.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecordTimeView extends View {

    private int maxDuration;
    private int minDuration;

    // 不同状态的片段颜色
    private int colorDuration;
    /**
     * Like colorDuration, these fields hold color resource ids, not color values; onDraw resolves
     * each one with getResources().getColor. A backgroundColor of 0 means no background fill.
     */
    private int colorSelect;
    private int colorOffset;
    private int backgroundColor;
    /**
     * Holds closed clips and their OFFSET markers in the order split adds them. split adds two
     * entries, undo removes two and clear removes all, so the list always has even length: clip,
     * marker, clip, marker.
     */
    private CopyOnWriteArrayList<Segment> segments = new CopyOnWriteArrayList<>();
    private Segment current = new Segment();
    private Paint paint = new Paint();
    /**
     * Set by markSelected. The next setDuration call turns the first SELECT segment back into
     * DURATION and resets this flag.
     */
    private boolean selectPending = false;

    enum SegmentType {
        OFFSET, // 偏移
        DURATION, // 拍摄的片段
        SELECT, // 选中的片段
    }

    class Segment {

        // 片段类型
        SegmentType type = SegmentType.DURATION;
        // 持续时间
        int duration;
    }

    public RecordTimeView(Context context) {
        super(context);
        initPaint();
    }

    public RecordTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RecordTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
    }

    /**
     * Empties the list only when it holds at least one clip and marker pair; current is left as it
     * is.
     */
    public void clear() {
        if (segments.size() >= 2) {
            segments.clear();
        }
        invalidate();
    }

    /**
     * Closes the running clip and appends a gap marker of maxDuration / 400, for example 150 when
     * maxDuration is 60000. The fresh current starts at duration 0, so nothing is drawn for it
     * until setDuration runs.
     */
    public void split() {
        segments.add(current);
        Segment segment = new Segment();
        segment.duration = maxDuration / 400;
        segment.type = SegmentType.OFFSET;
        segments.add(segment);

        current = new Segment();
        invalidate();
    }

    /**
     * 回删
     */
    public void undo() {
        // Removes the last marker and then the clip before it, which keeps the pair structure.
        // With fewer than two entries nothing is removed.
        if (segments.size() >= 2) {
            segments.remove(segments.size() - 1);
            segments.remove(segments.size() - 1);
        }
        invalidate();
    }

    /**
     * 将最后一个拍摄片段标记为选中
     */
    public void markSelected() {
        if (segments.size() >= 2) {
            // Index size - 2 is the newest clip, because the last entry is always that clip's
            // OFFSET marker.
            Segment segment = segments.get(segments.size() - 2);
            segment.type = SegmentType.SELECT;
            invalidate();
            selectPending = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundColor != 0) {
            canvas.drawColor(getResources().getColor(backgroundColor));
        }
        int lastTotalDuration = 0; // 记录片段的偏移位置
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            switch (segment.type) {
                case OFFSET:
                    paint.setColor(getResources().getColor(colorOffset));
                    break;
                case DURATION:
                    paint.setColor(getResources().getColor(colorDuration));
                    break;
                case SELECT:
                    paint.setColor(getResources().getColor(colorSelect));
                    break;
            }
            // OFFSET segments do not advance lastTotalDuration; the marker is painted backwards
            // over the tail of the clip just drawn. With maxDuration 60000 and a width of 1080, a
            // clip ending at 30000 gets a marker from 29850 to 30000, which is 537.3 px to 540 px.
            if (segment.type == SegmentType.OFFSET) {
                // 先画偏移色
                canvas.drawRect((float) (lastTotalDuration - segment.duration) / maxDuration * getWidth(), 0, (float) lastTotalDuration / maxDuration * getWidth(), getHeight(), paint);
            } else {
                canvas.drawRect((float) (lastTotalDuration) / maxDuration * getWidth(), 0, (float) (lastTotalDuration + segment.duration) / maxDuration * getWidth(), getHeight(), paint);
                lastTotalDuration += segment.duration;
            }
        }
        // The running clip starts where the closed clips end. A zero length skips it.
        if (current != null && current.duration != 0) {
            paint.setColor(getResources().getColor(colorDuration));
            canvas.drawRect((float) (lastTotalDuration) / maxDuration * getWidth(), 0, (float) (lastTotalDuration + current.duration) / maxDuration * getWidth(), getHeight(), paint);
        }
        // 画最小时长限制
        if (current.duration + lastTotalDuration < minDuration) {
            // The marker sits at minDuration and is maxDuration / 200 wide, for example 300 units
            // when maxDuration is 60000. It is shown only while recorded plus running time is
            // below minDuration.
            paint.setColor(getResources().getColor(colorOffset));
            canvas.drawRect((float) minDuration / maxDuration * getWidth(), 0, (float) (minDuration + maxDuration / 200) / maxDuration * getWidth(), getHeight(), paint);
        }
        Logger.log("onDraw", "lastTotalDuration" + lastTotalDuration + "\nmaxDuration" + maxDuration);
    }

    /**
     * Any pending selection is undone before the running clip's length is updated, so the next
     * progress update clears the highlight.
     */
    public void setDuration(int duration) {
        if (selectPending) {
            for (int i = 0; i < segments.size(); i++) {
                Segment segment = segments.get(i);
                if (segment.type == SegmentType.SELECT) {
                    segment.type = SegmentType.DURATION;
                    selectPending = false;
                    break;
                }
            }
        }
        current.type = SegmentType.DURATION;
        current.duration = duration;
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        Logger.print("!!! RecordTimeView  setMaxDuration maxDuration：" + maxDuration);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        Logger.print("!!! RecordTimeView  setMinDuration minDuration：" + minDuration);
    }

    public void setColors(int durationColor, int selectColor, int offsetColor, int backgroundColor) {
        this.colorDuration = durationColor;
        this.colorSelect = selectColor;
        this.colorOffset = offsetColor;
        this.backgroundColor = backgroundColor;
    }
}
