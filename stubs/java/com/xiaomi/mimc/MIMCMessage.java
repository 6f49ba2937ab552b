/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): a one-to-one message. */
package com.xiaomi.mimc;

public class MIMCMessage extends MIMCPacket {
    private final String toAccount;

    MIMCMessage(String packetId, String fromAccount, String toAccount, byte[] payload, String bizType) {
        super(packetId, fromAccount, payload, bizType);
        this.toAccount = toAccount;
    }

    public String getToAccount() {
        return toAccount;
    }
}
