package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** LuckyBagWish 福袋许愿选项（价格钻石 + 名称） */
public class LuckyBagWish implements Parcelable {

  private int price;
  private String name;

  public int getPrice() {
    return price;
  }

  public String getName() {
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.price);
    dest.writeString(this.name);
  }

  public LuckyBagWish() {}

  public LuckyBagWish(Parcel in) {
    this.price = in.readInt();
    this.name = in.readString();
  }

  public static final Parcelable.Creator<LuckyBagWish> CREATOR =
      new Parcelable.Creator<LuckyBagWish>() {
        @Override
        public LuckyBagWish createFromParcel(Parcel source) {
          return new LuckyBagWish(source);
        }

        @Override
        public LuckyBagWish[] newArray(int size) {
          return new LuckyBagWish[size];
        }
      };
}
