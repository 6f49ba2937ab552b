/*
 * Runs a recording screen around the Unity player that MainActivity already owns. During setup it
 * moves that player view into its own container. After staged delays it binds the record view's
 * session and sends the plan role, shop config and saved settings to Unity. Unity reports progress
 * through EventBus subscribers, which update the record view. The record view reports back through
 * RecordListener. A finished recording opens the editor for a result: the editor either resets
 * this screen for another take or closes it. When Unity asks for an album photo, the flow runs
 * gallery pick, real-path lookup, crop, compressed re-save, and then hands the path to Unity. The
 * flow shares fileUri, photoPath and albumPath between steps.
 */
package com.cyrifen.show.ui.unity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.duanqu.transcode.NativeParser;
import com.telviza.base.baseutil.BitmapUtils;
import com.telviza.base.baseutil.ScreenUtils;
import com.cyrifen.show.util.StringUtils;
import com.cyrifen.base.MediaEditLauncher;
import com.cyrifen.base.MediaInfo;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.model.event.UnityAlubmEvent;
import com.cyrifen.show.model.event.UnityAvatarPurchasedStateEvent;
import com.cyrifen.show.model.event.UnityBusyStatusEvent;
import com.cyrifen.show.model.event.UnityCameraLoadingEvent;
import com.cyrifen.show.model.event.UnityCameraSwitchEvent;
import com.cyrifen.show.model.event.UnityFuTrackingStatusEvent;
import com.cyrifen.show.model.event.UnityFuncMinBoxEvent;
import com.cyrifen.show.model.event.UnityInitLoadingEvent;
import com.cyrifen.show.model.event.UnityInterruptEvent;
import com.cyrifen.show.model.event.UnityPhotoEvent;
import com.cyrifen.show.model.event.UnityPreviewStatusEvent;
import com.cyrifen.show.model.event.UnityPreviewWindowStatusEvent;
import com.cyrifen.show.model.event.UnityVideoEvent;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.view.PlanType;
import com.cyrifen.show.ui.view.RecordState;
import com.cyrifen.show.ui.view.RoleType;
import com.cyrifen.show.ui.view.UnityLoadingView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.ImageCompressUtils;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;
import com.cyrifen.show.dialog.StandardDialog2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Registers this screen with ARouter under this path, so other screens can open it by path instead
 * of by class.
 */
@Route(path = "/app/UnityRecordActivity")
public class UnityRecordActivity extends BaseActivity<UnityRecordPresenter> implements ViewContracts.PermissionView, UnityRecord1View.RecordListener {

    /**
     * Empty container that receives the shared Unity player view in initData.
     */
    @BindView(R.id.unity_container)
    FrameLayout mUnityContainer;

    /**
     * Recording controls; this activity registers itself as their listener in initData.
     */
    @BindView(R.id.mUnityRecord1View)
    UnityRecord1View mUnityRecordView;

    /**
     * Default loading overlay. It stays visible from initData until UnityInitLoadingEvent hides
     * it.
     */
    @BindView(R.id.unityLoadingView)
    UnityLoadingView unityLoadingView;

    /**
     * Filled by setupActivityComponent and handed out through getRxPermissions.
     */
    @Inject
    RxPermissions rxPermissions;

    /**
     * Key-value store that supplies the persisted flags, camera and preview states, resource mode
     * and the last voice, effect and shadow values.
     */
    @Inject
    DataManager dataManager;

    /**
     * Only plain references to this activity and its application, assigned in onCreate.
     */
    private SnapShowApplication application = null;
    private Activity activity = null;
    private Context context = null;

    /**
     * Same instance as MainActivity.mUnityPlayer. This activity pauses and resumes it but never
     * destroys it, because the main screen keeps using it.
     */
    private UnityPlayer unityPlayer;
    private String assetBundlePath;
    /**
     * Set only when Unity reports that init loading finished. onDestroy posts the praise event
     * only when it is set.
     */
    private boolean isUnityLoaded = false;
    private StandardDialog2 dialog;

    /**
     * Request codes that onActivityResult uses to route the editor, gallery and crop results.
     */
    private static final int REQUEST_CODE_HOME = 3;
    private static final int REQUEST_CODE_ALBUM = 10213;
    private static final int REQUEST_CODE_CROP = 10243;
    /**
     * URI of the picked gallery image. startPhotoZoom replaces it on Android N and later.
     */
    private Uri fileUri;
    /**
     * Changes meaning along the album flow: first the picked image's real path, then the crop
     * output path, then the saved file path.
     */
    private String photoPath;
    /**
     * Path suffix sent by Unity, appended to the PHOTO_FROM directory to name both the crop output
     * and the saved photo. Empty until the first album event.
     */
    private String albumPath = "";
    /**
     * Posts every delayed step of this screen: config binding, role push, delayed finish and the
     * delayed back-to-home call.
     */
    Handler handler = new Handler();

    @Override
    protected void onPause() {
        // Pausing the shared player and stopping an active take keeps recording from running while
        // the screen is hidden.
        super.onPause();
        Logger2.log(TAG + "onPause. mUnityPlayer： " + unityPlayer);
        if (unityPlayer != null)
            unityPlayer.pause();
        mUnityRecordView.stopIfRecording();
    }

    @Override
    protected void onResume() {
        // unityPlayer is null when MainActivity had no player; initData then schedules finish, so
        // nothing is resumed.
        super.onResume();
        Logger2.log(TAG + "onResume. mUnityPlayer：" + unityPlayer + " isUnityCanPause：" + MainActivity.isUnityCanPause);
        if (unityPlayer != null)
            unityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.log(TAG + "onDestroy. mUnityPlayer： " + unityPlayer);
        // Drops all pending delayed steps, so no config push or back-to-home call reaches Unity
        // after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Only paused, not destroyed, because the player still belongs to MainActivity.
        if (unityPlayer != null)
            unityPlayer.pause();
        // Posted only when Unity finished loading in this visit, so leaving during the loading
        // overlay triggers no praise dialog.
        if (isUnityLoaded) {
            EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_HIGH_PRAISE, 2));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is applied only on devices without a notch. The keep-screen-on flag is
        // applied on every device. Both are set before super.onCreate.
        if (!DeviceUtils.hasNotch(this)) {
            // 设置全屏
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Logger2.log(TAG + "onCreate ");
        activity = UnityRecordActivity.this;
        context = UnityRecordActivity.this;
        application = (SnapShowApplication) getApplication();
        assetBundlePath = Uri.fromFile(new File(StorageDirs.getInstance().getDirPath(getApplication(),
                StorageDirs.DirType.ASSETBUNDLE))).toString() + File.separator;
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity's DI component with this activity as module argument and injects
        // rxPermissions and dataManager into it.
        Logger2.log(TAG + "setupActivityComponent ");
        AppComponentImpl.builder().appComponent( appComponent )
                .activityModule( new ActivityModule( this ) )
                .build()
                .injectUnityRecordActivity( this );
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        Logger2.log(TAG + "initView ");
        // Layout id that the base class inflates; the bound views come from it.
        return R.layout.activity_unity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(TAG + "initData "+ Build.MODEL+" "+Build.MANUFACTURER);
        // The notch bar height adjustment is skipped when the manufacturer string matches this one
        // value exactly; case matters.
        if (!Build.MANUFACTURER.equals("vivo") ) {
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }
        dialog = new StandardDialog2(this);
        Logger2.log(TAG + "mUnityContainer = " + mUnityContainer);
        // The overlay is shown before anything else and is hidden only by onUnityInitLoadingEvent.
        unityLoadingView.setDefaultLoadingView(true);
        mUnityRecordView.setOnRecordControllerListener(this);
        // A persisted flag switches the record view to its alternate maximum recording time; it is
        // false by default.
        if (dataManager.getBoolean("ACTION_UNITY_RECORD_MAXTIME", false)) {
            mUnityRecordView.setUnityRecordTime(true);
        }
        // Both enum extras must be present, because setRecordConfig calls getLabel on them right
        // away. The shop config may be absent.
        PlanType mUnityPlanMode = (PlanType) getIntent().getSerializableExtra("record_plan_mode");
        RoleType mUnityRoleMode = (RoleType) getIntent() .getSerializableExtra("record_role_mode");
        String mShopConfig = getIntent().getStringExtra("shop_config");
        Logger2.log(TAG + "UnityPlanMode："+ mUnityPlanMode + " UnityRoleMode："+ mUnityRoleMode + " mShopConfig："+ mShopConfig);
        unityPlayer = MainActivity.mUnityPlayer;
        if (unityPlayer != null) {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the player is detached from MainActivity's layout first.
                ViewParent parent = unityPlayer.getParent();
                if (parent != null) {
                    ViewGroup parentView = (ViewGroup) parent;
                    parentView.removeView(unityPlayer);
                }
                mUnityContainer.addView(unityPlayer);
                unityPlayer.resume();
                // The stored default "0" means front camera according to applyCameraType.
                applyCameraType(dataManager.getString("ACTION_UNITY_NATIVE_CAMERA_SWITCH", "0"));
                // The default "" is not "1", so the small preview window starts enabled.
                applyWindowPreview(dataManager.getString("ACTION_UNITY_NATIVE_WINDOW_PREVIEW", ""));
                setRecordConfig(mUnityPlanMode, mUnityRoleMode, mShopConfig);
        } else {
            // Without a player nothing can render, so the screen closes after the short
            // finishDelayed delay.
            finishDelayed();
        }

    }

    public void setRecordConfig(PlanType recordPlanMode, RoleType recordRoleMode, String shopConfig) {
        // Writes a static flag shared with MainActivity. It is cleared when the camera has not
        // loaded yet and is otherwise left unchanged.
        if (!MainActivity.isCameraLoaded) MainActivity.isUnityCanPause = false;
        int resourceMode = dataManager.getInt("ACTION_UNITY_RESOURCE_MODE", 0);
        Logger2.log(TAG + "setRecordConfig. mUnityPlayer： "+ unityPlayer + " recordPlanMode："+ recordPlanMode.getLabel()+"/"+recordPlanMode.getValue() + " recordRoleMode："+ recordRoleMode.getLabel()+"/"+recordRoleMode.getValue());
        // Starts from the camera state MainActivity already knows. UnityCameraLoadingEvent later
        // sets it to true.
        mUnityRecordView.setUnityReady(MainActivity.isCameraLoaded);
        // Two staged delays: after 500 ms the session is bound, and 1000 ms after that the role
        // and settings go to Unity, about 1500 ms after this call. The session binding therefore
        // always comes before the role push and restoreSettings.
        handler.postDelayed(() -> {
            mUnityRecordView.bindSession(dataManager, recordPlanMode, recordRoleMode, resourceMode);

            // resourceMode 1 is counted as full mode; any other value, including the default 0, is
            // counted as minimal mode.
            StatisticsHelper.sendStatistics(context, StatisticsHelper.idolsDressupStatus, StatisticsHelper.functionMode, resourceMode == 1 ? "完整模式的次数" : "最小模式的次数");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only these two plans send a role to Unity. Every other plan skips straight
                    // to restoreSettings.
                    if (recordPlanMode == PlanType.Plan_Idol_Disguise) { //偶像换装
                        StatisticsHelper.sendStatistics(context, StatisticsHelper.guideStart, StatisticsHelper.guideStartDressup,  recordPlanMode.getLabel() + "-总次数");
                        StatisticsHelper.sendStatistics(context, StatisticsHelper.guideStart, StatisticsHelper.guideStartDressup, recordPlanMode.getLabel() + "-" + recordRoleMode.getLabel());
                        // The shop config goes out only when it is non-empty, and always before
                        // the idol role.
                        if (!TextUtils.isEmpty(shopConfig)){
                            UnityCameraUtil.setShopConfig(shopConfig);
                        }
                        // The role's numeric value is sent as a string, e.g. 2 becomes "2".
                        UnityCameraUtil.setIdolRole(recordRoleMode.getValue() + "");
                    } else if (recordPlanMode == PlanType.Plan_Geji_Project) {
                        StatisticsHelper.sendStatistics(context, StatisticsHelper.guideStart, StatisticsHelper.guideStartDivaProject, recordPlanMode.getLabel() + "-总次数");
                        StatisticsHelper.sendStatistics(context, StatisticsHelper.guideStart, StatisticsHelper.guideStartDivaProject, recordPlanMode.getLabel() + "-" + recordRoleMode.getLabel());
                        UnityCameraUtil.setProjectRole(recordRoleMode.getValue() + "");
                    }
                    // Runs for every plan, after any role has been set.
                    restoreSettings();
                }
            }, 1000);
        }, 500);
    }

    /**
     * 特效选择回调
     * @param effectType  1-滤镜
     */
    @Override
    public void onEffectSelected(int effectType, EffectData effectData) {
        Logger2.log(true, TAG, "onEffectSelected actionEffect:" + effectType + " data：" + effectData);
        // Effect types not listed here are ignored without any call to Unity.
        switch (effectType) {
            case EffectFilterAdapter.MENU_FILTER://更改滤镜
                // A cleared filter is recorded with a fixed label instead of a name.
                StatisticsHelper.sendStatistics(this, StatisticsHelper.videoRecordOtherStatus, StatisticsHelper.videoRecordCompleteFilter, effectData != null ? effectData.getName() : "清空");
                // A null selection clears the filter with "0" and builds no path.
                if (effectData == null) {
                    UnityCameraUtil.clearFilter( "0");
                } else {
                    String filterPath = assetBundlePath.replace("file:///", "/") + "model" + "/" + effectData.getAlias();
                    Logger2.log(TAG + "滤镜路径：" + filterPath);
                    UnityCameraUtil.setFilter(filterPath);
                }
                break;
            case EffectFilterAdapter.MENU_MOTION_2: // 男单
                StatisticsHelper.sendStatistics(this, StatisticsHelper.videoRecordOtherStatus, StatisticsHelper.videoRecordSingleAction, "男" + (effectData != null ? effectData.getName() : "清空"));
                Logger2.log(TAG +"动作男 id：" + (effectData == null ? "0" : effectData.getId()) + "_男_" +(effectData == null ? "null" : effectData.getName()));
                // "0" is sent when no action is selected. The four motion cases all use the same
                // action call and differ only in statistics and logging.
                UnityCameraUtil.setAction( effectData == null ? "0" : effectData.getId() + "");
                break;
            case EffectFilterAdapter.MENU_MOTION_3://女单
                StatisticsHelper.sendStatistics(this, StatisticsHelper.videoRecordOtherStatus, StatisticsHelper.videoRecordSingleAction, "女" + (effectData == null ? "null" : effectData.getName()));
                Logger2.log(TAG + "动作女 id：" + (effectData == null ? "0" : effectData.getId()) + "_女_" + (effectData == null ? "null" : effectData.getName()));
                UnityCameraUtil.setAction( effectData == null ? "0" : effectData.getId() + "");
                break;
            case EffectFilterAdapter.MENU_SCENE://场景
                // Unlike the motion cases, the scene case reads effectData without a null check,
                // so it expects a non-null selection.
                StatisticsHelper.sendStatistics(this, StatisticsHelper.videoRecordOtherStatus, StatisticsHelper.videoRecordSceneAction, "场景" +effectData.getId() + "-" + effectData.getName());
                Logger2.log(TAG + "场景id：" + effectData.getId() + "_场景_" + effectData.getName());
                UnityCameraUtil.setScene( effectData.getId() + "");
                break;
            case EffectFilterAdapter.MENU_MOTION_5://次世代（女）
                StatisticsHelper.sendStatistics(this, StatisticsHelper.videoRecordOtherStatus, StatisticsHelper.videoRecordSingleAction, "次世代(女)" + (effectData == null ? "null" : effectData.getName()));
                Logger2.log(TAG + "次世代(女) id：" + (effectData == null ? "0" : effectData.getId()) + "_女_" + (effectData == null ? "null" : effectData.getName()));
                UnityCameraUtil.setAction( effectData == null ? "0" : effectData.getId() + "");
                break;
            case EffectFilterAdapter.MENU_MOTION_6:// 次世代（男）
                StatisticsHelper.sendStatistics(this, StatisticsHelper.videoRecordOtherStatus, StatisticsHelper.videoRecordSingleAction, "次世代(男)" + (effectData == null ? "null" : effectData.getName()));
                Logger2.log(TAG +"次世代(男) id：" + (effectData == null ? "0" : effectData.getId()) + "_男_" +(effectData == null ? "null" : effectData.getName()));
                UnityCameraUtil.setAction( effectData == null ? "0" : effectData.getId() + "");
                break;
        }
    }


    private void restoreSettings() {
        //设置上次配音、AR特效、镜头特效参数
        String voice = dataManager.getString("SET_VOICE", "");
        if (!TextUtils.isEmpty(voice)) {
            UnityCameraUtil.setVoice(voice);
        }
        String jsonEffect = dataManager.getString("SET_EFFECT", "");
        if (!TextUtils.isEmpty(jsonEffect)) {
            UnityCameraUtil.setEffect(jsonEffect);
        }
        String shadow = dataManager.getString("SET_SHADOW", "");
        if (!TextUtils.isEmpty(shadow)) {
            UnityCameraUtil.setShadow(shadow);
        }
        // The app language is normalized before it is sent, and it is sent on every call.
        String language = LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getLanguage());
        UnityCameraUtil.setLanguage(language);
    }

    /**
     * @param cameraType 1：后置 0：前置
     */
    private void applyCameraType(String cameraType) {
        // Any value other than "0" selects the back camera, including "" or an unknown code; for
        // example "1" gives true.
        Logger2.log(TAG + "setCameraState 摄像头切换回调 (0:前置摄像头/1:后置摄像头) cameraType：" + cameraType);
        if (mUnityRecordView != null) {
            mUnityRecordView.setCameraState(!"0".equals(cameraType));
        }
    }

    /**
     * @param flag 1：不预览 0：预览
     */
    private void applyWindowPreview(String flag) {
        // Only "1" disables the preview; "0", "" or anything else enables it.
        if (mUnityRecordView != null) {
            mUnityRecordView.setSmallWindowAndCamera(!"1".equals(flag));
        }
    }

    final void finishDelayed() {
        // Unity is told right away that the screen is closing, and finish follows 200 ms later
        // through the handler.
        UnityCameraUtil.setActivityState( "0");
        handler.postDelayed(() -> { finish(); }, 200);
    }



    @Override
    public void onRecordState(PlanType recordPlanMode, RoleType recordRoleMode, RecordState recordState) {
        Logger2.log(TAG + "onRecordState. recordSate："+recordState);
        // Every other state is ignored here; only a completed recording triggers cleanup and the
        // editor.
        if (recordState == RecordState.Record_Complete) {
            Logger2.log(TAG + "onRecordState  recordSate："+recordState + " videoPathList："+mUnityRecordView.getRecordVideoList().size()+" audioPath："+mUnityRecordView.getRecordAudioPath());
            //调用接口关闭U3D特效
            if (recordPlanMode != null &&  recordPlanMode != PlanType.Plan_Geji_Project) {
                UnityCameraUtil.setAction( "-1");
            }
            // The scene is reset only for the disguise plan, and only while the 3D frame toggle is
            // selected.
            if (recordPlanMode != null &&  recordPlanMode == PlanType.Plan_Idol_Disguise && mUnityRecordView.frame3D.isSelected()) {
                UnityCameraUtil.setScene( "-1");
            }
            // The completion signal goes out before the editor opens. openEditor still returns
            // without navigating if there are no clips.
            UnityCameraUtil.setRecordComplete( "1");
            openEditor( recordPlanMode, mUnityRecordView.getRecordVideoList(), mUnityRecordView.getRecordAudioPath());
        }
    }

    /**
     * 模式切换Home键返回
     */
    @Override
    public void onHomeBack() {
        Logger2.log(TAG + "onBackHome.");
        // Called from the record view, from a failed purchase-state event, and from an editor
        // result that is not a back-to-record. It tells Unity, drops the current take and closes.
        UnityCameraUtil.backToHome("1");
        mUnityRecordView.cancelRecording();
        finishDelayed();
    }


    /**
     *编辑界面返回Home键返回
     */
    public void onEditorBackHome() {
        Logger2.log(TAG + "onEditorBackHome.");
        //重置控件
        mUnityRecordView.resetControls();
        mUnityRecordView.switchToCameraMode();
        mUnityRecordView.clearRecordVideos();
        mUnityRecordView.resetRecordState();

        // On one device model the back-to-home call is delayed 1000 ms; on all others it is sent
        // right away.
        if (Build.MODEL.equals("Nexus 6P")) {
            handler.postDelayed(() -> {
                UnityCameraUtil.backToHome("1");
            }, 1000);
        } else {
            UnityCameraUtil.backToHome("1");
        }
        StatisticsHelper.sendCalculation(this, "video_cancel");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log(TAG + "onKeyDown keyCode:" + keyCode + " KeyEvent："+event);
        // super.onKeyDown is never called. Back during recording is refused; otherwise the record
        // view's onBackPressed decides, and a missing view counts as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if( mUnityRecordView !=null && mUnityRecordView.isRecordingNow())
                return false;
            return mUnityRecordView == null || mUnityRecordView.onBackPressed();
        }
        return false;
    }


    /**
     * Every subscriber in this class runs on the main thread through ThreadMode.MAIN.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInitLoadingEvent(UnityInitLoadingEvent event) {
        Logger2.log(TAG + "onUnityInitLoadingEvent UnityInitLoadingEvent 增加Loading 配置界面的回调的接口 （从开始创造显示加载配置界面，在回调接口里面隐藏UI)");
        // Marks loading as done for onDestroy, tells Unity the activity is active, and hides the
        // overlay.
        isUnityLoaded = true;
        UnityCameraUtil.setActivityState( "1");
        unityLoadingView.setDefaultLoadingView(false);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityVideoEvent(UnityVideoEvent event) throws IOException {
        Logger2.log(TAG + "onUnityVideoEvent UnityVideoEvent Unity回调，拍摄视频完成 videoPath："+event.getVideoPath()+" audioPath："+event.getAudioPath()+" state："+event.getState());
        // An event is a failure when the path is empty or the state is "0"; either case shows a
        // failure toast and the take is not accepted.
        if (!StringUtils.isEmpty(event.getVideoPath()) && !"0".equals(event.getState())) {
            // Evaluated first for every valid video, before the length check, so the short-record
            // check runs even for long clips.
            boolean is_short_recorded = mUnityRecordView.consumeShortRecord();
            // A clip is kept only when it is not a short record and FunctionTools reports it as
            // long enough.
            if (!is_short_recorded && FunctionTools.isLongVideo(event.getVideoPath())) {
                mUnityRecordView.setRecordAudioPath(event.getAudioPath());
                mUnityRecordView.setRecordVideoPath(event.getVideoPath());
                mUnityRecordView.setUnityRecordState(true);
            } else {
                ToastUtils.showToastShort(this, getString(R.string.toast_min_one_second));
                //删除文件
                StorageDirs.deleteFile(new File(event.getVideoPath()));
                mUnityRecordView.setUnityRecordState(false);
            }
        } else {
            ToastUtils.showToastShort(this, getString(R.string.dialog_recording_fail));
            mUnityRecordView.setUnityRecordState(false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityAvatarPurchasedStateEvent(UnityAvatarPurchasedStateEvent event) {
        Logger2.log(TAG + "onUnityAvatarPurchasedStateEvent UnityAvatarPurchasedStateEvent 拉取用户已购买的列表权限 state(0:失败/1:成功)："+event.getState());
        // State "0" means the purchased list failed to load. The screen then leaves as if Home was
        // pressed; any other state is ignored.
        if("0".equals(event.getState()))
            onHomeBack();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPhotoEvent(UnityPhotoEvent event) {
        Logger2.log(TAG + "onUnityVideoEvent UnityVideoEvent Unity回调，拍照完成 path："+event.getPhotoPath());
        StringUtils.isEmpty(event.getPhotoPath());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityAlubmEvent(UnityAlubmEvent event) {
        Logger2.log(TAG + "onUnityAlubmEvent UnityAlubmEvent 是否选择相册 path："+event.getPath());
        // Stored before the gallery opens, because startPhotoZoom and saveBitmapToFile later name
        // their files with it.
        albumPath = event.getPath();
        startChoosePhoto();
    }



    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCameraSwitchEvent(UnityCameraSwitchEvent event) {
        Logger2.log(TAG + "onUnityCameraSwitchEvent UnityCameraSwitchEvent 摄像头切换回调 (0:前置摄像头/1:后置摄像头) cameraType："+event.getCameraType());
        applyCameraType(event.getCameraType());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityBusyStatusEvent(UnityBusyStatusEvent event) {
        Logger2.log(TAG + "onUnityBusyStatusEvent UnityBusyStatusEvent 快速切换从3D切换到AR模式下，初始化、随机、撤销操作是否进行 (sBusy 0-空置  1-忙碌) isBusy："+event.getIsBusy());
        // "1" marks the left menu busy. Any other string frees it; a null value would throw.
        mUnityRecordView.setLeftMenuBusy(event.getIsBusy().equals("1"));
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCameraLoadingEvent(UnityCameraLoadingEvent event) {
        Logger2.log(TAG + "onUnityCameraLoadingEvent UnityCameraLoadingEvent 相机初始化完成 相机出现画面时的回调");
        // Lets the record view enable recording once the camera shows a picture.
        mUnityRecordView.setUnityReady(true);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPreviewStatusEvent(UnityPreviewStatusEvent event) {
        Logger2.log(TAG + "onUnityPreviewStatusEvent UnityPreviewStatusEvent 用于点击预览模式，需要隐藏原生UI的交互接口 flag(1不隐藏0隐藏)："+event.getFlag());
        // Flag "0" turns preview mode on; according to the log, "0" means the native UI is hidden.
        mUnityRecordView.setUnityPreview(event.getFlag().equals("0"));
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPreviewWindowStatusEvent(UnityPreviewWindowStatusEvent event) {
        // 随着人脸窗口的预览状态动态改变
        Logger2.log(TAG + "onUnityPreviewWindowStatusEvent UnityPreviewWindowStatusEvent  设置保存人脸窗口保存状态 (0：关闭/1：开启) flag："+event.getFlag());
        applyWindowPreview(event.getFlag());
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityFuTrackingStatusEvent(UnityFuTrackingStatusEvent event) {
        Logger2.log(TAG + "onUnityFuTrackingStatusEvent UnityFuTrackingStatusEvent 人脸是否在追踪状态下（回调接口）（flag：0未识别／1已识别）flag："+event.getFlag());
        // Only "1" counts as a tracked face; any other flag shows the not-identified state.
        mUnityRecordView.setSmallWindowIdentificationState("1".equals(event.getFlag()));
    }



    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityFuncMinBoxEvent(UnityFuncMinBoxEvent event) {
        Logger2.log(TAG + "onUnityFuncMinBoxEvent UnityFuncMinBoxEvent 触发出现可以是否选择最小／完整模式消息框");
        // Reuses the single dialog built in initData. Its cancel button has no listener, and the
        // commit button uses ResourceDialogClickListener.
        runOnUiThread(() -> {
            StatisticsHelper.sendStatistics(this, StatisticsHelper.idolsDressupStatus, StatisticsHelper.functionMode, "被点击选择模式的弹窗次数");
            dialog.setImage(R.mipmap.image_cat_walk);
            dialog.setTitle(getString(R.string.dialog_min_function_title));
            dialog.setMessage("");
            dialog.setContent(getString(R.string.dialog_min_function_message));
            dialog.setCancelButton(this.getString(R.string.menu_later_besides), null);
            dialog.setCommitButton(this.getString(R.string.menu_to_open), new ResourceDialogClickListener(this));
            dialog.show();
        });
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInterruptEvent(UnityInterruptEvent event) {
        Logger2.log(TAG + "onUnityInterruptEvent UnityInterruptEvent 意外事件-中断录制");
        // An unexpected interruption ends an active take the same way onPause does.
        mUnityRecordView.stopIfRecording();
    }


    /**
     * The view-contract callbacks from here to showSettings only log; none of them navigates,
     * finishes or shows UI.
     */
    @Override
    public void launchActivity(Intent intent) {
        Logger2.log(TAG + "launchActivity ");
    }

    @Override
    public void killMyself() {
        Logger2.log(TAG + "killMyself ");
    }

    @Override
    public void showMessage(String message) {
        Logger2.log(TAG + "showMessage " +message);
    }


    @Override
    public void showLoading() {
        Logger2.log(TAG + "showLoading ");
    }

    @Override
    public void hideLoading() {
        Logger2.log(TAG + "hideLoading ");
    }

    @Override
    public void showSettings(String message) {
        Logger2.log(TAG + "showSettings " +message);
    }

    @Override
    public RxPermissions getRxPermissions() {
        // The instance injected in setupActivityComponent.
        return rxPermissions;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log(TAG + "onActivityResult requestCode："+requestCode+" resultCode："+resultCode);
        // The editor result is handled whatever the resultCode. A true "isBack" extra resets for
        // another take; anything else, including null data, leaves the screen.
        if( requestCode == REQUEST_CODE_HOME){
            if(data !=null && data.getBooleanExtra("isBack",false)) {
                onEditorBackHome();
            }else {
                onHomeBack();
            }
        }
        // The gallery result is used only when it succeeded and carries a URI.
        if( requestCode == REQUEST_CODE_ALBUM  && resultCode == RESULT_OK && data.getData() !=null){
            handleAlbumResult(data);
        }
        // Crop output is read from photoPath, not from the intent, so only the result code is
        // checked.
        if( requestCode == REQUEST_CODE_CROP  && resultCode == RESULT_OK ){
            handleCropResult(data);
        }
    }

    /**
     * 开启相册
     */
    public void startChoosePhoto() {
        // Pick intent limited to images in external media storage. The result returns with
        // REQUEST_CODE_ALBUM.
        Intent toGallery = new Intent(Intent.ACTION_PICK, null);
        toGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(toGallery, REQUEST_CODE_ALBUM);
    }

    /**
     * 图片裁剪
     */
    public void startPhotoZoom() {
        // Uses the camera app's crop action string, and the result returns with REQUEST_CODE_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = StorageDirs.getInstance().getFileUri(getApplicationContext(),
														  new File(photoPath));
        }
        intent.setDataAndType(fileUri, "image/*");
        // From here on, photoPath is the crop output path: the PHOTO_FROM directory plus
        // albumPath.
        photoPath = StorageDirs.getInstance().getDirPath(getApplication(),StorageDirs.DirType.PHOTO_FROM)+albumPath;
        Uri photoUri = Uri.fromFile(new File(photoPath)) ;// 输出的图片名称
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Grants the crop app read access to the source image and write access to the output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //设置缩放比例,输出图片的大小
        intent.putExtra("aspectX", ScreenUtils.getScreenWidth(this));
        intent.putExtra("aspectY", ScreenUtils.getRealScreenHeight(this));
        intent.putExtra("circleCrop", false);
        intent.putExtra("noFaceDetection", true);
        // With return-data false the crop is written to EXTRA_OUTPUT instead of being returned as
        // a bitmap, and handleCropResult reads that file.
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }


    private void handleCropResult(Intent data) {
        Logger2.log(TAG + "REQUEST_CROP 选取相册图片裁剪完成");
        // The usable screen size bounds decoding of the cropped image.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        // An empty path stops the flow with a toast, and nothing is sent to Unity.
        if (StringUtils.isEmpty(photoPath)) {
            ToastUtils.showToastShort(this, "选择文件失败!请重试!");
            return;
        }
        // The return value is not used. On the main save path saveBitmapToFile updates the
        // photoPath field itself, and that field is sent next.
        saveBitmapToFile(photoPath, width, height);
        Logger2.log(TAG + "REQUEST_CROP 保存后的文件路径 - "+photoPath);
        UnityCameraUtil.setAlbumPhoto("file://"+photoPath);
    }

    private void handleAlbumResult(Intent data) {
        fileUri = data.getData();
        Logger2.log(TAG + "REQUEST_ALBUM 选取相册图片uri地址 fileUri："+fileUri.getPath());
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(fileUri, null, null, null, null);
            if (cursor.moveToFirst()) {
                // Reads the DATA column of the first row as the image's real path.
                photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                Logger2.log(TAG + "REQUEST_ALBUM 选取相册图片真是地址 filePath："+photoPath);

                // Handles values of the form "primary:relative". For example, "primary:DCIM/a.jpg"
                // becomes the external storage root plus "/DCIM/a.jpg"; other values are kept as
                // they are.
                String wholeID = photoPath;
                String id = wholeID.split(":")[0];
                if ("primary".equalsIgnoreCase(id)) {
                    //获取外部储存设备根目录
                    photoPath = Environment.getExternalStorageDirectory() + "/" + wholeID.split(":")[1];
                }
            } else {
                // With no rows, or on any exception below, the URI's own path is used instead.
                photoPath = fileUri.getPath();
            }
        } catch (Exception e) {
            photoPath = fileUri.getPath();
        } finally {
            // The cursor is closed in every case, including after an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Logger2.log(TAG + "REQUEST_ALBUM 选取相册图片 fileUri："+fileUri.getPath()+" filePath："+photoPath);
        // Cropping starts whatever path was chosen, and startPhotoZoom then overwrites photoPath.
        startPhotoZoom();
    }


    /**
     * The parameter shadows the field. On success the field is set to the saved path; on failure
     * the parameter itself is returned.
     */
    public String saveBitmapToFile(String photoPath, int reqWidth, int reqHeight) {
        // 生成Bitmap对象
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photoPath, reqWidth, reqHeight);
        byte[] array;
        String screenPhotoPath = "";
        try {
            array = BitmapUtils.compressToBytes(bitmap, 12000.0F);
            String sdcard = StorageDirs.getInstance().getDirPath(getApplication(), StorageDirs.DirType.PHOTO_FROM);
            // The save target is the crop output location (directory plus albumPath), so the
            // cropped file is overwritten with the compressed bytes.
            screenPhotoPath = sdcard + albumPath;
            File file = new File(screenPhotoPath);
            // The file is created when missing; FileOutputStream would also create it.
            if (!file.exists()) {
                file.createNewFile();
            }
            // try-with-resources closes the stream even when write throws. The exception then
            // reaches the catch below.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(array);
            }
            this.photoPath = screenPhotoPath;
            return screenPhotoPath;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 保存失败时改用另一种方法
        screenPhotoPath = StorageDirs.getInstance().getDirPath(getApplication(), StorageDirs.DirType.PHOTO_FROM);//文件夹路径
        try {
            return ImageCompressUtils.saveBitmap(getApplication(), screenPhotoPath, true, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when both saves fail; it returns the input path unchanged.
        return photoPath;
    }


    private void openEditor(PlanType recordPlanMode, List<String> videoPathList, String audioPath) {
        // With no recorded clips nothing opens, although Unity was already told the recording is
        // complete.
        if( videoPathList.size() <= 0) return;
        // Encoder and export settings for the editor. Only the video parameters, tail-animation
        // flag and entrance are passed on.
        MediaEditLauncher launcher = new MediaEditLauncher.Builder()
                .setRatio(3)
                .setDisplayMode(VideoDisplayMode.FILL)
                .setVideoQuality(VideoQuality.SSD)
                .setResolutionMode(3)
                .setHasTailAnimation(false)
                .setFrameRate(30)
                .setGop(250)
                .setBitrate(0)
                .setEntrance("unity_video")
                .setWithWatermark(true)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .build();
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        // Builds one MediaInfo per recorded clip, in recording order, each starting at 0.
        for (int i = 0; i < videoPathList.size(); i++) {
            MediaInfo info = new MediaInfo();
            info.filePath = (videoPathList.get(i));
            Logger2.log("!!! ### editor_video_path : " + info.filePath);
            info.startTime = 0L;
            info.mimeType = "video";
            NativeParser nativeParser = new NativeParser();
            nativeParser.init(info.filePath);
            // 3：视频时长（毫秒）
            int duration = Integer.parseInt(nativeParser.getValue(3));
            // Integer division to whole seconds drops the remainder, e.g. 15480 ms gives 15.
            info.duration = duration / 1000;
            // Each parser is released and disposed before the next clip is read.
            nativeParser.release();
            nativeParser.dispose();
            mediaInfos.add(info);
        }
        // Only the first clip feeds the launcher before the video parameters are read from it.
        launcher.setMediaInfo(mediaInfos.get(0));
        AliyunVideoParam mVideoParam = launcher.getVideoParam();

        // Opened with REQUEST_CODE_HOME, so the editor's result comes back to onActivityResult to
        // reset or close this screen.
        ARouter.getInstance().build("/app/EditorActivity", "app")
                .withSerializable("record_plan_mode", recordPlanMode)
                .withString("audio_path", audioPath)
                .withParcelableArrayList("video_list", mediaInfos)
                .withSerializable("video_param", mVideoParam)
                .withBoolean("hasTailAnimation", launcher.isHasTailAnimation())
                .withString("entrance", launcher.getEntrance())
                .navigation(activity, REQUEST_CODE_HOME);
    }

}
