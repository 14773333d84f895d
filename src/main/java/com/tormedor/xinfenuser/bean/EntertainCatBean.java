/*
 * Immutable holder of an int icon value, a category name and an int category type, all fixed by
 * the constructor and exposed only through getters.
 */
package com.tormedor.xinfenuser.bean;

public class EntertainCatBean {
    private String catName;
    private int iconRes;
    private int catType;

    public EntertainCatBean(int iconRes, String catName, int catType) {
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
