package com.cyrifen.rongcloud.model;

/**
 * The room a call invite leads to, as GET api/v10/im/invite returns it: the live room id and its
 * channel; the token and invite code stay null unless the reply carries them.
 */
public class InviteData {
    private int liveId;
    private String channel;
    private String token;
    private String inviteCode;

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getRoomId() {
        return liveId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    @Override
    public String toString() {
        return "InviteData{liveId=" + liveId + ", channel=" + channel + ", token=" + token + ", inviteCode=" + inviteCode + "}";
    }
}
