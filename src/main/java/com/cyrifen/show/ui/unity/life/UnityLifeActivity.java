/*
 * Hosts a Unity player shared with MainActivity inside a live room screen, and connects it to
 * native chat, voice and room-server handling. initData moves the player into this screen's
 * container and asks for audio permission; when permission is granted it wires Agora listeners,
 * whose volume reports become JSON voice states sent to Unity. Unity reports arrive through
 * EventBus subscribers on the main thread. The room-server ones drive a retry flow that shares
 * roomCode, roomCount and reconnecting, and ends either in a reconnect request to Unity or in a
 * network error dialog. Presenter callbacks feed back user data, server data, relations and voice
 * tokens, and onReceiveRoomChat routes each chat message by its body type.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.CountDownTimer2;
import com.cyrifen.show.util.RelationHelper;
import com.cyrifen.show.util.SharePlatformTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.AudioPermissionHelper;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.entity.AgoraConfig;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomServer;
import com.cyrifen.show.model.entity.ShareInfo;
import com.cyrifen.show.model.entity.ShareRoomItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.GiftUserChanged;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.model.event.TaskCompleteEvent;
import com.cyrifen.show.model.event.UnityCameraLoadingEvent;
import com.cyrifen.show.model.event.UnityConnetServerEvent;
import com.cyrifen.show.model.event.UnityFollowRoleStateEvent;
import com.cyrifen.show.model.event.UnityInitLoadingEvent;
import com.cyrifen.show.model.event.UnityInterruptEvent;
import com.cyrifen.show.model.event.UnityLivingReconnectEvent;
import com.cyrifen.show.model.event.UnityLivingRoomErrorEvent;
import com.cyrifen.show.model.event.UnityLivingRoomServerEvent;
import com.cyrifen.show.model.event.UnityPhotoEvent;
import com.cyrifen.show.model.event.UnityPreviewStatusEvent;
import com.cyrifen.show.model.event.UnityRoomImEvent;
import com.cyrifen.show.model.event.UnityRoomViewerEvent;
import com.cyrifen.show.model.event.UnityRoomViewerInitEvent;
import com.cyrifen.show.model.event.UnityRoomViewerSelectedEvent;
import com.cyrifen.show.model.event.UnityVideoEvent;
import com.cyrifen.show.model.event.UserBalanceEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.agora.AgoraAudioManager;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.im.RoomChat;
import com.cyrifen.show.ui.unity.im.RoomChatHelper;
import com.cyrifen.show.ui.view.ShareRoomChooser;
import com.cyrifen.show.ui.view.UnityLoadingView;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.aliyun.widget.ActivityGuard;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.UnityPlayer;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Screen for the life room. It takes presenter results through the LiveShareView callbacks and
 * takes button and input actions from UnityLifeView through OnLifeControllerListener.
 */
@Route(path = "/app/UnityLifeActivity")
public class UnityLifeActivity extends BaseActivity<UnityLifePresenter> implements ViewContracts.LiveShareView, UnityLifeView.OnLifeControllerListener {
    @Inject
    RxPermissions rxPermissions;
    /**
     * Read for the stored avatar sex and index when a new live token is requested; -1 is used when
     * a key is missing.
     */
    @Inject
    DataManager preferences;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.mUnityLifeView)
    UnityLifeView mUnityLifeView;
    @BindView(R.id.unityLoadingView)
    UnityLoadingView unityLoadingView;
    @BindView(R.id.unity_container)
    FrameLayout mUnityContainer;
    @BindView(R.id.notice_camera_text)
    TextView mNoticeCameraText;

    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication application = null;
    /**
     * Starts from the IM count in the intent extras, or 0. A user_join chat adds one, and a
     * user_leave chat removes one but never goes below zero.
     */
    public int mTotalMember = 0;
    private ActivityGuard exitGuard;
    private UnityPlayer unityPlayer;
    private int avatarSex, avatarIndex;
    private long startTime = 0;
    /**
     * Stays null until the first valid config arrives; that config joins the voice channel, and
     * later configs only renew the token on it.
     */
    private AgoraConfig agoraConfig;
    private RoomData roomData;
    private RoomLiveData roomLiveData;
    /**
     * Created while the activity is constructed, so the delayed exit runnables run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    private CountDownTimer2 countDownHelper;
    /**
     * Counts consecutive empty Agora configs so onAgoraConfig stops asking again after three.
     */
    private int retryCount = 0;
    /**
     * Set to "Connect" once Unity reports that code; onDestroy then posts the praise event.
     */
    private String connectStatus = "";
    /**
     * Queue of viewer ids whose profiles still need loading; loadUserInfo always works on the head
     * and removes an id once it is handled.
     */
    private List<String> pendingUserIds = new ArrayList<>();
    /**
     * Ids of the viewers currently in the room, sent in full with every relation and user query.
     */
    private List<String> viewerIds = new ArrayList<>();
    /**
     * "-1" while a new live token is being fetched and "1" once the room is up or a failure has
     * been handed to the dialog. Any other value is the raw server code. hideLoadingView hides the
     * overlay only when this is "1".
     */
    private String roomCode = "-1";
    /**
     * Blocks a second reconnect while one is in progress. It is cleared when the request reaches
     * Unity or when the server data turns out to be missing.
     */
    private boolean reconnecting = false;
    /**
     * Reconnect attempts since the last successful server event. At 0, the next failure retries
     * silently; above 0, the next failure shows the error dialog.
     */
    private int roomCount = 0;
    /**
     * Last relation list from the presenter, kept so later single-user relation updates can be
     * merged with viewerIds.
     */
    private List<UserRelation> userRelations;
    /**
     * The only network error dialog; showNetworkErrorDialog will not build a second one while this
     * one is showing.
     */
    AlertDialog alertDialog = null;

    /**
     * When the voice token has expired or is about to, asks the presenter for fresh Agora data;
     * onAgoraConfig then renews the token because agoraConfig is already set. The other channel
     * callbacks are empty.
     */
    private AgoraAudioManager.ChannelListener tokenListener = new AgoraAudioManager.ChannelListener() {
        @Override
        public void onRequestToken2() {
            if (mPresenter != null) {
                mPresenter.postAgoraData(context, application, roomLiveData, "Life Token已过期回调");
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire2(String token) {
            if (mPresenter != null) {
                mPresenter.postAgoraData(context, application, roomLiveData, "Life Token服务即将过期回调");
            }
        }

        @Override
        public void onNetworkTypeChanged2(int type) {
        }

        @Override
        public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {
        }

        @Override
        public void onRejoinChannelSuccess2(String channel, int uid, int elapsed) {
        }

        @Override
        public void onLeaveChannel2(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onClientRoleChanged2(int oldRole, int newRole) {
        }

        @Override
        public void onUserOffline2(int uid, int reason) {
        }

        @Override
        public void onConnectionStateChanged2(int state, int reason) {
        }

        @Override
        public void onConnectionLost() {
        }

        @Override
        public void onUserJoined2(int uid, int elapsed) {
        }
    };

    /**
     * All remote user callbacks are empty; initAgoraListeners registers this listener with the
     * audio manager.
     */
    private AgoraAudioManager.RemoteUserListener statsListener = new AgoraAudioManager.RemoteUserListener() {
        @Override
        public void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onUserMuteVideo2(int uid, boolean muted) {
        }

        @Override
        public void onRemoteVideoStateChanged2(int uid, int state, int reason, int elapsed) {
        }

        @Override
        public void onFirstRemoteAudioFrame2(int uid, int elapsed) {
        }

        @Override
        public void onFirstRemoteAudioDecoded2(int uid, int elapsed) {
        }

        @Override
        public void onRemoteAudioStateChanged2(int uid, int state, int reason, int elapsed) {
        }

        @Override
        public void onUserMuteAudio2(int uid, boolean muted) {
        }
    };
    /**
     * Converts Agora volume reports into voice states for Unity; only the volume callback has a
     * body.
     */
    private AgoraAudioManager.AudioStatusListener audioVolumeListener = new AgoraAudioManager.AudioStatusListener() {
        @Override
        public void onAudioVolumeIndication2(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            // An empty report sends nothing.
            if (speakers.length <= 0) return;
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                // In Agora volume reports uid 0 is the local user. Its vad flag (1 or 0) becomes
                // the local speaking state under getCurrentUserId, and the return ends the loop.
                // For [uid 5 at volume 120, uid 0], user 5 is reported and then the local user; if
                // uid 0 comes first, no remote entry of that report is sent.
                if (speaker.uid == 0) {
                    if (speaker.vad == 1) {
                        sendSpeakingState(getCurrentUserId(), true, true);
                    } else if (speaker.vad == 0) {
                        sendSpeakingState(getCurrentUserId(), true, false);
                    }
                    return;
                }

                if (speaker.uid > 0) {
                    // A remote user counts as speaking only above volume 100: 101 gives true, 100
                    // gives false.
                    sendVoiceState(speaker.uid, true, speaker.volume > 100);
                }
            }
        }

        @Override
        public void onAudioRouteChanged2(int routing) {
        }

        @Override
        public void onLastmileQuality2(int quality) {
        }

        @Override
        public void onLastmileProbeResult2(IRtcEngineEventHandler.LastmileProbeResult result) {
        }

        @Override
        public void onApiCallExecuted2(int error, String api, String result) {
        }

        @Override
        public void onActiveSpeaker2(int uid) {
        }

        @Override
        public void onError(int err) {
        }

        @Override
        public void onWarning(int warn) {
        }
    };

    @Override
    public void onGiftSelected(UserData userData, GiftItem giftItem) {
    }

    /**
     * Builds the activity component from the app component and an ActivityModule for this screen,
     * then injects rxPermissions and preferences into this instance.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Logger2.log(true, TAG, "setupActivityComponent ");
        AppComponentImpl
                .builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectUnityLifeActivity(this);
    }

    /**
     * Returns the layout resource used for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initView ");
        return R.layout.activity_unity_life;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initData start " + Build.MODEL + " " + Build.MANUFACTURER);
        // The notch bar height is adjusted on every device except those whose manufacturer string
        // is exactly this value; the comparison is case sensitive.
        if (!Build.MANUFACTURER.equals("vivo")) {
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }
        activity = this;
        context = this;
        application = (SnapShowApplication) getApplication();
        startTime = System.currentTimeMillis();
        // The guard is attached to rootLayout. onKeyDown asks it whether back may exit, and the
        // share chooser is attached to it and detached from it.
        exitGuard = new ActivityGuard(UnityLifeActivity.class.getName(), (RelativeLayout) findViewById(R.id.rootLayout));

        // Writes a static flag on MainActivity that is shared with that screen.
        if (!MainActivity.isCameraLoaded) {
            MainActivity.isUnityCanPause = false;
        }

        // The result arrives asynchronously through onRequestPermissionsResult. Without the grant
        // the voice engine is never started here, so no volume reports or token callbacks follow.
        AudioPermissionHelper.requestRecordPermission(activity, new AudioPermissionHelper.ResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    initAgoraListeners();
                } else {
                    ToastUtils.showToastShortRes(context, R.string.permissions_request_audio_fail);
                }
            }
        });

        //开始loading
        unityLoadingView.setDefaultLoadingView(true);

        // Missing extras give 0 for the avatar fields and null for the room objects; with
        // roomLiveData null, mTotalMember becomes 0.
        avatarSex = getIntent().getIntExtra("avatarSex", 0);
        avatarIndex = getIntent().getIntExtra("avatarIndex", 0);
        roomData = getIntent().getParcelableExtra("roomData");
        roomLiveData = getIntent().getParcelableExtra("roomLiveData");
        mTotalMember = (roomLiveData != null && roomLiveData.getIm() != null) ? roomLiveData.getIm().getCount() : 0;
        Logger2.log(true, TAG, "initData mTotalMember： " + mTotalMember);
        mUnityLifeView.init(application, roomData, roomLiveData, preferences);
        mUnityLifeView.setOnLifeControllerListener(this);

        // The player is a single instance held statically by MainActivity. A View can have only
        // one parent, so it is detached from its old parent first; otherwise addView throws
        // IllegalStateException.
        unityPlayer = MainActivity.mUnityPlayer;
        if (unityPlayer != null) {
            ViewParent mUnityParent = unityPlayer.getParent();
            if (mUnityParent != null) {
                ((ViewGroup) mUnityParent).removeView(unityPlayer);
            }
            mUnityContainer.addView(unityPlayer);
            unityPlayer.resume();
        } else {
            // Without a player the screen logs out and leaves just as a user exit would.
            exitWithReason("主动退出");
        }
        Logger2.log(true, TAG, "initData end. mUnityPlayer： " + unityPlayer + " "
                + (unityPlayer != null ? unityPlayer.getWidth() : 0) + " "
                + (unityPlayer != null ? unityPlayer.getHeight() : 0));

        //添加进入直播间聊天内容
        UserData userData = AppUtils.getUserData(application.getUserToken());
        // The local join prompt passes through onReceiveRoomChat like any incoming chat, so it
        // reaches the chat view through the same type rules.
        onReceiveRoomChat(RoomChatHelper.buildMobileChat(userData, "user_join", getString(R.string.room_chat_prompt)));
    }

    /**
     * These view contract callbacks only log; the screen shows its own loading state through
     * mLoadingView and unityLoadingView.
     */
    @Override
    public void hideLoading() {
        Logger2.log(true, TAG, "hideLoading ");
    }

    @Override
    public void showMessage(@NonNull String message) {
        Logger2.log(true, TAG, "showMessage " + message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Logger2.log(true, TAG, "launchActivity ");
    }

    @Override
    public void killMyself() {
        Logger2.log(true, TAG, "killMyself ");
    }

    @Override
    public void showLoading() {
        Logger2.log(true, TAG, "showLoading ");
    }

    @Override
    public void showSettings(@NonNull String settings) {
        Logger2.log(true, TAG, "showSettings " + settings);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public LoadingView getLoadView() {
        return mLoadingView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flags are set before super.onCreate, so they are on the window before the base class
        // creates the screen. Fullscreen is skipped on devices with a notch, and the screen is
        // kept on for the whole activity.
        if (!DeviceUtils.hasNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Logger2.log(true, TAG, "onCreate ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the callback given to AudioPermissionHelper in initData can run.
        AudioPermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // The results array may be empty, for example when a request is cancelled.
        Logger2.log(true, TAG, "onRequestPermissionsResult " + Arrays.toString(grantResults) + " " + requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log(true, TAG, "onKeyDown keyCode:" + keyCode + " KeyEvent：" + event);
        // Back is reported as handled only when UnityLifeView does not refuse it and exitGuard
        // agrees. A refusal from either returns false, and every other key returns false too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUnityLifeView != null && !mUnityLifeView.handleBackPressed()) {
                return false;
            }

            if (!exitGuard.checkExit(UnityLifeActivity.class.getName())) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Only logged; the preview flag changes no native UI here.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPreviewStatusEvent(UnityPreviewStatusEvent event) {
        Logger2.log(true, TAG, "onUnityPreviewStatusEvent UnityPreviewStatusEvent 用于点击预览模式，需要隐藏原生UI的交互接口 flag(1不隐藏0隐藏) flag：" + event.getFlag());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityConnetServerEvent(UnityConnetServerEvent event) {
        Logger2.log(true, TAG, "onUnityConnetServerEvent UnityConnetServerEvent 用于设置偶像剧场直播信息后的状态码处理(直播状态回调:Init初始化/Connect等待连接/Ready连接完成/Playing播放中/Buffering缓冲中/Disconnect直播中断) code：" + event.getCode());
        // Only the "Connect" code does anything. It records the status for onDestroy and requests
        // Agora data, whose result arrives in onAgoraConfig. It also sends "1" to
        // setUnityMuteSound and ends the default loading. Every other code is only logged.
        if (unityLoadingView != null && "Connect".equals(event.getCode())) {
            connectStatus = event.getCode();
            mPresenter.postAgoraData(context, application, roomLiveData, "Life Connect");
            UnityCameraUtil.setUnityMuteSound("1");
            unityLoadingView.setDefaultLoadingView(false);  //结束loading
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingReconnectEvent(UnityLivingReconnectEvent event) {
        Logger2.log(true, TAG, "onUnityLivingReconnectEvent UnityConnetServerEvent 用于设置偶像剧场网络重连(直播状态回调:1-连接成功  0-连接失败) code：" + event.getCode());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityFollowRoleStateEvent(UnityFollowRoleStateEvent event) {
        Logger2.log(true, TAG, "onUnityFollowRoleStateEvent UnityFollowRoleStateEvent 点击关注状态,通知原生修改用户的关注状态 userId(当前用户的id)：" + event.getUserId() + " followType(关注状态0:未关注/1:已关注/2:好友)：" + event.getFollowType());
        // Forwarded only for a non-empty, positive numeric user id with a non-empty follow type.
        if (!TextUtils.isEmpty(event.getUserId()) && Integer.valueOf(event.getUserId()) > 0 && !TextUtils.isEmpty(event.getFollowType())) {
            if (mPresenter != null) {
                mPresenter.putRelationUserData(application, event.getUserId(), event.getFollowType());
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCameraLoadingEvent(UnityCameraLoadingEvent event) {
        Logger2.log(true, TAG, "onUnityCameraLoadingEvent UnityCameraLoadingEvent 相机初始化完成 相机出现画面时的回调");
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInitLoadingEvent(UnityInitLoadingEvent event) {
        Logger2.log(true, TAG, "onUnityInitLoadingEvent UnityInitLoadingEvent 增加Loading 配置界面的回调的接口 （从开始创造显示加载配置界面，在回调接口里面隐藏UI）");
        // Sends the same mute value as the Connect path and ends the loading, without requesting
        // Agora data.
        UnityCameraUtil.setUnityMuteSound("1");
        unityLoadingView.setDefaultLoadingView(false);  //结束loading
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomErrorEvent(UnityLivingRoomErrorEvent event) {
        Logger2.log(true, TAG, "onUnityLivingRoomErrorEvent UnityLivingRoomErrorEvent 房间服务器错误内容接口(response.protocol=5code:1-Token无效(用户构建了一个假的token)/2-房间不存在(服务器逻辑有问题)/3-Token已失效(过期)) code：" + event.getCode());
        // Codes "1", "2" and "3" enter this block only when no reconnect is running and
        // mPresenter is not null.
        if (("1".equals(event.getCode()) || "2".equals(event.getCode()) || "3".equals(event.getCode())) && !reconnecting && mPresenter != null) {
            // Setting "-1" keeps hideLoadingView from hiding the overlay until a server event or a
            // failure path sets "1" again.
            roomCode = "-1";
            showLoadingView();
            reconnecting = true;
            roomCount += 1;
            //拉取liveToken
            int mAvatarSex = preferences.getInt("ACTION_UNITY_AVATAR_SEX", -1);
            int mAvatarIndex = preferences.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
            mPresenter.postLiveToken(context, application, mAvatarSex, AvatarResourceLoader.getAvatarItemData(context, mAvatarSex, mAvatarIndex), roomData, true);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomServerEvent(UnityLivingRoomServerEvent event) {
        Logger2.log(true, TAG, "onUnityLivingRoomServerEvent UnityLivingRoomServerEvent 房间服务器状态接口(1-连接上/0-未连接上/2-登录上) code：" + event.getCode());
        // The raw code is stored first. On the silent retry path it stays there, so the loading
        // overlay remains visible.
        roomCode = event.getCode();
        // Example: code "2" resets roomCount, sets roomCode to "1", hides the loading and starts a
        // 600-second countdown that reports the chat task when it ends. Code "1" does the same
        // without the countdown.
        if ("1".equals(event.getCode()) || "2".equals(event.getCode())) {  //连接上、登录上房间服务器
            roomCount = 0;
            roomCode = "1";
            hideLoadingView();
            if ("2".equals(event.getCode())) {
                //开始倒计时
                startCountDown(600);
            }
        } else {  //未连接上房间服务器
            Logger2.log(true, TAG, "onUnityLivingRoomServerEvent  mRoomCount：" + roomCount);
            // First failure (roomCount 0): if no reconnect is running, Unity is asked to reconnect
            // with the current server data. Example: "0" then "0" gives one silent reconnect, then
            // the error dialog with allowRetry false. If a reconnect is already running, the event
            // is ignored.
            if (roomCount <= 0) {  //第一次直接重连
                if (!reconnecting) {
                    showLoadingView();
                    reconnecting = true;
                    roomCount += 1;
                    reconnectLivingRoom(roomLiveData, false);
                }
            } else {  //重连失败弹框重试
                roomCode = "1";
                roomCount = 0;
                hideLoadingView();
                showNetworkErrorDialog(false);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInterruptEvent(UnityInterruptEvent event) {
        Logger2.log(true, TAG, "onUnityInterruptEvent UnityInterruptEvent 意外事件-中断录制");
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityVideoEvent(UnityVideoEvent event) {
        Logger2.log(true, TAG, "onUnityVideoEvent UnityVideoEvent Unity回调，拍摄视频完成 videoPath：" + event.getVideoPath() + " audioPath：" + event.getAudioPath() + " state：" + event.getState());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPhotoEvent(UnityPhotoEvent event) {
        Logger2.log(true, TAG, "onUnityVideoEvent UnityVideoEvent Unity回调，拍照完成 path：" + event.getPhotoPath());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerEvent(UnityRoomViewerEvent event) {
        Logger2.log(true, TAG, "onUnityRoomViewerEvent UnityRoomViewerEvent 用户观众聊天室信息更新接口 userId(用户ID)：" + event.getUserId() + " roomState(用户进出房间的状态:user_join/user_leave)：" + event.getRoomState());
        // Handled only for a non-empty, positive numeric id whose state is user_join or
        // user_leave.
        if (mUnityLifeView != null && !TextUtils.isEmpty(event.getUserId()) && Integer.valueOf(event.getUserId()) > 0 && ("user_join".equals(event.getRoomState()) || "user_leave".equals(event.getRoomState()))) {
            UserData userData = mUnityLifeView.getUserData(event.getUserId());
            Logger2.log(true, TAG, "UnityRoomViewerEvent userid：" + event.getUserId() + " userData：" + new Gson().toJson(userData));
            // For an uncached user the presenter fetches the profile with the room state as its
            // type; onLifeUser then turns that type into the same system chat and gift update.
            if (userData == null) {
                if (mPresenter != null) {
                    mPresenter.getRoomUserData(application, event.getUserId(), event.getRoomState());
                }
            } else {
                onReceiveRoomChat(RoomChatHelper.buildSystemChat(userData, event.getRoomState(), ""));
                notifyGiftUserChanged("" + userData.getId(), event.getRoomState());
            }

            // A join adds the id even if it is already listed and queries the whole list again. A
            // leave removes only the first matching entry.
            if ("user_join".equals(event.getRoomState())) {
                viewerIds.add(event.getUserId());
                if (mPresenter != null && viewerIds.size() > 0) {
                    mPresenter.getRelationList(application, viewerIds);
                    mPresenter.getQueryUsers(application, viewerIds);
                }
            } else if ("user_leave".equals(event.getRoomState())) {
                viewerIds.remove(event.getUserId());
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerInitEvent(UnityRoomViewerInitEvent event) {
        Logger2.log(true, TAG, "onUnityRoomViewerInitEvent UnityRoomViewerInitEvent 房间初始化用户信息 userId(用户ID)：" + event.getUserId());
        if (!TextUtils.isEmpty(event.getUserId())) {
            // split takes a regular expression, so the pipe is escaped. "12|34" gives ["12",
            // "34"]. Trailing empty parts are dropped, and an empty part in the middle is skipped
            // by loadUserInfo.
            String[] ids = event.getUserId().split("\\|");
            // Both lists are replaced, not merged, so the init event defines the full viewer set.
            pendingUserIds.clear();
            viewerIds.clear();
            for (String id : ids) {
                pendingUserIds.add(id);
                viewerIds.add(id);
            }

            if (pendingUserIds.size() > 0) {
                // Profiles load one at a time: each finished load in onLifeUser or loadUserInfo
                // starts the next head.
                loadUserInfo(pendingUserIds.get(0));
            }

            if (mPresenter != null && viewerIds.size() > 0) {
                mPresenter.getRelationList(application, viewerIds);
                mPresenter.getQueryUsers(application, viewerIds);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerSelectedEvent(UnityRoomViewerSelectedEvent event) {
        Logger2.log(true, TAG, "onUnityRoomViewerSelectedEvent UnityRoomViewerSelectedEvent 点击3d用户形象 userId(用户ID)：" + event.getUserId());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomImEvent(UnityRoomImEvent event) {
        Logger2.log(true, TAG, "onUnityRoomImEvent UnityRoomImEvent 房间服务器存放IM消息回调 chatInfo：" + event.getChatInfo());
        // A parse that yields null is ignored by onReceiveRoomChat.
        onReceiveRoomChat(RoomChatHelper.parseRoomChat(event.getChatInfo()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(true, TAG, "onPause. mUnityPlayer： " + unityPlayer);
        // The shared player is paused and resumed together with this activity.
        if (unityPlayer != null) {
            unityPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(true, TAG, "onResume. mUnityPlayer：" + unityPlayer + " isUnityCanPause：" + MainActivity.isUnityCanPause);
        if (unityPlayer != null) {
            unityPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Clean-up runs before super.onDestroy: cached users are cleared, the voice engine is
        // destroyed, and the countdown is cancelled so its onFinish cannot report the chat task
        // after the screen is gone.
        if (mUnityLifeView != null) {
            mUnityLifeView.clearUserData();
        }

        AgoraAudioManager.getInstance().destroyEngine();

        if (countDownHelper != null) {
            countDownHelper.cancel();
        }

        super.onDestroy();
        Logger2.log(true, TAG, "onDestroy. mUnityPlayer： " + unityPlayer);
        // An open dialog is dismissed because its window belongs to this activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // The praise event is posted only if Unity reached the Connect state during this visit.
        if ("Connect".equals(connectStatus)) {
            EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_HIGH_PRAISE, 1));
        }
    }

    @Override
    public void onInputSubmit(String type, String content) {
        // The type argument is not used; the text always goes out as a "message" chat from the
        // current account and is shown through onReceiveRoomChat.
        UserData userData = AppUtils.getUserData(application.getUserToken());
        onReceiveRoomChat(RoomChatHelper.sendMobileChat(userData, "message", content));
    }

    @Override
    public void onRoomBack() {
        // The error dialog is closed first. The exit itself waits 100 ms, and exitWithReason waits
        // another 100 ms, so onBackPressed runs about 200 ms after this call.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        Logger2.log(true, TAG, "onRoomBack.");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitWithReason("主动退出");
            }
        }, 100);
    }

    @Override
    public void onLiveExit() {
        Logger2.log(true, TAG, "onLiveExit ：");
        onRoomBack();
    }

    @Override
    public void onLiveServer(boolean allowRetry, RoomServer server) {
        Logger2.log(true, TAG, "onLiveServer mRoomCode：" + roomCode + " mRoomCount：" + roomCount);
        // With no server, the reconnect state is cleared so the dialog's retry can start again,
        // and allowRetry decides whether that retry fetches a new token or reuses the server data.
        if (server == null) {
            reconnecting = false;
            roomCode = "1";
            roomCount = 0;
            hideLoadingView();
            showNetworkErrorDialog(allowRetry);
        } else {
            // The new server is stored on roomLiveData. If roomLiveData is null,
            // reconnectLivingRoom finds no server and shows the dialog.
            if (roomLiveData != null) {
                roomLiveData.setServer(server);
            }
            reconnectLivingRoom(roomLiveData, allowRetry);
        }
    }

    @Override
    public void onLifeUser(String userId, String type, UserData userData) {
        // A null profile is ignored entirely. Otherwise the profile is cached before its type is
        // handled, so later viewer events find it.
        if (userData != null) {
            if (mUnityLifeView != null) {
                mUnityLifeView.setUserData(userId, userData);
            }

            // "user_data" comes from the loadUserInfo chain: the id leaves the queue and the next
            // head is loaded. "user_gift" opens the user menu, and any other non-empty type
            // becomes a system chat line.
            if ("user_data".equals(type)) {
                //完成用户信息加载
                Logger2.log(true, TAG, "UnityRoomViewerInitEvent onLifeUser userId(用户ID)：" + userId);
                pendingUserIds.remove(userId);
                if (pendingUserIds.size() > 0) {
                    loadUserInfo(pendingUserIds.get(0));
                }
            } else if ("user_gift".equals(type)) {   //显示展示礼物数据
                if (mUnityLifeView != null) {
                    mUnityLifeView.showUserMenu(userData);
                }
            } else {   //显示IM用户数据
                if (!TextUtils.isEmpty(type)) {
                    onReceiveRoomChat(RoomChatHelper.buildSystemChat(userData, type, ""));
                }
            }

            // Acts only for user_join and user_leave; any other type passes through with no
            // effect.
            notifyGiftUserChanged(userId, type);
        }
    }

    /**
     * A join posts an event with an empty id. A leave drops the cached profile and posts the
     * leaving id.
     */
    private void notifyGiftUserChanged(String userId, String roomState) {
        Logger2.log(true, TAG, "onGiftUserChanged roomState：" + roomState);
        if ("user_join".equals(roomState)) {
            Logger2.log(true, TAG, "onGiftUserChanged Room_User_Join  userId：" + userId);
            EventBus.getDefault().post(new GiftUserChanged(""));
        }

        if ("user_leave".equals(roomState)) {
            Logger2.log(true, TAG, "onGiftUserChanged Room_User_Leave  userId：" + userId);
            mUnityLifeView.removeUserData(userId);
            EventBus.getDefault().post(new GiftUserChanged(userId));
        }
    }

    @Override
    public void onTaskFinish(String taskCode) {
        //通知任务完成
        EventBus.getDefault().post(new TaskCompleteEvent());
    }

    private void exitWithReason(String reason) {
        // Sends "0" to mute and "1" to the pre-pause call, posts the logout, then calls
        // onBackPressed 100 ms later. It is used for user exits, kick-outs, the dialog's exit
        // button and a missing player.
        UnityCameraUtil.setUnityMuteSound("0");
        UnityCameraUtil.prePauseUnityActionStatus("1");
        if (mPresenter != null) {
            mPresenter.postLiveLogout(context, application, roomLiveData);
        }

        handler.postDelayed(() -> {
            onBackPressed();
        }, 100);
    }

    @Override
    public void onQueryUsers(List<String> userIds, List<UserInfo> userInfos) {
        RelationHelper.queryUsers(userIds, userInfos);
    }

    @Override
    public void onRelationList(List<String> userIds, List<UserRelation> userRelations) {
        // Kept so onRelationUser can merge single updates into the same list.
        this.userRelations = userRelations;
        RelationHelper.relationList(userIds, userRelations);
    }

    @Override
    public void onRelationUser(String userId, String follow, UserRelation relation) {
        RelationHelper.relationUser(userId, relation, viewerIds, userRelations);
    }

    public void onReceiveRoomChat(RoomChat roomChat) {
        Logger2.log(true, TAG, "onReceiveRoomChat roomChat：" + roomChat + " message " + (roomChat != null ? roomChat.getBody() : null) + " gson " + new Gson().toJson(roomChat));
        // Null chats, or chats without a body, are dropped. Leave, speak and kick_out chats are
        // handled here but never reach the chat view.
        if (roomChat != null && roomChat.getBody() != null) {
            Logger2.log(true, TAG, "onReceiveRoomChat roomChat：" + new Gson().toJson(roomChat));
            String bizType = roomChat.getBody().getType();
            // only these types are passed on to the chat view
            RoomChat displayChat = null;
            if ("message".equals(bizType)) {    //普通消息
                // Only a mobile sender with a positive role id and non-empty content is also sent
                // to Unity as {"RoleId", "Content"}. The chat is shown either way.
                if (roomChat.getSender() != null && "mobile".equals(roomChat.getSender().getSource()) && roomChat.getSender().getRoleId() > 0 && !TextUtils.isEmpty(roomChat.getBody().getContent())) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("RoleId", roomChat.getSender().getRoleId());
                        json.put("Content", roomChat.getBody().getContent());
                        UnityCameraUtil.showVoiceMessageStatus(json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                displayChat = roomChat;
            } else if ("user_join".equals(bizType)) {   //进入房间
                mTotalMember++;

                // A join chat without text gets the formatted member line with the sender's name.
                if (roomChat.getSender() != null && TextUtils.isEmpty(roomChat.getBody().getContent())) {
                    roomChat.getBody().setContent(String.format(getString(R.string.room_chat_member), roomChat.getSender().getName()));
                }
                displayChat = roomChat;
            } else if ("user_leave".equals(bizType)) {   //退出房间
                if (mTotalMember > 0) mTotalMember -= 1;
            } else if ("speak".equals(bizType)) {
                if (mUnityLifeView != null) {
                    mUnityLifeView.setAudioAllowed(roomChat.getBody().isAudioAllowed());
                }
                if (!roomChat.getBody().isAudioAllowed()) {
                    ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_gag));
                }
            } else if ("kick_out".equals(bizType)) {   //踢出房间
                ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_kickout));
                exitWithReason("踢出房间");
            } else {
                if ("gift".equals(bizType)) {  //礼物显示
                    UserData userData = AppUtils.getUserData(application.getUserToken());
                    int giftPrice = (roomChat.getBody() != null && roomChat.getBody().getGift() != null) ? roomChat.getBody().getGift().getPrice() : 0;
                    int toUserId = (roomChat.getBody() != null && roomChat.getBody().getTargetUser() != null) ? roomChat.getBody().getTargetUser().getId() : 0;
                    int userId = userData != null ? userData.getId() : 0;
                    Logger2.log(true, TAG, "onReceiveRoomChat bizType：" + bizType + " giftPrice：" + giftPrice + " userId：" + userId + " toUserId：" + toUserId);
                    // Example: gift price 10 aimed at user 7 while the current user is 7 posts a
                    // balance refresh; aimed at user 8, or with price 0, it does not. The gift
                    // effect is sent in every case.
                    if (toUserId > 0 && userId > 0 && giftPrice > 0 && toUserId == userId) {
                        EventBus.getDefault().post(new UserBalanceEvent());
                    }
                    RoomChatHelper.sendGiftEffect(roomChat.getBody());
                }
                // Unknown types fall through to this branch and are shown as they are.
                displayChat = roomChat;
            }

            if (mUnityLifeView != null && displayChat != null) {
                mUnityLifeView.onChatMessage(bizType, displayChat);
            }
        }
    }

    @Override
    public void onRoomShare() {
        // Asks the presenter for share data, which the overload taking a list then shows.
        mPresenter.getShareData(application);
    }

    @Override
    public void onRoomShare(List<ShareRoomItem> shareRoomList) {
        // Only the first item is used, and only if it has a URL.
        if (shareRoomList != null && shareRoomList.size() > 0) {
            ShareRoomItem item = shareRoomList.get(0);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                ShareRoomChooser chooser = new ShareRoomChooser(context);
                chooser.setShareCoverData(item.getUrl());
                chooser.resetShareCustomData();
                chooser.setOnShareListener(new ShareRoomChooser.ShareListener() {
                    @Override
                    public void onSharePlatform(ShareType shareMode, String shareType) {
                        Logger2.log(true, TAG, "ShareRoomChooser. onShareItem shareMode：" + shareMode + " shareType：" + shareType + " ShareRoomItem：" + item.toString());
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Every listener path detaches the chooser from exitGuard; a share
                            // attempt without a network only shows a toast and leaves the chooser
                            // attached.
                            exitGuard.detach(chooser);

                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setTitle(item.getName());
                            shareInfo.setUrl(item.getUrl());
                            SharePlatformTools.shareUmengPlatform(activity, shareInfo, shareType, null);
                        } else {
                            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                        }
                    }

                    @Override
                    public void onShare(ShareType shareMode) {
                        exitGuard.detach(chooser);
                    }

                    @Override
                    public void onCancel() {
                        exitGuard.detach(chooser);
                    }
                });
                exitGuard.attach(chooser, true);
            }
        }
    }

    @Override
    public void onMotionSelected(EffectData effectData) {
        Logger2.log(true, TAG, "onMotionSelected EffectData：" + effectData.toString());
        // Unity receives the effect id as a string.
        UnityCameraUtil.viewerActionStatus("" + effectData.getId());
    }

    @Override
    public void onAgoraConfig(AgoraConfig config) {
        // An empty config is re-requested while retryCount is 0, 1 or 2; the third failure in a
        // row stops the requests until a valid config resets the count.
        if (config == null || TextUtils.isEmpty(config.getChannel_name()) || TextUtils.isEmpty(config.getToken())) {
            if (mPresenter != null && retryCount < 3) {
                mPresenter.postAgoraData(context, application, roomLiveData, "Life result null");
                retryCount += 1;
            }
            return;
        }

        retryCount = 0;
        // The first valid config joins the channel with the account id. Later ones store the new
        // channel name but only renew the token.
        if (agoraConfig == null) {
            agoraConfig = config;
            UserData userData = AppUtils.getUserData(application.getUserToken());
            AgoraAudioManager.getInstance().joinChannel(agoraConfig.getToken(), agoraConfig.getChannel_name(), userData.getId());
        } else {
            agoraConfig.setChannel_name(config.getChannel_name());
            agoraConfig.setToken(config.getToken());
            AgoraAudioManager.getInstance().renewToken(agoraConfig.getToken());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(true, TAG, "onAppExitEvent ：");
        onRoomBack();
    }

    /**
     * Works through pendingUserIds one head at a time, using recursion for ids that need no
     * network call. Recursion depth is bounded by the queue length.
     */
    private void loadUserInfo(String userId) {
        Logger2.log(true, TAG, "UnityRoomViewerInitEvent loadUserInfo userId(用户ID)：" + userId);
        // An empty id cannot be looked up, so it is removed and the chain moves on.
        if (TextUtils.isEmpty(userId)) {
            pendingUserIds.remove(userId);
            if (pendingUserIds.size() > 0) {
                loadUserInfo(pendingUserIds.get(0));
            }
        } else {
            // An id whose data is already cached is removed and skipped, so the chain moves on.
            if (mUnityLifeView != null && mUnityLifeView.getUserData(userId) == null) {
                UserData userData = AppUtils.getUserData(application.getUserToken());
                // The current user's own profile comes from the stored token, with no network
                // call.
                if (userData != null && userId.equals("" + userData.getId())) {
                    mUnityLifeView.setUserData(userId, userData);
                    pendingUserIds.remove(userId);
                    if (pendingUserIds.size() > 0) {
                        loadUserInfo(pendingUserIds.get(0));
                    }
                } else {
                    if (mPresenter != null) {
                        // Other users are fetched from the presenter, and onLifeUser continues the
                        // chain when "user_data" comes back.
                        mPresenter.getRoomUserData(application, userId, "user_data");
                    }
                }
            } else if (mUnityLifeView != null) {
                pendingUserIds.remove(userId);
                if (pendingUserIds.size() > 0) {
                    loadUserInfo(pendingUserIds.get(0));
                }
            }
        }
    }

    private void showNetworkErrorDialog(final boolean allowRetry) {
        Logger2.log(true, TAG, "showHttpExceptionDialog");
        // While a dialog is already showing, further calls do nothing. The dialog cannot be
        // cancelled, so the user must pick retry or exit.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.notice_current_network_unavailable));
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.menu_for_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // With allowRetry, retry fetches a new live token; without it, retry asks
                    // Unity to reconnect with the stored server data. Either way it does nothing
                    // while a reconnect is already running.
                    if (allowRetry) {
                        if (!reconnecting && mPresenter != null) {
                            roomCode = "-1";
                            showLoadingView();
                            reconnecting = true;
                            roomCount += 1;
                            int mAvatarSex = preferences.getInt("ACTION_UNITY_AVATAR_SEX", -1);
                            int mAvatarIndex = preferences.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
                            mPresenter.postLiveToken(context, application, mAvatarSex, AvatarResourceLoader.getAvatarItemData(context, mAvatarSex, mAvatarIndex), roomData, allowRetry);
                        }
                    } else {
                        if (!reconnecting) {
                            showLoadingView();
                            reconnecting = true;
                            roomCount += 1;
                            reconnectLivingRoom(roomLiveData, false);
                        }
                    }
                }
            });

            builder.setNegativeButton(context.getString(R.string.menu_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Exit resets the attempt count before logging out and leaving.
                    roomCount = 0;
                    exitWithReason("网络错误退出");
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void initAgoraListeners() {
        //初始化声网引擎
        AgoraAudioManager.getInstance().initEngine();
        AgoraAudioManager.getInstance().setChannelListener(tokenListener);
        AgoraAudioManager.getInstance().setRemoteUserListener(statsListener);
        AgoraAudioManager.getInstance().setAudioStatusListener(audioVolumeListener);
    }

    /**
     * Counts down whole seconds and reports the "chat" task to the presenter at the end; a total
     * of 0 or less does nothing. Example: 600 gives 600000 ms with a tick every 1000 ms.
     */
    private void startCountDown(int totalSeconds) {
        Logger2.log(true, TAG, "CustomDownTimer setDownTimerSeconds = " + totalSeconds);
        if (totalSeconds <= 0) {
            return;
        }

        if (countDownHelper != null) {
            countDownHelper.cancel();
        }

        // The first call creates and starts the timer; a later call restarts the existing timer
        // with the new duration.
        if (countDownHelper == null) {
            countDownHelper = new CountDownTimer2(totalSeconds * 1000, 1000);
            countDownHelper.setListener(new CountDownTimer2.CountDownListener() {
                @Override
                public void onStart() {
                    Logger2.log(true, TAG, "CustomDownTimer onTimerStart = ");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Logger2.log(true, TAG, "CustomDownTimer onTimerComplete = ");
                    if (mPresenter != null) {
                        mPresenter.postTaskFinish(application, "chat");
                    }
                }
            });
            countDownHelper.start();
        } else {
            countDownHelper.cancel();
            countDownHelper.setMillisInFuture(totalSeconds * 1000);
            countDownHelper.start();
        }

    }

    /**
     * Sends one remote user's state to Unity as {"UserId", "IsOpenVoice", "IsSpeaking"}. Nothing
     * is sent if building the JSON fails.
     */
    private void sendVoiceState(int userId, boolean isOpenVoice, boolean isSpeaking) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", userId);
            json.put("IsOpenVoice", isOpenVoice);
            json.put("IsSpeaking", isSpeaking);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UnityCameraUtil.roomVoiceState(json.toString());
    }

    private void sendSpeakingState(int userId, boolean isOpenVoice, boolean isSpeaking) {
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", userId);
            json.put("IsOpenVoice", isOpenVoice);
            // Without a network, the local user is always reported as not speaking.
            isSpeaking = NetworkUtils.isNetworkAvailable(context) ? isSpeaking : false;
            json.put("IsSpeaking", isSpeaking);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UnityCameraUtil.roomVoiceState(json.toString());
    }

    /**
     * Prefers the uid the voice channel assigned once it is positive; before that it uses the
     * account id from the stored token.
     */
    private int getCurrentUserId() {
        if (AgoraAudioManager.getInstance().getChannelUid() > 0) {
            return AgoraAudioManager.getInstance().getChannelUid();
        } else {
            return AppUtils.getUserData(application.getUserToken()).getId();
        }
    }

    private void hideLoadingView() {
        // Hides the overlay only when roomCode is "1", so it stays visible while a token refresh
        // marked "-1" is in progress.
        if ("1".equals(roomCode) && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void showLoadingView() {
        if (mLoadingView.getVisibility() == View.GONE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void reconnectLivingRoom(RoomLiveData liveData, boolean allowRetry) {
        Logger2.log(true, TAG, "setLivingRoomServerReconnect mRoomCode：" + roomCode + " mRoomCount：" + roomCount);
        // Both the room address and the room token are required. Without them, the reconnect state
        // is cleared and the error dialog opens with the caller's allowRetry.
        if (liveData == null || liveData.getServer() == null || TextUtils.isEmpty(liveData.getServer().getPip()) || TextUtils.isEmpty(liveData.getServer().getToken())) {
            reconnecting = false;
            roomCode = "1";
            roomCount = 0;
            hideLoadingView();
            showNetworkErrorDialog(allowRetry);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("aRoomUrl", liveData.getServer().getPip());
            json.put("aRoomToken", liveData.getServer().getToken());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // reconnecting is cleared as soon as Unity has the request. Because roomCount stays above
        // zero, the next failed server event shows the dialog instead of retrying again.
        reconnecting = false;
        UnityCameraUtil.livingRoomServerReconnectStatus(json.toString());
    }
}
