/*
 * Extends PackagePayment with one int, give_money, and parcels it after all the base-class fields.
 * writeToParcel calls the parent first, and the Parcel constructor calls super(in) first, so the
 * base fields are consumed in their own order before give_money is read. Reversing either side
 * would misread every field.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** PackageDiamond 砖石礼包 */
public class PackageDiamond extends PackagePayment {
  /** 赠送砖石 */
  private int give_money;

  public int getGive_money() {
    return give_money;
  }

  public void setGive_money(int give_money) {
    this.give_money = give_money;
  }

  @Override
  public String toString() {
    // The result is the parent's text with this class's part appended, in the form
    // "PackagePayment{...}PackageDiamond{give_money:N}".
    return super.toString() + "PackageDiamond{" + "give_money:" + give_money + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.give_money);
  }

  public PackageDiamond() {}

  public PackageDiamond(Parcel in) {
    super(in);
    this.give_money = in.readInt();
  }

  /**
   * This CREATOR hides the parent's and builds a PackageDiamond, so give_money is read too.
   */
  public static final Parcelable.Creator<PackageDiamond> CREATOR =
      new Parcelable.Creator<PackageDiamond>() {
        @Override
        public PackageDiamond createFromParcel(Parcel source) {
          return new PackageDiamond(source);
        }

        @Override
        public PackageDiamond[] newArray(int size) {
          return new PackageDiamond[size];
        }
      };
}
