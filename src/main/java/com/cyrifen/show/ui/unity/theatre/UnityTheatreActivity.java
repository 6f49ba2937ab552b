/*
 * Runs a live theatre room on top of a Unity player that is borrowed from MainActivity and placed
 * into this screen's container, plus a chat group joined for the room. Connection health is
 * tracked in shared fields: socketCode follows the Unity stream, roomCode and roomCount follow the
 * room server, and reconnecting blocks overlapping retries. The loading overlay is hidden only
 * once both codes read "1". Presenter callbacks and main-thread EventBus subscribers move those
 * fields through retry, error-dialog and exit paths. Incoming group messages are rewritten by
 * type, appended to a static chat list and announced with MimcInteractEvent; a mute countdown
 * re-queries mute status each time it ends.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.speech.TheatreSpeechRecognizer;
import com.google.gson.Gson;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.LiveFinishData;
import com.cyrifen.show.model.entity.LiveSilenceData;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.model.entity.RoomServer;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.IdolFollowEvent;
import com.cyrifen.show.model.event.MimcInformationEvent;
import com.cyrifen.show.model.event.MimcInteractEvent;
import com.cyrifen.show.model.event.UnityCameraLoadingEvent;
import com.cyrifen.show.model.event.UnityConnetServerEvent;
import com.cyrifen.show.model.event.UnityInitLoadingEvent;
import com.cyrifen.show.model.event.UnityInterruptEvent;
import com.cyrifen.show.model.event.UnityLivingReconnectEvent;
import com.cyrifen.show.model.event.UnityLivingRoomErrorEvent;
import com.cyrifen.show.model.event.UnityLivingRoomServerEvent;
import com.cyrifen.show.model.event.UnityPhotoEvent;
import com.cyrifen.show.model.event.UnityPreviewStatusEvent;
import com.cyrifen.show.model.event.UnityVideoEvent;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.im.ChatMessage;
import com.cyrifen.show.ui.unity.im.ChatPayload;
import com.cyrifen.show.ui.unity.im.ImManager;
import com.cyrifen.show.ui.unity.im.MimcListener;
import com.cyrifen.show.ui.view.UnityLoadingView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.CountDownTimer2;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.ExitTheatreDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.common.MIMCConstant;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the presenter's view for live status, server, mute and finish results, and as the
 * listener for controls raised by UnityTheatreView.
 */
@Route(path = "/app/UnityTheatreActivity")
public class UnityTheatreActivity extends BaseActivity<UnityTheatrePresenter> implements ViewContracts.LiveStatusView, UnityTheatreView.TheatreControllerListener {

    /**
     * Filled by setupActivityComponent and handed out through getRxPermissions.
     */
    @Inject
    RxPermissions rxPermissions;
    /**
     * Source of the stored avatar indices read before each live-server request; also passed into
     * the theatre view in initData.
     */
    @Inject
    DataManager dataManager;

    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication app = null;
    private long startTime = 0;
    /**
     * Bound to the main looper so the delayed exitRoom posted by onHomeBack runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created in initData, its results are forwarded to the theatre view, and it is released in
     * onDestroy.
     */
    private TheatreSpeechRecognizer speechRecognizer;

    /**
     * The same instance as MainActivity.mUnityPlayer; this activity only reparents it and pauses
     * or resumes it with its own lifecycle.
     */
    private UnityPlayer unityPlayer;
    private RoomData roomData;
    private RoomLiveData roomLiveData;

    @BindView(R.id.mUnityTheatreView)
    UnityTheatreView mUnityTheatreView;
    @BindView(R.id.unity_container)
    FrameLayout mUnityContainer;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.statusImage)
    ImageView mStatusImage;
    @BindView(R.id.unityLoadingView)
    UnityLoadingView unityLoadingView;
    @BindView(R.id.loadImage)
    ImageView loadImage;

    /**
     * Stream state: "1" after Unity reports Playing, after a live finish, or when a reconnect
     * event carries "1"; "-1" after Disconnect. Half of the condition in hideLoadingIfReady.
     */
    private String socketCode = "-1";
    /**
     * Last room-server code. It is forced to "1" whenever retries are given up, so the overlay can
     * still clear while the network dialog is shown; it is reset to "-1" on a room error.
     */
    private String roomCode = "-1";
    /**
     * Makes sure one Disconnect triggers a single checkLiveStatus call; onLiveStatus clears it
     * again so a later Disconnect is handled.
     */
    private boolean disconnectHandled = false;
    /**
     * True while a live-server request or room reconnect is in flight, so retries from events and
     * from the dialog do not overlap; reconnectRoomServer and the failure paths clear it.
     */
    private boolean reconnecting = false;
    /**
     * Counts retries since the last success. With 0, a failed room status starts one automatic
     * retry; with 1 or more, the next failure goes straight to the network dialog.
     */
    private int roomCount = 0;
    /**
     * Kept so that at most one network dialog is on screen at a time.
     */
    AlertDialog networkDialog = null;
    private CountDownTimer2 countDownTimer;
    /**
     * Static chat list, created anew in initData; each addition is followed by a MimcInteractEvent
     * post.
     */
    public static ArrayList<ChatMessage> mArrayListChatEntity;

    /**
     * Seeded from the room's IM count, then raised by "3" messages and lowered by "4" messages,
     * with a MimcInformationEvent posted after each change.
     */
    public static int mTotalMember = 0;
    /**
     * Remaining mute seconds; overwritten on every countdown tick and by each mute update.
     */
    public static int mSilenceSecond = 0;
    public static String mSilenceReason = "";

    /**
     * Registered with ImManager in initData. Most callbacks only log; message callbacks drop null
     * messages and use runOnUiThread because their handlers touch views, timers and the shared
     * chat list.
     */
    private MimcListener imListener = new MimcListener() {

        @Override
        public void onMessage(MIMCMessage message) {
            Logger2.log(TAG + " onHandleSendMessageTimeout message：" + new Gson().toJson(message));
        }

        @Override
        public void onOnlineStatusChanged(MIMCConstant.OnlineStatus status) {
            Logger2.log(TAG + " onHandleStatusChanged：" + new Gson().toJson(status));
        }

        @Override
        public void onGroupMessage(MIMCGroupMessage groupMessage) {
            Logger2.log(TAG + " onHandleSendGroupMessageTimeout groupMessage：" + new Gson().toJson(groupMessage));
        }

        @Override
        public void onLogoutResult(ChatMessage chatEntity) {
            Logger2.log(TAG + " onHandleSingleMessage：" + new Gson().toJson(chatEntity));
            if (chatEntity == null) {
                return;
            }
            // The message type decides the handling inside onReceiveSingleMsg.
            runOnUiThread(() -> onReceiveSingleMsg(chatEntity.getType(), chatEntity));
        }

        @Override
        public void onLoginResult(ChatMessage chatEntity) {
            Logger2.log(TAG + " onHandleGroupMessage：" + new Gson().toJson(chatEntity));
            if (chatEntity == null) {
                return;
            }
            runOnUiThread(() -> onReceiveGroupMsg(chatEntity.getType(), chatEntity));
        }

        @Override
        public void onServerAck(MIMCServerAck serverAck) {
            Logger2.log(TAG + " onHandleServerAck：" + new Gson().toJson(serverAck));
        }

        @Override
        public void onTopicResult(long topicId, String topicName, int code, String errMsg) {
            Logger2.log(TAG + " onHandleCreateUnlimitedGroup topicId：" + topicId + " topicName：" + topicName + " code：" + code + " desc：" + errMsg);
        }

        @Override
        public void onFetchResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandlePullP2THistory json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onSetResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandlePullP2PHistory json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onKickResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleKickGroup json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onUnmuteResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleCreateGroup json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onSubscribeResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleDismissUnlimitedGroup json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onPullResult(long topicId, int code, String errMsg) {
            Logger2.log(TAG + " onHandleJoinUnlimitedGroup topicId：" + topicId + " code：" + code + " errMsg：" + errMsg);
            // A code of 0 means the join succeeded. The user then announces themself with a type
            // "3" group message, which receivers count in onReceiveGroupMsg as a new member.
            if (code == 0) {
                UserData userInfo = AppUtils.getUserData(app.getUserToken());
                if (userInfo != null && roomLiveData != null && roomLiveData.getIm() != null && !TextUtils.isEmpty(roomLiveData.getIm().getTopicId())) {
                    ImManager.getInstance().sendUnlimitedGroupMsg(Long.parseLong(roomLiveData.getIm().getTopicId()), "3", "", userInfo);
                }
            }
        }

        @Override
        public void onUpdateGroupResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleUpdateGroup json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onCreateResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleQueryGroupInfo json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onUpdateResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleQueryGroupsOfAccount json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onQueryResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleQueryUnlimitedGroups json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onPullResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleQueryUnlimitedGroupMembers json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onDeleteResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleQueryUnlimitedGroupOnlineUsers json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onQuitResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleQuitGroup json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onGetResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleJoinGroup json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onDismissResult(String json, boolean isSuccess) {
            Logger2.log(TAG + " onHandleDismissGroup json：" + json + " isSuccess：" + isSuccess);
        }

        @Override
        public void onSendResult(long topicId, int code, String errMsg) {
            Logger2.log(TAG + " onHandleQuitUnlimitedGroup topicId：" + topicId + " code：" + code + " errMsg：" + errMsg);
        }
    };

    @Override
    public void onLiveServer(RoomServer server) {
        Logger2.log(TAG + "@@@@ **** onLiveServer mScoketCode：" + socketCode + " mRoomCode：" + roomCode + " mRoomCount：" + roomCount);
        // A null server means the live-server request failed. The retry state is reset and
        // roomCode is forced to "1", so that a ready stream can still hide the overlay behind the
        // dialog.
        if (null == server) {
            //网络原因，退出直播间
            reconnecting = false;
            roomCode = "1";
            roomCount = 0;
            hideLoadingIfReady();
            showNetworkErrorDialog();
        } else {
            //设置server
            if (roomLiveData != null) {
                // The new address and token are stored on roomLiveData before reconnectRoomServer
                // reads them from there; with no roomLiveData that call takes its failure path.
                roomLiveData.setServer(server);
            }
            // 设置偶像剧场房间服务器重连的状态码
            reconnectRoomServer(roomLiveData);
        }
    }

    @Override
    public void onLiveStatus(RoomData data, boolean isLive) {
        Logger2.log(TAG + "@@@@ &&&& onLiveStatus 直播开播状态 isLive：" + isLive + " mScoketCode：" + socketCode + " mRoomCode：" + roomCode + " mRoomCount：" + roomCount);
        // Re-arms the Disconnect handler, since this is the answer to the checkLiveStatus call it
        // made.
        disconnectHandled = false;
        if (isLive) {
            // Still live: Unity is told to resume playback. Otherwise the finish data is fetched
            // and comes back in onLiveFinish.
            UnityCameraUtil.playLive();
        } else if (null != mPresenter) {
            mPresenter.loadLiveFinish(app, context, roomData);
        }
    }

    @Override
    public void onCheckSilence(LiveSilenceData silenceData) {
        // A non-null result restarts the countdown, and its completion calls checkSilence again.
        // This loop stops once the server returns null or a second count of 0 or less.
        if (null != silenceData) {
            //更新UI
            mSilenceSecond = silenceData.getSecond();
            mSilenceReason = silenceData.getReason();
            //倒计时
            startCountDown(mSilenceSecond);
        } else {
            // A null result means no mute, so only the counter is cleared; the reason text is left
            // unchanged.
            mSilenceSecond = 0;
        }
    }

    /**
     * Asks only for the permissions not yet granted, in one request with code 123. Nothing is
     * requested when all are already granted.
     */
    private void initPermission() {
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ArrayList<String> toApplyList = new ArrayList<>();

        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        // The array is sized to the missing permissions so toArray fills it directly, with no
        // second allocation.
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }
    }

    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void launchActivity(Intent intent) {
        Logger2.log(TAG + "launchActivity ");
    }

    @Override
    public void killMyself() {
        Logger2.log(TAG + "killMyself ");
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer and cancels the countdown, so that onTimerComplete cannot reach
        // the presenter after the screen is gone.
        if (null != speechRecognizer) {
            speechRecognizer.release();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        ImManager.getInstance().setCallback(null);
        super.onDestroy();
        Logger2.log(TAG + "onDestroy. mUnityPlayer： " + unityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(TAG + "onResume. mUnityPlayer：" + unityPlayer + " isUnityCanPause：" + MainActivity.isUnityCanPause);
        // The shared player is attached here, so it follows this activity's resume and pause and
        // not MainActivity's.
        if (null != unityPlayer) {
            unityPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(TAG + "onPause. mUnityPlayer： " + unityPlayer);
        if (null != unityPlayer) {
            unityPlayer.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log(TAG + "onKeyDown keyCode:" + keyCode + " KeyEvent：" + event);
        // Back is reported as consumed when the theatre view is missing or its onBackKeyDown
        // returns true. No key is passed to super, so other keys just return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return mUnityTheatreView == null || mUnityTheatreView.handleBackPressed();
            default:
                return false;
        }
    }

    @Override
    public void onClickFollow() {
        // Follow is toggled only for an idol with a positive id, which skips rooms whose idol data
        // is absent or empty.
        if (roomData != null && roomData.getIdol() != null && roomData.getIdol().getId() > 0) {
            mPresenter.toggleFollow(context, app, roomData.getIdol());
        }
    }

    /**
     * ---------------------------------- EventBus 事件总线 部分-------------------------------------------
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingReconnectEvent(UnityLivingReconnectEvent unityReconnectEvent) {
        // The event code replaces socketCode as is, so only a code of "1" can let the overlay
        // hide; "0" keeps it up.
        Logger2.log(TAG + "@@@@ &&&& onUnityLivingReconnectEvent UnityConnetServerEvent 用于设置偶像剧场网络重连(直播状态回调:1-连接成功  0-连接失败) code：" + unityReconnectEvent.getCode());
        socketCode = unityReconnectEvent.getCode();
        hideLoadingIfReady();
    }

    /**
     * 房间服务器状态接口(1-连接上/0-未连接上/2-登录上)
     *
     * @param unityLivingRoomServerEvent UnityLivingRoomServerEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomServerEvent(UnityLivingRoomServerEvent unityLivingRoomServerEvent) {
        Logger2.log(TAG + "@@@@ **** onUnityLivingRoomServerEvent UnityLivingRoomServerEvent 房间服务器状态接口(1-连接上/0-未连接上/2-登录上) code：" + unityLivingRoomServerEvent.getCode());
        // Codes "1" and "2" count as success and clear the retry counter. Only "1" lights the
        // status image, and only roomCode "1" satisfies hideLoadingIfReady, so after "2" the
        // overlay stays until a "1" arrives.
        roomCode = unityLivingRoomServerEvent.getCode();
        mStatusImage.setSelected("1".equals(unityLivingRoomServerEvent.getCode()));
        if ("1".equals(unityLivingRoomServerEvent.getCode()) || "2".equals(unityLivingRoomServerEvent.getCode())) {
            roomCount = 0;
            hideLoadingIfReady();
        } else if (roomCount <= 0) {
            // First failure, with roomCount 0: one automatic reconnect with the stored server. If
            // a retry is already in flight, the event is dropped.
            if (!reconnecting && null != mPresenter) {
                reconnecting = true;
                roomCount++;
                reconnectRoomServer(roomLiveData);
            }
        } else {
            // Second failure, for example 0 then 0 again with roomCount 1: retries stop, roomCode
            // is forced to "1", the counter goes back to 0 and the user chooses in the dialog.
            roomCode = "1";
            roomCount = 0;
            hideLoadingIfReady();
            showNetworkErrorDialog();
        }
    }

    /**
     * 房间服务器错误内容接口(response.protocol=5code:1-Token无效(用户构建了一个假的token)/2-房间不存在(服务器逻辑有问题)/3-Token已失效(过期))
     *
     * @param unityLivingRoomErrorEvent UnityLivingRoomErrorEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomErrorEvent(UnityLivingRoomErrorEvent unityLivingRoomErrorEvent) {
        Logger2.log(TAG + "@@@@ **** onUnityLivingRoomErrorEvent UnityLivingRoomErrorEvent 房间服务器错误内容接口(response.protocol=5code:1-Token无效(用户构建了一个假的token)/2-房间不存在(服务器逻辑有问题)/3-Token已失效(过期)) code：" + unityLivingRoomErrorEvent.getCode());
        // Marks the room as not ready and shows the overlay before any retry is decided.
        roomCode = "-1";
        showLoadingView();
        // Codes "1", "2" and "3" re-request a server only when no retry is in flight and a
        // presenter exists. The answer arrives in onLiveServer.
        if (("1".equals(unityLivingRoomErrorEvent.getCode()) || "2".equals(unityLivingRoomErrorEvent.getCode()) || "3".equals(unityLivingRoomErrorEvent.getCode())) && !reconnecting && null != mPresenter) {
            reconnecting = true;
            roomCount++;
            // The avatar indices saved under these keys default to -1 when unset. They are passed
            // both to the presenter and to AvatarResourceLoader.
            int sexIndex = dataManager.getInt("ACTION_UNITY_AVATAR_SEX", -1);
            int headIndex = dataManager.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
            mPresenter.requestLiveToken(context, app, sexIndex, AvatarResourceLoader.getAvatarItemData(context, sexIndex, headIndex), roomData);
        }
    }

    /**
     * 偶像剧场相机初始化完成
     *
     * @param unityCameraLoadingEvent UnityCameraLoadingEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCameraLoadingEvent(UnityCameraLoadingEvent unityCameraLoadingEvent) {
        // Only logs the camera-ready callback; no state changes here.
        Logger2.log(TAG + "onUnityCameraLoadingEvent UnityCameraLoadingEvent 相机初始化完成 相机出现画面时的回调");

    }

    /**
     * 用于点击预览模式，需要隐藏原生UI的交互接口
     *
     * @param unityPreviewStatusEvent UnityPreviewStatusEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPreviewStatusEvent(UnityPreviewStatusEvent unityPreviewStatusEvent) {
        // Only logs the preview flag; the native UI is left as it is.
        Logger2.log(TAG + "onUnityPreviewStatusEvent UnityPreviewStatusEvent 用于点击预览模式，需要隐藏原生UI的交互接口 flag(1不隐藏0隐藏) flag：" + unityPreviewStatusEvent.getFlag());
    }

    /**
     * 增加Loading 配置界面的回调的接口 （从开始创造显示加载配置界面，在回调接口里面隐藏UI）
     *
     * @param unityInitLoadingEvent UnityInitLoadingEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInitLoadingEvent(UnityInitLoadingEvent unityInitLoadingEvent) {
        Logger2.log(TAG + "onUnityInitLoadingEvent UnityInitLoadingEvent 增加Loading 配置界面的回调的接口 （从开始创造显示加载配置界面，在回调接口里面隐藏UI）");
        // Turns off the default loading look that initData turned on when the screen opened.
        unityLoadingView.setDefaultLoadingView(false);
    }

    /**
     * 意外事件-中断录制
     *
     * @param unityInterruptEvent UnityInterruptEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInterruptEvent(UnityInterruptEvent unityInterruptEvent) {
        // Only logs the interrupt; no recording state is kept here.
        Logger2.log(TAG + "onUnityInterruptEvent UnityInterruptEvent 意外事件-中断录制");
    }

    /**
     * 偶像剧场直播信息后的状态码处理(直播状态回调:Init初始化/Connect等待连接/Ready连接完成/Playing播放中/Buffering缓冲中/Disconnect直播中断)
     *
     * @param unityConnetServerEvent UnityConnetServerEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityConnetServerEvent(UnityConnetServerEvent unityConnetServerEvent) {
        // Only Connect, Playing and Disconnect are acted on; Init, Ready, Buffering and any other
        // code are logged only. Connect also requires unityLoadingView to be bound.
        Logger2.log(TAG + "@@@@ &&&& onUnityConnetServerEvent UnityConnetServerEvent 用于设置偶像剧场直播信息后的状态码处理(直播状态回调:Init初始化/Connect等待连接/Ready连接完成/Playing播放中/Buffering缓冲中/Disconnect直播中断) code：" + unityConnetServerEvent.getCode());
        if (null != unityLoadingView && "Connect".equals(unityConnetServerEvent.getCode())) {
            roomData.getIdol();
            unityLoadingView.setDefaultLoadingView(false);
        } else if ("Playing".equals(unityConnetServerEvent.getCode())) {
            // Playing marks the stream half as ready; the overlay hides only if roomCode is also
            // "1".
            socketCode = "1";
            hideLoadingIfReady();
        } else if ("Disconnect".equals(unityConnetServerEvent.getCode())) {
            // Disconnect marks the stream as down, shows the overlay and, once per disconnect,
            // asks the presenter whether the room is still live.
            socketCode = "-1";
            showLoadingView();
            if (!disconnectHandled && null != mPresenter) {
                disconnectHandled = true;
                mPresenter.loadLiveStatus(context, roomData);
            }
        }
    }

    /**
     * Unity回调，拍照完成
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPhotoEvent(UnityPhotoEvent unityPhotoEvent) {
        Logger2.log(TAG + "onUnityVideoEvent UnityVideoEvent Unity回调，拍照完成 path：" + unityPhotoEvent.getPhotoPath());
    }

    /**
     * Unity回调，拍摄视频完成
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityVideoEvent(UnityVideoEvent unityVideoEvent) {
        Logger2.log(TAG + "onUnityVideoEvent UnityVideoEvent Unity回调，拍摄视频完成 videoPath：" + unityVideoEvent.getVideoPath() + " audioPath：" + unityVideoEvent.getAudioPath() + " state：" + unityVideoEvent.getState());
    }

    @Override
    public void onTheatreFollow(IdolInfo idolInfo) {
        // Sends the idol's new follower count as a type "8" group message; receivers parse it with
        // parseFollowCount and update their idol data.
        Logger2.log(TAG + "onTheatreFollow idolInfo：" + new Gson().toJson(idolInfo));
        if (roomLiveData != null && roomLiveData.getIm() != null && !TextUtils.isEmpty(roomLiveData.getIm().getTopicId())) {
            UserData userInfo = AppUtils.getUserData(app.getUserToken());
            ImManager.getInstance().sendUnlimitedGroupMsg(Long.parseLong(roomLiveData.getIm().getTopicId()), "8", "" + idolInfo.getFollow_user_count(), userInfo);
        }
    }

    /**
     * 直播结束
     *
     * @param event LiveFinishData
     */
    @Override
    public void onLiveFinish(LiveFinishData result) {
        // socketCode is set to "1" so the overlay can clear under the summary dialog, assuming the
        // room side is ready.
        Logger2.log(TAG + "@@@@ &&&& onLiveFinish mScoketCode：" + socketCode + " mRoomCode：" + roomCode + " mRoomCount：" + roomCount);
        socketCode = "1";
        hideLoadingIfReady();
        if (null != result) {
            // With finish data, the user sees live time and peak audience before leaving; without
            // it, the room is left at once.
            showExitDialog(result.getLive_time(), result.getMax_people());
        } else {
            exitRoom("直播结束退出");
        }
    }

    /**
     * Unity回调 监听APP退出事件
     *
     * @param appExitEvent AppExitEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        // App exit follows the same route as leaving the room by hand.
        Logger2.log(TAG + "onAppExitEvent ：");
        onHomeBack();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters below: app must be set before reportStatus reads the token, roomLiveData
        // must be read before the counters and the theatre view use it, and the IM listener is set
        // after the join request.
        Logger2.log(TAG + "initData start " + Build.MODEL + " " + Build.MANUFACTURER);
        // The notch bar adjustment is skipped only when the manufacturer string is exactly "vivo".
        if (!Build.MANUFACTURER.equals("vivo")) {
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }
        activity = this;
        context = this;
        app = (SnapShowApplication) this.getApplication();
        startTime = System.currentTimeMillis();
        mArrayListChatEntity = new ArrayList<>();
        speechRecognizer = new TheatreSpeechRecognizer(this, true);
        // MainActivity.isUnityCanPause is cleared only while MainActivity.isCameraLoaded is false;
        // otherwise it is left as found.
        if (!MainActivity.isCameraLoaded) {
            MainActivity.isUnityCanPause = false;
        }
        initPermission();
        unityLoadingView.setDefaultLoadingView(true);
        roomData = getIntent().getParcelableExtra("roomData");
        roomLiveData = getIntent().getParcelableExtra("roomLiveData");

        // Missing IM data gives the defaults 0 members, 0 mute seconds and an empty reason, so no
        // countdown starts.
        mTotalMember = roomLiveData != null && roomLiveData.getIm() != null ? roomLiveData.getIm().getCount() : 0;
        mSilenceSecond = roomLiveData != null && roomLiveData.getIm() != null ? roomLiveData.getIm().getSecond() : 0;
        mSilenceReason = roomLiveData != null && roomLiveData.getIm() != null ? roomLiveData.getIm().getReason() : "";
        Logger2.log(TAG + "initData mTotalMember： " + mTotalMember + " mSilenceSecond：" + mSilenceSecond + " mSilenceReason：" + mSilenceReason);
        // The theatre view receives the same recognizer whose results are forwarded to it by the
        // listener below.
        mUnityTheatreView.bindRoom(this.app, dataManager, speechRecognizer, roomData, roomLiveData);
        mUnityTheatreView.setOnTheatreControllerListener(this);
        speechRecognizer.setOnSpeechRecognizerListener(new TheatreSpeechRecognizer.OnSpeechRecognizerListener() {
            @Override
            public void onSpeechRecognizer(int type, String result) {
                UnityTheatreView theatreView = mUnityTheatreView;
                if (theatreView != null) {
                    theatreView.onSpeechText(type, result);
                }
            }

            @Override
            public void onSpeechFile(String filePath, String fileId) {

            }
        });

        // The shared player may still be attached to another layout. A view can have only one
        // parent, so it is detached before being added here.
        unityPlayer = MainActivity.mUnityPlayer;
        if (null != unityPlayer) {
            ViewParent viewParent = unityPlayer.getParent();
            if (null != viewParent) {
                ((ViewGroup) viewParent).removeView(unityPlayer);
            }
            mUnityContainer.addView(unityPlayer);
            unityPlayer.resume();
        } else {
            // There is nothing to show without the shared player, so the screen closes.
            finish();
        }
        Logger2.log(TAG + "initData end. mUnityPlayer： " + unityPlayer + (null != unityPlayer ? " " + unityPlayer.getWidth() + " " + unityPlayer.getHeight() : ""));
        // State 2 joins the room's chat group; success comes back through
        // onHandleJoinUnlimitedGroup, which sends the entry message.
        reportStatus(2);
        ImManager.getInstance().setCallback(imListener);
        // Lets subscribers pick up the member and mute values just set.
        EventBus.getDefault().post(new MimcInformationEvent());
        // Starts the mute countdown from the room data; 0 or less does nothing.
        startCountDown(mSilenceSecond);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        Logger2.log(TAG + "initView ");
        return R.layout.activity_unity_theatre;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate. Fullscreen is used only on devices without a
        // notch, and the screen is always kept on.
        if (!DeviceUtils.hasNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Logger2.log(TAG + "onCreate ");
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Logger2.log(TAG + "setupActivityComponent ");
        // Builds the component that injects rxPermissions and dataManager into this activity.
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectUnityTheatreActivity(this);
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
    public void showMessage(String message) {
        Logger2.log(TAG + "showMessage " + message);
    }

    @Override
    public void showSettings(String message) {
        Logger2.log(TAG + "showSettings " + message);
    }

    /**
     * 禁言倒计时，结束后重新查询禁言状态
     */
    private void startCountDown(int downTimerSeconds) {
        // A value of 0 or less (the mute lifted) cancels any running timer and returns. Otherwise
        // the timer counts in one-second steps, for example 90 seconds gives 90000 ms, and at the
        // end the presenter's checkSilence answers through onCheckSilence.
        Logger2.log(TAG + "CustomDownTimer setDownTimerSeconds = " + downTimerSeconds);
        if (downTimerSeconds <= 0) {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            return;
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // The first call builds the timer and its listener; later calls reuse them, cancelling the
        // timer and starting it again with the new length.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer2(downTimerSeconds * 1000, 1000);
            countDownTimer.setTimerListener(new CountDownTimer2.CountDownListener() {
                @Override
                public void onTimerStart() {
                    Logger2.log(TAG + "CustomDownTimer onTimerStart = ");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 89500 ms left becomes 89 seconds.
                    mSilenceSecond = (int) (millisUntilFinished / 1000);
                    Logger2.log(TAG + "CustomDownTimer onTick = " + mSilenceSecond);
                }

                @Override
                public void onTimerComplete() {
                    Logger2.log(TAG + "CustomDownTimer onTimerComplete = ");
                    // Re-queries mute status when time runs out; a fresh positive result starts
                    // the next countdown.
                    mPresenter.checkSilence(app, roomData);
                }
            });
            countDownTimer.start();
        } else {
            countDownTimer.cancel();
            countDownTimer.setMillisInFuture(downTimerSeconds * 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onHomeBack() {
        Logger2.log(TAG + "onBackHome.");
        // Tells Unity the room is being left, then sends the leave message and quits the group.
        // exitRoom runs 100 ms later on the main handler, after those requests have been issued.
        UnityCameraUtil.sendExitState("1");
        reportStatus(4);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitRoom("主动退出");
            }
        }, 100);
    }

    /**
     * 按状态处理IM群组（1-创建 2-加入 3-查询 4-退出）
     */
    private void reportStatus(int state) {
        // Works on the room's chat group by state: 1 creates one, 2 joins, 3 queries, 4 leaves.
        // States 2–4 need user info and a non-empty topic id; otherwise nothing is sent.
        UserData info = AppUtils.getUserData(app.getUserToken());
        if (state == 1) {
            ImManager.getInstance().createUnlimitedGroup2("虚拟偶像", null);
        } else if (state == 2) {
            if (info != null && roomLiveData != null && roomLiveData.getIm() != null && !TextUtils.isEmpty(roomLiveData.getIm().getTopicId())) {
                ImManager.getInstance().joinUnlimitedGroup2(Long.parseLong(roomLiveData.getIm().getTopicId()), "" + info.getId());
            }
        } else if (state == 3) {
            if (info != null && roomLiveData != null && roomLiveData.getIm() != null && !TextUtils.isEmpty(roomLiveData.getIm().getTopicId())) {
                ImManager.getInstance().queryUnlimitedGroupMembers2(Long.parseLong(roomLiveData.getIm().getTopicId()));
            }
        } else if (state == 4) {
            if (info != null && roomLiveData != null && roomLiveData.getIm() != null && !TextUtils.isEmpty(roomLiveData.getIm().getTopicId())) {
                // The leave message of type "4" goes out before quitting, so other members lower
                // their count in onReceiveGroupMsg.
                ImManager.getInstance().sendUnlimitedGroupMsg(Long.parseLong(roomLiveData.getIm().getTopicId()), "4", "", info);
                ImManager.getInstance().quitUnlimitedGroup2(Long.parseLong(roomLiveData.getIm().getTopicId()), "" + info.getId());
            }
        }
    }

    private void exitRoom(String message) {
        roomData.getIdol();
        // The presenter is told the room is left, using the IM and server data in roomLiveData,
        // before the activity finishes.
        if (null != mPresenter) {
            mPresenter.logoutLive(context, app, roomLiveData);
        }
        finish();

    }

    private void hideLoadingIfReady() {
        // Both halves must report "1". For example, socketCode "1" with roomCode "2" keeps the
        // overlay visible.
        if ("1".equals(socketCode) && "1".equals(roomCode) && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void showNetworkErrorDialog() {
        Logger2.log(TAG + "@@@@ showHttpExceptionDialog");
        // A dialog already on screen is reused. Without this check, repeated failures would stack
        // dialogs.
        if (null == networkDialog || !networkDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.notice_current_network_unavailable));
            // The dialog cannot be cancelled, so the user must either retry or exit.
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.menu_for_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Retry asks for a new live server unless one is in flight. roomCount is
                    // raised so that a further room failure goes straight back to this dialog.
                    if (!reconnecting && null != mPresenter) {
                        reconnecting = true;
                        roomCount++;
                        int sexIndex = dataManager.getInt("ACTION_UNITY_AVATAR_SEX", -1);
                        int headIndex = dataManager.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
                        mPresenter.requestLiveToken(context, app, sexIndex, AvatarResourceLoader.getAvatarItemData(context, sexIndex, headIndex), roomData);
                    }
                }
            });
            builder.setNegativeButton(context.getString(R.string.menu_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Exit clears the retry counter and leaves the room without a retry.
                    roomCount = 0;
                    exitRoom("网络错误退出");
                }
            });
            networkDialog = builder.create();
            networkDialog.show();
        }
    }

    private void showLoadingView() {
        // Only GONE is switched to VISIBLE; an INVISIBLE overlay is left as it is.
        if (mLoadingView.getVisibility() == View.GONE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void reconnectRoomServer(RoomLiveData roomLiveData) {
        Logger2.log(TAG + "@@@@ **** setLivingRoomServerReconnect mScoketCode：" + socketCode + " mRoomCode：" + roomCode + " mRoomCount：" + roomCount);
        // Without a server address and token Unity cannot reconnect, so this takes the same
        // failure path as a failed server request.
        if (roomLiveData == null || roomLiveData.getServer() == null || TextUtils.isEmpty(roomLiveData.getServer().getPip()) || TextUtils.isEmpty(roomLiveData.getServer().getToken())) {
            reconnecting = false;
            roomCode = "1";
            roomCount = 0;
            hideLoadingIfReady();
            showNetworkErrorDialog();
        } else {
            // Unity receives the address and token as JSON under aRoomUrl and aRoomToken.
            // reconnecting is cleared right before the hand-off.
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("aRoomUrl", roomLiveData.getServer().getPip());
                jsonData.put("aRoomToken", roomLiveData.getServer().getToken());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            reconnecting = false;
            UnityCameraUtil.setLivingRoomServer(jsonData.toString());
        }
    }

    /**
     * -----------------------IM Chat Receive Message ------------------
     */

    /**
     * 接收单聊信息
     *
     * @param type
     * @param message
     */
    public void onReceiveSingleMsg(String type, final ChatMessage message) {
        // Only system messages whose extra data has type "silence" are handled; all other single
        // messages are ignored.
        if ("system".equals(type) && message.getExtra() != null && message.getExtra().getData() != null && "silence".equals(message.getExtra().getData().getType())) {
            mSilenceSecond = message.getExtra().getData().getSecond();
            mSilenceReason = message.getExtra().getData().getReason();
            //倒计时
            startCountDown(mSilenceSecond);
            // A toast appears only when the mute is in force; a second count of 0 means the mute
            // was lifted.
            if (mSilenceSecond > 0) {
                ToastUtils.showToastShort(context, "您已被禁言");
            }
            UserData info = AppUtils.getUserData(app.getUserToken());
            // The mute change is shared with the group as type "10", with content "1" for muted
            // and "0" for unmuted.
            if (info != null && roomLiveData != null && roomLiveData.getIm() != null && !TextUtils.isEmpty(roomLiveData.getIm().getTopicId())) {
                ImManager.getInstance().sendUnlimitedGroupMsg(Long.parseLong(roomLiveData.getIm().getTopicId()), "10", mSilenceSecond > 0 ? "1" : "0", info);
            }
        }
    }

    /**
     * 接收群聊信息
     *
     * @param type
     * @param message
     */
    public void onReceiveGroupMsg(String type, ChatMessage message) {
        // Branches by group message type. Unless a branch sets message to null, the message is
        // then added to the chat list, with types 5–7, 9 and 11–13 added unchanged.
        if ("2".equals(type)) {
            //收到弹幕消息，转发给Unity
            if (message != null && message.getPayload() != null && !TextUtils.isEmpty(new String(message.getPayload().getContent()))) {
                // Type "2" is a live comment forwarded to Unity as RoleId plus Content, built from
                // the message id and the payload bytes. It is also added to the chat list.
                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("RoleId", message.getMessageId());
                    jsonData.put("Content", new String(message.getPayload().getContent()));
                    UnityCameraUtil.sendBarrage(jsonData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("3".equals(type)) {
            //接收到消息：某某用户进入直播间
            mTotalMember = mTotalMember + 1;
            // Type "3" has already raised the member count above; this post lets listeners refresh
            // it.
            EventBus.getDefault().post(new MimcInformationEvent());
            // The entry text is replaced: a horn message becomes a welcome naming the idol, or a
            // blank name when that is missing; otherwise the user's name is followed by an
            // "entered the room" notice.
            if (message.getPayload() != null) {
                if (message.isHorn()) {
                    message.getPayload().setContent(("欢迎来到" + (roomData != null && roomData.getIdol() != null && roomData.getIdol().getNickname() != null ? roomData.getIdol().getNickname() : " ") + "的房间").getBytes());
                } else {
                    message.getPayload().setContent((message.getPayload().getUserName() + "进入房间").getBytes());
                }
            }
        } else if ("4".equals(type)) {
            //接收到消息：某某用户退出直播间
            if (mTotalMember > 0) {
                // The count is lowered only while positive, so a stray leave message cannot make
                // it negative.
                mTotalMember = mTotalMember - 1;
                EventBus.getDefault().post(new MimcInformationEvent());
            }
            // Leave messages are counted but never shown in the chat list.
            message = null;
        } else if ("5".equals(type) || "6".equals(type) || "7".equals(type)) {
        } else if ("8".equals(type)) {
            //接收到消息：用户关注主播
            Integer followCount = message != null && message.getPayload() != null ? parseFollowCount(message.getPayload().getContent()) : null;
            // A missing or non-numeric count skips the idol update, but the message is still added
            // to the chat.
            if (roomData != null && roomData.getIdol() != null && followCount != null) {
                IdolInfo idolInfo = roomData.getIdol();
                Logger2.log(TAG + "onReceiveGroupMsg bizType：" + type + " idolInfo：" + new Gson().toJson(idolInfo));
                idolInfo.setFollow_user_count(followCount);
                roomData.setIdol(idolInfo);
                // The updated idol is both broadcast and pushed into the theatre view, so both
                // show the same follower count.
                EventBus.getDefault().post(new IdolFollowEvent(roomData));
                if (mUnityTheatreView != null) {
                    mUnityTheatreView.setIdolFollowData(roomData);
                }
            }
        } else if ("9".equals(type)) {
        } else if ("10".equals(type)) {
            //接收到消息：禁言
            if (message.getPayload() != null) {
                // Content "1" is rewritten as a mute notice for the named user; any other content
                // becomes an unmute notice.
                if ("1".equals(new String(message.getPayload().getContent()))) {
                    message.getPayload().setContent(("禁言" + message.getPayload().getUserName()).getBytes());
                } else {
                    message.getPayload().setContent(("解禁" + message.getPayload().getUserName()).getBytes());
                }
            }
        } else if ("11".equals(type) || "12".equals(type) || "13".equals(type)) {
        } else if ("14".equals(type)) {
            //插入聊天室欢迎消息
            ChatPayload payload = new ChatPayload();
            // Type "14" inserts a local welcome entry with the current time. A null message is
            // replaced by a new one, so the welcome is always added.
            payload.setKind(0);
            payload.setId(payload.getId());
            payload.setTimestamp(System.currentTimeMillis());
            payload.setContent("欢迎进入直播间聊天室".getBytes());
            if (message == null) {
                message = new ChatMessage();
            }
            message.setType("14");
            message.setPayload(payload);
        }
        //加入聊天列表
        if (message != null) {
            // Only messages that survived their branch reach the shared list.
            addChatMessage(message);
        }
    }

    private Integer parseFollowCount(byte[] content) {
        // Missing content gives null. Otherwise the bytes must form a decimal integer: "123" gives
        // 123, "-5" gives -5, and "12a" is logged and gives null.
        if (content == null) {
            return null;
        }
        try {
            return Integer.valueOf(new String(content));
        } catch (NumberFormatException e) {
            Logger2.log(TAG + "parseFollowCount invalid content");
            return null;
        }
    }

    private void addChatMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        // Each addition is followed by a MimcInteractEvent, so subscribers can re-read the static
        // list.
        mArrayListChatEntity.add(chatMessage);
        EventBus.getDefault().post(new MimcInteractEvent());
    }

    /**
     * 展示直播结束对话框
     */
    private void showExitDialog(String totalTime, int totalMember) {
        // Shows live time and peak audience in the formatted strings. Confirm tells Unity the room
        // is being left, then exits the room the same way as a manual exit.
        ExitTheatreDialog.Builder builder = new ExitTheatreDialog.Builder(context);
        builder.setTitle(getString(R.string.dialog_theatre_exit_title));
        builder.setMessage(getString(R.string.dialog_theatre_exit_message));
        builder.setDuration(getString(R.string.dialog_theatre_exit_total_duration, totalTime));
        builder.setMember(getString(R.string.dialog_theatre_exit_max_member, totalMember + ""));
        builder.setConfirm(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UnityCameraUtil.sendExitState("1");
                exitRoom("直播结束退出");
            }
        });
        builder.build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
