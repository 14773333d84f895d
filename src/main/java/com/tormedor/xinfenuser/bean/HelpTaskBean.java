/*
 * Holds one help task as a mutable bean with plain getters and setters. It records who published
 * and who claimed the task, what it is and where, its payment and order references, reward,
 * expected time window, shop link, completion code and goods-payment confirmation data. The only
 * derived value is hasShop, which checks the shop id, name and coordinates to decide whether the
 * task points at a usable shop; every other accessor only reads or writes its own field.
 */
package com.tormedor.xinfenuser.bean;

import java.util.List;

public class HelpTaskBean {
    private int id;
    private int publisherId;
    private String publisherName;
    private String title;
    private String description;
    private String category;
    private String orderNo;
    private String payMethod;
    private String payTradeNo;
    private String deliveryAddress;
    private double reward;
    private String status;
    private String phase;
    /**
     * createTime and the expected start and end times are kept as strings exactly as set; nothing
     * in this class parses or compares them.
     */
    private String createTime;
    private int claimerId;
    private String claimerName;
    private String address;
    private String contactPhone;
    private String claimerPhone;   // 接单者手机号
    /**
     * setPhotos stores the caller's list itself and getPhotos returns that same instance, so
     * changes made through either side are shared; it stays null until set.
     */
    private List<String> photos;
    /**
     * Exposed through isMine() and setMine(), so bean tools that look for getIsMine or setIsMine
     * will not find it.
     */
    private boolean isMine;
    private int shopId;
    private String shopName;
    /**
     * hasShop treats a coordinate of exactly 0 as no location, so both shopLat and shopLng must be
     * non-zero for the position to count.
     */
    private double shopLat;
    private double shopLng;
    private String expectStartTime;
    private String expectEndTime;
    private String finishCode;               // 服务完成码
    private double goodsAdvance;             // 商品预付款
    private double goodsReal;                // 骑手提交的实际货款
    private String goodsStatus;              // 货款确认状态，"pending" 待确认
    private int goodsRejectLeft;             // 还可拒绝货款的次数

    public String getAddress() { return address; }
    public String getCategory() { return category; }
    public int getClaimerId() { return claimerId; }
    public String getClaimerName() { return claimerName; }
    public String getContactPhone() { return contactPhone; }
    public String getClaimerPhone() { return claimerPhone; }
    public String getCreateTime() { return createTime; }
    public String getDeliveryAddress() { return deliveryAddress; }
    public String getDescription() { return description; }
    public String getOrderNo() { return orderNo; }
    public String getPayMethod() { return payMethod; }
    public String getPayTradeNo() { return payTradeNo; }
    public int getId() { return id; }
    public List<String> getPhotos() { return photos; }
    public int getPublisherId() { return publisherId; }
    public String getPublisherName() { return publisherName; }
    public double getReward() { return reward; }
    public String getStatus() { return status; }
    public String getTitle() { return title; }
    public boolean isMine() { return isMine; }
    public int getShopId() { return shopId; }
    /**
     * Requires a positive shopId plus either a non-blank name or a location. For example, shopId 5
     * with name "  " and coordinates (30.5, 0) gives false, and shopId 5 with an empty name and
     * (30.5, 114.3) gives true. shopId 0 gives false whatever else is set.
     */
    public boolean hasShop() {
        // trim() makes a name made only of spaces count as missing.
        boolean hasName = shopName != null && !shopName.trim().isEmpty();
        // Exact comparison with 0, so a location with either coordinate equal to 0 counts as
        // having no location.
        boolean hasLocation = shopLat != 0 && shopLng != 0;
        return shopId > 0 && (hasName || hasLocation);
    }
    public String getShopName() { return shopName; }
    public double getShopLat() { return shopLat; }
    public double getShopLng() { return shopLng; }
    public String getPhase() { return phase; }
    public String getExpectEndTime() { return expectEndTime; }
    public String getExpectStartTime() { return expectStartTime; }
    public String getFinishCode() { return finishCode; }
    public double getGoodsAdvance() { return goodsAdvance; }
    public double getGoodsReal() { return goodsReal; }
    public String getGoodsStatus() { return goodsStatus; }
    public int getGoodsRejectLeft() { return goodsRejectLeft; }
    public void setAddress(String address) { this.address = address; }
    public void setCategory(String category) { this.category = category; }
    public void setClaimerId(int claimerId) { this.claimerId = claimerId; }
    public void setClaimerName(String claimerName) { this.claimerName = claimerName; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
    public void setClaimerPhone(String claimerPhone) { this.claimerPhone = claimerPhone; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setDeliveryAddress(String deliveryAddress) { this.deliveryAddress = deliveryAddress; }
    public void setDescription(String description) { this.description = description; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public void setPayMethod(String payMethod) { this.payMethod = payMethod; }
    public void setPayTradeNo(String payTradeNo) { this.payTradeNo = payTradeNo; }
    public void setId(int id) { this.id = id; }
    public void setPhotos(List<String> photos) { this.photos = photos; }
    public void setPublisherId(int publisherId) { this.publisherId = publisherId; }
    public void setPublisherName(String publisherName) { this.publisherName = publisherName; }
    public void setReward(double reward) { this.reward = reward; }
    public void setStatus(String status) { this.status = status; }
    public void setTitle(String title) { this.title = title; }
    public void setMine(boolean isMine) { this.isMine = isMine; }
    public void setShopId(int shopId) { this.shopId = shopId; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public void setShopLat(double shopLat) { this.shopLat = shopLat; }
    public void setShopLng(double shopLng) { this.shopLng = shopLng; }
    public void setPhase(String phase) { this.phase = phase; }
    public void setExpectEndTime(String expectEndTime) { this.expectEndTime = expectEndTime; }
    public void setExpectStartTime(String expectStartTime) { this.expectStartTime = expectStartTime; }
    public void setFinishCode(String finishCode) { this.finishCode = finishCode; }
}
