/*
 * Parcelable group of cart goods under one shop, keeping the shop's id, name and avatar and an
 * all-checked flag beside the goods list. The flag is only stored, and nothing here recomputes it
 * from the goods' checked states. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CartShopGroupBean implements Parcelable {
    private Long shopId;
    private String shopName;
    private String shopAvatar;
    private boolean shopAllChecked;
    private List<CartGoodsBean> goodsList;

    public CartShopGroupBean() {
        // Starts with an empty list so getGoodsList is not null for a fresh group; setGoodsList
        // can still replace it with any list.
        goodsList=new ArrayList<>();
    }

    public CartShopGroupBean(Parcel in) {
        // A flag byte comes before the id: 0 means null and no long follows, otherwise the next
        // long is the id, mirroring writeToParcel.
        shopId = in.readByte() != 0 ? in.readLong() : null;
        shopName = in.readString();
        shopAvatar = in.readString();
        shopAllChecked = in.readByte() != 0;
        // Each element is rebuilt through CartGoodsBean.CREATOR, so the goods round-trip as full
        // CartGoodsBean objects.
        goodsList = in.createTypedArrayList(CartGoodsBean.CREATOR);
    }

    public static final Creator<CartShopGroupBean> CREATOR = new Creator<CartShopGroupBean>() {
        @Override
        public CartShopGroupBean createFromParcel(Parcel in) {
            return new CartShopGroupBean(in);
        }

        @Override
        public CartShopGroupBean[] newArray(int size) {
            return new CartShopGroupBean[size];
        }
    };

    public List<CartGoodsBean> getGoodsList() {
        return goodsList;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isShopAllChecked() {
        return shopAllChecked;
    }

    public void setGoodsList(List<CartGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setShopAllChecked(boolean shopAllChecked) {
        this.shopAllChecked = shopAllChecked;
    }

    public void setShopAvatar(String shopAvatar) {
        this.shopAvatar = shopAvatar;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (shopId != null ? 1 : 0));
        if (shopId != null) {
            dest.writeLong(shopId);
        }
        dest.writeString(shopName);
        dest.writeString(shopAvatar);
        dest.writeByte((byte) (shopAllChecked ? 1 : 0));
        dest.writeTypedList(goodsList);
    }
}
