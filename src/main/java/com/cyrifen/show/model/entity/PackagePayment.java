/*
 * Base record for a package: an int id; seven strings, price, iap_id, iap_price, title, gold,
 * image and format_string; and a selected flag. Its writeToParcel and Parcel constructor define
 * the first block of every subclass parcel. PackageDiamond and PackageOneGift append their own
 * fields after calling them, so adding, removing or reordering a field here shifts the layout of
 * both subclasses on both sides. Prices and gold are kept as the strings they were set to, and
 * nothing here parses them.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** PackagePayment 礼包 * 基类属性 */
public class PackagePayment implements Parcelable {

  private int id;
  private String price;
  private String iap_id;
  private String iap_price;
  private String title;
  private String gold;
  private String image;
  private String format_string;
  /**
   * selected is parcelled with the other fields, so it survives a round trip instead of resetting
   * to false.
   */
  private boolean selected;

  public String getFormat_string() {
    return format_string;
  }

  public String getGold() {
    return gold;
  }

  public String getIap_id() {
    return iap_id;
  }

  public String getIap_price() {
    return iap_price;
  }

  public int getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public String getPrice() {
    return price;
  }

  public String getTitle() {
    return title;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setFormat_string(String format_string) {
    this.format_string = format_string;
  }

  public void setGold(String gold) {
    this.gold = gold;
  }

  public void setIap_id(String iap_id) {
    this.iap_id = iap_id;
  }

  public void setIap_price(String iap_price) {
    this.iap_price = iap_price;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String toString() {
    // Both subclasses prefix their own text with this string, so changing it changes their output
    // too.
    return "PackagePayment{"
        + "id:"
        + id
        + ",price:"
        + price
        + ",iap_id:"
        + iap_id
        + ",iap_price:"
        + iap_price
        + ",title:"
        + title
        + ",gold:"
        + gold
        + ",image:"
        + image
        + ",format_string:"
        + format_string
        + ",selected:"
        + selected
        + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is id, then the seven strings in field order, then selected as one byte, 1 or 0.
    dest.writeInt(this.id);
    dest.writeString(this.price);
    dest.writeString(this.iap_id);
    dest.writeString(this.iap_price);
    dest.writeString(this.title);
    dest.writeString(this.gold);
    dest.writeString(this.image);
    dest.writeString(this.format_string);
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
  }

  public PackagePayment() {}

  /**
   * Subclass constructors call this first. It consumes exactly these nine values and leaves the
   * parcel at the first subclass field.
   */
  public PackagePayment(Parcel in) {
    this.id = in.readInt();
    this.price = in.readString();
    this.iap_id = in.readString();
    this.iap_price = in.readString();
    this.title = in.readString();
    this.gold = in.readString();
    this.image = in.readString();
    this.format_string = in.readString();
    this.selected = in.readByte() != 0;
  }

  /**
   * Builds plain PackagePayment instances. Subclasses declare their own CREATOR so that their
   * extra fields are read.
   */
  public static final Parcelable.Creator<PackagePayment> CREATOR =
      new Parcelable.Creator<PackagePayment>() {
        @Override
        public PackagePayment createFromParcel(Parcel source) {
          return new PackagePayment(source);
        }

        @Override
        public PackagePayment[] newArray(int size) {
          return new PackagePayment[size];
        }
      };
}
