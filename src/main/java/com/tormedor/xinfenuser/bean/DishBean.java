/*
 * Dish model for menus and cart rows, filled from JSON by Gson under the server's goods names and
 * passed between Android components as a Parcelable. Gson maps goodsId, goodsName, description,
 * price, quantity, goodsImg, categoryId, detailImages and detailIntro onto the fields through
 * their annotations, and maps the unannotated selected, shopId and shopName by field name.
 * writeToParcel and the Parcel constructor move all twelve fields in one fixed order.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DishBean implements Parcelable {
    /**
     * The id arrives as a string; getDishIdInt gives a numeric form.
     */
    @SerializedName("goodsId")
    private String dishId;
    @SerializedName("goodsName")
    private String dishName; // 菜名
    @SerializedName("description")
    private String desc; // 描述
    @SerializedName("price")
    private float price;
    /**
     * quantity fills count, which getCount and getDishNum both return.
     */
    @SerializedName("quantity")
    private int count;
    @SerializedName("goodsImg")
    private String dishImgUrl;
    /**
     * Starts true because the initializer runs in every constructor, so JSON without a selected
     * key keeps it true; the Parcel constructor then overwrites it.
     */
    private boolean selected = true; // 默认选中
    /**
     * shopId and shopName are not annotated, so Gson fills them only from keys with these exact
     * names.
     */
    private String shopId;
    private String shopName;
    
    @SerializedName("categoryId")
    private String categoryId;     // 分类ID
    @SerializedName("detailImages")
    private List<String> detailImages; // 详情图片列表
    @SerializedName("detailIntro")
    private String detailIntro;    // 详细介绍
    
    // 构造函数
    public DishBean(String dishName, String desc, float price, int count) {
        this.dishName = dishName;
        this.desc = desc;
        this.price = price;
        this.count = count;
    }


    public DishBean() {

    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getCount() {
        return count;
    }



    public String getDesc() {
        return desc;
    }

    public List<String> getDetailImages() {
        return detailImages;
    }

    public String getDetailIntro() {
        return detailIntro;
    }

    public String getDishId() {
        return dishId;
    }

    /**
     * Parses dishId as a decimal int: "42" gives 42, while null, "12a" or a value past
     * Integer.MAX_VALUE such as "3000000000" gives 0, so 0 also stands for an unusable id.
     */
    public int getDishIdInt() {
        try {
            if (dishId != null) return Integer.parseInt(dishId);
        } catch (Exception ignored) {}
        return 0;
    }

    public String getDishImgUrl() {
        return dishImgUrl;
    }

    public String getDishName() {
        return dishName;
    }

    public int getDishNum() {
        return count;
    }

    public String getName() {
        return dishName;
    }

    public float getPrice() {
        return price;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailImages(List<String> detailImages) {
        this.detailImages = detailImages;
    }

    public void setDetailIntro(String detailIntro) {
        this.detailIntro = detailIntro;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setDishImgUrl(String dishImgUrl) {
        this.dishImgUrl = dishImgUrl;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    // ===== Parcelable 实现 =====
    public DishBean(Parcel in) {
        // Must read in the exact order writeToParcel writes; inserting a field in only one of the
        // two shifts every later read.
        dishId = in.readString();
        dishName = in.readString();
        desc = in.readString();
        price = in.readFloat();
        count = in.readInt();
        dishImgUrl = in.readString();
        // selected comes back from a single byte, with nonzero meaning true.
        selected = in.readByte() != 0;
        shopId = in.readString();
        shopName = in.readString();
        categoryId = in.readString();
        // Pairs with writeStringList, rebuilding detailImages as a new list of strings.
        detailImages = in.createStringArrayList();
        detailIntro = in.readString();
    }


    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishId);
        dest.writeString(dishName);
        dest.writeString(desc);
        dest.writeFloat(price);
        dest.writeInt(count);
        dest.writeString(dishImgUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(categoryId);
        dest.writeStringList(detailImages);
        dest.writeString(detailIntro);
    }

    /**
     * Lets Parcel and DishCategoryBean's typed-list calls rebuild dishes through the Parcel
     * constructor.
     */
    public static final Creator<DishBean> CREATOR = new Creator<DishBean>() {
        @Override
        public DishBean createFromParcel(Parcel in) {
            return new DishBean(in);
        }

        @Override
        public DishBean[] newArray(int size) {
            return new DishBean[size];
        }
    };

}
