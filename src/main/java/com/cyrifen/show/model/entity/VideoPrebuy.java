/*
 * Pairs a goods record with a wallet record and moves both through an Android Parcel as nested
 * objects, goods first. toString delegates to each part, so a wallet prints as
 * UserWallet{money:...,coin:...}, and a missing part prints as null.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频购买信息
 */
public class VideoPrebuy implements Parcelable {

    private GoodsBase goods;
    private UserWallet wallet;

    public VideoPrebuy() {
    }

    public GoodsBase getGoods() {
        return goods;
    }

    public UserWallet getWallet() {
        return wallet;
    }

    public void setGoods(GoodsBase goods) {
        this.goods = goods;
    }

    public void setWallet(UserWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public String toString() {
        return "VideoPrebuy{goods:" + goods + ",wallet:" + wallet + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes goods before wallet, and passes the flags argument to both. The constructor below
     * reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.goods, flags);
        dest.writeParcelable(this.wallet, flags);
    }

    /**
     * Either part may come back null if it was null when written. Each part is loaded with its own
     * class's loader.
     */
    public VideoPrebuy(Parcel in) {
        this.goods = in.readParcelable(GoodsBase.class.getClassLoader());
        this.wallet = in.readParcelable(UserWallet.class.getClassLoader());
    }

    public static final Creator<VideoPrebuy> CREATOR = new Creator<VideoPrebuy>() {
        @Override
        public VideoPrebuy createFromParcel(Parcel source) {
            return new VideoPrebuy(source);
        }

        @Override
        public VideoPrebuy[] newArray(int size) {
            return new VideoPrebuy[size];
        }
    };
}
