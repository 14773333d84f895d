/*
 * Describes one goods item of a shop and flattens it into an Android Parcel, which lets ShopBean
 * carry a list of these inside its own parcel. writeToParcel and the Parcel constructor handle the
 * same thirteen fields in the same sequence, so the two must be changed together. Items are built
 * either through the three-argument constructor, which fills only imgRes, goodsName and
 * goodsPrice, or through the no-argument constructor and setters.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 热销商品 Bean
 */
public class ShopHotGoodsBean implements Parcelable {
    private Long goodsId;
    private String goodsName;
    private String goodsImg;
    private float goodsPrice;
    private float originalPrice;
    private int saleNum;
    private boolean isHot;
    private boolean isDiscount;
    private boolean isNew;
    private String categoryId;
    private List<String> detailImages;
    private String detailIntro;
    private String categoryIdDup;

    /**
     * Boxed so "no image" can be held as null. It is parcelled with writeValue and readValue,
     * which keep that null.
     */
    private Integer imgRes;


    /**
     * Sets only the image, name and price. goodsId and every other reference stay null, and the
     * remaining numbers and flags stay zero or false.
     */
    public ShopHotGoodsBean(Integer imgRes, String goodsName, float goodsPrice) {
        this.imgRes = imgRes;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    // --- getter ---
    public Long getGoodsId() { return goodsId; }
    public String getGoodsName() { return goodsName; }
    public String getGoodsImg() { return goodsImg; }
    public float getGoodsPrice() { return goodsPrice; }
    public float getOriginalPrice() { return originalPrice; }
    public int getSaleNum() { return saleNum; }
    public boolean isHot() { return isHot; }
    public boolean isDiscount() { return isDiscount; }
    public boolean isNew() { return isNew; }
    public String getCategoryId() { return categoryId; }
    public List<String> getDetailImages() { return detailImages; }
    public String getDetailIntro() { return detailIntro; }
    public Integer getImgRes() { return imgRes; }

    // --- setter ---
    public void setGoodsId(Long goodsId) { this.goodsId = goodsId; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setGoodsImg(String goodsImg) { this.goodsImg = goodsImg; }
    public void setGoodsPrice(float goodsPrice) { this.goodsPrice = goodsPrice; }
    public void setOriginalPrice(float originalPrice) { this.originalPrice = originalPrice; }
    public void setSaleNum(int saleNum) { this.saleNum = saleNum; }
    public void setHot(boolean hot) { isHot = hot; }
    public void setDiscount(boolean discount) { isDiscount = discount; }
    public void setNew(boolean aNew) { isNew = aNew; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public void setDetailImages(List<String> detailImages) { this.detailImages = detailImages; }
    public void setDetailIntro(String detailIntro) { this.detailIntro = detailIntro; }
    public void setImgRes(Integer imgRes) { this.imgRes = imgRes; }

    public ShopHotGoodsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ShopHotGoodsBean(Parcel in) {
        // Reads goodsId, and later imgRes, as boxed values so that a null written by writeValue
        // comes back as null.
        goodsId = (Long) in.readValue(Long.class.getClassLoader());
        goodsName = in.readString();
        goodsImg = in.readString();
        goodsPrice = in.readFloat();
        originalPrice = in.readFloat();
        saleNum = in.readInt();
        isHot = in.readByte() != 0;
        isDiscount = in.readByte() != 0;
        isNew = in.readByte() != 0;
        categoryId = in.readString();
        // Reads the list written by writeStringList; a null list comes back as null.
        detailImages = in.createStringArrayList();
        detailIntro = in.readString();
        imgRes = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The order here must stay in step with the Parcel constructor, because ShopBean reads these
     * items back to back inside its own parcel. An extra or missing write here would shift every
     * field ShopBean reads after its goods list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(goodsId);
        parcel.writeString(goodsName);
        parcel.writeString(goodsImg);
        parcel.writeFloat(goodsPrice);
        parcel.writeFloat(originalPrice);
        parcel.writeInt(saleNum);
        parcel.writeByte((byte) (isHot ? 1 : 0));
        parcel.writeByte((byte) (isDiscount ? 1 : 0));
        parcel.writeByte((byte) (isNew ? 1 : 0));
        parcel.writeString(categoryId);
        parcel.writeStringList(detailImages);
        parcel.writeString(detailIntro);
        parcel.writeValue(imgRes);
    }

    public static final Creator<ShopHotGoodsBean> CREATOR = new Creator<ShopHotGoodsBean>() {
        @Override
        public ShopHotGoodsBean createFromParcel(Parcel in) {
            return new ShopHotGoodsBean(in);
        }

        @Override
        public ShopHotGoodsBean[] newArray(int size) {
            return new ShopHotGoodsBean[size];
        }
    };

    /**
     * Returns the same goodsPrice value as getGoodsPrice(); there is no separate price field.
     */
    public float getPrice() {
        return goodsPrice;
    }

}
