package com.cyrifen.rongcloud.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * One call between the current user and a target: who, which scene, and the room it leads to
 * (live room id, channel, idol, invite code and token). It travels to the call screen in the
 * "callSession" extra and on to MainActivity in a CallSessionHolder.
 */
public class LYunCallSession implements Parcelable {
    private String callId;
    private String targetId;
    private String selfUserId;
    private Conversation.ConversationType conversationType;
    private CallHelper.CallScene scene;
    private String callerId;
    private String liveId;
    private String channel;
    private String idolId;
    private String inviteCode;
    private String token;
    private long startTime;
    private long activeTime;

    public LYunCallSession() {
    }

    protected LYunCallSession(Parcel in) {
        callId = in.readString();
        targetId = in.readString();
        selfUserId = in.readString();
        int type = in.readInt();
        conversationType = type < 0 ? null : Conversation.ConversationType.setValue(type);
        scene = CallHelper.CallScene.fromValue(in.readInt());
        callerId = in.readString();
        liveId = in.readString();
        channel = in.readString();
        idolId = in.readString();
        inviteCode = in.readString();
        token = in.readString();
        startTime = in.readLong();
        activeTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(targetId);
        dest.writeString(selfUserId);
        dest.writeInt(conversationType == null ? -1 : conversationType.getValue());
        dest.writeInt(scene == null ? 0 : scene.getValue());
        dest.writeString(callerId);
        dest.writeString(liveId);
        dest.writeString(channel);
        dest.writeString(idolId);
        dest.writeString(inviteCode);
        dest.writeString(token);
        dest.writeLong(startTime);
        dest.writeLong(activeTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LYunCallSession> CREATOR = new Creator<LYunCallSession>() {
        @Override
        public LYunCallSession createFromParcel(Parcel in) {
            return new LYunCallSession(in);
        }

        @Override
        public LYunCallSession[] newArray(int size) {
            return new LYunCallSession[size];
        }
    };

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setSelfUserId(String selfUserId) {
        this.selfUserId = selfUserId;
    }

    public void setUid(String uid) {
        setSelfUserId(uid);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public CallHelper.CallScene getScene() {
        return scene;
    }

    public void setCallScene(CallHelper.CallScene scene) {
        this.scene = scene;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setCallerUserId(String callerUserId) {
        setCallerId(callerUserId);
    }

    public void setInviterUserId(String inviterUserId) {
        setCallerId(inviterUserId);
    }

    /**
     * The live room the call leads to (GET api/v10/live/{id}).
     */
    public String getLiveRoomId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setRoomId(String roomId) {
        setLiveId(roomId);
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelId() {
        return getChannel();
    }

    public void setLiveChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        setLiveChannel(channelName);
    }

    public String getIdolId() {
        return idolId;
    }

    public void setIdolId(String idolId) {
        this.idolId = idolId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * When the call connected; zero until then.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * When the call became active on this side; zero until then.
     */
    public long getActiveTime() {
        return activeTime;
    }

    @Override
    public String toString() {
        return "LYunCallSession{callId=" + callId + ", targetId=" + targetId + ", selfUserId=" + selfUserId
                + ", conversationType=" + conversationType + ", scene=" + scene + ", callerId=" + callerId
                + ", liveId=" + liveId + ", channel=" + channel + ", idolId=" + idolId + ", inviteCode=" + inviteCode + "}";
    }
}
