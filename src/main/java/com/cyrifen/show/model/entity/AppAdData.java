/*
 * Holds seven on/off advertising and feature switches and sends them through Android Parcels. Each
 * flag is written as one byte, 1 for true and 0 for false. On reading, any non-zero byte becomes
 * true. The seven bytes must be read back in exactly the order they were written, which follows
 * the field declaration order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppAdData implements Parcelable{

    //app启动广告 true打开 false 关闭
    private boolean ad_launch;

    //app评论开关 true打开 false 关闭
    private boolean ad_comment;

    //视频广告开关 true打开 false 关闭
    private boolean ad_video;

    //广告开关 true打开 false 关闭
    private boolean ad_election;

    //Unity开关 true打开 false 关闭
    private boolean ad_unity;

    //单次启动 true打开 false 关闭
    private boolean ad_once_close;

    //游戏开关 true打开 false 关闭
    private boolean ad_game;

    /**
     * Every flag is false until a setter or the Parcel constructor sets it.
     */
    public AppAdData() {
    }

    public boolean isAd_comment() {
        return ad_comment;
    }

    public boolean isAd_election() {
        return ad_election;
    }

    public boolean isAd_game() {
        return ad_game;
    }

    public boolean isAd_launch() {
        return ad_launch;
    }

    public boolean isAd_once_close() {
        return ad_once_close;
    }

    public boolean isAd_unity() {
        return ad_unity;
    }

    public boolean isAd_video() {
        return ad_video;
    }

    public void setAd_comment(boolean ad_comment) {
        this.ad_comment = ad_comment;
    }

    public void setAd_election(boolean ad_election) {
        this.ad_election = ad_election;
    }

    public void setAd_game(boolean ad_game) {
        this.ad_game = ad_game;
    }

    public void setAd_launch(boolean ad_launch) {
        this.ad_launch = ad_launch;
    }

    public void setAd_once_close(boolean ad_once_close) {
        this.ad_once_close = ad_once_close;
    }

    public void setAd_unity(boolean ad_unity) {
        this.ad_unity = ad_unity;
    }

    public void setAd_video(boolean ad_video) {
        this.ad_video = ad_video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is launch, comment, video, election, unity, once_close, game. The Parcel
        // constructor must read in this same order, or flags end up in the wrong fields.
        dest.writeByte((byte) (this.ad_launch ? 1 : 0));
        dest.writeByte((byte) (this.ad_comment ? 1 : 0));
        dest.writeByte((byte) (this.ad_video ? 1 : 0));
        dest.writeByte((byte) (this.ad_election ? 1 : 0));
        dest.writeByte((byte) (this.ad_unity ? 1 : 0));
        dest.writeByte((byte) (this.ad_once_close ? 1 : 0));
        dest.writeByte((byte) (this.ad_game ? 1 : 0));
    }

    /**
     * Protected, so code outside this package and its subclasses goes through CREATOR. For
     * example, bytes 1,0,0,0,0,0,1 give ad_launch and ad_game true and every other flag false.
     */
    protected AppAdData(Parcel in) {
        this.ad_launch = in.readByte() != 0;
        this.ad_comment = in.readByte() != 0;
        this.ad_video = in.readByte() != 0;
        this.ad_election = in.readByte() != 0;
        this.ad_unity = in.readByte() != 0;
        this.ad_once_close = in.readByte() != 0;
        this.ad_game = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AppAdData> CREATOR = new Creator<AppAdData>() {
        @Override
        public AppAdData createFromParcel(Parcel source) {
            return new AppAdData(source);
        }

        @Override
        public AppAdData[] newArray(int size) {
            return new AppAdData[size];
        }
    };
}
