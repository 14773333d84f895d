/*
 * Holds a featured shop's id, name and description with exactly three food slots. Each slot is a
 * FoodItem holding an image URL, a name, a price and an id. Unlike ShopBean, this class is not
 * Parcelable, and the slots are separate fields rather than a list. Code that shows them must
 * handle each slot on its own and allow for a null in any slot until its setter runs.
 */
package com.tormedor.xinfenuser.bean;

public class TopShopBean {

    /**
     * A primitive long, so a missing id reads as 0 rather than null, unlike ShopBean's boxed id.
     */
    private long shopId;
    private String shopName;
    private String shopDesc;
    private FoodItem food1;
    private FoodItem food2;
    private FoodItem food3;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public FoodItem getFood1() {
        return food1;
    }

    public void setFood1(FoodItem food1) {
        this.food1 = food1;
    }

    public FoodItem getFood2() {
        return food2;
    }

    public void setFood2(FoodItem food2) {
        this.food2 = food2;
    }

    public FoodItem getFood3() {
        return food3;
    }

    public void setFood3(FoodItem food3) {
        this.food3 = food3;
    }

    /**
     * Static, so items can be created without a TopShopBean instance.
     */
    public static class FoodItem {
        private String foodImgUrl;
        private String foodName;
        private float foodPrice;
        private long foodId;

        public String getFoodImgUrl() {
            return foodImgUrl;
        }

        public void setFoodImgUrl(String foodImgUrl) {
            this.foodImgUrl = foodImgUrl;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public float getFoodPrice() {
            return foodPrice;
        }

        public void setFoodPrice(float foodPrice) {
            this.foodPrice = foodPrice;
        }

        public long getFoodId() {
            return foodId;
        }

        public void setFoodId(long foodId) {
            this.foodId = foodId;
        }
    }
}
