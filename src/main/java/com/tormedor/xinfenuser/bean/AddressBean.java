/*
 * Holds one delivery address and moves it between screens as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must always change
 * together. getFullAddress joins the region parts and the detail text for display, and the static
 * distance method gives the great-circle distance in metres between two coordinate pairs.
 */
package com.tormedor.xinfenuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址，本地保存在 "address_list"，也作为 "address" extra 在页面间传递。
 */
public class AddressBean implements Parcelable {
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String detail;
    private double latitude;
    private double longitude;
    private boolean isDefault;

    public AddressBean() {
    }

    /**
     * Reads seven strings, then two doubles, then one byte, the same order as writeToParcel;
     * reordering either side shifts every later field.
     */
    protected AddressBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detail = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Any nonzero byte counts as true, though writeToParcel only ever writes 1 or 0.
        isDefault = in.readByte() != 0;
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(detail);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 省市区加详细地址，null 部分略过 */
    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator and null parts are skipped: "A", null, "C", "D" gives
        // "ACD", and all null gives an empty string.
        for (String s : new String[]{province, city, district, detail}) {
            if (s != null) sb.append(s);
        }
        return sb.toString();
    }

    /** 两点间球面距离（米） */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        // Mean Earth radius in metres, so the result is in metres.
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine term: for two points 1 degree of latitude apart on one meridian, dLat is
        // 0.017453 rad, a is about 7.615e-5, and the return value is about 111195 m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public boolean isDefault() { return isDefault; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
}
