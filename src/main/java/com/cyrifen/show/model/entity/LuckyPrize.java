/*
 * Holds one prize: a title, a cover URL, money, coin and an isexist flag, parcelled flat in that
 * order. LuckyPayment stores a list of these through writeList and readList, which reach this
 * class by its class loader and its CREATOR.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LuckyPrize implements Parcelable {

  private String title;
  private String cover_url;
  private int money;
  private int coin;
  private boolean isexist;

  public int getCoin() {
    return coin;
  }

  public String getCover_url() {
    return cover_url;
  }

  public int getMoney() {
    return money;
  }

  public String getTitle() {
    return title;
  }

  public boolean isIsexist() {
    return isexist;
  }

  public void setCoin(int coin) {
    this.coin = coin;
  }

  public void setCover_url(String cover_url) {
    this.cover_url = cover_url;
  }

  public void setIsexist(boolean isexist) {
    this.isexist = isexist;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.cover_url);
    dest.writeInt(this.money);
    dest.writeInt(this.coin);
    // The flag is written as one byte, 1 for true and 0 for false.
    dest.writeByte(this.isexist ? (byte) 1 : (byte) 0);
  }

  public LuckyPrize() {}

  /**
   * Reads in the exact write order. A non-zero byte becomes true, and strings written as null come
   * back null.
   */
  public LuckyPrize(Parcel in) {
    this.title = in.readString();
    this.cover_url = in.readString();
    this.money = in.readInt();
    this.coin = in.readInt();
    this.isexist = in.readByte() != 0;
  }

  /**
   * Must stay public, static and named CREATOR, because readList finds it by name through
   * reflection when it rebuilds each list element.
   */
  public static final Parcelable.Creator<LuckyPrize> CREATOR =
      new Parcelable.Creator<LuckyPrize>() {
        @Override
        public LuckyPrize createFromParcel(Parcel source) {
          return new LuckyPrize(source);
        }

        @Override
        public LuckyPrize[] newArray(int size) {
          return new LuckyPrize[size];
        }
      };
}
