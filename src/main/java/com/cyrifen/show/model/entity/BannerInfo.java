/*
 * Describes one banner by id, image link, action link and an optional nested BannerExtend, and
 * carries it through a Parcel. Identity depends on id alone, so equals and hashCode agree and
 * hash-based collections treat banners with the same id as one.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerInfo implements Parcelable {
    private int id;
    private String image_url;
    private String action_url;
    private BannerExtend extend;

    public BannerInfo() {

    }

    /**
     * Compares only id, so two banners with id 5 but different image_url values are equal. A null
     * or any other type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BannerInfo) {
            BannerInfo bi = (BannerInfo) o;
            return this.id == bi.id;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public BannerExtend getExtend() {
        return extend;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public void setExtend(BannerExtend be) {
        extend = be;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(image_url);
        parcel.writeString(action_url);
        // Nests extend through its own writeToParcel. A null extend is accepted here and reads
        // back as null.
        parcel.writeParcelable(extend, flags);
    }

    protected BannerInfo(Parcel in) {
        id = in.readInt();
        image_url = in.readString();
        action_url = in.readString();
        // Passes BannerExtend's class loader so that its CREATOR can be found when the nested
        // object is unpacked.
        extend = in.readParcelable(BannerExtend.class.getClassLoader());
    }

    public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
