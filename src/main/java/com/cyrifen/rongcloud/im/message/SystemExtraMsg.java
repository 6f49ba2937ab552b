package com.cyrifen.rongcloud.im.message;

/**
 * The parsed extra of a SystemMsg.
 */
public class SystemExtraMsg {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
