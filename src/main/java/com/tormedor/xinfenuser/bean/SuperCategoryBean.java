/*
 * Pairs a category name with an icon resource id and parcels them as a string followed by an int.
 * It has no setters, so the values are fixed by the constructor or by the parcel read.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SuperCategoryBean implements Parcelable {
    private String catName;
    private int iconRes;

    public String getCatName() {
        return catName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public SuperCategoryBean(String catName, int iconRes) {
        this.catName = catName;
        this.iconRes = iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read catName before iconRes to match writeToParcel.
     */
    public SuperCategoryBean(Parcel in) {
        catName = in.readString();
        iconRes = in.readInt();
    }

    public static final Creator<SuperCategoryBean> CREATOR = new Creator<SuperCategoryBean>() {
        @Override
        public SuperCategoryBean createFromParcel(Parcel in) {
            return new SuperCategoryBean(in);
        }

        @Override
        public SuperCategoryBean[] newArray(int size) {
            return new SuperCategoryBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catName);
        dest.writeInt(iconRes);
    }
}
