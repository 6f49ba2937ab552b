package com.prisatra.sdk.gamesdk;

import android.os.Message;

/**
 * Builds handler messages carrying a what code and a payload.
 */
public class MessageFactory {

    public static Message create(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    public static Message obtain(int what, Object obj) { return create(what, obj); }
}
