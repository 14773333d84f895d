/*
 * Immutable goods entry made of an int image value, a name and a float price, all set once by the
 * constructor and only read afterwards.
 */
package com.tormedor.xinfenuser.bean;

public class GoodsBean {
    private String goodsName;
    private int imgRes;
    private float price;

    public GoodsBean(int imgRes, String goodsName, float price) {
        this.imgRes = imgRes;
        this.goodsName = goodsName;
        this.price = price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public float getPrice() {
        return price;
    }
}
