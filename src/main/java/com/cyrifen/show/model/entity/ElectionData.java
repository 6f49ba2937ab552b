/*
 * Bundles an election ranking list, a participant list and the current user's signup id, and
 * parcels all three. Lists are written with writeList and read back into newly created ArrayLists.
 * After unparcelling, both list fields are therefore ArrayList objects, whatever list type the
 * sender held.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选举数据类(排行榜状态与单个信息体)
 */
public class ElectionData implements Parcelable {
    private List<ElectionWinner> promoted;    //排行榜
    private List<ElectionParticipant> players;//参赛名单
    private int my_signup_id;                 //我的报名id

    public int getMy_signup_id() {
        return my_signup_id;
    }

    public void setMy_signup_id(int my_signup_id) {
        this.my_signup_id = my_signup_id;
    }

    public List<ElectionParticipant> getPlayers() {
        return players;
    }

    public void setPlayers(List<ElectionParticipant> players) {
        this.players = players;
    }

    public List<ElectionWinner> getPromoted() {
        return promoted;
    }

    public void setPromoted(List<ElectionWinner> promoted) {
        this.promoted = promoted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its type, so ElectionWinner and
        // ElectionParticipant elements must be types that Parcel can write.
        dest.writeList(this.promoted);
        dest.writeList(this.players);
        dest.writeInt(this.my_signup_id);
    }

    public ElectionData() {
    }

    public ElectionData(Parcel in) {
        // readList appends into the list it is given, so each list is created first; the class
        // loaders let Parcel resolve the element classes.
        this.promoted = new ArrayList<ElectionWinner>();
        in.readList(this.promoted, ElectionWinner.class.getClassLoader());
        this.players = new ArrayList<ElectionParticipant>();
        in.readList(this.players, ElectionParticipant.class.getClassLoader());
        this.my_signup_id = in.readInt();
    }

    public static final Parcelable.Creator<ElectionData> CREATOR = new Parcelable.Creator<ElectionData>() {
        @Override
        public ElectionData createFromParcel(Parcel source) {
            return new ElectionData(source);
        }

        @Override
        public ElectionData[] newArray(int size) {
            return new ElectionData[size];
        }
    };
}
