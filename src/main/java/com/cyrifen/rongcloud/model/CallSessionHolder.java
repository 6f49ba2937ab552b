/*
 * Wraps one LYunCallSession in a mutable holder, so code sharing the holder can read or replace
 * the session.
 */
package com.cyrifen.rongcloud.model;

import com.cyrifen.rongcloud.call.LYunCallSession;

public class CallSessionHolder {
    LYunCallSession session;

    public CallSessionHolder(LYunCallSession session){
        this.session=session;
    }
    public LYunCallSession getSession() {
        return session;
    }

    public void setSession(LYunCallSession session) {
        this.session =session;
    }
}
