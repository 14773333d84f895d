/*
 * Mutable cart line holding a dish name, description, image URL, goods id, float unit price, count
 * and a selection flag; instances start selected, and every accessor reads or writes one field
 * directly without validation.
 */
package com.tormedor.xinfenuser.bean;

public class CartBean {
    private String dishName;
    private String dishDesc;
    private float price;
    private int count;
    /**
     * Both constructors also set selected to true, so a new line always starts selected whichever
     * constructor builds it.
     */
    private boolean selected = true; // 默认选中
    private String dishImgUrl;
    private long goodsId;
    /**
     * Leaves dishDesc and dishImgUrl null and goodsId 0 until their setters run.
     */
    public CartBean(String dishName, float price, int count) {
        this.dishName = dishName;
        this.price = price;
        this.count = count;
        this.selected = true;
    }


    public int getCount() {
        return count;
    }

    public String getDishDesc() {
        return dishDesc;
    }

    public String getDishImgUrl() {
        return dishImgUrl;
    }

    public String getDishName() {
        return dishName;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public float getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDishDesc(String dishDesc) {
        this.dishDesc = dishDesc;
    }

    public void setDishImgUrl(String dishImgUrl) {
        this.dishImgUrl = dishImgUrl;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CartBean() {
        this.selected = true;
    }
}
