/*
 * A tab label holding a type, a title and a sort order, plus either a fragment or a view as its
 * content, depending on which constructor is used. Only the three plain fields travel through a
 * Parcel. The fragment and the view are not written, so a label recreated from a Parcel has both
 * of them null.
 */
package com.cyrifen.show.widget.smart;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.show.ui.main.BaseFragmentPresenter;

public class SmartLabel implements Parcelable {
    public int labelType;
    public String title;
    public int order;

    public BaseFragment<BaseFragmentPresenter> fragment;

    public View view;

    public SmartLabel(int labelType, String title, int order, BaseFragment<BaseFragmentPresenter>
            fragment) {
        this.labelType = labelType;
        this.title = title;
        this.order = order;
        this.fragment = fragment;
    }

    public SmartLabel(int labelType, String title, int order, View view) {
        this.labelType = labelType;
        this.title = title;
        this.order = order;
        this.view = view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, string, int; the Parcel constructor must read the fields back in
        // that same order.
        dest.writeInt(labelType);
        dest.writeString(title);
        dest.writeInt(order);
    }

    public static final Creator<SmartLabel> CREATOR = new Creator<SmartLabel>() {

        @Override
        public SmartLabel createFromParcel(Parcel source) {
            // Rebuilds each label through the private Parcel constructor.
            return new SmartLabel(source);
        }

        @Override
        public SmartLabel[] newArray(int size) {
            return new SmartLabel[size];
        }

    };

    private SmartLabel(Parcel src) {
        labelType = src.readInt();
        title = src.readString();
        order = src.readInt();
    }
}
