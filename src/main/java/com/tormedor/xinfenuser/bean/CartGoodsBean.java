/*
 * Parcelable cart item carrying a goods id, name, image, spec name, original and sale prices,
 * quantity and checked flag, so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must stay in step, each handling the same eight fields in the same order, and
 * CREATOR routes unparcelling to that constructor.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class CartGoodsBean implements Parcelable {
    private Long goodsId;
    private String goodsName;
    private String goodsImg;
    private String specName;
    private BigDecimal originPrice;
    private BigDecimal salePrice;
    private int num;
    private boolean checked;

    public CartGoodsBean() {
    }

    // Parcelable implementation
    public CartGoodsBean(Parcel in) {
        // readValue pairs with writeValue, which tags the value's type, so a null boxed goodsId
        // comes back as null.
        goodsId = (Long) in.readValue(Long.class.getClassLoader());
        goodsName = in.readString();
        goodsImg = in.readString();
        specName = in.readString();
        String origin = in.readString();
        // Prices travel as strings and are rebuilt with new BigDecimal, which keeps the exact
        // scale: 12.50 stays 12.50, and a null string gives a null price.
        originPrice = origin == null ? null : new BigDecimal(origin);
        String sale = in.readString();
        salePrice = sale == null ? null : new BigDecimal(sale);
        num = in.readInt();
        // checked is stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        checked = in.readByte() != 0;
    }

    public static final Creator<CartGoodsBean> CREATOR = new Creator<CartGoodsBean>() {
        @Override
        public CartGoodsBean createFromParcel(Parcel in) {
            return new CartGoodsBean(in);
        }

        @Override
        public CartGoodsBean[] newArray(int size) {
            return new CartGoodsBean[size];
        }
    };


    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getNum() {
        return num;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getSpecName() {
        return specName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, or every later field is read
        // from the wrong bytes.
        dest.writeValue(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsImg);
        dest.writeString(specName);
        dest.writeString(originPrice == null ? null : originPrice.toString());
        dest.writeString(salePrice == null ? null : salePrice.toString());
        dest.writeInt(num);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
