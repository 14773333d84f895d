/*
 * Holds a tab's name plus two image sources, a resource id and a string, and parcels all three.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SuperTabBean implements Parcelable {
    private String tabName;
    private int tabImgRes;
    private String tabImg;

    public String getTabName() {
        return tabName;
    }

    public int getTabImgRes() {
        return tabImgRes;
    }

    public String getTabImg() {
        return tabImg;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabImgRes(int tabImgRes) {
        this.tabImgRes = tabImgRes;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    /**
     * Leaves tabImg null. It is filled only by setTabImg or from a parcel, and a null string
     * survives the round trip.
     */
    public SuperTabBean(String tabName, int tabImgRes) {
        this.tabName = tabName;
        this.tabImgRes = tabImgRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads tabName, tabImg, then tabImgRes. That is the write order in writeToParcel rather than
     * the field declaration order, so keep both methods in step.
     */
    public SuperTabBean(Parcel in) {
        tabName = in.readString();
        tabImg = in.readString();
        tabImgRes = in.readInt();
    }

    public static final Creator<SuperTabBean> CREATOR = new Creator<SuperTabBean>() {
        @Override
        public SuperTabBean createFromParcel(Parcel in) {
            return new SuperTabBean(in);
        }

        @Override
        public SuperTabBean[] newArray(int size) {
            return new SuperTabBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        dest.writeString(tabImg);
        dest.writeInt(tabImgRes);
    }
}
