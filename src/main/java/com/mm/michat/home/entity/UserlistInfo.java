/*
 * Gson-mapped user card used in lists, also passed between Android components as a Parcelable.
 * Parcelling goes through JSON: writeToParcel writes the whole object as one Gson string and
 * CREATOR reads that string back with Gson. Every field, including the nested living_info,
 * therefore crosses the Parcel in the same form it has on the network. A new field needs only its
 * @SerializedName to travel and needs no Parcel code.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.liveroom.model.LiveListInfo;

/** A user card in the home / search / marriage lists. */
public class UserlistInfo implements Parcelable {
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("midleheadpho")
    public String midleheadpho;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    @SerializedName("verify")
    public String verify;
    @SerializedName("verify_name")
    public String verify_name;
    @SerializedName("verify_color")
    public String verify_color;
    @SerializedName("anchor_type")
    public String anchor_type;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("blind_id")
    public String blind_id;
    @SerializedName("online")
    public String online;
    @SerializedName("distance")
    public String distance;
    @SerializedName("plutevalue")
    public String plutevalue;
    @SerializedName("wc")
    public String wc;
    @SerializedName("videourl")
    public String videourl;
    @SerializedName("cover_url")
    public String cover_url;
    @SerializedName("pfc")
    public String pfc;
    @SerializedName("gotoUrl")
    public String gotoUrl;
    @SerializedName("isshow")
    public String isshow;
    @SerializedName("itemtype")
    public String itemtype;
    @SerializedName("corner_mark")
    public String corner_mark;
    @SerializedName("corner_mark_key")
    public String corner_mark_key;
    @SerializedName("area")
    public String area;
    @SerializedName("height")
    public String height;
    @SerializedName("work")
    public String work;
    @SerializedName("education")
    public String education;
    @SerializedName("income")
    public String income;
    @SerializedName("marital_status")
    public String marital_status;
    @SerializedName("married")
    public String married;
    @SerializedName("marry_time")
    public String marry_time;
    @SerializedName("hometown")
    public String hometown;
    @SerializedName("have_house")
    public String have_house;
    @SerializedName("have_car")
    public String have_car;
    @SerializedName("label")
    public String label;
    @SerializedName("reg_age")
    public String reg_age;
    @SerializedName("reg_height")
    public String reg_height;
    @SerializedName("reg_area")
    public String reg_area;
    @SerializedName("reg_education")
    public String reg_education;
    @SerializedName("reg_income")
    public String reg_income;
    @SerializedName("reg_house")
    public String reg_house;
    @SerializedName("reg_car")
    public String reg_car;
    /** The room the user is live in, if any. */
    @SerializedName("living_info")
    public LiveListInfo living_info;

    public UserlistInfo() {
    }

    /** Sex "2" is a woman. */
    public boolean isLady() {
        // Null-safe: a null sex or any value other than "2" gives false.
        return "2".equals(sex);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson omits null fields by default, so unset fields are left out of the string and come
        // back null.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<UserlistInfo> CREATOR = new Creator<UserlistInfo>() {
        @Override
        public UserlistInfo createFromParcel(Parcel in) {
            // Reads the single string written by writeToParcel; Gson returns null for a null
            // input, which the next line replaces.
            UserlistInfo bean = new Gson().fromJson(in.readString(), UserlistInfo.class);
            // Never returns null: a null result becomes an empty card with every field unset.
            return bean != null ? bean : new UserlistInfo();
        }

        @Override
        public UserlistInfo[] newArray(int size) {
            // Array of nulls of the requested size, as Parcelable expects.
            return new UserlistInfo[size];
        }
    };
}
