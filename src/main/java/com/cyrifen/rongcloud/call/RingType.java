package com.cyrifen.rongcloud.call;

/**
 * Which sound the call screen plays while it waits: the ringback tone of an outgoing call or the
 * ringtone of an incoming one.
 */
public enum RingType {
    Outgoing, Incoming
}
