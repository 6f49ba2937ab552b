/*
 * Holds three strings for a lucky-bag image, url, bgimg and bgcolor, and parcels them in that
 * fixed order. LuckyBagA reads instances of this class as elements of its typed image list through
 * CREATOR, so this class's parcel layout is part of LuckyBagA's layout too.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/** LuckyBagImage 幸运袋背景图片 */
public class LuckyBagImage implements Parcelable {

  private String url;
  private String bgimg;
  private String bgcolor;

  public String getBgcolor() {
    return bgcolor;
  }

  public String getBgimg() {
    return bgimg;
  }

  public String getUrl() {
    return url;
  }

  public void setBgcolor(String bgcolor) {
    this.bgcolor = bgcolor;
  }

  public void setBgimg(String bgimg) {
    this.bgimg = bgimg;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @NonNull
  @Override
  public String toString() {
    return "LuckyBagImage{" + "url:" + url + ",bgimg:" + bgimg + ",bgcolor:" + bgcolor + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order is url, bgimg, bgcolor. All three are strings, so a mismatch with the reader would
    // swap values silently instead of failing.
    dest.writeString(this.url);
    dest.writeString(this.bgimg);
    dest.writeString(this.bgcolor);
  }

  public LuckyBagImage() {}

  /**
   * Reads in write order. bgcolor stays a plain string, and nothing here turns it into a colour
   * value.
   */
  public LuckyBagImage(Parcel in) {
    this.url = in.readString();
    this.bgimg = in.readString();
    this.bgcolor = in.readString();
  }

  public static final Parcelable.Creator<LuckyBagImage> CREATOR =
      new Parcelable.Creator<LuckyBagImage>() {
        @Override
        public LuckyBagImage createFromParcel(Parcel source) {
          return new LuckyBagImage(source);
        }

        @Override
        public LuckyBagImage[] newArray(int size) {
          return new LuckyBagImage[size];
        }
      };
}
