package com.cyrifen.rongcloud.manager;

import android.content.Context;

import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.rongcloud.callback.ResultCallback;
import com.cyrifen.rongcloud.dating.CallExtensionModule;
import com.cyrifen.rongcloud.dating.DefaultExtensionModule;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.im.message.SystemMsg;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The app's one way into RongCloud: sets up the IM kit with the app's modules (call invites, poke,
 * system messages), connects, and watches and clears the unread count.
 */
public class RongCloudManager {
    private static final RongCloudManager INSTANCE = new RongCloudManager();
    private CallExtensionModule callModule;

    public static RongCloudManager getInstance() {
        return INSTANCE;
    }

    /**
     * With initModules the kit and modules are set up first (once). The callback gets the IM user
     * id, or the error code (-1 for a token the IM refuses).
     */
    public void connect(String token, boolean initModules, final ResultCallback<String> callback) {
        if (initModules && callModule == null) {
            init(BaseApplication.getBaseApplication());
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode.getValue());
            }

            @Override
            public void onTokenIncorrect() {
                callback.onError(-1);
            }
        });
    }

    private void init(Context context) {
        callModule = new CallExtensionModule(context);
        RongExtensionManager.getInstance().registerExtensionModule(callModule);
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        // The in-process IM takes any app key; the package name stands for it.
        RongIM.init(context, context.getPackageName());
        RongIM.registerMessageType(SystemMsg.class);
        // Call invites go to the call module, which opens the call screen or passes the signal on.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof InviteCallMsg) {
                    callModule.handleReceivedMessage(message, left, hasPackage, offline);
                    return true;
                }
                return false;
            }
        });
    }

    public void addUnreadObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, types);
    }

    public void removeUnreadObserver(IUnReadMessageObserver observer) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    public void clearUnreadCount(Conversation.ConversationType[] types) {
        for (Conversation.ConversationType type : types) {
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<java.util.List<Conversation>>() {
                @Override
                public void onSuccess(java.util.List<Conversation> conversations) {
                    for (Conversation conversation : conversations) {
                        RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, type);
        }
    }
}
