/*
 * Holds a user's election entry state (status, rejection reason, video cover and video URLs, and
 * signup id) and parcels it for passing between Android components. The parcel layout puts
 * rejected_reason before status, which differs from the field order, and the protected Parcel
 * constructor mirrors that layout. CREATOR is how code outside the package and its subclasses
 * rebuilds an instance.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选举条件(是否报名)
 */
public class ElectionCondition implements Parcelable {
    private String status;                              //状态
    private String rejected_reason;                     //拒绝原因
    private String video_cover_url;                     //封面地址
    private String video_url;                           //视频地址
    /**
     * An int, so a record whose signup id was never set reads as 0.
     */
    private int my_signup_id;                           //报名id

    public int getMy_signup_id() {
        return my_signup_id;
    }

    public void setMy_signup_id(int my_signup_id) {
        this.my_signup_id = my_signup_id;
    }

    public String getRejected_reason() {
        return rejected_reason;
    }

    public void setRejected_reason(String rejected_reason) {
        this.rejected_reason = rejected_reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public void setVideo_cover_url(String video_cover_url) {
        this.video_cover_url = video_cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is rejected_reason, status, cover URL, video URL, signup id. The Parcel
        // constructor must read in exactly this order, or the two leading strings swap places.
        dest.writeString(this.rejected_reason);
        dest.writeString(this.status);
        dest.writeString(this.video_cover_url);
        dest.writeString(this.video_url);
        dest.writeInt(this.my_signup_id);
    }

    public ElectionCondition() {
    }

    /**
     * Protected, so code outside this package that is not a subclass must go through
     * CREATOR.createFromParcel to rebuild from a Parcel.
     */
    protected ElectionCondition(Parcel in) {
        this.rejected_reason = in.readString();
        this.status = in.readString();
        this.video_cover_url = in.readString();
        this.video_url = in.readString();
        this.my_signup_id = in.readInt();
    }

    public static final Parcelable.Creator<ElectionCondition> CREATOR = new Parcelable.Creator<ElectionCondition>() {
        @Override
        public ElectionCondition createFromParcel(Parcel source) {
            return new ElectionCondition(source);
        }

        @Override
        public ElectionCondition[] newArray(int size) {
            return new ElectionCondition[size];
        }
    };
}
