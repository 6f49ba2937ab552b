/*
 * Adds a chat-room entry to the RongCloud conversation extension panel that, once permissions are
 * granted, runs a chain of server calls before launching a call screen. A tap stores the
 * conversation type, target id and an application context, then checks device permissions. If they
 * are granted it goes straight to postCheckVersionData; otherwise the request result arrives in
 * onRequestPermissionResult, which continues the same chain. A successful version check calls
 * getInviteData, whose parsed result passes through checkAvatarThenStart to startAudioActivity,
 * which builds an LYunCallSession and starts an activity for private conversations. The loading
 * dialog, cache and avatar dialog come from obtainDrawable, and two retry flags are shared across
 * the chain's asynchronous callbacks.
 */
package com.cyrifen.rongcloud.dating.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.R;
import com.cyrifen.rongcloud.call.CallAction;
import com.cyrifen.rongcloud.call.CallHelper;
import com.cyrifen.rongcloud.call.CallNetwork;
import com.cyrifen.rongcloud.call.LYunCallSession;
import com.cyrifen.rongcloud.dialog.AvatarSelectDialog;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.rongcloud.model.NamedCounter;
import com.cyrifen.rongcloud.model.InviteData;
import com.cyrifen.rongcloud.net.NetManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Several callbacks read context, conversationType and targetId from fields set by the latest
 * onClick, so these always reflect the most recent tap rather than the one that began a request.
 */
public class CallChatRoomPlugin implements IPluginModule ,IPluginRequestPermissionResultCallback {
    protected final boolean enabled = true;
    /**
     * Set on each click from the RongIM client and only used in a log line.
     */
    private String selfUserId;
    private static final String TAG = "CallChatRoomPlugin ";
    /**
     * Application context taken from the clicking fragment's activity in onClick; toasts, network
     * checks and NetManager lookups use it, so it stays null until the first click.
     */
    private Context context;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private RongExtension extension;
    /**
     * Preference store named "snapshow", read for the cached resource version and avatar choice;
     * created in obtainDrawable.
     */
    private DataManager cache;
    private LoadingDialog loadingDialog;
    /**
     * One-shot retry marker for getInviteData: true only while a repeated request is in flight,
     * and cleared by every response so a later 1011 or 410 may retry again.
     */
    private boolean inviteRetried;
    /**
     * Same one-shot marker for postCheckVersionData, shared by its error and success callbacks.
     */
    private boolean versionRetried;

    /**
     * Shown only when no avatar choice is cached, before the call starts.
     */
    private AvatarSelectDialog enterDialog;
    /**
     * Besides returning the icon, creates the cache, loading dialog and avatar dialog; the click
     * chain dereferences all three, so the panel must obtain the drawable before a click reaches
     * this plugin.
     */
    @Override
    public Drawable obtainDrawable(Context context) {
        cache = new DataManager(BaseApplication.getBaseApplication(), "snapshow");
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("加载中...");
        enterDialog = new AvatarSelectDialog(context);
        return context.getResources().getDrawable(R.drawable.cyrifen_plugin_icon_chatroom);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_chatroom);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // Kept as the application context, which the later toasts and the NEW_TASK activity launch
        // use.
        context = currentFragment.getActivity().getApplicationContext();

        this.extension = extension;
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        selfUserId = RongIMClient.getInstance().getCurrentUserId();
        // All of these are passed together to checkPermissions, so one missing permission sends
        // the click to the permission request instead of the chain.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,

                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                Manifest.permission.INTERNET,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN

        };
        Logger2.log(true, "!!! ### " + TAG, "----onClick mTargetId：" + targetId + " mSelfUserId：" + selfUserId);
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            Logger2.log(true, "!!! ### " + TAG, "----onClick startAudioActivity conversationType：" + conversationType.getName().toLowerCase(Locale.US) + " / " + conversationType.getValue() + " targetId：" + targetId);

            postCheckVersionData(currentFragment, extension, "avatar");
        } else {
            Logger2.log(true, "!!! ### " + TAG, "----onClick requestPermissionForPluginResult conversationType：" + conversationType.getName().toLowerCase(Locale.US) + " / " + conversationType.getValue() + " targetId：" + targetId);

            // Request code 255 is passed, but onRequestPermissionResult never reads the code, so
            // any result it receives is handled the same way.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    /**
     * Left empty: the plugin starts no activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permissions named in the result again instead of reading grantResults, so the
        // chain starts only when all of them are granted now.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            Logger2.log(true, "!!! ### " + TAG, "----onRequestPermissionResult startAudioActivity conversationType："+(rongExtension==null?"null":(rongExtension.getConversationType().getName().toLowerCase()+" targetId："+rongExtension.getTargetId())));
            postCheckVersionData(fragment, rongExtension, "avatar");

        } else {
            Logger2.log(true, "!!! ### " + TAG, "----onRequestPermissionResult showRequestPermissionFailedAlter conversationType："+(rongExtension==null?"null":(rongExtension.getConversationType().getName().toLowerCase()+" targetId："+rongExtension.getTargetId())));
            // Uses the context stored by onClick; grantResults serves only to build the list of
            // refused permissions for the alert.
            rongExtension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(context, permissions, grantResults));
        }
        return true;
    }

    /**
     * Fetches the channel name and token for the call. Code 1011 as an error, or 410 as a result,
     * repeats the same request once; a second such code ends the flow and shows the error.
     */
    private void getInviteData(final Fragment fragment, final RongExtension extension, final String userId) {
        // The auth value from NetManager goes out as the token header; userId is sent as the
        // "module" query parameter, which postCheckVersionData fills with its module, "avatar" in
        // every shown call.
        String token = NetManager.getInstance(context).getHeaderAuth();

        Logger2.log(true, "!!! ### " + TAG, "getInviteData" + " userId：" + userId);

        EasyHttp.get("api/v10/im/invite")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", token)
                .params("module", userId)
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, "!!! ### " + TAG, "getInviteData EasyHttp_onError ApiException：" + e.getMessage());
                        // 1011 时重新请求
                        final boolean retry = !inviteRetried;
                        inviteRetried = false;
                        if (e.getCode() == 1011 && retry) {
                            inviteRetried = true;
                            getInviteData(fragment, extension, userId);

                        } else {
                            loadingDialog.dismiss();
                            showApiError(context, e);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, "!!! ### " + TAG, "getInviteData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        System.out.println("!!! ### " + TAG + "getInviteData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        // 410 时重新请求
                        final boolean retry = !inviteRetried;
                        inviteRetried = false;
                        if (apiResult.getError_code() == 410 && retry) {
                            inviteRetried = true;
                            getInviteData(fragment, extension, userId);

                        } else {
                            loadingDialog.dismiss();

                            // Only code 200 with data is parsed; any other code, including a
                            // second 410, shows the server's error_reason as a toast.
                            if (apiResult.getError_code() == 200 && apiResult != null && apiResult.getData() != null) {
                                // Parsing is done by a same-named helper class in the tools
                                // package; a null result is reported with a parse-error toast and
                                // the call is not started.
                                InviteData inviteData = com.cyrifen.rongcloud.tools.CallChatRoomPlugin.parseInviteData(apiResult.getData());
                                if (inviteData != null) {
                                    checkAvatarThenStart(fragment,extension,inviteData);
                                } else {
                                    ToastUtil2.showShort(context, "数据解析异常");
                                }
                            } else {
                                ToastUtil2.showShort(context, apiResult.getError_reason());
                            }
                        }
                    }
                }, false);
    }

    /**
     * Builds a fresh session from the extension field and either refuses with a toast or launches
     * the single-room call screen; for conversation types other than PRIVATE it only logs.
     */
    private void startAudioActivity(final Fragment fragment, final RongExtension extension, InviteData inviteData) {
        LYunCallSession callSession = buildCallSession(this.extension, CallHelper.CallScene.Unity_ChatRoom, inviteData);
        // A session whose start time is above zero gets the start-failure toast; otherwise network
        // availability is checked before any launch.
        if (null != callSession && callSession.getStartTime() > 0) {
            Toast.makeText(context, fragment.getString(R.string.rc_voip_call_audio_start_fail), 0).show();
        } else if (!CallNetwork.isNetworkAvailable(context)) {
            Toast.makeText(context, fragment.getString(R.string.rc_voip_call_network_error), 0).show();
        } else {


            // The activity is reached through an action name restricted to this app's package,
            // carrying the outgoing-call action name and the session as extras; NEW_TASK is needed
            // because the launch uses an application context.
            if (callSession.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                Intent intent = new Intent("com.cyrifen.intent.action.CallSingleRoom");

                intent.putExtra("callAction", CallAction.ACTION_OUTGOING_CALL.getName());
                intent.putExtra("callSession", callSession);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(context.getPackageName());
                Logger2.log(true, "!!! ### " + TAG, "----startAudioActivity conversationType：" + conversationType.getName().toLowerCase(Locale.US) + " / " + conversationType.getValue() + " targetId：" + targetId + " callAction：" + CallAction.ACTION_OUTGOING_CALL.getName() + " getPackageName："+context.getPackageName()+"\n"+"inviteData："+inviteData.toString());

                context.getApplicationContext().startActivity(intent);
            }
            Logger2.log(true, "!!! ### " + TAG, "----startAudioActivity conversationType：" + conversationType.getName().toLowerCase(Locale.US) + " / " + conversationType.getValue() + " groupId：" + targetId+" inviteData："+inviteData.toString());

        }
    }
    /**
     * Reads the cached avatar sex; any value from 0 to 3 means an avatar was chosen before and the
     * call starts at once, otherwise the avatar dialog is shown with the cache.
     */
    private void checkAvatarThenStart(final Fragment fragment, final RongExtension extension, final InviteData inviteData) {
        int sex = cache.getInt("ACTION_UNITY_AVATAR_SEX", -1);
        int index = cache.getInt("ACTION_UNITY_AVATAR_INDEX", -1);
        // With nothing cached the default -1 fails this test and the dialog opens; a cached sex of
        // 2 skips it.
        if(sex==0 || sex==1 || sex==2 || sex==3){
            //有缓存，不用弹出
            startAudioActivity(fragment,extension,inviteData);

        }else{
            //没缓存数据，弹出
            enterDialog.setDataManager(cache);
            enterDialog.setTitleText("进入剧场");
            enterDialog.setListener(new AvatarSelectDialog.AvatarSelectListener() {

                // Closing the dialog leaves the call unstarted; the loading dialog was already
                // dismissed in getInviteData.
                @Override
                public void onClose() {
                    //点击关闭
                }
                // The saved sex, index and nickname are not used here; the call starts with the
                // invite data fetched earlier.
                @Override
                public void onAvatarSaved(int sex, int indexAvatar, String nicknameAvatar) {
                    //选择了一个形象后开始
                    startAudioActivity(fragment,extension,inviteData);

                }
            });
            enterDialog.show();
        }

    }
    /**
     * Fills a new session with the current user as both uid and caller, and with the target as the
     * only participant used to derive the call id.
     */
    private LYunCallSession buildCallSession(RongExtension extension, CallHelper.CallScene callScene, InviteData inviteData) {
        List<String> participantIds = new ArrayList<>();
        participantIds.add(extension.getTargetId());
        LYunCallSession callSession = new LYunCallSession();
        callSession.setCallId(CallHelper.buildCallId(extension.getConversationType(), extension.getTargetId(), participantIds));

        callSession.setTargetId(extension.getTargetId());
        callSession.setSelfUserId(RongIMClient.getInstance().getCurrentUserId());
        callSession.setConversationType(extension.getConversationType());
        callSession.setCallScene(callScene);

        callSession.setUid(RongIMClient.getInstance().getCurrentUserId());
        callSession.setCallerId(RongIMClient.getInstance().getCurrentUserId());

        // Concatenation with an empty string turns each value into text; a null value becomes the
        // text "null".
        callSession.setChannelName("" + inviteData.getChannelName());
        callSession.setRoomId("" + inviteData.getRoomId());
        callSession.setToken(inviteData.getToken());
        return callSession;
    }

    /**
     * Sends the Unity version and the resource version from the "snapshow" cache. The resource
     * version from NetManager is only logged. 1011 and 410 retry once; 460 and 461 post a
     * "version_unsupport" event with the code instead of a toast.
     */
    private void postCheckVersionData(final Fragment currentFragment, final RongExtension extension, final String module) {
        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData" + " module：" + module);


        // Returns before the loading dialog is shown, so an offline tap leaves nothing to dismiss.
        if (!NetworkUtils.isConnected(context)) {//方法用于检查设备是否已连接到互联网
            Toast.makeText(context, "网络不太给力呢〜", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = NetManager.getInstance(context).getHeaderAuth();

        String versionUnity = NetManager.getInstance(context).getVersionUnity();
        String cachedVersionResource =  cache.getString("ACTION_UNITY_RESOURCE_VERSION", "");
        String versionResource = NetManager.getInstance(context).getVersionResource();
        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData" + " versionUnity：" + versionUnity+" versionResource："+versionResource+" versionResource1："+cachedVersionResource);

        final JSONObject upJson = new JSONObject();
        try {
            upJson.put("version_unity", versionUnity);
            upJson.put("version_resource", cachedVersionResource);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "请求参数异常", Toast.LENGTH_SHORT).show();
            // Returning here, before loadingDialog.show, keeps the dismiss rule below: nothing has
            // been shown yet.
            return;
        }
        // Every path that ends the chain must dismiss this dialog. This covers each error branch
        // here and in getInviteData.
        loadingDialog.show();

        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData" + " upJson：" + upJson.toString());

        EasyHttp.post("api/v10/version/check")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", token)
                .upJson(upJson.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData EasyHttp_onError ApiException：" + e.getMessage());

                        // The flag is cleared on every response, so after one 1011 retry a second
                        // 1011 falls through to the error handling; any other code also resets it.
                        final boolean retry = !versionRetried;
                        versionRetried = false;
                        if (e.getCode() == 1011 && retry) {
                            versionRetried = true;
                            postCheckVersionData(currentFragment, extension, module);
                        } else {
                            loadingDialog.dismiss();
                            // These two codes reach listeners through EventBus as a NamedCounter
                            // carrying the code; for example a 461 error posts
                            // ("version_unsupport", 461) and shows no toast.
                            if (e.getCode()==460 || e.getCode()==461 ) {
                                EventBus.getDefault().post(new NamedCounter("version_unsupport",e.getCode()));

                            }else{
                                showApiError(context, e);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData EasyHttp_onSuccess apiResult：" + apiResult.toString());

                        final boolean retry = !versionRetried;
                        versionRetried = false;
                        if (apiResult.getError_code() == 410 && retry) {
                            versionRetried = true;
                            postCheckVersionData(currentFragment, extension, module);
                        } else if (apiResult.getError_code() == 200) {
                            getInviteData(currentFragment, extension, module);

                        } else {
                            loadingDialog.dismiss();
                            if (apiResult.getError_code()==460 || apiResult.getError_code()==461 ) {
                                EventBus.getDefault().post(new NamedCounter("version_unsupport",apiResult.getError_code()));

                            }else{
                                ToastUtil2.showShort(context, apiResult.getError_reason());
                            }

                        }
                    }
                }, false);
    }


    /**
     * Shorthand for the three-argument form with intercept false.
     */
    public static void showApiError(Context context, ApiException e) {
        showApiError(context, false, e);
    }

    /**
     * Shows at most one short toast per error: nothing when the context is null or the code is
     * 450, a fixed server-connection message for 500, and the exception's message for 418 and
     * every other code.
     */
    public static void showApiError(Context context, boolean intercept, ApiException e) {
        if (context != null) {
            if (e.getCode() != 450) {// 450 不弹提示
                if (!intercept && e.getCode() == 418) {
                    ToastUtil2.showShort(context, e.getMessage());
                } else if(e.getCode() == 500) {
                    ToastUtil2.showShort(context, "服务器连接异常，请重试");
                }else {
                    ToastUtil2.showShort(context, e.getMessage());
                }
            }
        }
    }
}
