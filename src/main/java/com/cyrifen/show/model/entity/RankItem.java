/*
 * One ranking entry made of a nickname, an int talents count and an avatar string. writeToParcel
 * writes them in that order, and the Parcel constructor reads them back in the same order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RankItem implements Parcelable {

    private String nickname;
    /**
     * Any int is accepted; no range is enforced in this class.
     */
    private int talents;
    private String avatar;
    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTalents() {
        return talents;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTalents(int talents) {
        this.talents = talents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeInt(this.talents);
        dest.writeString(this.avatar);
    }

    public RankItem() {
    }

    public RankItem(Parcel in) {
        // Must mirror writeToParcel: string, int, string; swapping the int read with a string read
        // would misalign every later value.
        this.nickname = in.readString();
        this.talents = in.readInt();
        this.avatar = in.readString();
    }

    public static final Creator<RankItem> CREATOR = new Creator<RankItem>() {
        @Override
        public RankItem createFromParcel(Parcel source) {
            return new RankItem(source);
        }

        @Override
        public RankItem[] newArray(int size) {
            return new RankItem[size];
        }
    };
}
