/*
 * Holds one mail entry: a type, a numeric id, two mail strings, a user initial and a mark. It
 * carries them through a Parcel, writing and reading every field in one fixed order that both
 * sides must keep in step.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BottleMail implements Parcelable {
    private String type;
    private int mail_id;

    private String mail;
    private String raw_mail;
    private String user_initial;
    private String mark;

    public String getMail() {
        return mail;
    }

    public int getMail_id() {
        return mail_id;
    }

    public String getMark() {
        return mark;
    }

    public String getRaw_mail() {
        return raw_mail;
    }

    public String getType() {
        return type;
    }

    public String getUser_initial() {
        return user_initial;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMail_id(int mail_id) {
        this.mail_id = mail_id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRaw_mail(String raw_mail) {
        this.raw_mail = raw_mail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_initial(String user_initial) {
        this.user_initial = user_initial;
    }

    public BottleMail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, mail_id, mail, raw_mail, user_initial, mark in that order, and the Parcel
     * constructor reads the same sequence. A new field must be added at the same position on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeInt(mail_id);
        parcel.writeString(mail);
        parcel.writeString(raw_mail);
        parcel.writeString(user_initial);
        parcel.writeString(mark);
    }

    /**
     * This constructor is public, unlike the protected Parcel constructors of BannerInfo and
     * CodeData, so other code can build a BottleMail straight from a Parcel. CREATOR calls it as
     * well.
     */
    public BottleMail(Parcel in) {
        type = in.readString();
        mail_id = in.readInt();
        mail = in.readString();
        raw_mail = in.readString();
        user_initial = in.readString();
        mark = in.readString();
    }


    public static final Parcelable.Creator<BottleMail> CREATOR = new Parcelable.Creator<BottleMail>() {
        public BottleMail createFromParcel(Parcel source) {
            return new BottleMail(source);
        }

        public BottleMail[] newArray(int size) {
            return new BottleMail[size];
        }
    };
}
