/*
 * Carries eight string fields for a payment request (appid, partnerid, prepayid, package_value,
 * noncestr, timestamp, sign, out_trade_no) with getters, setters and Android Parcel support.
 * writeToParcel writes the eight strings in a fixed order, and the Parcel constructor reads them
 * back in that same order through CREATOR. Every field is a plain string held as given. Keep the
 * write and read sequences identical, or values shift into neighbouring fields.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentWechat implements Parcelable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String package_value;
    private String noncestr;
    /**
     * Kept as a string; nothing in this class parses it as a number or time.
     */
    private String timestamp;
    private String sign;
    private String out_trade_no;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings in a fixed order form the parcel format; the Parcel constructor below
        // depends on this exact sequence.
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.package_value);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
        dest.writeString(this.out_trade_no);
    }

    public PaymentWechat() {
    }

    public PaymentWechat(Parcel in) {
        // Reads in the same order as writeToParcel: appid, partnerid, prepayid, package_value,
        // noncestr, timestamp, sign, out_trade_no; a null written reads back as null.
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.package_value = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
        this.out_trade_no = in.readString();
    }

    public static final Creator<PaymentWechat> CREATOR = new Creator<PaymentWechat>() {
        @Override
        public PaymentWechat createFromParcel(Parcel source) {
            return new PaymentWechat(source);
        }

        @Override
        public PaymentWechat[] newArray(int size) {
            return new PaymentWechat[size];
        }
    };
}
