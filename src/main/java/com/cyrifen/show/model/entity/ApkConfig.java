/*
 * Holds one app version record (id, platform, version, content, step_url and amway_content) as a
 * Parcelable, which ApkData nests inside itself. Instances come from a Parcel through the
 * protected constructor or CREATOR, and the setters can then change any field. writeToParcel and
 * the Parcel constructor share one fixed field order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApkConfig implements Parcelable {
    private int id;
    private String platform;
    private String version;
    private String content;
    private String step_url;
    private String amway_content;

    /**
     * Protected, so code outside this package and its subclasses goes through CREATOR. It reads
     * the int id first, then five strings, in writeToParcel's order.
     */
    protected ApkConfig(Parcel in) {
        id = in.readInt();
        platform = in.readString();
        version = in.readString();
        content = in.readString();
        step_url = in.readString();
        amway_content = in.readString();
    }

    public String getAmway_content() {
        return amway_content;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStep_url() {
        return step_url;
    }

    public String getVersion() {
        return version;
    }

    public void setAmway_content(String amway_content) {
        this.amway_content = amway_content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStep_url(String step_url) {
        this.step_url = step_url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // amway_content is printed without quotes, unlike the other string fields.
        return "ApkConfig{" +
                "id = " + id +
                " , platform = '" + platform  + '\'' +
                " , version = '" + version  + '\'' +
                " , content = '" + content  + '\'' +
                " , step_url = '" + step_url  + '\'' +
                " , amway_content = " + amway_content +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int id, then platform, version, content, step_url and amway_content.
        // Reordering these needs the same change in the Parcel constructor; because the last five
        // are all strings, a mismatch would swap values without any error.
        dest.writeInt(id);
        dest.writeString(platform);
        dest.writeString(version);
        dest.writeString(content);
        dest.writeString(step_url);
        dest.writeString(amway_content);
    }



    /**
     * Can call the protected constructor because it is declared inside the class.
     */
    public static final Creator<ApkConfig> CREATOR = new Creator<ApkConfig>() {
        @Override
        public ApkConfig createFromParcel(Parcel in) {
            return new ApkConfig(in);
        }

        @Override
        public ApkConfig[] newArray(int size) {
            return new ApkConfig[size];
        }
    };
}
