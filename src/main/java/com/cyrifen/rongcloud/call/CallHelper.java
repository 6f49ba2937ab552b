package com.cyrifen.rongcloud.call;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Call scenes, call signals and call ids. A signal travels as the "callReason" of an invite
 * message, so CallSignal and CallReason share their values.
 */
public class CallHelper {

    /**
     * The room a call opens; the value is the "callType" of the invite message.
     */
    public enum CallScene {
        Unity_ChatRoom(1), Unity_Dating(2);

        private final int value;

        CallScene(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Null for an unknown value.
         */
        public static CallScene fromValue(int value) {
            for (CallScene scene : values()) {
                if (scene.value == value) {
                    return scene;
                }
            }
            return null;
        }
    }

    /**
     * What one side tells the other: invite, answer or hang up.
     */
    public enum CallSignal {
        CALLING(CallReason.CALLING), ACCEPT(CallReason.ACCEPT), HANGUP(CallReason.HANGUP);

        private final CallReason reason;

        CallSignal(CallReason reason) {
            this.reason = reason;
        }

        public CallReason getReason() {
            return reason;
        }
    }

    /**
     * A signal as received; the value is the "callReason" of the invite message.
     */
    public enum CallReason {
        CALLING(1), ACCEPT(2), HANGUP(3);

        private final int value;

        CallReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Null for an unknown value.
         */
        public static CallReason fromValue(int value) {
            for (CallReason reason : values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return null;
        }
    }

    /**
     * One id per call: conversation, target, members and the time the call was placed.
     */
    public static String createCallId(Conversation.ConversationType type, String targetId, List<String> userIds) {
        return type.getName() + "_" + targetId + "_" + TextUtils.join(",", userIds) + "_" + System.currentTimeMillis();
    }

    public static String buildCallId(Conversation.ConversationType type, String targetId, List<String> userIds) {
        return createCallId(type, targetId, userIds);
    }
}
