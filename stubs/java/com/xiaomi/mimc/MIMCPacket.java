/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): what a one-to-one and a group message both carry. */
package com.xiaomi.mimc;

abstract class MIMCPacket {
    private final String packetId;
    private final String fromAccount;
    private final byte[] payload;
    private final String bizType;
    private final long timestamp;

    MIMCPacket(String packetId, String fromAccount, byte[] payload, String bizType) {
        this.packetId = packetId;
        this.fromAccount = fromAccount;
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
