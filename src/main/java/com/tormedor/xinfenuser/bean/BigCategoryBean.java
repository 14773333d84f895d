/*
 * Mutable holder pairing an int icon value with a category key, a display name and an int type;
 * the four-argument constructor fills every field, and each getter and setter reads or writes one
 * field with no checks.
 */
package com.tormedor.xinfenuser.bean;

/**
 * No no-argument constructor is declared, so each instance must be built with all four values at
 * once.
 */
public class BigCategoryBean {
    private int iconRes;
    private String categoryKey;
    private String categoryName;
    private int type;

    public BigCategoryBean(int iconRes, String categoryKey, String categoryName, int type) {
        this.iconRes = iconRes;
        this.categoryKey = categoryKey;
        this.categoryName = categoryName;
        this.type = type;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
