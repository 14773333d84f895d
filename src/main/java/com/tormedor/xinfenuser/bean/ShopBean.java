/*
 * Holds one shop's listing data as plain fields with getters and setters, and flattens it into an
 * Android Parcel so it can be passed between components. writeToParcel emits all 29 fields in one
 * fixed sequence, and the Parcel constructor reads them back in that same sequence. The nested
 * goods list is handed to ShopHotGoodsBean through its CREATOR. No method derives one field from
 * another: pairs such as score and shopScore, distance and distanceStr, or deliveryFee and
 * deliveryFeeInt are stored and parcelled independently, so callers must set whichever one the
 * reader expects.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//商铺
public class ShopBean implements Parcelable {
    private boolean supportDelivery;
    private boolean supportSelfPick;
    private int saleCount;
    private float shopScore;
    private String shopImgUrl;
    private String distanceStr;
    private float startSendPrice;
    private String sendTime;
    private float deliveryFeeInt;
    private float deliveryFee;
    /**
     * Boxed so an absent id can be held as null. The parcel code uses writeValue and readValue for
     * it so that null survives the round trip, which writeLong could not carry.
     */
    private Long shopId;
    private String shopName;
    private String shopPhone;
    private String shopAvatar;
    private String shopBanner;
    private boolean isBusiness;
    private boolean foodSmallCard;
    private float score;
    private int monthSale;
    private float distance;
    private double latitude;
    private double longitude;
    private int startPrice;
    private float sendPrice;
    private String category;

    public float getShopScore() {
        return shopScore;
    }

    public void setShopScore(float shopScore) {
        this.shopScore = shopScore;
    }
    public void setSupportDelivery(boolean supportDelivery) {
        this.supportDelivery = supportDelivery;
    }

    public boolean isSupportDelivery() {
        return supportDelivery;
    }

    public void setSupportSelfPick(boolean supportSelfPick) {
        this.supportSelfPick = supportSelfPick;
    }

    public boolean isSupportSelfPick() {
        return supportSelfPick;
    }



    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setStartSendPrice(float startSendPrice) {
        this.startSendPrice = startSendPrice;
    }

    public float getStartSendPrice() {
        return startSendPrice;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setDeliveryFeeInt(float deliveryFeeInt) {
        this.deliveryFeeInt = deliveryFeeInt;
    }

    public float getDeliveryFeeInt() {
        return deliveryFeeInt;
    }
    /**
     * May be null. It is parcelled as a typed list of ShopHotGoodsBean, and a null list is read
     * back as null rather than as an empty list.
     */
    private List<ShopHotGoodsBean> goodsList;


    private int shopIcon;

    private String shopImage;

    private String shopDesc;

    public void setShopIcon(int shopIcon) {
        this.shopIcon = shopIcon;
    }

    public int getShopIcon() {
        return shopIcon;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public void setShopAvatar(String shopAvatar) {
        this.shopAvatar = shopAvatar;
    }

    public String getShopBanner() {
        return shopBanner;
    }

    public void setShopBanner(String shopBanner) {
        this.shopBanner = shopBanner;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    /**
     * Sets the field read by isBusiness(); the setter name drops the "is" prefix.
     */
    public void setBusiness(boolean business) {
        isBusiness = business;
    }

    public boolean isFoodSmallCard() {
        return foodSmallCard;
    }

    public void setFoodSmallCard(boolean foodSmallCard) {
        this.foodSmallCard = foodSmallCard;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getMonthSale() {
        return monthSale;
    }

    public void setMonthSale(int monthSale) {
        this.monthSale = monthSale;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public float getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(float deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public float getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(float sendPrice) {
        this.sendPrice = sendPrice;
    }

    public List<ShopHotGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShopHotGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Leaves every number at zero, every boolean false and every reference, including shopId and
     * goodsList, null until setters are called.
     */
    public ShopBean() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a shop from a parcel produced by writeToParcel. Each read must match the type and
     * position of the corresponding write, since a Parcel carries no field names and one misplaced
     * read shifts every later value. For example, swapping the shopName and shopPhone reads would
     * silently exchange the two strings, while swapping a readInt with a readString would misread
     * all the fields that follow.
     */
    public ShopBean(Parcel in) {
        // Casts back to Long; readValue returns null when null was written.
        shopId = (Long) in.readValue(Long.class.getClassLoader());
        shopName = in.readString();
        shopPhone = in.readString();
        shopBanner = in.readString();
        shopAvatar = in.readString();
        shopScore = in.readFloat();
        saleCount = in.readInt();
        distanceStr = in.readString();
        startSendPrice = in.readFloat();
        deliveryFeeInt = in.readFloat();
        sendTime = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte is
        // taken as true.
        isBusiness = in.readByte() != 0;
        supportDelivery = in.readByte() != 0;
        supportSelfPick = in.readByte() != 0;
        foodSmallCard = in.readByte() != 0;
        sendPrice = in.readFloat();
        shopIcon = in.readInt();
        shopImage = in.readString();
        shopDesc = in.readString();
        shopImgUrl = in.readString();
        score = in.readFloat();
        monthSale = in.readInt();
        distance = in.readFloat();
        startPrice = in.readInt();
        deliveryFee = in.readFloat();
        // Uses ShopHotGoodsBean.CREATOR to rebuild each element, so the item type's own read order
        // governs this stretch of the parcel.
        goodsList = in.createTypedArrayList(ShopHotGoodsBean.CREATOR);
        // Read here because it is written here. Add new fields at the end of both methods.
        category = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them; the flags argument
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(shopId);
        parcel.writeString(shopName);
        parcel.writeString(shopPhone);
        parcel.writeString(shopBanner);
        parcel.writeString(shopAvatar);
        parcel.writeFloat(shopScore);
        parcel.writeInt(saleCount);
        parcel.writeString(distanceStr);
        parcel.writeFloat(startSendPrice);
        parcel.writeFloat(deliveryFeeInt);
        parcel.writeString(sendTime);
        // Encodes each boolean as a single byte to match the readByte() != 0 checks on the read
        // side.
        parcel.writeByte((byte) (isBusiness ? 1 : 0));
        parcel.writeByte((byte) (supportDelivery ? 1 : 0));
        parcel.writeByte((byte) (supportSelfPick ? 1 : 0));
        parcel.writeByte((byte) (foodSmallCard ? 1 : 0));
        parcel.writeFloat(sendPrice);
        parcel.writeInt(shopIcon);
        parcel.writeString(shopImage);
        parcel.writeString(shopDesc);
        parcel.writeString(shopImgUrl);
        parcel.writeFloat(score);
        parcel.writeInt(monthSale);
        parcel.writeFloat(distance);
        parcel.writeInt(startPrice);
        parcel.writeFloat(deliveryFee);
        // Writes the list length, then each element through ShopHotGoodsBean.writeToParcel.
        parcel.writeTypedList(goodsList);
        parcel.writeString(category);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel ShopBean
     * instances, including ones inside lists and Intent extras.
     */
    public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
        @Override
        public ShopBean createFromParcel(Parcel in) {
            return new ShopBean(in);
        }

        @Override
        public ShopBean[] newArray(int size) {
            return new ShopBean[size];
        }
    };

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }
}
