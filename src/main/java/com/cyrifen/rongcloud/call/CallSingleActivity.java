/*
 * Drives the screen of a one-to-one call before it connects. It picks the scene and layouts from
 * the launching intent, checks permissions, fills in avatars and prompts, rings, and routes audio
 * to a Bluetooth headset. Outgoing calls send a CALLING signal when the UI is set up. Incoming
 * calls are answered through onReceiveBtnClick, which runs a server version check, then an avatar
 * check, then acceptCall. Accepting and onReceiveRemote both post a CallSessionHolder on the
 * default EventBus and finish, while hang-up sends HANGUP. setupCallUi must run before answering,
 * because it creates the prefs and both dialogs that the answer path uses.
 */
package com.cyrifen.rongcloud.call;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.R;
import com.cyrifen.rongcloud.dialog.AvatarSelectDialog;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.rongcloud.model.CallSessionHolder;
import com.cyrifen.rongcloud.model.NamedCounter;
import com.cyrifen.rongcloud.net.NetManager;
import com.cyrifen.rongcloud.signal.CallSignalManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CallSingleActivity extends CallBaseActivity {
    /**
     * Hosts the inflated button layout (incoming or connected); setupCallViews empties it before
     * adding, so repeated calls never stack layouts.
     */
    private FrameLayout callButtonContainer;
    /**
     * Hosts the inflated user-info layout; every view lookup in setupCallUi goes through this
     * container.
     */
    private LinearLayout userInfoContainer;
    private TextView     connectionStateView;
    /**
     * Read from the "callSession" intent extra in onCreate, onNewIntent and setupCallUi; hang-up
     * and accept only send signals while it is non-null.
     */
    private LYunCallSession callSession;
    private LayoutInflater inflater;
    private DataManager prefs;
    private LoadingDialog loadingDialog;
    /**
     * True only while a retried version check is in flight; every callback clears it first, so a
     * failing run of results gets exactly one retry.
     */
    private boolean versionRetried;
    /**
     * Created in setupCallUi and shown by checkAvatarThenEnter when no avatar sex is stored.
     */
    private AvatarSelectDialog sceneDialog;

    /**
     * 来自intent的checkPermissions标记，
     * 为true时权限结果回调中跳过界面配置与退出流程。
     */
    private boolean checkPermissions = false;

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_call);

        Logger2.log(true, TAG, "savedInstanceState != null：" + (savedInstanceState != null));
        // A non-null state means the activity was recreated (the log ties this to permissions
        // revoked in settings), so it closes instead of rebuilding the call.
        if(savedInstanceState != null) {
            Logger2.log(true, TAG, "音视频请求权限时，用户在设置页面取消权限，导致应用重启，退出当前activity");
            finish();
        } else {
            Intent intent = this.getIntent();
            callButtonContainer = (FrameLayout) findViewById(R.id.rc_voip_btn);
            userInfoContainer = (LinearLayout) findViewById(R.id.rc_voip_user_info);
            connectionStateView = (TextView) findViewById(R.id.rc_tv_connection_state);
            checkPermissions = intent.getBooleanExtra("checkPermissions", false);

            // The "callAction" extra must name a CallAction constant; Enum.valueOf throws for any
            // other string.
            CallAction action = CallAction.valueOf(intent.getStringExtra("callAction"));
            CallHelper.CallScene scene = null;
            // Outgoing calls take the scene from the intent action: CallSingleRoom gives
            // Unity_ChatRoom, CallDating gives Unity_Dating, and any other action leaves scene
            // null.
            if(action.equals(CallAction.ACTION_OUTGOING_CALL)) {
                callSession = intent.getParcelableExtra("callSession");
                String callIntentAction = intent.getAction();
                if(callIntentAction.equals("com.cyrifen.intent.action.CallSingleRoom")) {
                    scene = CallHelper.CallScene.Unity_ChatRoom;
                } else if(callIntentAction.equals("com.cyrifen.intent.action.CallDating")) {
                    scene = CallHelper.CallScene.Unity_Dating;
                }
            } else if(action.equals(CallAction.ACTION_INCOMING_CALL)) {
                callSession = intent.getParcelableExtra("callSession");
                // Incoming calls carry their scene inside the session itself.
                scene = callSession.getScene();
            }
            // With no scene there is no layout to show, so the activity finishes (the log reads
            // this as the remote side having hung up during restore).
            if(scene != null) {
                inflater = LayoutInflater.from(this);
                //根据scene与action加载通话界面
                setupCallViews(scene, action);
                //权限检查通过后配置通话界面
                if(checkCallPermissions(scene, 100)) {
                    setupCallUi();
                }
            } else {
                Logger2.log(true, TAG, "恢复的瞬间，对方已挂断");
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() { //禁止返回按钮
    }

    @Override
    protected void onDestroy() {
        // Runs on every exit path, so ringing stops and signals tracked by CallNotifier are
        // cleared even when finish came from a dialog or a server error.
        stopRinging();
        CallNotifier.getInstance().clear();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Updated before the permission check so the result callbacks see the flag of this new
        // intent.
        checkPermissions = intent.getBooleanExtra("checkPermissions", false);

        CallAction action = CallAction.valueOf(intent.getStringExtra("callAction"));
        if (action != null) {
            CallHelper.CallScene scene = null;
            if (action.equals(CallAction.ACTION_OUTGOING_CALL)) {
                callSession = intent.getParcelableExtra("callSession");
                String callIntentAction = intent.getAction();
                if (callIntentAction.equals("com.cyrifen.intent.action.CallSingleRoom")) {
                    scene = CallHelper.CallScene.Unity_ChatRoom;
                } else if (callIntentAction.equals("com.cyrifen.intent.action.CallDating")) {
                    scene = CallHelper.CallScene.Unity_Dating;
                }
            } else if (action.equals(CallAction.ACTION_INCOMING_CALL)) {
                callSession = intent.getParcelableExtra("callSession");
                scene = callSession.getScene();
            }

            // Views are not re-inflated here; setupCallUi refills the layout already in the
            // containers and reads its extras from getIntent().
            super.onNewIntent(intent);
            if (checkCallPermissions(scene, 100)) {
                setupCallUi();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(true, TAG, "---single activity onResume---");
    }

    /**
     * Chooses layouts only by direction: incoming gets the incoming info and answer buttons, every
     * other action gets the connected layouts.
     */
    private void setupCallViews(CallHelper.CallScene scene, CallAction action) {

        RelativeLayout userInfoView;
        RelativeLayout buttonView;
        // activity buttons
        if (!action.equals(CallAction.ACTION_INCOMING_CALL)) {
            userInfoView = (RelativeLayout) inflater.inflate(R.layout.layout_call_user_info, null);
            buttonView = (RelativeLayout) inflater.inflate(R.layout.layout_call_bottom_connected_button, null);
        } else {
            userInfoView = (RelativeLayout) inflater.inflate(R.layout.layout_call_user_info_incoming, null);
            buttonView = (RelativeLayout) inflater.inflate(R.layout.layout_call_bottom_incoming_button, null);

            // Only incoming calls start ringing here; outgoing ringing starts in onCallOutgoing.
            onIncomingCallRinging();
        }

        callButtonContainer.removeAllViews();
        callButtonContainer.addView(buttonView);

        userInfoContainer.removeAllViews();
        userInfoContainer.addView(userInfoView);

        if (action.equals(CallAction.ACTION_INCOMING_CALL)) {
            regisHeadsetPlugReceiver();
            // A headset that was already connected sends no plug broadcast, so a synthetic insert
            // event is posted; it uses the BluetoothA2dp type, the only insert type
            // onEventMainThread acts on.
            if (HeadsetUtils.isWiredHeadsetPlugged() || HeadsetUtils.isBluetoothHeadsetConnected(this)) { // 检查在来电话之前 耳机是否已经连接。
                onEventMainThread(new HeadsetInfo(true, HeadsetInfo.Type.BluetoothA2dp));
            }
        }
    }

    /**
     * Fills the inflated layout from the session and user cache and creates the objects the answer
     * path needs; it is called after permissions pass in onCreate, onNewIntent or the result
     * callbacks.
     */
    private void setupCallUi() {
        Intent intent = this.getIntent();
        CallAction action = CallAction.valueOf(intent.getStringExtra("callAction"));
        if (action.equals(CallAction.ACTION_INCOMING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
        } else if (action.equals(CallAction.ACTION_OUTGOING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
            // The CALLING signal result goes to CallNotifier so the clear() in onDestroy can drop
            // it when the screen closes.
            CallNotifier.getInstance().track(CallSignalManager.getInstance().sendSignal(this, CallHelper.CallSignal.CALLING, callSession));

            TextView tvCallRemindInfo = (TextView) userInfoContainer.findViewById(R.id.tv_call_remind_info);
            if(tvCallRemindInfo != null) {
                setupTime(tvCallRemindInfo);
            }

        }

        //加载通话背景
        if(callSession != null && callSession.getScene() == CallHelper.CallScene.Unity_ChatRoom) {
            // Chat-room and dating scenes differ only in cover image and title string; any other
            // scene keeps the layout defaults.
            ImageView ivBackgroud = (ImageView) userInfoContainer.findViewById(R.id.iv_backgroud);
            ImageView ivPreviewMask = (ImageView) userInfoContainer.findViewById(R.id.iv_preview_Mask);
            if(ivBackgroud != null) {
                ivBackgroud.setVisibility(View.VISIBLE);
                ivBackgroud.setImageResource(R.drawable.image_call_cover_chatroom);
            }
            if(ivPreviewMask != null) {
                ivPreviewMask.setVisibility(View.VISIBLE);
            }
            TextView tvTitle = (TextView) userInfoContainer.findViewById(R.id.tv_mode_title);
            if(tvTitle != null) {
                tvTitle.setText(getString(R.string.rc_plugin_chatroom));
            }
        } else if(callSession != null && callSession.getScene() == CallHelper.CallScene.Unity_Dating) {
            ImageView ivBackgroud = (ImageView) userInfoContainer.findViewById(R.id.iv_backgroud);
            ImageView ivPreviewMask = (ImageView) userInfoContainer.findViewById(R.id.iv_preview_Mask);
            if(ivBackgroud != null) {
                ivBackgroud.setVisibility(View.VISIBLE);
                ivBackgroud.setImageResource(R.drawable.image_call_cover_dating);
            }
            if(ivPreviewMask != null) {
                ivPreviewMask.setVisibility(View.VISIBLE);
            }
            TextView tvTitle = (TextView) userInfoContainer.findViewById(R.id.tv_mode_title);
            if(tvTitle != null) {
                tvTitle.setText(getString(R.string.rc_plugin_dating));
            }
        }

        //从本地缓存获取用户信息
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(callSession.getTargetId());
        Logger2.log(true, TAG, "setupIntent userInfo mTargetId=" + callSession.getTargetId() +
                " userInfo=" + (userInfo == null ? "null" : new Gson().toJson(userInfo)));
        //若本地有用户信息则更新
        AsyncImageView ivUserPortrait = (AsyncImageView) userInfoContainer.findViewById(R.id.iv_user_portrait);
        // Portrait and name change only when the cache holds the target user; otherwise the layout
        // defaults stay. Each view is null-checked because it may be absent from whichever layout
        // was inflated.
        if(ivUserPortrait != null && userInfo != null && userInfo.getPortraitUri() != null) {
            ivUserPortrait.setResource(userInfo.getPortraitUri().toString(), R.mipmap.image_head_photo_default);
        }
        TextView tvUserName = (TextView) userInfoContainer.findViewById(R.id.tv_user_name);
        if(tvUserName != null && userInfo != null) {
            tvUserName.setText(userInfo.getName());
        }

        //根据呼叫方向展示提示信息
        if (!action.equals(CallAction.ACTION_INCOMING_CALL)) {
            // Outgoing layouts also show the caller's portrait, taken from the same cache, and a
            // waiting prompt.
            UserInfo userCall = RongContext.getInstance().getUserInfoFromCache(callSession.getCallerId());
            Logger2.log(true, TAG, "setupIntent userCall mTargetId=" + callSession.getCallerId() +
                    " userCall=" + (userCall == null ? "null" : new Gson().toJson(userCall)));
            AsyncImageView ivCallPortrait = (AsyncImageView) userInfoContainer.findViewById(R.id.iv_call_portrait);
            if(ivCallPortrait != null && userCall != null && userCall.getPortraitUri() != null) {
                ivCallPortrait.setResource(userCall.getPortraitUri().toString(), R.mipmap.image_head_photo_default);
            }
            TextView tvCallRemind = (TextView) userInfoContainer.findViewById(R.id.tv_call_remind);
            if(tvCallRemind != null) {
                tvCallRemind.setText(R.string.cyrifen_voip_call_waiting);
                tvCallRemind.setVisibility(View.VISIBLE);
            }
        } else {
            // Incoming layouts show an inviting prompt plus an accept hint instead of a timer.
            TextView tvCallRemind = (TextView) userInfoContainer.findViewById(R.id.tv_call_remind);
            if(tvCallRemind != null) {
                tvCallRemind.setText(R.string.cyrifen_voip_call_inviting);
                tvCallRemind.setVisibility(View.VISIBLE);
            }
            TextView tvCallRemindInfo = (TextView) userInfoContainer.findViewById(R.id.tv_call_remind_info);
            if(tvCallRemindInfo != null) {
                tvCallRemindInfo.setText(R.string.cyrifen_voip_call_accept);
                tvCallRemindInfo.setVisibility(View.VISIBLE);
            }
        }

        //初始化数据
        prefs = new DataManager(BaseApplication.getBaseApplication(), "snapshow");

        // prefs, loadingDialog and sceneDialog are first assigned in this method, and checkVersion
        // and checkAvatarThenEnter use them, so the receive button only works after this has run.
        loadingDialog = new LoadingDialog(CallSingleActivity.this);
        loadingDialog.setMessage("加载中...");

        //场景与形象选择框
        sceneDialog = new AvatarSelectDialog(CallSingleActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 returns from the permission settings screen; unlike
        // onRequestPermissionsResult, this path leaves checkPermissions as it is.
        if (requestCode == 100) {
            if (PermissionCheckUtil.checkPermissions(this, PERMISSIONS)) { // 有权限，则接着流程走
                if(!checkPermissions) {
                    setupCallUi();
                }
            } else if(!checkPermissions) {
                Logger2.log(true, TAG, "onActivityResult finish");
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 belongs to the call permission check; every other code goes to the
        // base class.
        if (requestCode != 100) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (PermissionCheckUtil.checkPermissions(this, PERMISSIONS)) {
            // With the flag set, the result only clears the flag, so the UI is neither set up nor
            // closed.
            if (checkPermissions) {
                checkPermissions = false;
            } else {
                setupCallUi();
            }
        } else {
            // The toast appears whether or not the flag is set; only the finish depends on it.
            showShortToast(getString(R.string.rc_permission_grant_needed));
            if (checkPermissions) {
                checkPermissions = false;
            } else {
                Logger2.log(true, TAG, "--onRequestPermissionsResult--finish");
                finish();
            }
        }
    }

    /**
     * Bound from the button layout; the whole hang-up work is in onHangupClick.
     */
    public void onHangupBtnClick(View view) {
        onHangupClick();
    }

    /**
     * Answering does not happen here: checkVersion must get result code 200 before the avatar
     * check and acceptCall run.
     */
    public void onReceiveBtnClick(View view) {
        Logger2.log(true, TAG, "onReceiveBtnClick 接听 单人视频出错 callSession=" + (callSession == null) + ",isFinishing=" + isCallFinishing);
        checkVersion();
    }

    @Override
    public void onCallOutgoing() {
        // Outgoing ringing, headset receiver registration and the already-connected headset check
        // mirror the incoming branch of setupCallViews.
        callRinging(RingType.Outgoing);
        regisHeadsetPlugReceiver();
        if(HeadsetUtils.isWiredHeadsetPlugged() || HeadsetUtils.isBluetoothHeadsetConnected(this)) {
            onEventMainThread(new HeadsetInfo(true, HeadsetInfo.Type.BluetoothA2dp));
        }
    }

    @Override
    public void onReceiveRemote() {
        Logger2.log(true, TAG, "onReceiveRemote 远端接听 单人视频出错 callSession=" + (callSession == null) + ",isFinishing=" + isCallFinishing);
        // The remote side accepted, so the session is handed on through the same CallSessionHolder
        // event that acceptCall posts, and this screen closes.
        EventBus.getDefault().post(new CallSessionHolder(callSession));

        stopRinging();
        finish();
    }

    @Override
    public void onHangupClick() {
        // The headset receiver is unregistered on both branches; HANGUP is only sent when a
        // session exists and the call is not already finishing, otherwise the screen just closes.
        super.onHangupClick();
        unRegisterHeadsetplugReceiver();

        Logger2.log(true, TAG,
                "onHangupBtnClick 挂断 单人视频出错 callSession=" + (callSession == null) + ",isFinishing=" + isCallFinishing);
        if (callSession != null && !isCallFinishing) {
            CallSignalManager.getInstance().sendSignal(this, CallHelper.CallSignal.HANGUP, callSession);
            stopRinging();
            finish();
        } else {
            finish();
        }
    }

    /**
     * avatar is read but only sex decides the branch.
     */
    private void checkAvatarThenEnter() {
        int sex = prefs.getInt("ACTION_UNITY_AVATAR_SEX", -1);
        int avatar = prefs.getInt("ACTION_UNITY_AVATAR_INDEX", -1);

        // A stored sex of 0 to 3 counts as chosen: sex 2 accepts at once, while the default -1,
        // meaning nothing was ever saved, opens the selection dialog.
        if(sex == 0 || sex == 1 || sex == 2 || sex == 3) {
            acceptCall();
        } else {
            sceneDialog.setAvatarData(prefs);
            sceneDialog.setTitleText("进入剧场");
            sceneDialog.setListener(new AvatarSelectDialog.AvatarSelectListener() {
                @Override
                public void onAvatarSaved(int sex, int avatar, String avatarUrl) {
                    acceptCall();
                }

                @Override
                public void onClose() {
                    // Closing the dialog without saving hangs up the call.
                    onHangupClick();
                }
            });
            sceneDialog.show();
        }
    }

    private void acceptCall() {
        // With no session or a call already finishing, it just closes.
        if (callSession != null && !isCallFinishing) {
            Intent intent = this.getIntent();
            CallAction action = CallAction.valueOf(intent.getStringExtra("callAction"));
            if (action.equals(CallAction.ACTION_INCOMING_CALL)) {
                // Only incoming calls send ACCEPT; an outgoing call still posts the holder and
                // finishes.
                CallSignalManager.getInstance().sendSignal(this, CallHelper.CallSignal.ACCEPT, callSession);
            }
            EventBus.getDefault().post(new CallSessionHolder(callSession));

            stopRinging();
            finish();
        } else {
            finish();
        }
    }

    public void onEventMainThread(HeadsetInfo headsetInfo) {
        // Routing only changes while this activity is in the foreground; events at other times are
        // logged and ignored.
        if(headsetInfo != null && HeadsetUtils.isActivityForeground(this)) {
            Logger2.log(true, TAG, "Insert=" + headsetInfo.isInsert() + ",headsetInfo.getType=" + headsetInfo.getType().getValue());
            try {
                if (headsetInfo.isInsert()) {
                    // A wired insert returns without changes; only a Bluetooth insert switches
                    // routing.
                    if (headsetInfo.getType() != HeadsetInfo.Type.BluetoothA2dp) {
                        return;
                    }

                    AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    // Communication mode is set before starting SCO, and the speakerphone is
                    // turned off so audio goes to the headset.
                    manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    manager.startBluetoothSco();
                    manager.setBluetoothScoOn(true);
                    manager.setSpeakerphoneOn(false);
                } else {
                    // Removals make no audio change on either path; both return.
                    if (headsetInfo.getType() != HeadsetInfo.Type.WiredHeadset ||
                            !HeadsetUtils.isWiredHeadsetPlugged()) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.log(true, TAG, "CallSingleActivity->onEventMainThread Error=" + e.getMessage());
            }
        } else {
            Logger2.log(true, TAG, " CallSingleActivity 不在前台！");
        }
    }

    private void checkVersion() {
        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData");
        // With no network, a toast is shown and nothing is sent, so the loading dialog never
        // appears.
        if(!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络不太给力呢〜", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = NetManager.getInstance(CallSingleActivity.this).getHeaderAuth();
        String versionUnity = NetManager.getInstance(CallSingleActivity.this).getVersionUnity();
        // The request body uses this cached resource version, which defaults to an empty string;
        // the resource version from NetManager only goes to the log.
        String cachedVersionResource = prefs.getString("ACTION_UNITY_RESOURCE_VERSION", "");
        String versionResource = NetManager.getInstance(CallSingleActivity.this).getVersionResource();
        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData versionUnity：" + versionUnity + " versionResource：" + versionResource + " versionResource1：" + cachedVersionResource);

        JSONObject upJson = new JSONObject();
        try {
            upJson.put("version_unity", versionUnity);
            upJson.put("version_resource", cachedVersionResource);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CallSingleActivity.this, "请求参数异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request; every non-retry callback branch dismisses it.
        loadingDialog.show();

        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData upJson：" + upJson.toString());
        EasyHttp.post("api/v10/version/check")
                .config(HttpConfig.getDefault())
                .headers("token", token)
                .upJson(upJson.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData EasyHttp_onError ApiException：" + e.getMessage());
                        // Code 1011 retries once. The loading dialog stays shown across the
                        // retry.
                        final boolean retry = !versionRetried;
                        // Trace: the first 1011 sees retry=true, sets the flag and sends again; a
                        // second 1011 sees retry=false, clears the flag and falls through to the
                        // dismiss and toast.
                        versionRetried = false;
                        if(e.getCode() == 1011 && retry) {
                            versionRetried = true;
                            checkVersion();
                        } else {
                            loadingDialog.dismiss();
                            // Codes 460 and 461 hang up, post a "version_unsupport" NamedCounter
                            // carrying the code, and finish.
                            if(e.getCode() == 460 || e.getCode() == 461) { //版本不兼容
                                onHangupClick();
                                EventBus.getDefault().post(new NamedCounter("version_unsupport", e.getCode()));
                                finish();
                            } else {
                                showToastHttpError(CallSingleActivity.this, e);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // Result 410 retries the same way, and 200 dismisses the loading dialog
                        // and continues to avatar selection.
                        final boolean retry = !versionRetried;
                        // The flag is shared with onError, so a 1011 retry followed by a 410
                        // result gets no second retry.
                        versionRetried = false;
                        if(apiResult.getError_code() == 410 && retry) {
                            versionRetried = true;
                            checkVersion();
                        } else if(apiResult.getError_code() == 200) {
                            loadingDialog.dismiss();
                            checkAvatarThenEnter();
                        } else {
                            loadingDialog.dismiss();
                            if(apiResult.getError_code() == 460 || apiResult.getError_code() == 461) { //版本不兼容
                                onHangupClick();
                                EventBus.getDefault().post(new NamedCounter("version_unsupport", apiResult.getError_code()));
                                finish();
                            } else {
                                // Any other result code shows the server's error_reason.
                                ToastUtil2.showShort(CallSingleActivity.this, apiResult.getError_reason());
                            }
                        }
                    }
                }, false);
    }

    /**
     * Uses showToast=false.
     */
    public static void showToastHttpError(Context context, ApiException ex) {
        showToastHttpError(context, false, ex);
    }
    public static void showToastHttpError(Context context, boolean showToast, ApiException ex) {
        if(context == null) { return; }
        // 450 stays silent, 500 shows a fixed retry message, and every other code, 418 included,
        // shows the exception message; a null context shows nothing.
        if(ex.getCode() == 450) {
            return;
        } else if(showToast == false && ex.getCode() == 418) {
            ToastUtil2.showShort(context, ex.getMessage());
        } else if(ex.getCode() == 500) {
            ToastUtil2.showShort(context,"服务器连接异常，请重试");
        } else {
            ToastUtil2.showShort(context, ex.getMessage());
        }
    }

}
