/*
 * Holds a user's profile as Gson reads it and lets it travel between Android components as a
 * Parcelable. Parceling goes through JSON: writeToParcel writes one string made by Gson and
 * CREATOR parses it back. Every field with a @SerializedName key survives the round trip, and
 * nothing else is written. Field order in the Parcel therefore never matters, but the class must
 * stay Gson-serializable for this to work.
 */
package com.mm.michat.collect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** User shown in the blind-date room user dialog (guest card, gift wanted). */
public class BlindUserInfoBean implements Parcelable {
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("nick_name")
    private String nick_name;
    @SerializedName("head")
    private String head;
    @SerializedName("sex")
    private String sex;
    @SerializedName("age")
    private String age;
    @SerializedName("height")
    private String height;
    @SerializedName("area")
    private String area;
    @SerializedName("sign")
    private String sign;
    @SerializedName("gift_url")
    private String gift_url;

    public BlindUserInfoBean() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson instance is made on each call. Gson's default settings skip null fields, so
        // those fields come back null after reading.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<BlindUserInfoBean> CREATOR = new Creator<BlindUserInfoBean>() {
        @Override
        public BlindUserInfoBean createFromParcel(Parcel in) {
            // fromJson returns null when the parcel string is null, and the fallback then gives an
            // empty bean, so this Creator does not hand back null.
            BlindUserInfoBean bean = new Gson().fromJson(in.readString(), BlindUserInfoBean.class);
            return bean != null ? bean : new BlindUserInfoBean();
        }

        @Override
        public BlindUserInfoBean[] newArray(int size) {
            return new BlindUserInfoBean[size];
        }
    };
}
