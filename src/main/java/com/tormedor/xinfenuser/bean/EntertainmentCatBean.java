/*
 * Mutable pair of a category name and an int icon value; unlike EntertainCatBean it has no type
 * and can be built empty, then filled through its setters.
 */
package com.tormedor.xinfenuser.bean;

public class EntertainmentCatBean {
    private String catName; // 分类名称
    private int iconRes; // 图标资源ID

    public EntertainmentCatBean() {
    }

    public EntertainmentCatBean(int iconRes, String catName) {
        this.iconRes = iconRes;
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
