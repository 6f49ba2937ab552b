package com.cyrifen.rongcloud.im.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * Call signal message; its extra is the JSON that CallChatRoomPlugin.buildInviteCallJson makes.
 */
public class InviteCallMsg extends MessageContent {
    private final String extra;

    public InviteCallMsg(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extra);
    }

    public static final Creator<InviteCallMsg> CREATOR = new Creator<InviteCallMsg>() {
        @Override
        public InviteCallMsg createFromParcel(Parcel in) {
            return new InviteCallMsg(in.readString());
        }

        @Override
        public InviteCallMsg[] newArray(int size) {
            return new InviteCallMsg[size];
        }
    };

    @Override
    public String toString() {
        return "InviteCallMsg{extra=" + extra + "}";
    }
}
