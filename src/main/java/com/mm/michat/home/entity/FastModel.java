/*
 * Describes one quick-recharge product read from JSON, with a nested list of pay modes. The whole
 * object, list included, crosses Parcels as one Gson JSON string written in writeToParcel and
 * parsed by CREATOR, so PayModesBean needs no Parcelable code of its own.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A quick-recharge offer (coins or VIP) with the pay modes it allows. */
public class FastModel implements Parcelable {
    @SerializedName("productid")
    public String productid;
    @SerializedName("pricesid")
    public String pricesid;
    @SerializedName("productType")
    public String productType;
    @SerializedName("pro_modes")
    public String pro_modes;
    @SerializedName("name")
    public String name;
    @SerializedName("label")
    public String label;
    @SerializedName("price")
    public String price;
    @SerializedName("desc")
    public String desc;
    /**
     * Nested PayModesBean entries are serialised inside the same JSON string; a missing key leaves
     * the list null.
     */
    @SerializedName("pay_modes")
    public List<PayModesBean> pay_modes;

    public FastModel() {
    }

    /** A pay mode: "alipay" or "wxpay". */
    public static class PayModesBean {
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;

        public PayModesBean() {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FastModel> CREATOR = new Creator<FastModel>() {
        @Override
        public FastModel createFromParcel(Parcel in) {
            FastModel bean = new Gson().fromJson(in.readString(), FastModel.class);
            // A null or empty parcel string makes Gson return null, so an empty FastModel is
            // returned in place of a null element.
            return bean != null ? bean : new FastModel();
        }

        @Override
        public FastModel[] newArray(int size) {
            return new FastModel[size];
        }
    };
}
