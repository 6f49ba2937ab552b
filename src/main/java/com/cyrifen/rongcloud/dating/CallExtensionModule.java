/*
 * Turns RongCloud call-invite messages into the app's call screens. Once onConnect has marked the
 * module connected, handleReceivedMessage parses an InviteCallMsg's extra into an InviteCallInfo.
 * It then either starts an incoming-call screen or posts the message on the EventBus.
 * startVoIPActivity picks the launch route: on API 29 and above, with the app not in the
 * foreground, it sends a broadcast limited to this package that carries a PushNotificationMessage.
 * Otherwise it starts the Intent that createVoIPIntent builds around a LYunCallSession. onInit
 * registers the invite message type and the system message template, and getPluginModules supplies
 * the input-bar plugins.
 */
package com.cyrifen.rongcloud.dating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.call.CallAction;
import com.cyrifen.rongcloud.call.CallHelper;
import com.cyrifen.rongcloud.call.LYunCallSession;
import com.cyrifen.rongcloud.im.message.InviteCallInfo;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.message.system.SystemMsgItemProvider;
import com.cyrifen.rongcloud.model.MessageHolder;
import com.cyrifen.rongcloud.dating.plugin.CallChatRoomPlugin;

import io.rong.eventbus.EventBus;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class CallExtensionModule implements IExtensionModule {

    /**
     * Passed as the first argument to every Logger2.log call in this class, always alongside
     * logTag.
     */
    protected final boolean enabled = true;
    protected final String logTag = "!!! ### CallExtensionModule ";

    /**
     * Becomes true in onConnect; until then handleReceivedMessage drops every message it is given.
     */
    private boolean connected;

    public CallExtensionModule(Context context) {
        super();
        Logger2.log(enabled, logTag, "CallExtensionModule context：" + context);
        this.context = context;
    }

    /**
     * Set once in the constructor and used by handleReceivedMessage as the context for starting
     * the call screen or sending the broadcast.
     */
    private Context context;

    /**
     * Unlike onReceivedMessage, which only logs, this method acts on the message; left, hasPackage
     * and offline are only logged here, except that they are also copied into the MessageHolder on
     * the non-calling branch.
     */
    public void handleReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
        Logger2.log(enabled, logTag, "onReceivedMessage mViewLoaded：" + connected + " message: " + message.toString() + " left：" + left + " hasPackage：" + hasPackage + " offline：" + offline);
        // Offline messages are skipped, so an invite that was stored while the user was away does
        // not ring when it is later delivered.
        if (connected && !offline && message != null && message.getContent() != null) {
            InviteCallMsg inviteCallMsg = (InviteCallMsg) message.getContent();
            if (inviteCallMsg != null && !TextUtils.isEmpty(inviteCallMsg.getExtra())) {
                // Uses the fully qualified name because the imported CallChatRoomPlugin, in the
                // dating.plugin package, is a different class with the same simple name.
                InviteCallInfo inviteCallInfo = com.cyrifen.rongcloud.tools.CallChatRoomPlugin.parseInviteCallInfo(inviteCallMsg.getExtra());
                Logger2.log(enabled, logTag, "onReceivedMessage extras：" + inviteCallMsg.getExtra());
                Logger2.log(enabled, logTag, "onReceivedMessage inviteCall：" + (inviteCallInfo == null ? "null" : inviteCallInfo.toString()));
                // An extra that cannot be parsed yields null and the message is dropped without
                // any event.
                if (inviteCallInfo == null) {
                    return;
                }
                CallHelper.CallReason callReason = CallHelper.CallReason.fromValue(inviteCallInfo.getCallReason());
                Logger2.log(enabled, logTag, "onReceivedMessage callReason：" + callReason);
                // An unrecognised reason value maps to null from fromValue, so the message is
                // ignored.
                if (callReason == null) {
                    return;
                }
                if (callReason.equals(CallHelper.CallReason.CALLING)) {
                    Logger2.log(enabled, logTag, "inviteCallMessage：拨打 targetId：" + message.getTargetId() + " currentUserId：" + RongIMClient.getInstance().getCurrentUserId());
                    startVoIPActivity(context, message, inviteCallMsg, inviteCallInfo, false);
                } else {
                    // Any known reason other than CALLING, such as a hang-up, goes to EventBus
                    // subscribers wrapped in a MessageHolder instead of opening a screen.
                    Logger2.log(enabled, logTag, "inviteCallMessage：挂断");
                    EventBus.getDefault().post(new MessageHolder(message, left, hasPackage, offline));
                }
            }
        }
    }

    @Override
    public void onInit(String appKey) {
        Logger2.log(enabled, logTag, "onInit appKey: " + appKey);
        // Registering InviteCallMsg lets the SDK decode incoming invite content into that class.
        RongIM.registerMessageType(InviteCallMsg.class);
        RongIM.registerMessageTemplate(new SystemMsgItemProvider());
    }

    @Override
    public void onConnect(String token) {
        Logger2.log(enabled, logTag, "onConnect");
        connected = true;
    }

    @Override
    public void onDisconnect() {
        Logger2.log(enabled, logTag, "onDisconnect");
    }

    @Override
    public void onAttachedToExtension(RongExtension rongExtension) {
        Logger2.log(enabled, logTag, "onAttachedToExtension rongExtension：" + rongExtension + " mViewLoaded：" + connected);
    }

    @Override
    public void onReceivedMessage(Message message) {
        Logger2.log(enabled, logTag, "onReceivedMessage message：" + message.toString());
    }

    @Override
    public void onDetachedFromExtension() {
        Logger2.log(enabled, logTag, "onDetachedFromExtension");
    }

    private void startVoIPActivity(Context context, Message message, InviteCallMsg inviteCallMsg, InviteCallInfo inviteCallInfo, boolean startForCheckPermissions) {
        // Android 10 (API 29) and later restrict starting activities from the background, so in
        // that case a broadcast is sent for another component to act on.
        if (Build.VERSION.SDK_INT >= 29 && !isAppInForeground(context)) {
            Logger2.log(enabled, logTag, "startVoIPActivity onSendBroadcast inviteCallMsg：" + inviteCallMsg.toString() + " inviteCallInfo：" + inviteCallInfo.toString() + " startForCheckPermissions：" + startForCheckPermissions);
            sendCallInviteBroadcast(context, message, startForCheckPermissions);
        } else {
            Logger2.log(enabled, logTag, "startVoIPActivity startActivity inviteCallMsg：" + inviteCallMsg.toString() + " inviteCallInfo：" + inviteCallInfo.toString() + " startForCheckPermissions：" + startForCheckPermissions);
            Intent intent = createVoIPIntent(context, message, inviteCallInfo, startForCheckPermissions);
            // createVoIPIntent returns null for non-private conversations or unknown call types,
            // in which case nothing is started.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    private void sendCallInviteBroadcast(Context context, Message message, boolean startForCheckPermissions) {
        Intent intent = new Intent();
        // Limiting the broadcast to this package means only this app's receivers registered for
        // the action get it.
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", buildPushMessage(context, message));
        intent.putExtra("checkPermissions", startForCheckPermissions);
        intent.setAction("action.push.CallInviteMessage");
        Logger2.log(enabled, logTag, "onSendBroadcast message：" + buildPushMessage(context, message) + " message：" + message + " checkPermissions：" + startForCheckPermissions);
        context.sendBroadcast(intent);
    }

    /**
     * Returns null unless the conversation is PRIVATE and the call type known. FLAG_ACTIVITY_NEW_TASK is
     * required because the context may not be an Activity.
     */
    public Intent createVoIPIntent(Context context, Message message, InviteCallInfo inviteCallInfo, boolean startForCheckPermissions) {
        Intent intent = null;
        CallHelper.CallScene callScene = CallHelper.CallScene.fromValue(inviteCallInfo.getCallType());
        if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE) && callScene != null) {//单聊
            LYunCallSession callSession = buildCallSession(message, inviteCallInfo);
            String action;

            if (callScene.equals(CallHelper.CallScene.Unity_ChatRoom)) {
                action = "com.cyrifen.intent.action.CallSingleRoom";
            } else {
                action = "com.cyrifen.intent.action.CallDating";
            }
            intent = new Intent(action);
            intent.putExtra("callAction", CallAction.ACTION_INCOMING_CALL.getValue());
            intent.putExtra("callSession", callSession);
            intent.putExtra("checkPermissions", startForCheckPermissions);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            Logger2.log(enabled, logTag, "createVoIPIntent callSession：" + callSession.toString());
        }
        return intent;
    }

    private PushNotificationMessage buildPushMessage(Context context, Message message) {
        PushNotificationMessage pushNotificationMessage = new PushNotificationMessage();
        pushNotificationMessage.setPushTitle((String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        // Maps the IM conversation type to the push library's type through its integer value.
        pushNotificationMessage.setConversationType(RongPushClient.ConversationType.setValue(message.getConversationType().getValue()));
        pushNotificationMessage.setTargetId(message.getTargetId());
        pushNotificationMessage.setTargetUserName("");
        pushNotificationMessage.setSenderId(message.getSenderUserId());
        pushNotificationMessage.setSenderName("");
        // Object name and LOCAL_MESSAGE source mark this as a locally built call-invite
        // notification rather than one received from the push service.
        pushNotificationMessage.setObjectName("RC:VCInvite");
        pushNotificationMessage.setPushFlag("false");
        pushNotificationMessage.setToId(RongIMClient.getInstance().getCurrentUserId());
        pushNotificationMessage.setSourceType(PushNotificationMessage.PushSourceType.LOCAL_MESSAGE);
        return pushNotificationMessage;
    }

    private boolean isAppInForeground(Context context) {
        // A null context counts as background, which on API 29+ selects the broadcast path.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that is also treated as background.
        if (procInfos == null) {
            return false;
        }

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
            // Only the process whose name equals the package name, i.e. the main process, is
            // checked, and it must have IMPORTANCE_FOREGROUND exactly.
            if (TextUtils.equals(packageName, processInfo.processName) &&
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == processInfo.importance) {
                return true;
            }
        }
        return false;
    }

    private static LYunCallSession buildCallSession(Message message, InviteCallInfo info) {
        LYunCallSession session = new LYunCallSession();

        session.setTargetId(message.getTargetId());
        session.setSelfUserId(RongIMClient.getInstance().getCurrentUserId());
        session.setConversationType(message.getConversationType());
        // createVoIPIntent has already checked that this scene is non-null before calling here.
        session.setCallScene(CallHelper.CallScene.fromValue(info.getCallType()));

        // The caller is the message sender.
        session.setCallerUserId(message.getSenderUserId());
        session.setCallerId(message.getSenderUserId());

        // Concatenating with the empty string stores the live id in its text form.
        session.setLiveId("" + info.getLiveId());
        session.setLiveChannel(info.getLiveChannel());
        session.setIdolId(info.getIdolId());
        return session;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Contributes no emoticon tabs.
        return null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        Logger2.log(enabled, logTag, "getPluginModules conversationType: " + conversationType);
        List<IPluginModule> modules = new ArrayList<>();

        // Both plugins are returned for every conversation type; the parameter is only logged.
        modules.add(new CallChatRoomPlugin());

        modules.add(new DatingPlugin());
        return modules;
    }
}
