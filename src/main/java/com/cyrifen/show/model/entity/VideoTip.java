/*
 * Ties a video id to a goods id and name, a start and end time, a tip text and a purchased flag.
 * It sends all of these through an Android Parcel in one fixed order. The times are plain ints,
 * stored exactly as they were set.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTip implements Parcelable {


    private int video_id;

    /**
     * Unlike the int video id, this id is a String, so it is written with writeString and may
     * round-trip as null.
     */
    private String goods_id;

    private String goods_name;

    private int start_time;

    private int end_time;

    private String tips;

    private boolean purchased;


    public int getEnd_time() {
        return end_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getStart_time() {
        return start_time;
    }

    public String getTips() {
        return tips;
    }

    public int getVideo_id() {
        return video_id;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    /**
     * For example, video 7 with goods "g1", times 10 and 20, and nothing else set prints
     * VideoTip{video_id:7,goods_id:g1,goods_name:null,start_time:10,end_time:20,tips:null,purchased:false}.
     */
    @Override
    public String toString() {
        return "VideoTip{"
                + "video_id:" + video_id
                + ",goods_id:" + goods_id
                + ",goods_name:" + goods_name
                + ",start_time:" + start_time
                + ",end_time:" + end_time
                + ",tips:" + tips
                + ",purchased:" + purchased
                + "}";



    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is video_id, goods_id, goods_name, start_time, end_time, tips, purchased.
     * The Parcel constructor reads in exactly this order, so any change must be made on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.video_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeInt(this.start_time);
        dest.writeInt(this.end_time);
        dest.writeString(this.tips);
        // The purchased flag becomes one byte, 1 or 0.
        dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
    }

    public VideoTip(Parcel in) {
        this.video_id = in.readInt();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.start_time = in.readInt();
        this.end_time = in.readInt();
        this.tips = in.readString();
        // Any nonzero byte is read back as true.
        this.purchased = in.readByte() != 0;
    }

    public static final Creator<VideoTip> CREATOR = new Creator<VideoTip>() {
        @Override
        public VideoTip createFromParcel(Parcel source) {
            return new VideoTip(source);
        }

        @Override
        public VideoTip[] newArray(int size) {
            return new VideoTip[size];
        }
    };
}
