/*
 * Holds a WeChat user profile that Gson fills from JSON keys and that crosses Android components
 * as a Parcelable. The Parcel order differs from declaration order: it starts with openid and puts
 * the int sex third. The Parcel constructor and writeToParcel must therefore change together,
 * while the field declarations can be reordered freely.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WxUserInfo implements Parcelable {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public int sex;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("language")
    public String language;
    @SerializedName("openid")
    public String openid;
    @SerializedName("unionid")
    public String unionid;

    /**
     * Starts nickname, city and headimgurl as empty strings; the other strings stay null and sex
     * stays 0 until Gson or code assigns them.
     */
    public WxUserInfo() {
        this.nickname = "";
        this.city = "";
        this.headimgurl = "";
    }

    protected WxUserInfo(Parcel in) {
        openid = in.readString();
        nickname = in.readString();
        // sex is the only int and is read with readInt at the third slot, matching writeInt.
        sex = in.readInt();
        language = in.readString();
        city = in.readString();
        province = in.readString();
        country = in.readString();
        headimgurl = in.readString();
        unionid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(language);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(country);
        dest.writeString(headimgurl);
        dest.writeString(unionid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WxUserInfo> CREATOR = new Creator<WxUserInfo>() {
        @Override
        public WxUserInfo createFromParcel(Parcel in) {
            return new WxUserInfo(in);
        }

        @Override
        public WxUserInfo[] newArray(int size) {
            return new WxUserInfo[size];
        }
    };
}
