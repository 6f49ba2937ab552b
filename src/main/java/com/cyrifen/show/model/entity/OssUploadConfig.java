/*
 * Describes one upload: an int type, originalTitle, originalPath, serverPath and ossUrl. The
 * three-argument constructor fills only type, originalTitle and originalPath, so serverPath and
 * ossUrl stay null until their setters run. A parcel written before then carries nulls in those
 * two slots. The write and read sides both use the order type, originalTitle, originalPath,
 * serverPath, ossUrl.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** OssUploadConfig OSS上传配置 */
public class OssUploadConfig implements Parcelable {
  /**
   * This class only stores and parcels type; it gives the values no meaning.
   */
  private int type;
  private String originalTitle;
  private String originalPath;
  private String serverPath;
  private String ossUrl;

  public String getOriginalPath() {
    return originalPath;
  }

  public String getOriginalTitle() {
    return originalTitle;
  }

  public String getOssUrl() {
    return ossUrl;
  }

  public String getServerPath() {
    return serverPath;
  }

  public int getType() {
    return type;
  }

  public void setOriginalPath(String originalPath) {
    this.originalPath = originalPath;
  }

  public void setOriginalTitle(String originalTitle) {
    this.originalTitle = originalTitle;
  }

  public void setOssUrl(String ossUrl) {
    this.ossUrl = ossUrl;
  }

  public void setServerPath(String serverPath) {
    this.serverPath = serverPath;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "OssUploadConfig{"
        + "type:"
        + type
        + ",originalTitle:"
        + originalTitle
        + ",originalPath:"
        + originalPath
        + ",serverPath:"
        + serverPath
        + ",ossUrl:"
        + ossUrl
        + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The one int goes first and the four strings follow in field order. Reordering them here
   * without changing the reader would swap string values silently.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.type);
    dest.writeString(this.originalTitle);
    dest.writeString(this.originalPath);
    dest.writeString(this.serverPath);
    dest.writeString(this.ossUrl);
  }

  public OssUploadConfig() {}

  public OssUploadConfig(int type, String originalTitle, String originalPath) {
    this.type = type;
    this.originalTitle = originalTitle;
    this.originalPath = originalPath;
  }

  /**
   * Reads the five values in write order. serverPath and ossUrl come back null if they were never
   * set before writing.
   */
  public OssUploadConfig(Parcel in) {
    this.type = in.readInt();
    this.originalTitle = in.readString();
    this.originalPath = in.readString();
    this.serverPath = in.readString();
    this.ossUrl = in.readString();
  }

  public static final Parcelable.Creator<OssUploadConfig> CREATOR =
      new Parcelable.Creator<OssUploadConfig>() {
        @Override
        public OssUploadConfig createFromParcel(Parcel source) {
          return new OssUploadConfig(source);
        }

        @Override
        public OssUploadConfig[] newArray(int size) {
          return new OssUploadConfig[size];
        }
      };
}
