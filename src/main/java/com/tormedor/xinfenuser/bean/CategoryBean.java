/*
 * Category holder whose categoryId and name are filled from JSON through Gson's SerializedName
 * keys, while iconRes has no setter. getCatName, getCategoryName and getName all return the same
 * catName field, and setCatName and setName both write it.
 */
package com.tormedor.xinfenuser.bean;

import com.google.gson.annotations.SerializedName;

public class CategoryBean {
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("name")
    private String catName; // 分类名称
    private int iconRes;

    public CategoryBean() {
    }

    public CategoryBean(String catName, int iconRes) {
        this.iconRes = iconRes;
        this.catName = catName;
    }
    /**
     * Same effect as the constructor above, with the arguments in the other order.
     */
    public CategoryBean(int iconRes, String catName) {
        this.iconRes = iconRes;
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return catName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String catName) {
        this.catName = catName;
    }
}
