/*
 * Holds a new user's profile as eight public strings that Gson fills from JSON keys of the same
 * names, and that pass between Android components as a Parcelable. Every field starts as an empty
 * string. A key absent from the JSON, or a field the five-argument constructor does not set,
 * therefore stays empty rather than null. CREATOR rebuilds an instance through the Parcel
 * constructor, which must read the strings in exactly the order writeToParcel writes them.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewUserInfo implements Parcelable {
    @SerializedName("headpho")
    public String headpho = "";//记录新用户的头像

    @SerializedName("midleheadpho")
    public String midleheadpho = "";

    @SerializedName("smallheadpho")
    public String smallheadpho = "";

    @SerializedName("sex")
    public String sex = "";

    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("city")
    public String city = "";

    @SerializedName("invite_num")
    public String invite_num = "";

    @SerializedName("birthday")
    public String birthday = "";//新用户的生日

    public NewUserInfo() {
    }

    /**
     * Leaves midleheadpho, smallheadpho and birthday at their empty-string defaults.
     */
    public NewUserInfo(String headpho, String sex, String nickname, String city, String invite_num) {
        this.headpho = headpho;
        this.sex = sex;
        this.nickname = nickname;
        this.city = city;
        this.invite_num = invite_num;
    }

    /**
     * Reads the eight strings in the same order writeToParcel writes them; reordering one side
     * alone shifts every later field into the wrong slot.
     */
    protected NewUserInfo(Parcel in) {
        headpho = in.readString();
        midleheadpho = in.readString();
        smallheadpho = in.readString();
        sex = in.readString();
        nickname = in.readString();
        city = in.readString();
        invite_num = in.readString();
        birthday = in.readString();
    }

    public static final Creator<NewUserInfo> CREATOR = new Creator<NewUserInfo>() {
        @Override
        public NewUserInfo createFromParcel(Parcel in) {
            return new NewUserInfo(in);
        }

        @Override
        public NewUserInfo[] newArray(int size) {
            return new NewUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(smallheadpho);
        dest.writeString(sex);
        dest.writeString(nickname);
        dest.writeString(city);
        dest.writeString(invite_num);
        dest.writeString(birthday);
    }
}
