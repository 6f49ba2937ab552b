/*
 * Groups a packet id and a remark with a list of LuckyBagImage entries and a list of LuckyBagWish
 * entries, and parcels the whole tree. Both lists are written with writeTypedList and rebuilt with
 * each element type's own CREATOR. Each element class must therefore stay Parcelable and keep its
 * own read and write order in step.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LuckyBagA implements Parcelable {

  private int packet_id;
  private String remark;
  private List<LuckyBagImage> images;
  private List<LuckyBagWish> wishes;

  public List<LuckyBagImage> getImages() {
    return images;
  }

  public int getPacket_id() {
    return packet_id;
  }

  public String getRemark() {
    return remark;
  }

  public List<LuckyBagWish> getWishes() {
    return wishes;
  }

  public void setImages(List<LuckyBagImage> images) {
    this.images = images;
  }

  public void setPacket_id(int packet_id) {
    this.packet_id = packet_id;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setWishes(List<LuckyBagWish> wishes) {
    this.wishes = wishes;
  }

  @NonNull
  @Override
  public String toString() {
    return "LuckyBagA{"
        + "packet_id:"
        + packet_id
        + ",remark:"
        + remark
        + ",images:"
        + images
        + ",wishes:"
        + wishes
        + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.packet_id);
    dest.writeString(this.remark);
    // writeTypedList writes a count and then each element's own writeToParcel output with no class
    // name. That is why the reader must supply the concrete CREATOR rather than a class loader.
    dest.writeTypedList(this.images);
    dest.writeTypedList(this.wishes);
  }

  public LuckyBagA() {}

  /**
   * A fresh ArrayList is assigned before each readTypedList fills it, so images and wishes are
   * never null after unparceling. The images list is read before the wishes list, matching the
   * write order.
   */
  public LuckyBagA(Parcel in) {
    this.packet_id = in.readInt();
    this.remark = in.readString();
    this.images = new ArrayList<LuckyBagImage>();
    in.readTypedList(this.images, LuckyBagImage.CREATOR);
    this.wishes = new ArrayList<LuckyBagWish>();
    in.readTypedList(this.wishes, LuckyBagWish.CREATOR);
  }

  /**
   * The platform looks this field up by name to rebuild a LuckyBagA from a parcel.
   */
  public static final Parcelable.Creator<LuckyBagA> CREATOR =
      new Parcelable.Creator<LuckyBagA>() {
        @Override
        public LuckyBagA createFromParcel(Parcel source) {
          return new LuckyBagA(source);
        }

        @Override
        public LuckyBagA[] newArray(int size) {
          return new LuckyBagA[size];
        }
      };
}
