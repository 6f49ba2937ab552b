package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** StoreItem 商城其它商品（推荐商品） */
public class StoreItem implements Parcelable {

  private int id;
  private String name;
  private String cover;
  private String remark;
  private int price;
  private boolean purchased;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getCover() {
    return cover;
  }

  public String getRemark() {
    return remark;
  }

  public int getPrice() {
    return price;
  }

  public boolean isPurchased() {
    return purchased;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeString(this.cover);
    dest.writeString(this.remark);
    dest.writeInt(this.price);
    dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
  }

  public StoreItem() {}

  public StoreItem(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.cover = in.readString();
    this.remark = in.readString();
    this.price = in.readInt();
    this.purchased = in.readByte() != 0;
  }

  public static final Parcelable.Creator<StoreItem> CREATOR =
      new Parcelable.Creator<StoreItem>() {
        @Override
        public StoreItem createFromParcel(Parcel source) {
          return new StoreItem(source);
        }

        @Override
        public StoreItem[] newArray(int size) {
          return new StoreItem[size];
        }
      };
}
