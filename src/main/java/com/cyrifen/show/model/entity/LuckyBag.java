/*
 * Holds one lucky-bag entry: id, packet id, title, cover URL, money, coin, number and pay mode. It
 * carries these across Android Parcel boundaries through a matched pair, writeToParcel and the
 * Parcel constructor, which must handle the eight fields in the same order and with the same
 * types. CREATOR is how the platform rebuilds an instance, and it hands the parcel to that
 * constructor.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class LuckyBag implements Parcelable {

  private int id;
  private int packet_id;
  private String title;
  private String cover_url;
  private int money;
  private int coin;
  private int number;
  private String pay_mode;

  public int getCoin() {
    return coin;
  }

  public String getCover_url() {
    return cover_url;
  }

  public int getId() {
    return id;
  }

  public int getMoney() {
    return money;
  }

  public int getNumber() {
    return number;
  }

  public int getPacket_id() {
    return packet_id;
  }

  public String getPay_mode() {
    return pay_mode;
  }

  public String getTitle() {
    return title;
  }

  public void setCoin(int coin) {
    this.coin = coin;
  }

  public void setCover_url(String cover_url) {
    this.cover_url = cover_url;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public void setPacket_id(int packet_id) {
    this.packet_id = packet_id;
  }

  public void setPay_mode(String pay_mode) {
    this.pay_mode = pay_mode;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  @NonNull
  public String toString() {
    return "LuckyBag{"
        + "id:"
        + id
        + ",packet_id"
        + packet_id
        + ",title"
        + title
        + ",cover_url"
        + cover_url
        + ",money"
        + money
        + ",coin"
        + coin
        + ",number"
        + number
        + "}";
  }

  /**
   * Returns 0 because no field holds a file descriptor, so the parcel needs no special flags.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeInt(this.packet_id);
    dest.writeString(this.title);
    dest.writeString(this.cover_url);
    dest.writeInt(this.money);
    dest.writeInt(this.coin);
    dest.writeInt(this.number);
    dest.writeString(this.pay_mode);
  }

  public LuckyBag() {}

  /**
   * Reads the parcel in exactly the write order. A string written as null comes back as null, so
   * title, cover_url and pay_mode may be null after a round trip.
   */
  public LuckyBag(Parcel in) {
    this.id = in.readInt();
    this.packet_id = in.readInt();
    this.title = in.readString();
    this.cover_url = in.readString();
    this.money = in.readInt();
    this.coin = in.readInt();
    this.number = in.readInt();
    this.pay_mode = in.readString();
  }

  /**
   * Must stay public, static and named CREATOR, because the platform finds it by that name when it
   * unparcels a LuckyBag.
   */
  public static final Parcelable.Creator<LuckyBag> CREATOR =
      new Parcelable.Creator<LuckyBag>() {
        @Override
        public LuckyBag createFromParcel(Parcel source) {
          return new LuckyBag(source);
        }

        @Override
        public LuckyBag[] newArray(int size) {
          return new LuckyBag[size];
        }
      };
}
