/*
 * Turns a touch-and-hold on this image into video recording and a quick tap into a photo, driven
 * through SettingsUtil. A down event starts a 150 ms timer; if the finger is still down when it
 * fires, StartRecordTask starts recording, notifies the listener, runs a progress loop on the
 * executor and schedules an automatic stop after 60 seconds. An up or cancel event cancels both
 * timers, may take a photo, stops recording and flags recordings shorter than one second for
 * consumeShortPress. The touch thread and the timer threads share touchDownTime and the timers
 * under the view's own lock, and every touch is ignored until setUnityLoadState(true) is called.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.af;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrifen.show.R;
import com.cyrifen.show.util.BitmapUtil;
import com.cyrifen.show.util.SettingsUtil;
import com.orhanobut.logger.f;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShutterView extends AppCompatImageView implements View.OnTouchListener {
    private Timer pressTimer;
    private Timer recordTimer;
    private long longPressDelay = 150;
    /**
     * Doubles as the "finger is down" marker: zero means released, which StartRecordTask checks
     * under the lock.
     */
    private long touchDownTime;
    /**
     * Volatile because the timer threads and the progress loop read it while the touch thread
     * writes it.
     */
    private volatile boolean recording = false;
    private long recordStartTime;
    private static int recordSeconds = 60;
    /**
     * Computed once at class load, so changing recordSeconds afterwards would not change
     * recordMillis or maxProgress.
     */
    private static long recordMillis = recordSeconds * 1000;
    public static int updateInterval = 20;
    public static int maxProgress = (int)recordMillis / updateInterval;  // 每20 ms更新一次,总共60秒,相当于 60*1000/20=3000次.
    private RecordListener recordListener;
    /**
     * Set by stopRecording when a recording lasted under 1000 ms.
     */
    private boolean tooShort = false;
    private boolean takePhotoEnabled = false;

    public interface RecordListener {
        void onRecordStart();
        void onRecordProgress(int progress);
        void onRecordStop();
    }

    public void setRecordListen(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setTakePhotoToggle(boolean takePhotoToggle) {
        this.takePhotoEnabled = takePhotoToggle;
    }

    public ShutterView(Context context) {
        super(context);
        this.setOnTouchListener(this);
        initExecutor();
    }

    public ShutterView(Context context, @af AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        initExecutor();
    }

    /**
     * Test-and-reset, so each short recording yields true only once.
     */
    public boolean consumeShortPress() {
        if (tooShort) {
            tooShort = false;
            return true;
        } else {
            return false;
        }
    }

    class StartRecordTask extends TimerTask {
        @Override
        public void run() {
            // Shares the lock with the release handling in onTouch, which zeroes touchDownTime;
            // Timer.cancel cannot stop a task that has already begun, so this check is what
            // discards a start that arrives after release.
            synchronized (ShutterView.this) {
                if (touchDownTime == 0) {
                    System.out.println("!!! button 已抬手,取消任务,还是进入,所以跳过.");
                } else {
                    recording = true;
                    recordStartTime = System.currentTimeMillis();

                    SettingsUtil.setRecordState("0");

                    String videopath = BitmapUtil.getInstance().getDirPath(getContext(), BitmapUtil.DirType.TEMP);
                    f.b("!!! 开始录制 videopath=" + videopath, new Object[0]);
                    SettingsUtil.startRecord(videopath);

                    if (recordListener != null)
                        recordListener.onRecordStart();

                    startProgressThread();

                    // stop recording automatically once the maximum duration is reached
                    recordTimer = new Timer();
                    // With recordMillis at 60000, StopRecordTask fires 60 s after the start unless
                    // onTouch cancels recordTimer first.
                    recordTimer.schedule(new StopRecordTask(), recordMillis);
                }
            }
        }
    }

    class StopRecordTask extends TimerTask {
        @Override
        public void run() {
            // An earlier release has already cleared recording, so there is nothing left to stop.
            if (!recording) {
                System.out.println("!!! button 已抬手,结束了任务,所以跳过.");
            } else {
                stopRecording();
            }
        }
    }

    /**
     * The guard makes repeat calls harmless, since both the automatic stop and the release path
     * call this.
     */
    private void stopRecording() {
        if (recording) {
            recording = false;
            SettingsUtil.stopRecord();
            if (recordListener != null)
                recordListener.onRecordStop();

            // For example, a start at t and a stop at t+800 ms sets tooShort, while t+1200 ms does
            // not.
            if (System.currentTimeMillis() - recordStartTime < 1000) {
                tooShort = true;
            }
        }
    }

    private ExecutorService executor = null;

    private void initExecutor() {
        // One progress loop is submitted per recording; the pool is sized to the CPU count.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down pool rejects new tasks, so reattaching after a detach needs a fresh one.
        if (executor.isShutdown()) {
            initExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdown() does not interrupt a running loop; the loop ends only when recording turns
        // false.
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    private void startProgressThread() {
        executor.execute(() -> {
            while(recording) {
                long duration = System.currentTimeMillis() - recordStartTime;
                // The casts apply to duration before the integer division, so 1030 ms gives 51,
                // and 60 s reaches maxProgress of 3000.
                int currentProgress = (int) (float) duration / updateInterval;  // 每20 ms更新一次
                // Invoked on the pool thread, not the UI thread.
                recordListener.onRecordProgress(currentProgress);
                try {
                    Thread.sleep(updateInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private BitmapFactory.Options decodeOptions = null;

    private boolean unityLoaded = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the event pass on unhandled.
        if (!unityLoaded)
            return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.out.println("!!! ACTION_DOWN");
            touchDownTime = System.currentTimeMillis();
            this.setBackgroundResource(R.drawable.ic_paishe);

            // Dropping any pending timer keeps at most one start task scheduled.
            if (pressTimer != null) {
                pressTimer.cancel();
                pressTimer = null;
            }
            pressTimer = new Timer();
            pressTimer.schedule(new StartRecordTask(), longPressDelay);
            // Returning true on down is needed to receive the up or cancel events of the same
            // gesture.
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            System.out.println("!!! ACTION_UP");
            if (recordTimer != null) {
                recordTimer.cancel();
                recordTimer = null;
            }

            // Cancelling here stops a start task that has not yet run; a start that has already
            // run shows up in recording.
            if (pressTimer != null) {
                pressTimer.cancel();
                pressTimer = null;
                boolean startRecording = recording;

                if (takePhotoEnabled && !startRecording) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Down at 0 and up at 120 ms means recording never started and 120 < 200, so a
                    // timestamp-named png is requested in the temp directory.
                    if (currentTimeMillis - touchDownTime < 200L) {
                        String videopath = BitmapUtil.getInstance().getDirPath(getContext(), BitmapUtil.DirType.TEMP);
                        f.b("!!! 开始拍照 videopath=" + videopath, new Object[0]);
                        SettingsUtil.takePhoto(videopath + System.currentTimeMillis() + ".png");
                    }
                }
            }
            this.setBackgroundResource(R.drawable.ic_paishe);

            // Zeroing touchDownTime inside the lock ensures a start task that runs later sees 0
            // and skips.
            synchronized (this) {
                if (recordTimer != null) {
                    recordTimer.cancel();
                    recordTimer = null;
                }
                stopRecording();
                touchDownTime = 0;
            }
            recordStartTime = 0;
            return true;
        }

        // Other actions, such as moves, are left unconsumed.
        return false;
    }

    public void setUnityLoadState(boolean loaded) {
        unityLoaded = loaded;
    }
}
