/*
 * Holds one hot item from the home hot-goods reply: the item's name, price, sales count and image,
 * plus the merchant's id, name and avatar. It has no setters or constructor, so nothing in this
 * class fills the fields.
 */
package com.tormedor.xinfenuser.bean;

/**
 * 首页热门商品（api/home/hot_goods）。
 */
public class HotFoodBean {
    private String goodsName;
    private double price;
    private String merchantId;
    private String merchantName;
    private String merchantAvatar;
    private int sales;
    private String goodsImg;

    public String getGoodsName() {
        return goodsName;
    }

    public double getPrice() {
        return price;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantAvatar() {
        return merchantAvatar;
    }

    public int getSales() {
        return sales;
    }

    public String getGoodsImg() {
        return goodsImg;
    }
}
