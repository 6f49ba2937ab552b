/*
 * Stand-in for RongCloud IM (io.rong.imlib): a small in-process IM service. connect accepts any non-empty token and
 * takes its part after the last '-' as the user id (the app server issues "im-{user id}"; no IM server can be had
 * here); messages sent are stored per conversation, then handed as received to the receive listener and the extension
 * modules, which counts them unread until cleared; conversation lists and unread counts come from what was sent.
 */
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private String currentUserId;
    private int lastMessageId;

    public enum ErrorCode {
        IPC_DISCONNECT(-2), PARAMETER_ERROR(33003);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return;
        }
        INSTANCE.currentUserId = token.substring(token.lastIndexOf('-') + 1);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onConnect(token);
        }
        callback.onSuccess(INSTANCE.currentUserId);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        currentUserId = null;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDisconnect();
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData, ResultCallback<Message> callback) {
        if (currentUserId == null || message == null || message.getContent() == null) {
            if (callback != null) {
                callback.onError(currentUserId == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        Conversation conversation;
        synchronized (this) {
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            conversation = conversationOf(message.getConversationType(), message.getTargetId());
            conversation.setLatestMessage(message);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
        Message received = message.received();
        synchronized (this) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        if (receiveListener != null) {
            receiveListener.onReceived(received, 0);
        }
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onReceivedMessage(received);
        }
        notifyUnread();
    }

    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (types.length == 0 || Arrays.asList(types).contains(conversation.getConversationType())) {
                list.add(0, conversation);
            }
        }
        callback.onSuccess(list);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        callback.onSuccess(unreadCount(types));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation conversation = conversations.get(type + ":" + targetId);
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
        notifyUnread();
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        synchronized (this) {
            unreadObservers.put(observer, types);
        }
        observer.onCountChanged(unreadCount(types));
    }

    public synchronized void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    private Conversation conversationOf(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.remove(type + ":" + targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
        }
        conversations.put(type + ":" + targetId, conversation);
        return conversation;
    }

    private synchronized int unreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (types.length == 0 || Arrays.asList(types).contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    private void notifyUnread() {
        Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers;
        synchronized (this) {
            observers = new LinkedHashMap<>(unreadObservers);
        }
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : observers.entrySet()) {
            entry.getKey().onCountChanged(unreadCount(entry.getValue()));
        }
    }
}
