/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): told when a user goes online or offline. */
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

public interface MIMCOnlineStatusListener {
    void statusChange(MIMCConstant.OnlineStatus status, String errType, String errReason, String errDescription);
}
