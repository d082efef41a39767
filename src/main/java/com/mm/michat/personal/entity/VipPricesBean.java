/*
 * Describes one price option of a VIP product: display name and colour, title, link, pay modes as
 * text, and a list of pay-mode entries typed by PayProductsInfo.Modeschong. Gson fills it from
 * JSON, and as a Parcelable it is written and read back as a single JSON string.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One VIP duration and price with its pay modes. */
public class VipPricesBean implements Parcelable {
    @SerializedName("priceid")
    public String priceid;
    @SerializedName("name")
    public String name;
    @SerializedName("name_color")
    public String name_color;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    /** pay modes, e.g. "alipay,wxpay" */
    @SerializedName("modes")
    public String modes;
    /**
     * Its element type belongs to another class, so both Gson and the parcel JSON depend on that
     * type's fields too.
     */
    @SerializedName("modeschong")
    public List<PayProductsInfo.Modeschong> modeschong;

    public VipPricesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings and the modeschong list all go into one JSON string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<VipPricesBean> CREATOR = new Creator<VipPricesBean>() {
        @Override
        public VipPricesBean createFromParcel(Parcel in) {
            VipPricesBean bean = new Gson().fromJson(in.readString(), VipPricesBean.class);
            // Falls back to an empty bean when Gson returns null for an empty parcel string.
            return bean != null ? bean : new VipPricesBean();
        }

        @Override
        public VipPricesBean[] newArray(int size) {
            return new VipPricesBean[size];
        }
    };
}
