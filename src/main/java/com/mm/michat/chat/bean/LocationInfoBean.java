/*
 * Holds a place picked on the map and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The setters and the five-argument constructor fill
 * it directly, without checks.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked on the map: where it is, its name, address and a map picture, sent as a
 * location message.
 */
public class LocationInfoBean implements Parcelable {
    private double lat;
    private double lng;
    /** Name of the place. */
    private String poi;
    private String address;
    /** Static map picture. */
    private String imgUrl;

    public LocationInfoBean() {
    }

    public LocationInfoBean(double lat, double lng, String poi, String address, String imgUrl) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.address = address;
        this.imgUrl = imgUrl;
    }

    /**
     * The reads must follow writeToParcel exactly: two doubles, then poi, address and imgUrl.
     * Changing or adding a field on one side only shifts every later value.
     */
    protected LocationInfoBean(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        poi = in.readString();
        address = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(poi);
        dest.writeString(address);
        dest.writeString(imgUrl);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<LocationInfoBean> CREATOR = new Creator<LocationInfoBean>() {
        @Override
        public LocationInfoBean createFromParcel(Parcel in) {
            return new LocationInfoBean(in);
        }

        @Override
        public LocationInfoBean[] newArray(int size) {
            return new LocationInfoBean[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
