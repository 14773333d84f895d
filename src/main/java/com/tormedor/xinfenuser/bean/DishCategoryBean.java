/*
 * Parcelable category section holding a name, an int start index and its dishes; dishes are added
 * by mutating the list that getDishList returns, since no setter replaces it.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DishCategoryBean implements Parcelable {
    private String categoryName;
    /**
     * Starts empty for built instances; the Parcel constructor replaces it with the list it reads.
     */
    private List<DishBean> dishList = new ArrayList<>();
    private int startIndex;


    /**
     * The index is stored as given and returned unchanged by getStartDishIndex.
     */
    public DishCategoryBean(String categoryName,  int startIndex) {
        this.categoryName = categoryName;
        this.startIndex = startIndex;
    }

    public DishCategoryBean(Parcel in) {
        categoryName = in.readString();
        startIndex = in.readInt();
        dishList = in.createTypedArrayList(DishBean.CREATOR);
    }

    public static final Creator<DishCategoryBean> CREATOR = new Creator<DishCategoryBean>() {
        @Override
        public DishCategoryBean createFromParcel(Parcel in) {
            return new DishCategoryBean(in);
        }

        @Override
        public DishCategoryBean[] newArray(int size) {
            return new DishCategoryBean[size];
        }
    };

    public String getCategoryName() {
        return categoryName;
    }

    public List<DishBean> getDishList() {
        return dishList;
    }


    public int getStartDishIndex() {
        return startIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);

        // startIndex is written before the list, matching the read order in the Parcel
        // constructor.
        dest.writeInt(startIndex);
        dest.writeTypedList(dishList);
    }
}
