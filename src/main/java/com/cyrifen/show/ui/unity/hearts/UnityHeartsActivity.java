/*
 * Runs the shared Unity player through two stages, a game stage and a live room stage, and keeps
 * the native overlay, chat, voice channel and server connections in step with them. The launching
 * Intent supplies the avatar, room data and first game server. The presenter answers network
 * requests through view callbacks such as onHeartsGameSuccess, onHeartsRoomSuccess, onLiveServer
 * and onAgoraConfig, while Unity reports connection, user and chat changes as EventBus events
 * delivered on the main thread. The mode held by mUnityHeartsView decides which of those events
 * are acted on. The game and the room each keep a code, a connecting flag and a retry count, so
 * one automatic reconnect is tried before a retry-or-exit dialog appears.
 */
package com.cyrifen.show.ui.unity.hearts;

import android.animation.ValueAnimator;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.widget.ActivityGuard;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.entity.AgoraConfig;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.entity.GameServer;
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
import com.cyrifen.show.model.event.UnityGameRoomServerErrorEvent;
import com.cyrifen.show.model.event.UnityGameRoomServerEvent;
import com.cyrifen.show.model.event.UnityGameUserUpdateEvent;
import com.cyrifen.show.model.event.UnityGameUsersEvent;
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
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.agora.AgoraAudioManager;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.im.RoomChat;
import com.cyrifen.show.ui.unity.im.RoomChatHelper;
import com.cyrifen.show.ui.view.ShareRoomChooser;
import com.cyrifen.show.ui.view.UnityLoadingView;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.cyrifen.show.util.CountDownTimer2;
import com.cyrifen.show.util.RelationHelper;
import com.cyrifen.show.util.SharePlatformTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.AudioPermissionHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unity3d.player.UnityPlayer;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Presenter results come in through the HeartsRoomView methods and user actions from
 * mUnityHeartsView through the HeartsActionListener methods; both kinds end up in the same shared
 * fields below.
 */
@Route(path = "/app/UnityHeartsActivity")
public class UnityHeartsActivity extends BaseActivity<UnityHeartsPresenter> implements ViewContracts.HeartsRoomView , UnityHeartsView.HeartsActionListener {

    /**
     * Filled by the injector in setupActivityComponent and handed out through getRxPermissions.
     */
    @Inject
    RxPermissions rxPermissions;
    /**
     * Read by the network-retry dialog for the stored avatar sex and index, and passed to
     * mUnityHeartsView.bindRoomData when the room stage starts.
     */
    @Inject
    DataManager preferences;

    /**
     * Both are set to this activity in initData, so the anonymous listeners and dialog callbacks
     * below can reach it without qualifying this.
     */
    private Activity activity = null;
    private Context context = null;
    SnapShowApplication application = null;

    /**
     * Created on the first startCountDown call and reused after that; onDestroy cancels it so
     * onFinish cannot run after teardown.
     */
    private CountDownTimer2 countDownTimer = null;
    private long startTime = 0;
    private long lastUserJoinTime = 0;
    private long lastTipTime = 0;
    /**
     * Created during construction on the main thread, so exitRoom's delayed back press runs on the
     * UI thread.
     */
    private Handler handler = new Handler();
    /**
     * The one Unity player owned by MainActivity, moved into this screen's container in initData;
     * pause and resume follow this activity's lifecycle.
     */
    private UnityPlayer unityPlayer;
    /**
     * Starts from the live data's IM count in enterLivingRoom, goes up on each user_join chat and
     * down on each user_leave chat, and stops at zero.
     */
    public int mTotalMember = 0;

    /**
     * Stays null until the first onRelationList reply and is then handed to RelationHelper with
     * each single-user relation update.
     */
    private List<UserRelation> relations ;
    /**
     * Counts how many times an empty voice config has been requested again. Requests stop once it
     * reaches 3, and any valid config sets it back to 0.
     */
    private int connectRetryCount = 0;
    /**
     * Starts from the Intent extra and is replaced on each onHeartsGameSuccess. The automatic game
     * reconnect and the non-refresh dialog retry both use the value stored here.
     */
    private GameServer gameServer;
    /**
     * Set by enterLivingRoom, including when the data is rejected, and used later for room logout,
     * voice config requests and room reconnects.
     */
    private RoomLiveData liveData;
    /**
     * Null means the voice channel has not been joined in the current room. enterLivingRoom clears
     * it, so the next valid config joins and later ones only renew the token.
     */
    private AgoraConfig agoraConfig;

    @BindView(R.id.mUnityHeartsView)
    UnityHeartsView mUnityHeartsView;
    @BindView(R.id.notice_camera_text)
    TextView mNoticeCameraText;
    @BindView(R.id.unity_container)
    FrameLayout mUnityContainer;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.unityLoadingView)
    UnityLoadingView unityLoadingView;

    /**
     * Keyed by this class's name. It shows and dismisses the share chooser and is asked first
     * whether it wants the back press.
     */
    private ActivityGuard popupHelper;

    @BindView(R.id.hearts_tip_image)
    ImageView mHeartsTipImage;

    /**
     * Holds tips in FIFO order; addTip shows the head right away only while isTipShowing is false,
     * so one tip image is on screen at a time.
     */
    LinkedList<HeartTip> tipQueue;
    /**
     * Set to true by showTip, and addTip reads it to decide whether a new tip waits in tipQueue.
     */
    boolean isTipShowing = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        Logger2.log(TAG+"initView ");
        return R.layout.activity_unity_hearts;

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Logger2.log(TAG+"setupActivityComponent ");
        AppComponentImpl.builder().appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectUnityHeartsActivity(this);
    }

    /**
     * Wires the view to this listener, reads the Intent extras and moves the shared Unity player
     * into this screen. If no player exists, it leaves straight away.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Logger2.log(TAG+"initData start "+ Build.MODEL+" "+Build.MANUFACTURER);
        // The notch bar height adjustment runs for every manufacturer except the one named in this
        // check.
        if(!Build.MANUFACTURER.equals("vivo")){
            AppUtils.adjustHeightPair(this, findViewById(R.id.notchBarView), null);
        }

        activity = this;
        context = this;
        application = (SnapShowApplication) this.getApplication();
        startTime = System.currentTimeMillis();
        lastTipTime = System.currentTimeMillis();

        tipQueue = new LinkedList<>();
        isTipShowing = false;

        // The screen always opens in the game view; the switch to the room view happens only in
        // enterLivingRoom.
        mUnityHeartsView.switchToGame();
        mUnityHeartsView.setOnLifeControllerListener(this);
        popupHelper = new ActivityGuard(UnityHeartsActivity.class.getName(), (RelativeLayout) this.findViewById(R.id.rootLayout));

        // When MainActivity has not finished loading the camera, its shared pause flag is cleared;
        // this class only logs that flag in onResume.
        if(!MainActivity.isCameraLoaded){
            MainActivity.isUnityCanPause = false;
        }
        // This overlay stays up until Unity sends UnityInitLoadingEvent or the game server reports
        // code 1 or 2.
        unityLoadingView.setDefaultLoadingView(true);

        // Missing int extras fall back to 0. roomData and gameServer stay null when absent, which
        // later sends the code into the retry dialogs instead of connecting.
        avatarSex = this.getIntent().getIntExtra("avatarSex", 0);
        avatarIndex = this.getIntent().getIntExtra("avatarIndex", 0);
        avatarData = this.getIntent().getStringExtra("avatarData");
        roomData = this.getIntent().getParcelableExtra("roomData");
        gameServer = this.getIntent().getParcelableExtra("gameServer");
        Logger2.log(TAG+"initData mRoomData： "+roomData+" mGameServer："+gameServer);

        // A View can have only one parent, so the player is detached from wherever MainActivity
        // left it before being added here; addView would otherwise throw IllegalStateException.
        unityPlayer = MainActivity.mUnityPlayer;
        if(unityPlayer != null){
            ViewParent rootParent = unityPlayer.getParent();
            if(rootParent != null) {
                ((ViewGroup) rootParent).removeView(unityPlayer);
            }
            mUnityContainer.addView(unityPlayer);
            unityPlayer.resume();
        }else{
            // With no Unity player nothing can be shown, so the screen starts its normal exit at
            // once.
            exitRoom("主动退出");
        }
        Logger2.log(TAG+"initData end. mUnityPlayer： "+unityPlayer+" "+(unityPlayer != null ? unityPlayer.getWidth()+" "+unityPlayer.getHeight() : ""));
    }


    @Override
    public LoadingView getLoadView() {
        return mLoadingView;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }


    /**
     * The native overlay is driven directly by showLoadingView and hideLoadingView, so these
     * base-view hooks, like launchActivity and killMyself below, only log.
     */
    @Override
    public void showLoading() {
        Logger2.log(TAG+"showLoading ");

    }

    @Override
    public void hideLoading() {
        Logger2.log(TAG+"hideLoading ");
    }

    @Override
    public void showMessage(String message) {
        Logger2.log(TAG+"showMessage "+message);

    }

    @Override
    public void launchActivity(Intent intent) {
        Logger2.log(TAG+"launchActivity ");
    }

    @Override
    public void killMyself() {
        Logger2.log(TAG+"killMyself ");
    }

    /**
     * Handles the reply to postHeartsGameData. The back-game branch returns from the room stage to
     * the game stage; otherwise the new server is used for a reconnect, as for retryGameServer and
     * the refresh retry in the game dialog. The server is stored before either branch.
     */
    @Override
    public void onHeartsGameSuccess(boolean isBackGame, boolean isRefreshServer, GameServer gameServer) {
        Logger2.log(TAG+ "onHeartsGameSuccess isBackGame："+isBackGame+" refreshToken："+isRefreshServer);
        this.gameServer = gameServer;
        if (isBackGame){
            // A return needs both a host and a token. Without them the user only gets a
            // server-error toast and the mode is left unchanged.
            if(gameServer != null && !TextUtils.isEmpty(gameServer.getHost()) && !TextUtils.isEmpty(gameServer.getToken())){
                JSONObject game_param = new JSONObject();
                try {
                    // The address is built as host plus colon plus port, so host h with port 9000
                    // gives "h:9000".
                    game_param.put("aRoomUrl", gameServer.getHost()+":"+gameServer.getPort());
                    game_param.put("aRoomToken", gameServer.getToken());
                } catch (Exception ex) {
                    // If the JSON cannot be built, the method returns before the mode or Unity is
                    // touched.
                    ex.printStackTrace();
                    return;
                }
                ToastUtils.showToastShortRes(context, R.string.toast_hearts_user_leave);

                // The mode is switched first because the game event handlers ignore everything
                // outside Hearts_Game. Unity then gets the server parameters before the
                // return-to-game call that uses them.
                mUnityHeartsView.setHeartsMode(HeartsMode.Hearts_Game);
                UnityCameraUtil.setGameServerStatus(game_param.toString());
                UnityCameraUtil.roomReturnGame();
                lastTipTime = System.currentTimeMillis();

                mUnityHeartsView.switchToGame();
                if (mUnityHeartsView != null) {
                    mUnityHeartsView.syncMenuState();
                }
                Logger2.log(TAG+ " gameServer："+ JSON.toJSONString(gameServer) +"\ngame_param："+game_param.toString());
                // Posts the logout for the live room that was just left. Despite its name,
                // joinLivingRoom only calls postLogoutRoomData.
                joinLivingRoom();
            }else{
                ToastUtils.showToastDuration(context, R.string.toast_server_error, 1000);
            }
        } else {
            // Non-return replies go to reconnectGameServer, which opens the game dialog when the
            // server has no host or token.
            reconnectGameServer(gameServer, isRefreshServer);
        }
    }

    /**
     * Leaves the room stage. The result arrives later in onHeartsGameSuccess with the back-game
     * flag set, which switches Unity and the view back to the game.
     */
    public void onBackGame() {
        // Clearing the state keeps onDestroy from posting the praise event for a room that was
        // left this way.
        connectState = "";
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (mUnityHeartsView != null) {
            mUnityHeartsView.syncMenuState();
        }
        // The voice engine is used only in the room stage, so it is torn down before the game
        // server is requested.
        AgoraAudioManager.getInstance().destroyEngine();
        if(mPresenter != null){
            mPresenter.postHeartsGameData(this.application, roomData, true, true);
        }
    }

    /**
     * An app exit, a ban (onUserProhibit) and a login from elsewhere (onLoginOther) all use this
     * same sequence.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ："  );
        onRoomBack();
        // exitRoom already posts the logout for whichever stage is active; this adds a game logout
        // even when exitRoom took the room branch.
        leaveRoom();
    }

    /**
     * Releases the view's user data, the voice engine and the countdown before the base class is
     * destroyed. The dialog is dismissed afterwards.
     */
    @Override
    protected void onDestroy() {
        if (mUnityHeartsView != null) {
            mUnityHeartsView.clearUserData();
        }
        AgoraAudioManager.getInstance().destroyEngine();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        Logger2.log(TAG+"onDestroy. mUnityPlayer： "+unityPlayer);
        if(dialog != null){
            dialog.dismiss();
        }
        // connectState is "Connect" only when the live stage reached Connect and onBackGame has
        // not cleared it since; only then is a HightPraiseEvent of the DIALOG_HIGH_PRAISE type
        // posted.
        if("Connect".equals(connectState)){
            EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_HIGH_PRAISE,1));
        }
    }

    @Override
    public void showSettings(String message) {
        Logger2.log(TAG+"showSettings "+message);
    }

    /**
     * Both window flags are applied before super.onCreate runs the base class setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested only when DeviceUtils reports no notch; on notched devices
        // initData pads the notch bar view instead.
        if (!DeviceUtils.hasNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Logger2.log(TAG+"onCreate ");
    }


    /**
     * Pausing and resuming the shared Unity player here ties it to this screen while it owns the
     * player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(TAG+"onPause. mUnityPlayer： "+unityPlayer);
        if(unityPlayer != null){
            unityPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(TAG+"onResume. mUnityPlayer："+unityPlayer+" isUnityCanPause："+MainActivity.isUnityCanPause);
        if(unityPlayer != null){
            unityPlayer.resume();
        }
    }

    /**
     * The presenter delivers the live room data, and enterLivingRoom checks it before switching
     * stages.
     */
    @Override
    public void onHeartsRoomSuccess(RoomLiveData liveData) {
        enterLivingRoom(liveData);
    }
    /**
     * Handles the reply to postLiveTokenData from the room dialog's refresh retry. A null server
     * ends the attempt and shows the dialog again.
     */
    @Override
    public void onLiveServer(boolean isRefreshToken, RoomServer roomServer) {
        Logger2.log(TAG+"onLiveServer mRoomCode："+roomCode+" mRoomCount："+roomRetryCount);
        // The room code is set to "1" before hideLoadingView, because that method only hides the
        // overlay when a code equals "1".
        if(roomServer == null){
            roomConnecting = false;
            roomCode = "1";
            roomRetryCount = 0;
            hideLoadingView();
            showHttpExceptionDialog(isRefreshToken);
        }else{
            // The new server is written into the stored liveData, and reconnectLivingRoom checks
            // it again. If liveData is null, that check fails and the dialog returns.
            if(liveData != null){
                liveData.setServer(roomServer);
            }
            reconnectLivingRoom(this.liveData, isRefreshToken);
        }

    }
  /**
   * Only the back key is looked at, and super.onKeyDown is never called. The method returns true
   * only when the view passes the press on and the popup helper consumes it; every other path
   * returns false.
   */
  @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log(TAG+"onKeyDown keyCode:"+keyCode+" KeyEvent："+event);
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // handleBackPressed returning true, or a null view, lets the popup helper see the
            // press; returning false stops it there.
            if (mUnityHeartsView == null || mUnityHeartsView.handleBackPressed()) {
                if (popupHelper.consumeBackPress(UnityHeartsActivity.class.getName())) {
                    return true;
                }else{
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Handles the reply to getRoomUserData. The type tells which request it answers: "user_data"
     * comes from loadUserInfo, "user_gift" shows a gift, and join or leave states come from
     * onUnityRoomViewerEvent. A null user is ignored entirely.
     */
    @Override
    public void onLifeUser(String userId, String type, UserData user) {
        if (user != null) {
            if (mUnityHeartsView != null) {
                mUnityHeartsView.setUserData(userId, user);
            }
            // Removing the loaded id and loading the new head of pendingUserIds keeps exactly one
            // user-data request running until the queue is empty.
            if ("user_data".equals(type)) {
                Logger2.log(TAG + "UnityRoomViewerInitEvent onLifeUser userId(用户ID)：" + userId);
                pendingUserIds.remove(userId);
                if (pendingUserIds.size() > 0) {
                    loadUserInfo(pendingUserIds.get(0));
                }
            } else if ("user_gift".equals(type)) {
                if (mUnityHeartsView != null) {
                    mUnityHeartsView.showUserGift(user);
                }
            } else if (!TextUtils.isEmpty(type)) {
                // Join and leave replies become system chat lines now that the user's data is
                // known.
                onReceiveRoomChat(RoomChatHelper.buildSystemChat(user, type, ""));
            }
            // Only user_join and user_leave types do anything in notifyGiftUserChanged; other
            // types pass through unchanged.
            notifyGiftUserChanged(userId, type);
        }
    }

    /**
     * Any open retry dialog is dismissed before exitRoom starts the exit.
     */
    @Override
    public void onRoomBack() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        Logger2.log(TAG+"onRoomBack.");
        exitRoom("主动退出");
    }

    /**
     * Asks the presenter for share data; the reply arrives in onRoomShare(List).
     */
    @Override // 房间分享
    public void onRoomShare() {
        mPresenter.getShareData(application);
    }

    /**
     * Only the first item is used, and it needs a URL. An empty or null list, or a missing URL,
     * means no popup is shown.
     */
    @Override // 房间分享
    public void onRoomShare(List<ShareRoomItem> shareList) {
        if (shareList != null && shareList.size() > 0) {
            ShareRoomItem item = shareList.get(0);
            if(item != null && !TextUtils.isEmpty(item.getUrl())){
                ShareRoomChooser shareRoomChooser = new ShareRoomChooser(context);
                shareRoomChooser.setShareCoverData(item.getUrl());
                shareRoomChooser.resetShareCustomData();

                shareRoomChooser.setOnShareListener(new ShareRoomChooser.ShareListener(){
                    @Override
                    public void onShare(ShareType shareMode) {
                        popupHelper.dismissPopup(shareRoomChooser);
                    }

                    @Override
                    public void onSharePlatform(ShareType shareMode, String shareItem) {
                        Logger2.log(true, TAG, "ShareRoomChooser. onShareItem shareMode："+shareMode+" shareType："+shareItem+" ShareRoomItem："+item.toString());
                        // When offline, the chooser stays open and a toast is shown, so the user
                        // can pick a platform again.
                        if (NetworkUtils.isNetworkConnected(context)) {
                            popupHelper.dismissPopup(shareRoomChooser);

                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setTitle(item.getName());
                            shareInfo.setUrl(item.getUrl());
                            SharePlatformTools.shareUmengPlatform(activity, shareInfo, shareItem, null);

                        } else {
                            ToastUtil2.showShortRes(context, R.string.toast_network_unavailable);
                        }
                    }

                    @Override
                    public void onCancel() {
                        popupHelper.dismissPopup(shareRoomChooser);
                    }
                });
                popupHelper.showPopup(shareRoomChooser, true);
            }
        }
    }

    /**
     * A config is valid only with both a channel name and a token. The first valid one in a room
     * joins the channel with the cached user's id; later ones, including those requested by the
     * token-expiry callbacks, only renew the token.
     */
    @Override
    public void onAgoraConfig(AgoraConfig agoraConfig) {
        if(agoraConfig != null && !TextUtils.isEmpty(agoraConfig.getChannel_name()) && !TextUtils.isEmpty(agoraConfig.getToken())){
            if(this.agoraConfig == null){
                this.agoraConfig = agoraConfig;
                UserData cacheUser = AppUtils.getUserData(application.getUserToken());

                AgoraAudioManager.getInstance().joinChannel(this.agoraConfig.getToken(), this.agoraConfig.getChannel_name(),cacheUser.getId());
            }else{
                // The existing config object is updated in place, so the same object stays stored
                // for the rest of the room stage.
                this.agoraConfig.setChannel_name(agoraConfig.getChannel_name());
                this.agoraConfig.setToken(agoraConfig.getToken());
                AgoraAudioManager.getInstance().renewToken(this.agoraConfig.getToken());
            }
            connectRetryCount = 0;
        }else{
            // Each retry sends its reply back here. With the counter at 0, 1 and 2 a new request
            // goes out, so at most three repeat requests follow before any valid reply resets the
            // count.
            if(mPresenter != null && connectRetryCount < 3){
                mPresenter.postAgoraData(context, application, liveData, "Heart result null");
                connectRetryCount++;
            }
        }
    }

    /**
     * The chat is built locally from the cached user and routed through onReceiveRoomChat just
     * like a message that arrived from the room.
     */
    @Override
    public void onInputSubmit(String text, String target) {
        UserData cacheUser = AppUtils.getUserData(application.getUserToken());
        RoomChat roomChat = RoomChatHelper.sendMobileChat(cacheUser, "message", target);
        onReceiveRoomChat(roomChat);
    }

    /**
     * Unity receives the effect id as a decimal string, for example id 12 becomes "12".
     */
    @Override
    public void onMotionSelected(EffectData effect) {
        UnityCameraUtil.viewerActionStatus(""+effect.getId());
    }

    @Override
    public void onGiftSelected(UserData user, GiftItem gift) {
    }

    @Override
    public void onUserProhibit() {
        onRoomBack();
        leaveRoom();
    }

    @Override
    public void onLoginOther() {
        Logger2.log(TAG + "onLoginOther ："  );
        onRoomBack();
        leaveRoom();
    }

    /**
     * The event is posted whatever type the presenter reports.
     */
    @Override
    public void onTaskFinish(String type) {
        EventBus.getDefault().post(new TaskCompleteEvent());
    }

    /**
     * relations may still be null here if no relation list has arrived yet.
     */
    @Override
    public void onRelationUser(String userId, String relationId, UserRelation relation) {
        RelationHelper.relationUser(userId, relation, roomUserIds, relations);
    }

    /**
     * The list is kept so that later single-user updates in onRelationUser can be applied to it.
     */
    @Override
    public void onRelationList(List<String> followerIds, List<UserRelation> relationList) {
        relations = relationList;
        RelationHelper.relationList(followerIds, relationList);
    }

    @Override
    public void onQueryUsers(List<String> followerIds, List<UserInfo> userList) {
        RelationHelper.queryUsers(followerIds, userList);
    }

    /**
     * Routes every chat, whether built locally or parsed from Unity, by its bizType. It updates
     * the member count, voice permission and balance where needed, and passes only the chats meant
     * for display to the view.
     */
    public void onReceiveRoomChat(RoomChat roomChat) {
        Logger2.log(TAG+ "onReceiveRoomChat roomChat："+roomChat+ " message "+(roomChat != null ? roomChat.getMessage() : null)+" gson "+new Gson().toJson(roomChat));
        // A chat without a message body has no bizType to route on, so it is dropped.
        if (roomChat == null || roomChat.getMessage() == null){
            return;
        }
        Logger2.log(TAG+ "onReceiveRoomChat roomChat："+new Gson().toJson(roomChat));
        String bizType = roomChat.getMessage().getBizType();
        // 只有需要展示的消息才交给视图
        RoomChat displayChat = null;
        if ("message".equals(bizType)) {
            // A mobile sender with a positive role id and non-empty text is also sent to Unity as
            // {"RoleId":..,"Content":..} for that role's voice message; the chat is still shown in
            // every case.
            if(roomChat.getSender() != null && "mobile".equals(roomChat.getSender().getFromType())){
                if(roomChat.getSender().getRoleId() > 0 && !TextUtils.isEmpty(roomChat.getMessage().getContent())){
                    try {
                        JSONObject content = new JSONObject();
                        content.put("RoleId", roomChat.getSender().getRoleId());
                        content.put("Content", roomChat.getMessage().getContent());
                        UnityCameraUtil.showVoiceMessageStatus(content.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            displayChat = roomChat;
        } else if ("user_join".equals(bizType)) {
            // Join chats without text get the member-joined string filled in with the sender's
            // name, so a system join from enterLivingRoom keeps its own prompt text.
            mTotalMember++;

            if (roomChat.getSender() != null && TextUtils.isEmpty(roomChat.getMessage().getContent())) {
                roomChat.getMessage().setContent(String.format(getString(R.string.room_chat_member), roomChat.getSender().getName()));
            }
            displayChat = roomChat;

        } else if ("user_leave".equals(bizType)) {
            // A user_leave chat only lowers the count and sets no displayChat, so it never reaches
            // the view.
            if(mTotalMember > 0) {
                mTotalMember--;
            }

        } else if ("speak".equals(bizType)) {
            // Speak changes are applied to the view's audio state and never shown as a chat line;
            // the toast appears only when speaking is turned off.
            if(mUnityHeartsView != null){
                mUnityHeartsView.setAudioAllowed(roomChat.getMessage().isSpeakAllowed());
            }
            if(!roomChat.getMessage().isSpeakAllowed()){
                ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_gag));
            }
        } else if ("kick_out".equals(bizType)) {
            ToastUtils.showToastShort(context, context.getResources().getString(R.string.toast_member_kickout));
            // Being kicked out leaves through exitRoom, the same path as a normal exit.
            exitRoom("踢出房间");
        } else {
            if ("gift".equals(bizType)) {
                UserData user = AppUtils.getUserData(application.getUserToken());

                int price = (roomChat.getMessage() != null && roomChat.getMessage().getGift() != null) ? roomChat.getMessage().getGift().getPrice() : 0;
                int toUserId = (roomChat.getMessage() != null && roomChat.getMessage().getToUser() != null) ? roomChat.getMessage().getToUser().getId() : 0;
                int userId = (user != null ? user.getId() : 0);
                Logger2.log(true, TAG, "onReceiveRoomChat bizType："+bizType+" giftPrice："+price+ " userId："+ userId + " toUserId："+ toUserId);
                // The balance refresh fires only for a priced gift sent to this user. For example,
                // toUserId 42, own id 42 and price 10 post UserBalanceEvent, while a price of 0 or
                // any id of 0 skips it.
                if(toUserId > 0 && userId > 0 && price > 0) {
                    if(toUserId == userId){
                        EventBus.getDefault().post(new UserBalanceEvent());
                    }
                }
                // 发送礼物动画
                RoomChatHelper.sendGiftEffect(roomChat.getMessage());
            }
            displayChat = roomChat;
        }
        // Only message, user_join and the remaining types such as gift set displayChat, so leave,
        // speak and kick_out chats are never shown.
        if(mUnityHeartsView != null && displayChat != null){
            mUnityHeartsView.onChatMessage(bizType, displayChat);
        }
    }

    /**
     * Results are forwarded to AudioPermissionHelper so it can finish requests it started, such as
     * the record request in enterLivingRoom.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AudioPermissionHelper.onRequestPermissionsResult(this.activity, requestCode, permissions, grantResults);
        Logger2.log(TAG, "onRequestPermissionsResult " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "") + " " + requestCode);
    }

    /**
     * The game dialog and the room dialog share this single reference. Each show method builds a
     * new dialog only when none is showing, so at most one is on screen.
     */
    AlertDialog dialog = null;


    /**======================================================
     * 声网语音相关
     ======================================================*/
    private AgoraAudioManager.ChannelListener rtcEventListener = new AgoraAudioManager.ChannelListener() {

        @Override
        public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {
        }

        @Override
        public void onRejoinChannelSuccess2(String channel, int uid, int elapsed) {
        }

        @Override
        public void onNetworkTypeChanged2(int type) {
        }

        @Override
        public void onClientRoleChanged2(int oldRole, int newRole) {
        }

        @Override
        public void onLeaveChannel2(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onConnectionStateChanged2(int state, int reason) {
        }

        @Override
        public void onUserOffline2(int uid, int reason) {
        }

        @Override
        public void onUserJoined2(int uid, int elapsed) {
        }

        // Only the two token callbacks do anything in this listener. Both request a fresh voice
        // config, and because agoraConfig is already set by then, onAgoraConfig renews the token
        // instead of joining again.
        @Override
        public void onTokenPrivilegeWillExpire2(String token) {
            if(mPresenter != null){
                mPresenter.postAgoraData(context, application, liveData, "Heart Token服务即将过期回调");
            }
        }

        @Override
        public void onRequestToken2() {
            if(mPresenter != null){
                mPresenter.postAgoraData(context, application, liveData, "Heart Token已过期回调");
            }
        }

        /**
         * 监听网络断开事件
         */
        @Override
        public void onConnectionLost() {
        }
    };

    /**
     * Every callback here is empty. The listener is still passed to the manager in
     * registerRtcListeners.
     */
    private AgoraAudioManager.RemoteUserListener rtcVideoListener = new AgoraAudioManager.RemoteUserListener() {

        @Override
        public void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onRemoteVideoStateChanged2(int uid, int state, int errorCode, int elapsed) {
        }

        @Override
        public void onFirstRemoteAudioFrame2(int userId, int elapsed) {

        }

        @Override
        public void onFirstRemoteAudioDecoded2(int userId, int elapsed) {

        }

        @Override
        public void onRemoteAudioStateChanged2(int userId, int state, int reason, int elapsed) {

        }

        @Override
        public void onUserMuteAudio2(int userId, boolean muted) {
        }

        @Override
        public void onUserMuteVideo2(int userId, boolean muted) {
        }
    };

    /**
     * Only the volume indication callback does anything; it turns volume reports into speaking
     * states that are sent to Unity.
     */
    private AgoraAudioManager.AudioStatusListener audioVolumeListener = new AgoraAudioManager.AudioStatusListener(){
        @Override
        public void onLastmileQuality2(int quality) {
        }

        @Override
        public void onLastmileProbeResult2(IRtcEngineEventHandler.LastmileProbeResult result) {
        }

        // Local and remote users are told apart by uid. An entry with uid 0 stands for the local
        // user and uses voice activity detection; remote uids use the volume level.
        @Override
        public void onAudioVolumeIndication2(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            // An empty report is ignored, so no speaking state is sent for that tick.
            if(speakers.length <= 0){
                return;
            }
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                int userId = speaker.uid;
                // The loop stops at the local entry, so remote entries listed after it in the same
                // report are not forwarded. A vad value other than 0 or 1 sends nothing.
                if(userId == 0){
                    if(speaker.vad == 1){
                        sendVoiceStateChecked(getSelfUserId(), true, true);
                    }else if(speaker.vad == 0){
                        sendVoiceStateChecked(getSelfUserId(), true, false);
                    }
                    break;
                }else if(userId > 0){
                    // Volume above 100 counts as speaking: a volume of 120 sends true and a volume
                    // of 80 sends false.
                    boolean isSpeaking = speaker.volume > 100;
                    sendVoiceState(userId, true, isSpeaking);
                }
            }
        }

        @Override
        public void onActiveSpeaker2(int uid) {
        }

        @Override
        public void onError(int err) {
        }

        @Override
        public void onApiCallExecuted2(int err, String api, String result) {
        }
        @Override
        public void onAudioRouteChanged2(int routing) {
        }

        @Override
        public void onWarning(int err) {
        }
    };

    /**
     * The avatar fields are read from the Intent in initData. The refresh retry in the room dialog
     * reads the avatar from preferences instead.
     */
    String avatarData;
    int avatarSex;
    int avatarIndex;
    /**
     * roomData is passed to every game-server and live-token request and to bindRoomData; it may
     * be null when the extra is absent.
     */
    RoomData roomData;
  /**
   * Holds "Connect" after the live stage reaches that state; onBackGame clears it and onDestroy
   * reads it.
   */
  String connectState = "";

    /**
     * Stops Unity sound, tells Unity which stage is pausing, posts the logout for the active stage
     * and then finishes the screen through a delayed back press.
     */
    private void exitRoom(String exitType) {
        UnityCameraUtil.setUnityMuteSound("0");
        // Unity is sent "1" when leaving the room stage and "2" for the game stage or an unknown
        // mode.
        String heartsState = "2";
        if(mUnityHeartsView != null && mUnityHeartsView.getHeartsMode() == HeartsMode.Hearts_Room){
            heartsState = "1";
        }
        UnityCameraUtil.prePauseUnityActionStatus(heartsState);

        // In room mode the live room logout is posted; in any other mode, including a null view,
        // the game logout is posted.
        if(mUnityHeartsView != null && mUnityHeartsView.getHeartsMode() == HeartsMode.Hearts_Room){
            joinLivingRoom();
        }else{
            leaveRoom();
        }
        // The back press is posted 100 ms later on the main handler, so exitRoom returns to its
        // caller before the activity starts finishing.
        handler.postDelayed(() -> onBackPressed(), 100);
    }






    /**
     * Posts the game-server logout. enterLivingRoom calls this too, releasing the game once the
     * room stage begins.
     */
    private void leaveRoom() {
        if(mPresenter != null){
            mPresenter.postLogoutGameData(application);
        }
    }



    /**
     * 游戏相关
     */
    private String gameCode = "-1";
    /**
     * gameCode above is "-1" while a fresh server is being requested, "1" after a success or after
     * giving up, and otherwise the last code Unity sent. gameConnecting blocks overlapping
     * reconnects until the request reaches Unity or fails.
     */
    private boolean gameConnecting = false;
    /**
     * Counts automatic reconnects since the last success. A failure that arrives while it is above
     * zero opens the dialog instead of retrying again.
     */
    private int gameRetryCount = 0;

    /**
     * In the game stage, the first user list replaces any queued tips. One user shows only tip 01,
     * while two or more also queue tip 02.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityGameUsersEvent(UnityGameUsersEvent event) {
        Logger2.log(TAG + "onUnityGameUsersEvent UnityGameUsersEvent 游戏室初始化用户信息 userIds(用户ID)：" + event.getUserIds());
        if(mUnityHeartsView != null && mUnityHeartsView.getHeartsMode() == HeartsMode.Hearts_Game){
            tipQueue.clear();
            // The ids are separated by "|": "12|34" gives 2 users and both tips, while "12" gives
            // 1 user and only tip 01.
            String[] userArray = event.getUserIds().split("\\|");

            // split never returns null, and an empty id string gives one empty element, so the
            // count is 1 in that case.
            userCount = userArray != null ? userArray.length : 0;
            if(userArray == null || userArray.length <= 1){
                addTip(R.drawable.image_heart_tip_01, "");
            }else{
                lastUserJoinTime = System.currentTimeMillis();
                addTip(R.drawable.image_heart_tip_01, "");
                addTip(R.drawable.image_heart_tip_02, "");
            }
        }
    }

    /**
     * Set from the initial list and raised by one for each game join. Game leaves do not lower it.
     */
    private int userCount = 0;

    /**
     * In the game stage, a leave only shows a toast, while each join queues tip 02 behind whatever
     * tip is showing.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityGameUserUpdateEvent(UnityGameUserUpdateEvent event) {
        Logger2.log(TAG + "onUnityGameUserUpdateEvent UnityGameUserUpdateEvent 游戏用户状态接口 userId(用户ID)：" + event.getUserId() + " roomState(用户进出房间的状态:user_join/user_leave)：" + event.getRoomState());
        if(mUnityHeartsView != null && mUnityHeartsView.getHeartsMode() == HeartsMode.Hearts_Game){
            if("user_leave".equals(event.getRoomState())){
                ToastUtils.showToastShortRes(context, R.string.toast_hearts_user_leave);
            }else if("user_join".equals(event.getRoomState())){
                lastUserJoinTime = System.currentTimeMillis();

                userCount++;
                addTip(R.drawable.image_heart_tip_02, "");
            }
        }
    }

    /**
     * Codes 1 and 2 ask the presenter for a fresh game server through retryGameServer. Code 11
     * removes the user from the game with a toast. Other codes are only logged.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityGameRoomServerErrorEvent(UnityGameRoomServerErrorEvent event) {
        Logger2.log(TAG + "onUnityGameRoomServerErrorEvent UnityGameRoomServerErrorEvent 游戏错误返回码 code：" + event.getCode());
        if(mUnityHeartsView == null || mUnityHeartsView.getHeartsMode() != HeartsMode.Hearts_Game){
            return;
        }
        if("1".equals(event.getCode()) || "2".equals(event.getCode())){
            retryGameServer();
        }else if("11".equals(event.getCode())){
            ToastUtils.showToastShortRes(context, R.string.toast_hearts_untouch);
            exitRoom("踢出游戏");
        }
    }

    /**
     * Tracks the game connection in the game stage. Codes 1 and 2 count as connected, 3 moves to
     * the room stage, and anything else starts the reconnect-or-dialog logic.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityGameRoomServerEvent(UnityGameRoomServerEvent event) {
        Logger2.log(TAG + "onUnityGameRoomServerEvent UnityGameRoomServerEvent 连线游戏服务器状态接口(1-连接上/0-断开/2-登录/3完成) code：" + event.getCode() + " channel(频道)：" + event.getChannel());
        if(mUnityHeartsView == null || mUnityHeartsView.getHeartsMode() != HeartsMode.Hearts_Game){
            return;
        }
        gameCode = event.getCode();
        // gameCode is set to "1" before hideLoadingView, which hides the overlay only on that
        // value. Unity sound is unmuted and the default loading view is dropped.
        if("1".equals(event.getCode()) || "2".equals(event.getCode())){
            gameRetryCount = 0;
            gameCode = "1";
            hideLoadingView();
            UnityCameraUtil.setUnityMuteSound("1");

            if(unityLoadingView != null){
                unityLoadingView.setDefaultLoadingView(false);
            }
        }else if("3".equals(event.getCode())){
            // Setting the room mode makes the game handlers ignore further game events. The
            // pending tips are replaced by tip 03, which carries the event's channel.
            mUnityHeartsView.setHeartsMode(HeartsMode.Hearts_Room);

            tipQueue.clear();
            addTip(R.drawable.image_heart_tip_03, event.getChannel());
        }else{
            Logger2.log(TAG + "onUnityGameRoomServerEvent mGameCode："+gameCode+"  mGameCount："+gameRetryCount+" mGameConnect："+gameConnecting);
            // Trace: with the count at 0, a failure raises it to 1 and reconnects with the stored
            // server. A second failure finds it above 0, resets it, sets the code to "1" so the
            // overlay hides, and shows the dialog.
            if(gameRetryCount > 0){
                gameCode = "1";
                gameRetryCount = 0;
                hideLoadingView();
                showGameExceptionDialog(false);
            }else if(!gameConnecting){
                // A failure that arrives while gameConnecting is true does nothing, so a retry
                // already in flight is not doubled.
                showLoadingView();
                gameConnecting = true;
                gameRetryCount++;
                reconnectGameServer(gameServer, false);
            }
        }
    }

    /**
     * Hides the default loading view and unmutes Unity; the game-server success path makes the
     * same two calls.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInitLoadingEvent(UnityInitLoadingEvent event) {
        Logger2.log(TAG + "onUnityInitLoadingEvent UnityInitLoadingEvent 增加Loading 配置界面的回调的接口 （从开始创造显示加载配置界面，在回调接口里面隐藏UI)");
        UnityCameraUtil.setUnityMuteSound("1");
        unityLoadingView.setDefaultLoadingView(false);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityVideoEvent(UnityVideoEvent event) {
        Logger2.log(TAG + "onUnityVideoEvent UnityVideoEvent Unity回调，拍摄视频完成 videoPath："+event.getVideoPath()+" audioPath："+event.getAudioPath()+" state："+event.getState());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPhotoEvent(UnityPhotoEvent event) {
        Logger2.log(TAG + "onUnityVideoEvent UnityVideoEvent Unity回调，拍照完成 path："+event.getPhotoPath());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityInterruptEvent(UnityInterruptEvent event) {
        Logger2.log(TAG + "onUnityInterruptEvent UnityInterruptEvent 意外事件-中断录制");
    }

    /**
     * 直播相关
     */
    private String roomCode = "-1";
    /**
     * roomCode above, roomConnecting and roomRetryCount follow the same rules for the live room as
     * gameCode, gameConnecting and gameRetryCount do for the game.
     */
    private boolean roomConnecting = false;
    private int roomRetryCount = 0;

    /**
     * Starts the room stage: Unity gets the stage data, the game is logged out, the view is bound
     * to the room, a join line is shown and, if microphone permission is granted, voice listeners
     * are registered.
     */
    private void enterLivingRoom(RoomLiveData liveData) {
        this.liveData = liveData;
        // The room needs a server pip, a server token and the live meta data. If any is missing,
        // the code goes back to game mode and asks for a fresh game server instead.
        if(liveData == null || liveData.getServer() == null || TextUtils.isEmpty(liveData.getServer().getPip()) ||
                TextUtils.isEmpty(liveData.getServer().getToken()) || liveData.getLive()==null||
                TextUtils.isEmpty(liveData.getLive().getMeta_data())){
            //回游戏
            mUnityHeartsView.setHeartsMode(HeartsMode.Hearts_Game);
            retryGameServer();
            return;
        }

        // aLivingUrl is always sent empty; the room address and token come from the server block.
        JSONObject room_param = new JSONObject();
        try {
            room_param.put("aStageData", liveData.getLive().getMeta_data());
            room_param.put("aLivingUrl", "");
            room_param.put("aRoomUrl", liveData.getServer().getPip());
            room_param.put("aRoomToken", liveData.getServer().getToken());
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Clearing the config makes the first valid onAgoraConfig in this room join the channel
        // rather than renew a token.
        this.agoraConfig = null;
        // This loading view stays up until Unity reports the Connect live state.
        unityLoadingView.setPoetryLoadingView(true);
        mUnityHeartsView.switchToRoom();
        UnityCameraUtil.setRoomStageStatus(room_param.toString());
        UnityCameraUtil.gameLoadRoom();
        // The game logout is posted only after Unity has been told to load the room.
        leaveRoom();
        // The count falls back to 0 when the live data has no IM block.
        mTotalMember = (this.liveData != null && this.liveData.getIm() != null) ? this.liveData.getIm().getCount() : 0;
        Logger2.log(TAG + "initData mTotalMember： " + mTotalMember);
        mUnityHeartsView.bindRoomData(this.application, roomData, this.liveData, preferences);
        mUnityHeartsView.setAudioState(true);


        //用户进入房间 消息
        UserData user = AppUtils.getUserData(application.getUserToken());
        // The join line is built locally for the current user with a prompt text, so
        // onReceiveRoomChat keeps that text instead of the default join string.
        RoomChat roomChat = RoomChatHelper.buildSystemChat(user, "user_join", getString(R.string.room_chat_prompt));
        onReceiveRoomChat(roomChat);

        // Listeners are registered only when permission is granted. The voice config itself is
        // requested later, when the Connect event arrives.
        AudioPermissionHelper.requestRecordPermission(activity, new AudioPermissionHelper.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    registerRtcListeners();
                }else{
                    ToastUtils.showToastShortRes(context, R.string.permissions_request_audio_fail);
                }
            }
        });
    }
    /**
     * Asks the presenter for a fresh game server; the reply lands in the reconnect branch of
     * onHeartsGameSuccess. Nothing happens while a reconnect is in flight or when there is no
     * presenter.
     */
    private void retryGameServer() {
        if(!gameConnecting && mPresenter != null){

            // "-1" keeps hideLoadingView from hiding the overlay through the game code while the
            // request is pending.
            gameCode = "-1";
            showLoadingView();
            gameConnecting = true;
            gameRetryCount++;
            mPresenter.postHeartsGameData(this.application, roomData, false, true);
        }
    }

    /**
     * Posts the logout for the current live data; liveData may be null if no room was entered.
     */
    private void joinLivingRoom() {
        if(mPresenter != null){
            mPresenter.postLogoutRoomData(this.application, liveData);
        }
    }

    /**
     * Validates the room server and hands it to Unity to reconnect, and the outcome comes back as
     * UnityLivingRoomServerEvent. Only the pip and token are checked here, not the meta data.
     */
    private void reconnectLivingRoom(RoomLiveData liveData, boolean isRefreshToken) {
        Logger2.log(TAG + "setLivingRoomServerReconnect mRoomCode："+roomCode+" mRoomCount："+roomRetryCount);
        // An invalid server ends the attempt: the retry state is reset, the code is set to "1" so
        // the overlay can hide, and the room dialog is shown.
        if(liveData == null || liveData.getServer() == null || TextUtils.isEmpty(liveData.getServer().getPip()) || TextUtils.isEmpty(liveData.getServer().getToken())){
            roomConnecting = false;
            roomCode = "1";
            roomRetryCount = 0;
            hideLoadingView();
            showHttpExceptionDialog(isRefreshToken);
        }else{

            JSONObject game_param = new JSONObject();
            try {
                game_param.put("aRoomUrl", liveData.getServer().getPip());
                game_param.put("aRoomToken", liveData.getServer().getToken());
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            // The in-flight flag is cleared as the parameters go to Unity, so the next failure
            // event can retry or open the dialog.
            roomConnecting = false;
            UnityCameraUtil.livingRoomReconnectStatus(game_param.toString());
        }
    }

    /**
     * Tracks the room connection in the room stage. Codes 1 and 2 count as connected, and anything
     * else uses the same one-retry-then-dialog rule as the game.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomServerEvent(UnityLivingRoomServerEvent event) {
        Logger2.log(TAG + "onUnityLivingRoomServerEvent UnityLivingRoomServerEvent 房间服务器状态接口(1-连接上/0-未连接上/2-登录上) code：" + event.getCode());
        if(mUnityHeartsView == null || mUnityHeartsView.getHeartsMode() != HeartsMode.Hearts_Room){
            return;
        }

        roomCode = event.getCode();
        // roomCode is set to "1" before hideLoadingView so the overlay can hide.
        if("1".equals(event.getCode()) || "2".equals(event.getCode())){
            roomRetryCount = 0;
            roomCode = "1";
            hideLoadingView();
            // Only the login code 2 starts the 10-second countdown and reports the "game" task. If
            // at most one user is still mapped when it ends, the code returns to the game stage.
            if("2".equals(event.getCode())){
                startCountDown(10);
                if(mPresenter != null){
                    mPresenter.postTaskFinishData(application, "game");
                }
            }
        }else {
            Logger2.log(TAG + "onUnityLivingRoomServerEvent mRoomCount："+roomRetryCount);
            // A failure after one automatic reconnect opens the room dialog. A first failure
            // reconnects with the stored liveData unless a reconnect is already in flight.
            if(roomRetryCount > 0){
                roomCode = "1";
                roomRetryCount = 0;
                hideLoadingView();
                showHttpExceptionDialog(false);
            }else if(!roomConnecting){
                showLoadingView();
                roomConnecting = true;
                roomRetryCount++;
                reconnectLivingRoom(liveData, false);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingRoomErrorEvent(UnityLivingRoomErrorEvent event) {
        Logger2.log(TAG + "onUnityLivingRoomErrorEvent UnityLivingRoomErrorEvent 房间服务器错误内容接口(response.protocol=5code:1-Token无效(用户构建了一个假的token)/2-房间不存在(服务器逻辑有问题)/3-Token已失效(过期)) code："+event.getCode());
        if(mUnityHeartsView == null || mUnityHeartsView.getHeartsMode() != HeartsMode.Hearts_Room){
            return;
        }
        // Room error codes 1, 2 and 3 all return to the game stage; other codes are only logged.
        if("1".equals(event.getCode()) || "2".equals(event.getCode()) || "3".equals(event.getCode())){
            onBackGame();
        }
    }

    //底层推过来消息 直播间IM消息
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomImEvent(UnityRoomImEvent event) {
        // Each IM payload from Unity is parsed and routed like any other chat. A parse that yields
        // null, or a chat without a message, is dropped in onReceiveRoomChat.
        Logger2.log(TAG + "onUnityRoomImEvent UnityRoomImEvent 房间服务器存放IM消息回调 chatInfo："+event.getChatInfo());
        RoomChat roomChat = RoomChatHelper.parseRoomChat(event.getChatInfo());
        onReceiveRoomChat(roomChat);
    }

    /**
     * Replaces both id lists with the initial room members, loads their user data one at a time
     * and requests relation and level data for all of them.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerInitEvent(UnityRoomViewerInitEvent event) {
        Logger2.log(TAG + "onUnityRoomViewerInitEvent UnityRoomViewerInitEvent 房间初始化用户信息 userId(用户ID)：" + event.getUserId());
        if(!TextUtils.isEmpty(event.getUserId())){
            // "5|9" fills both lists with "5" and "9". An empty id string is skipped by the check
            // above.
            String[] userArray = event.getUserId().split("\\|");
            pendingUserIds.clear();
            roomUserIds.clear();
            for(String userId : userArray){
                pendingUserIds.add(userId);
                roomUserIds.add(userId);
            }
            // Only the head is loaded here; each finished load in onLifeUser or loadUserInfo moves
            // on to the next id.
            if(pendingUserIds.size() > 0){
                loadUserInfo(pendingUserIds.get(0));
            }
            if(mPresenter != null && roomUserIds.size() > 0){
                // 获取关系状态
                mPresenter.getRelationList(this.application, roomUserIds);
                // 请求房间成员等级
                mPresenter.getQueryUsersData(this.application, roomUserIds);
            }
        }
    }

    /**
     * Ids whose user data has not been loaded yet. The head is the one currently being resolved.
     */
    private List<String> pendingUserIds = new ArrayList<>();
    /**
     * Current room members used for relation and level queries. Joins append without checking for
     * duplicates, and leaves remove one match.
     */
    private List<String> roomUserIds = new ArrayList<>();
    /**
     * Resolves the head id. Empty ids and users the view already knows are dropped at once, the
     * current user is filled from the cache, and others are fetched with type "user_data", which
     * continues in onLifeUser.
     */
    private void loadUserInfo(String userId){
        Logger2.log(TAG + "UnityRoomViewerInitEvent loadUserInfo userId(用户ID)：" + userId);
        // Dropping an id calls this method again for the next head, so a run of skippable ids is
        // worked through recursively in one call.
        if(TextUtils.isEmpty(userId)){
            pendingUserIds.remove(userId);
            if(pendingUserIds.size() > 0){
                loadUserInfo(pendingUserIds.get(0));
            }
            return;
        }
        // When the view is null, the id is treated as already known and dropped.
        if(mUnityHeartsView != null && mUnityHeartsView.getUserData(userId) == null){
            UserData user = AppUtils.getUserData(application.getUserToken());
            // The cached user's numeric id is compared as a string, so id 7 matches "7".
            if(user != null && userId.equals(""+user.getId())){
                mUnityHeartsView.setUserData(userId, user);

                pendingUserIds.remove(userId);
                if(pendingUserIds.size() > 0){
                    loadUserInfo(pendingUserIds.get(0));
                }
            }else{
                // The queue is not advanced here; onLifeUser removes this id when the reply
                // arrives.
                if(mPresenter != null){
                    mPresenter.getRoomUserData(this.application, userId, "user_data");
                }
            }
        }else{
            pendingUserIds.remove(userId);
            if(pendingUserIds.size() > 0){
                loadUserInfo(pendingUserIds.get(0));
            }
        }
    }

    /**
     * Handles room joins and leaves. It shows a system chat line, updates the gift user list and
     * member ids, and returns to the game stage whenever anyone leaves.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerEvent(UnityRoomViewerEvent event) {
        Logger2.log(TAG + "onUnityRoomViewerEvent UnityRoomViewerEvent 用户观众聊天室信息更新接口 userId(用户ID)："+ event.getUserId() + " roomState(用户进出房间的状态:user_join/user_leave)：" + event.getRoomState());

        // Only a non-empty positive numeric id with a user_join or user_leave state gets past this
        // check.
        if(mUnityHeartsView == null || TextUtils.isEmpty(event.getUserId()) || Integer.valueOf(event.getUserId())<=0 ||
                (!"user_join".equals(event.getRoomState()) && !"user_leave".equals(event.getRoomState()))){
            return;
        }
        // Only users the view already knows get an immediate chat line; unknown users are fetched
        // and handled in onLifeUser using the room state as type.
        UserData user = mUnityHeartsView.getUserData(event.getUserId());
        Logger2.log(TAG + "UnityRoomViewerEvent userid："+ event.getUserId() + " userData："+new Gson().toJson(user));
        // A leave by an unknown user still goes through the leave handling below, even though its
        // chat line waits for the fetch.
        if(user == null){
            if(mPresenter != null){
                mPresenter.getRoomUserData(this.application, event.getUserId(), event.getRoomState());
            }
        }else{
            RoomChat roomChat = RoomChatHelper.buildSystemChat(user, event.getRoomState(), "");
            onReceiveRoomChat(roomChat);
            notifyGiftUserChanged("" + user.getId(), event.getRoomState());
        }
        // In the room stage, any member leaving sends the code back to the game stage through
        // onBackGame.
        if("user_leave".equals(event.getRoomState())){
            Logger2.log(TAG + "UnityRoomViewerEvent Room_User_Leave  userId：" + event.getUserId());
            onBackGame();
        }
        // Each join re-requests relations and levels for the whole member list, not just the new
        // id.
        if("user_join".equals(event.getRoomState())){
            roomUserIds.add(event.getUserId());
            if(mPresenter != null && roomUserIds.size() > 0) {
                // 获取关系状态
                mPresenter.getRelationList(this.application, roomUserIds);
                // 请求房间成员等级
                mPresenter.getQueryUsersData(this.application, roomUserIds);
            }

        }else if("user_leave".equals(event.getRoomState())){
            roomUserIds.remove(event.getUserId());
        }
    }
    /**
     * A join posts GiftUserChanged with an empty id. A leave first removes the user's data from
     * the view and then posts that user's id.
     */
    private void notifyGiftUserChanged(String userId, String roomState){
        Logger2.log(TAG+ "onGiftUserChanged roomState："+roomState);
        if("user_join".equals(roomState)){
            Logger2.log(TAG + "onGiftUserChanged Room_User_Join  userId：" + userId);
            EventBus.getDefault().post(new GiftUserChanged(""));
        }
        if("user_leave".equals(roomState)){
            Logger2.log(TAG + "onGiftUserChanged Room_User_Leave  userId：" + userId);
            mUnityHeartsView.removeUserData(userId);
            EventBus.getDefault().post(new GiftUserChanged(userId));
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityRoomViewerSelectedEvent(UnityRoomViewerSelectedEvent event) {
        Logger2.log(TAG + "onUnityRoomViewerSelectedEvent UnityRoomViewerSelectedEvent 点击3d用户形象 userId(用户ID)：" + event.getUserId());
    }

    /**
     * 相机相关
     */

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityCameraLoadingEvent(UnityCameraLoadingEvent event) {
        Logger2.log(TAG + "onUnityCameraLoadingEvent UnityCameraLoadingEvent 相机初始化完成 相机出现画面时的回调");
    }

    /**
     * Only the Connect state is acted on. It is recorded for onDestroy, the room loading view is
     * hidden and the voice config is requested, with the reply going to onAgoraConfig.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityConnetServerEvent(UnityConnetServerEvent event) {
        Logger2.log(TAG + "onUnityConnetServerEvent UnityConnetServerEvent 用于设置偶像剧场直播信息后的状态码处理(直播状态回调:Init初始化/Connect等待连接/Ready连接完成/Playing播放中/Buffering缓冲中/Disconnect直播中断) code："+event.getCode());
        if("Connect".equals(event.getCode())){
            connectState = event.getCode();
            unityLoadingView.setPoetryLoadingView(false);
            mPresenter.postAgoraData(context, application, liveData, "Heart Connect");
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityLivingReconnectEvent(UnityLivingReconnectEvent event) {
        Logger2.log(TAG + "onUnityLivingReconnectEvent UnityConnetServerEvent 用于设置偶像剧场网络重连(直播状态回调:1-连接成功  0-连接失败) code："+event.getCode());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityPreviewStatusEvent(UnityPreviewStatusEvent event) {
        Logger2.log(TAG + "onUnityPreviewStatusEvent UnityPreviewStatusEvent 用于点击预览模式，需要隐藏原生UI的交互接口 flag(1不隐藏0隐藏) flag："+event.getFlag());
    }

    /**
     * The follow change is forwarded to the presenter only for a positive numeric user id with a
     * non-empty follow type.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUnityFollowRoleStateEvent(UnityFollowRoleStateEvent event) {
        Logger2.log(true, TAG, "onUnityFollowRoleStateEvent UnityFollowRoleStateEvent 点击关注状态,通知原生修改用户的关注状态 userId(当前用户的id)："+event.getUserId()+" followType(关注状态0:未关注/1:已关注/2:好友)："+event.getFollowType());
        if(!TextUtils.isEmpty(event.getUserId()) && Integer.valueOf(event.getUserId())>0 && !TextUtils.isEmpty(event.getFollowType())) {
          if(mPresenter != null){
            mPresenter.putRelationUser(this.application, event.getUserId(), event.getFollowType());
        }
        }
    }


    /**
     * Starts a countdown of countTime seconds that ticks every second; 10 gives 10000 ms. A value
     * of zero or less is ignored and leaves any running timer alone.
     */
    private void startCountDown(int countTime) {
        Logger2.log(TAG + "CustomDownTimer setDownTimerSeconds = " + countTime);
        // 重要：如果时间小于等于0，不调用倒计时接口
        if (countTime <= 0) {
            return;
        }
        // 先取消之前的计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The first call creates, wires and starts the timer. Later calls reuse it with the new
        // duration, so the onFinish listener is set only once.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer2(countTime * 1000, 1000);
            // 设置计时器回调接口
            countDownTimer.setListener(new CountDownTimer2.CountDownListener() {
                @Override
                public void onStart() {
                    Logger2.log(TAG + "CustomDownTimer onTimerStart = ");
                }

                @Override
                public void onTick(long time) {
                    Logger2.log(TAG + "CustomDownTimer onTick = " + time);
                }

                @Override
                public void onFinish() {
                    Logger2.log(TAG + "CustomDownTimer onTimerComplete = ");
                    // At finish, a static user map of one entry or none sends the code back to the
                    // game stage; with two or more entries the room stays.
                    if(mUnityHeartsView != null && UnityHeartsView.getUserMap().size() <= 1){
                        onBackGame();
                    }
                }
            });
            countDownTimer.start();
        }else{
            // The reused timer is stopped, given the new length and started again.
            countDownTimer.cancel();
            countDownTimer.setMillisInFuture(countTime * 1000);
            countDownTimer.start();
        }
    }

    /**
     * The overlay hides only when the room code or the game code is "1"; while both are pending or
     * hold another code it stays up.
     */
    private void hideLoadingView() {
        if(("1".equals(roomCode) || "1".equals(gameCode)) && mLoadingView.getVisibility() == View.VISIBLE){
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the overlay visible only when it is currently GONE; an INVISIBLE overlay is left as it
     * is.
     */
    private void showLoadingView() {
        if(mLoadingView.getVisibility() == View.GONE){
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the shared network dialog for the game. Retry either asks for a fresh server or
     * reconnects with the stored one, and exit leaves through exitRoom.
     */
    private void showGameExceptionDialog(boolean isRefreshServer) {
        Logger2.log(TAG + "showGameExceptionDialog refreshToken："+isRefreshServer);
        // A dialog that is already showing blocks a new one, so a second failure during a visible
        // dialog adds nothing.
        if(dialog == null || !dialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.notice_current_network_unavailable));
            // The dialog cannot be cancelled, so the user has to choose retry or exit.
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.menu_for_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // With the refresh flag, retry repeats the fresh-server request of
                    // retryGameServer, answered in onHeartsGameSuccess. Without it, retry
                    // reconnects with the stored gameServer.
                    if(isRefreshServer){
                        if(!gameConnecting && mPresenter != null){

                            gameCode = "-1";
                            showLoadingView();
                            gameConnecting = true;
                            gameRetryCount++;
                            mPresenter.postHeartsGameData(application, roomData, false, true);
                        }
                    }else if(!gameConnecting){
                        // Retries also raise the game retry count, so a later failure event opens
                        // the dialog again instead of retrying silently.
                        showLoadingView();
                        gameConnecting = true;
                        gameRetryCount++;
                        reconnectGameServer(gameServer, isRefreshServer);
                    }
                }
            });
            // Exit resets the room retry count, not the game one, and leaves through exitRoom.
            builder.setNegativeButton(context.getString(R.string.menu_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    roomRetryCount = 0;
                    exitRoom("网络错误退出");
                }
            });

            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * The room version of the network dialog. The refresh retry asks for a new live token and
     * server, answered in onLiveServer, while the plain retry reconnects with the current
     * liveData.
     */
    private void showHttpExceptionDialog(boolean isRefreshToken) {
        Logger2.log(TAG + "showHttpExceptionDialog refreshToken："+isRefreshToken);
        if(dialog == null || !dialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.notice_current_network_unavailable));
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.menu_for_again), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The avatar for the token request comes from the stored sex and index, which
                    // default to -1 when missing.
                    if(isRefreshToken){
                        if(!roomConnecting && mPresenter != null){
                            roomCode = "-1";
                            showLoadingView();
                            roomConnecting = true;
                            roomRetryCount++;
                            int sex = preferences.getInt("ACTION_UNITY_AVATAR_SEX", -1);
                            int index = preferences.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
                            mPresenter.postLiveTokenData(context, application, sex, AvatarResourceLoader.getAvatarItemData(context, sex, index), roomData, isRefreshToken);
                        }
                    }else if(!roomConnecting){
                        // This branch runs only when no room reconnect is in flight; otherwise the
                        // button just closes the dialog.
                        showLoadingView();
                        roomConnecting = true;
                        roomRetryCount++;
                        reconnectLivingRoom(liveData, isRefreshToken);
                    }
                }
            });
            builder.setNegativeButton(context.getString(R.string.menu_exit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    roomRetryCount = 0;
                    exitRoom("网络错误退出");
                }
            });
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * One queued tip: the drawable to show and a text value. showTip uses only the image.
     */
    class HeartTip {
        int imageRes;
        String text;

        public HeartTip(int imageRes, String text) {
            this.imageRes = imageRes;
            this.text = text;
        }
    }

    /**
     * Appends the tip, and when nothing is showing, shows the head of the queue at once. Otherwise
     * the tip waits in tipQueue.
     */
    private void addTip(int imageRes, String text) {
        Logger2.log(TAG + "ImageTips addTipsData. isGifRunning："+isTipShowing);

        HeartTip tip = new HeartTip(imageRes, text);
        tipQueue.add(tip);
        if (!isTipShowing) {
            showTip(tipQueue.removeFirst());
        }
    }

    /**
     * The presenter field is protected in BaseActivity, so the tip listener reads it through here.
     */
    UnityHeartsPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Shows the tip image, waits 2000 ms, then runs a 1000 ms animator from 1.0 to 0.0 driven by
     * TipAnimatorListener. A null image view drops the tip without setting isTipShowing.
     */
    void showTip(HeartTip tip) {
        Logger2.log(TAG + "ImageTips showTipsImage. mHeartsTipImage："+mHeartsTipImage);
        if (mHeartsTipImage == null) {
            return;
        }
        // The flag is set before anything is shown, so tips added while this one is visible wait
        // in the queue.
        isTipShowing = true;
        mHeartsTipImage.setImageResource(tip.imageRes);
        mHeartsTipImage.setVisibility(View.VISIBLE);
        // The delay is posted on the image view, so it runs on the UI thread.
        mHeartsTipImage.postDelayed(() -> {
            Logger2.log(TAG + "ImageTips postDelayed. mHeartsTipImage："+mHeartsTipImage);
            // The animator and the tip are both passed to TipAnimatorListener, which receives
            // every animation frame.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(1000);
            animator.addUpdateListener(new TipAnimatorListener(UnityHeartsActivity.this, tip, animator));
            animator.start();
        }, 2000);
    }

    /**
     * Uses the voice channel uid when it is positive; otherwise it falls back to the cached
     * account id, the same id passed to joinChannel.
     */
    private int getSelfUserId() {
        int userId = AgoraAudioManager.getInstance().getChannelUid() > 0 ? AgoraAudioManager.getInstance().getChannelUid() : AppUtils.getUserData(this.application.getUserToken()).getId();
        return userId;
    }

    /**
     * Sends one user's voice state to Unity, for example
     * {"UserId":7,"IsOpenVoice":true,"IsSpeaking":false}. If the JSON cannot be built, nothing is
     * sent.
     */
    private void sendVoiceState(int userId, boolean isOpenVoice, boolean isSpeaking) {
        JSONObject voice_param = new JSONObject();
        try {
            voice_param.put("UserId", userId);
            voice_param.put("IsOpenVoice", isOpenVoice);
            voice_param.put("IsSpeaking", isSpeaking);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // 通知底层用户语音状态
        UnityCameraUtil.roomVoiceState(voice_param.toString());
    }

    /**
     * Checks the game server and hands host:port and the token to Unity to reconnect, with the
     * outcome returning as UnityGameRoomServerEvent. A server without a host or token ends the
     * attempt with the game dialog.
     */
    private void reconnectGameServer(GameServer gameServer, boolean isRefreshServer) {
        Logger2.log(TAG + "setGameServerReconnect mGameCode："+gameCode+" mGameCount："+gameRetryCount+" gameServer："+ gameServer);
        // On a missing server the code is set to "1" and the count to 0, so the overlay hides and
        // the next failure starts from a clean state.
        if(gameServer == null || TextUtils.isEmpty(gameServer.getHost()) || TextUtils.isEmpty(gameServer.getToken())){
            gameConnecting = false;
            gameCode = "1";
            gameRetryCount = 0;
            hideLoadingView();
            showGameExceptionDialog(isRefreshServer);
        }else{

            JSONObject game_param = new JSONObject();
            try {
                game_param.put("aRoomUrl", gameServer.getHost()+":"+gameServer.getPort());
                game_param.put("aRoomToken", gameServer.getToken());
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            // The in-flight flag is cleared as the parameters go to Unity, so the next failure
            // event can be handled.
            gameConnecting = false;
            UnityCameraUtil.gameServerReconnectStatus(game_param.toString());
        }
    }

    /**
     * Runs only after microphone permission is granted. The engine is set up first, then the three
     * listeners are attached to the manager.
     */
    private void registerRtcListeners() {
        AgoraAudioManager.getInstance().initEngine();

        AgoraAudioManager.getInstance().setChannelListener(rtcEventListener);
        AgoraAudioManager.getInstance().setRemoteUserListener(rtcVideoListener);
        AgoraAudioManager.getInstance().setAudioStatusListener(audioVolumeListener);
    }
    /**
     * Used for the local user's state: without a network connection the user is always reported as
     * not speaking, whatever voice activity detection says.
     */
    private void sendVoiceStateChecked(int userId, boolean isOpenVoice, boolean isSpeaking) {
        isSpeaking = NetworkUtils.isNetworkConnected(context) ? isSpeaking : false;
        sendVoiceState(userId, isOpenVoice, isSpeaking);
    }
}
