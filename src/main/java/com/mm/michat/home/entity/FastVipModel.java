/*
 * VIP quick-purchase offer that reuses FastModel.PayModesBean for its pay options and, like
 * FastModel, crosses a Parcel as one Gson JSON string.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A quick VIP offer with the pay modes it allows. */
public class FastVipModel implements Parcelable {
    @SerializedName("productid")
    public String productid;
    @SerializedName("pricesid")
    public String pricesid;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("desc")
    public String desc;
    /**
     * Uses FastModel's PayModesBean type, so a pay mode has the same type and name fields in both
     * kinds of offer.
     */
    @SerializedName("pay_modes")
    public List<FastModel.PayModesBean> pay_modes;

    public FastVipModel() {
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

    public static final Creator<FastVipModel> CREATOR = new Creator<FastVipModel>() {
        @Override
        public FastVipModel createFromParcel(Parcel in) {
            FastVipModel bean = new Gson().fromJson(in.readString(), FastVipModel.class);
            // When Gson returns null for a null or empty string, an empty offer is returned
            // instead.
            return bean != null ? bean : new FastVipModel();
        }

        @Override
        public FastVipModel[] newArray(int size) {
            return new FastVipModel[size];
        }
    };
}
