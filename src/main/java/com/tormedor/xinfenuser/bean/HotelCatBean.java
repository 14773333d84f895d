/*
 * Immutable hotel category entry that pairs an icon resource id with a display name and an integer
 * type; the constructor fixes all three, and afterwards they are only read.
 */
package com.tormedor.xinfenuser.bean;

public class HotelCatBean {
    private int iconRes;
    private String catName;
    private int catType;

    public HotelCatBean(int iconRes, String catName, int catType) {
        this.iconRes = iconRes;
        this.catName = catName;
        this.catType = catType;
    }

    public String getCatName() {
        return catName;
    }

    public int getCatType() {
        return catType;
    }

    public int getIconRes() {
        return iconRes;
    }
}
