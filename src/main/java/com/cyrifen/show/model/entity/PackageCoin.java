package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** PackageCoin 金币礼包: a package of gold coins bought with diamonds (price). */
public class PackageCoin extends PackagePayment {
  /** 金币数量 */
  private int coin;

  public int getCoin() {
    return coin;
  }

  @Override
  public String toString() {
    return super.toString() + "PackageCoin{" + "coin:" + coin + "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Superclass fields first, as the Parcel constructor reads them with super(in).
    super.writeToParcel(dest, flags);
    dest.writeInt(this.coin);
  }

  public PackageCoin() {}

  public PackageCoin(Parcel in) {
    super(in);
    this.coin = in.readInt();
  }

  public static final Parcelable.Creator<PackageCoin> CREATOR =
      new Parcelable.Creator<PackageCoin>() {
        @Override
        public PackageCoin createFromParcel(Parcel source) {
          return new PackageCoin(source);
        }

        @Override
        public PackageCoin[] newArray(int size) {
          return new PackageCoin[size];
        }
      };
}
