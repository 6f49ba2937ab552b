/*
 * Starts a dating video call from a RongCloud chat extension through a chain of callbacks. onClick
 * records the conversation and checks permissions, either directly or through
 * onRequestPermissionResult. postCheckVersionData then posts the local versions, and on code 200
 * getInviteData fetches invite data. checkAvatarSex makes sure an avatar is chosen, and
 * startVideoActivity builds a call session and opens the idol picker for a result.
 * onActivityResult adds the picked idol to that session and launches the call screen. The prefs
 * store and the dialogs are created in obtainDrawable, so it must run before onClick, and two
 * flags limit each request to one automatic repeat.
 */
package com.cyrifen.rongcloud.dating;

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
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.rongcloud.R;
import com.cyrifen.rongcloud.call.CallAction;
import com.cyrifen.rongcloud.call.CallHelper;
import com.cyrifen.rongcloud.call.CallNetwork;
import com.cyrifen.rongcloud.call.LYunCallSession;
import com.cyrifen.rongcloud.dialog.AvatarSelectDialog;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.rongcloud.net.NetManager;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;
import com.cyrifen.rongcloud.model.InviteData;
import com.cyrifen.rongcloud.model.NamedCounter;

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
 * Acts both as the extension's plugin and as the receiver of its permission answers, which is why
 * it passes itself as the callback for request codes 101 and 110.
 */
public class DatingPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = "CallDatingPlugin";

    /**
     * Application context taken in onClick; requests, toasts and launches use it, so
     * onActivityResult and the HTTP callbacks depend on onClick having run first.
     */
    private Context context;

    protected final boolean enabled = true;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String selfUserId;
    private DataManager prefs;
    private LoadingDialog loadingDialog;
    /**
     * One-shot retry flag for the invite request. It is read into a local and cleared before each
     * decision, so a second failure in a row stops, and any final outcome leaves it false for the
     * next click.
     */
    private boolean inviteRetried;
    /**
     * Same one-shot retry flag, for the version check; it is kept apart from inviteRetried so each
     * request gets its own single repeat.
     */
    private boolean versionRetried;
    private AvatarSelectDialog theaterDialog;
    /**
     * Set by startVideoActivity and read by onActivityResult, which dereferences it without a
     * check.
     */
    private LYunCallSession callSession;

    @Override
    public Drawable obtainDrawable(Context context) {
        // postCheckVersionData and checkAvatarSex dereference these three fields, so onClick fails
        // unless this method has run; each call replaces them with new instances.
        this.prefs = new DataManager(BaseApplication.getBaseApplication(), "snapshow");
        this.loadingDialog = new LoadingDialog(context);
        this.loadingDialog.setMessage("加载中...");
        this.theaterDialog = new AvatarSelectDialog(context);
        return context.getResources().getDrawable(R.drawable.cyrifen_plugin_icon_dating);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_dating);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled idol picker launches nothing and the session is
        // just left in place.
        if (resultCode == -1) {
            String idolUserId = data.getStringExtra("idol_id");
            Logger2.log(true, "!!! ### " + TAG, "----onActivityResult requestCode：" + requestCode + " resultCode：" + resultCode + " idol_id：" + idolUserId + " datingIdol：" + data.getStringExtra("datingIdol"));
            // The idol id is stored on the session before the session is put into the intent, so
            // the call screen receives it.
            callSession.setIdolId(idolUserId);
            Intent intent = new Intent("com.cyrifen.intent.action.CallDating");
            intent.putExtra("callAction", CallAction.ACTION_OUTGOING_CALL.getName());
            intent.putExtra("callSession", callSession);
            // The stored context is the application context, not an activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricts the implicit action to this app's own package, so no other app can answer
            // it.
            intent.setPackage(context.getPackageName());
            Logger2.log(true, "!!! ### " + TAG, "----onActivityResult conversationType：" + callSession.getConversationType().getName().toLowerCase() + " / " + callSession.getConversationType().getValue() + " callAction：" + CallAction.ACTION_OUTGOING_CALL.getName() + " getPackageName：" + context.getPackageName());
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // The application context is kept instead of the activity, so the plugin does not hold the
        // activity after it is destroyed.
        this.context = fragment.getActivity().getApplicationContext();
        this.conversationType = rongExtension.getConversationType();
        this.targetId = rongExtension.getTargetId();
        this.selfUserId = RongIMClient.getInstance().getCurrentUserId();

        Logger2.log(true, "!!! ### " + TAG, "----onClick mTargetId：" + this.targetId + " mSelfUserId：" + this.selfUserId);

        // Despite its name, this array is the list of permissions to request, and every entry must
        // be granted before the flow continues.
        String[] rationale = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        };
        // When everything is already granted, the flow goes straight to the version check.
        // Otherwise the extension asks under request code 101, and the answer returns in
        // onRequestPermissionResult.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), rationale)) {
            Logger2.log(true, "!!! ### " + TAG, "----onClick startVideoActivity conversationType：" + this.conversationType.getName().toLowerCase(Locale.US) + " / " + this.conversationType.getValue() + " targetId：" + targetId);
            // "video" travels down the chain and ends up as the module query parameter of the
            // invite request.
            postCheckVersionData(fragment, rongExtension, "video");
        } else {
            Logger2.log(true, "!!! ### " + TAG, "----onClick requestPermissionForPluginResult conversationType：" + this.conversationType.getName().toLowerCase(Locale.US) + " / " + this.conversationType.getValue() + " targetId：" + targetId);
            rongExtension.requestPermissionForPluginResult(rationale, 101, this);
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Re-checks the requested permissions against the activity instead of reading
        // grantResults; a single denial sends the flow to the failure alert.
        boolean granted = PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions);
        if (granted) {
            Logger2.log(true, "!!! ### " + TAG, "----onRequestPermissionResult startVideoActivity conversationType.getName()：" + (rongExtension != null ? rongExtension.getConversationType().getName().toLowerCase() + " targetId：" + rongExtension.getTargetId() : "null"));
            postCheckVersionData(fragment, rongExtension, "video");
        } else {
            Logger2.log(true, "!!! ### " + TAG, "----onRequestPermissionResult showRequestPermissionFailedAlter conversationType.getName()：" + (rongExtension != null ? rongExtension.getConversationType().getName().toLowerCase() + " targetId：" + rongExtension.getTargetId() : "null"));
            // The alert text is built from the permissions whose grant result shows a denial.
            rongExtension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getContext(), permissions, grantResults));
        }
        return true;
    }

    private void getInviteData(final Fragment fragment, final RongExtension rongExtension, final String userId) {
        // Reads the token straight from the "net" preferences (mode 0 is MODE_PRIVATE), while
        // postCheckVersionData gets its token through NetManager.
        final String token = context.getSharedPreferences("net", 0).getString("header_auth", null);
        Logger2.log(true, TAG, "getInviteData userId：" + userId);
        // The userId argument is sent as the "module" parameter; from postCheckVersionData it is
        // the module string, such as "video".
        EasyHttp.get("api/v10/im/invite").baseUrl(HttpConfig.getBaseUrl()).headers("token", token).params("module", userId).execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException apiException) {
                Logger2.log(true, TAG, "getInviteData EasyHttp_onError ApiException：" + apiException.getMessage());
                // 1011: request the invite data again, once
                final boolean retry = !inviteRetried;
                inviteRetried = false;
                // Example: the first 1011 finds the flag false, so retry is true, the flag is set
                // and the request repeats. A second 1011 finds the flag true, so retry is false,
                // and the error is shown.
                if (apiException.getCode() == 1011 && retry) {
                    inviteRetried = true;
                    getInviteData(fragment, rongExtension, userId);
                } else {
                    // The loading dialog stays up across a retry and is closed only on the final
                    // outcome.
                    loadingDialog.dismiss();
                    handleApiError(context, apiException);
                }
            }

            @Override
            public void onSuccess(final ApiResult<String> apiResult) {
                Logger2.log(true, TAG, "getInviteData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // 410: request the invite data again, once
                final boolean retry = !inviteRetried;
                inviteRetried = false;
                // A first 410 repeats the request once. A second 410 falls through, and because it
                // is not 200 its error reason is toasted.
                if (apiResult.getError_code() == 410 && retry) {
                    inviteRetried = true;
                    getInviteData(fragment, rongExtension, userId);
                } else {
                    loadingDialog.dismiss();
                    // Only code 200 with non-null data is parsed; any other final code shows the
                    // server's error reason.
                    if (apiResult.getError_code() == 200 && apiResult != null && apiResult.getData() != null) {
                        InviteData inviteData = CallChatRoomPlugin.parseInviteData(apiResult.getData());
                        // A null parse result means the data could not be read, so the
                        // parse-failure toast is shown instead of going on.
                        if(inviteData != null){
                            checkAvatarSex(fragment, rongExtension, inviteData);
                        }else{
                            ToastUtil2.show(context,"数据解析异常");
                        }
                    } else {
                        ToastUtil2.show(context, apiResult.getError_reason());
                    }
                }
            }
        }, false);
    }


    private void startVideoActivity(Fragment fragment, final RongExtension rongExtension, final InviteData inviteData) {
        // The context is null until onClick has run; in that case this method does nothing.
        if (context != null) {
            callSession = createCallSession(rongExtension, CallHelper.CallScene.Unity_Dating, inviteData);
            // A session with a positive active time is treated as a call already in progress and
            // is refused with a toast. No network is checked next, and both cases return before
            // the picker opens.
            if (callSession != null && callSession.getActiveTime() > 0) {
                Toast.makeText(context, fragment.getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
                return;
            } else if (!CallNetwork.isNetworkAvailable(context)) {
                Toast.makeText(context, fragment.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only private conversations open the idol picker under request code 110; for any
            // other conversation type the method only logs.
            if (callSession.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                Intent intent = new Intent("com.cyrifen.intent.action.CallSelectIdol");
                intent.putExtra("other_userid", callSession.getTargetId());
                Logger2.log(true, "!!! ### " + TAG, "----startVideoActivity conversationType：" + callSession.getConversationType().getName().toLowerCase() + " / " + callSession.getConversationType().getValue() + " callAction：" + CallAction.ACTION_OUTGOING_CALL.getName() + " getPackageName：" + context.getPackageName() + "\ninviteData：" + inviteData.toString());
                rongExtension.startActivityForPluginResult(intent, 110, this);
            }

            Logger2.log(true, "!!! ### " + TAG, "----startVideoActivity conversationType：" + conversationType.getName().toLowerCase() + " / " + conversationType.getValue() + " mTargetId：" + targetId + " inviteData：" + inviteData.toString() + " callAction：" + CallAction.ACTION_OUTGOING_CALL.getName());
        }
    }

    private void checkAvatarSex(final Fragment fragment, final RongExtension rongExtension, final InviteData inviteData){
        // -1 is the default when nothing is saved, so a fresh store always fails the check below
        // and opens the avatar dialog.
        int unitySex = prefs.getInt("ACTION_UNITY_AVATAR_SEX", -1);
        int unityIndex = prefs.getInt("ACTION_UNITY_AVATAR_INDEX", -1);

        // Without a chosen avatar, let the user pick one before entering
        if (unitySex == 0 || unitySex == 1 || unitySex == 2 || unitySex == 3) {
            startVideoActivity(fragment, rongExtension, inviteData);
        } else {
            // The dialog is given the same prefs store that was read above.
            theaterDialog.setDataManager(prefs);
            theaterDialog.setConfirmText("进入剧场");
            theaterDialog.setListener(new AvatarSelectDialog.AvatarSelectListener() {
                @Override
                public void onAvatarSaved(int sex, int index, String name) {
                    // Only the save callback continues to the video step; onClose is empty, so
                    // closing the dialog ends the flow and the loading dialog is already
                    // dismissed.
                    startVideoActivity(fragment, rongExtension, inviteData);
                }

                @Override
                public void onClose() {
                }
            });
            theaterDialog.show();
        }
    }


    private LYunCallSession createCallSession(RongExtension rongExtension, CallHelper.CallScene callScene, InviteData inviteData) {
        // The participant list holds only the chat target, and the call id is derived from it
        // together with the conversation type.
        List<String> list = new ArrayList<>();
        list.add(rongExtension.getTargetId());
        LYunCallSession session = new LYunCallSession();
        session.setCallId(CallHelper.createCallId(rongExtension.getConversationType(), rongExtension.getTargetId(), list));
        session.setTargetId(rongExtension.getTargetId());
        session.setSelfUserId(RongIMClient.getInstance().getCurrentUserId());
        session.setConversationType(rongExtension.getConversationType());
        session.setCallScene(callScene);
        // The current user is the caller, the inviter and the self user, so the session is always
        // an outgoing call.
        session.setCallerUserId(RongIMClient.getInstance().getCurrentUserId());
        session.setInviterUserId(RongIMClient.getInstance().getCurrentUserId());
        // The numeric room id is turned into a string by concatenating it with an empty string.
        session.setRoomId(inviteData.getRoomId() + "");
        session.setInviteCode(inviteData.getInviteCode());
        return session;
    }

    private void postCheckVersionData(final Fragment fragment, final RongExtension rongExtension, final String module) {
        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData module：" + module);
        // The connectivity check comes before the loading dialog is shown, so going offline only
        // produces a toast.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, "网络不太给力呢〜", Toast.LENGTH_SHORT).show();
            return;
        }
        final String token = NetManager.getInstance(context).getHeaderAuth();
        String versionUnity = NetManager.getInstance(context).getVersionUnity();
        // The resource version cached in prefs is sent, defaulting to an empty string, while
        // NetManager's resource version is only logged.
        String cachedVersionResource = prefs.getString("ACTION_UNITY_RESOURCE_VERSION", "");
        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData versionUnity：" + versionUnity + " versionResource：" + cachedVersionResource + " versionResource1：" + NetManager.getInstance(context).getVersionResource());
        JSONObject json = new JSONObject();
        // JSONObject.put throws a checked JSONException; on failure a toast is shown and the
        // request is never sent, with no loading dialog left open.
        try {
            json.put("version_unity", versionUnity);
            json.put("version_resource", cachedVersionResource);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "请求参数异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog shown here is dismissed on failure paths; on 200 it stays open while
        // getInviteData runs, and that method closes it.
        loadingDialog.show();
        String upJson = json.toString();
        Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData upJson：" + upJson);
        EasyHttp.post("api/v10/version/check").baseUrl(HttpConfig.getBaseUrl()).headers("token", token).upJson(upJson).execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException apiException) {
                Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData EasyHttp_onError ApiException：" + apiException.getMessage());
                // 1011: check the version again, once
                final boolean retry = !versionRetried;
                versionRetried = false;
                // A transport-level 1011 repeats the version check once, using the same one-shot
                // flag logic as the invite request.
                if (apiException.getCode() == 1011 && retry) {
                    versionRetried = true;
                    postCheckVersionData(fragment, rongExtension, module);
                } else {
                    loadingDialog.dismiss();
                    // 460 / 461: this version is no longer supported
                    if (apiException.getCode() == 460 || apiException.getCode() == 461) {
                        EventBus.getDefault().post(new NamedCounter("version_unsupport", apiException.getCode()));
                    } else {
                        handleApiError(context, apiException);
                    }
                }
            }

            @Override
            public void onSuccess(final ApiResult<String> apiResult) {
                Logger2.log(true, "!!! ### " + TAG, "postCheckVersionData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                // 410: check the version again, once
                final boolean retry = !versionRetried;
                versionRetried = false;
                if (apiResult.getError_code() == 410 && retry) {
                    versionRetried = true;
                    postCheckVersionData(fragment, rongExtension, module);
                } else if (apiResult.getError_code() == 200) {
                    // Success moves on to the invite request, and module is passed where that
                    // method expects a user id.
                    getInviteData(fragment, rongExtension, module);
                } else {
                    loadingDialog.dismiss();
                    // These are the same 460/461 codes as in onError, but here they arrive in the
                    // result body, and they get the same EventBus post.
                    if (apiResult.getError_code() == 460 || apiResult.getError_code() == 461) {
                        EventBus.getDefault().post(new NamedCounter("version_unsupport", apiResult.getError_code()));
                    } else {
                        ToastUtil2.show(context, apiResult.getError_reason());
                    }
                }
            }
        }, false);
    }


    /**
     * Convenience overload that passes checkLocalException as false.
     */
    public static void handleApiError(Context context, ApiException exception) {
        handleApiError(context, false, exception);
    }

    /**
     * A null context or code 450 shows nothing. Code 500 shows a fixed server-error text, and
     * every other code shows the exception message. With the flag false, 418 is caught by the
     * first branch, and with it true, 418 reaches the last branch, so both paths show the same
     * message.
     */
    public static void handleApiError(Context context, boolean checkLocalException, ApiException exception) {
        // 450 is not shown to the user
        if (context != null && exception.getCode() != 450) {
            if (!checkLocalException && exception.getCode() == 418) {
                ToastUtil2.show(context, exception.getMessage());
            } else if (exception.getCode() == 500) {
                ToastUtil2.show(context, "服务器连接异常，请重试");
            } else {
                ToastUtil2.show(context, exception.getMessage());
            }
        }
    }


}
