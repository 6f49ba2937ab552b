/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): a message to a group or unlimited group. */
package com.xiaomi.mimc;

public class MIMCGroupMessage {
    private final String packetId;
    private final String fromAccount;
    private final long topicId;
    private final byte[] payload;
    private final String bizType;
    private final long timestamp;

    MIMCGroupMessage(String packetId, String fromAccount, long topicId, byte[] payload, String bizType) {
        this.packetId = packetId;
        this.fromAccount = fromAccount;
        this.topicId = topicId;
        this.payload = payload;
        this.bizType = bizType;
        this.timestamp = System.currentTimeMillis();
    }

    public String getPacketId() {
        return packetId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTopicId() {
        return topicId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getBizType() {
        return bizType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
