package com.cyrifen.rongcloud.call;

/**
 * A headset plugged in or out, posted on the Rong event bus by HeadsetPlugReceiver.
 */
public class HeadsetInfo {

    public enum Type {
        WiredHeadset("wired"), BluetoothA2dp("bluetooth");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final boolean insert;
    private final Type type;

    public HeadsetInfo(boolean insert, Type type) {
        this.insert = insert;
        this.type = type;
    }

    public boolean isInsert() {
        return insert;
    }

    public Type getType() {
        return type;
    }
}
