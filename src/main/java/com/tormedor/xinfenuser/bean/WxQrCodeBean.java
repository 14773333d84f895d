/*
 * Carries a shop name together with its QR code string as two plain fields with getters and
 * setters, without any parcel support.
 */
package com.tormedor.xinfenuser.bean;

public class WxQrCodeBean {
    private String shopName;
    private String wxQrCode; // 微信二维码

    public String getShopName() { return shopName; }
    public String getWxQrCode() { return wxQrCode; }

    public void setShopName(String shopName) { this.shopName = shopName; }
    public void setWxQrCode(String wxQrCode) { this.wxQrCode = wxQrCode; }
}
