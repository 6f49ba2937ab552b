/*
 * Stand-in for RongCloud IM (io.rong.imlib): a small in-process IM service. connect accepts any non-empty token and
 * takes its part after the last '-' as the user id (the app server issues "im-{user id}"; no IM server can be had
 * here); each user has their own conversations. A message sent is stored in the sender's conversation with the target
 * and, as received, in the target's conversation with the sender, unread there until cleared. The target is handed it
 * through the receive listener and the extension modules: at once when the target is the user connected here, else
 * when the target next connects here, marked offline (another phone's user is played by connecting as them).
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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    /** Each user's conversations by "type:target", the latest last; their messages, oldest first, by "user type:target". */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** Messages received by users while they were not connected here. */
    private final Map<String, List<Message>> waiting = new HashMap<>();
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

    /** A receive listener that is also told whether more packages wait and whether the message was held offline. */
    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            return false;
        }

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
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
        List<Message> missed;
        synchronized (INSTANCE) {
            missed = INSTANCE.waiting.remove(INSTANCE.currentUserId);
        }
        for (int i = 0; missed != null && i < missed.size(); i++) {
            INSTANCE.deliver(missed.get(i), missed.size() - 1 - i, true);
        }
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
        Message received;
        boolean online = currentUserId.equals(message.getTargetId());
        synchronized (this) {
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            received = message.received();
            store(currentUserId, message);
            Conversation conversation = online ? conversationOf(currentUserId, received) : store(message.getTargetId(), received);
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            if (!online) {
                waitingOf(message.getTargetId()).add(received);
            }
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
        if (online) {
            deliver(received, 0, false);
        }
    }

    /**
     * The messages of the connected user's conversation, oldest first.
     */
    public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        List<Message> list = messages.get(currentUserId + " " + type + ":" + targetId);
        callback.onSuccess(list == null ? Collections.<Message>emptyList() : new ArrayList<>(list));
    }

    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversationsOf(currentUserId).values()) {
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
            Conversation conversation = conversationsOf(currentUserId).get(type + ":" + targetId);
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

    private Map<String, Conversation> conversationsOf(String userId) {
        Map<String, Conversation> list = conversations.get(userId);
        if (list == null) {
            conversations.put(userId, list = new LinkedHashMap<>());
        }
        return list;
    }

    private List<Message> waitingOf(String userId) {
        List<Message> list = waiting.get(userId);
        if (list == null) {
            waiting.put(userId, list = new ArrayList<>());
        }
        return list;
    }

    /** The user's conversation of the message, made the latest. */
    private Conversation conversationOf(String userId, Message message) {
        String key = message.getConversationType() + ":" + message.getTargetId();
        Conversation conversation = conversationsOf(userId).remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
        }
        conversationsOf(userId).put(key, conversation);
        return conversation;
    }

    /** Files the message in the user's conversation, as its latest. */
    private Conversation store(String userId, Message message) {
        Conversation conversation = conversationOf(userId, message);
        conversation.setLatestMessage(message);
        String key = userId + " " + message.getConversationType() + ":" + message.getTargetId();
        if (!messages.containsKey(key)) {
            messages.put(key, new ArrayList<Message>());
        }
        messages.get(key).add(message);
        return conversation;
    }

    /** Hands a received message to the receive listener and the extension modules; no more packages wait here. */
    private void deliver(Message received, int left, boolean offline) {
        if (receiveListener instanceof OnReceiveMessageWrapperListener) {
            ((OnReceiveMessageWrapperListener) receiveListener).onReceived(received, left, false, offline);
        } else if (receiveListener != null) {
            receiveListener.onReceived(received, left);
        }
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onReceivedMessage(received);
        }
        notifyUnread();
    }

    private synchronized int unreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversationsOf(currentUserId).values()) {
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
