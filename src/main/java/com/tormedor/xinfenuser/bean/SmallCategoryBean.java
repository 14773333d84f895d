/*
 * Holds a small category entry made of an image resource id, a tag and a name. It parcels those
 * three fields as an int and two strings in declaration order, and the Parcel constructor reads
 * them back in the same order.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SmallCategoryBean implements Parcelable {
    private int imgRes;
    private String smallTag;
    private String smallName;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getSmallTag() {
        return smallTag;
    }

    public void setSmallTag(String smallTag) {
        this.smallTag = smallTag;
    }

    public String getSmallName() {
        return smallName;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }

    public SmallCategoryBean(int imgRes, String smallTag, String smallName) {
        this.imgRes = imgRes;
        this.smallTag = smallTag;
        this.smallName = smallName;
    }

    /**
     * Leaves imgRes at 0 and both strings null until setters run; null strings survive the parcel
     * round trip.
     */
    public SmallCategoryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SmallCategoryBean(Parcel in) {
        imgRes = in.readInt();
        smallTag = in.readString();
        smallName = in.readString();
    }

    public static final Creator<SmallCategoryBean> CREATOR = new Creator<SmallCategoryBean>() {
        @Override
        public SmallCategoryBean createFromParcel(Parcel in) {
            return new SmallCategoryBean(in);
        }

        @Override
        public SmallCategoryBean[] newArray(int size) {
            return new SmallCategoryBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgRes);
        dest.writeString(smallTag);
        dest.writeString(smallName);
    }
}
