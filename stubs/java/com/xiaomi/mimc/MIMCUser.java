/*
 * Stand-in for Xiaomi MIMC (com.xiaomi.mimc): a user of a small in-process MIMC service. login asks the token fetcher
 * and goes online when it gives a token; messages go to the online users they are addressed to (one-to-one by
 * account, group messages to the other members of the topic), each send is acknowledged to the sender, and unlimited
 * groups are kept in memory (code 200 = done). The service addresses given to newInstance are not used: no MIMC
 * server is reached.
 */
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class MIMCUser {
    private static final int OK = 200;
    private static final Map<String, MIMCUser> ONLINE = new HashMap<>();
    private static final Map<Long, Set<MIMCUser>> TOPICS = new HashMap<>();
    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis());

    private final String appAccount;
    private String token;
    private MIMCTokenFetcher tokenFetcher;
    private MIMCMessageHandler messageHandler;
    private MIMCOnlineStatusListener statusListener;
    private MIMCUnlimitedGroupHandler groupHandler;

    private MIMCUser(String appAccount) {
        this.appAccount = appAccount;
    }

    public static MIMCUser newInstance(long appId, String appAccount, String cachePath) {
        return new MIMCUser(appAccount);
    }

    public static MIMCUser newInstance(long appId, String appAccount, String cachePath, String gslbUrl, String resolverUrl) {
        return new MIMCUser(appAccount);
    }

    public void registerTokenFetcher(MIMCTokenFetcher tokenFetcher) {
        this.tokenFetcher = tokenFetcher;
    }

    public void registerMessageHandler(MIMCMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void registerUnlimitedGroupHandler(MIMCUnlimitedGroupHandler groupHandler) {
        this.groupHandler = groupHandler;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public String getToken() {
        return token;
    }

    public boolean login() {
        try {
            token = tokenFetcher == null ? null : tokenFetcher.fetchToken();
        } catch (Exception e) {
            token = null;
        }
        if (token == null) {
            status(MIMCConstant.OnlineStatus.OFFLINE, "token", "no token", "the token fetcher gave no token");
            return false;
        }
        synchronized (ONLINE) {
            ONLINE.put(appAccount, this);
        }
        status(MIMCConstant.OnlineStatus.ONLINE, null, null, null);
        return true;
    }

    public void logout() {
        boolean wasOnline;
        synchronized (ONLINE) {
            wasOnline = ONLINE.get(appAccount) == this;
            if (wasOnline) {
                ONLINE.remove(appAccount);
            }
        }
        if (wasOnline) {
            status(MIMCConstant.OnlineStatus.OFFLINE, "logout", null, null);
        }
    }

    public void destroy() {
        logout();
        synchronized (TOPICS) {
            for (Set<MIMCUser> members : TOPICS.values()) {
                members.remove(this);
            }
        }
        messageHandler = null;
        statusListener = null;
        groupHandler = null;
        tokenFetcher = null;
    }

    public String sendMessage(String toAccount, byte[] payload, String bizType) {
        MIMCMessage message = new MIMCMessage(nextId(), appAccount, toAccount, payload, bizType);
        MIMCUser receiver;
        synchronized (ONLINE) {
            if (ONLINE.get(appAccount) != this) {
                if (messageHandler != null) {
                    messageHandler.handleSendMessageTimeout(message);
                }
                return message.getPacketId();
            }
            receiver = ONLINE.get(toAccount);
        }
        if (receiver != null && receiver.messageHandler != null) {
            receiver.messageHandler.handleMessage(Collections.singletonList(message));
        }
        ack(message.getPacketId());
        return message.getPacketId();
    }

    public String sendGroupMessage(long topicId, byte[] payload, String bizType) {
        return sendToTopic(topicId, payload, bizType, false);
    }

    public String sendUnlimitedGroupMessage(long topicId, byte[] payload, String bizType) {
        return sendToTopic(topicId, payload, bizType, true);
    }

    public void createUnlimitedGroup(String topicName, Object context) {
        long topicId = LAST_ID.incrementAndGet();
        synchronized (TOPICS) {
            TOPICS.put(topicId, new LinkedHashSet<>(Collections.singleton(this)));
        }
        if (groupHandler != null) {
            groupHandler.handleCreateUnlimitedGroup(topicId, topicName, OK, "", context);
        }
    }

    public void joinUnlimitedGroup(long topicId, Object context) {
        synchronized (TOPICS) {
            if (!TOPICS.containsKey(topicId)) {
                TOPICS.put(topicId, new LinkedHashSet<MIMCUser>());
            }
            TOPICS.get(topicId).add(this);
        }
        if (groupHandler != null) {
            groupHandler.handleJoinUnlimitedGroup(topicId, OK, "", context);
        }
    }

    public void quitUnlimitedGroup(long topicId, Object context) {
        synchronized (TOPICS) {
            if (TOPICS.containsKey(topicId)) {
                TOPICS.get(topicId).remove(this);
            }
        }
        if (groupHandler != null) {
            groupHandler.handleQuitUnlimitedGroup(topicId, OK, "", context);
        }
    }

    public void dismissUnlimitedGroup(long topicId, Object context) {
        List<MIMCUser> others = new ArrayList<>();
        synchronized (TOPICS) {
            Set<MIMCUser> members = TOPICS.remove(topicId);
            if (members != null) {
                others.addAll(members);
            }
        }
        others.remove(this);
        for (MIMCUser member : others) {
            if (member.groupHandler != null) {
                member.groupHandler.handleDismissUnlimitedGroup(topicId);
            }
        }
        if (groupHandler != null) {
            groupHandler.handleDismissUnlimitedGroup(topicId, OK, "", context);
        }
    }

    private String sendToTopic(long topicId, byte[] payload, String bizType, boolean unlimited) {
        MIMCGroupMessage message = new MIMCGroupMessage(nextId(), appAccount, topicId, payload, bizType);
        List<MIMCUser> receivers = new ArrayList<>();
        boolean online;
        synchronized (ONLINE) {
            online = ONLINE.get(appAccount) == this;
        }
        if (!online) {
            if (messageHandler != null) {
                if (unlimited) {
                    messageHandler.handleSendUnlimitedGroupMessageTimeout(message);
                } else {
                    messageHandler.handleSendGroupMessageTimeout(message);
                }
            }
            return message.getPacketId();
        }
        synchronized (TOPICS) {
            if (TOPICS.containsKey(topicId)) {
                receivers.addAll(TOPICS.get(topicId));
            }
        }
        receivers.remove(this);
        for (MIMCUser receiver : receivers) {
            if (receiver.messageHandler == null) {
                continue;
            }
            if (unlimited) {
                receiver.messageHandler.handleUnlimitedGroupMessage(Collections.singletonList(message));
            } else {
                receiver.messageHandler.handleGroupMessage(Collections.singletonList(message));
            }
        }
        ack(message.getPacketId());
        return message.getPacketId();
    }

    private void ack(String packetId) {
        if (messageHandler != null) {
            messageHandler.handleServerAck(new MIMCServerAck(packetId));
        }
    }

    private void status(MIMCConstant.OnlineStatus status, String errType, String errReason, String errDescription) {
        if (statusListener != null) {
            statusListener.statusChange(status, errType, errReason, errDescription);
        }
    }

    private static String nextId() {
        return String.valueOf(LAST_ID.incrementAndGet());
    }
}
