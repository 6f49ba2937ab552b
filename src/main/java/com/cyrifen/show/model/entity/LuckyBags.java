/*
 * Holds a lucky-bag summary: id, title, cover URL, money, coin, an isexist flag and a list of
 * TagLabel tags. These are parcelled as one flat record followed by the tag list. The boolean
 * travels as a single byte and the tags as a typed list rebuilt with TagLabel.CREATOR. The write
 * and read sequences must therefore stay aligned field for field, with the list last on both
 * sides.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LuckyBags implements Parcelable {

  private int id;
  private String title;
  private String cover_url;
  private int money;
  private int coin;
  private boolean isexist;
  private List<TagLabel> tags;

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

  public List<TagLabel> getTags() {
    return tags;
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

  public void setId(int id) {
    this.id = id;
  }

  public void setIsexist(boolean isexist) {
    this.isexist = isexist;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public void setTags(List<TagLabel> tags) {
    this.tags = tags;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @NonNull
  @Override
  public String toString() {
    return "LuckyBag{"
        + "id:"
        + id
        + ",title"
        + title
        + ",cover_url"
        + cover_url
        + ",money"
        + money
        + ",coin"
        + coin
        + ",isexist"
        + isexist
        + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeString(this.cover_url);
    dest.writeInt(this.money);
    dest.writeInt(this.coin);
    // The flag is stored as one byte, 1 for true and 0 for false.
    dest.writeByte(this.isexist ? (byte) 1 : (byte) 0);
    // The tags go last and carry no class names, so TagLabel's own parcel layout must match what
    // TagLabel.CREATOR reads.
    dest.writeTypedList(this.tags);
  }

  public LuckyBags() {}

  public LuckyBags(Parcel in) {
    this.id = in.readInt();
    this.title = in.readString();
    this.cover_url = in.readString();
    this.money = in.readInt();
    this.coin = in.readInt();
    // Any non-zero byte reads as true, which matches the 1 or 0 written above.
    this.isexist = in.readByte() != 0;
    // tags gets a new list before readTypedList fills it, so it is never null after unparceling.
    this.tags = new ArrayList<TagLabel>();
    in.readTypedList(this.tags, TagLabel.CREATOR);
  }

  public static final Parcelable.Creator<LuckyBags> CREATOR =
      new Parcelable.Creator<LuckyBags>() {
        @Override
        public LuckyBags createFromParcel(Parcel source) {
          return new LuckyBags(source);
        }

        @Override
        public LuckyBags[] newArray(int size) {
          return new LuckyBags[size];
        }
      };
}
