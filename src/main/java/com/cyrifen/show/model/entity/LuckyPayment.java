/*
 * Pairs a list of LuckyPrize results with a UserWallet and parcels both. The prizes go through
 * writeList and readList, which store each element's type, so the reader needs LuckyPrize's class
 * loader to rebuild them. The wallet is written with writeParcelable and read back with
 * UserWallet's class loader and a cast.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** LuckyPayment 幸运袋支付后提醒 */
public class LuckyPayment implements Parcelable {

  private List<LuckyPrize> prize;
  private UserWallet wallet;

  public List<LuckyPrize> getPrize() {
    return prize;
  }

  public UserWallet getWallet() {
    return wallet;
  }

  public void setPrize(List<LuckyPrize> prize) {
    this.prize = prize;
  }

  public void setWallet(UserWallet wallet) {
    this.wallet = wallet;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeList records each element's type, so every element must be something Parcel can write;
    // LuckyPrize qualifies because it is Parcelable.
    dest.writeList(this.prize);
    dest.writeParcelable(this.wallet, flags);
  }

  public LuckyPayment() {}

  public LuckyPayment(Parcel in) {
    this.prize = new ArrayList<LuckyPrize>();
    in.readList(this.prize, LuckyPrize.class.getClassLoader());
    // The cast holds only while writeToParcel keeps the wallet second, after the prize list.
    this.wallet = (UserWallet) in.readParcelable(UserWallet.class.getClassLoader());
  }

  public static final Parcelable.Creator<LuckyPayment> CREATOR =
      new Parcelable.Creator<LuckyPayment>() {
        @Override
        public LuckyPayment createFromParcel(Parcel source) {
          return new LuckyPayment(source);
        }

        @Override
        public LuckyPayment[] newArray(int size) {
          return new LuckyPayment[size];
        }
      };
}
