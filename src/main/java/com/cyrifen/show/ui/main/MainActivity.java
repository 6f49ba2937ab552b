package com.cyrifen.show.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenRewardVodAdListener;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.CommonUtil;
import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.util.ExecutorFactory;
import com.cyrifen.aliyun.util.ResourceCopier;
import com.cyrifen.aliyun.widget.OperatorView;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.helper.AppExitHelper;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.call.LYunCallSession;
import com.cyrifen.rongcloud.callback.ResultCallback;
import com.cyrifen.rongcloud.model.CallSessionHolder;
import com.cyrifen.rongcloud.model.NamedCounter;
import com.cyrifen.rongcloud.manager.RongCloudManager;
import com.cyrifen.rongcloud.model.LoginInfo2;
import com.cyrifen.rongcloud.net.NetManager;
import com.cyrifen.rongcloud.sync.RongCloudUserInfoSync;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.AppUpdateDialog;
import com.cyrifen.show.dialog.DailySignDialog;
import com.cyrifen.show.dialog.StandardDialog2;
import com.cyrifen.show.dialog.TaskListDialog;
import com.cyrifen.show.dialog.ThanksDialog;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.ImRongCloud;
import com.cyrifen.show.model.entity.ApkConfig;
import com.cyrifen.show.model.entity.AppConfigData;
import com.cyrifen.show.model.entity.DailySignData;
import com.cyrifen.show.model.entity.DailySignItem;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.TaskReceive;
import com.cyrifen.show.model.entity.UnityResConfig;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.entity.UserWallet;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.AppMessageEvent;
import com.cyrifen.show.model.event.AppTaskEvent;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.model.event.LanguageChangedEvent;
import com.cyrifen.show.model.event.LoginOtherEvent;
import com.cyrifen.show.model.event.MenuChangeEvent;
import com.cyrifen.show.model.event.RefreshConfigAdEvent;
import com.cyrifen.show.model.event.TaskCompleteEvent;
import com.cyrifen.show.model.event.UnityAlubmEvent;
import com.cyrifen.show.model.event.UnityAvatarPurchasedStateEvent;
import com.cyrifen.show.model.event.UnityBusyStatusEvent;
import com.cyrifen.show.model.event.UnityCameraLoadingEvent;
import com.cyrifen.show.model.event.UnityCameraSwitchEvent;
import com.cyrifen.show.model.event.UnityCheckResounceEvent;
import com.cyrifen.show.model.event.UnityConnetServerEvent;
import com.cyrifen.show.model.event.UnityFollowRoleStateEvent;
import com.cyrifen.show.model.event.UnityFuTrackingStatusEvent;
import com.cyrifen.show.model.event.UnityFuncMinBoxEvent;
import com.cyrifen.show.model.event.UnityFunctionUIStateEvent;
import com.cyrifen.show.model.event.UnityGameRoomServerErrorEvent;
import com.cyrifen.show.model.event.UnityGameRoomServerEvent;
import com.cyrifen.show.model.event.UnityGameUserUpdateEvent;
import com.cyrifen.show.model.event.UnityGameUsersEvent;
import com.cyrifen.show.model.event.UnityInitLoadingEvent;
import com.cyrifen.show.model.event.UnityInputDialogEvent;
import com.cyrifen.show.model.event.UnityInterruptEvent;
import com.cyrifen.show.model.event.UnityLivingReconnectEvent;
import com.cyrifen.show.model.event.UnityLivingRoomErrorEvent;
import com.cyrifen.show.model.event.UnityLivingRoomServerEvent;
import com.cyrifen.show.model.event.UnityPetLetterVoiceActionEvent;
import com.cyrifen.show.model.event.UnityPetTravelMailboxServiceEvent;
import com.cyrifen.show.model.event.UnityPetTravelMailboxStateEvent;
import com.cyrifen.show.model.event.UnityPetVoiceActionEvent;
import com.cyrifen.show.model.event.UnityPhotoEvent;
import com.cyrifen.show.model.event.UnityPreviewStatusEvent;
import com.cyrifen.show.model.event.UnityPreviewWindowStatusEvent;
import com.cyrifen.show.model.event.UnityResounceDownloadedEvent;
import com.cyrifen.show.model.event.UnityResounceEvent;
import com.cyrifen.show.model.event.UnityRoleEvent;
import com.cyrifen.show.model.event.UnityRoomImEvent;
import com.cyrifen.show.model.event.UnityRoomViewerEvent;
import com.cyrifen.show.model.event.UnityRoomViewerInitEvent;
import com.cyrifen.show.model.event.UnityRoomViewerSelectedEvent;
import com.cyrifen.show.model.event.UnityVideoEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.model.event.WebActionEvent;
import com.cyrifen.show.ui.MainViewContract;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.view.PlanType;
import com.cyrifen.show.ui.view.RecordConfigChooser;
import com.cyrifen.show.ui.view.ResourceUpdateView;
import com.cyrifen.show.ui.view.RoleType;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.CountDownTimer2;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.PushRouteTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.AudioPermissionHelper;
import com.cyrifen.show.util2.CameraPermissionHelper;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.util2.FileUtil;
import com.cyrifen.show.util2.NotchUtil;
import com.cyrifen.show.util2.SettingsNavigator;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;
import com.cyrifen.show.widget.LoadingLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.UnityPlayer;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity<MainPresenter> implements ViewContracts.MainView, RecordConfigChooser.OnRecordConfigListener, AppUpdateDialog.UpdateListener, MainViewContract {
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.menu_first)
    LinearLayout mMenuFirst;
    @BindView(R.id.menu_second)
    LinearLayout mMenuSecond;
    @BindView(R.id.menu_center)
    FrameLayout mMenuCenter;
    @BindView(R.id.menu_third)
    LinearLayout mMenuThird;
    @BindView(R.id.menu_more)
    LinearLayout mMenuMore;

    @BindView(R.id.task_red_view)
    View mTaskRedView;

    @Inject
    RxPermissions rxPermissions;

    Context context = null;
    private SnapShowApplication application = null;
    private AppUpdateDialog updateDialog;
    private RecordConfigChooser recordConfigChooser = null;

    StandardDialog2 tipDialog;

    private BaseFragment currentFragment;
    @BindView(R.id.unity_container)
    FrameLayout mUnityContainer;
    @BindView(R.id.resources_copy_frame)
    FrameLayout mResourcesCopyFrame;

    public static Activity mActivity = null;
    public static UnityPlayer mUnityPlayer = null;
    private HeadsetReceiver headsetReceiver;
    private CallStateListener phoneStateListener = null;

    @BindView(R.id.resource_update_view)
    ResourceUpdateView resourceUpdateView;

    private ExecutorService executor;

    OperatorView operatorManager = null;
    private AlertDialog permissionDialog = null;

    private long lastBackPressTime;

    HashMap<View, BaseFragment> fragmentMap = null;
    private View currentMenuView = null;
    private TaskListDialog taskDialog;

    @Inject
    AppManager appManager;

    @Inject
    DataManager dataManager;
    private DailySignDialog dailySignDialog;

    private ThanksDialog rewardDialog;
    private CountDownTimer2 highPraiseTimer;
    private UserWallet userWallet;

    /**
     * Set until the older start page hands the user on to a page.
     */
    public static boolean isFirstShow = true;

    /**
     * Unity资源保存目录
     */
    private String unityAssetPath;

    private ADMobGenRewardVod rewardVodAd;

    private RongCloudManager rongCloudManager;
    private Conversation.ConversationType[] conversationTypes;

    private final int installPermissionRequestCode;
    private final int unknownSourceRequestCode;
    private File pendingApkFile;
    Handler handler;
    boolean unityFocusHandled;
    private int unreadMessageCount;
    IUnReadMessageObserver unreadObserver;

    public MainActivity() {
        installPermissionRequestCode = 291;
        unknownSourceRequestCode = 292;
        pendingApkFile = null;
        handler = new Handler();
        unityFocusHandled = false;
        unreadMessageCount = 0;
        unreadObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                unreadMessageCount = count;
                Logger2.log(true, TAG, "RongCloud onCountChanged messageUnreadNum: " + unreadMessageCount);
                refreshTaskRedDot();
                EventBus.getDefault().post(new AppMessageEvent(unreadMessageCount));
            }
        };
    }

    public static boolean isCameraLoaded;
    public static boolean isUnityCanPause = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.log(true, TAG, "onWindowFocusChanged. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer != null && !unityFocusHandled) {
            mUnityPlayer.windowFocusChanged(hasFocus);
            unityFocusHandled = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(true, TAG, "onResume. mUnityPlayer\uff1a" + mUnityPlayer + " isCanPauseUnity\uff1a" + isUnityCanPause +
                " getVisibility " + (mResourcesCopyFrame.getVisibility() == View.VISIBLE));
        if (isCameraLoaded) {
            if (mUnityPlayer != null) {
                mUnityPlayer.pause();
            }
        } else {
            onInitUnityCamera();
            startResourceCopy();
        }

        if (dataManager.get("ACTION_APP_TO_MARKET", false)) {
            dataManager.put("ACTION_APP_TO_MARKET", false);
            EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_MARKET_SUCCESS, 0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(true, TAG, "onPause. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer != null && isCameraLoaded) {
            mUnityPlayer.pause();
        }
        EventBus.getDefault().post(new UnityInterruptEvent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger2.log(true, TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.log(true, TAG, "onStop");
    }

    public void onInitUnityCamera() {
        Logger2.log(true, TAG, "onInitUnityCamera \u521d\u59cb\u5316unity mUnityPlayer\uff1a" + mUnityPlayer);
        if (mUnityPlayer == null) {
            mUnityPlayer = new UnityPlayer(this);
            mUnityPlayer.requestFocus();
            mUnityContainer.addView(mUnityPlayer);
            mUnityPlayer.resume();
        }
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    @Override
    public void showLoading() {
        Logger2.log(true, TAG, "showLoading");
    }

    @Override
    public void hideLoading() {
        Logger2.log(true, TAG, "hideLoading");
    }

    @Override
    public void showMessage(String message) {
        Logger2.log(true, TAG, "showMessage " + message);
        resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Request_Permission);
        runOnUiThread(() -> {
            resourceUpdateView.setCheckDataUpdateView(false);
            showPermissionDialog();
        });
    }

    @Override
    public void showSettings(String message) {
        Logger2.log(true, TAG, "showSettings " + message);
        resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Request_Permission);
        runOnUiThread(() -> {
            resourceUpdateView.setCheckDataUpdateView(false);
            showPermissionDialog();
        });
    }

    @Override
    public void killMyself() {
        Logger2.log(true, TAG, "killMyself");
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void launchActivity(Intent intent) {
        Logger2.log(true, TAG, "launchActivity");
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initView");
        return R.layout.activity_main;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Logger2.log(true, TAG, "setupActivityComponent");
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectMainActivity(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initData " + Build.MODEL + " " + Build.MANUFACTURER + "mUnityContainer = " + mUnityContainer);
        if (!Build.MANUFACTURER.equals("vivo")) {
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }

        mActivity = this;
        context = this;
        application = (SnapShowApplication) getApplication();
        resourceUpdateView.setCheckDataUpdateView(true);

        operatorManager = new OperatorView((RelativeLayout) findViewById(R.id.operator_container));
        NetManager.getInstance(application).setVersionUnity("2.1.27");

        initFragments();
        mPresenter.requestPermissions();
        mPresenter.loadAppConfig(application);

        handler.postDelayed(() -> {
            mPresenter.loadStartupData();
            String umengBody = getIntent().getStringExtra("umeng_body");
            Logger2.log(true, TAG, "UMeng umeng_body = " + umengBody);
            PushRouteTools.handleUmengPush(this, umengBody);
        }, 300L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.log(true, TAG, "onCreate reloadEasyHttp");
        mActivity = this;
        context = this;
        application = (SnapShowApplication) getApplication();
        application.reloadEasyHttp();

        unityAssetPath = Uri.fromFile(new File(StorageDirs.getInstance().getDir(getApplication(), StorageDirs.DirType.ASSETBUNDLE))).toString() + File.separator;

        loadImTokenIfLogin();

        updateDialog = new AppUpdateDialog(this);
        updateDialog.setUpdateListener(this);
        tipDialog = new StandardDialog2(this);
        recordConfigChooser = new RecordConfigChooser(this);
        recordConfigChooser.setOnRecordConfigListener(this);

        registerReceivers();

        taskDialog = new TaskListDialog(this);
        taskDialog.setTitle(getString(R.string.menu_task));
        taskDialog.setListener(new TaskListDialog.TaskClickListener() {

            @Override
            public void onTaskClick(TaskData data) {
                if (data != null) {
                    if ("get".equals(data.getStatus())) {
                        boolean isLogin = AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member);
                        if (isLogin) {
                            if (mPresenter != null) {
                                mPresenter.receiveTask(application, data);
                            }
                        } else {
                            ARouter.getInstance().
                                    build("/app/LoginActivity", "app").
                                    navigation();
                        }
                    } else if ("progress".equals(data.getStatus())) {
                        if (mMenuCenter.isSelected()) {
                            mMenuCenter.setSelected(!mMenuCenter.isSelected());
                            setMenuExpanded(mMenuCenter.isSelected());
                        }

                        if ("ad".equals(data.getIdentifier())) {
                            boolean isLogin = AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member);
                            if (isLogin) {
                                loadRewardVodAd();
                            } else {
                                ARouter.getInstance()
                                        .build("/app/LoginActivity", "app")
                                        .navigation();
                            }
                        } else {
                            selectMenuView(mMenuSecond);
                        }

                        if (taskDialog != null) {
                            taskDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onClose() {
            }
        });
    }

    @OnClick({R.id.menu_first, R.id.menu_second, R.id.menu_third, R.id.menu_center, R.id.menu_more})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_first:
                if (ClickThrottle.isFastClick(200)) return;
                selectMenuView(view);
                break;
            case R.id.menu_second:
                if (ClickThrottle.isFastClick(200)) return;
                selectMenuView(view);
                break;
            case R.id.menu_third:
                if (ClickThrottle.isFastClick(200)) return;
                selectMenuView(view);
                break;
            case R.id.menu_center:
                if (ClickThrottle.isFastClick(200)) return;
                selectMenuView(view);
                break;
            case R.id.menu_more:
                if (ClickThrottle.isFastClick(200)) return;
                selectMenuView(view);
                break;
        }
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        if (recordConfigChooser != null) {
            recordConfigChooser.destroyBannerAd();
        }
        destroyRewardVodAd();

        removeUnreadObserver();

        cancelHighPraiseTimer();

        super.onDestroy();
        Logger2.log(true, TAG, "onDestroy. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
        }

        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }

        if (executor != null) {
            executor.shutdownNow();
        }

        if (taskDialog != null) {
            taskDialog.dismiss();
            taskDialog = null;
        }

        if (dailySignDialog != null) {
            dailySignDialog.dismiss();
            dailySignDialog = null;
        }

        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        if (rewardDialog != null) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }
    }

    // This ensures the layout will be correct.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.log(true, TAG, "onConfigurationChanged. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log(true, TAG, "onKeyDown keyCode:" + keyCode + " KeyEvent:" + event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long current = System.currentTimeMillis();
            if (current - lastBackPressTime < 2000L) {
                AppExitHelper.exit();
            } else {
                if (pressedUnityPlan()) {
                    ToastUtil2.showShortRes(this, R.string.app_exit_toast);
                    lastBackPressTime = current;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger2.log(true, TAG, "onKeyUp. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer == null) {
            return super.onKeyUp(keyCode, event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger2.log(true, TAG, "dispatchKeyEvent. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer == null) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.log(true, TAG, "onTouchEvent. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer == null) {
            return super.onTouchEvent(event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Logger2.log(true, TAG, "onGenericMotionEvent. mUnityPlayer\uff1a " + mUnityPlayer);
        if (mUnityPlayer == null) {
            return super.onGenericMotionEvent(event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    public boolean pressedUnityPlan() {
        if (mMenuCenter.isSelected()) {
            mMenuCenter.setSelected(false);
            setMenuExpanded(mMenuCenter.isSelected());
            return false;
        }
        return true;
    }

    private void initFragments() {
        fragmentMap = new HashMap<>();
        fragmentMap.put(mMenuFirst, SquareFragment.newInstance());
        fragmentMap.put(mMenuSecond, WorldFragment.newInstance());
        fragmentMap.put(mMenuCenter, null);
        fragmentMap.put(mMenuThird, StoreFragment.newInstance());
        fragmentMap.put(mMenuMore, MoreFragment.newInstance());

        selectMenuView(mMenuFirst);
    }

    void setUnityResourcesPath() {
        UnityCameraUtil.setESResourcesPath(unityAssetPath);
    }

    /**
     * Shows the download bar and has the presenter fetch the resource package (the tip dialogs' buttons).
     */
    void downloadUnityResource(String revType, String resConfig, boolean isOpenUnity, UnityResConfig config) {
        resourceUpdateView.setResoureDownloadView(true);
        mPresenter.downloadUnityResource(revType, resConfig, isOpenUnity, config);
    }

    public static class NamedThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("AlivcEdit Thread");
            return thread;
        }
    }

    private void showNetworkUnavailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.notice_network_unavailable));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.menu_confirm), (dialog, which) -> dialog.dismiss());
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    @Override
    public void onApkVersion(int update, ApkConfig apkConfig) {
        Logger2.log(true, TAG, "onApkVersion \u8fdb\u5165App\u68c0\u67e5\u7248\u672c\u5b8c\u6bd5 update\uff1a" + update + " apkConfig\uff1a" + (apkConfig == null ? "null" : apkConfig.toString()));
        if (update > 0 && apkConfig != null && !TextUtils.isEmpty(apkConfig.getStep_url()) && !TextUtils.isEmpty(apkConfig.getVersion())) {
            Logger2.log(true, TAG, " onApkVersion  localVersion\uff1a2.1.29 version\uff1a" + apkConfig.getVersion());
            runOnUiThread(() -> {
                resourceUpdateView.setCheckDataUpdateView(false);
                updateDialog.initViews(this);
                updateDialog.bindConfig(update, apkConfig);
                updateDialog.setState(AppUpdateDialog.UpdateState.Update_Normal);
                updateDialog.show();
            });
        } else {
            resourceUpdateView.setCheckDataUpdateView(false);
            loadUnityResOrDailySign();
        }
    }

    @Override
    public void onAppConfigSuccess(AppConfigData appConfigData) {
        if (dataManager != null && appConfigData != null) {
            dataManager.put("APP_GLOBAL_CONFIG", new Gson().toJson(appConfigData));
        }
    }

    @Override
    public void onAppUpdateCancle(int update, ApkConfig apkConfig) {
        Logger2.log(true, TAG, "onAppUpdateCancle \u8fdb\u5165App\u68c0\u67e5\u7248\u672c\u5b8c\u6bd5 versionConfig\uff1a");
        if (update >= 0) {
            if (apkConfig != null) {
                if (!apkConfig.getVersion().equals(dataManager.get("ACTION_APP_RECOMMEND_VERSION", ""))) {
                    dataManager.put("ACTION_APP_RECOMMEND_VERSION", apkConfig.getVersion());
                }
            }

            Logger2.log(true, TAG, "onAppUpdateCancle. saveDay\uff1a" + dataManager.get("ACTION_TASK_DIALOG_DATE", "") +
                    " currentDay\uff1a " + DateUtils.format("yyyy-MM-dd"));
            resourceUpdateView.setCheckDataUpdateView(false);
            loadUnityResOrDailySign();
        }
    }

    @Override
    public void onAppInstallApk(final File apkFile) {
        Logger2.log(true, TAG, "onAppInstallApk \u8fdb\u5165App APK \u5b89\u88c5 apkFile\uff1a" + apkFile.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= 26) {
            if (getPackageManager().canRequestPackageInstalls()) {
                mPresenter.installApk(apkFile);
            } else {
                pendingApkFile = apkFile;
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"}, installPermissionRequestCode);
            }
        } else {
            mPresenter.installApk(apkFile);
        }
    }

    @Override
    public void onTaskList(boolean isAuto, boolean tabLogin, List<TaskData> datas) {
        if (datas != null && datas.size() > 0) {
            if (taskDialog != null) {
                if (isAuto && !taskDialog.isShowing()) {
                    Logger2.log(true, TAG, "onTaskList. datalist.size\uff1a" + datas.size() +
                            " currentDay\uff1a " + DateUtils.format("yyyy-MM-dd"));
                    dataManager.put("ACTION_TASK_DIALOG_DATE", DateUtils.format("yyyy-MM-dd"));
                    taskDialog.setTasks(tabLogin, datas);
                    taskDialog.show();
                }

                if (!isAuto) {
                    taskDialog.setTasks(tabLogin, datas);
                }
            }

            boolean taskComplete = false;
            for (TaskData data : datas) {
                if ("get".equals(data.getStatus())) {
                    taskComplete = true;
                }
            }
            Logger2.log(true, TAG, "onTaskList. taskComplete\uff1a" + taskComplete +
                    " isLogin\uff1a " + AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member));
            dataManager.put("ACTION_TASK_COMPLETE", taskComplete);
            refreshTaskRedDot();
            EventBus.getDefault().post(new AppTaskEvent());
        }
    }

    @Override
    public void onTaskReceive(TaskReceive taskReceive) {
        Logger2.log(true, TAG, "onTaskReceive. taskReceive\uff1a" + new Gson().toJson(taskReceive));
        if (taskReceive != null) {
            if (application != null) {
                UserData userData = AppUtils.getUserData(application.getUserToken());
                application.updateUserMoneyCoin(NumberUtils.sumAsString(userData.getMoney(), taskReceive.getMoney()),
                        NumberUtils.sumAsString(userData.getCoin(), taskReceive.getCoin()));
            }

            if (taskDialog != null) {
                boolean taskComplete = taskDialog.updateTaskStatus(taskReceive);
                Logger2.log(true, TAG, "onTaskList. taskComplete\uff1a" + taskComplete +
                        " isLogin\uff1a " + AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member));
                dataManager.put("ACTION_TASK_COMPLETE", taskComplete);
                refreshTaskRedDot();
                EventBus.getDefault().post(new AppTaskEvent());
            }
        }
    }

    @Override
    public void onTaskFinish(String type) {
        EventBus.getDefault().post(new TaskCompleteEvent());
    }

    @Override
    public void onDailySign(boolean autoShow, DailySignData dailySign) {
        if (dailySign != null && dailySign.getList() != null && dailySign.getList().size() > 0) {
            DailySignDialog.DailySignBuilder builder = new DailySignDialog.DailySignBuilder(context);
            builder.setSignState(dailySign.getCurrent_index(), dailySign.isIs_signin(), dailySign.getList());
            builder.setTitle("\u5956\u52b1\u4f1a\u53d1\u5230\u60a8\u7684\u8d26\u6237");
            builder.setFooter("\u6f0f\u7b7e\u7684\u793c\u7269\u53ef\u4ee5\u5728\u4e0b\u4e00\u8f6e7\u5929\u4e2d\u9886\u53d6");
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(true);
            builder.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dailySignDialog != null) {
                        dailySignDialog.dismiss();
                    }

                    if (!autoShow) {
                        loadUnityResData("", "\u9996\u9875", false);
                    }
                }
            });
            builder.setShowCloseIcon(true);
            builder.setMenuVisible(true);
            builder.setSignButton("\u5f00\u5fc3\u6536\u4e0b", new DailySignDialog.OnSignClickListener() {
                @Override
                public void onSignClick(DailySignItem item) {
                    mPresenter.dailySign(application, item);
                }
            });
            dailySignDialog = builder.show();
            // A tap outside cancels the dialog; the start then goes on as after the close icon.
            dailySignDialog.setOnCancelListener(dialog -> {
                if (!autoShow) {
                    loadUnityResData("", "\u9996\u9875", false);
                }
            });
            dataManager.put("ACTION_DAILY_SIGN_DATE", DateUtils.format("yyyy-MM-dd"));
        }
    }

    @Override
    public void onDailySign(DailySignItem dailySign, final DailySignItem signedItem) {
        if (application != null) {
            UserData userData = AppUtils.getUserData(application.getUserToken());
            if ("money".equals(signedItem.getReward_type())) {
                application.updateUserMoney(NumberUtils.sumAsString(userData.getMoney(), signedItem.getReward_money()));
            } else if ("coin".equals(signedItem.getReward_type())) {
                application.updateUserCoin(NumberUtils.sumAsString(userData.getCoin(), signedItem.getReward_coin()));
            }
        }

        if (dailySignDialog != null) {
            dailySignDialog.setSignedItem(signedItem);
        }
    }

    @Override
    public void onRongCloud(final ImRongCloud imRongCloud) {
        if (imRongCloud == null || TextUtils.isEmpty(imRongCloud.getToken())) {
            return;
        }

        rongCloudManager = RongCloudManager.getInstance();
        rongCloudManager.connect(imRongCloud.getToken(), true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                Logger2.log(true, TAG, "RongCloud onSuccess s: " + userId);
                RongCloudUserInfoSync rongCloudUserInfoSync = new RongCloudUserInfoSync(context);
                rongCloudUserInfoSync.sync(new LoginInfo2(userId, imRongCloud.getToken(), "", "", "", null));
                conversationTypes = new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.SYSTEM,
                        Conversation.ConversationType.PUBLIC_SERVICE,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE,
                };
                rongCloudManager.addUnreadObserver(unreadObserver, conversationTypes);
            }

            @Override
            public void onFail(int errorCode) {
                Logger2.log(true, TAG, "RongCloud onFail errorCode: " + errorCode);
            }
        });
    }

    public void clearMessageUnreadStatus() {
        if (rongCloudManager != null && conversationTypes != null) {
            rongCloudManager.clearUnreadCount(conversationTypes);
        }

        unreadMessageCount = 0;
        refreshTaskRedDot();
    }

    @Override
    public void onWebChannel(String channelType, String channelKey, UserWallet userWallet) {
        Logger2.log(true, TAG, "onWebChannel channelType\uff1a" + channelType + " channelKey\uff1a" + channelKey + " userWallet\uff1a" + (userWallet == null ? "null" : userWallet.toString()));
        if (userWallet != null) {
            if (application != null) {
                UserData userData = AppUtils.getUserData(application.getUserToken());
                application.updateUserMoneyCoin(NumberUtils.sumAsString(userData.getMoney(), userWallet.getMoney()),
                        NumberUtils.sumAsString(userData.getCoin(), userWallet.getCoin()));
            }

            ThanksDialog.ThanksDialogBuilder builder = new ThanksDialog.ThanksDialogBuilder(context);
            builder.setImage(R.mipmap.image_diamond_big1);
            builder.setTitle("\u611f\u8c22\u60a8\u7684\u610f\u89c1\u53cd\u9988\uff01");
            builder.setTitleTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            builder.setContent(FunctionTools.buildIconSpan(context, R.mipmap.image_diamond_bright, "" + userWallet.getMoney(), "\u5df2\u7ecf\u53d1\u653e\u5230\u60a8\u7684\u8d26\u6237\u4e2d\u5566\uff01", ""));
            builder.setGravity(Gravity.CENTER);
            builder.setShowCloseIcon(false);
            builder.setCanceledOnTouchOutside(true);
            builder.setCommitButton(getString(R.string.menu_happy_give), null);
            rewardDialog = builder.show();
        }
    }

    @Override
    public void onScoreMarket(HighPraiseType highPraiseType, UserWallet userWallet) {
        this.userWallet = userWallet;

        if (userWallet != null) {
            if (application != null) {
                UserData userData = AppUtils.getUserData(application.getUserToken());
                if (userData != null) {
                    application.updateUserMoney(NumberUtils.sumAsString(userData.getMoney(), userWallet.getMoney()));
                }
            }

            Logger2.log(true, TAG, "APP_DIALOG_HIGHT_PRAISE 1 highPraiseType\uff1a" + highPraiseType + " isMarket\uff1a" + dataManager.get("ACTION_APP_TO_MARKET", false));
            if (!dataManager.get("ACTION_APP_TO_MARKET", false)) {
                showMarketSuccessDialog();
            }
        }
    }

    @Override
    public void NativeCameraLoadingStatus() {
        Logger2.log(true, TAG, "NativeCameraLoadingStatus \u76f8\u673a\u521d\u59cb\u5316\u5b8c\u6210 \u76f8\u673a\u51fa\u73b0\u753b\u9762\u65f6\u7684\u56de\u8c03 isUnityCanPause\uff1a" + isUnityCanPause + " mUnityPlayer\uff1a" + mUnityPlayer);
        runOnUiThread(() -> {
            UnityCameraUtil.setFaceUnityRunningMode("1");
            isCameraLoaded = true;
            EventBus.getDefault().post(new UnityCameraLoadingEvent());

            handler.postDelayed(() -> {
                if (isUnityCanPause) {
                    if (mUnityPlayer != null) {
                        mUnityPlayer.pause();
                    }
                }

                mUnityContainer.setVisibility(View.GONE);
            }, 100L);
        });
    }

    @Override
    public void NativeUnityStartUpInitStatus() {
        Logger2.log(true, TAG, "NativeUnityStartUpInitStatus Unity \u521d\u59cb\u5316\u65b9\u6cd5,\u7528\u4e8e\u6682\u505cUnity");
    }

    @Override
    public String NativeGetCommonResPathStatus(String flag) {
        Logger2.log(true, TAG, "NativeGetCommonResPathStatus \u83b7\u53d6\u52a8\u6001\u4e0b\u8f7d\u8d44\u6e90\u8def\u5f84 flag\uff1a " + flag + " unityAssetPath\uff1a" + unityAssetPath);
        return unityAssetPath;
    }

    @Override
    public void NativeReturnDynamicData(String type, String json) {
        Logger2.log(true, TAG, "NativeReturnDynamicData \u8fd4\u56de\u52a8\u6001\u6570\u636e\u5217\u8868(0\u573a\u666f\u753b\u5e55/1\u9884\u8bbe\u52a8\u753b/2\u6ee4\u955c)\u6682\u65f6\u652f\u6301\u573a\u666f\u6570\u636e \u9ed8\u8ba40 type(\u8fd4\u56de0\u573a\u666f\u753b\u5e55/1\u9884\u8bbe\u52a8\u753b/2\u6ee4\u955c)\uff1a" + type + " data(\u8fd4\u56de\u6570\u636e\u5217\u8868)\uff1a" + json);
        if (type.equals("0")) {
            mPresenter.saveSceneData(unityAssetPath, json);
        }
    }

    @Override
    public void NativeGetSettingInfoStatus(String flag, String value) {
        Logger2.log(true, TAG, "NativeGetSettingInfoStatus \u8bbe\u7f6e\u5e94\u7528\u8bbe\u7f6e\u7684\u56de\u8c03\u51fd\u6570 (0\uff1a\u6cdb\u5149/1\uff1a\u9634\u5f71/2\uff1a\u53d8\u58f0) infoNameFlag\uff1a" + flag + " status\uff1a" + value);

        if (flag.equals("0") && TextUtils.isEmpty(dataManager.get("SET_EFFECT", ""))) {
            dataManager.put("SET_EFFECT", value);
        }

        if (flag.equals("1") && TextUtils.isEmpty(dataManager.get("SET_SHADOW", ""))) {
            dataManager.put("SET_SHADOW", value);
        }

        if (flag.equals("2") && TextUtils.isEmpty(dataManager.get("SET_VOICE", ""))) {
            dataManager.put("SET_VOICE", value);
        }
    }

    @Override
    public void NativeGetPreviewWindowStatus(String state) {
        Logger2.log(true, TAG, "NativeGetPreviewWindowStatus \u8bbe\u7f6e\u4fdd\u5b58\u4eba\u8138\u7a97\u53e3\u4fdd\u5b58\u72b6\u6001 (0\uff1a\u5173\u95ed/1\uff1a\u5f00\u542f) flag\uff1a" + state);
        dataManager.put("ACTION_UNITY_NATIVE_WINDOW_PREVIEW", state);
        EventBus.getDefault().post(new UnityPreviewWindowStatusEvent(state));
    }

    @Override
    public void NativeCallBackRoomIMSendMessage(String message) {
        Logger2.log(true, TAG, "NativeCallBackRoomIMSendMessage \u623f\u95f4\u670d\u52a1\u5668\u5b58\u653eIM\u6d88\u606f\u56de\u8c03 chatInfo\uff1a" + message);
        EventBus.getDefault().post(new UnityRoomImEvent(message));
    }

    @Override
    public void NativeCallBackConnetBroadcastServerCode(String code) {
        Logger2.log(true, TAG, "NativeCallBackConnetBroadcastServerCode \u7528\u4e8e\u8bbe\u7f6e\u5076\u50cf\u5267\u573a\u76f4\u64ad\u4fe1\u606f\u540e\u7684\u72b6\u6001\u7801\u5904\u7406(\u76f4\u64ad\u72b6\u6001\u56de\u8c03:Init\u521d\u59cb\u5316/Connect\u7b49\u5f85\u8fde\u63a5/Ready\u8fde\u63a5\u5b8c\u6210/Playing\u64ad\u653e\u4e2d/Buffering\u7f13\u51b2\u4e2d/Disconnect\u76f4\u64ad\u4e2d\u65ad\uff09code\uff1a" + code);
        EventBus.getDefault().post(new UnityConnetServerEvent(code));
    }

    @Override
    public void NativeCallBackLivingReconnectCode(String code) {
        Logger2.log(true, TAG, "NativeCallBackLivingReconnectCode \u7528\u4e8e\u8bbe\u7f6e\u5076\u50cf\u5267\u573a\u7f51\u7edc\u91cd\u8fde(\u76f4\u64ad\u72b6\u6001\u56de\u8c03:1-\u8fde\u63a5\u6210\u529f  0-\u8fde\u63a5\u5931\u8d25\uff09code\uff1a" + code);
        EventBus.getDefault().post(new UnityLivingReconnectEvent(code));
    }

    @Override
    public void NativeCallBackLivingRoomServerCode(String code) {
        Logger2.log(true, TAG, "NativeCallBackLivingRoomServerCode \u623f\u95f4\u670d\u52a1\u5668\u72b6\u6001\u63a5\u53e3(1-\u8fde\u63a5\u4e0a  0-\u672a\u8fde\u63a5\u4e0a\uff09code\uff1a" + code);
        EventBus.getDefault().post(new UnityLivingRoomServerEvent(code));
    }

    @Override
    public void NativeCallBackGameUserInit(String userData) {
        Logger2.log(true, TAG, "NativeCallBackGameUserInit \u6e38\u620f\u5ba4\u521d\u59cb\u5316\u7528\u6237\u4fe1\u606f userIds(\u7528\u6237ID)\uff1a" + userData);
        EventBus.getDefault().post(new UnityGameUsersEvent(userData));
    }

    @Override
    public void NativeCallBackRoomViewerInit(String viewData) {
        Logger2.log(true, TAG, "NativeCallBackRoomViewerInit \u623f\u95f4\u521d\u59cb\u5316\u7528\u6237\u4fe1\u606f userId(\u7528\u6237ID)\uff1a" + viewData);
        EventBus.getDefault().post(new UnityRoomViewerInitEvent(viewData));
    }

    @Override
    public void NativeCallBackRoomViewerUpdate(String userId, String state) {
        Logger2.log(true, TAG, "NativeCallBackRoomViewerUpdate \u7528\u6237\u89c2\u4f17\u804a\u5929\u5ba4\u4fe1\u606f\u66f4\u65b0\u63a5\u53e3 userId(\u7528\u6237ID)\uff1a" + userId + " roomState(\u7528\u6237\u8fdb\u51fa\u623f\u95f4\u7684\u72b6\u6001)\uff1a" + state);
        EventBus.getDefault().post(new UnityRoomViewerEvent(userId, state));
    }

    @Override
    public void NativeCallBackRoomViewerSelected(String userId) {
        Logger2.log(true, TAG, "NativeCallBackRoomViewerSelected \u70b9\u51fb3d\u7528\u6237\u5f62\u8c61 userId(\u7528\u6237ID)\uff1a" + userId);
        EventBus.getDefault().post(new UnityRoomViewerSelectedEvent(userId));
    }

    @Override
    public void NativeCallBackLivingRoomServerErrorContentCode(String code) {
        Logger2.log(true, TAG, "NativeCallBackLivingRoomServerErrorContentCode \u623f\u95f4\u670d\u52a1\u5668\u9519\u8bef\u5185\u5bb9\u63a5\u53e3(response.protocol=5code:1-Token\u65e0\u6548(\u7528\u6237\u6784\u5efa\u4e86\u4e00\u4e2a\u5047\u7684token)/2-\u623f\u95f4\u4e0d\u5b58\u5728(\u670d\u52a1\u5668\u903b\u8f91\u6709\u95ee\u9898)/3-Token\u5df2\u5931\u6548(\u8fc7\u671f)\uff09code\uff1a" + code);
        EventBus.getDefault().post(new UnityLivingRoomErrorEvent(code));
    }

    @Override
    public void NativeCallBackGameLineRoomServerCode(String code, String state) {
        Logger2.log(true, TAG, "NativeCallBackGameLineRoomServerCode \u8fde\u7ebf\u6e38\u620f\u670d\u52a1\u5668\u72b6\u6001\u63a5\u53e3 code(1\u8fde\u63a5\u4e0a/0\u65ad\u5f00/2\u767b\u5f55/3\u5b8c\u6210)\uff1a" + code + " channel(\u9891\u9053)\uff1a" + state);
        EventBus.getDefault().post(new UnityGameRoomServerEvent(code, state));
    }

    @Override
    public void NativeCallBackGameLineRoomServerErrorContentCode(String errorMsg) {
        Logger2.log(true, TAG, "NativeCallBackGameLineRoomServerErrorContentCode \u6e38\u620f\u9519\u8bef\u8fd4\u56de\u7801 code\uff1a" + errorMsg);
        EventBus.getDefault().post(new UnityGameRoomServerErrorEvent(errorMsg));
    }

    @Override
    public void NativeSelectAlubmStatus(String albumInf) {
        Logger2.log(true, TAG, "NativeSelectAlubmStatus \u662f\u5426\u9009\u62e9\u76f8\u518c path\uff1a" + albumInf);
        EventBus.getDefault().post(new UnityAlubmEvent(albumInf));
    }

    @Override
    public void NativeFilterEffectLoadingStatus(String sourceInf, String closeInf) {
        Logger2.log(true, TAG, "NativeFilterEffectLoadingStatus \u6ee4\u955c\u7279\u6548\u662f\u5426\u5b9e\u4f8b\u6210\u529f flag\uff1a" + sourceInf + " assetPath\uff1a" + closeInf);
    }

    @Override
    public void NativeSendFuncModeMsgBoxStatus() {
        Logger2.log(true, TAG, "NativeSendFuncModeMsgBoxStatus \u89e6\u53d1\u51fa\u73b0\u53ef\u4ee5\u662f\u5426\u9009\u62e9\u6700\u5c0f\uff0f\u5b8c\u6574\u6a21\u5f0f\u6d88\u606f\u6846");
        EventBus.getDefault().post(new UnityFuncMinBoxEvent());
    }

    @Override
    public void NativeGetFuTrackingStatus(String status) {
        Logger2.log(true, TAG, "NativeGetFuTrackingStatus \u4eba\u8138\u662f\u5426\u5728\u8ffd\u8e2a\u72b6\u6001\u4e0b\uff08\u56de\u8c03\u63a5\u53e3\uff09\uff08flag\uff1a0\u672a\u8bc6\u522b\uff0f1\u5df2\u8bc6\u522b\uff09flag\uff1a" + status);
        EventBus.getDefault().post(new UnityFuTrackingStatusEvent(status));
    }

    @Override
    public void NativeGetFucActionBusyStatus(String state) {
        Logger2.log(true, TAG, "NativeGetFucActionBusyStatus \u5feb\u901f\u5207\u6362\u4ece3D\u5207\u6362\u5230AR\u6a21\u5f0f\u4e0b\uff0c\u521d\u59cb\u5316\u3001\u968f\u673a\u3001\u64a4\u9500\u64cd\u4f5c\u662f\u5426\u8fdb\u884c (sBusy 0-\u7a7a\u7f6e  1-\u5fd9\u788c) isBusy\uff1a" + state);
        EventBus.getDefault().post(new UnityBusyStatusEvent(state));
    }

    @Override
    public void NativeCallBackGetAvatarPurchasedItemListStateEvent(String status) {
        Logger2.log(true, TAG, "NativeCallBackGetAvatarPurchasedItemListStateEvent \u62c9\u53d6\u7528\u6237\u5df2\u8d2d\u4e70\u7684\u5217\u8868\u6743\u9650 state(0:\u5931\u8d25/1:\u6210\u529f)\uff1a" + status);
        EventBus.getDefault().post(new UnityAvatarPurchasedStateEvent(status));
        showNetworkUnavailableDialog();
    }

    @Override
    public void NativeGetBluChatUnityVersionStatus(String status) {
        Logger2.log(true, TAG, "NativeGetBluChatUnityVersionStatus Unity\u7248\u672c\u53f7\u56de\u8c03,\u8fd4\u56deUnity\u73b0\u5728\u7248\u672c\u53f7\uff1a" + status);
    }

    @Override
    public void NativeCallBackSetVoiceLetterAction(String index, String status) {
        Logger2.log(true, TAG, "NativeCallBackSetVoiceLetterAction \u65c5\u884c\u9752\u86d9\u90ae\u7bb1 \u8bbe\u7f6e\u5f00\u59cb/\u7ed3\u675f\u8bed\u97f3\u64cd\u4f5c type(type:0\u5f00\u59cb\u8bed\u97f3\u8bc6\u522b/1\u7ed3\u675f\u8bed\u97f3\u8bc6\u522b)\uff1a" + index + " state(0\u64ad\u653e\u97f3\u6548/1\u505c\u6b62\u64ad\u653e)\uff1a" + status);
        EventBus.getDefault().post(new UnityPetLetterVoiceActionEvent(index, status));
    }

    @Override
    public void NativeCallBackGameUserUpdate(String adminId, String status) {
        Logger2.log(true, TAG, "NativeCallBackGameUserUpdate \u6e38\u620f\u7528\u6237\u72b6\u6001\u63a5\u53e3 userId(\u7528\u6237ID)\uff1a" + adminId + " roomState(\u7528\u6237\u8fdb\u51fa\u623f\u95f4\u7684\u72b6\u6001)\uff1a" + status);
        EventBus.getDefault().post(new UnityGameUserUpdateEvent(adminId, status));
    }

    @Override
    public void NativeCallBackSetPetTravelMailboxByServiceEvent(String indexes) {
        Logger2.log(true, TAG, "NativeCallBackSetPetTravelMailboxByServiceEvent \u56de\u8c03\u83b7\u53d6\u90ae\u4ef6 postcard(\u660e\u4fe1\u7247\u5730\u5740,\u5f53\u503c\u4e3a\u7a7a\u65f6,\u4e0d\u5b58\u5728\u660e\u4fe1\u7247,\u5219\u4e0d\u9700\u8981\u5c55\u793a\u660e\u4fe1\u7247)\uff1a" + indexes);
        EventBus.getDefault().post(new UnityPetTravelMailboxServiceEvent(indexes));
    }

    @Override
    public void NativeCallBackSetPetTravelMailboxStateEvent(String index, String status) {
        Logger2.log(true, TAG, "NativeCallBackSetPetTravelMailboxStateEvent \u56de\u8c03\u90ae\u7bb1\u5f53\u524d\u72b6\u6001\uff0c\u83b7\u53d6\u90ae\u7bb1\u4fe1\u606f type(\u4fe1\u4ef6\u7c7b\u578b)\uff1a" + index + " content(\u5f53\u5199\u4fe1/\u56de\u4fe1\u7684\u5185\u5bb9\u56de\u8c03)\uff1a" + status);
        EventBus.getDefault().post(new UnityPetTravelMailboxStateEvent(index, status));
    }

    @Override
    public void NativeSetDivaProjectSongSwitchStatus(String type, String song) {
        Logger2.log(true, TAG, "NativeSetDivaProjectSongSwitchStatus \u83b7\u53d6\u6b4c\u66f2\u9762\u677f\u4fe1\u606f\uff08\u7528\u4e8e\u7edf\u8ba1\uff09");
        runOnUiThread(() -> StatisticsHelper.sendEventWithParams(this, StatisticsHelper.videoRecordOtherStatus, StatisticsHelper.videoRecordCompleteDivaProject,
                type.equals("1") ? "\u6b4c\u59ec\u8ba1\u5212-\u5f00\u542f\u6b4c\u8bcd\u6b21\u6570" : "\u6b4c\u59ec\u8ba1\u5212-\u5173\u95ed\u6b4c\u8bcd\u6b21\u6570",
                StatisticsHelper.videoRecordCompleteDivaProject,
                song.equals("1") ? "\u6b4c\u59ec\u8ba1\u5212-\u5f00\u542f\u4f34\u594f\u6b21\u6570" : "\u6b4c\u59ec\u8ba1\u5212-\u5173\u95ed\u4f34\u594f\u6b21\u6570"));
    }

    @Override
    public void NativeReturnMainMenuPreviewStatus(String status) {
        Logger2.log(true, TAG, "NativeReturnMainMenuPreviewStatus \u7528\u4e8e\u70b9\u51fb\u9884\u89c8\u6a21\u5f0f\uff0c\u9700\u8981\u9690\u85cf\u539f\u751fUI\u7684\u4ea4\u4e92\u63a5\u53e3 flag(1\u4e0d\u9690\u85cf0\u9690\u85cf\uff09flag\uff1a" + status);
        EventBus.getDefault().post(new UnityPreviewStatusEvent(status));
    }

    @Override
    public void NativeSetFilterMACButtonClickCountStatus(String filterName, String modeName) {
        Logger2.log(true, TAG, "NativeSetFilterMACButtonClickCountStatus \u7edf\u8ba1\u67ef\u5357MAC \u6309\u94ae\u70b9\u51fb\u56de\u8c03\u63a5\u53e3 filterName\uff1a" + filterName + " modeName\uff1a" + modeName);
    }

    @Override
    public void NativeSetESDataStatistics(String sourceId, String sourceType) {
        Logger2.log(true, TAG, "NativeSetESDataStatistics unity\u9009\u62e9\u7c7b\u578b\u7edf\u8ba1\u4e8b\u4ef6 event\uff1a" + sourceId + " keyValues\uff1a" + sourceType);
        runOnUiThread(() -> StatisticsHelper.sendEvent(this, sourceId, new Gson().fromJson(sourceType, HashMap.class)));
    }

    @Override
    public void NativeSetESDataStatisticsByRecord(String videoPath, String audioPath, String callBackState, String percentCount) {
        Logger2.log(true, TAG, "NativeSetESDataStatisticsByRecord unity\u89c6\u9891\u8fd4\u56de\uff1a\u5973\u4ec6\u5b9a\u5236\u7684\u7a0b\u5ea6\u767e\u5206\u6bd4 videoPath\uff1a" + videoPath + " audioPath\uff1a" + audioPath + " callBackState\uff1a" + callBackState + " percentCount\uff1a" + percentCount);
    }

    @Override
    public void NativeSetSCESDataStatistics(String trackEventId, String trackEventValue) {
        Logger2.log(true, TAG, "NativeSetSCESDataStatistics \u7edf\u8ba1\u57cb\u70b9 \u56de\u8c03\u65b9\u6cd5-\u795e\u7b56 eventId(\u4e8b\u4ef6id)\uff1a" + trackEventId + " eventId(\u4e8b\u4ef6\u503c)\uff1a" + trackEventValue);
    }

    @Override
    public void NativeReturnVideoPath(String videoPath, String audioPath, String status) {
        Logger2.log(true, TAG, "NativeReturnVideoPath Unity\u56de\u8c03\uff0c\u62cd\u6444\u89c6\u9891\u5b8c\u6210 videoPath\uff1a" + videoPath + " audioPath\uff1a" + audioPath + " state\uff1a" + status);
        EventBus.getDefault().post(new UnityVideoEvent(videoPath, audioPath, status));
    }

    @Override
    public void NativeReturnPhotoPath(String photoPath) {
        Logger2.log(true, TAG, "NativeReturnPhotoPath Unity\u56de\u8c03\uff0c\u62cd\u7167\u5b8c\u6210 path\uff1a" + photoPath);
        EventBus.getDefault().post(new UnityPhotoEvent(photoPath));
    }

    @Override
    public void NativeReturnVolumeByDivaSongStatus(String status) {
        Logger2.log(true, TAG, "NativeReturnVolumeByDivaSongStatus \u83b7\u53d6\u6b4c\u59ec\u8ba1\u5212-\u80cc\u666f\u97f3\u4e50\u97f3\u91cf\uff0c\u7528\u4e8e\u89c6\u9891\u6df7\u97f3 audioVolume(\u97f3\u91cf\u5927\u5c0f)\uff1a" + status);
    }

    @Override
    public void NativeChangeFlashOnStatus(String status) {
        Logger2.log(true, TAG, "NativeChangeFlashOnStatus \u95ea\u5149\u706f\u64cd\u4f5c\u56de\u8c03 flashOn\uff1a" + status);
        dataManager.put("ACTION_UNITY_NATIVE_FLASH_STATUS", status);
    }

    @Override
    public void NativeChangeSwitchCameraStatus(String status) {
        Logger2.log(true, TAG, "NativeChangeSwitchCameraStatus \u6444\u50cf\u5934\u5207\u6362\u56de\u8c03 (0:\u524d\u7f6e\u6444\u50cf\u5934/1:\u540e\u7f6e\u6444\u50cf\u5934) cameraType\uff1a" + status);
        dataManager.put("ACTION_UNITY_NATIVE_CAMERA_SWITCH", status);
        EventBus.getDefault().post(new UnityCameraSwitchEvent(status));
    }

    @Override
    public void NativeGetLoadingInitStatus() {
        Logger2.log(true, TAG, "NativeGetLoadingInitStatus \u589e\u52a0Loading \u914d\u7f6e\u754c\u9762\u7684\u56de\u8c03\u7684\u63a5\u53e3 \uff08\u4ece\u5f00\u59cb\u521b\u9020\u663e\u793a\u52a0\u8f7d\u914d\u7f6e\u754c\u9762\uff0c\u5728\u56de\u8c03\u63a5\u53e3\u91cc\u9762\u9690\u85cfUI)");
        EventBus.getDefault().post(new UnityInitLoadingEvent());
    }

    @Override
    public void NativeCallBackSetVoiceAction(String index, String status) {
        Logger2.log(true, TAG, "NativeCallBackSetVoiceAction \u8bbe\u7f6e\u5f00\u59cb/\u7ed3\u675f\u8bed\u97f3\u64cd\u4f5c type(type:0\u5f00\u59cb\u8bed\u97f3\u8bc6\u522b/1\u7ed3\u675f\u8bed\u97f3\u8bc6\u522b)\uff1a" + index + " state(0\u64ad\u653e\u97f3\u6548/1\u505c\u6b62\u64ad\u653e)\uff1a" + status);
        EventBus.getDefault().post(new UnityPetVoiceActionEvent(index, status));
    }

    @Override
    public String NativeGetLiuHaiPingHeightStatus() {
        int height = NotchUtil.getNotchHeight(context);
        Logger2.log(true, TAG, "NativeGetLiuHaiPingHeightStatus \u83b7\u53d6NativeGetLiuHaiPingHeightStatus liuhaiHeight\uff1a" + height);
        return height > 0 ? String.valueOf(height) : " ";
    }

    @Override
    public void NativeCallBackInputDialogEvent(String input) {
        Logger2.log(true, TAG, "NativeCallBackInputDialogEvent unity\u8f93\u5165\u6846\u70b9\u51fb\u63a5\u53e3 type\uff1a" + input);
        EventBus.getDefault().post(new UnityInputDialogEvent(input));
    }

    @Override
    public void NativeCallBackSetFunctionUIStateEvent(String index, String status) {
        Logger2.log(true, TAG, "NativeCallBackSetFunctionUIStateEvent \u901a\u77e5\u539f\u751f\u662f\u5426\u5173\u95ed\u539f\u751f\u8fd4\u56de\u6309\u94ae state(0:\u5173\u95ed/1:\u53ef\u6253\u5f00)\uff1a" + index + " index(\u5c5e\u4e8e\u83dc\u5355\u7684\u7d22\u5f15\uff0c\u6682\u53ef\u4e0d\u7528)\uff1a" + status);
        EventBus.getDefault().post(new UnityFunctionUIStateEvent(index, status));
    }

    @Override
    public void NativeCallBackSetRoleFollowActionStateEvent(String userId, String followRole) {
        Logger2.log(true, TAG, "NativeCallBackSetRoleFollowActionStateEvent \u70b9\u51fb\u5173\u6ce8\u72b6\u6001,\u901a\u77e5\u539f\u751f\u4fee\u6539\u7528\u6237\u7684\u5173\u6ce8\u72b6\u6001 userId(\u5f53\u524d\u7528\u6237\u7684id)\uff1a" + userId + " followType(\u5173\u6ce8\u72b6\u6001)\uff1a" + followRole);
        EventBus.getDefault().post(new UnityFollowRoleStateEvent(userId, followRole));
    }

    @Override
    public void NativeCallBackRoleFollowListStateEvent(String followData) {
        Logger2.log(true, TAG, "NativeCallBackRoleFollowListStateEvent Unity3D\u56de\u8c03\u539f\u751f\u8c03\u7528\u5173\u6ce8\u5217\u8868\u6570\u636e(\u5728\u91cd\u65b0\u8fde\u63a5\u6210\u529f\u5904:\u5f00\u59cb\u751f\u6210\u89d2\u8272\u5904\u8c03\u7528) info(\u6682\u4e0d\u7528)\uff1a" + followData);
    }

    @Override
    public void NativeCallBackCancelEffectLoadingUI() {
        Logger2.log(true, TAG, "NativeCallBackCancelEffectLoadingUI \u7279\u6548\u52a0\u8f7d\u6210\u529f\u56de\u8c03");
    }

    private void loadRewardVodAd() {
        Logger2.log(true, TAG, "ADMobGenRewardVod loadRewardVodAd adMobGenRewardVod\uff1a" + rewardVodAd);
        AppUtils.showLoadingLayout(mLoadingLayout, "\u89c6\u9891\u52a0\u8f7d\u4e2d...");
        rewardVodAd = new ADMobGenRewardVod(this, 0);
        rewardVodAd.setListener(new SimpleADMobGenRewardVodAdListener() {
            @Override
            public void onADClick(IADMobGenRewardVod ad) {
                Logger2.log(true, TAG, "ADMobGenRewardVod \u5e7f\u544a\u88ab\u70b9\u51fb::::::: ");
            }

            @Override
            public void onADClose(IADMobGenRewardVod ad) {
                Logger2.log(true, TAG, "ADMobGenRewardVod \u6fc0\u52b1\u89c6\u9891\u5173\u95ed\u56de\u8c03::::::: ");
            }

            @Override
            public void onADExposure(IADMobGenRewardVod ad) {
                Logger2.log(true, TAG, "ADMobGenRewardVod \u5e7f\u544a\u5c55\u793a\u66dd\u5149\u56de\u8c03\uff0c\u4f46\u4e0d\u4e00\u5b9a\u662f\u66dd\u5149\u6210\u529f\u4e86\uff0c\u6bd4\u5982\u4e00\u4e9b\u7f51\u7edc\u95ee\u9898\u5bfc\u81f4\u4e0a\u62a5\u5931\u8d25::::::: ");
            }

            @Override
            public void onADFailed(String error) {
                AppUtils.hideLoadingLayout(mLoadingLayout);
                Logger2.log(true, TAG, "ADMobGenRewardVod \u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u83b7\u53d6\u5931\u8d25::::::: " + error);
            }

            @Override
            public void onADReceiv(IADMobGenRewardVod ad) {
                Logger2.log(true, TAG, "ADMobGenRewardVod \u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u83b7\u53d6\u6210\u529f::::::: ");
                AppUtils.hideLoadingLayout(mLoadingLayout);
                ad.showRewardVideo(MainActivity.this);
            }

            @Override
            public void onReward(IADMobGenRewardVod ad) {
                Logger2.log(true, TAG, "ADMobGenRewardVod \u83b7\u53d6\u7684\u5956\u52b1\u56de\u8c03::::::: ");
                if (mPresenter != null) {
                    mPresenter.finishTask(application, "ad");
                }
            }

            @Override
            public void onVideoCached(IADMobGenRewardVod ad) {
                Logger2.log(true, TAG, "ADMobGenRewardVod \u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u7f13\u5b58\u6210\u529f::::::: ");
            }

            @Override
            public void onVideoComplete(IADMobGenRewardVod ad) {
                Logger2.log(true, TAG, "ADMobGenRewardVod \u8be5\u56de\u8c03\u4e0d\u4e00\u5b9a\u90fd\u6709\uff0c\u6fc0\u52b1\u89c6\u9891\u64ad\u653e\u5b8c\u6210\u56de\u8c03::::::: ");
            }
        });
        rewardVodAd.loadAd();
    }

    private void loadUnityResOrTask() {
        Logger2.log(true, TAG, "loaderUnityResOrTask. saveDay\uff1a" + dataManager.get("ACTION_TASK_DIALOG_DATE", "") +
                " currentDay\uff1a " + DateUtils.format("yyyy-MM-dd"));
        mPresenter.loadTaskList(application, !dataManager.get("ACTION_TASK_DIALOG_DATE", "").equals(DateUtils.format("yyyy-MM-dd")),
                false);

        if (dataManager.get("ACTION_TASK_DIALOG_DATE", "").equals(DateUtils.format("yyyy-MM-dd"))) {
            loadUnityResData("", "\u9996\u9875", false);
        }
    }

    @Override
    public void onRecordConfig(PlanType planType, RoleType roleType) {
        int resModel = dataManager.get("ACTION_UNITY_RESOURCE_MODE", 0);
        if (planType == PlanType.Plan_Geji_Project && resModel != 1) {
            StatisticsHelper.sendStatistics(this, StatisticsHelper.recordModeStatus, StatisticsHelper.recordModeDialogCount,
                    "\u88ab\u70b9\u51fb\u9009\u62e9\u6a21\u5f0f\u7684\u5f39\u7a97\u6b21\u6570");
            tipDialog.setImage(R.mipmap.image_cat_walk);
            tipDialog.setTitle(getString(R.string.dialog_min_function_title));
            tipDialog.setMessage("");
            tipDialog.setContent(getString(R.string.dialog_min_function_message));
            tipDialog.setCancelButton(getString(R.string.menu_later_besides), null);
            tipDialog.setCommitButton(getString(R.string.menu_to_open), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    resetUnityResources("Unity\u542f\u52a8\u9875", false);
                }
            });
            tipDialog.show();
        } else if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)
                && planType == PlanType.Plan_Idol_Disguise && resModel == 1) {
            mPresenter.loadShopConfig(application, planType, roleType);
        } else {
            intoRecordPage(planType, roleType, "");
        }
    }

    @Override
    public void onShopConfig(PlanType planType, RoleType roleType, String shopConfig) {
        if (TextUtils.isEmpty(shopConfig)) {
            tipDialog.setImage(R.mipmap.image_cat_sleep);
            tipDialog.setTitle("");
            tipDialog.setMessage("");
            tipDialog.setContent(getString(R.string.server_colth_Failure));
            tipDialog.setCancelButton(getString(R.string.menu_cancel), null);
            tipDialog.setCommitButton(getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    intoRecordPage(planType, roleType, "");
                }
            });
            tipDialog.show();
        } else {
            intoRecordPage(planType, roleType, shopConfig);
        }
    }

    private void intoRecordPage(PlanType planType, RoleType roleType, String shopConfig) {
        Logger2.log(true, TAG, "intoRecordPage recordPlanMode\uff1a" + planType.getLabel() + "/" + planType.getValue() + " recordRoleMode\uff1a" + roleType.getLabel() + "/" + roleType.getValue() + " shopConfig\uff1a" + shopConfig);
        UnityCameraUtil.setLoadSceneStatus("start_idolimage");
        ARouter.getInstance()
                .build("/app/UnityRecordActivity", "app")
                .withSerializable("record_plan_mode", planType)
                .withSerializable("record_role_mode", roleType)
                .withSerializable("shop_config", shopConfig)
                .navigation(context);
    }

    //////////////////////////////////////////////// 资源检测更新 Start ////////////////////////////////////////////////

    private void loadUnityResOrDailySign() {
        Logger2.log(true, TAG, "loaderUnityResOrDailySign. saveDay\uff1a" + dataManager.get("ACTION_DAILY_SIGN_DATE", "") +
                " currentDay\uff1a " + DateUtils.format("yyyy-MM-dd"));
        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member) &&
                !dataManager.get("ACTION_DAILY_SIGN_DATE", "").equals(DateUtils.format("yyyy-MM-dd"))) {
            mPresenter.loadDailySign(application, false);
        } else {
            loadUnityResData("", "\u9996\u9875", false);
        }
    }

    @Override
    public void onUnityZipStart() {
        Logger2.log(true, TAG, "onUnityZipStart ");
        resourceUpdateView.showUpdateMessage();
    }

    @Override
    public void onUnityZipComplete(String revType, String resConfig, boolean isOpenUnity, UnityResConfig res) {
        Logger2.log(true, TAG, "onUnityZipComplete");
        resourceUpdateView.setResoureDownloadView(false);
        dataManager.put("ACTION_UNITY_RESOURCE_MODE", 1);
        dataManager.put("ACTION_UNITY_RESOURCE_VERSION", res.getVersion());
        NetManager.getInstance(application).setVersionResource(res.getVersion());
        resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Normal);
        resourceUpdateView.hideResourceDownloadView();

        setUnityResourcesPath();
        dataManager.put("UNITY_DOWNLOAD_SUCCESS", true);
        if (isOpenUnity) {
            EventBus.getDefault().post(new UnityResounceDownloadedEvent());
        }
    }

    @Override
    public void onUnityZipError(String revType, String resConfig, boolean isOpenUnity, UnityResConfig res, String filePath) {
        Logger2.log(true, TAG, "onUnityZipError  resourceFile\uff1a" + filePath);
        resourceUpdateView.setResoureDownloadView(false);
        tipDialog.setImage(R.mipmap.image_cat_sleep);
        tipDialog.setTitle(getString(R.string.resource_unpack_faild_title));
        tipDialog.setMessage("");
        tipDialog.setContent(getString(R.string.resource_unpack_faild_msg));
        tipDialog.setCancelButton(getString(R.string.menu_close), null);
        tipDialog.setCommitButton(getString(R.string.menu_try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resourceUpdateView.setResoureDownloadView(true);
                mPresenter.unzipUnityResource(revType, resConfig, isOpenUnity, res, filePath);
            }
        });
        tipDialog.show();
    }

    @Override
    public void onUnityLoadProgress(long bytes, long total, float progress) {
        runOnUiThread(() -> {
            if (bytes > 0L) {
                resourceUpdateView.setProgressDisplay(bytes, total, progress);
            }
        });
    }

    @Override
    public void onUnityResSuccess(String revType, String resConfig, boolean isOpenUnity, UnityResConfig unityResConfig) {
        Logger2.log(true, TAG, "onUnityResSuccess unityResConfig\uff1a" + (unityResConfig == null ? "null" : unityResConfig.toString()));

        runOnUiThread(() -> {
            resourceUpdateView.setUnityRescourceVersion((unityResConfig != null && !TextUtils.isEmpty(unityResConfig.getVersion())) ? unityResConfig.getVersion() : "");
            resourceUpdateView.setDownloadData(0L, 0L);
            resourceUpdateView.resetProgress();
            resourceUpdateView.setCheckDataUpdateView(false);
            StatisticsHelper.sendStatistics(context, StatisticsHelper.resourceDownloadStatus,
                    StatisticsHelper.checkResourceSuccessCount, "\u68c0\u67e5\u8d44\u6e90\u6210\u529f\u7684\u6b21\u6570");

            if (unityResConfig != null && unityResConfig.isIs_update() &&
                    unityResConfig.getPack() != null && !TextUtils.isEmpty(unityResConfig.getPack().getUrl())) {

                if (unityResConfig.isIs_require()) {
                    dataManager.put("ACTION_UNITY_RESOURCE_MODE", 0);
                }

                UnityResConfig.Pack pack = unityResConfig.getPack();
                resourceUpdateView.setDownloadData(pack.getSize(), 0L);
                resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Update);

                int resModel = dataManager.get("ACTION_UNITY_RESOURCE_MODE", 0);
                if (!NetworkUtils.isConnected(context)) {
                    resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_CheckNet);
                    tipDialog.setImage(R.mipmap.image_cat_sleep);
                    tipDialog.setTitle(getString(R.string.dialog_open_network));
                    tipDialog.setMessage("");
                    tipDialog.setContent(getString(R.string.dialog_check_network));
                    tipDialog.setCancelButton(getString(R.string.menu_close), new CloseNetworkListener(this));
                    tipDialog.setCommitButton(getString(R.string.menu_for_again), new RetryNetworkListener(MainActivity.this, revType, resConfig, isOpenUnity, unityResConfig));
                    tipDialog.show();
                } else {
                    boolean wifiNet = NetworkUtils.isWifi(context);
                    boolean isHavePage = !TextUtils.isEmpty(revType);

                    String resourceText;
                    String resourceContext;
                    String cancelButtonText;
                    String commitButtonText;
                    if (isHavePage) {
                        resourceText = getString(R.string.resource_update_complete_title);
                        resourceContext = getString(R.string.resource_update_complete_describe, resourceUpdateView.getTotalDownloadSuffix())
                                + "\uff08"
                                + getString("pet".equals(revType) ? R.string.resource_update_complete_enter_pet : R.string.resource_update_complete_enter_theatre)
                                + "\uff09"
                                + (wifiNet ? "" : "\n" + getString(R.string.resource_update_3g_network));
                        cancelButtonText = getString(R.string.menu_later_besides);
                        commitButtonText = getString(R.string.menu_download_now);
                    } else {
                        resourceText = getString(resModel == 0 ? R.string.resource_update_min_title : R.string.resource_update_complete_title);
                        resourceContext = getString(resModel == 0 ? R.string.resource_update_min_describe : R.string.resource_update_complete_describe, resourceUpdateView.getTotalDownloadSuffix()) + (wifiNet ? "" : "\n" + getString(R.string.resource_update_3g_network));
                        cancelButtonText = getString(resModel == 0 ? R.string.menu_into_experience_pattern : R.string.menu_later_besides);
                        commitButtonText = getString(resModel != 0 ? R.string.menu_update_now : R.string.menu_download_now);
                    }

                    tipDialog.setImage(R.mipmap.image_cat_walk);
                    tipDialog.setTitle(resourceText);
                    tipDialog.setMessage("");
                    tipDialog.setContent(resourceContext);
                    tipDialog.setCancelButton(cancelButtonText, new LaterListener(this, wifiNet));
                    tipDialog.setCommitButton(commitButtonText, new DownloadNowListener(MainActivity.this, wifiNet, revType, resConfig, isOpenUnity, unityResConfig, pack));
                    tipDialog.show();
                }
            } else {
                resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Normal);
                setUnityResourcesPath();
            }
        });
    }

    @Override
    public void onUnityResError(String revType, String resConfig, boolean isOpenUnity, int errorCode) {
        Logger2.log(true, TAG, "onUnityResError errorCode\uff1a" + errorCode);
        runOnUiThread(() -> {
            if (errorCode == 1) {
                resourceUpdateView.setCheckDataUpdateView(false);
                resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Normal);
                setUnityResourcesPath();
                StatisticsHelper.sendStatistics(context,
                        StatisticsHelper.resourceDownloadStatus,
                        StatisticsHelper.checkResourceSuccessCount, "\u68c0\u67e5\u8d44\u6e90\u6210\u529f\u7684\u6b21\u6570");
            } else {
                resourceUpdateView.setCheckDataUpdateView(false);
                resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Update_Fail);
                tipDialog.setImage(R.mipmap.image_cat_sleep);
                tipDialog.setTitle(getString(R.string.resource_checkfail_title));
                tipDialog.setMessage("");
                tipDialog.setContent(getString(R.string.resource_checkfail_message));
                tipDialog.setCancelButton(getString(R.string.menu_try_again), new RetryResCheckListener(this, revType, resConfig, isOpenUnity));
                tipDialog.setCommitButton(getString(R.string.menu_close), new CloseResCheckListener(this));
                tipDialog.show();
            }
        });
    }

    @Override
    public void onUnityLoadError(String revType, String resConfig, boolean isOpenUnity, UnityResConfig unityResConfig) {
        Logger2.log(true, TAG, "onUnityLoadError UnityResConfig.Pack\uff1a" + unityResConfig.getPack());
        runOnUiThread(() -> {
            int resModel = dataManager.get("ACTION_UNITY_RESOURCE_MODE", 0);

            StatisticsHelper.sendStatistics(context, StatisticsHelper.resourceDownloadStatus,
                    StatisticsHelper.downloadResourceFailReason, "\u7f51\u7edc\u8fde\u63a5\u95ee\u9898");
            resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Update_Fail);
            resourceUpdateView.setResoureDownloadView(false);
            tipDialog.setImage(R.mipmap.image_cat_sleep);
            tipDialog.setTitle(getString(R.string.resource_download_fail_title));
            tipDialog.setMessage("");
            tipDialog.setContent(getString(R.string.resource_download_fail_msg));
            tipDialog.setCancelButton(getString(R.string.menu_try_again), new RetryUnityLoadListener(this, revType, resConfig, isOpenUnity, unityResConfig));
            tipDialog.setCommitButton(getString(resModel == 1 ? R.string.menu_close : R.string.menu_into_experience_pattern), new ExperienceModeListener(this, resModel));
            tipDialog.show();
        });
    }

    @Override
    public void onUnityLoadComplete(String revType, String resConfig, boolean isOpenUnity, UnityResConfig unityResConfig, String filePath) {
        Logger2.log(true, TAG, "onUnityLoadComplete  resourceFile\uff1a" + filePath);

        runOnUiThread(() -> {
            if (CommonUtil.SDFreeSize() < FileUtil.getSize(filePath) * 1.5) {
                tipDialog.setImage(R.mipmap.image_cat_sleep);
                tipDialog.setTitle(getString(R.string.dialog_storage_min_title));
                tipDialog.setMessage("");
                tipDialog.setContent(getString(R.string.dialog_storage_min_describe));
                tipDialog.setCancelButton(getString(R.string.menu_close), null);
                tipDialog.setCommitButton(getString(R.string.menu_try_again), new RetryLoadCompleteListener(MainActivity.this, revType, resConfig, isOpenUnity, unityResConfig, filePath));
                tipDialog.show();
            } else {
                mPresenter.unzipUnityResource(revType, resConfig, isOpenUnity, unityResConfig, filePath);
            }
        });
    }


    private void resetUnityResources(String taskTitle, boolean isUnityPattern) {
        resourceUpdateView.setCheckDataUpdateView(true);
        dataManager.put("ACTION_UNITY_RESOURCE_VERSION", "0");
        NetManager.getInstance(application).setVersionResource("0");
        dataManager.put("ACTION_UNITY_RESOURCE_MODE", 0);
        loadUnityResData("", taskTitle, isUnityPattern);
    }

    final void loadUnityResData(String revType, String resourceModel, boolean isOPenUnity) {
        Logger2.log(true, TAG, "getUnityResData loaderChannel\uff1a" + revType);
        runOnUiThread(() -> {
            if (!(NetworkUtils.isConnected(getApplicationContext()))) {
                // 无网络连接 false
                resourceUpdateView.setCheckDataUpdateView(false);
                resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_CheckNet);
                tipDialog.setImage(R.mipmap.image_cat_sleep);
                tipDialog.setTitle(getString(R.string.dialog_open_network));
                tipDialog.setMessage("");
                tipDialog.setContent(getString(R.string.dialog_check_network));
                tipDialog.setCancelButton(getString(R.string.menu_close), new CloseResourceListener(MainActivity.this));
                tipDialog.setCommitButton(getString(R.string.menu_for_again), new RetryResourceLoadListener(MainActivity.this, revType, resourceModel, isOPenUnity));
                tipDialog.show();
            } else {
                // 网络连接 true
                resourceUpdateView.setCheckDataUpdateView(true);
                mPresenter.getUnityResData(revType, resourceModel, isOPenUnity);
            }
        });
    }

//////////////////////////////////////////////// 资源 End ////////////////////////////////////////////////


    /////////////////////////////////////////////////业务逻辑 Start//////////////////////////////////////////////////////////

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCheckResounceEvent(UnityCheckResounceEvent event) {
        Logger2.log(true, TAG, "onUnityCheckResounceEvent UnityCheckResounceEvent \u6267\u884c\u8d44\u6e90\u66f4\u65b0\u903b\u8f91");
        resetUnityResources("Unity\u6700\u5c0f\u6a21\u5f0f", false);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoleEvent(UnityRoleEvent event) {
        Logger2.log(true, TAG, "onUnityRoleEvent  UnityRoleEvent\uff1a");
        Logger2.logContext(context);
        if (!mMenuCenter.isSelected()) {
            mMenuCenter.setSelected(true);
            setMenuExpanded(mMenuCenter.isSelected());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityResounceEvent(UnityResounceEvent event) {
        Logger2.log(true, TAG, "onUnityResounceEvent UnityResounceEvent \u8d44\u6e90\u68c0\u6d4b\u63a5\u53e3/\u8d44\u6e90\u68c0\u6d4b\u5f39\u6846");
        if (event.getErrorCode() == 460) {
            mPresenter.checkApkVersion();
        } else if (event.getErrorCode() == 461) {
            resourceUpdateView.setCheckDataUpdateView(true);
            loadUnityResData(event.getRoomData() != null && !TextUtils.isEmpty(event.getRoomData().getRoom_type()) ? event.getRoomData().getRoom_type() : "",
                    (event.getRoomData() != null && !TextUtils.isEmpty(event.getRoomData().getRoom_name()) ? event.getRoomData().getRoom_name() : "\u672a\u77e5"), true);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onRefreshConfigAdEvent(RefreshConfigAdEvent event) {
        Logger2.log(true, TAG, "onRefreshConfigAdEvent \u7528\u6237config.ad\u53d1\u751f\u53d8\u5316 configAd\uff1a" + event.isConfigAd());
        dataManager.put("ACTION_AD_USER", event.isConfigAd());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onHightPraiseEvent(HightPraiseEvent event) {
        Logger2.log(true, TAG, "onHightPraiseEvent HightPraiseEvent highPraiseType\uff1a" + event.getHighPraiseType() + " seconds\uff1a" + event.getSeconds() + " score_config\uff1a" + dataManager.get("ACTION_APP_SCORE_CONFIG", false));
        if (HighPraiseType.DIALOG_NORMAL.equals(event.getHighPraiseType())) {
            mPresenter.submitScore(application, event.getHighPraiseType(), "refused");
        } else if (HighPraiseType.DIALOG_HIGH_PRAISE.equals(event.getHighPraiseType())) {
            if (!dataManager.get("ACTION_APP_SCORE_CONFIG", false)) {
                return;
            }

            if (event.getSeconds() > 0) {
                startHighPraiseTimer(context, event.getSeconds(), event.getHighPraiseType());
            }
        } else if (HighPraiseType.DIALOG_MARKET.equals(event.getHighPraiseType())) {
            if (event.getSeconds() > 0) {
                startHighPraiseTimer(context, event.getSeconds(), event.getHighPraiseType());
            }
        } else if (HighPraiseType.DIALOG_TU_CAO.equals(event.getHighPraiseType())) {
            mPresenter.submitScore(application, event.getHighPraiseType(), "teasing");
        } else if (HighPraiseType.DIALOG_MARKET_SUCCESS.equals(event.getHighPraiseType())) {
            Logger2.log(true, TAG, "APP_DIALOG_HIGHT_PRAISE 3 highPraiseType\uff1a" + event.getHighPraiseType());
            showMarketSuccessDialog();
        }
    }

    private void showMarketSuccessDialog() {
        if (userWallet != null && !dataManager.get("ACTION_APP_TO_MARKET", false)) {
            ARouter.getInstance()
                    .build("/app/HighPraiseDialog", "app")
                    .withInt("type", HighPraiseType.DIALOG_MARKET_SUCCESS.getValue())
                    .withString("diamond", userWallet.getMoney())
                    .navigation(context);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        UserToken userToken = application.getUserToken();
        Logger2.log(true, TAG, "onUserTokenEvent \u7528\u6237Token\u53d1\u751f\u53d8\u5316 userType\uff1a" + event.getUserType() + " UserTokenEvent " + (userToken == null ? "null" : "******"));
        Logger2.log(true, TAG, "onTaskList. taskComplete\uff1a" + dataManager.get("ACTION_TASK_COMPLETE", false) +
                " isLogin\uff1a " + AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member));
        if (event.getUserType() == 1) {
            loadImTokenIfLogin();
            refreshTaskRedDot();
            if (mPresenter != null) {
                mPresenter.loadTaskList(application, false, !mMenuFirst.isSelected());
                mPresenter.loadAppConfig(application);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onTaskCompleteEvent(TaskCompleteEvent event) {
        Logger2.log(true, TAG, "onTaskCompleteEvent TaskCompleteEvent\uff1a");
        if (mPresenter != null) {
            mPresenter.loadTaskList(application, false, false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMenuChangeEvent(MenuChangeEvent event) {
        Logger2.log(true, TAG, "onMenuChangeEvent MenuChangeEvent menuTag\uff1a" + event.getMenuTag());
        if ("menu_task_click".equals(event.getMenuTag())) {
            if (mPresenter != null) {
                mPresenter.loadTaskList(application, true, true);
            }
        } else if ("menu_message_click".equals(event.getMenuTag())) {
            clearMessageUnreadStatus();
        } else if ("menu_home_first".equals(event.getMenuTag())) {
            selectMenuView(mMenuFirst);
        } else if ("menu_daily_sign_click".equals(event.getMenuTag())) {
            if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member)) {
                if (mPresenter != null) {
                    mPresenter.loadDailySign(application, true);
                }
            } else {
                ARouter.getInstance()
                        .build("/app/LoginActivity", "app")
                        .navigation();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onImMatchEvent(CallSessionHolder callSession) {
        Logger2.log(true, TAG, "onImMatchEvent ImMatchEvent callSession\uff1a" + callSession.getSession());
        if (callSession.getSession() != null && mPresenter != null) {
            if (mMenuCenter.isSelected()) {
                mMenuCenter.setSelected(!mMenuCenter.isSelected());
                setMenuExpanded(mMenuCenter.isSelected());
            }

            selectMenuView(mMenuSecond);
            appManager.finishOthers(new Class[]{MainActivity.class});

            int abstractAvatarSex = dataManager.get("ACTION_UNITY_AVATAR_SEX", -1);
            int abstractAvatarIndex = dataManager.get("ACTION_UNITY_AVATAR_INDEX", -1);
            String avatarData = AvatarResourceLoader.getAvatarItemData(context, abstractAvatarSex, abstractAvatarIndex);

            Logger2.log(true, TAG, "onCheckSupport avatarSex\uff1a" + abstractAvatarSex + " avatarIndex\uff1a" + abstractAvatarIndex + " avatarData\uff1a" + avatarData);
            mPresenter.checkRoomSupport(application, callSession.getSession(), abstractAvatarSex, abstractAvatarIndex, avatarData);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onImActionEvent(NamedCounter namedCounter) {
        Logger2.log(true, TAG, "onImActionEvent ImActionEvent action\uff1a" + namedCounter.getName() +
                " errorCode\uff1a" + namedCounter.getCount() + " appManager\uff1a" + appManager);

        if ("version_unsupport".equals(namedCounter.getName())) {
            if (mMenuCenter.isSelected()) {
                mMenuCenter.setSelected(!mMenuCenter.isSelected());
                setMenuExpanded(mMenuCenter.isSelected());
            }

            selectMenuView(mMenuFirst);
            appManager.finishOthers(new Class[]{MainActivity.class});
            if (namedCounter.getCount() == 460) {
                mPresenter.checkApkVersion();
            } else if (namedCounter.getCount() == 461) {
                resourceUpdateView.setCheckDataUpdateView(true);
                loadUnityResData("avatar_im", "\u865a\u62df\u4eba\u751f", false);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent videoModifyEvent) {
        Logger2.log(true, TAG, "onVideoModifyEvent VideoModifyEvent\uff1a");
        if (videoModifyEvent.isAdd()) {
            pressedUnityPlan();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onWebActionEvent(WebActionEvent event) {
        Logger2.log(true, TAG, "onWebActionEvent WebActionEvent channelAction\uff1a" + event.getChannelAction() + " channelkey\uff1a" + event.getChannelKey());
        if ("wenjuan".equals(event.getChannelAction())) {
            mPresenter.submitWebChannel(application, event.getChannelAction(), event.getChannelKey());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onLanguageChangedEvent(LanguageChangedEvent event) {
        Logger2.log(true, TAG, "onLanguageChangedEvent \u591a\u8bed\u8a00\u5904\u7406");
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
        }
        Intent launchIntent = BaseApplication.instance().getPackageManager()
                .getLaunchIntentForPackage(BaseApplication.instance().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.instance().startActivity(launchIntent);
        AppExitHelper.exit();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        Logger2.log(true, TAG, "onAppExitEvent \uff1a");
        if (mMenuCenter.isSelected()) {
            mMenuCenter.setSelected(!mMenuCenter.isSelected());
            setMenuExpanded(mMenuCenter.isSelected());
        }

        selectMenuView(mMenuFirst);
        if (mPresenter != null) {
            mPresenter.loadTaskList(application, false, true);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onLoginOtherEvent(LoginOtherEvent loginOtherEvent) {
        Logger2.log(true, TAG, "onAppExitEvent \uff1a");
        if (mMenuCenter.isSelected()) {
            mMenuCenter.setSelected(!mMenuCenter.isSelected());
            setMenuExpanded(mMenuCenter.isSelected());
        }

        selectMenuView(mMenuFirst);
    }

    @Override
    public void onLiveRoom(LYunCallSession callSession, final int avatarSex, final int avatarIndex, final String avatarItemData, RoomData roomData, RoomLiveData roomLiveData) {
        CameraPermissionHelper.requestCameraPermission(mActivity, granted -> {
            if (granted) {
                AudioPermissionHelper.requestRecordPermission(mActivity, success -> {
                    if (success) {
                        if (NetworkUtils.isConnected(context)) {
                            if (roomLiveData != null &&
                                    roomLiveData.getServer() != null &&
                                    !TextUtils.isEmpty(roomLiveData.getServer().getPip()) &&
                                    !TextUtils.isEmpty(roomLiveData.getServer().getToken()) &&
                                    roomLiveData.getLive() != null &&
                                    !TextUtils.isEmpty(roomLiveData.getLive().getMeta_data())) {
                                JSONObject theatre_param = new JSONObject();
                                try {
                                    theatre_param.put("aStageData", roomLiveData.getLive().getMeta_data());
                                    theatre_param.put("aLivingUrl", "");
                                    theatre_param.put("aRoomUrl", roomLiveData.getServer().getPip());
                                    theatre_param.put("aRoomToken", roomLiveData.getServer().getToken());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                UnityCameraUtil.setConnetBroadcastServerStatus(theatre_param.toString());
                                UnityCameraUtil.setLoadSceneStatus("start_idoltheatre");
                                // the room token stays out of the log
                                Logger2.log(TAG + "roomData\uff1a" + JSON.toJSONString(roomData));
                                ARouter.getInstance()
                                        .build("/app/UnityLifeActivity", "app")
                                        .withInt("avatarSex", avatarSex)
                                        .withInt("avatarIndex", avatarIndex)
                                        .withParcelable("roomData", roomData)
                                        .withParcelable("roomLiveData", roomLiveData)
                                        .navigation(context);
                            } else {
                                ToastUtils.showToastDuration(context, R.string.toast_server_error, 1000);
                            }
                        } else {
                            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                        }
                    } else {
                        ToastUtils.showToastShortRes(context, R.string.permissions_request_audio_fail);
                    }
                });
            } else {
                ToastUtils.showToastShortRes(context, R.string.permissions_request_camera_fail);
            }
        });
    }

    @Override
    public void onDatingRoom(LYunCallSession session, final int avatarSex, final int avatarIndex, final String avatarData, RoomData roomData, IdolInfo idolInfo) {
        CameraPermissionHelper.requestCameraPermission(mActivity, granted -> {
            if (granted) {
                AudioPermissionHelper.requestRecordPermission(mActivity, success -> {
                    if (success) {
                        if (NetworkUtils.isConnected(context)) {
                            DatingIdol datingIdol = new DatingIdol();
                            datingIdol.setId(idolInfo.getId());
                            datingIdol.setNickname(idolInfo.getNickname());
                            datingIdol.setIntroduce(idolInfo.getIntroduce());
                            datingIdol.setCover(idolInfo.getCover());
                            datingIdol.setAvatar(idolInfo.getAvatar());
                            ARouter.getInstance()
                                    .build("/app/UnityDatingActivity", "app")
                                    .withString("liveChannel", session.getChannelId())
                                    .withInt("avatarSex", avatarSex)
                                    .withInt("avatarIndex", avatarIndex)
                                    .withString("avatarData", avatarData)
                                    .withParcelable("roomData", roomData)
                                    .withParcelable("datingIdol", datingIdol)
                                    .navigation(context);
                        } else {
                            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
                        }
                    } else {
                        ToastUtils.showToastShortRes(context, R.string.permissions_request_audio_fail);
                    }
                });
            } else {
                ToastUtils.showToastShortRes(context, R.string.permissions_request_camera_fail);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        AudioPermissionHelper.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        String firstResult = grantResults.length > 0 ? String.valueOf(grantResults[0]) : "";
        Logger2.log(true, TAG, "onRequestPermissionsResult " + firstResult + " " + requestCode);
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        Logger2.log(true, TAG, "onRequestPermissionsResult " + firstResult + " " + requestCode);
        if (requestCode == installPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingApkFile != null) {
                    mPresenter.installApk(pendingApkFile);
                }
            } else {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), unknownSourceRequestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log(true, TAG, "onActivityResult requestCode\uff1a" + requestCode + " resultCode\uff1a" + resultCode);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == unknownSourceRequestCode) {
            if (pendingApkFile != null) {
                onAppInstallApk(pendingApkFile);
            }
        }
    }

    private void registerReceivers() {
        headsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("com.android.deskclock.ALARM_ALERT");
        filter.addAction("com.android.deskclock.ALARM_DONE");
        registerReceiver(headsetReceiver, filter);

        IntentFilter filter1 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, filter1);

        try {
            phoneStateListener = new CallStateListener();
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                EventBus.getDefault().post(new UnityInterruptEvent());
                EventBus.getDefault().post(new UnityInterruptEvent());
            }
        }
    }

    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        dataManager.put("ACTION_HEADSET_PLUG", 0);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        dataManager.put("ACTION_HEADSET_PLUG", 1);
                    }
                }
            } else if ("com.android.deskclock.ALARM_ALERT".equals(intent.getAction())) {

            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    dataManager.put("ACTION_HEADSET_PLUG", 0);
                } else {
                    dataManager.put("ACTION_HEADSET_PLUG", 2);
                }
            }
        }
    }

    private void startHighPraiseTimer(Context context, int futureMillis, HighPraiseType highPraiseType) {
        Logger2.log(true, TAG, "taskTimerSeconds futureMillis\uff1a" + futureMillis + " highPraiseType\uff1a" + highPraiseType);
        if (futureMillis <= 0) {
            return;
        }

        if (highPraiseTimer != null) {
            highPraiseTimer.cancel();
        }

        highPraiseTimer = new CountDownTimer2(futureMillis * 1000, 1000L);
        highPraiseTimer.setListener(new CountDownTimer2.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger2.log(true, TAG, "taskTimerSeconds onTick millisUntilFinished\uff1a" + millisUntilFinished + " highPraiseType\uff1a" + String.valueOf(highPraiseType));
            }

            @Override
            public void onStart() {
                Logger2.log(true, TAG, "taskTimerSeconds onTimerStart highPraiseType\uff1a" + String.valueOf(highPraiseType));
            }

            @Override
            public void onFinish() {
                Logger2.log(true, TAG, "taskTimerSeconds onTimerComplete highPraiseType\uff1a" + String.valueOf(highPraiseType));
                cancelHighPraiseTimer();
                if (HighPraiseType.DIALOG_HIGH_PRAISE.equals(highPraiseType)) {
                    Logger2.log(true, TAG, "APP_DIALOG_HIGHT_PRAISE 2 highPraiseType\uff1a" + String.valueOf(highPraiseType));
                    ARouter.getInstance().build("/app/HighPraiseDialog", "app")
                            .withInt("type", highPraiseType.getValue())
                            .navigation(context);
                } else if (HighPraiseType.DIALOG_MARKET.equals(highPraiseType)) {
                    mPresenter.submitScore(application, highPraiseType, "praise");
                }
            }
        });
        highPraiseTimer.start();
    }

    private void cancelHighPraiseTimer() {
        if (highPraiseTimer != null) {
            highPraiseTimer.cancel();
            highPraiseTimer = null;
        }
    }

    private void setMenuExpanded(final boolean expand) {
        if (expand) {
            recordConfigChooser.initRecordConfig(this, dataManager);
            operatorManager.attach(recordConfigChooser, true);
        } else {
            operatorManager.detach();
        }

        mMenuFirst.setVisibility(expand ? View.GONE : View.VISIBLE);
        mMenuSecond.setVisibility(expand ? View.GONE : View.VISIBLE);
        mMenuThird.setVisibility(expand ? View.GONE : View.VISIBLE);
        mMenuMore.setVisibility(!expand ? View.VISIBLE : View.GONE);
    }

    private void selectMenuView(View selectedView) {
        Logger2.log(true, TAG, "setSubsetMenuSelected  selectedView\uff1a" + selectedView.toString() + " CurrentView\uff1a" + (currentMenuView == null ? "null" : currentMenuView.toString()));
        if (selectedView == mMenuCenter) {
            mMenuCenter.setSelected(!mMenuCenter.isSelected());
            setMenuExpanded(mMenuCenter.isSelected());
        } else {
            if (fragmentMap == null || selectedView == currentMenuView) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentMenuView != null && selectedView != currentMenuView && fragmentMap.get(currentMenuView) != null) {
                if (fragmentMap.get(currentMenuView).isAdded()) {
                    transaction.hide(fragmentMap.get(currentMenuView));
                }
            }

            currentFragment = fragmentMap.get(selectedView);
            if (!currentFragment.isAdded()) {
                transaction.add(R.id.operator_container, currentFragment);
            } else {
                transaction.show(currentFragment);
            }
            transaction.commit();

            if (currentMenuView != null && selectedView != currentMenuView) {
                currentFragment.setData(null);
                if (currentFragment instanceof MoreFragment) {
                    ((MoreFragment) currentFragment).setUnreadCount(unreadMessageCount);
                }
            }
            currentMenuView = selectedView;

            for (View view : fragmentMap.keySet()) {
                view.setSelected(view == selectedView);
            }
        }
        if (mMenuFirst.isSelected()) {
            StatisticsHelper.sendStatistics(context, StatisticsHelper.guideTab, StatisticsHelper.guideTabClickCount, "\u4e16\u754c");
        }

        if (mMenuSecond.isSelected()) {
            StatisticsHelper.sendStatistics(context, StatisticsHelper.guideTab, StatisticsHelper.guideTabClickCount, "\u9996\u9875");
        }

        if (mMenuCenter.isSelected()) {
            StatisticsHelper.sendStatistics(context, StatisticsHelper.guideTab, StatisticsHelper.guideTabClickCount, "Unity\u542f\u52a8\u9875");
        }

        if (mMenuThird.isSelected()) {
            StatisticsHelper.sendStatistics(context, StatisticsHelper.guideTab, StatisticsHelper.guideTabClickCount, "\u5546\u5e97");
        }

        if (mMenuMore.isSelected()) {
            StatisticsHelper.sendStatistics(context, StatisticsHelper.guideTab, StatisticsHelper.guideTabClickCount, "\u4e2a\u4eba\u4e3b\u9875");
        }
    }

    private void startResourceCopy() {
        if (executor == null) {
            executor = ExecutorFactory.create(new NamedThreadFactory());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ResourceCopier.copy(context, mResourcesCopyFrame);
                }
            });
        }
    }

    private void destroyRewardVodAd() {
        if (rewardVodAd != null) {
            rewardVodAd.destroy();
            rewardVodAd = null;
        }
    }

    private void removeUnreadObserver() {
        if (rongCloudManager != null) {
            rongCloudManager.removeUnreadObserver(unreadObserver);
        }
    }

    private void loadImTokenIfLogin() {
        if (AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member) &&
                mPresenter != null && application != null) {
            mPresenter.loadImToken(application);
        }
    }

    /**
     * 更新任务tab红点
     */
    private void refreshTaskRedDot() {
        if (mTaskRedView != null) {
            mTaskRedView.setVisibility(!dataManager.get("ACTION_TASK_COMPLETE", false) && unreadMessageCount <= 0 ||
                    !AppPermissions.getSinglePermission(AppUtils.getAuthType(application.getUserToken()), AppPermissions.base_member) ? View.GONE : View.VISIBLE);
        }
    }

    private void showPermissionDialog() {
        tipDialog.setImage(R.mipmap.image_cat_sleep);
        tipDialog.setTitle(getString(R.string.permissions_open_avatar_marker));
        tipDialog.setMessage("");
        tipDialog.setContent(getString(R.string.permissions_allow_setting_network_camera_microphone));
        tipDialog.setCancelButton(getString(R.string.menu_close), null);
        tipDialog.setCommitButton(getString(R.string.menu_to_open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SettingsNavigator settingsNavigator = new SettingsNavigator(context);
                settingsNavigator.open();
            }
        });
        tipDialog.show();
    }
}
