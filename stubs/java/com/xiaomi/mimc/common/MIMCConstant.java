/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): the SDK's constants. */
package com.xiaomi.mimc.common;

public class MIMCConstant {
    public enum OnlineStatus {
        ONLINE, OFFLINE
    }
}
