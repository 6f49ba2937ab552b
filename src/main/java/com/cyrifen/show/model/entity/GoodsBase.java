package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** GoodsBase 商品基本信息（视频购买） */
public class GoodsBase implements Parcelable {

  private int id;
  private String name;
  private int price;

  @Override
  public String toString() {
    return "GoodsBase{" + "id:" + id + ",name:" + name + ",price:" + price + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeInt(this.price);
  }

  public GoodsBase() {}

  public GoodsBase(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.price = in.readInt();
  }

  public static final Parcelable.Creator<GoodsBase> CREATOR =
      new Parcelable.Creator<GoodsBase>() {
        @Override
        public GoodsBase createFromParcel(Parcel source) {
          return new GoodsBase(source);
        }

        @Override
        public GoodsBase[] newArray(int size) {
          return new GoodsBase[size];
        }
      };
}
