/*
 * One medal as Gson reads it: a gift list typed by GiftsListsInfo.GiftBean and contributors as
 * nested GiftContributeBean entries. The medal and each contributor cross Parcels as one Gson JSON
 * string apiece, so the nested lists are written inside the medal's string and must be
 * serialisable by Gson. Flags such as is_own and ishide arrive as strings, while percent, field
 * and gift_hidden are ints, so a non-numeric value for those ints makes Gson fail.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/** A medal (honor): owned or not, progress, validity and its gift contributors. */
public class OtherUserInfoHonors implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("image_owner")
    public String image_owner;
    @SerializedName("img")
    public String img;
    @SerializedName("is_own")
    public String is_own;
    @SerializedName("ishide")
    public String ishide;
    @SerializedName("desc")
    public String desc;
    @SerializedName("reward")
    public String reward;
    @SerializedName("usercount")
    public String usercount;
    @SerializedName("expirytime")
    public String expirytime;
    @SerializedName("starttime")
    public String starttime;
    @SerializedName("keep_time")
    public String keep_time;
    /** Progress 0-100. */
    @SerializedName("percent")
    public int percent;
    /** 1 gift medal, 2/3 other kinds. */
    @SerializedName("field")
    public int field;
    /** 1 when the owner hides the gifts. */
    @SerializedName("gift_hidden")
    public int gift_hidden;
    /** Refresh delays (ms). */
    @SerializedName("refresh_max")
    public long refresh_max;
    @SerializedName("refresh_mini")
    public long refresh_mini;
    /**
     * GiftBean entries are parcelled only as part of this bean's JSON string.
     */
    @SerializedName("giftinfo")
    public List<GiftsListsInfo.GiftBean> giftinfo;
    /**
     * honorList entries reuse GiftContributeBean and are carried inside the medal's JSON when it
     * is parcelled.
     */
    @SerializedName("honorList")
    public List<GiftContributeBean> honorList;

    public OtherUserInfoHonors() {
    }

    /** A contributor to this medal. */
    public static class GiftContributeBean implements Parcelable {
        @SerializedName("userid")
        public String userid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headpho")
        public String headpho;
        /**
         * The contributor's share as an int; Gson leaves 0 when the key is missing.
         */
        @SerializedName("percent")
        public int percent;
        @SerializedName("gender")
        public String gender;
        /**
         * Kept as the JSON's string, unlike percent above.
         */
        @SerializedName("sum")
        public String sum;

        public GiftContributeBean() {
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

        public static final Creator<GiftContributeBean> CREATOR = new Creator<GiftContributeBean>() {
            @Override
            public GiftContributeBean createFromParcel(Parcel in) {
                // When Gson returns null for a null or empty string, an empty contributor is
                // returned instead.
                GiftContributeBean bean = new Gson().fromJson(in.readString(), GiftContributeBean.class);
                return bean != null ? bean : new GiftContributeBean();
            }

            @Override
            public GiftContributeBean[] newArray(int size) {
                return new GiftContributeBean[size];
            }
        };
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

    public static final Creator<OtherUserInfoHonors> CREATOR = new Creator<OtherUserInfoHonors>() {
        @Override
        public OtherUserInfoHonors createFromParcel(Parcel in) {
            // Same fallback for the medal: an empty bean with null lists and zero numbers.
            OtherUserInfoHonors bean = new Gson().fromJson(in.readString(), OtherUserInfoHonors.class);
            return bean != null ? bean : new OtherUserInfoHonors();
        }

        @Override
        public OtherUserInfoHonors[] newArray(int size) {
            return new OtherUserInfoHonors[size];
        }
    };
}
