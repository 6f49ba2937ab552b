/*
 * Lets the user choose where a fixed-length crop window of cropDuration milliseconds starts inside
 * a music track, by scrolling a waveform-style track. setCropData stores the window length, play
 * position and item, then posts to a main-thread Handler, which binds the scroll view and places
 * the progress marker. Scrolling turns the pixel offset into startTime and updates the start
 * label. Lifting the finger sends an EffectParams covering startTime to startTime + cropDuration
 * through effectListener.onEffectChange. scrollX and startTime are shared by the scroll listener,
 * the marker positioning and onShow, and the confirm header ends the session through
 * actionListener.onComplete.
 */
package com.cyrifen.show.ui.editor.effects.audiomix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectItem;
import com.cyrifen.aliyun.effects.control.EffectParams;
import com.cyrifen.aliyun.widget.TrackScrollView;
import com.cyrifen.base.model.MusicItem;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.music.widget.MusicHorizontalScrollView;
import com.cyrifen.music.widget.TrackView;
import com.cyrifen.show.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * 合成音频 - music裁剪
 */
public class MusicCropChooser extends BaseChooser implements View.OnClickListener {
    Context context;
    private LinearLayout rootLayout;
    private TextView titleText;
    private FrameLayout noneFrame;
    private FrameLayout revokeFrame;
    private FrameLayout confirmFrame;
    private MusicHorizontalScrollView scrollView;
    private TrackView trackView;//音轨View
    private TextView startTimeText;

    private EffectItem editItem;
    private MusicItem musicSource;
    /**
     * True when the scroll should jump back to 0 on the next bind, because the music file changed
     * or there was none before.
     */
    private boolean needsScrollReset = true;
    /**
     * Length of the crop window in milliseconds; 10000 until setCropData replaces it.
     */
    private long cropDuration = 10000;
    private long playPosition = 0;
    /**
     * startTime is the window start in milliseconds of the music, and scrollX is the scroll offset
     * in pixels it was derived from. Both persist across binds and shows.
     */
    int startTime = 0;
    int scrollX = 0;

    public MusicCropChooser(@NonNull Context context) {
        this(context, null);
    }

    public MusicCropChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCropChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_aliyun_chooser_musiccrop_view, this);
        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(this);
        titleText = findViewById(R.id.header_title_text);
        titleText.setText(R.string.menu_effect_audio_crop);
        noneFrame = findViewById(R.id.header_none_frame);
        revokeFrame = findViewById(R.id.header_revoke_frame);
        confirmFrame = findViewById(R.id.header_confirm_frame);
        noneFrame.setVisibility(View.GONE);
        revokeFrame.setVisibility(View.GONE);
        confirmFrame.setVisibility(View.VISIBLE);

        scrollView = findViewById(R.id.mMusicHorizontalScrollView);
        trackView = findViewById(R.id.mTrackView);
        startTimeText = findViewById(R.id.music_start_text);

        confirmFrame.setOnClickListener(this);
    }

    @Override
    public void cancel() {
        // Cancel only notifies actionListener.onCancel; the chosen startTime and scrollX are left
        // as they are.
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Shows the last chosen start, so reopening the panel keeps the earlier label.
        setDurationTxt(startTime);
    }

    private void setDurationTxt(int startTime) {
        startTimeText.setText(context.getString(R.string.effect_music_start_time, formatTime(startTime)));
    }


    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected EditorTab getUIEditorPage() {
        return EditorTab.AUDIO_CROP;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_confirm_frame) {
            if (ClickThrottle.isFastClick()) {
                return;
            }
            if (actionListener != null) {
                actionListener.onComplete();
            }
        }
    }

    /**
     * Routing through a main-looper Handler puts every view update on the UI thread, whichever
     * thread calls setCropData or setTrackViewProgress. Message 1 moves the marker to arg1 pixels;
     * any other what rebinds the scroll view and recomputes the marker from the play position.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                trackView.setProgress(msg.arg1);
            } else {
                bindScrollView(scrollView, trackView);
                setProgressFromTime(cropDuration, playPosition);
            }
        }
    };


    public void setTrackViewProgress(float percent) {
        if (trackView != null) {
            float totalWidth = trackView.getMusicLayoutWidth();
            // The fraction is scaled by the music layout width, then offset by scrollX so the
            // marker is measured from the visible window start. For example, percent 0.5 with
            // width 600 gives 300, and with scrollX 120 the marker goes to 420.
            float position = percent * totalWidth;
            Logger2.log("!!! ### setTrackViewProgress percent：" + percent + " position：" + position + " getWidth " + trackView.getMusicLayoutWidth());

            Message msg = handler.obtainMessage(1);
            msg.arg1 = (scrollX + Math.round(position));
            handler.sendMessage(msg);
        }
    }

    public void setCropData(long duration, long playPosition, EffectItem item) {
        this.cropDuration = duration;
        this.playPosition = playPosition;
        this.editItem = item;
        // Comparing paths keeps the current scroll when the same file is set again, so only a
        // different or first track starts from the beginning.
        this.needsScrollReset = musicSource == null || item == null || item.getMusicItem() == null || !musicSource.getPath().equals(item.getMusicItem().getPath());
        musicSource = item.getMusicItem();
        Message msg = handler.obtainMessage(2);
        handler.sendMessage(msg);
    }

    public void bindScrollView(final MusicHorizontalScrollView scrollView, final TrackView trackView) {
        if (scrollView == null || trackView == null) {
            return;
        }
        if (needsScrollReset) {
            scrollView.scrollTo(0, 0);
        }
        // The float cast avoids integer division. For example, a 30000 ms track with a 10000 ms
        // window gives 3.0 window lengths, which sets how long the track view draws.
        float ratio = (float) musicSource.duration / this.cropDuration;
        trackView.setTrackCount(ratio);
        trackView.updateTrackCount();
        scrollView.setScrollViewListener(new MusicHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(HorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                //滑动过程中的指示
                scrollX = l;
                // The offset is taken as a share of the track width and applied to the track
                // length. For example, scrollX 200 on a 1200 px track of 60000 ms gives a start of
                // 10000 ms.
                startTime = (int) (((float) scrollX / (float) trackView.getWidth()) * musicSource.duration);
                Logger2.log("!!! ### onScrollChanged mScrollX：" + scrollX + " getWidth " + trackView.getWidth() + " duration " + musicSource.duration);
                setDurationTxt(startTime);
            }

            @Override
            public void onTouchEnd() {
                //滑动结束
                Logger2.log("!!! ### onScrollStop：mStartTime " + startTime + " mScrollX " + scrollX);
                if (effectListener != null) {
                    EffectParams params = new EffectParams();
                    if (musicSource != null) {
                        params.musicId = musicSource.id;
                        params.setPath(musicSource.getPath());
                    }
                    params.editorPage = EditorTab.AUDIO_CROP;
                    // The window is always reported at volume 50 with stream times 0 to
                    // cropDuration. With startTime 10000 and cropDuration 10000, the music plays
                    // from 10000 to 20000.
                    params.volume = 50;
                    params.streamStartTime = 0;
                    params.streamEndTime = cropDuration;
                    params.startTime = startTime;
                    params.endTime = startTime + cropDuration;
                    if (editItem == null) {
                        editItem = new EffectItem();
                    }
                    editItem.setMusicItem(musicSource);
                    // Resets the marker to the window start, at scrollX, before the new crop is
                    // applied.
                    setTrackViewProgress(0);
                    effectListener.onEffectChange(params, editItem);
                }
            }
        });

        if (musicSource.duration != 0) {
            // The restore is posted so it runs after the track view has been re-laid out with its
            // new count; scrolling at once could be limited to the old, shorter content.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(scrollX, 0);
                }
            });

        } else {
            scrollView.scrollTo(0, 0);
        }
    }

    public void setProgressFromTime(long crop, long current) {
        // Skipping a zero or negative window avoids dividing by it. For example, current 2500 with
        // crop 10000 puts the marker a quarter of the way along.
        if (crop > 0) {
            float percent = (float) current / (crop * 1.0f);
            setTrackViewProgress(percent);
        }
    }

    /**
     * musicSource is read at once, so setCropData must have run before this is called.
     */
    public void bindTrackScrollView(final TrackScrollView trackScrollView) {
        trackScrollView.setTimeScale(musicSource.duration, (int) cropDuration);
        trackScrollView.setOnProgressRunListener(new TrackScrollView.OnProgressRunListener() {
            @Override
            public void onProgressRun(int progress) {
                Logger2.log("!!! ### onTrackStartTimeChange：" + startTime);
                // Here the progress value is used directly as the start in milliseconds, with no
                // pixel conversion as in the scroll listener.
                startTime = progress;
                setDurationTxt(startTime);
                if (effectListener != null) {
                    EffectParams params = new EffectParams();
                    if (musicSource != null) {
                        params.musicId = musicSource.id;
                        params.setPath(musicSource.getPath());
                    }
                    params.editorPage = EditorTab.AUDIO_CROP;
                    params.volume = 50;
                    params.streamStartTime = 0;
                    params.streamEndTime = cropDuration;
                    params.startTime = startTime;
                    params.endTime = startTime + cropDuration;
                    if (editItem == null) {
                        editItem = new EffectItem();
                    }
                    editItem.setMusicItem(musicSource);
                    if (trackScrollView != null) {
                        // The playback marker on trackScrollView returns to 0 so preview restarts
                        // at the new window start.
                        trackScrollView.setCurrentProgress(0);
                    }
                    effectListener.onEffectChange(params, editItem);
                }
            }
        });
    }

    /**
     * 格式化时间
     */
    public String formatTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Integer division drops milliseconds. For example, 3725000 ms gives 1 h 2 min 5 s, shown
        // as "1:02:05", while 65000 ms shows as "01:05" with no hour field.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String sTime = "";
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            sTime = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            sTime = mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return sTime;
    }

}
