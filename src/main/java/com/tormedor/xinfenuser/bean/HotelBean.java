/*
 * Carries one hotel listing for display: name, score, lowest price, a tag and a distance, each
 * read and written through plain accessors with no checks or derived values. The score is a float
 * and the minimum price an int, so fractional prices cannot be stored.
 */
package com.tormedor.xinfenuser.bean;

public class HotelBean {
    private String hotelName;
    private float score;
    private int priceMin;
    private String tag;
    private double distance;

    public double getDistance() {
        return distance;
    }

    public String getHotelName() {
        return hotelName;
    }

    public int getPriceMin() {
        return priceMin;
    }

    public float getScore() {
        return score;
    }

    public String getTag() {
        return tag;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
