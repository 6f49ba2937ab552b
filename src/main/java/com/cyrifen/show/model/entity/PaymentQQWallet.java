/*
 * Carries six string fields for a payment request (appId, bargainorId, tokenId, nonce, sign,
 * out_trade_no) with getters, setters and Android Parcel support. writeToParcel writes the six
 * strings in a fixed order, and the Parcel constructor reads them back in exactly that order.
 * Adding, removing or reordering a field means editing both places together; otherwise every later
 * value lands in the wrong field. No field is checked or transformed here.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentQQWallet implements Parcelable {

    private String appId;
    private String bargainorId;
    private String tokenId;
    private String nonce;
    private String sign;
    private String out_trade_no;

    public String getAppId() {
        return appId;
    }

    public String getBargainorId() {
        return bargainorId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSign() {
        return sign;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBargainorId(String bargainorId) {
        this.bargainorId = bargainorId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is part of the format: appId, bargainorId, tokenId, nonce, sign,
        // out_trade_no.
        dest.writeString(this.appId);
        dest.writeString(this.bargainorId);
        dest.writeString(this.tokenId);
        dest.writeString(this.nonce);
        dest.writeString(this.sign);
        dest.writeString(this.out_trade_no);
    }

    public PaymentQQWallet() {
    }

    public PaymentQQWallet(Parcel in) {
        // Reads must mirror writeToParcel one for one; a null string written there reads back as
        // null here.
        this.appId = in.readString();
        this.bargainorId = in.readString();
        this.tokenId = in.readString();
        this.nonce = in.readString();
        this.sign = in.readString();
        this.out_trade_no = in.readString();
    }

    public static final Creator<PaymentQQWallet> CREATOR = new Creator<PaymentQQWallet>() {
        @Override
        public PaymentQQWallet createFromParcel(Parcel source) {
            return new PaymentQQWallet(source);
        }

        @Override
        public PaymentQQWallet[] newArray(int size) {
            return new PaymentQQWallet[size];
        }
    };
}
