/*
 * Carries a channel name and a token. It is built empty, filled by setters, and passed between
 * Android components as a Parcelable.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AgoraConfig implements Parcelable{

    private String channel_name;
    private String token;

    public AgoraConfig() {
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getToken() {
        return token;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setToken(String token) {
        this.token = token;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: channel_name first, then token.
        dest.writeString(this.channel_name);
        dest.writeString(this.token);
    }



    /**
     * Reads the two strings in the order writeToParcel wrote them. Swapping these lines would
     * silently swap the values.
     */
    public AgoraConfig(Parcel parcel){
        this.channel_name = parcel.readString();
        this.token = parcel.readString();
    }
    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AgoraConfig> CREATOR  = new Parcelable.Creator<AgoraConfig>(){

        @Override
        public AgoraConfig createFromParcel(Parcel source) {
            return new AgoraConfig(source);
        }

        @Override
        public AgoraConfig[] newArray(int size) {
            return new AgoraConfig[size];
        }
    };

}
