package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A recharge product with its pay modes. */
public class PayProductsInfo implements Parcelable {
    @SerializedName("productid")
    public String productid;
    @SerializedName("maintitle")
    public String maintitle;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("otherTitle")
    public String otherTitle;
    @SerializedName("money")
    public String money;
    @SerializedName("url")
    public String url;
    /** pay modes, e.g. "alipay,wxpay" */
    @SerializedName("modes")
    public String modes;
    @SerializedName("title2")
    public Title2 title2;
    @SerializedName("modeschong")
    public List<Modeschong> modeschong;

    public PayProductsInfo() {
    }

    /** Product text in two lines of coloured segments. */
    public static class Title2 {
        @SerializedName("line1")
        public List<Segment> line1;
        @SerializedName("line2")
        public List<Segment> line2;

        public Title2() {
        }
    }

    /** A text segment: t text, c colour, s size in sp. */
    public static class Segment {
        @SerializedName("t")
        public String t;
        @SerializedName("c")
        public String c;
        @SerializedName("s")
        public int s;

        public Segment() {
        }
    }

    /** A pay mode row: its type, name and icon. */
    public static class Modeschong {
        @SerializedName("chongType")
        public String chongType;
        @SerializedName("chongName")
        public String chongName;
        @SerializedName("chongImg")
        public String chongImg;

        public Modeschong() {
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

    public static final Creator<PayProductsInfo> CREATOR = new Creator<PayProductsInfo>() {
        @Override
        public PayProductsInfo createFromParcel(Parcel in) {
            PayProductsInfo bean = new Gson().fromJson(in.readString(), PayProductsInfo.class);
            return bean != null ? bean : new PayProductsInfo();
        }

        @Override
        public PayProductsInfo[] newArray(int size) {
            return new PayProductsInfo[size];
        }
    };
}
