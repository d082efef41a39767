/*
 * Describes one VIP product: names, hint, images, validity, a right-side link and its list of
 * VipPricesBean options. Gson fills it from JSON. As a Parcelable it is written as one JSON
 * string, so the nested prices travel inside the product's string and are not parcelled as
 * separate objects.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A VIP product and its prices. */
public class VipProductsBean implements Parcelable {
    @SerializedName("productid")
    public String productid;
    @SerializedName("name")
    public String name;
    @SerializedName("name_next")
    public String name_next;
    @SerializedName("hint")
    public String hint;
    @SerializedName("url")
    public String url;
    @SerializedName("lager_url")
    public String lager_url;
    @SerializedName("validity")
    public String validity;
    @SerializedName("right_name")
    public String right_name;
    @SerializedName("right_url")
    public String right_url;
    /**
     * The JSON key is exactly vipPricesBeen, so the reply must use that spelling for the list to
     * fill.
     */
    @SerializedName("vipPricesBeen")
    public List<VipPricesBean> vipPricesBeen;

    public VipProductsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes the price list inline here; VipPricesBean's own writeToParcel is not called.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<VipProductsBean> CREATOR = new Creator<VipProductsBean>() {
        @Override
        public VipProductsBean createFromParcel(Parcel in) {
            VipProductsBean bean = new Gson().fromJson(in.readString(), VipProductsBean.class);
            // Empty or null parcel data yields an empty product instead of null.
            return bean != null ? bean : new VipProductsBean();
        }

        @Override
        public VipProductsBean[] newArray(int size) {
            return new VipProductsBean[size];
        }
    };
}
