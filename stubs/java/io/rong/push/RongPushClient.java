/* Stand-in for RongCloud push (io.rong.push): the push side's conversation types. */
package io.rong.push;

public class RongPushClient {
    public enum ConversationType {
        PRIVATE(1), GROUP(3), SYSTEM(6), APP_PUBLIC_SERVICE(7), PUBLIC_SERVICE(8);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }
}
