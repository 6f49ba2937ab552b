/*
 * Runs a tap-to-toggle video recording button: each click, once the Unity engine is reported
 * loaded, either starts or stops a recording through UnityCameraUtil and flips the button's
 * selected look and top indicator. While recording, a Handler loop ticks every PROGRESS_STEP ms,
 * adding to an elapsed-time counter and reporting it to the ShutterRecordListener until the
 * maximum time is passed. Stopping records whether the take lasted under one second, and the owner
 * reads that flag once through consumeTooShort. The owner must call setUnityLoadState(true) before
 * clicks do anything, and calls reset between takes to clear the counter.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.util2.StorageDirs;
import com.cyrifen.show.ui.UnityCameraUtil;

public class ClickShutterView extends FrameLayout implements View.OnClickListener {
    LinearLayout recordTopView;
    ImageView recordImage;
    LottieAnimationView recordLottieView;

    private ShutterRecordListener listener;
    /**
     * Until setUnityLoadState(true) is called, onClick only shows a toast and never starts
     * recording.
     */
    private boolean unityLoaded = false;
    private boolean recording;

    private int minRecordTime = 1000;
    private int maxRecordTime = 60 * 1000;
    private long recordStartTime;
    /**
     * Set by stopRecord when a take lasted under 1000 ms of wall-clock time; cleared only by
     * consumeTooShort or reset.
     */
    private boolean tooShort = false;

    /**
     * Elapsed recording time in ms, built from ticks rather than the clock; startRecord does not
     * zero it, so a new take continues from the old value unless reset or setCurrentProgress runs
     * first.
     */
    private int currentProgress;
    // 每个 PROGRESS_STEP 毫秒推进一次录制进度
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateProgress();
        }
    };

    public static final int PROGRESS_STEP = 20;

    public ClickShutterView(Context context) {
        this(context, null);
    }

    public ClickShutterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_click_shutter, this);

        setOnClickListener(this);

        initViews();
    }

    interface ShutterRecordListener {
        void onStop();
        void onProgress(int millisecond);
        void onMaxReached();
        void onStart();
    }

    private void initViews() {
        recordLottieView = findViewById(R.id.record_lottieview);
        recordImage = findViewById(R.id.record_image);
        recordTopView = findViewById(R.id.record_top_view);

        setMaxRecordTime(maxRecordTime);
        setMinRecordTime(minRecordTime);

        setRecordImage(false);
    }


    /**
     * With maxRecordTime 60000, the tick that finds 60000 still adds 20 and reports 60020; the
     * next tick sees 60020 > 60000, stops the loop and calls onMaxReached. The recording flag
     * stays true until stopRecord is called.
     */
    private void updateProgress() {
        if (currentProgress > maxRecordTime) {
            progressHandler.removeMessages(0);
            if (listener != null) listener.onMaxReached();

        } else if (recording) {
            currentProgress += PROGRESS_STEP;
            if (listener != null) listener.onProgress(currentProgress);
            progressHandler.sendEmptyMessageDelayed(0, PROGRESS_STEP);
        }
    }

    private void setRecordImage(boolean start) {
        recordImage.setSelected(start);
        recordTopView.setVisibility(start ? VISIBLE : GONE);
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord() {
        Logger2.log("!!! Record startRecord");

        // A second start while recording is ignored, so UnityCameraUtil.startRecord and onStart
        // run once per take.
        if (recording == true) return;

        recording = true;
        recordStartTime = System.currentTimeMillis();

        String videopath = StorageDirs.getInstance().getDirPath(getContext(), StorageDirs.DirType.TEMP);
        Logger2.log("!!! Record startRecord 开始录制 videopath：" + videopath);
        UnityCameraUtil.showEffectTipsText("0");
        UnityCameraUtil.startRecord(videopath);

        if (null != listener)
            listener.onStart();

        setRecordImage(true);

        // Clearing pending ticks first keeps a single tick chain, so progress never advances twice
        // per step.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);
    }

    public void stopRecord() {
        Logger2.log("!!! Record setRecordStop");

        if (!recording) return;

        recording = false;

        progressHandler.removeMessages(0);

        UnityCameraUtil.stopRecord();

        // For example, a stop 700 ms after start sets tooShort; a stop at 1500 ms leaves it
        // unchanged.
        if (System.currentTimeMillis() - recordStartTime < 1000) {
            tooShort = true;
        }

        recordStartTime = 0;

        if (null != listener)
            listener.onStop();

        setRecordImage(false);
    }

    /**
     * Clears all take state without calling UnityCameraUtil or the listener, and without changing
     * the button's look.
     */
    public void reset() {
        currentProgress = 0;
        recording = false;
        recordStartTime = 0;
        tooShort = false;
        progressHandler.removeMessages(0);
    }

    public void cancelProgressTicks() {
        progressHandler.removeMessages(0);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxRecordTime() {
        return maxRecordTime;
    }

    public int getMinRecordTime() {
        return minRecordTime;
    }

    @Override
    public void onClick(View view) {
        // Clicks only toggle, so a click while recording stops and a click while idle starts.
        if (!unityLoaded) {
            ToastUtil2.showShort(getContext(), getContext().getString(R.string.toast_unity_initializing));
            return;
        }
        setClickRecording(!recording);
    }

    public void setClickRecording(boolean startAndStop) {
        if (startAndStop) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    public void setCurrentProgress(int millisecond) {
        currentProgress = millisecond;
    }

    public void setMaxRecordTime(int max) {
        maxRecordTime = max;
    }

    public void setMinRecordTime(int min) {
        minRecordTime = min;
    }

    public void setOnShutterRecordListener(ShutterRecordListener listener) {
        this.listener = listener;
    }

    public void setRecordSpecialTime(boolean aiwork) {
        // Multiplies whatever the current maximum is, e.g. 60000 becomes 300000 when true; false
        // leaves it unchanged.
        maxRecordTime = aiwork ? maxRecordTime*5 : maxRecordTime;
        Logger2.log("!!! onRecordProgress minRecordTime：" +minRecordTime + " maxRecordTime：" + maxRecordTime);
    }

    public void setUnityLoadState(boolean loaded) {
        unityLoaded = loaded;
    }


    /**
     * Reports the too-short result once: the first call after a short take returns true and clears
     * it, and later calls return false.
     */
    public boolean consumeTooShort() {
        if (tooShort) {
            tooShort = false;
            return true;
        }
        return false;
    }


}
