package com.cyrifen.rongcloud.im.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * System message: a text and an extra JSON whose "type" (e.g. "pay") decides how it is drawn.
 */
public class SystemMsg extends MessageContent {
    private final String content;
    private final String extra;

    public SystemMsg(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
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
        dest.writeString(content);
        dest.writeString(extra);
    }

    public static final Creator<SystemMsg> CREATOR = new Creator<SystemMsg>() {
        @Override
        public SystemMsg createFromParcel(Parcel in) {
            return new SystemMsg(in.readString(), in.readString());
        }

        @Override
        public SystemMsg[] newArray(int size) {
            return new SystemMsg[size];
        }
    };

    @Override
    public String toString() {
        return "SystemMsg{content=" + content + ", extra=" + extra + "}";
    }
}
