package com.cyrifen.rongcloud.call;

/**
 * Direction of a call as passed to the call screen in the "callAction" extra; the extra holds the
 * constant's name, which CallAction.valueOf reads back.
 */
public enum CallAction {
    ACTION_OUTGOING_CALL, ACTION_INCOMING_CALL;

    public String getName() {
        return name();
    }

    public String getValue() {
        return getName();
    }
}
