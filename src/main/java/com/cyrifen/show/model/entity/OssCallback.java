/*
 * Holds a path plus a callback URL and a callback body, and parcels the three strings in the order
 * path, callbackUrl, callbackBody. The constructors let a caller set only the path or all three
 * values. Anything left unset stays null and is written and read back as null.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OssCallback implements Parcelable {

  /**
   * These fields are package-private, so classes in this package can reach them without the
   * accessors.
   */
  String path;
  String callbackUrl;
  String callbackBody;

  public String getCallbackBody() {
    return callbackBody;
  }

  public String getCallbackUrl() {
    return callbackUrl;
  }

  public String getPath() {
    return path;
  }

  public void setCallbackBody(String callbackBody) {
    this.callbackBody = callbackBody;
  }

  public void setCallbackUrl(String callbackUrl) {
    this.callbackUrl = callbackUrl;
  }

  public void setPath(String path) {
    this.path = path;
  }

  @Override
  public String toString() {
    return "OssCallback{"
        + "path:"
        + path
        + ",callbackUrl:"
        + callbackUrl
        + ",callbackBody:"
        + callbackBody
        + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.path);
    dest.writeString(this.callbackUrl);
    dest.writeString(this.callbackBody);
  }

  public OssCallback() {}

  public OssCallback(String path) {
    this.path = path;
  }

  /**
   * The argument order is callbackUrl, callbackBody, path, which differs from the field and parcel
   * order that starts with path. For example, new OssCallback(url, body, "a/b") sets path to
   * "a/b", so callers passing strings by position must follow the signature.
   */
  public OssCallback(String callbackUrl, String callbackBody, String path) {
    this.path = path;
    this.callbackUrl = callbackUrl;
    this.callbackBody = callbackBody;
  }

  /**
   * Reads the three strings in the write order path, callbackUrl, callbackBody, regardless of the
   * constructor argument order above.
   */
  public OssCallback(Parcel in) {
    this.path = in.readString();
    this.callbackUrl = in.readString();
    this.callbackBody = in.readString();
  }

  public static final Parcelable.Creator<OssCallback> CREATOR =
      new Parcelable.Creator<OssCallback>() {
        @Override
        public OssCallback createFromParcel(Parcel source) {
          return new OssCallback(source);
        }

        @Override
        public OssCallback[] newArray(int size) {
          return new OssCallback[size];
        }
      };
}
