package com.tormedor.xinfenuser.bean;

/**
 * A partner shop of the help-buy service, as the shop list and shop detail replies give it.
 * Fields are kept as given; strings may be null and numbers stay 0 until set.
 */
public class HelpShopBean {
    private int shopId;
    private String shopName;
    private String address;
    private double latitude;
    private double longitude;
    private String coverImage;
    private String helpCat;
    private String intro;
    private String businessHours;
    private String shopPhone;
    private String distanceStr;
    private float distance;
    /** 1 when the distance should be computed on the device from the coordinates */
    private int geo;

    public int getShopId() { return shopId; }
    public String getShopName() { return shopName; }
    public String getAddress() { return address; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String coverImage() { return coverImage; }
    public String getHelpCat() { return helpCat; }
    public String getIntro() { return intro; }
    public String getBusinessHours() { return businessHours; }
    public String getShopPhone() { return shopPhone; }
    public String getDistanceStr() { return distanceStr; }
    public float getDistance() { return distance; }
    public int getGeo() { return geo; }
}
