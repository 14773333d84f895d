/*
 * Immutable medicine category entry that holds an icon resource id and a name, both fixed at
 * construction.
 */
package com.tormedor.xinfenuser.bean;

public class MedicineCatBean {
    private int iconRes;
    private String catName;

    public MedicineCatBean(int iconRes, String catName) {
        this.iconRes = iconRes;
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }

    public int getIconRes() {
        return iconRes;
    }
}
