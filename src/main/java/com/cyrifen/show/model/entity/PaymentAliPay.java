/*
 * Carries two strings, out_trade_no and order_string, and parcels them in that order. Both are
 * stored exactly as set; this class neither builds nor checks them.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentAliPay implements Parcelable {
  private String out_trade_no;
  private String order_string;

  public String getOrder_string() {
    return order_string;
  }

  public String getOut_trade_no() {
    return out_trade_no;
  }

  public void setOrder_string(String order_string) {
    this.order_string = order_string;
  }

  public void setOut_trade_no(String out_trade_no) {
    this.out_trade_no = out_trade_no;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match the Parcel constructor, with out_trade_no first. Because both values
    // are strings, a mismatch would swap them silently.
    dest.writeString(this.out_trade_no);
    dest.writeString(this.order_string);
  }

  public PaymentAliPay() {}

  public PaymentAliPay(Parcel in) {
    this.out_trade_no = in.readString();
    this.order_string = in.readString();
  }

  /**
   * The platform finds this field by name to rebuild a PaymentAliPay from a parcel.
   */
  public static final Parcelable.Creator<PaymentAliPay> CREATOR =
      new Parcelable.Creator<PaymentAliPay>() {
        @Override
        public PaymentAliPay createFromParcel(Parcel source) {
          return new PaymentAliPay(source);
        }

        @Override
        public PaymentAliPay[] newArray(int size) {
          return new PaymentAliPay[size];
        }
      };
}
