/*
 * Pairs two lists of RankItem, talents_sender and talents_receiver, and moves them through a
 * Parcel. The sender list is written before the receiver list, and the Parcel constructor fills
 * them in that same order. Each element is rebuilt with the RankItem class loader.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RankList implements Parcelable {
    private List<RankItem> talents_sender;
    private List<RankItem> talents_receiver;

    public List<RankItem> getTalents_receiver() {
        return talents_receiver;
    }

    public List<RankItem> getTalents_sender() {
        return talents_sender;
    }

    public void setTalents_receiver(List<RankItem> talents_receiver) {
        this.talents_receiver = talents_receiver;
    }

    public void setTalents_sender(List<RankItem> talents_sender) {
        this.talents_sender = talents_sender;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sender list first, receiver second; the constructor relies on this order.
        dest.writeList(this.talents_sender);
        dest.writeList(this.talents_receiver);
    }

    public RankList() {
    }

    public RankList(Parcel in) {
        // readList appends into the list it is given, so each list gets its own new ArrayList;
        // both fields are non-null after this constructor.
        this.talents_sender = new ArrayList<RankItem>();
        in.readList(this.talents_sender, RankItem.class.getClassLoader());
        this.talents_receiver = new ArrayList<RankItem>();
        in.readList(this.talents_receiver, RankItem.class.getClassLoader());
    }

    public static final Creator<RankList> CREATOR = new Creator<RankList>() {
        @Override
        public RankList createFromParcel(Parcel source) {
            return new RankList(source);
        }

        @Override
        public RankList[] newArray(int size) {
            return new RankList[size];
        }
    };
}
