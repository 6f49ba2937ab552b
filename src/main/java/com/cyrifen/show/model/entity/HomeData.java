/*
 * Pairs a BannerInfo list with a HomeMenu list and flattens both into an Android Parcel and back,
 * banners first, then module.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeData implements Parcelable{
    private List<BannerInfo> banners;
    private List<HomeMenu> module;

    public HomeData() {
    }


    public List<BannerInfo> getBanners() {
        return banners;
    }

    public List<HomeMenu> getModule() {
        return module;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public void setModule(List<HomeMenu> module) {
        this.module = module;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.banners);
        dest.writeList(this.module);
    }

    public HomeData(Parcel in) {
        // Fresh lists are created because readList appends into the list it is given; after
        // unparcelling, neither field is null.
        this.banners = new ArrayList<BannerInfo>();
        // The loader is taken from each element's class, the app's loader that holds
        // BannerInfo and HomeMenu.
        in.readList(this.banners, BannerInfo.class.getClassLoader());
        this.module = new ArrayList<HomeMenu>();
        in.readList(this.module, HomeMenu.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeData> CREATOR = new Parcelable.Creator<HomeData>() {
        @Override
        public HomeData createFromParcel(Parcel source) {
            return new HomeData(source);
        }

        @Override
        public HomeData[] newArray(int size) {
            return new HomeData[size];
        }
    };
}
