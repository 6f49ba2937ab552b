package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** ClothingItem 服装商品：与商城商品字段相同 */
public class ClothingItem extends GoodsItem {

  public ClothingItem() {}

  public ClothingItem(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<ClothingItem> CREATOR =
      new Parcelable.Creator<ClothingItem>() {
        @Override
        public ClothingItem createFromParcel(Parcel source) {
          return new ClothingItem(source);
        }

        @Override
        public ClothingItem[] newArray(int size) {
          return new ClothingItem[size];
        }
      };
}
