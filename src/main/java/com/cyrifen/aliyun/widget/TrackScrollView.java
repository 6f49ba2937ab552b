/*
 * Wraps a TrackView in a horizontal scroller and maps between its scroll offset and a time within
 * a total duration. Styled attributes set colors, item sizes and the cut interval before the track
 * is built, and setTimeScale later supplies the duration and the track count. A finished touch
 * reports the time at the left edge to an OnProgressRunListener, setDraftTime scrolls to a given
 * time, and setCurrentProgress forwards a playback percentage to the track through a Handler.
 */
package com.cyrifen.aliyun.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.cyrifen.aliyun.R;
import com.cyrifen.music.widget.TrackView;
import com.cyrifen.mana.log.Logger2;

public class TrackScrollView extends HorizontalScrollView {
    /**
     * 背景色
     */
    private int backgroundColor = 0xffff0000;
    /**
     * 前景色
     */
    private int foregroundColor = 0xff0000ff;
    /**
     * 每个item之间的间隙
     */
    private int spaceSize = 16;
    /**
     * item的宽度
     */
    private int itemWidth = 6;
    /**
     * 每张图片之间间隔的时间，单位基于duration的时间单位
     */
    private int cutDuration = 10000;
    /**
     * Total length, in the same unit as cutDuration; it is 0 until setTimeScale runs, so
     * getStartTime returns 0 before that.
     */
    private int duration;
    private TrackView track;
    private OnProgressRunListener listener;

    @Override
    public void fling(int velocityX) {
        // Any fling velocity is replaced by zero, so a swipe stops where the finger lifts instead
        // of coasting.
        super.fling(0);
    }

    /**
     * Bound to the looper of the thread that builds the view, so setCurrentProgress may be called
     * from elsewhere while the track update runs on that thread.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                track.setProgress(msg.arg1);
            }
        }
    };

    public TrackScrollView(Context context) {
        this(context, null);
    }

    public TrackScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Logger2.log("!!! ### initView getMeasuredWidth：" + getMeasuredWidth() + " mScreenWidth: " + dm.widthPixels);
        track = new TrackView(context);
        track.setBackgroundColor(backgroundColor);
        track.setForegroundColor(foregroundColor);
        track.setItemSize(spaceSize, itemWidth);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(track, layoutParams);
        setSmoothScrollingEnabled(false);
    }

    public TrackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrackScrollView);
        backgroundColor = typedArray.getColor(R.styleable.TrackScrollView_background_color, backgroundColor);
        foregroundColor = typedArray.getColor(R.styleable.TrackScrollView_foreground_color, foregroundColor);
        spaceSize = typedArray.getDimensionPixelSize(R.styleable.TrackScrollView_space_size, spaceSize);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.TrackScrollView_item_width, itemWidth);
        cutDuration = typedArray.getInteger(R.styleable.TrackScrollView_cut_duration, cutDuration);
        typedArray.recycle();
        // The track is created only after the attributes are read, because it is styled with them.
        initView(context);
    }

    /**
     * 设置时间刻度
     *
     * @param duration     视频总长度
     * @param cutDuration  每张图片之间间隔的时间，基于视频总时长的单位
     */
    public void setTimeScale(int duration, int cutDuration) {
        this.duration = duration;
        this.cutDuration = cutDuration;
        if (track != null) {
            // Float division keeps fractions, e.g. 65000 / 10000 gives 6.5.
            track.setTrackCount((float)this.duration / this.cutDuration);
            track.refresh();
        }
    }

    public void setTrackBounds(int from, int to) {
        if (track != null) {
            track.setItemSize(from, to);
        }
    }

    public int getStartTime() {
        // The share of the track scrolled past, scaled to the duration: scrollX 750 on a
        // 3000-pixel track with duration 60000 gives 0.25 and 15000.
        float ratio = ((Math.abs(getScrollX())) / (track.getWidth() * 1.0f));
        return (int) (duration * ratio);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reported before the base class handles the event, so it uses the scroll offset at that
        // moment.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onProgressRun(getStartTime());
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置进度位置
     *
     * @param progress
     *            （0-100）
     */
    public void setCurrentProgress(float progress) {
        // Percentage of the width inside the padding: width 1000 with no padding at progress 30
        // gives 300.
        float v = ((getWidth() - getPaddingLeft() - getPaddingRight())) * 1.0f * progress / 100f;
        Logger2.log("!!! ### setCurrentProgress percent：" + progress + " position：" + v);
        Message message = progressHandler.obtainMessage(1);
        // Offset by the current scroll so the position is in track coordinates, e.g. scrollX 200
        // plus 300 gives 500.
        message.arg1 = getScrollX() + Math.round(v);
        progressHandler.sendMessage(message);
    }

    public void setDraftTime(int startTime) {
        // Inverse of getStartTime: time 15000 of 60000 on a 3000-pixel track gives scrollX 750.
        int scrollX = (int) ((float) startTime / duration * track.getWidth() * 1.0f);
        setScrollX(Math.abs(scrollX));
    }

    public void setOnProgressRunListener(OnProgressRunListener listener) {
        this.listener = listener;
    }

    /**
     * 设置轨道缩放处理的模板数据
     *
     * @param trackTemplateData
     */
    public void setTrackTemplateData(float[] trackTemplateData) {
        if (track != null && trackTemplateData != null) {
            track.setTrackTemplateData(trackTemplateData);
        }
    }

    /**
     * 进度变化监听器
     */
    public interface OnProgressRunListener {
        void onProgressRun(int progress);
    }
}
