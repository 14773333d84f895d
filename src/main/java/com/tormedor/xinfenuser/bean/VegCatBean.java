/*
 * Holds a category id, name and icon resource id, and parcels them as int, string, int in that
 * order. The Parcel constructor reads them back in the same order.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VegCatBean implements Parcelable {
    private int catId;
    private String catName;
    private int iconRes;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * This and the Parcel constructor are the only constructors, so every instance starts with all
     * three values supplied by the caller or by the parcel.
     */
    public VegCatBean(int catId, String catName, int iconRes) {
        this.catId = catId;
        this.catName = catName;
        this.iconRes = iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VegCatBean(Parcel in) {
        catId = in.readInt();
        catName = in.readString();
        iconRes = in.readInt();
    }

    public static final Creator<VegCatBean> CREATOR = new Creator<VegCatBean>() {
        @Override
        public VegCatBean createFromParcel(Parcel in) {
            return new VegCatBean(in);
        }

        @Override
        public VegCatBean[] newArray(int size) {
            return new VegCatBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(catId);
        dest.writeString(catName);
        dest.writeInt(iconRes);
    }
}
