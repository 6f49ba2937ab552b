/*
 * Extends PackagePayment with a typed list of GoodsOneGift props and a purchased flag. Parcelling
 * is layered: the base-class fields go first through super, then the props list through
 * GoodsOneGift.CREATOR, then the flag as one byte. The Parcel constructor reads in that same
 * sequence.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** PackageOneGift 首冲大礼包 */
public class PackageOneGift extends PackagePayment {
  private List<GoodsOneGift> props;
  /** 购买状态 */
  private boolean purchased;

  public List<GoodsOneGift> getProps() {
    return props;
  }

  public boolean isPurchased() {
    return purchased;
  }

  public void setProps(List<GoodsOneGift> props) {
    this.props = props;
  }

  public void setPurchased(boolean purchased) {
    this.purchased = purchased;
  }

  @Override
  public String toString() {
    return super.toString()
        + "PackageOneGift{"
        + "props:"
        + props
        + ",purchased:"
        + purchased
        + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeTypedList(this.props);
    // The flag comes after the list, as 1 for true and 0 for false.
    dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
  }

  public PackageOneGift() {}

  public PackageOneGift(Parcel in) {
    // super(in) must run first so the base fields are consumed before the list. props gets a new
    // list before it is filled, so it is never null after unparceling.
    super(in);
    this.props = new ArrayList<GoodsOneGift>();
    in.readTypedList(this.props, GoodsOneGift.CREATOR);
    this.purchased = in.readByte() != 0;
  }

  /**
   * This CREATOR hides the parent's, so unparceling yields a PackageOneGift with props and
   * purchased read.
   */
  public static final Parcelable.Creator<PackageOneGift> CREATOR =
      new Parcelable.Creator<PackageOneGift>() {
        @Override
        public PackageOneGift createFromParcel(Parcel source) {
          return new PackageOneGift(source);
        }

        @Override
        public PackageOneGift[] newArray(int size) {
          return new PackageOneGift[size];
        }
      };
}
