package com.cyrifen.rongcloud.im.message;

/**
 * The parsed extra of an InviteCallMsg: scene (callType), signal (callReason) and the room.
 */
public class InviteCallInfo {
    private int callType;
    private int callReason;
    private String liveId;
    private String liveChannel;
    private String idolId;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallReason() {
        return callReason;
    }

    public void setCallReason(int callReason) {
        this.callReason = callReason;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveChannel() {
        return liveChannel;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }

    public String getIdolId() {
        return idolId;
    }

    public void setIdolId(String idolId) {
        this.idolId = idolId;
    }

    @Override
    public String toString() {
        return "InviteCallInfo{callType=" + callType + ", callReason=" + callReason + ", liveId=" + liveId
                + ", liveChannel=" + liveChannel + ", idolId=" + idolId + "}";
    }
}
