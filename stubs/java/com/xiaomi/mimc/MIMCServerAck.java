/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): the service's acknowledgement of a sent packet. */
package com.xiaomi.mimc;

public class MIMCServerAck {
    private final String packetId;
    private final long timestamp;

    MIMCServerAck(String packetId) {
        this.packetId = packetId;
        this.timestamp = System.currentTimeMillis();
    }

    public String getPacketId() {
        return packetId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
