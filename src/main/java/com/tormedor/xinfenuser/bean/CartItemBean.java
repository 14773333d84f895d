/*
 * Row of a cart list that is either a shop header or a dish row, as recorded in type; the chosen
 * constructor fixes the type, and the dish constructor copies the shop id and name from the dish
 * so each row can be grouped by shop.
 */
package com.tormedor.xinfenuser.bean;

public class CartItemBean {
    public static final int TYPE_SHOP_HEADER = 0; // 店铺头
    public static final int TYPE_DISH = 1;

    private int type;
    private String shopId;
    private String shopName;
    private DishBean dish;


    public DishBean getDish() {
        return dish;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getType() {
        return type;
    }

    public void setDish(DishBean dish) {
        this.dish = dish;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CartItemBean(DishBean dish) {
        this.type = TYPE_DISH;
        this.dish = dish;
        // A null dish still yields a TYPE_DISH row, with shopId and shopName left null.
        this.shopId = dish != null ? dish.getShopId() : null;
        this.shopName = dish != null ? dish.getShopName() : null;
    }

    public CartItemBean(String shopId, String shopName) {
        this.type = TYPE_SHOP_HEADER;
        this.shopId = shopId;
        this.shopName = shopName;
    }
}
