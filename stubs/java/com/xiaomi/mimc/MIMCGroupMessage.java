/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): a message to a group or unlimited group. */
package com.xiaomi.mimc;

public class MIMCGroupMessage extends MIMCPacket {
    private final long topicId;

    MIMCGroupMessage(String packetId, String fromAccount, long topicId, byte[] payload, String bizType) {
        super(packetId, fromAccount, payload, bizType);
        this.topicId = topicId;
    }

    public long getTopicId() {
        return topicId;
    }
}
