/*
 * Drives a recording screen: it inflates the controls, sizes them from the screen width, and
 * switches button visibility between the 3D and AR modes, recording and idle. A host configures it
 * through setRecordContext and setReady, supplies segment paths through setRecordVideoPath, and
 * reports back through setUnityRecordState. Recording runs as segments timed by a main-thread
 * Handler that adds RECORD_TICK_MS per tick until maxRecordTime. Mode and state flags go to
 * RecordStats, and outcomes go to the RecordListener. Most visibility rules read shared flags such
 * as planType, recordMode, animating, maxRecordReached and the size of videoList.
 */
package com.cyrifen.show.ui.unity.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bubing.tools.util.ToastUtils;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.common.tools.Logger;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.storage.PreferenceStore;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.RecordStats;
import com.cyrifen.show.ui.view.PlanType;
import com.cyrifen.show.ui.view.RecordState;
import com.cyrifen.show.ui.view.RoleType;
import com.cyrifen.show.ui.view.menu.ChooserPanel;
import com.cyrifen.show.ui.view.menu.MenuSelectionForwarder;
import com.cyrifen.show.ui.view.menu.MenuChooserManager;
import com.cyrifen.show.ui.view.menu.MenuController;
import com.cyrifen.show.ui.view.menu.MenuClickListener;
import com.cyrifen.show.ui.view.menu.MenuMode;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.util.EventReporter;
import com.cyrifen.show.util.VideoPathProvider;
import com.cyrifen.show.widget.RecordProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * U3D 拍摄视图，包含左侧工具栏、底部功能按钮和录制进度条等子界面。
 */
public class UnityRecordView extends RelativeLayout implements View.OnClickListener, UnityEffectListener {

    /**
     * Step added to recordProgress on each tick and the delay between ticks. With the default
     * 60000 ms limit, the limit is reached on the 120th tick.
     */
    public static final int RECORD_TICK_MS = 500;

    private final String logTag = "!!! ### UnityRecordView ";

    /**
     * Replaced in initViews by the real display width. Every size derived below scales against a
     * 750-unit reference width.
     */
    private int screenWidth = 1080;

    private PreferenceStore sharedPrefsUtils;

    private Context context;

    private PlanType planType;
    private RoleType roleMode;

    private RecordProgressBar progressBar;
    private LinearLayout bottomLayout;
    LinearLayout.LayoutParams recordLayoutParams = null;
    public FrameLayout frame3d;
    private FrameLayout frameAr;
    private ImageView motionButton, sceneButton, filterButton, deleteButton, completeButton;
    private ImageView homeButton, switchSeatButton, previewButton, smallWindowButton, switchCameraButton;
    private ImageView stopButton, recordImage;
    private FrameLayout recordFrame, disguiseFrame;
    private LottieAnimationView recordAnimation;
    private View sceneryView;

    /**
     * Set by the host through setLeftMenuBusy and cleared by refreshMenuState. While it is true,
     * clicks on the AR frame are ignored.
     */
    private boolean leftMenuBusy;

    /**
     * Controls the small-window and camera-switch buttons and hides the scenery view while on. Set
     * only through setSmallWindowAndCamera.
     */
    boolean smallWindowMode;
    /**
     * Only the value 1 enables the filter, motion and scene buttons, and it is reported to
     * RecordStats as "1" versus "0".
     */
    private int recordMode;

    /**
     * Paths of the recorded segments, in the order the host added them. getRecordVideoList returns
     * this live list, so its size drives the delete, complete and filter states.
     */
    private List<String> videoList = new ArrayList<>();
    private String audioPath;

    private MenuMode currentMenu;
    private ChooserPanel chooserAnimator;
    private MenuController menuController;
    private MenuChooserManager filterPanel;
    /**
     * Set to false when the chooser reports onShown and to true on onHidden. While it is true, the
     * delete, complete, motion and scene buttons stay hidden.
     */
    private boolean animating;


    /**
     * Cancelling inside the filter panel hides the chooser. Completion has no effect here.
     */
    private EffectsControlListener effectControlListener = new EffectsControlListener() {
        @Override
        public void onComplete() {

        }

        @Override
        public void onCancel() {
            chooserAnimator.hide();
        }
    };

    /**
     * Caches the menu the controller reports as current, so toggleRecording can tell whether the
     * scene menu is open.
     */
    private MenuClickListener menuRefreshListener = new MenuClickListener() {
        @Override
        public void onMenuClick() {
            currentMenu = menuController.getCurrentMode();
        }
    };

    private RecordListener listener;

    /**
     * Stays false until the host calls setReady(true). Until then a record click only shows a
     * toast.
     */
    private boolean ready;

    /**
     * Limits in milliseconds, pushed to the progress bar by applyRecordLimits. maxRecordTime also
     * ends a recording in onRecordTick.
     */
    private int minRecordTime = 1000;
    private int maxRecordTime = 60000;

    /**
     * True between startRecording and stopRecording. startRecording checks it to avoid starting
     * twice.
     */
    private boolean recording;
    /**
     * Set when the tick count hits maxRecordTime and cleared at the next startRecording. While
     * set, onRecordComplete skips the listener call and leaves that to setUnityRecordState(true).
     */
    private boolean maxRecordReached;
    /**
     * Counted in ticks rather than wall-clock time. It keeps growing across segments and is only
     * reset by resetRecordingFlags or set to the percent reported after a delete.
     */
    private int recordProgress;
    private long recordStartTime;
    /**
     * Set on stop when the segment lasted under 1000 ms of wall-clock time, independent of
     * minRecordTime. consumeShortRecord reads it once.
     */
    private boolean recordTooShort;

    /**
     * Bound to the main looper, so ticks run on the UI thread and may touch views. Every message
     * uses what 0, which is what removeMessages(0) cancels.
     */
    private Handler tickTimer = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            onRecordTick();
        }
    };

    public UnityRecordView(Context context) {
        this(context, null);
    }

    public UnityRecordView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor ends here, so inflation and listener wiring happen exactly once per
     * instance.
     */
    public UnityRecordView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    protected void initViews(Context context) {
        this.context = context;
        // Read before anything is sized, because both the posted sizing block and the chooser
        // animation depend on it.
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        LayoutInflater.from(this.context)
                .inflate(R.layout.layout_unity_record_view, this, true);
        this.progressBar = findViewById(R.id.mRecordProgressBar);
        this.homeButton = findViewById(R.id.menu_home_image);
        this.stopButton = findViewById(R.id.menu_stop_record_image);
        this.smallWindowButton = findViewById(R.id.menu_small_window_image);
        this.switchCameraButton = findViewById(R.id.menu_switch_camera_image);
        this.sceneryView = findViewById(R.id.scenery_view);
        this.switchSeatButton = findViewById(R.id.menu_switch_seat_image);
        this.previewButton = findViewById(R.id.menu_unity_preview);
        this.disguiseFrame = findViewById(R.id.menu_3d_ar_frame);
        this.frame3d = findViewById(R.id.menu_3d_frame);
        this.frameAr = findViewById(R.id.menu_ar_frame);
        this.bottomLayout = findViewById(R.id.menu_bottom_layout);
        this.filterButton = findViewById(R.id.menu_filter_image);
        this.motionButton = findViewById(R.id.menu_motion_image);
        this.sceneButton = findViewById(R.id.menu_scene_image);
        this.deleteButton = findViewById(R.id.menu_delete_image);
        this.completeButton = findViewById(R.id.menu_complete_image);
        this.recordFrame = findViewById(R.id.menu_record_frame);
        this.recordAnimation = findViewById(R.id.menu_record_lottieview);
        this.recordImage = findViewById(R.id.menu_record_image);
        // Must run after the buttons are found, because the chooser and the menu registrations
        // take these views.
        initMenuControllers();
        this.progressBar.setVisibility(View.GONE);
        this.progressBar.setColors(R.color.colorf7584f, R.color.white,
                R.color.black_opacity_20pct);
        // Passing false leaves maxRecordTime unchanged at this point, then pushes the limits to
        // the progress bar.
        setUnityRecordTime(false);
        // Deferred through post so the sizing runs after inflation has finished. On a 1080 px
        // screen the button becomes 201 px with a 63 px bottom margin, the bottom bar 201 px high,
        // and the scenery view 489 px, since integer division truncates 201.6, 63.36 and 489.6.
        this.recordFrame.post(() -> {
            setRecordButtonSize(screenWidth * 140 / 750, screenWidth * 44 / 750);
            // These casts assume the layout file puts bottomLayout in a RelativeLayout and
            // sceneryView in a LinearLayout.
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomLayoutParams.height = screenWidth * 140 / 750;
            bottomLayout.setLayoutParams(bottomLayoutParams);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sceneryView.getLayoutParams();
            lp.height = screenWidth * 340 / 750;
            sceneryView.setLayoutParams(lp);
        });
        this.homeButton.setOnClickListener(this);
        this.stopButton.setOnClickListener(this);
        this.smallWindowButton.setOnClickListener(this);
        this.switchCameraButton.setOnClickListener(this);
        this.switchSeatButton.setOnClickListener(this);
        this.previewButton.setOnClickListener(this);
        this.frame3d.setOnClickListener(this);
        this.frameAr.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.completeButton.setOnClickListener(this);
        this.recordFrame.setOnClickListener(this);
        recordAnimation.setImageAssetsFolder("shooting/");
        recordAnimation.loop(true);
        recordAnimation.setAnimation("shooting.json");

        initRecordLimits();

    }

    /**
     * Replaces the record frame's params with a square of record_size centred horizontally. The
     * chooser animation calls it on every frame to shrink or grow the button.
     */
    public void setRecordButtonSize(int record_size, int bottom_size) {
        recordLayoutParams = new LinearLayout.LayoutParams(record_size, record_size);
        recordLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        recordLayoutParams.bottomMargin = bottom_size;
        recordFrame.setLayoutParams(recordLayoutParams);
    }

    /**
     * Runs whenever the host sets a new context. It clears busy and seat state, rewrites the
     * RecordStats flags, and deselects both 3D and AR.
     */
    private void refreshMenuState() {
        leftMenuBusy = false;
        RecordStats.reset();
        resetMenuVisibility();
        switchSeatButton.setSelected(false);
        RecordStats.setSwitchSeat(switchSeatButton.isSelected() ? "1" : "0");
        RecordStats.setArMode("0");
        RecordStats.setRecordMode(recordMode == 1 ? "1" : "0");
        RecordStats.setEffectLabel(LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getSavedLanguage()));
        frame3d.setSelected(false);
        frameAr.setSelected(false);
        // The 3D/AR selector appears only for the idol-disguise plan. That plan selects 3D at once
        // and returns, leaving the small-window buttons to set3DARSelected.
        disguiseFrame.setVisibility(this.planType != null && this.planType == PlanType.Plan_Idol_Disguise ? View.VISIBLE : View.GONE);
        if (this.planType != null && this.planType == PlanType.Plan_Idol_Disguise) {
            set3DARSelected(this.frame3d);
            return;
        }
        smallWindowButton.setVisibility(smallWindowMode ? View.VISIBLE : View.GONE);
        switchCameraButton.setVisibility(smallWindowMode ? View.VISIBLE : View.GONE);
    }

    private void initRecordLimits() {
        setMaxRecordShutterTime(this.maxRecordTime);
        setMinRecordShutterTime(this.minRecordTime);
        updateRecordButton(false);
    }

    /**
     * Each tick adds 500 ms to recordProgress. At the limit, the tick cancels the timer, flags
     * max, stops and completes. Otherwise, while still recording, it updates the bar and schedules
     * the next tick. When recording has gone false, the tick schedules nothing, so the loop ends.
     */
    private void onRecordTick() {
        recordProgress += RECORD_TICK_MS;
        if (recordProgress >= maxRecordTime) {
            // 录制达到上限，停止
            tickTimer.removeMessages(0);
            maxRecordReached = true;
            stopRecording();
            onRecordComplete();
        } else if (recording) {
            // 录制还在进行中，更新进度并安排下一次检查
            progressBar.setPercent(recordProgress);
            tickTimer.sendEmptyMessageDelayed(0, RECORD_TICK_MS);
        }
    }

    private void cancelRecordTick() {
        tickTimer.removeMessages(0);
    }

    private int getMaxRecordShutterTime() {
        return this.maxRecordTime;
    }

    private int getMinRecordShutterTime() {
        return this.minRecordTime;
    }

    /**
     * Reports AR mode only on a change: "1" when moving from 3D to AR, "0" when moving from AR to
     * 3D or when neither was selected. Re-clicking the current frame reports nothing. The
     * selection is then applied and the dependent buttons are recomputed from it.
     */
    private void set3DARSelected(View view) {
        if (frame3d.isSelected()) {
            if (view == frameAr) {
                RecordStats.setArMode("1");
            }
        } else if (frameAr.isSelected()) {
            if (view == frame3d) {
                RecordStats.setArMode("0");
            }
        } else {
            RecordStats.setArMode("0");
        }
        frame3d.setSelected(view == frame3d);
        frameAr.setSelected(view == frameAr);
        // Small window shows only for 3D plus small-window mode. Camera switch shows for that case
        // or whenever AR is selected.
        smallWindowButton.setVisibility((!frame3d.isSelected() || !smallWindowMode) ? View.GONE : View.VISIBLE);
        switchCameraButton.setVisibility(((frame3d.isSelected() && smallWindowMode) || frameAr.isSelected()) ? View.VISIBLE : View.GONE);
        sceneryView.setVisibility(smallWindowMode ? View.GONE : View.VISIBLE);
        // Seat switch and preview need a known plan other than Geji and 3D selected.
        switchSeatButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && frame3d.isSelected()) ? View.VISIBLE : View.GONE);
        previewButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && frame3d.isSelected()) ? View.VISIBLE : View.GONE);
        filterButton.setVisibility((frameAr.isSelected() && recordMode == 1) ? View.VISIBLE : View.GONE);
        motionButton.setVisibility(View.GONE);
        sceneButton.setVisibility(View.GONE);
    }

    /**
     * Disabled on a switch-camera click, and re-enabled only when the host reports the result
     * through setCameraState.
     */
    private void setCameraEnabled(boolean enabled) {
        switchCameraButton.setEnabled(enabled);
    }

    private void setMaxRecordShutterTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    private void setMinRecordShutterTime(int minRecordTime) {
        this.minRecordTime = minRecordTime;
    }

    private void setRecordProgress(int recordProgress) {
        this.recordProgress = recordProgress;
    }

    /**
     * Each call with true multiplies the current value, not the 60000 default. For example, 60000
     * becomes 300000, and a second true call would give 1500000.
     */
    private void setRecordShutterSpecialTime(boolean isSpecial) {
        this.maxRecordTime = isSpecial ? this.maxRecordTime * 5 : this.maxRecordTime;
        Logger.log(this.logTag + " minRecordTime：" + this.minRecordTime + " maxRecordTime：" + this.maxRecordTime);
    }

    /**
     * The flag means the segment has stopped: startRecording passes false to hide stop, delete and
     * complete, and stopRecording passes true to show them. Hitting the maximum keeps them all
     * hidden.
     */
    private void setRecordingUI(boolean recording) {
        deleteButton.setVisibility(recording && !animating && !isMaxRecordReached() ? View.VISIBLE : View.GONE);
        completeButton.setVisibility(recording && !animating && !isMaxRecordReached() ? View.VISIBLE : View.GONE);
        if (filterPanel != null) {
            filterPanel.setFilterRecordComplete(recording && !isMaxRecordReached());
        }
        stopButton.setVisibility(recording && !isMaxRecordReached() ? View.VISIBLE : View.GONE);
        // Motion and scene reappear after a stop only for a known non-Geji plan, 3D selected,
        // recordMode 1 and the chooser not hidden.
        motionButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && frame3d.isSelected() && recordMode == 1 && !animating && recording && !isMaxRecordReached()) ? View.VISIBLE : View.GONE);
        sceneButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && frame3d.isSelected() && recordMode == 1 && !animating && recording && !isMaxRecordReached()) ? View.VISIBLE : View.GONE);
    }

    private void initMenuControllers() {
        // The chooser animates the record frame along with the chooser layout.
        chooserAnimator = new ChooserPanel((RelativeLayout) findViewById(R.id.chooser_parent_layout), recordFrame);
        chooserAnimator.setProgressListener(new ChooserPanel.ProgressListener() {
            @Override
            public void onShowProgress(float animatedValue) {
                // Scales the base sizes by the animated fraction. At 0.5 on a 1080 px screen this
                // gives a 100 px button and a 31 px margin.
                int recordSize = (int) (screenWidth * 140 * animatedValue / 750);
                int bottom_size = (int) (screenWidth * 44 * animatedValue / 750);
                Logger.log("!!! ### UnityRecordView animatedValue：" + animatedValue + " record_size：" + recordSize + " bottom_size：" + bottom_size);
                setRecordButtonSize(recordSize, bottom_size);
            }

            @Override
            public void onHideProgress(float animatedValue) {
                int recordSize = (int) (screenWidth * 140 * animatedValue / 750);
                int bottom_size = (int) (screenWidth * 44 * animatedValue / 750);
                Logger.log("!!! ### UnityRecordView animatedValue：" + animatedValue + " record_size：" + recordSize + " bottom_size：" + bottom_size);
                setRecordButtonSize(recordSize, bottom_size);
            }
        });
        this.chooserAnimator.setVisibilityListener(new ChooserPanel.VisibilityListener() {
            @Override
            public void onHide() {
                animating = false;
                // On show, the disguise selector returns only before anything was recorded: bar
                // hidden, recordMode 1, no segments.
                if (progressBar.getVisibility() == View.GONE && recordMode == 1 && getRecordVideoList().size() == 0) {
                    disguiseFrame.setVisibility(View.VISIBLE);
                }
                filterButton.setVisibility((frameAr.isSelected() && recordMode == 1) ? View.VISIBLE : View.GONE);
                motionButton.setVisibility(frame3d.isSelected() && roleMode != null && roleMode != RoleType.Role_IP && recordMode == 1 ? View.VISIBLE : View.GONE);
                sceneButton.setVisibility((frame3d.isSelected() && recordMode == 1 && !isRecording()) ? View.VISIBLE : View.GONE);
                // Delete and complete appear only when idle with at least one segment.
                deleteButton.setVisibility(!isRecording() && getRecordVideoList().size() > 0 ? View.VISIBLE : View.GONE);
                completeButton.setVisibility(!isRecording() && getRecordVideoList().size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onShow() {
                // On hide, the filter panel stays usable only when idle with segments. Every menu
                // button is hidden until the chooser shows again.
                if (filterPanel != null) {
                    filterPanel.setFilterRecordComplete(getRecordVideoList().size() > 0 && !isRecording());
                }
                animating = true;
                if (frameAr.isSelected() && recordMode == 1) {
                    disguiseFrame.setVisibility(View.GONE);
                }
                filterButton.setVisibility(View.GONE);
                motionButton.setVisibility(View.GONE);
                sceneButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                completeButton.setVisibility(View.GONE);
            }
        });
        menuController = new MenuController();

        filterPanel = new MenuChooserManager(getContext(), this, chooserAnimator);
        filterPanel.setChooserActionListener(effectControlListener);
        filterPanel.setUnityEffectListener(this);
        // Filter, motion and scene buttons open their menus through the controller. The binder
        // ties the filter panel into it.
        menuController.addItem(filterButton, MenuMode.Menu_Record_Filter);
        menuController.addItem(motionButton, MenuMode.Menu_Record_Motion);
        menuController.addItem(sceneButton, MenuMode.Menu_Record_Scene);
        MenuSelectionForwarder forwarder = new MenuSelectionForwarder();
        forwarder.setManager(filterPanel);
        menuController.setSelectionListener(forwarder);
        menuController.setClickListener(menuRefreshListener);
    }

    private boolean isMaxRecordReached() {
        return this.maxRecordReached;
    }

    /**
     * A click toggles recording, but only once the host has reported readiness.
     */
    private void onRecordButtonClick() {
        if (!ready) {
            ToastUtils.show(context, context.getString(R.string.toast_unity_initializing));
            return;
        }
        toggleRecording(!this.recording);
    }

    /**
     * Starts a segment. It resets the max flag, takes a wall-clock start time and asks for a temp
     * video path to hand to RecordStats.
     */
    private void startRecording() {
        Logger.log(this.logTag + "recordShutterStart");
        if (this.recording) {
            return;
        }

        this.recording = true;
        this.maxRecordReached = false;
        this.recordStartTime = System.currentTimeMillis();

        String videopath = VideoPathProvider.getInstance().getPath(getContext(), VideoPathProvider.PathType.TEMP);
        Logger.log(this.logTag + "recordShutterStart 开始录制 videopath：" + videopath);
        RecordStats.setRecordReady("0");
        RecordStats.setVideoPath(videopath);

        progressBar.setVisibility(View.VISIBLE);
        // The first segment hides home, stop, the disguise selector, seat and preview. It also
        // logs whether the seat was switched.
        if (getRecordVideoList().size() <= 0) {
            updateMenuForRecording(false);
            EventReporter.onEvent(context, EventReporter.RECORD_EVENT, EventReporter.RECORD_SEAT, switchSeatButton.isSelected() ? "1" : "0");
        }
        setRecordingUI(false);

        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            RecordStats.setGejiRecording("1");
        }
        // Marks the first Geji part only when no segment exists yet.
        if (planType != null && planType == PlanType.Plan_Geji_Project && getRecordVideoList().size() == 0) {
            RecordStats.setGejiFirstPart("1");
        }

        updateRecordButton(true);
        // Clears any pending tick, then fires one at once. The first tick therefore adds 500 ms
        // right away, so progress leads wall time by one tick.
        tickTimer.removeMessages(0);
        tickTimer.sendEmptyMessage(0);
    }

    /**
     * Does nothing unless recording. Otherwise it ends the tick loop, closes the bar's current
     * part and records whether the segment was too short.
     */
    private void stopRecording() {
        Logger.log(this.logTag + "recordShutterStop");
        if (this.recording) {
            this.recording = false;
            tickTimer.removeMessages(0);
            RecordStats.stopRecord();
            this.recordTooShort = System.currentTimeMillis() - this.recordStartTime < 1000;
            this.recordStartTime = 0;
            setRecordingUI(true);
            progressBar.addTimestamp();
            // The record button stays disabled until setUnityRecordState(true) or a delete
            // re-enables it, so a new segment cannot start before the host answers.
            recordFrame.setEnabled(false);

            if (planType != null && planType == PlanType.Plan_Geji_Project) {
                RecordStats.setGejiRecording("0");
            }
            updateRecordButton(false);
        }
    }

    /**
     * Stops any segment first, then asks. The button labelled cancel resumes by sending
     * Record_Continue. The button labelled confirm discards all segments and state, and resets the
     * filter in 3D mode.
     */
    private void showCancelDialog() {
        toggleRecording(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_recording_cancel));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onRecordState(planType, roleMode, RecordState.Record_Continue);
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resetAllRecordingState();
                if (filterPanel != null && frame3d.isSelected()) {
                    filterPanel.setEffectReset(true);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The chooser menu is shown again as soon as the dialog appears.
                refreshChooserMenu();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        alertDialog.show();
    }

    /**
     * Always counts one completion. It adds a segment-count event for more than one segment, then
     * exactly one of Geji, IP role, or per-mode 3D/AR events.
     */
    private void reportRecordComplete() {
        EventReporter.onEvent(context, EventReporter.RECORD_EVENT, EventReporter.RECORD_COMPLETE, "录制视频完成总次数");
        if (getRecordVideoList().size() > 1) {
            EventReporter.onEvent(context, EventReporter.RECORD_EVENT, EventReporter.RECORD_COMPLETE, "分段录制录制片段数_" + getRecordVideoList().size());
        }
        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            EventReporter.onEvent(context, EventReporter.RECORD_EVENT, EventReporter.RECORD_COMPLETE, "歌姬计划录制完成次数");
        } else if (roleMode != null && roleMode == RoleType.Role_IP) {
            EventReporter.onEvent(context, EventReporter.RECORD_EVENT, EventReporter.RECORD_COMPLETE, "IP形象录制完成次数");
        } else {
            if (frame3d.isSelected()) {
                EventReporter.onEvent(context, EventReporter.RECORD_EVENT, EventReporter.RECORD_COMPLETE, "二次元模式下录制完成次数");
            }
            if (frameAr.isSelected()) {
                EventReporter.onEvent(context, EventReporter.RECORD_EVENT, EventReporter.RECORD_COMPLETE, "AR模式下录制完成次数");
            }
        }
    }

    public String getRecordAudioPath() {
        return this.audioPath;
    }

    public RoleType getRecordRoleMode() {
        return this.roleMode;
    }

    public List<String> getRecordVideoList() {
        return this.videoList;
    }

    public PreferenceStore getSharedPreferencesUtils() {
        return this.sharedPrefsUtils;
    }

    /**
     * Each branch has its own fast-click guard of 200 or 500 ms. The record frame uses a named
     * guard key, and the small-window, camera, seat and preview buttons have none.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_3d_frame:
                if (ClickGuard.isFastClick(200)) {
                    return;
                }
                set3DARSelected(frame3d);
                return;
            case R.id.menu_ar_frame:
                Logger.log("!!! ### UnityRecordView NativeGetFucActionBusyStatus 快速切换从3D切换到AR模式下，初始化、随机、撤销操作是否进行 (sBusy 0-空置  1-忙碌) isBusy：" + leftMenuBusy);
                if (ClickGuard.isFastClick(200)) {
                    return;
                }
                // Switching to AR is refused while the host has marked the left menu busy.
                if (leftMenuBusy == false) {
                    set3DARSelected(frameAr);
                    return;
                }
                return;
            case R.id.menu_complete_image:
                if (ClickGuard.isFastClick(500)) {
                    return;
                }
                onCompleteClick();
                return;
            case R.id.menu_delete_image:
                if (ClickGuard.isFastClick(500)) {
                    return;
                }
                onDeleteClick();
                return;
            case R.id.menu_home_image:
                if (ClickGuard.isFastClick(500)) {
                    return;
                } else if (listener != null) {
                    refreshChooserMenu();
                    listener.onHomeBack();
                    return;
                } else {
                    return;
                }
            case R.id.menu_record_frame:
                if (ClickGuard.isFastClick("menu_record_frame", 500)) {
                    return;
                }
                onRecordButtonClick();
                // Recomputed after the toggle, so it reflects the new recording state together
                // with plan, role, 3D and recordMode.
                motionButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && roleMode != null && roleMode != RoleType.Role_IP && frame3d.isSelected() && recordMode == 1 && !animating) ? View.VISIBLE : View.GONE);
                return;
            case R.id.menu_small_window_image:
                RecordStats.setSmallWindow("1");
                // The small-window button only switches the mode off; turning it back on is left
                // to the host.
                setSmallWindowAndCamera(false);
                return;
            case R.id.menu_stop_record_image:
                if (ClickGuard.isFastClick(500)) {
                    return;
                }
                showCancelDialog();
                return;
            case R.id.menu_switch_camera_image:
                setCameraEnabled(false);
                RecordStats.switchCamera();
                return;
            case R.id.menu_switch_seat_image:
                // Toggles the seat flag and mirrors it to RecordStats as "1" or "0".
                switchSeatButton.setSelected(!switchSeatButton.isSelected());
                RecordStats.setSwitchSeat(switchSeatButton.isSelected() ? "1" : "0");
                return;
            case R.id.menu_unity_preview:
                RecordStats.setPreview("0");
                return;
            default:
                return;
        }
    }

    @Override
    public void onEffectSelected(int menuType, EffectData effectData) {
        if (listener != null) {
            listener.onEffectSelected(menuType, effectData);
        }
    }

    /**
     * Host callback after a camera switch: stores the selected state and re-enables the button
     * disabled on click.
     */
    public void setCameraState(boolean selected) {
        this.switchCameraButton.setSelected(selected);
        setCameraEnabled(true);
    }

    public void setLeftMenuBusy(boolean busy) {
        this.leftMenuBusy = busy;
    }

    public void setOnRecordControllerListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setRecordAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setRecordVideoPath(String path) {
        this.videoList.add(path);
    }

    /**
     * Turns small-window mode on or off. The scenery view is visible exactly when the mode is off.
     */
    public void setSmallWindowAndCamera(boolean smallWindow) {
        this.smallWindowMode = smallWindow;
        smallWindowButton.setVisibility(smallWindow ? View.VISIBLE : View.GONE);
        switchCameraButton.setVisibility(smallWindow ? View.VISIBLE : View.GONE);
        sceneryView.setVisibility(smallWindow ? View.GONE : View.VISIBLE);
    }

    public void setSmallWindowIdentificationState(boolean selected) {
        smallWindowButton.setSelected(selected);
    }

    /**
     * Preview hides home, seat, preview, bottom bar and record button. The disguise selector hides
     * only in preview for idol disguise with 3D selected and no segments.
     */
    public void setUnityPreview(boolean preview) {
        homeButton.setVisibility(preview ? View.GONE : View.VISIBLE);
        switchSeatButton.setVisibility(preview ? View.GONE : View.VISIBLE);
        previewButton.setVisibility(preview ? View.GONE : View.VISIBLE);
        disguiseFrame.setVisibility((preview && planType == PlanType.Plan_Idol_Disguise && frame3d.isSelected() && getRecordVideoList().size() == 0) ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(preview ? View.GONE : View.VISIBLE);
        recordFrame.setVisibility(preview ? View.GONE : View.VISIBLE);
    }

    /**
     * true is the host's answer after a segment. A segment that hit the limit is finalised here
     * with Record_Complete, and the tick loop is cancelled and the record button re-enabled. false
     * drops the last progress part instead.
     */
    public void setUnityRecordState(boolean recording) {
        if (recording) {
            if (isMaxRecordReached()) {
                toggleRecording(false);
                if (listener != null) {
                    listener.onRecordState(planType, roleMode, RecordState.Record_Complete);
                }
            }
            cancelRecordTick();
            recordFrame.setEnabled(true);
            return;
        }
        updateDeleteState();
    }

    public void setUnityRecordTime(boolean special) {
        setRecordShutterSpecialTime(special);
        applyRecordLimits();
    }

    private void updateDeleteState() {
        // The listener is replaced on each call. The percent the bar reports becomes the new
        // recordProgress and re-enables recording, so the next segment counts from the shortened
        // total.
        progressBar.setOnDeletePercentListener(new RecordProgressBar.PercentDeleteListener() {
            @Override
            public void onDeletePercent(float percent) {
                setRecordProgress((int) percent);
                recordFrame.setEnabled(true);
            }
        });
        progressBar.deleteLastStep();

        // Delete, complete and filter availability follow whether any segment path remains.
        deleteButton.setVisibility(getRecordVideoList().size() > 0 && !animating ? View.VISIBLE : View.GONE);
        completeButton.setVisibility(getRecordVideoList().size() > 0 && !animating ? View.VISIBLE : View.GONE);
        if (filterPanel != null) {
            filterPanel.setFilterRecordComplete(getRecordVideoList().size() > 0 ? true : false);
        }
    }

    @Override
    public void onCompleteClick() {
        Logger.log(this.logTag + "onRecordComplete videolist：" + getRecordVideoList().size());
        if (getRecordVideoList().size() > 0) {
            onRecordComplete();
        }
    }

    /**
     * UnityEffectListener 实现：删除提示请求。
     */
    @Override
    public void onDeleteClick() {
        showDeleteLastDialog();
    }

    /**
     * Removing from an empty list is a no-op.
     */
    public void removeLastVideo() {
        if (this.videoList.size() > 0) {
            this.videoList.remove(this.videoList.size() - 1);
        }
    }

    public void clearVideoList() {
        this.videoList.clear();
    }

    /**
     * On confirm, the last path is dropped before updateDeleteState, so the counts it reads
     * already exclude the deleted segment.
     */
    public void showDeleteLastDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_delete_last_part));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeLastVideo();
                updateDeleteState();
            }
        });
        builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Stops, clears timing and the bar, and empties the segment list. Geji is marked inactive
     * first.
     */
    public void discardRecording() {
        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            RecordStats.setGejiActive("0");
        }
        toggleRecording(false);
        resetRecordingFlags();
        clearVideoList();
    }

    public void refreshChooserMenu() {
        if (chooserAnimator != null && menuController != null) {
            chooserAnimator.onMenuModeChanged(menuController.getCurrentMode());
        }
    }

    /**
     * Returns true at most once per short segment, clearing the flag as it reads it.
     */
    public boolean consumeShortRecord() {
        if (recordTooShort) {
            recordTooShort = false;
            return true;
        }
        return false;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Returns true to let the caller handle back when no chooser panel is in progress. Otherwise
     * it dismisses the panel, re-shows the menu and consumes the press.
     */
    public boolean handleBackPressed() {
        if (chooserAnimator == null || !chooserAnimator.isShowing()) {
            return true;
        }
        if (chooserAnimator != null && chooserAnimator.getChooser() != null) {
            chooserAnimator.getChooser().dismiss();
        }
        refreshChooserMenu();
        return false;
    }

    /**
     * For Geji it marks recording active with no first part and hides stop, delete, complete and
     * the filter panel. Other plans are untouched.
     */
    public void resetGejiRecording() {
        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            RecordStats.setGejiRecording("1");
            RecordStats.setGejiFirstPart("0");
            stopButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
            if (filterPanel != null) {
                filterPanel.setFilterRecordComplete(false);
            }
        }
    }

    /**
     * Order matters: resetMenuVisibility restores the idle menus, then resetGejiRecording hides
     * Geji-specific controls, then the flags and bar are cleared.
     */
    public void resetAllRecordingState() {
        if (planType != null && planType == PlanType.Plan_Idol_Disguise && frame3d.isSelected()) {
            RecordStats.setDisguise("-1");
        }
        RecordStats.setAction("-1");
        resetMenuVisibility();
        resetGejiRecording();
        resetRecordingFlags();
        clearVideoList();
        filterButton.setVisibility((frameAr.isSelected() && recordMode == 1) ? View.VISIBLE : View.GONE);
        motionButton.setVisibility(View.GONE);
        sceneButton.setVisibility(View.GONE);
    }

    public void resetMenuVisibility() {
        // Ready is reported only for a known plan other than Geji.
        RecordStats.setRecordReady((planType != null && planType != PlanType.Plan_Geji_Project) ? "1" : "0");
        RecordStats.setSwitchSeat("-1");
        filterButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && frameAr.isSelected() && recordMode == 1) ? View.VISIBLE : View.GONE);
        motionButton.setVisibility(View.GONE);
        sceneButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        updateMenuForRecording(true);
        clearVideoList();
    }

    /**
     * Returns the timing fields and the progress bar to their initial state and cancels pending
     * ticks. maxRecordReached is left as it was.
     */
    public void resetRecordingFlags() {
        this.recording = false;
        this.recordStartTime = 0;
        this.recordTooShort = false;
        this.recordProgress = 0;
        tickTimer.removeMessages(0);
        progressBar.reset();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shared by the complete button and the max-time tick. When the limit was hit, the listener
     * and the stop are skipped here because setUnityRecordState(true) sends them later.
     */
    public void onRecordComplete() {
        Logger.log(this.logTag + "onRecordComplete  mListener：" + this.listener + " recordMax：" + isMaxRecordReached());
        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            RecordStats.onGejiComplete();
        }
        reportRecordComplete();
        if (!isMaxRecordReached()) {
            if (this.listener != null) {
                this.listener.onRecordState(this.planType, this.roleMode, RecordState.Record_Complete);
            }
            toggleRecording(false);
        }
        refreshChooserMenu();
    }

    public void stopIfRecording() {
        if (isRecording()) {
            stopRecording();
        }
    }

    /**
     * true restores idle menus and false hides them for recording. The stop button is always
     * hidden here, and a null planType still allows the disguise selector.
     */
    public void updateMenuForRecording(boolean visible) {
        RecordStats.setMenuState("0");
        homeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        stopButton.setVisibility(View.GONE);
        disguiseFrame.setVisibility((visible && planType != PlanType.Plan_Geji_Project) ? View.VISIBLE : View.GONE);
        switchSeatButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && frame3d.isSelected() && visible) ? View.VISIBLE : View.GONE);
        previewButton.setVisibility((planType != null && planType != PlanType.Plan_Geji_Project && frame3d.isSelected() && visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Starting while the scene menu is current re-shows the chooser before the segment begins.
     */
    private void toggleRecording(boolean start) {
        if (start) {
            if (currentMenu == MenuMode.Menu_Record_Scene) {
                refreshChooserMenu();
            }
            startRecording();
            return;
        }
        stopRecording();
    }

    /**
     * Swaps the static record image for the animation view while recording and back when idle,
     * playing or cancelling the animation view to match.
     */
    private void updateRecordButton(boolean recording) {
        recordImage.setVisibility(recording ? View.GONE : View.VISIBLE);
        recordAnimation.setVisibility(recording ? View.VISIBLE : View.GONE);
        if (recording) {
            recordAnimation.playAnimation();
        } else {
            recordAnimation.cancelAnimation();
        }
    }

    /**
     * Skipped when the bar is absent. Call it after changing either limit so the bar shows the new
     * range.
     */
    public void applyRecordLimits() {
        if (progressBar != null) {
            progressBar.setMaxPercent(getMaxRecordShutterTime());
            progressBar.setMinPercent(getMinRecordShutterTime());
        }
    }


    /**
     * Implemented by the host to receive home navigation, forwarded effect choices and recording
     * outcomes.
     */
    public interface RecordListener {
        void onHomeBack();

        void onEffectSelected(int menuType, EffectData effectData);

        void onRecordState(PlanType planType, RoleType roleMode, RecordState state);
    }



    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Must be called to configure the plan-dependent menus, since planType stays null until then.
     * It ends with a full menu reset through refreshMenuState.
     */
    public void setRecordContext(PreferenceStore preferences, PlanType planType, RoleType roleMode, int recordMode) {
        this.sharedPrefsUtils = preferences;
        this.planType = planType;
        this.roleMode = roleMode;
        this.recordMode = recordMode;
        refreshMenuState();
    }
}
