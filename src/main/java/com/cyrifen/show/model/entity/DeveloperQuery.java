/*
 * Holds whether the user is a developer plus an audit status string, and parcels both so the pair
 * can be passed between Android components.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取开发者的实体
 */
public class DeveloperQuery implements Parcelable {
    private boolean developer;               //是否是开发者
    /**
     * Stored as the raw status string; this class checks it against no set of allowed values.
     */
    private String audit_status;             //审批状态

    public boolean isDeveloper() {
        return developer;
    }

    public void setDeveloper(boolean developer) {
        this.developer = developer;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    /**
     * For example, developer true and audit_status x produce
     * DeveloperQuery{developer:true,audit_status:x}.
     */
    @Override
    public String toString() {
        return "DeveloperQuery{" +
                "developer:" + developer +
                ",audit_status:" + audit_status +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes first, as one byte of 1 or 0, so the Parcel constructor must read it
        // first with readByte, before the status string.
        dest.writeByte((byte) (developer ? 1 : 0));
        dest.writeString(audit_status);
    }

    public DeveloperQuery() {

    }

    public DeveloperQuery(Parcel source) {
        developer = source.readByte() != 0;
        audit_status = source.readString();
    }

    public static final Parcelable.Creator<DeveloperQuery> CREATOR = new Parcelable.Creator<DeveloperQuery>() {
        @Override
        public DeveloperQuery createFromParcel(Parcel source) {
            DeveloperQuery developerQuery = new DeveloperQuery(source);
            return developerQuery;
        }

        @Override
        public DeveloperQuery[] newArray(int size) {
            return new DeveloperQuery[size];
        }
    };
}
