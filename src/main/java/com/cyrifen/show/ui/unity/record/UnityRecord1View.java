/*
 * Runs the recording screen drawn over a scene that UnityCameraUtil controls. It inflates the
 * control layout, wires the buttons to itself, and turns taps into UnityCameraUtil calls and
 * RecordListener callbacks. A segment starts in startRecordShutter and stops in stopRecordShutter.
 * Meanwhile a main-thread Handler ticks every TICK_INTERVAL_MS to advance recordProgress and ends
 * the take at maxRecordTime. Segment paths come in from outside through setRecordVideoPath. The
 * delete, complete, stop, motion and scene controls are shown or hidden from that list's size, the
 * recording flag, maxReached, and the animating flag that ChooserPanel's show and hide callbacks
 * set. bindSession supplies planType, roleMode and recordMode and then resets the controls; until
 * it runs, planType and roleMode are null and recordMode is 0.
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
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.effects.control.EffectsControlListener;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.view.PlanType;
import com.cyrifen.show.ui.view.RecordState;
import com.cyrifen.show.ui.view.RoleType;
import com.cyrifen.show.ui.view.menu.ChooserPanel;
import com.cyrifen.show.ui.view.menu.MenuChooserManager;
import com.cyrifen.show.ui.view.menu.MenuClickListener;
import com.cyrifen.show.ui.view.menu.MenuController;
import com.cyrifen.show.ui.view.menu.MenuMode;
import com.cyrifen.show.ui.view.menu.MenuSelectionForwarder;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;
import com.cyrifen.show.widget.RecordProgressBar;

import java.util.ArrayList;
import java.util.List;

public class UnityRecord1View extends RelativeLayout implements View.OnClickListener, UnityEffectListener {
    /**
     * Serves as both the Handler delay between ticks and the amount each tick adds to
     * recordProgress, so recordProgress tracks recording time in milliseconds.
     */
    public static final int TICK_INTERVAL_MS = 500;
    private final String logPrefix = "!!! ### UnityRecordView ";
    private Context context;
    /**
     * Set only by bindSession and only handed back through getSharedPreferencesUtils; nothing in
     * this class reads it.
     */
    private DataManager sharedPreferencesUtils;

    private PlanType planType;
    private RoleType roleMode;
    /**
     * The default is replaced in initViews by the display width in pixels, and every record-button
     * and bottom-bar size is scaled from it.
     */
    private int screenWidth = 1080;
    private RecordProgressBar progressBar;
    private ImageView homeButton;
    private ImageView stopButton;
    private ImageView smallWindowButton;
    private ImageView switchCameraButton;
    private View sceneryView;
    private ImageView switchSeatButton;
    private ImageView previewButton;
    private FrameLayout modeSwitchFrame;
    /**
     * frame3D and frameAR act as a two-way switch: set3DARSelected always leaves exactly one
     * selected, and both are unselected only after resetUi clears them.
     */
    public FrameLayout frame3D;
    private FrameLayout frameAR;
    private LinearLayout bottomLayout;
    private ImageView filterButton;
    private ImageView motionButton;
    private ImageView sceneButton;
    private ImageView deleteButton;
    private ImageView completeButton;
    private FrameLayout recordFrame;
    private LottieAnimationView recordAnimationView;
    private ImageView recordImage;
    /**
     * Holds whichever params object setRecordButtonLayout created last; each call replaces it.
     */
    LinearLayout.LayoutParams bottomLayoutParams = null;

    /* 左侧菜单UI */
    private MenuController menuManager;
    /**
     * Updated only when menuManager reports a menu click. toggleRecordShutter reads it to refresh
     * the chooser before a take starts in Menu_Record_Scene.
     */
    private MenuMode menuType;
    private ChooserPanel chooser;
    private RecordListener recordListener;
    private MenuChooserManager recordPanel;
    /**
     * Set from outside. While true, taps on the AR frame are ignored. resetUi clears it.
     */
    private boolean leftMenuBusy;

    /**
     * True between the chooser panel's onShow and onHide callbacks. While it is set, the delete,
     * complete, motion and scene buttons stay hidden.
     */
    private boolean animating = false;

    //=======================================================================================//
    // efect dialog
    private EffectsControlListener effectControlCallback = new EffectsControlListener() {
        @Override
        public void onCancel() {
            chooser.hide();
        }

        @Override
        public void onComplete() {
        }
    };

    //left_menu
    private MenuClickListener menuSelectListener = new MenuClickListener() {
        @Override
        public void onMenuClick() {
            menuType = menuManager.getCurrentMode();
        }
    };

    /**
     * Passes the selection to recordListener unchanged; it is dropped when no listener is set.
     */
    @Override
    public void onEffectSelected(int menuType,EffectData effectData) {
        if (recordListener != null) {
            recordListener.onEffectSelected(menuType,effectData);
        }
    }

    /**
     * Does nothing while there are no segment paths, so a completion can't be reported for an
     * empty take.
     */
    @Override
    public void onCompleteClick() {
        Logger2.log(logPrefix + "onRecordComplete videolist：" + getRecordVideoList().size());
        if (getRecordVideoList().size() > 0) {
            onRecordComplete();
        }
    }

    /**
     * Only opens the confirmation dialog; the segment is removed only when the positive button is
     * pressed.
     */
    @Override
    public void onDeleteClick() {
        showDeleteLastDialog();
    }
    //=======================================================================================//

     //== 录制 与 拍摄相关 ===//
    private int minRecordTime = 1000;
    /**
     * The cap for the whole take across all segments. onProgressTick ends recording once
     * recordProgress reaches it, and setUnityRecordTime(true) multiplies it by 5.
     */
    private int maxRecordTime = 60000;
    private boolean recording;
    private long recordStartTime;
    /**
     * Set when a tick reaches maxRecordTime and cleared at the next start. While it is set,
     * onRecordComplete skips the listener call, leaving it to setUnityRecordState(true), and
     * setRecordingUI keeps stop, delete and complete hidden.
     */
    private boolean maxReached;
    /**
     * The value 1 is what lets the filter, motion and scene buttons appear. resetUi sends "1" to
     * setMiniFuncModeStatus for 1 and "0" for anything else.
     */
    private int recordMode = 0;

    /**
     * A running total in milliseconds over all segments. It is not reset between segments, only by
     * resetRecordState or rolled back by the delete callback in refreshAfterDelete.
     */
    private int recordProgress;
    /**
     * Set by stopRecordShutter when a segment lasted under 1000 ms; consumeShortRecord reads it
     * and clears it.
     */
    private boolean shortRecord;
    private String recordAudioPath;
    /**
     * Filled only by setRecordVideoPath from outside. Its size decides which controls are shown
     * and whether a start counts as the first segment.
     */
    private List<String> recordVideoList = new ArrayList<String>();

    /**
     * Until this is set true, tapping record shows a toast instead of starting.
     */
    private boolean unityReady = false;
    /**
     * Controls whether the small-window and camera-switch buttons are shown and whether
     * sceneryView is hidden.
     */
    private boolean isSmallWindow = false;


    public UnityRecord1View(Context context) {
        this(context,null);
    }
    public UnityRecord1View(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,0);
    }

    /**
     * All constructors chain here, so initViews runs exactly once however the view is created.
     */
    public UnityRecord1View(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    /**
     * Looks up every control before setupMenus runs, because setupMenus registers filterButton,
     * motionButton and sceneButton and passes recordFrame to ChooserPanel.
     */
    protected void initViews(Context context) {
        this.context = context;
        // Reads the real width in pixels so that the proportional sizes below match the device.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        LayoutInflater.from(this.context).inflate(R.layout.layout_unity_record1_view, this, true);
        progressBar = (RecordProgressBar) findViewById(R.id.mRecordProgressBar);
        homeButton = (ImageView) findViewById(R.id.menu_home_image);
        stopButton = (ImageView) findViewById(R.id.menu_stop_record_image);
        smallWindowButton = (ImageView) findViewById(R.id.menu_small_window_image);
        switchCameraButton = (ImageView) findViewById(R.id.menu_switch_camera_image);
        sceneryView = findViewById(R.id.scenery_view);
        switchSeatButton = (ImageView) findViewById(R.id.menu_switch_seat_image);
        previewButton = (ImageView) findViewById(R.id.menu_unity_preview);
        modeSwitchFrame = (FrameLayout) findViewById(R.id.menu_3d_ar_frame);
        frame3D = (FrameLayout) findViewById(R.id.menu_3d_frame);
        frameAR = (FrameLayout) findViewById(R.id.menu_ar_frame);
        bottomLayout = (LinearLayout) findViewById(R.id.menu_bottom_layout);
        filterButton = (ImageView) findViewById(R.id.menu_filter_image);
        motionButton = (ImageView) findViewById(R.id.menu_motion_image);
        sceneButton = (ImageView) findViewById(R.id.menu_scene_image);
        deleteButton = (ImageView) findViewById(R.id.menu_delete_image);
        completeButton = (ImageView) findViewById(R.id.menu_complete_image);
        recordFrame = (FrameLayout) findViewById(R.id.menu_record_frame);
        recordAnimationView = (LottieAnimationView) findViewById(R.id.menu_record_lottieview);
        recordImage = (ImageView) findViewById(R.id.menu_record_image);


        setupMenus();
        progressBar.setVisibility(GONE);
        progressBar.setColors(R.color.colorf7584f, R.color.white, R.color.black_opacity_20pct);
        // With false, maxRecordTime stays at 60000 and the 1000/60000 range is pushed to
        // progressBar before any recording starts.
        setUnityRecordTime(false);

        // Deferred with post so the sizes are applied when the view's queue runs, after inflation.
        // On a 1080-pixel-wide screen the record button becomes 201 px square with a 63 px bottom
        // margin, the bottom bar 201 px high, and sceneryView 489 px high.
        recordFrame.post(() -> {
            // 一弹一回收录制按钮 大小
            setRecordButtonLayout(screenWidth *140/750,screenWidth*44/750);
            RelativeLayout.LayoutParams bottomParams =(RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomParams.height = screenWidth * 140/750;
            bottomLayout.setLayoutParams(bottomParams);

            //背景遮挡视图大小
            LinearLayout.LayoutParams sceneryParams = (LinearLayout.LayoutParams) sceneryView.getLayoutParams();
            sceneryParams.height = screenWidth * 340/750;
            sceneryView.setLayoutParams(sceneryParams);
        });

        homeButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        smallWindowButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        switchSeatButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        frame3D.setOnClickListener(this);
        frameAR.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        recordFrame.setOnClickListener(this);
        // The animated record button loads its images from "shooting/" and its animation from
        // "shooting.json"; setRecordAnimation switches between it and the static recordImage.
        recordAnimationView.setImageAssetsFolder("shooting/");
        recordAnimationView.loop(true);
        recordAnimationView.setAnimation("shooting.json");
        initRecordTimes();

    }

    /**
     * Runs the current limits through the setters and starts with the static record image showing.
     */
    private void initRecordTimes() {
        setMaxRecordShutterTime(maxRecordTime);
        setMinRecordShutterTime(minRecordTime);
        setRecordAnimation(false);
    }

    /**
     * Stores the session values before resetUi, because resetUi's UnityCameraUtil calls and
     * visibility rules read planType and recordMode.
     */
    public void bindSession(DataManager dataManager, PlanType type, RoleType role, int mode) {
        this.sharedPreferencesUtils = dataManager;
        this.planType = type;
        this.roleMode = role;
        this.recordMode = mode;
        resetUi();
    }

    public void setUnityReady(boolean ready) {
        this.unityReady = ready;
    }

    /**
     * Every message, whatever its what value, runs one tick. Only what 0 is ever sent, so
     * removeMessages(0) cancels any pending tick.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onProgressTick();
        }
    };
    /**
     * Shows exactly one of recordImage and recordAnimationView. It plays the animation view
     * when showing it and cancels it when hiding it.
     */
    private void setRecordAnimation(boolean recording) {
            recordImage.setVisibility(recording ? GONE : VISIBLE);
            recordAnimationView.setVisibility(recording ? VISIBLE : GONE);
            if(recording) {
                recordAnimationView.playAnimation();
            }else{
                recordAnimationView.cancelAnimation();
            }
    }

    /**
     * Adds 500 before checking. The first tick is posted with no delay when a segment starts, so
     * progress is already 500 at the start. Counting from 0, the 120th tick reaches 60000, about
     * 59.5 s later. If recording is false and the cap has not been reached, the tick neither
     * updates the bar nor posts another.
     */
    private void onProgressTick() {
        recordProgress += TICK_INTERVAL_MS;
        if (recordProgress >= maxRecordTime) {
            progressHandler.removeMessages(0);
            maxReached = true;

            // Stopping first means recording is false and maxReached is true when onRecordComplete
            // runs, so it takes the branch that skips the listener and the shutter toggle.
            stopRecordShutter();

            onRecordComplete();

        } else if (recording) {
            progressBar.setPercent(recordProgress);
            progressHandler.sendEmptyMessageDelayed(0, TICK_INTERVAL_MS);
        }
    }

    public void setOnRecordControllerListener(RecordListener listener) {
        this.recordListener = listener;
    }

    /**
     * With true, home and the 3D/AR switch appear; the mode switch is hidden only for
     * Plan_Geji_Project. The seat and preview buttons also need a non-null plan other than
     * Plan_Geji_Project with 3D selected. The stop button is always hidden here, and
     * getDynamicDataStatus("0") is sent on every call.
     */
    public void updateRecordButtons(boolean visible) {
        UnityCameraUtil.getDynamicDataStatus("0");
        homeButton.setVisibility(visible ? VISIBLE : GONE);
        stopButton.setVisibility(GONE);
        modeSwitchFrame.setVisibility(visible && planType != PlanType.Plan_Geji_Project ? VISIBLE : GONE);
        switchSeatButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && frame3D.isSelected() && visible ? VISIBLE : GONE);
        previewButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && frame3D.isSelected() && visible ? VISIBLE : GONE);
    }

    /**
     * Reached from the complete button or from the cap in onProgressTick. Statistics are always
     * sent and the chooser is always refreshed. Only when the cap was not hit does it report
     * Record_Complete and stop the shutter; the stop does nothing if no segment is running.
     */
    public void onRecordComplete() {
        Logger2.log(logPrefix + "onRecordComplete  mListener：" + recordListener + " recordMax：" + isMaxReached());
        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            UnityCameraUtil.setDivaProjectSongSwitchStatus();
        }
        trackRecordComplete();
        if (!isMaxReached()) {
            if (recordListener != null) {
                recordListener.onRecordState(planType, roleMode, RecordState.Record_Complete);
            }
            toggleRecordShutter(false);
        }
        refreshEffectChooser();
    }

    /**
     * Safe to call at any time; it stops only a segment that is actually running.
     */
    public void stopIfRecording() {
        if (isRecordingNow()) {
            stopRecordShutter();
        }
    }

    /**
     * Keeps the bar's scale equal to the limits that onProgressTick enforces. It must be called
     * again after maxRecordTime changes.
     */
    public void applyRecordTimeRange() {
        if (progressBar != null) {
            progressBar.setMaxPercent(getMaxRecordShutterTime());
            progressBar.setMinPercent(getMinRecordShutterTime());
        }
    }

    /**
     * A one-shot read: it returns true once after a short segment, then false until another short
     * segment is stopped.
     */
    public boolean consumeShortRecord() {
        if (shortRecord) {
            shortRecord = false;
            return true;
        }
        return false;
    }

    private int getMaxRecordShutterTime() { return maxRecordTime; }
    private int getMinRecordShutterTime() {
        return minRecordTime;
    }

    public void setLeftMenuBusy(boolean busy){
        leftMenuBusy = busy;
    }

    /**
     * Clears effects and controls, then sends starting values to UnityCameraUtil. For
     * Plan_Idol_Disguise both frames are unselected first, so set3DARSelected takes its
     * nothing-selected branch, sends mode "0" and selects 3D. For other plans, the small-window
     * and camera-switch buttons follow isSmallWindow.
     */
    private void resetUi() {
        leftMenuBusy = false;
        UnityCameraUtil.clearEffect();
        resetControls();
        switchSeatButton.setSelected(false);

        // switchSeatButton was just unselected, so this always sends "0", replacing the "-1" that
        // resetControls sent.
        UnityCameraUtil.setSwitchCameraStandStatus(switchSeatButton.isSelected() ? "1" : "0");
        UnityCameraUtil.setModeActionStatus("0");
        UnityCameraUtil.setMiniFuncModeStatus(recordMode != 1 ? "0" : "1");
        UnityCameraUtil.setMultiLanguageStatus(LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getSavedLanguage()));
        frame3D.setSelected(false);
        frameAR.setSelected(false);
        modeSwitchFrame.setVisibility(planType != null && planType == PlanType.Plan_Idol_Disguise ? VISIBLE : GONE);

        if(planType != null && planType == PlanType.Plan_Idol_Disguise) {
            set3DARSelected(frame3D);
        }else{
            smallWindowButton.setVisibility(isSmallWindow ? VISIBLE : GONE);
            switchCameraButton.setVisibility(isSmallWindow ? VISIBLE : GONE);
        }
    }

    /**
     * Has effect only for Plan_Geji_Project: it sends music "1" and reset "0", hides stop, delete
     * and complete, and tells recordPanel that no completed recording is available. For other
     * plans it does nothing.
     */
    public void switchToCameraMode() {
        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            UnityCameraUtil.controlDivaProjectMusicAction("1");
            UnityCameraUtil.resetDivaProjectAction("0");

            stopButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
            completeButton.setVisibility(GONE);
            if (recordPanel != null) {
                recordPanel.setFilterRecordComplete(false);
            }
        }
    }

    /**
     * The recording guard makes a second call do nothing while a segment runs. The path passed to
     * startRecord is the TEMP directory from StorageDirs, the same for every segment.
     */
    private void startRecordShutter() {
        Logger2.log(logPrefix + "recordShutterStart");
        if (!recording) {
            recording = true;
            maxReached = false;
            recordStartTime = System.currentTimeMillis();
            String videopath = StorageDirs.getInstance().getDirPath(getContext(), StorageDirs.DirType.TEMP);
            Logger2.log(logPrefix + "recordShutterStart 开始录制 videopath：" + videopath);
            UnityCameraUtil.showEffectTipsText("0");  // 控制特效提示词
            UnityCameraUtil.startRecord(videopath);
            progressBar.setVisibility(VISIBLE);
            // Only for the first segment: it hides home and the mode controls and sends the start
            // statistic with the seat switch state ("1" or "0").
            if (getRecordVideoList().size() <= 0) {
                updateRecordButtons(false);
                StatisticsHelper.sendStatistics(context, StatisticsHelper.RECORD_CATEGORY, StatisticsHelper.RECORD_START_EVENT, switchSeatButton.isSelected() ? "1" : "0");
            }
            // Hides delete, complete, stop, motion and scene for as long as the segment runs.
            setRecordingUI(false);

            if (planType != null && planType == PlanType.Plan_Geji_Project) {
                UnityCameraUtil.controlDivaProjectMusicAction("1");
            }
            // The reset action "1" is sent only when a Plan_Geji_Project take starts with no
            // earlier segments.
            if (getRecordVideoList().size() == 0 ) {
                if (planType != null && planType == PlanType.Plan_Geji_Project)
                    UnityCameraUtil.resetDivaProjectAction("1");
            }
            setRecordAnimation(true);
            // Clearing pending ticks before the immediate send keeps at most one tick chain
            // running, even right after a fast stop and start.
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Does nothing unless a segment is running. Ticks are cancelled before anything else so no
     * tick lands after the stop. Example: started at t and stopped at t+800 ms gives shortRecord
     * true; at t+1000 it gives false.
     */
    private void stopRecordShutter() {
        Logger2.log(logPrefix + "recordShutterStop");
        if (recording) {
            recording = false;
            progressHandler.removeMessages(0);
            UnityCameraUtil.stopRecord();
            shortRecord = System.currentTimeMillis() - recordStartTime < 1000;
            recordStartTime = 0;
            setRecordingUI(true);
            // Called once for each stopped segment.
            progressBar.addTimestamp();
            // The record button stays disabled until setUnityRecordState(true) or the delete
            // callback in refreshAfterDelete enables it again.
            recordFrame.setEnabled(false);
            if (planType != null && planType == PlanType.Plan_Geji_Project) {
                UnityCameraUtil.controlDivaProjectMusicAction("0");
            }
            setRecordAnimation(false);
        }

    }

    /**
     * With false, everything listed here is hidden. With true, stop shows unless the cap was hit,
     * and delete and complete also need the chooser not to be animating. Motion and scene further
     * need a non-null plan other than Plan_Geji_Project, 3D selected and recordMode 1.
     */
    private void setRecordingUI(boolean isStopped) {
        deleteButton.setVisibility(isStopped && !animating && !isMaxReached() ? VISIBLE : GONE);
        completeButton.setVisibility(isStopped && !animating && !isMaxReached() ? VISIBLE : GONE);
        if (recordPanel != null) {
            recordPanel.setFilterRecordComplete(isStopped && !isMaxReached());
        }
        stopButton.setVisibility(isStopped && !isMaxReached() ? VISIBLE : GONE);
        motionButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && frame3D.isSelected() && recordMode == 1 && !animating && isStopped && !isMaxReached() ? VISIBLE : GONE);
        sceneButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && frame3D.isSelected() && recordMode == 1 && !animating && isStopped && !isMaxReached()? VISIBLE : GONE);
    }

    private void removeProgressMessages() {
        progressHandler.removeMessages(0);
    }

    private boolean isMaxReached() {
        return maxReached;
    }

    private void setMaxRecordShutterTime(int i) {
        this.maxRecordTime = i;
    }

    private void setMinRecordShutterTime(int i) {
        this.minRecordTime = i;
    }

    /**
     * Used only by the delete callback to roll recordProgress back to the value the progress bar
     * reports.
     */
    private void setRecordProgress(int i) {
        this.recordProgress = i;
    }

    public boolean isRecordingNow() {
        return recording;
    }

    /**
     * Starts when idle and stops when running, but only once unityReady is true.
     */
    private void toggleRecord() {
        if (!unityReady) {
            ToastUtil2.showShort(context, context.getString(R.string.toast_unity_initializing));
        } else {
            toggleRecordShutter(!recording);
        }
    }

    /**
     * Starting while the scene menu is active refreshes the chooser first, then starts the
     * shutter.
     */
    private void toggleRecordShutter(boolean isRecord) {
        if (isRecord) {
            if (menuType == MenuMode.Menu_Record_Scene) {
                refreshEffectChooser();
            }
            startRecordShutter();
        } else {
            stopRecordShutter();
        }
    }

    /**
     * Stops the running segment before asking, so nothing records while the dialog is open. The
     * dialog can't be cancelled, so only its buttons close it. The positive button, labelled
     * menu_cancel, reports Record_Continue and keeps the segments. The negative button, labelled
     * menu_confirm, discards everything and, in 3D, asks recordPanel to reset its effects.
     */
    private void showStopDialog() {
        toggleRecordShutter(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_recording_cancel));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (recordListener != null) {
                    recordListener.onRecordState(planType, roleMode, RecordState.Record_Continue);
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                discardAndReset();
                if (recordPanel != null && frame3D.isSelected()) {
                    recordPanel.setEffectReset(true);
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Refreshes the chooser each time the dialog appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                refreshEffectChooser();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    /**
     * Steps run in order: controls reset (which already clears the list), the Plan_Geji_Project
     * camera-mode reset, then the progress reset and a second clear. The filter button ends
     * visible only in AR with recordMode 1, whatever the plan.
     */
    public void discardAndReset() {
        if (planType != null && planType == PlanType.Plan_Idol_Disguise && frame3D.isSelected()) {
            UnityCameraUtil.setViewingScreenStatus("-1");
        }

        UnityCameraUtil.setAnimActionStatus("-1");
        resetControls();
        switchToCameraMode();
        resetRecordState();
        clearRecordVideos();
        filterButton.setVisibility(frameAR.isSelected() && recordMode == 1 ? VISIBLE : GONE);
        motionButton.setVisibility(GONE);
        sceneButton.setVisibility(GONE);
    }

    // 停止录制并清空已录制的片段
    public void cancelRecording() {
        if (planType != null && planType == PlanType.Plan_Geji_Project) {
            UnityCameraUtil.exitModelByDivaAction("0");
        }
        toggleRecordShutter(false);
        resetRecordState();
        clearRecordVideos();
    }

    public void clearRecordVideos() {
        recordVideoList.clear();
    }

    /**
     * Does nothing on an empty list.
     */
    public void deleteLastSegment() {
        if (recordVideoList.size() > 0) {
            recordVideoList.remove(recordVideoList.size() - 1);
        }
    }

    /**
     * Registers a callback so that when the bar reports its new percent after deleteLastStep,
     * recordProgress is set to that value (cast to int) and recording is enabled again. Delete and
     * complete then show only if segment paths remain and the chooser is not animating.
     */
    private void refreshAfterDelete() {
        progressBar.setOnDeletePercentListener(new RecordProgressBar.PercentDeleteListener() {
            @Override
            public void onDeletePercent(float percent) {
                setRecordProgress((int)percent);
                recordFrame.setEnabled(true);
            }
        });
        progressBar.deleteLastStep();
        deleteButton.setVisibility(getRecordVideoList().size() > 0 && !animating ? VISIBLE : GONE);
        completeButton.setVisibility(getRecordVideoList().size() > 0 && !animating ? VISIBLE : GONE);
        if (recordPanel != null) {
            recordPanel.setFilterRecordComplete(getRecordVideoList().size() > 0);
        }

    }

    /**
     * true is the outside signal that a stopped segment is ready: if the cap was hit, it sends the
     * Record_Complete that onRecordComplete skipped, then cancels ticks and enables the record
     * button. false rolls the bar back through refreshAfterDelete without removing a path from the
     * list.
     */
    public void setUnityRecordState(boolean recording) {
        if (recording) {
            if(isMaxReached()) {
                toggleRecordShutter(false);
                if (recordListener != null) {
                    recordListener.onRecordState(planType, roleMode, RecordState.Record_Complete);
                }
            }
            removeProgressMessages();
            recordFrame.setEnabled(true);
        } else {
            refreshAfterDelete();
        }
    }

    /**
     * With true, maxRecordTime is multiplied by 5 (60000 becomes 300000); the range is then pushed
     * to the progress bar either way.
     */
    public void setUnityRecordTime(boolean isTruelove) {
        setRecordShutterSpecialTime(isTruelove);
        applyRecordTimeRange();
    }

    /**
     * Clears timing and progress state and hides the bar. It leaves recordVideoList and maxReached
     * untouched.
     */
    public void resetRecordState() {
        recording = false;
        recordStartTime = 0;
        shortRecord = false;
        recordProgress = 0;
        progressHandler.removeMessages(0);
        progressBar.reset();
        progressBar.setVisibility(GONE);
    }

    /**
     * Effect tips are sent as "1" only for a non-null plan other than Plan_Geji_Project. The seat
     * stand status is sent as "-1". The editing buttons are hidden and the top buttons restored
     * through updateRecordButtons(true), which also clears the segment list.
     */
    public void resetControls() {
        UnityCameraUtil.showEffectTipsText(planType != null && planType != PlanType.Plan_Geji_Project ? "1" : "0");
        UnityCameraUtil.setSwitchCameraStandStatus("-1");
        filterButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && frameAR.isSelected() && recordMode == 1 ? VISIBLE : GONE);
        motionButton.setVisibility(GONE);
        sceneButton.setVisibility(GONE);
        deleteButton.setVisibility(GONE);
        completeButton.setVisibility(GONE);
        updateRecordButtons(true);
        clearRecordVideos();
    }

    /**
     * Home, stop, delete, complete and record taps are throttled through ClickThrottle with 500,
     * and the 3D/AR frames with 200; a throttled tap returns before any action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_home_image:
                if (ClickThrottle.isFastClick(500)) return;
                if (recordListener != null) {
                    refreshEffectChooser();
                    recordListener.onHomeBack();
                }
                break;
            case R.id.menu_stop_record_image:
                if (ClickThrottle.isFastClick(500)) return;
                showStopDialog();
                break;
            case R.id.menu_small_window_image:
                // Leaving small-window mode also hides its buttons and shows sceneryView again.
                UnityCameraUtil.setNavigationBarMode("1");
                setSmallWindowAndCamera(false);
                break;
            case R.id.menu_switch_camera_image:
                // The camera button stays disabled until setCameraState re-enables it after the
                // switch.
                setCameraEnabled(false);
                UnityCameraUtil.switchCamera();
                break;
            case R.id.menu_switch_seat_image:
                switchSeatButton.setSelected(!switchSeatButton.isSelected());
                UnityCameraUtil.setSwitchCameraStandStatus(switchSeatButton.isSelected() ? "1" : "0");
                break;
            case R.id.menu_unity_preview:
                UnityCameraUtil.setPreviewActionStatus("0");
                break;
            case R.id.menu_3d_frame:
                if (ClickThrottle.isFastClick(200)) return;
                set3DARSelected(frame3D);
                break;
            case R.id.menu_ar_frame:
                Logger2.log(logPrefix + "NativeGetFucActionBusyStatus 快速切换从3D切换到AR模式下，初始化、随机、撤销操作是否进行 (sBusy 0-空置  1-忙碌) isBusy："+leftMenuBusy);
                if (ClickThrottle.isFastClick(200)) return;
                // AR selection is skipped while leftMenuBusy is set; the tap is only logged.
                if (!leftMenuBusy) {
                    set3DARSelected(frameAR);
                }
                break;
            case R.id.menu_delete_image:
                if (ClickThrottle.isFastClick(500)) return;
                onDeleteClick();
                break;
            case R.id.menu_complete_image:
                if (ClickThrottle.isFastClick(500)) return;
                onCompleteClick();
                break;
            case R.id.menu_record_frame:
                if (ClickThrottle.isFastClick("menu_record_frame", 500)) return;
                toggleRecord();
                // After the toggle, motion is recomputed: it needs a non-null plan other than
                // Plan_Geji_Project, a non-null role other than Role_IP, 3D selected, recordMode 1
                // and no chooser animation.
                motionButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && roleMode != null && roleMode != RoleType.Role_IP && frame3D.isSelected() && recordMode == 1 && !animating ? VISIBLE : GONE);
                break;
        }
    }

    public void setSmallWindowIdentificationState(boolean selected){
        smallWindowButton.setSelected(selected);
    }

    /**
     * Called after a camera switch; it sets the button state and re-enables the button that
     * onClick disabled.
     */
    public void setCameraState(boolean selected) {
        switchCameraButton.setSelected(selected);
        setCameraEnabled(true);
    }

    private void setCameraEnabled(boolean enabled) {
        switchCameraButton.setEnabled(enabled);
    }

    /**
     * Sends mode "1" only on a 3D-to-AR change and "0" on AR-to-3D or when neither was selected.
     * Tapping the frame already selected sends nothing but still re-applies all the visibility
     * rules below.
     */
    private void set3DARSelected(View view) {
        if (frame3D.isSelected()) {
            if (view == frameAR) { // 切换到【AR】模式
                UnityCameraUtil.setModeActionStatus("1");
            }
        } else if (frameAR.isSelected()) {
            if (view == frame3D) { // 切换到【3D】模式
                UnityCameraUtil.setModeActionStatus( "0");
            }
        }else{
            UnityCameraUtil.setModeActionStatus("0");
        }

        frame3D.setSelected(view == frame3D);
        frameAR.setSelected(view == frameAR);
        /** 按钮显示与隐藏 */
        smallWindowButton.setVisibility(frame3D.isSelected() && isSmallWindow ? VISIBLE : GONE);
        // && binds tighter than ||, so the camera switch shows whenever AR is selected, or in 3D
        // only in small-window mode.
        switchCameraButton.setVisibility(frame3D.isSelected() && isSmallWindow || frameAR.isSelected() ? VISIBLE : GONE);
        sceneryView.setVisibility(isSmallWindow ? GONE : VISIBLE);
        switchSeatButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && frame3D.isSelected() ? VISIBLE : GONE);
        previewButton.setVisibility(planType != null && planType != PlanType.Plan_Geji_Project && frame3D.isSelected() ? VISIBLE : GONE);
        filterButton.setVisibility(frameAR.isSelected() && recordMode == 1 ? VISIBLE : GONE);
        motionButton.setVisibility(GONE);
        sceneButton.setVisibility(GONE);
    }

    /**
     * Applies whether 3D or AR is selected, unlike set3DARSelected, which shows the small-window
     * button only in 3D.
     */
    public void setSmallWindowAndCamera(boolean smallWindow) {
        isSmallWindow = smallWindow;
        if (smallWindow) {
            smallWindowButton.setVisibility(VISIBLE);
            switchCameraButton.setVisibility(VISIBLE);
            sceneryView.setVisibility(GONE);
        } else {
            smallWindowButton.setVisibility(GONE);
            switchCameraButton.setVisibility(GONE);
            sceneryView.setVisibility(VISIBLE);
        }
    }

    /**
     * Preview hides the controls and the record button. The mode switch is the exception: it hides
     * only for Plan_Idol_Disguise in 3D with no segments yet.
     */
    public void setUnityPreview(boolean preview) {
        homeButton.setVisibility(preview ? GONE : VISIBLE);
        switchSeatButton.setVisibility(preview ? GONE : VISIBLE);
        previewButton.setVisibility(preview ? GONE : VISIBLE);
        // 预览时仅在偶像换装的3D模式且尚无片段时隐藏模式切换
        modeSwitchFrame.setVisibility(preview && planType == PlanType.Plan_Idol_Disguise && frame3D.isSelected()
                && getRecordVideoList().size() == 0 ? GONE : VISIBLE);
        bottomLayout.setVisibility(preview ? GONE : VISIBLE);
        recordFrame.setVisibility(!preview ? VISIBLE : GONE);
    }

    /**
     * 设置录制按钮的大小
     */
    public void setRecordButtonLayout(int size, int margin) {
        // The same size is used for width and height, and new params are built on each call, so
        // the margin and gravity are always set afresh.
        bottomLayoutParams = new LinearLayout.LayoutParams(size, size);
        bottomLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomLayoutParams.bottomMargin = margin;
        recordFrame.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Scales the record button with the chooser animation progress using the same formula as the
     * initial layout. Show and hide share that formula, so direction comes only from the progress
     * values ChooserPanel reports. Example: on a 1080-pixel screen, progress 0.5 gives a 100 px
     * button with a 31 px margin.
     */
    private ChooserPanel.ProgressListener menuAnimatorUpdateListener = new ChooserPanel.ProgressListener() {
        @Override
        public void onShowProgress(float progress) {
            int record_size = (int) (screenWidth * 140 * progress / 750f);
            int bottom_size = (int) (screenWidth *44* progress /750f);
            Logger2.log(logPrefix + "animatedValue："+progress+" record_size："+record_size+" bottom_size："+bottom_size);
            setRecordButtonLayout(record_size,bottom_size);
        }

        @Override
        public void onHideProgress(float progress) {
            int record_size = (int) (screenWidth * 140 * progress / 750f);
            int bottom_size = (int) (screenWidth *44* progress /750f);
            Logger2.log(logPrefix + "animatedValue："+progress+" record_size："+record_size+" bottom_size："+bottom_size);
            setRecordButtonLayout(record_size,bottom_size);
        }
    };

    /**
     * Builds the chooser over recordFrame and the menu controller. Selections made in menuManager
     * reach recordPanel through the MenuSelectionForwarder, and clicks update menuType.
     */
    private void setupMenus() {
        chooser = new ChooserPanel((RelativeLayout)findViewById(R.id.chooser_parent_layout),recordFrame);
        chooser.setProgressListener(menuAnimatorUpdateListener);
        chooser.setVisibilityListener(new ChooserPanel.VisibilityListener() {
            @Override
            public void onShow() {
                // While the chooser is open, editing controls are hidden and animating blocks
                // other paths from showing them again. The mode switch is hidden only in AR with
                // recordMode 1.
                if (recordPanel != null) {
                    recordPanel.setFilterRecordComplete(getRecordVideoList().size() > 0 && !isRecordingNow());
                }
                animating = true;
                if (frameAR.isSelected() && recordMode == 1) {
                    modeSwitchFrame.setVisibility(GONE);
                }
                filterButton.setVisibility(GONE);
                motionButton.setVisibility(GONE);
                sceneButton.setVisibility(GONE);
                deleteButton.setVisibility(GONE);
                completeButton.setVisibility(GONE);
            }

            @Override
            public void onHide() {
                // The mode switch comes back only before any recording (bar hidden), with
                // recordMode 1 and no segments. Delete and complete need segment paths and no
                // segment running.
                animating = false;
                if (progressBar.getVisibility() == GONE && recordMode == 1 && getRecordVideoList().size() == 0) {
                    modeSwitchFrame.setVisibility(VISIBLE);
                }
                filterButton.setVisibility(frameAR.isSelected() && recordMode == 1 ? VISIBLE : GONE);
                motionButton.setVisibility(frame3D.isSelected() && roleMode != null && roleMode != RoleType.Role_IP && recordMode == 1 ? VISIBLE : GONE);
                sceneButton.setVisibility(frame3D.isSelected() && recordMode == 1 && !isRecordingNow() ? VISIBLE : GONE);
                deleteButton.setVisibility(!isRecordingNow() && getRecordVideoList().size() > 0 ? VISIBLE : GONE);
                completeButton.setVisibility(isRecordingNow() || getRecordVideoList().size() <= 0 ? GONE : VISIBLE);
            }
        });
        menuManager = new MenuController();
        recordPanel = new MenuChooserManager(getContext(), this,chooser);
        recordPanel.setChooserActionListener(effectControlCallback);
        recordPanel.setUnityEffectListener(this);

        // Each button is registered with its MenuMode so the controller can report which one is
        // current.
        menuManager.addItem(filterButton, MenuMode.Menu_Record_Filter);
        menuManager.addItem(motionButton, MenuMode.Menu_Record_Motion);
        menuManager.addItem(sceneButton, MenuMode.Menu_Record_Scene);

        MenuSelectionForwarder forwarder = new MenuSelectionForwarder();
        forwarder.setManager(recordPanel);
        menuManager.setSelectionListener(forwarder);
        menuManager.setClickListener(menuSelectListener);
    }

    /**
     * The null check covers calls made before setupMenus has built chooser and menuManager.
     */
    public void refreshEffectChooser() {
        if (chooser != null && menuManager != null) {
            chooser.onMenuModeChanged(menuManager.getCurrentMode());
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to the list alter the counts used for
     * visibility and statistics.
     */
    public List<String> getRecordVideoList() {
        return recordVideoList;
    }

    public String getRecordAudioPath() {
        return recordAudioPath;
    }

    public void setRecordAudioPath(String audioPath) {
        this.recordAudioPath = audioPath;
    }

    /**
     * Each call counts as one more segment for every size check in this class.
     */
    public void setRecordVideoPath(String videoPath) {
        recordVideoList.add(videoPath);
    }

    public RoleType getRecordRoleMode() {
        return roleMode;
    }

    /**
     * Returns true when no chooser is showing. Otherwise it dismisses the chooser, refreshes it
     * and returns false.
     */
    public boolean onBackPressed() {
        if (chooser == null || !chooser.isShowing()){
            return true;
        }

        // 丢弃选择的方案 ——  恢复到未选择方案前的状态
        if(chooser != null && chooser.getChooser() != null) {
            chooser.getChooser().dismiss();
        }
        refreshEffectChooser();
        return false;
    }

    /**
     * Always sends the total-completion event. It adds a segment-count event when there is more
     * than one segment. Then it sends one plan or role event (Plan_Geji_Project first, then
     * Role_IP); otherwise it sends one event for whichever of 3D or AR is selected.
     */
    private void trackRecordComplete() {
        StatisticsHelper.sendStatistics(context,StatisticsHelper.RECORD_CATEGORY,StatisticsHelper.RECORD_COMPLETE_EVENT,"录制视频完成总次数");
        if(getRecordVideoList().size() > 1){
            StatisticsHelper.sendStatistics(context,StatisticsHelper.RECORD_CATEGORY,StatisticsHelper.RECORD_COMPLETE_EVENT,"分段录制录制片段数_"+getRecordVideoList().size());
        }
        if(planType != null && planType == PlanType.Plan_Geji_Project){
            StatisticsHelper.sendStatistics(context,StatisticsHelper.RECORD_CATEGORY,StatisticsHelper.RECORD_COMPLETE_EVENT,"歌姬计划录制完成次数");
        }else if(roleMode != null && roleMode == RoleType.Role_IP){
            StatisticsHelper.sendStatistics(context,StatisticsHelper.RECORD_CATEGORY,StatisticsHelper.RECORD_COMPLETE_EVENT,"IP形象录制完成次数");
        }else {
            if (frame3D.isSelected()){ // 3D 模式下录制
                StatisticsHelper.sendStatistics(context,StatisticsHelper.RECORD_CATEGORY,StatisticsHelper.RECORD_COMPLETE_EVENT,"二次元模式下录制完成次数");
            }
            if (frameAR.isSelected()){ // AR 模式下录制
                StatisticsHelper.sendStatistics(context,StatisticsHelper.RECORD_CATEGORY,StatisticsHelper.RECORD_COMPLETE_EVENT,"AR模式下录制完成次数");
            }

        }
    }

    /**
     * 弹出删除分段的提示框
     */
    public void showDeleteLastDialog() {
        // The dialog can't be cancelled. Confirming removes the last segment path and then rolls
        // the progress bar back; cancelling changes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_delete_last_part));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteLastSegment();
                refreshAfterDelete();
            }
        });
        builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public DataManager getSharedPreferencesUtils() {
        return sharedPreferencesUtils;
    }

    /**
     * Implemented by the host to receive home-back taps, record-state changes and effect
     * selections forwarded from this view.
     */
    public interface RecordListener {
        void onHomeBack();
        void onRecordState(PlanType type,RoleType role,RecordState recordState);
        void onEffectSelected(int menuType,EffectData effectData);
    }

    /**
     * Multiplies the current maximum by 5 when isSpecial is true and leaves it unchanged
     * otherwise; for example, 60000 becomes 300000.
     */
    private void setRecordShutterSpecialTime(boolean isSpecial) { // 特殊的录制【效果】
        maxRecordTime = isSpecial ? maxRecordTime * 5 : maxRecordTime;
        Logger2.log("!!! ### UnityRecordView  minRecordTime："+ minRecordTime +" maxRecordTime："+maxRecordTime);
    }
}
