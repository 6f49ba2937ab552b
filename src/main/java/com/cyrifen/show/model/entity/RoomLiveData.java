/*
 * Groups a RoomServer, a RoomLive and a RoomIm into one Parcelable. writeToParcel nests them in
 * the order server, live, im. The Parcel constructor reads them back in that order, using each
 * type's own class loader. Any of the three may be null and comes back as null.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomLiveData implements Parcelable {

    private RoomServer server;
    private RoomLive live;
    private RoomIm im;


    public RoomIm getIm() {
        return im;
    }

    public RoomLive getLive() {
        return live;
    }

    public RoomServer getServer() {
        return server;
    }

    public void setIm(RoomIm im) {
        this.im = im;
    }

    public void setLive(RoomLive live) {
        this.live = live;
    }

    public void setServer(RoomServer server) {
        this.server = server;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object writes its own fields through its writeToParcel; order server, live,
        // im must match the reads below.
        dest.writeParcelable(this.server, flags);
        dest.writeParcelable(this.live, flags);
        dest.writeParcelable(this.im, flags);
    }

    public RoomLiveData() {
    }

    public RoomLiveData(Parcel in) {
        // Each read passes the matching class's loader so the nested object can be rebuilt.
        this.server = in.readParcelable(RoomServer.class.getClassLoader());
        this.live = in.readParcelable(RoomLive.class.getClassLoader());
        this.im = in.readParcelable(RoomIm.class.getClassLoader());
    }

    public static final Creator<RoomLiveData> CREATOR = new Creator<RoomLiveData>() {
        @Override
        public RoomLiveData createFromParcel(Parcel source) {
            return new RoomLiveData(source);
        }

        @Override
        public RoomLiveData[] newArray(int size) {
            return new RoomLiveData[size];
        }
    };
}
