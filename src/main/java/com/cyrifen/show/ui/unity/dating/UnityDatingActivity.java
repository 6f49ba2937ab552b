/*
 * Runs a shared video-watching room that places a Unity 3D scene beside a synchronized video
 * player. It draws on two OkHttp web sockets, an Agora voice channel, and Unity callbacks that
 * arrive over EventBus. initData borrows the Unity player from MainActivity and calls
 * loadIdolVideosData, which fetches the idol's videos and opens the match socket. The first text
 * frame on that socket closes it, becomes videoId, and is passed to the presenter's
 * postHeartsRoomData. onRoomData hands the room address and token to Unity, and Unity's "Connect"
 * callback opens the video socket, where role, broadcast, sync and reply_sync messages keep
 * playback aligned between viewers. Heartbeats, timers and both sockets are fields shared by these
 * steps and are released in onDestroy.
 */
package com.cyrifen.show.ui.unity.dating;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import core.thread.async.base.RunnableScheduler;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.entity.AgoraConfig;
import com.cyrifen.show.model.entity.CheckFree;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.model.entity.VideoItem;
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
import com.cyrifen.show.ui.view.UnityLoadingView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.CountDownTimer2;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util.RelationHelper;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.AudioPermissionHelper;
import com.cyrifen.show.util2.JsonUtils;
import com.cyrifen.show.widget.dkplayer.IjkVideoView;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoDatingView;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoWarningView;
import com.cyrifen.show.widget.dkplayer.widget.controller.CyrifenVideoController;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.UnityPlayer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the dating view's life-cycle listener and the video component's
 * listener, so presenter results, room UI actions and player controls all call back into this one
 * Activity.
 */
@Route(path = "/app/UnityDatingActivity")
public class UnityDatingActivity extends BaseActivity<UnityDatingPresenter> implements ViewContracts.LiveRoomView, UnityDatingView.LifeControllerListener, VideoListener {
    /**
     * Injected in setupActivityComponent and handed to the dating view in onRoomData.
     */
    @Inject
    DataManager dataRepository;
    /**
     * Both are set to this in initData; the dialogs, toasts and network checks below read these
     * fields, so they are null only before initData runs.
     */
    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication app = null;
    private long startTime = 0;
    /**
     * The avatar values come from the launching Intent (0 or null when absent) and are forwarded
     * unchanged to postHeartsRoomData once a match arrives.
     */
    private int avatarIndex;
    private int avatarSex;
    private String avatarData;
    /**
     * Created with the Activity on the main thread, so the delayed exit posted by finishTheatre
     * runs on the main thread too.
     */
    private Handler handler = new Handler();
    /**
     * Holds the most recently created dialog; the exit, network-error and low-users dialogs all
     * assign it, and onBackHome and onDestroy dismiss it.
     */
    private AlertDialog dialog = null;
    @Inject
    RxPermissions rxPermissions;
    @BindView(R.id.backFrame)
    FrameLayout mBackFrame;
    @BindView(R.id.mIjkVideoView)
    IjkVideoView mVideoView;
    @BindView(R.id.mUnityDatingView)
    UnityDatingView mUnityDatingView;
    @BindView(R.id.unityLoadingView)
    UnityLoadingView unityLoadingView;
    @BindView(R.id.notice_camera_text)
    TextView mNoticeCameraText;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.unity_container)
    FrameLayout mUnityContainer;
    /**
     * The single Unity player instance owned by MainActivity, moved into this screen's container
     * in initData and paused and resumed with this Activity.
     */
    private UnityPlayer unityPlayer;
    private RoomData roomData;
    private CyrifenVideoController videoController;
    private VideoDatingView videoDatingView;
    /**
     * Null until onRoomData runs; later passed to the Agora token requests and to the room logout
     * in finishTheatre.
     */
    private RoomLiveData roomLiveData;
    private CountDownTimer2 chatTimer;
    private CountDownTimer2 lowUsersTimer;
    /**
     * Null means the next valid config joins the channel; non-null means it only renews the token.
     * onRoomData resets it to null.
     */
    private AgoraConfig agoraConfig;
    /**
     * Seeded from the IM member count in onRoomData, then raised by each user_join chat and
     * lowered by each user_leave chat, never below 0.
     */
    public int mTotalMember = 0;
    /**
     * The role sent in the video socket's role message; it stays empty until then, and playback
     * cannot start while it is empty.
     */
    private String roomOwnerMode = "";
    /**
     * Only ever set to "Connect"; it gates playback start and the praise event posted in
     * onDestroy.
     */
    private String roomServerCode = "";
    private DatingIdol datingIdol;
    /**
     * A queue of viewer ids whose user data is still to be fetched, drained one id at a time by
     * loadUserInfo and onLifeUser.
     */
    private List<String> pendingUserIds = new ArrayList<>();
    /**
     * The ids of viewers currently in the room, used for relation and user queries and kept in
     * step with join and leave events.
     */
    private List<String> viewerIds = new ArrayList<>();
    /**
     * "-1" until Unity reports the room server state; codes "1" and "2" are both stored as "1",
     * which is the only value that lets hideLoadingView hide the loading view.
     */
    private String roomServerState = "-1";
    /**
     * Reset to 0 when the room server reports a connection and otherwise only logged.
     */
    private int roomCount = 0;
    private boolean roomErrorHandled = false;
    /**
     * Counts retries after an empty Agora config; it is capped at 3 in onAgoraConfig and reset to
     * 0 on the first valid config.
     */
    private int tokenRetryCount = 0;
    /**
     * The id taken from the match socket's message; connectVideoWebSocket uses it as the last path
     * segment of the video socket URL.
     */
    private String videoId = "";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Logger2.log(true, "!!! ### ", "setupActivityComponent ");
        AppComponentImpl.builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build().injectUnityDatingActivity(this);
    }

    @Override
    public LoadingView getLoadView() {
        return mLoadingView;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        Logger2.log(true, "!!! ### ", "initView ");
        return R.layout.activity_unity_dating;
    }

    /**
     * Wires the player, the controller and the Unity view, then starts the match flow. If
     * MainActivity has no Unity player, it exits at once.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(true, "!!! ### ", "initData start "+ Build.MODEL+" "+ Build.MANUFACTURER);
        //刘海兼容
        if (!Build.MANUFACTURER.equals("vivo")){
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }

        activity = this;
        context = this;
        app = (SnapShowApplication) getApplication();
        startTime = System.currentTimeMillis();
        // The dating loading view stays up until Unity reports either init loading or the Connect
        // state, and both handlers hide it.
        unityLoadingView.setDatingLoadingView(true);
        mUnityDatingView.setOnLifeControllerListener(this);

        // While MainActivity has not loaded the camera, its static flag is cleared so Unity is
        // marked as not pausable.
        if (!MainActivity.isCameraLoaded) {
            MainActivity.isUnityCanPause = false;
        }

        // Missing int extras default to 0; a missing roomData or datingIdol is null, and a null
        // idol makes loadIdolVideosData exit the screen.
        avatarSex = getIntent().getIntExtra("avatarSex", 0);
        avatarIndex = getIntent().getIntExtra("avatarIndex", 0);
        avatarData = getIntent().getStringExtra("avatarData");
        roomData = getIntent().getParcelableExtra("roomData");
        datingIdol = getIntent().getParcelableExtra("datingIdol");

        Logger2.log(true, "!!! ### ", "initData mRoomData： "+roomData+" mDatingIdol："+datingIdol+" mRoomLiveData："+roomLiveData+" mTotalMember： "+mTotalMember);

        // Sets the "dns_cache_clear" player option to 1 and enables hardware MediaCodec decoding
        // before any URL is set.
        mVideoView.setOption("dns_cache_clear", 1L);
        mVideoView.setEnableMediaCodec(true);

        // The controller is locked down: no orientation change, no seeking by position, no
        // gestures. Playback position is driven by socket messages instead of the user.
        videoController = new CyrifenVideoController(this);
        videoController.setLoadingView(LoadingView.class.getSimpleName());
        videoController.setEnableOrientation(false);
        videoController.setCanChangePosition(false);
        videoController.setGestureEnabled(false);
        videoController.setAdaptCutout(true);
        // The dating component reports series clicks and sync requests back to this Activity
        // through onVideoItemClick and onVideoSynchronous.
        videoDatingView = new VideoDatingView(context);
        videoDatingView.setVideoDatingListener(this);
        videoController.addControlComponent(videoDatingView);

        VideoWarningView warningView = new VideoWarningView(context);
        videoController.addControlComponent(warningView);
        mVideoView.setVideoController(videoController);
        // Reacts to play state 5 by marking the current video in the series list.
        mVideoView.addOnStateChangeListener(playStateListener);

        unityPlayer = MainActivity.mUnityPlayer;
        if (unityPlayer != null) {
            // An Android View can have only one parent, so the shared Unity player is detached
            // from MainActivity's layout before addView; adding it while still attached would
            // throw IllegalStateException.
            ViewParent viewParent = unityPlayer.getParent();
            if (viewParent != null) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(unityPlayer);
            }
            mUnityContainer.addView(unityPlayer);
            unityPlayer.resume();
            Logger2.log(true, "!!! ### ", "initData end. mUnityPlayer： " + unityPlayer +" width/height " + (unityPlayer == null ? "" : unityPlayer.getWidth() + "/" + unityPlayer.getHeight()));
            // The match socket and the video list load only when a Unity player was found.
            loadIdolVideosData(datingIdol);
        } else {
            finishTheatre("主动退出");
        }
        // The back area opens the exit confirmation instead of leaving directly.
        mBackFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoBack();
            }
        });
    }

    /**
     * These view-contract callbacks only log; this Activity does not launch, finish, or show
     * loading or messages through them.
     */
    @Override
    public void launchActivity(Intent intent) {
        Logger2.log(true, "!!! ### ", "launchActivity ");
    }

    @Override
    public void killMyself() {
        Logger2.log(true, "!!! ### ", "killMyself ");
    }

    @Override
    public void showLoading() {
        Logger2.log(true, "!!! ### ", "showLoading ");
    }

    @Override
    public void hideLoading() {
        Logger2.log(true, "!!! ### ", "hideLoading ");
    }

    @Override
    public void showMessage(String msg) {
        Logger2.log(true, "!!! ### ", "showMessage "+msg);
    }

    @Override
    public void showSettings(String msg) {
        Logger2.log(true, "!!! ### ", "showSettings "+msg);
    }

    /**
     * Hands the injected RxPermissions instance to callers of the view contract.
     */
    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    /**
     * Accepts room data only when the server pip, the server token and the live meta data are all
     * non-empty; otherwise it toasts and exits the theatre.
     */
    @Override
    public void onRoomData(RoomLiveData data) {
        roomLiveData = data;
        if (data != null && data.getServer() != null && !TextUtils.isEmpty(data.getServer().getPip()) && !TextUtils.isEmpty(data.getServer().getToken()) && data.getLive() != null && !TextUtils.isEmpty(data.getLive().getMeta_data())) {
            // Packs the stage meta data, the room pip address and the room token into one JSON
            // string for Unity; the living URL is always sent empty.
            JSONObject params = new JSONObject();
            try {
                params.put("aStageData", data.getLive().getMeta_data());//直播状态meta协议描述
                params.put("aLivingUrl", "");
                params.put("aRoomUrl", data.getServer().getPip());//直播间pip地址
                params.put("aRoomToken", data.getServer().getToken());//直播间token
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Clearing the stored config makes the next onAgoraConfig join the channel afresh
            // rather than renew a token.
            agoraConfig = null;
            UnityCameraUtil.setOpenInfo(params.toString());
            // Unity is given the open info first and then told which scene to load, so the scene
            // starts with the room address and token already set.
            UnityCameraUtil.setLoadSceneStatus("start_idoltheatre_datingmovies");
            Logger2.log(true, "!!! ### ", "roomData："+ JSON.toJSONString(roomData));
            initAgoraListeners();
            // A null roomLiveData or IM block leaves the member count at 0.
            mTotalMember = (roomLiveData==null||roomLiveData.getIm()==null) ? 0 : roomLiveData.getIm().getCount();
            Logger2.log(true, "!!! ### ", "initData mRoomData： "+roomData+" mDatingIdol："+datingIdol+" mRoomLiveData："+roomLiveData+" mTotalMember： "+mTotalMember);

            mUnityDatingView.setRoomInfo(app, roomData, roomLiveData, dataRepository);
            mUnityDatingView.setAudioState(true);
            // A local user_join chat is fed through onReceiveRoomChat, so the local user's entry
            // reaches the chat list on the same path as remote ones.
            onReceiveRoomChat(RoomChatHelper.buildMobileChat(AppUtils.getUserData(app.getUserToken()), "user_join", getString(R.string.room_chat_prompt)));
        } else {
            // Any missing pip, token or meta data ends the visit instead of entering a
            // half-configured room.
            ToastUtils.showToastShort(context, "加入房间服数据异常");
            finishTheatre("主动退出");
        }
    }

    /**
     * Leaves any current channel first, then binds this screen's three listeners to the shared
     * AgoraAudioManager.
     */
    private void initAgoraListeners() {
        AgoraAudioManager.getInstance().leaveChannel();
        AgoraAudioManager.getInstance().setChannelListener(agoraTokenCallback);
        AgoraAudioManager.getInstance().setRemoteUserListener(agoraUserCallback);
        AgoraAudioManager.getInstance().setAudioStatusListener(agoraEventListener);
    }

    /**
     * Only the volume indication acts; it turns each speaker report into a Unity voice state, and
     * the other callbacks are empty.
     */
    private AgoraAudioManager.AudioStatusListener agoraEventListener = new AgoraAudioManager.AudioStatusListener() {

        // Walks the speaker reports. An entry with uid 0 is treated as the local user, with its
        // vad value deciding speaking, and the loop stops there, so entries after it are skipped.
        // A positive uid counts as speaking when its volume exceeds 100. Example: uid 42 at volume
        // 120 is sent as speaking, and at volume 80 as silent.
        @Override
        public void onAudioVolumeIndication2(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers.length>0){
                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                    int uid = speaker.uid;
                    if (uid == 0) {
                        // Only vad values 1 and 0 send a state; any other value sends nothing for
                        // the local user.
                        if (speaker.vad==1){
                            setLocalVoiceState(getLocalUid(), true, true);
                        }else if (speaker.vad==0){
                            setLocalVoiceState(getLocalUid(), true, false);
                        }
                        break;
                    } else if (uid > 0) {
                        setRemoteVoiceState(uid, true, speaker.volume > 100);
                    }
                }
            }
        }

        @Override
        public void onApiCallExecuted2(int errCode, String api, String result) {
        }

        @Override
        public void onLastmileProbeResult2(IRtcEngineEventHandler.LastmileProbeResult result) {
        }

        @Override
        public void onLastmileQuality2(int quality) {
        }

        @Override
        public void onAudioRouteChanged2(int routing) {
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

    /**
     * Sends the local user's voice state to Unity as JSON, for example
     * {"UserId":55,"IsOpenVoice":true,"IsSpeaking":true}.
     */
    private void setLocalVoiceState(int userId, boolean isOpenVoice, boolean isSpeake) {
        JSONObject params = new JSONObject();
        try {
            params.put("UserId", userId);
            params.put("IsOpenVoice", isOpenVoice);
            // With no network the local user is always reported as silent, whatever the vad said.
            params.put("IsSpeaking", !NetworkUtils.isNetworkConnected(context) ? false : isSpeake);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UnityCameraUtil.roomVoiceState(params.toString());
    }

    /**
     * Like setLocalVoiceState but without the network check, so remote speaking follows the volume
     * test alone.
     */
    private void setRemoteVoiceState(int userId, boolean isOpenVoice, boolean isSpeake) {
        JSONObject params = new JSONObject();
        try {
            params.put("UserId", userId);
            params.put("IsOpenVoice", isOpenVoice);
            params.put("IsSpeaking", isSpeake);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UnityCameraUtil.roomVoiceState(params.toString());
    }

    /**
     * Required by the manager's interface; none of these remote-user callbacks change this screen.
     */
    private AgoraAudioManager.RemoteUserListener agoraUserCallback = new AgoraAudioManager.RemoteUserListener() {
        @Override
        public void onFirstRemoteAudioDecoded2(int uid, int elapsed) {
        }

        @Override
        public void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onUserMuteVideo2(int uid, boolean muted) {
        }

        @Override
        public void onUserMuteAudio2(int uid, boolean muted) {
        }

        @Override
        public void onRemoteVideoStateChanged2(int uid, int state, int reason, int elapsed) {
        }

        @Override
        public void onRemoteAudioStateChanged2(int uid, int state, int reason, int elapsed) {
        }

        @Override
        public void onFirstRemoteAudioFrame2(int uid, int elapsed) {
        }
    };

    /**
     * Of these channel callbacks, only the two token callbacks act: each asks the presenter for
     * fresh Agora data.
     */
    private AgoraAudioManager.ChannelListener agoraTokenCallback = new AgoraAudioManager.ChannelListener() {
        @Override
        public void onConnectionLost() {
        }

        @Override
        public void onUserJoined2(int uid, int elapsed) {
        }

        // Fires before the token expires, so a renewal can be requested while the channel is still
        // joined.
        @Override
        public void onTokenPrivilegeWillExpire2(String token) {
            if (mPresenter != null) {
                mPresenter.postAgoraData(context, app, roomLiveData, "Heart Token服务即将过期回调");
            }
        }

        // Fires once the token has expired; it sends the same request with a different reason
        // label.
        @Override
        public void onRequestToken2() {
            if (mPresenter != null) {
                mPresenter.postAgoraData(context, app, roomLiveData, "Heart Token已过期回调");
            }
        }

        @Override
        public void onRejoinChannelSuccess2(String channel, int uid, int elapsed) {
        }

        @Override
        public void onNetworkTypeChanged2(int type) {
        }

        @Override
        public void onLeaveChannel2(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {
        }

        @Override
        public void onConnectionStateChanged2(int state, int reason) {
        }

        @Override
        public void onClientRoleChanged2(int oldRole, int newRole) {
        }

        @Override
        public void onUserOffline2(int uid, int reason) {
        }
    };

    /**
     * A valid config (channel and token both non-empty) joins the channel with the local user id
     * the first time, and afterwards copies the new channel and token and renews only the token.
     */
    @Override
    public void onAgoraConfig(AgoraConfig config) {
        if (config != null && !TextUtils.isEmpty(config.getChannel_name()) && !TextUtils.isEmpty(config.getToken())) {
            if (agoraConfig == null) {
                agoraConfig = config;
                UserData userData = AppUtils.getUserData(app.getUserToken());
                AgoraAudioManager.getInstance().joinChannel(agoraConfig.getToken(), agoraConfig.getChannel_name(), userData.getId());
            } else {
                agoraConfig.setChannel_name(config.getChannel_name());
                agoraConfig.setToken(config.getToken());
                AgoraAudioManager.getInstance().renewToken(agoraConfig.getToken());
            }
            tokenRetryCount = 0;
        } else {
            // An empty config is retried through the presenter at most 3 times in a row; after
            // that, further empty configs are ignored until a valid one resets the count.
            if (mPresenter != null && tokenRetryCount < 3) {
                mPresenter.postAgoraData(context, app, roomLiveData, "Heart result null");
                tokenRetryCount++;
            }
        }
    }

    /**
     * A prohibited user leaves the room through the normal exit path.
     */
    @Override
    public void onUserProhibit() {
        onBackHome();
    }

    /**
     * A null result is ignored; only an explicit isAuth() == false ends the visit.
     */
    @Override
    public void onCheckFree(DatingIdol datingIdol, CheckFree checkFree) {
        if (checkFree != null && !checkFree.isAuth()) {
            onBackHome();
        }
    }

    /**
     * Wraps the typed text as a "message" chat from the local user and routes it through
     * onReceiveRoomChat, so local messages follow the same display and Unity path as received
     * ones.
     */
    @Override
    public void onInputSubmit(String name, String content) {
        UserData userData = AppUtils.getUserData(app.getUserToken());
        RoomChat roomChat = RoomChatHelper.sendMobileChat(userData, "message", content);
        onReceiveRoomChat(roomChat);
    }

    /**
     * Being logged in elsewhere ends the visit.
     */
    @Override
    public void onLoginOther() {
        Logger2.log(true, "!!! ### ", "onLoginOther ：");
        onBackHome();
    }

    @Override
    public void onQueryUsers(List<String> userIds, List<UserInfo> userInfos) {
        RelationHelper.queryUsers(userIds, userInfos);
    }

    /**
     * The task type is ignored; any finished task posts a single TaskCompleteEvent.
     */
    @Override
    public void onTaskFinish(String type) {
        EventBus.getDefault().post(new TaskCompleteEvent());
    }

    /**
     * Uses the relation list stored by onRelationList together with the current viewer ids.
     */
    @Override
    public void onRelationUser(String userId, String follow, UserRelation relation) {
        RelationHelper.relationUser(userId, relation, viewerIds, relations);
    }
    /**
     * The last relation list from the presenter; it stays null until onRelationList runs.
     */
    private List<UserRelation> relations;
    @Override
    public void onRelationList(List<String> userIds, List<UserRelation> userRelations) {
        relations = userRelations;
        RelationHelper.relationList(userIds, userRelations);
    }

    /**
     * Caches the received user in the dating view, then acts on the request type. "user_data"
     * advances the viewer queue, "user_gift" opens the gift menu, and any other non-empty type,
     * such as user_join or user_leave from onUnityRoomViewerEvent, becomes a system chat line.
     */
    @Override
    public void onLifeUser(String userId, String type, UserData userData) {
        if (userData != null) {
            if (mUnityDatingView != null) {
                mUnityDatingView.setUserData(userId, userData);
            }
            // Removing the id before reading the queue's head lets loadUserInfo move on to the
            // next viewer; a null userData never reaches this point, so the queue waits.
            if ("user_data".equals(type)) {
                Logger2.log(true, "!!! ### ", "UnityRoomViewerInitEvent onLifeUser userId(用户ID)：" + userId);
                pendingUserIds.remove(userId);
                if (pendingUserIds.size() > 0) {
                    loadUserInfo(pendingUserIds.get(0));
                }
            } else if ("user_gift".equals(type)) {
                if (mUnityDatingView != null) {
                    mUnityDatingView.showGiftMenu(userData);
                }
            } else if (!TextUtils.isEmpty(type)) {
                onReceiveRoomChat(RoomChatHelper.buildSystemChat(userData, type, ""));
            }
            // Only join and leave types have an effect in onGiftUserChanged.
            onGiftUserChanged(userId, type);
        }
    }

    /**
     * Loads the series into the dating view and selects the first video. It then schedules a
     * resize of the player to that video's orientation; an empty or null list only shows a toast.
     */
    @Override
    public void onListVideo(List<VideoItem> videoDatas) {
        if (videoDatas != null && videoDatas.size() > 0) {
            videoDatingView.initSeriesData(videoDatas);
            videoDatingView.selectSeriesItem(videoDatas.get(0));
            // The task is kept in a field so onDestroy can cancel it if the screen closes before
            // it runs; false selects the height-based branch of dynamicIjkView.
            pendingVideoTask = () -> dynamicIjkView(false, FunctionTools.getVideoSize(videoDatas.get(0).getUrl()));
            RunnableScheduler.schedule(pendingVideoTask);
        } else {
            ToastUtils.showToastShort(context, "视频数据获取失败");
        }
    }

    /**
     * Unity receives the effect id as a string, for example "12" for id 12.
     */
    @Override
    public void onMotionSelected(EffectData data) {
        UnityCameraUtil.playMotion("" + data.getId());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCameraLoadingEvent(UnityCameraLoadingEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityCameraLoadingEvent UnityCameraLoadingEvent 相机初始化完成 相机出现画面时的回调");
    }

    /**
     * Only the "Connect" code acts. It records the code, requests Agora data, sends Unity the mute
     * value "1", hides the loading view and opens the video socket for the matched videoId.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityConnetServerEvent(UnityConnetServerEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityConnetServerEvent UnityConnetServerEvent 用于设置偶像剧场直播信息后的状态码处理(直播状态回调:Init初始化/Connect等待连接/Ready连接完成/Playing播放中/Buffering缓冲中/Disconnect直播中断) code：" + event.getCode());
        if ("Connect".equals(event.getCode())) {
            roomServerCode = event.getCode();
            mPresenter.postAgoraData(context, app, roomLiveData, "Life Connect");
            UnityCameraUtil.setUnityMuteSound("1");

            unityLoadingView.setDatingLoadingView(false);
            connectVideoWebSocket(videoId);
        }
    }

    /**
     * Acts only when the user id is non-empty and parses to a positive number and the follow type
     * is non-empty; it then sends the new follow state to the presenter.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityFollowRoleStateEvent(UnityFollowRoleStateEvent event) {
        Logger2.log(true, TAG, "onUnityFollowRoleStateEvent UnityFollowRoleStateEvent 点击关注状态,通知原生修改用户的关注状态 userId(当前用户的id)：" + event.getUserId() + " followType(关注状态0:未关注/1:已关注/2:好友)：" + event.getFollowType());
        if (!TextUtils.isEmpty(event.getUserId()) && Integer.valueOf(event.getUserId()) > 0 && !TextUtils.isEmpty(event.getFollowType())) {
            if (mPresenter != null) {
                mPresenter.putRelationUserData(app, event.getUserId(), event.getFollowType());
            }
        }
    }

    /**
     * Sends Unity the same mute value and hides the loading view, just as the Connect state does,
     * so whichever callback comes first removes the loading view.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInitLoadingEvent(UnityInitLoadingEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityInitLoadingEvent UnityInitLoadingEvent 增加Loading 配置界面的回调的接口 （从开始创造显示加载配置界面，在回调接口里面隐藏UI)");
        UnityCameraUtil.setUnityMuteSound("1");
        unityLoadingView.setDatingLoadingView(false);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInterruptEvent(UnityInterruptEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityInterruptEvent UnityInterruptEvent 意外事件-中断录制");
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingReconnectEvent(UnityLivingReconnectEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityLivingReconnectEvent UnityConnetServerEvent 用于设置偶像剧场网络重连(直播状态回调:1-连接成功  0-连接失败) code：" + event.getCode());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomErrorEvent(UnityLivingRoomErrorEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityLivingRoomErrorEvent UnityLivingRoomErrorEvent 房间服务器错误内容接口(response.protocol=5code:1-Token无效(用户构建了一个假的token)/2-房间不存在(服务器逻辑有问题)/3-Token已失效(过期)) code：" + event.getCode());
        if ("1".equals(event.getCode()) || "2".equals(event.getCode()) || "3".equals(event.getCode()) && !roomErrorHandled && mPresenter != null) {
            showNetworkErrorDialog();
        }
    }

    /**
     * Codes "1" and "2" are both stored as "1" and reset the room counter before hideLoadingView
     * checks the state. Example: code "2" leaves roomServerState at "1" and hides the loading
     * view. Any other code shows the network error dialog.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomServerEvent(UnityLivingRoomServerEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityLivingRoomServerEvent UnityLivingRoomServerEvent 房间服务器状态接口(1-连接上/0-未连接上/2-登录上) code：" + event.getCode());
        roomServerState = event.getCode();
        if ("1".equals(event.getCode()) || "2".equals(event.getCode())) {
            roomCount = 0;
            roomServerState = "1";
            hideLoadingView();
        } else {
            Logger2.log(true, "!!! ### ", "onUnityLivingRoomServerEvent mRoomCount："+roomCount);

            showNetworkErrorDialog();
        }
    }

    /**
     * Parses the IM payload from Unity and sends it through the same chat path as local messages.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomImEvent(UnityRoomImEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityRoomImEvent UnityRoomImEvent 房间服务器存放IM消息回调 chatInfo：" + event.getChatInfo());

        RoomChat roomChat = RoomChatHelper.parseRoomChat(event.getChatInfo());

        onReceiveRoomChat(roomChat);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPreviewStatusEvent(UnityPreviewStatusEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityPreviewStatusEvent UnityPreviewStatusEvent 用于点击预览模式，需要隐藏原生UI的交互接口 flag(1不隐藏0隐藏) flag：" + event.getFlag());
    }

    /**
     * The id list arrives joined by "|"; the pattern is escaped because split takes a regular
     * expression. Example: "12|34" queues 12 then 34. An empty segment in "12||34" gives an empty
     * id, which loadUserInfo skips, while trailing empty segments are dropped by split.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerInitEvent(UnityRoomViewerInitEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityRoomViewerInitEvent UnityRoomViewerInitEvent 房间初始化用户信息 userId(用户ID)：" + event.getUserId());
        if (!TextUtils.isEmpty(event.getUserId())) {
            String[] mIdArray = event.getUserId().split("\\|");
            // Both lists are rebuilt from scratch, so the event replaces the viewer set rather
            // than adding to it.
            pendingUserIds.clear();
            viewerIds.clear();
            for (String userId : mIdArray) {
                pendingUserIds.add(userId);
                viewerIds.add(userId);
            }
            // Starts the serial fetch with the first id; each later id is requested only after the
            // previous one completes.
            if (pendingUserIds.size() > 0) {
                loadUserInfo(pendingUserIds.get(0));
            }
            if (mPresenter != null && viewerIds.size() > 0) {
                mPresenter.getRelationListData(app, viewerIds);
                mPresenter.getQueryUsersData(app, viewerIds);
            }
        }
    }

    /**
     * Handles only positive numeric ids with a join or leave state. A cached user produces the
     * chat line at once; an unknown user is fetched first, and the chat line follows from
     * onLifeUser.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerEvent(UnityRoomViewerEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityRoomViewerEvent UnityRoomViewerEvent 用户观众聊天室信息更新接口 userId(用户ID)：" + event.getUserId() + " roomState(用户进出房间的状态:user_join/user_leave)：" + event.getRoomState());
        if (mUnityDatingView != null && !TextUtils.isEmpty(event.getUserId()) && Integer.valueOf(event.getUserId()) > 0 && ("user_join".equals(event.getRoomState()) || "user_leave".equals(event.getRoomState()))) {
            UserData userData = mUnityDatingView.getUserData(event.getUserId());
            Logger2.log(true, "!!! ### ", "UnityRoomViewerEvent userid："+event.getUserId()+" userData："+new Gson().toJson(userData));
            if (userData == null) {
                if (mPresenter != null) {
                    mPresenter.getRoomUserData(app, event.getUserId(), event.getRoomState());
                }
            } else {
                onReceiveRoomChat(RoomChatHelper.buildSystemChat(userData, event.getRoomState(), ""));
                onGiftUserChanged("" + userData.getId(), event.getRoomState());
            }
            // A join appends the id, even if it is already present, and refreshes relations and
            // user info for the whole viewer list. A leave removes the first matching entry only.
            if ("user_join".equals(event.getRoomState())) {
                viewerIds.add(event.getUserId());
                if (mPresenter != null && viewerIds.size() > 0) {
                    mPresenter.getRelationListData(app, viewerIds);
                    mPresenter.getQueryUsersData(app, viewerIds);
                }
            } else if ("user_leave".equals(event.getRoomState())) {
                viewerIds.remove(event.getUserId());
            }
        }
    }

    /**
     * A join posts GiftUserChanged with an empty id; a leave drops the cached user and posts the
     * id that left, so gift targets can be updated.
     */
    private void onGiftUserChanged(String userId, String roomState) {
        Logger2.log(true, "!!! ### ", "onGiftUserChanged roomState："+roomState);
        //用户加入房间
        if ("user_join".equals(roomState)) {
            Logger2.log(true, "!!! ### ", "onGiftUserChanged Room_User_Join  userId："+userId);
            EventBus.getDefault().post(new GiftUserChanged(""));
        }
        //用户离开房间
        if ("user_leave".equals(roomState)) {
            Logger2.log(true, "!!! ### ", "onGiftUserChanged Room_User_Leave  userId："+userId);
            mUnityDatingView.removeUserData(userId);
            EventBus.getDefault().post(new GiftUserChanged(userId));
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerSelectedEvent(UnityRoomViewerSelectedEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityRoomViewerSelectedEvent UnityRoomViewerSelectedEvent 点击3d用户形象 userId(用户ID)：" + event.getUserId());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPhotoEvent(UnityPhotoEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityVideoEvent UnityVideoEvent Unity回调，拍照完成 path：" + event.getPhotoPath());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityVideoEvent(UnityVideoEvent event) {
        Logger2.log(true, "!!! ### ", "onUnityVideoEvent UnityVideoEvent Unity回调，拍摄视频完成 videoPath：" + event.getVideoPath() + " audioPath：" + event.getAudioPath() + " state：" + event.getState());
    }

    /**
     * Leaves the room when the app signals that it is exiting.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent exitEvent) {
        Logger2.log(true, "!!! ### ", "onAppExitEvent ：");
        onBackHome();
    }

    /**
     * Gift selection needs no handling on this screen.
     */
    @Override
    public void onGiftSelected(UserData userData, GiftItem giftData) {}

    /**
     * Dismisses any shown dialog before exiting, so the exit does not leave it attached to a
     * finishing window.
     */
    @Override
    public void onBackHome() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Logger2.log(true, "!!! ### ", "onBackHome.");
        finishTheatre("主动退出");
    }

    /**
     * The window flags are set before super.onCreate. Full screen applies only on devices without
     * a notch, and the screen is kept on for the whole visit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!DeviceUtils.hasNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Logger2.log(true, "!!! ### ", "onCreate ");
    }

    /**
     * Closes both sockets and cancels the pending resize. It then stops both heartbeats, releases
     * the player and clears cached users. It destroys the Agora engine and cancels both timers
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        // close(1000, …) starts a normal close handshake and cancel() then drops the connection at
        // once, so no listener work outlives the screen.
        if (videoSocket != null) {
            videoSocket.close(1000, null);
            videoSocket.cancel();
            videoSocket = null;
        }

        if (matchSocket != null) {
            matchSocket.close(1000, null);
            matchSocket.cancel();
            matchSocket = null;
        }

        if (pendingVideoTask != null) {
            RunnableScheduler.cancel(pendingVideoTask);
        }
        if (matchHeartbeat != null) {
            matchHeartbeat.dispose();
            matchHeartbeat = null;
        }
        if (videoHeartbeat != null) {
            videoHeartbeat.dispose();
            videoHeartbeat = null;
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mUnityDatingView != null) {
            mUnityDatingView.clearUserMap();
        }
        // The engine is destroyed rather than just leaving the channel, so the next visit starts
        // from a new engine.
        AgoraAudioManager.getInstance().destroyEngine();
        if (chatTimer != null) {
            chatTimer.cancel();
        }
        if (lowUsersTimer != null) {
            lowUsersTimer.cancel();
        }
        super.onDestroy();

        Logger2.log(true, "!!! ### ", "onDestroy. mUnityPlayer： " + unityPlayer);
        if (dialog != null) {
            dialog.dismiss();
        }

        // The praise event is posted only if Unity reached the Connect state during this visit.
        if ("Connect".equals(roomServerCode)) {
            EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_HIGH_PRAISE, 1));
        }
    }

    /**
     * The shared Unity player and the video both resume with the Activity, matching the pause in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(true, "!!! ### ", "onResume. mUnityPlayer：" + unityPlayer +" isUnityCanPause：" + MainActivity.isUnityCanPause);
        if (unityPlayer != null) {
            unityPlayer.resume();
        }
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(true, "!!! ### ", "onPause. mUnityPlayer： " + unityPlayer);
        if (unityPlayer != null) {
            unityPlayer.pause();
        }
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Back presses go to the dating view, whose result decides whether the key counts as handled;
     * a null view counts as handled. Other keys return false without the Activity's default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log(true, "!!! ### ", "onKeyDown keyCode:" + keyCode + " KeyEvent：" + event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mUnityDatingView == null || mUnityDatingView.handleBackPressed();
        }
        return false;
    }

    /**
     * Forwards the result to AudioPermissionHelper after the base class has seen it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AudioPermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Logger2.log(true, "!!! ### ", "onRequestPermissionsResult " + (grantResults.length > 0 ? grantResults[0] : "") + " " + requestCode);
    }

    /**
     * Shows a non-cancelable exit confirmation. The video pauses while the dialog is shown and
     * resumes only on Cancel, and Confirm closes the menu and exits.
     */
    @Override
    public void onVideoBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_exit_room));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                mUnityDatingView.closeMenu();

                onBackHome();
            }
        });
        builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (mVideoView != null) {
                    mVideoView.resume();
                }
            }
        });
        dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mVideoView != null) {
                    mVideoView.pause();
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens the video sync socket for one matched id with 3-second timeouts and starts its
     * heartbeat straight away, relying on OkHttp to queue frames until the handshake completes.
     */
    private void connectVideoWebSocket(String idolId) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3L, TimeUnit.SECONDS)
                .writeTimeout(3L, TimeUnit.SECONDS)
                .connectTimeout(3L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).build();
        // The URL is the base URL plus "long/video/" plus the id, for example ".../long/video/88";
        // the auth token goes in a "token" header.
        Request.Builder builder = new Request.Builder().url(HttpConfig.getBaseUrl() + "long/video/" + idolId);
        builder.addHeader("token", AppUtils.getAuthToken(app.getUserToken()));
        Request request = builder.build();
        Logger2.log(true, "!!! ### ", "connectVideoWebSocket url：" + request.url());
        VideoSocketListener videoSocketListener = new VideoSocketListener();
        // The returned WebSocket is kept at once, so onDestroy can cancel it before the handshake
        // completes. onOpen stores the same socket again.
        videoSocket = client.newWebSocket(request, videoSocketListener);
        // Shutting down the dispatcher's executor lets already-submitted work, including this
        // connect call, finish, while no new calls can be queued; each socket gets its own client,
        // so nothing else depends on it.
        client.dispatcher().executorService().shutdown();
        heartbeatVideo();
    }

    /**
     * Runs on the socket's reader thread, so all UI and field changes are posted to the main
     * thread.
     */
    private void onMatchMessage(String idolId) {
        runOnUiThread(() -> {

            // A match ends the low-users countdown and the match heartbeat, since the match socket
            // has already been closed by its listener.
            if (lowUsersTimer != null) {
                lowUsersTimer.cancel();
                lowUsersTimer = null;
            }
            if (matchHeartbeat != null) {
                matchHeartbeat.dispose();
                matchHeartbeat = null;
            }

            // Once matched, the back area is hidden, so the exit dialog is no longer reachable
            // through it.
            mBackFrame.setVisibility(View.GONE);
            // An empty message still clears the timer and heartbeat but leaves videoId unchanged
            // and does not contact the presenter.
            if (!TextUtils.isEmpty(idolId)) {
                videoId = idolId;
                if (mPresenter != null) {
                    mPresenter.postHeartsRoomData(app, avatarSex, avatarIndex, avatarData, roomData, idolId);
                }
            }
        });
    }

    /**
     * Needs an idol with a positive id. It requests the video list, opens the match socket, starts
     * the heartbeat and begins a 300-second low-users countdown; otherwise it exits.
     */
    private void loadIdolVideosData(DatingIdol idol) {
        if (idol != null && idol.getId() > 0) {
            mPresenter.getIdolVideosData(app, datingIdol);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(3L, TimeUnit.SECONDS)
                    .writeTimeout(3L, TimeUnit.SECONDS)
                    .connectTimeout(3L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true).build();
            // Same client setup as the video socket, with the path "long/match/" plus the idol id.
            Request.Builder builder = new Request.Builder().url(HttpConfig.getBaseUrl() + "long/match/" + idol.getId());
            builder.addHeader("token", AppUtils.getAuthToken(app.getUserToken()));
            Request request = builder.build();
            Logger2.log(true, "!!! ### ", "connectMatchWebSocket url：" + request.url());
            MatchSocketListener matchSocketListener = new MatchSocketListener();
            // The request is built a second time here; both builds come from the same builder with
            // the same url and token header. The socket is kept at once, so onDestroy can cancel it
            // before the handshake completes.
            matchSocket = client.newWebSocket(builder.build(), matchSocketListener);
            client.dispatcher().executorService().shutdown();
            heartbeatMatch();
            // 300 seconds becomes 300000 ms in setLowUsersDownTimerSeconds; if no match arrives
            // before then, the low-users dialog appears.
            setLowUsersDownTimerSeconds(300);
        } else {
            Logger2.log(true, "!!! ### ", "connectMatchWebSocket error idolId：");
            finishTheatre("主动退出");
        }
    }

    /**
     * Exit path for the shown leave actions. It sends Unity the mute value "0" and the pre-pause
     * action "1", logs out of the room through the presenter, then runs onBackPressed 100 ms later
     * on the main handler.
     */
    private void finishTheatre(String exitReason) {
        Logger2.log(true, "!!! ### ", "finishTheatre exitReason：" + exitReason);
        UnityCameraUtil.setUnityMuteSound("0");
        UnityCameraUtil.prePauseUnityActionStatus("1");
        if (mPresenter != null) {
            mPresenter.postLogoutRoomData(app, roomLiveData);
        }
        // onBackPressed is used instead of finish, so the exit goes through the Activity's normal
        // back handling.
        handler.postDelayed(() -> onBackPressed(), 100);
    }

    /**
     * Fetches at most one viewer at a time. Empty ids are dropped; the local user is filled from
     * its own data without a request, and any other missing user is requested from the presenter.
     * The chain resumes in onLifeUser when that user arrives.
     */
    private void loadUserInfo(String userId) {
        Logger2.log(true, "!!! ### ", "UnityRoomViewerInitEvent loadUserInfo userId(用户ID)：" + userId);
        // remove(userId) takes the Object overload and drops the first matching entry, not an
        // index.
        if (TextUtils.isEmpty(userId)) {
            pendingUserIds.remove(userId);
            if (pendingUserIds.size() > 0) {
                loadUserInfo(pendingUserIds.get(0));
            }
        } else {
            // An id whose user is already cached is removed from the queue here, and the chain
            // moves on from it.
            if (mUnityDatingView != null && mUnityDatingView.getUserData(userId) == null) {
                UserData userData = AppUtils.getUserData(app.getUserToken());
                // The local user is recognised by comparing the queued id with the stored user's
                // id as a string, for example "55".
                if (userData != null && userId.equals("" + userData.getId())) {
                    mUnityDatingView.setUserData(userId, userData);
                    pendingUserIds.remove(userId);
                    if (pendingUserIds.size() > 0) {
                        loadUserInfo(pendingUserIds.get(0));
                    }
                } else {
                    // No recursion here: the queue keeps this id at its head until onLifeUser
                    // removes it.
                    if (mPresenter != null) {
                        mPresenter.getRoomUserData(app, userId, "user_data");
                    }
                }
            } else {
                pendingUserIds.remove(userId);
                if (pendingUserIds.size() > 0) {
                    loadUserInfo(pendingUserIds.get(0));
                }
            }
        }
    }

    /**
     * Prefers the uid the Agora channel assigned, and falls back to the logged-in user's id while
     * that uid is 0 or less.
     */
    private int getLocalUid() {
        if (AgoraAudioManager.getInstance().getChannelUid() > 0) {
            return AgoraAudioManager.getInstance().getChannelUid();
        } else {
            UserData userData = AppUtils.getUserData(app.getUserToken());
            return userData.getId();
        }
    }

    /**
     * Logs each socket event, passes text frames to receiveSocketMessage, and turns a failure into
     * the network error dialog.
     */
    private final class VideoSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // The socket is already stored when the connection starts and is stored again here.
            // Messages sent before the handshake, including heartbeats, are queued by OkHttp.
            videoSocket = webSocket;
            Logger2.log(true, TAG, "VideoWebSocketListener onOpen：连接成功！");
        }

        /**
         * Text frames carry the sync protocol; parsing happens on the main thread inside
         * receiveSocketMessage.
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            Logger2.log(true, TAG, "VideoWebSocketListener onMessage text：" + text);
            receiveSocketMessage(text);
        }

        /**
         * Binary frames are only logged; the protocol handled here is text JSON.
         */
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            Logger2.log(true, TAG, "VideoWebSocketListener onMessage ByteString：" + bytes + " bytes.hex：" + bytes.hex());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Logger2.log(true, TAG, "VideoWebSocketListener onClosing code：" + code + " reason：" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Logger2.log(true, TAG, "VideoWebSocketListener onClosed code：" + code + " reason：" + reason);
        }

        /**
         * Any failure stops the heartbeat and asks the user to leave; the socket is not reopened.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Logger2.log(true, TAG, "VideoWebSocketListener onFailure Throwable: " + t.toString() + " Response：" + response);
            handleVideoSocketFailure();
        }
    }

    private Disposable videoHeartbeat;
    private WebSocket videoSocket;
    /**
     * The reply id sent with our own sync request; only reply_sync messages carrying this same id
     * move the player.
     */
    private String lastReplyId = "";

    /**
     * Sends a heartbeat every 10 seconds, with the timer on the io scheduler and the send on the
     * main thread. It runs until disposed by a socket failure or onDestroy.
     */
    private void heartbeatVideo() {
        Logger2.log(true, TAG, "VideoWebSocket heartbeatVideoDisposable ：");
        videoHeartbeat = Observable.interval(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long o) throws Exception {
                // The data argument is raw JSON, so "\"\"" yields the frame
                // {"action":"heartbeat","data":""}.
                sendVideoSocketMessage("heartbeat", "\"\"");
            }
        });
    }

    /**
     * Wraps an action and a JSON data fragment into one frame. data is inserted as is, so callers
     * must pass valid JSON with any quoting already applied.
     */
    private void sendVideoSocketMessage(String action, String data) {
        Logger2.log(true, "!!! ### ", "VideoWebSocket sendVideoScoketMessage mWebSocket：" + videoSocket + " action：" + action + " data：" + data);
        // Messages are dropped silently until the connection has started, because videoSocket is
        // assigned in connectVideoWebSocket; before the socket opens, OkHttp queues them.
        if (videoSocket != null) {
            // Example: action "sync" with data {"videoid":7,"reply_id":1700} gives
            // {"action":"sync","data":{"videoid":7,"reply_id":1700}}.
            String message = "{\"action\":\"" + action + "\",\"data\":" + data + "}";
            videoSocket.send(message);
            Logger2.log(true, "!!! ### ", "VideoWebSocket sendVideoScoketMessage mWebSocket：" + videoSocket + " message：" + message);
        }
    }

    /**
     * Dispatches on the "action" field of each frame. Unknown actions are ignored, and a parse
     * error in any branch is only logged, so a bad frame cannot stop later ones.
     */
    private void receiveSocketMessage(String receiveMsg) {
        runOnUiThread(() -> {
            if (TextUtils.isEmpty(receiveMsg)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(receiveMsg);
                String action = JsonUtils.optString(object, "action");
                // The role message sets this user's role in the room and starts playback the first
                // time the other start conditions also hold.
                if (roleAction.equals(action)) {
                    if (JsonUtils.hasContent(object, "data")) {
                        JSONObject dataObj = new JSONObject(object.getString("data"));
                        roomOwnerMode = JsonUtils.optString(dataObj, "role");
                        videoDatingView.setContainerRole(roomOwnerMode);
                        if (!videoPlayerStarted) {
                            controllerVideoPlayer();
                        }
                    }
                } else if (broadcastAction.equals(action)) {
                    // A broadcast from another viewer carries the chosen video and position. The
                    // same video seeks in both the dating view and the player; a different one
                    // switches the series item at that position.
                    if (JsonUtils.hasContent(object, "data")) {
                        JSONObject dataObj = new JSONObject(object.getString("data"));
                        int videoId = JsonUtils.optInt(dataObj, "videoid");
                        String timestamp = JsonUtils.optString(dataObj, "timstrap");
                        // The "timstrap" string is turned into a player position by the dating
                        // view; both the dating view and the player get that value as a whole
                        // number.
                        double position = videoDatingView.parseSynchronousPosition(timestamp);
                        if (getCurrentVideoId() == videoId) {
                            videoDatingView.seekPlayerTo((long) position);
                            mVideoView.skipPositionWhenPlay((int) position);
                            mVideoView.seekTo((int) position);
                        } else {
                            videoDatingView.selectSeriesById(position, videoId);
                        }
                    }
                } else if (syncAction.equals(action)) {
                    // Answers a sync request with our own video id and current position, echoing
                    // the requester's reply id. The answer reports our current video even when the
                    // request named another one.
                    if (JsonUtils.hasContent(object, "data")) {
                        JSONObject dataObj = new JSONObject(object.getString("data"));
                        int videoId = JsonUtils.optInt(dataObj, "videoid");
                        String replyId = JsonUtils.optString(dataObj, "reply_id");
                        if (getCurrentVideoId() == videoId) {
                            sendVideoAction(replySyncAction, new VideoSyncMessage(videoId, "" + mVideoView.getCurrentPosition(), replyId));
                        } else {
                            sendVideoAction(replySyncAction, new VideoSyncMessage(getCurrentVideoId(), "" + mVideoView.getCurrentPosition(), replyId));
                        }
                    }
                } else if (replySyncAction.equals(action)) {
                    // Applies a reply only when its reply id equals lastReplyId. Replies to other
                    // viewers' requests, or to an earlier request of ours, are ignored.
                    if (JsonUtils.hasContent(object, "data")) {
                        JSONObject dataObj = new JSONObject(object.getString("data"));
                        int videoId = JsonUtils.optInt(dataObj, "videoid");
                        String timestamp = JsonUtils.optString(dataObj, "timstrap");
                        String replyId = JsonUtils.optString(dataObj, "reply_id");
                        double position = videoDatingView.parseSynchronousPosition(timestamp);
                        // only answers to our own sync request move the player
                        if (replyId.equals(lastReplyId)) {
                            if (getCurrentVideoId() == videoId) {
                                videoDatingView.seekPlayerTo((long) position);
                                mVideoView.skipPositionWhenPlay((int) position);
                                mVideoView.seekTo((int) position);
                            } else {
                                // For a different video, the start position is set on the player
                                // before the series switch, so the newly selected video begins
                                // there.
                                mVideoView.skipPositionWhenPlay((int) position);
                                mVideoView.seekTo((int) position);
                                videoDatingView.selectSeriesById(position, videoId);
                            }
                            Logger2.log(true, TAG, "VideoWebSocket updatePlayerSeek position：" + position + " timestrap：" + timestamp + " ijkVideoId：" + getCurrentVideoId() + " videoid：" + videoId);
                        }
                    }
                }
                Logger2.log(true, "!!! ### ", "VideoWebSocket receiveScoketMessage receiveMsg：" + receiveMsg);
            } catch (Exception e) {
                Logger2.log(true, "!!! ### ", "VideoWebSocket receiveScoketMessage Exception：" + e.toString());
            }
        });
    }

    /**
     * The four action names on the video socket; sendVideoAction and receiveSocketMessage both
     * compare against these fields.
     */
    private String roleAction = "role";
    private String broadcastAction = "broadcast";
    private String syncAction = "sync";
    private String replySyncAction = "reply_sync";
    /**
     * The scheduled resize from onListVideo; kept so onDestroy can cancel it.
     */
    private Runnable pendingVideoTask;

    /**
     * Builds the data fragment for each action; any other action name sends nothing.
     */
    private void sendVideoAction(String action, VideoSyncMessage message) {
        if (broadcastAction.equals(action)) {
            // Example: video 7 at "0" sends {"videoid":7,"timstrap":"0"}; the timestamp is quoted,
            // the id is not.
            sendVideoSocketMessage(action, "{\"videoid\":" + message.videoId + ",\"timstrap\":\"" + message.timestamp + "\"}");
        } else if (syncAction.equals(action)) {
            // Each sync request gets a fresh reply id from the current time in ms, which also
            // makes replies to any earlier request stale.
            lastReplyId = "" + System.currentTimeMillis();
            sendVideoSocketMessage(action, "{\"videoid\":" + message.videoId + ",\"reply_id\":" + lastReplyId + "}");
        } else if (replySyncAction.equals(action)) {
            // Echoes the requester's reply id and adds our position as the quoted timestamp.
            sendVideoSocketMessage(action, "{\"videoid\":" + message.videoId + ",\"reply_id\":" + message.replyId + ",\"timstrap\":\"" + message.timestamp + "\"}");
        }
    }

    /**
     * Carries the id, timestamp and reply id for sendVideoAction; fields left out by the shorter
     * constructors stay null and are not read by the actions that use those constructors.
     */
    class VideoSyncMessage {
        int videoId;
        String timestamp;
        String replyId;

        public VideoSyncMessage(int videoId) {
            this.videoId = videoId;
        }

        public VideoSyncMessage(int videoId, String timestamp) {
            this.videoId = videoId;
            this.timestamp = timestamp;
        }

        public VideoSyncMessage(int videoId, String timestamp, String replyId) {
            this.videoId = videoId;
            this.timestamp = timestamp;
            this.replyId = replyId;
        }
    }

    /**
     * False until setVideoPlayerData first starts a URL; while false, role messages may start
     * playback and the first start sends a sync request.
     */
    private boolean videoPlayerStarted = false;
    /**
     * On play state 5 the dating view marks the current video in its series list; other states are
     * ignored.
     */
    private VideoView.OnStateChangeListener playStateListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case 5:
                    if (videoDatingView != null) {
                        videoDatingView.selectSeries(currentVideo);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    /**
     * Playback starts only when a video is selected, Unity has reached Connect and the socket has
     * assigned a role. Each of these three events calls here, so whichever completes last starts
     * the player.
     */
    private void controllerVideoPlayer() {
        Logger2.log(true, TAG, "controllerVideoPlayer mVideoItem："+currentVideo+" mRoomServerCode："+ roomServerCode +" roomOwnerMode："+roomOwnerMode);
        if (currentVideo != null && "Connect".equals(roomServerCode) && !TextUtils.isEmpty(roomOwnerMode)) {
            setVideoPlayerData();
        }
    }

    /**
     * Releases the previous stream, shows the title and cover, and plays the URL. A video without
     * a URL is skipped and leaves the started flag unchanged.
     */
    private void setVideoPlayerData() {
        Logger2.log(true, TAG, "setVideoPlayerData isVideoPlayerStart："+videoPlayerStarted+" roomOwnerMode："+roomOwnerMode+" VideoItem: "+(currentVideo==null ? "null" : JSON.toJSONString(currentVideo)));
        if (currentVideo != null && !TextUtils.isEmpty(currentVideo.getUrl())) {
            mVideoView.release();
            videoDatingView.setTitle(currentVideo.getTitle());
            videoDatingView.loadThumbnail(currentVideo.getCover() != null ? currentVideo.getCover().getUrl() : "", R.drawable.shape_transparent);
            mVideoView.setUrl(currentVideo.getUrl());
            mVideoView.start();
            // Only the first start asks the other viewers where they are; later switches rely on
            // broadcasts instead.
            if (!videoPlayerStarted) {
                sendVideoAction(syncAction, new VideoSyncMessage(getCurrentVideoId()));
            }
            videoPlayerStarted = true;
        }
    }

    /**
     * 0 stands for no current video, so it never equals a positive id from the socket.
     */
    private int getCurrentVideoId() {
        return currentVideo != null ? currentVideo.getId() : 0;
    }

    private VideoItem currentVideo;

    /**
     * A manual re-sync asks the room for positions and also rechecks free access for the idol.
     */
    @Override
    public void onVideoSynchronous() {
        sendVideoAction(syncAction, new VideoSyncMessage(getCurrentVideoId()));
        if (mPresenter != null && app != null && datingIdol != null && datingIdol.getId() > 0) {
            mPresenter.getCheckFreeData(app, datingIdol);
        }
    }

    /**
     * Switching to a different video hides the series list and broadcasts the new id from position
     * "0". It then makes the item current, tries to start it, and seeks when a positive start time
     * was given.
     */
    @Override
    public void onVideoItemClick(int videoId, double time, VideoItem videoItem) {
        // The first selection, while currentVideo is still null, is not broadcast, and clicking
        // the video already playing sends nothing.
        if (currentVideo != null && currentVideo.getId() != videoItem.getId()) {
            videoDatingView.hideSeriesIfShown();
            sendVideoAction(broadcastAction, new VideoSyncMessage(videoItem.getId(), "0"));
            if (mPresenter != null && app != null && datingIdol != null && datingIdol.getId() > 0) {
                mPresenter.getCheckFreeData(app, datingIdol);
            }
        }

        Logger2.log(true, TAG, "onItemClick position："+videoId+" VideoItem: "+JSON.toJSONString(currentVideo));

        currentVideo = videoItem;
        controllerVideoPlayer();
        // Example: time 45000.0 sets a skip position of 45000 and seeks there; a time of 0 plays
        // from the start.
        if (currentVideo != null && currentVideo.getId() == videoItem.getId() && time > 0) {
            mVideoView.skipPositionWhenPlay((int) time);
            mVideoView.seekTo((int) time);
        }
    }

    private Disposable matchHeartbeat;
    private WebSocket matchSocket;

    private void heartbeatMatch() {
        Logger2.log(true, TAG, "MatchWebSocket heartbeatMatchDisposable ：");
        // The same 10-second heartbeat runs for the match socket, which is stored when the
        // connection starts.
        matchHeartbeat = Observable.interval(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long o) throws Exception {
                String message = "{\"action\":\"heartbeat\",\"data\":\"\"}";
                Logger2.log(true, "!!! ### ", "MatchWebSocket heartbeatMatchDisposable mMatchWebSocket：" + String.valueOf(matchSocket) + " message：" + message);
                if (matchSocket != null) {
                    matchSocket.send(message);
                }
            }
        });
    }

    /**
     * Any text frame is taken as the match result: the socket is closed and the text is used as
     * the matched id. A failure shows the error dialog only when the network is down.
     */
    private final class MatchSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            matchSocket = webSocket;
            Logger2.log(true, TAG, "MatchWebSocketListener onOpen：连接成功！");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Logger2.log(true, TAG, "MatchWebSocketListener onMessage text：" + text);
            // Closing right after the first text keeps later frames from being treated as a second
            // match.
            webSocket.close(1000, null);
            onMatchMessage(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Logger2.log(true, TAG, "MatchWebSocketListener onMessage ByteString：" + bytes + " bytes.hex：" + bytes.hex());
        }

        /**
         * Answers the server's close with a normal close code so the handshake can finish.
         */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            Logger2.log(true, TAG, "MatchWebSocketListener onClosing code：" + code + " reason：" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Logger2.log(true, TAG, "MatchWebSocketListener onClosed code：" + code + " reason：" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            handleMatchFailure();
            Logger2.log(true, TAG, "MatchWebSocketListener onFailure NetWork：" + NetworkUtils.isNetworkConnected(context) + " Throwable: " + t.toString() + " : " + (t == null ? "null" : t.getMessage()) + " Response：" + response);
        }
    }

    /**
     * While the network is still reported connected, a failure changes nothing here. Otherwise the
     * countdown and heartbeat stop and the network error dialog is shown.
     */
    private void handleMatchFailure() {
        runOnUiThread(() -> {
            if (!NetworkUtils.isNetworkConnected(context)) {
                if (lowUsersTimer != null) {
                    lowUsersTimer.cancel();
                    lowUsersTimer = null;
                }
                if (matchHeartbeat != null) {
                    matchHeartbeat.dispose();
                    matchHeartbeat = null;
                }
                showNetworkErrorDialog();
            }
        });
    }

    /**
     * Unlike the match case, this runs whether or not the network is connected.
     */
    private void handleVideoSocketFailure() {
        runOnUiThread(() -> {
            if (videoHeartbeat != null) {
                videoHeartbeat.dispose();
                videoHeartbeat = null;
            }
            showNetworkErrorDialog();
        });
    }

    /**
     * Hides the loading view only after the room server has reported "1" or "2", which
     * onUnityLivingRoomServerEvent stores as "1".
     */
    private void hideLoadingView() {
        if ("1".equals(roomServerState)) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loading view only when it is GONE; an INVISIBLE view is left as is.
     */
    private void showLoadingView() {
        if (mLoadingView.getVisibility() == View.GONE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button exits the room. It is skipped while the
     * Activity is finishing, and it replaces any dialog still held in the dialog field.
     */
    private void showNetworkErrorDialog() {
        if (context != null && !isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.toast_network_unavailable));
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    mUnityDatingView.closeMenu();
                    onBackHome();
                }
            });
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (mVideoView != null) {
                        mVideoView.pause();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts or restarts the low-users countdown; values of 0 or less do nothing. The duration is
     * converted to ms, for example 300 becomes 300000, with a tick every 1000 ms.
     */
    private void setLowUsersDownTimerSeconds(int timers) {
        Logger2.log(true, TAG, "CustomDownTimer setDownTimerSeconds = " + timers);
        if (timers <= 0) {
            return;
        }
        if (lowUsersTimer != null) {
            lowUsersTimer.cancel();
        }
        // The first call creates the timer and its listener; later calls reuse it, cancelling and
        // restarting it with the new duration.
        if (lowUsersTimer == null) {
            //时长 单位：毫秒
            lowUsersTimer = new CountDownTimer2(timers * 1000, 1000);
            lowUsersTimer.setListener(new CountDownTimer2.CountDownListener() {
                @Override
                public void onStart() {//开始倒计时
                    Logger2.log(true, TAG, "CustomDownTimer onTimerStart = ");
                }

                @Override
                public void onTick(long millisUntilFinished) {//每隔1s 回调一次
                }

                @Override
                public void onFinish() {//倒计时结束
                    Logger2.log(true, TAG, "CustomDownTimer onTimerComplete = ");
                    // Reaching zero shows the low-users dialog but does not exit by itself.
                    showLowUsersDialog();
                }
            });
            lowUsersTimer.start();
        } else {
            lowUsersTimer.cancel();
            lowUsersTimer.setMillisInFuture(timers * 1000);
            lowUsersTimer.start();
        }
    }

    /**
     * Confirm only dismisses the dialog and keeps the user waiting; Cancel closes the menu and
     * exits the room.
     */
    private void showLowUsersDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_room_low_users));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                mUnityDatingView.closeMenu();
                onBackHome();
            }
        });
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same countdown scheme as the low-users timer; when it ends, it reports the "chat" task as
     * finished through the presenter.
     */
    private void setChatDownTimerSeconds(int timers) {
        Logger2.log(true, TAG, "CustomDownTimer setDownTimerSeconds = " + timers);
        if (timers <= 0) {
            return;
        }
        if (chatTimer != null) {
            chatTimer.cancel();
        }
        if (chatTimer == null) {
            //时长 单位：毫秒
            chatTimer = new CountDownTimer2(timers * 1000, 1000);
            chatTimer.setListener(new CountDownTimer2.CountDownListener() {
                @Override
                public void onStart() {//开始倒计时
                    Logger2.log(true, TAG, "CustomDownTimer onTimerStart = ");
                }

                @Override
                public void onTick(long millisUntilFinished) {//每隔1s 回调一次
                }

                @Override
                public void onFinish() {//倒计时结束
                    Logger2.log(true, TAG, "CustomDownTimer onTimerComplete = ");
                    //发送任务完成接口
                    if (mPresenter != null) {
                        mPresenter.postTaskFinishData(app, "chat");
                    }
                }
            });
            chatTimer.start();
        } else {
            chatTimer.cancel();
            chatTimer.setMillisInFuture(timers * 1000);
            chatTimer.start();
        }
    }

    // Resizes the video view to the design ratio of a portrait or landscape video
    private void dynamicIjkView(boolean byWidth, int[] videoSize) {
        // Sets only the player's height, choosing a portrait or landscape ratio by comparing the
        // video's height to its width, and tells Unity the orientation as "1" or "0". A square
        // video counts as landscape.
        if (byWidth) {
            if (mVideoView != null) {
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int videoWidth = videoSize[0];
                int videoHeight = videoSize[1];
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
                Logger2.log(true, TAG, "dynamicIjkView-1 widthPixels：" + widthPixels + "\nvideoWidth: " + videoWidth + " videoheight: " + videoHeight + "\nparams.width：" + layoutParams.width + " params.height：" + layoutParams.height);
                // Example on a 1080-pixel-wide screen: portrait gives 1080 * 411 / 375 = 1183,
                // landscape 1080 * 211 / 375 = 607, with integer division.
                if (videoHeight > videoWidth) {
                    layoutParams.height = widthPixels * 411 / 375;
                    UnityCameraUtil.setVideoOrientation("1");
                } else {
                    layoutParams.height = widthPixels * 211 / 375;
                    UnityCameraUtil.setVideoOrientation("0");
                }
                Logger2.log(true, TAG, "dynamicIjkView-2 widthPixels：" + widthPixels + "\nvideoWidth: " + videoWidth + " videoheight: " + videoHeight + "\nparams.width：" + layoutParams.width + " params.height：" + layoutParams.height);
            }
        } else if (mVideoView != null) {
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            int videoWidth = videoSize[0];
            int videoHeight = videoSize[1];
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
            Logger2.log(true, TAG, "dynamicIjkView-1 heightPixels：" + heightPixels + "\nvideoWidth: " + videoWidth + " videoheight: " + videoHeight + "\nparams.width：" + layoutParams.width + " params.height：" + layoutParams.height);
            // Example on a 2340-pixel-high screen: portrait gives 2340 * 411 / 667 = 1441,
            // landscape 2340 * 211 / 667 = 740.
            if (videoHeight > videoWidth) {
                layoutParams.height = heightPixels * 411 / 667;
                UnityCameraUtil.setVideoOrientation("1");
            } else {
                layoutParams.height = heightPixels * 211 / 667;
                UnityCameraUtil.setVideoOrientation("0");
            }
            Logger2.log(true, TAG, "dynamicIjkView-2 heightPixels：" + heightPixels + "\nvideoWidth: " + videoWidth + " videoheight: " + videoHeight + "\nparams.width：" + layoutParams.width + " params.height：" + layoutParams.height);
        }
    }

    /**
     * Routes every chat, local or received, by message type, updating counters, Unity and toasts
     * as needed. Only types that leave mChat set reach the dating view's chat list, so user_leave,
     * speak and kick_out are not listed.
     */
    public void onReceiveRoomChat(RoomChat roomChat) {
        Logger2.log(true, "!!! ### ", "onReceiveRoomChat roomChat："+roomChat+" message "+(roomChat == null ? null : roomChat.getMessage())+" gson "+new Gson().toJson(roomChat));
        if (roomChat!=null&&roomChat.getMessage()!=null){
            Logger2.log(true, "!!! ### ", "onReceiveRoomChat roomChat："+new Gson().toJson(roomChat));
            RoomChat mChat = null;
            String bizType = roomChat.getMessage().getType();
            if ("message".equals(bizType)) {
                // Only messages from a "mobile" user with a positive id and non-empty content are
                // shown as a speech bubble over that user's role in Unity.
                if (roomChat.getUser() != null && "mobile".equals(roomChat.getUser().getSource()) && roomChat.getUser().getId()>0 && !TextUtils.isEmpty(roomChat.getMessage().getContent())) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("RoleId", roomChat.getUser().getId());
                        params.put("Content", roomChat.getMessage().getContent());
                        UnityCameraUtil.showVoiceMessageStatus(params.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                mChat = roomChat;
            } else if ("user_join".equals(bizType)) {
                mTotalMember = mTotalMember + 1;
                // A join chat without content gets the localized "member joined" text with the
                // user's name.
                if (roomChat.getUser() != null && TextUtils.isEmpty(roomChat.getMessage().getContent())) {
                    roomChat.getMessage().setContent(String.format(getString(R.string.room_chat_member), roomChat.getUser().getName()));
                }
                mChat = roomChat;
            } else if ("user_leave".equals(bizType)) {
                // The count is floored at 0, so an extra leave cannot make it negative.
                if (mTotalMember > 0) {
                    mTotalMember = mTotalMember - 1;
                }
            } else if ("speak".equals(bizType)) {
                //用户禁言开启与关闭
                if (mUnityDatingView != null) {
                    // Applies the room's speak permission to the microphone control and shows a
                    // toast only when speaking is turned off.
                    mUnityDatingView.setAudioAllowed(roomChat.getMessage().isSpeakAllowed());
                }
                if (!roomChat.getMessage().isSpeakAllowed()) {
                    ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_gag));
                }
            } else if ("kick_out".equals(bizType)) {
                // Being kicked out toasts and exits through finishTheatre.
                ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_kickout));
                finishTheatre("踢出房间");
            } else {
                if ("gift".equals(bizType)) {
                    UserData userData = AppUtils.getUserData(app.getUserToken());
                    // Missing gift data gives a price and recipient of 0, which fails the balance
                    // check below.
                    int giftPrice = (roomChat.getMessage()!=null&&roomChat.getMessage().getGift()!=null) ? roomChat.getMessage().getGift().getPrice() : 0;
                    int toUserId = (roomChat.getMessage()!=null&&roomChat.getMessage().getGiftUser()!=null) ? roomChat.getMessage().getGiftUser().getId() : 0;
                    int userId = userData != null ? userData.getId() : 0;
                    Logger2.log(true, TAG, "onReceiveRoomChat bizType："+bizType+" giftPrice："+giftPrice+" userId："+userId+" toUserId："+toUserId);
                    // The balance refresh fires only for a positive-priced gift to the local user.
                    // Example: price 10 to user 55 while logged in as 55 posts UserBalanceEvent;
                    // the same gift to 56 does not.
                    if (toUserId > 0 && userId > 0 && giftPrice > 0 && toUserId == userId) {
                        EventBus.getDefault().post(new UserBalanceEvent());
                    }
                    // Every gift plays its effect, whoever receives it.
                    RoomChatHelper.sendGiftEffect(roomChat.getMessage());
                }
                mChat = roomChat;
            }

            if (mUnityDatingView != null && mChat != null) {
                mUnityDatingView.onChatMessage(bizType, mChat);
            }
        }
    }

}
