/*
 * Holds the fields of a WeChat OAuth token reply, which Gson fills from snake_case JSON keys into
 * camelCase fields; it is passed between Android components as a Parcelable. It declares no
 * no-argument constructor, so apart from Gson it is built from a Parcel through CREATOR.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WxOpenInfo implements Parcelable {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expires_in")
    public String expiresIn;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("openid")
    public String openid;
    @SerializedName("scope")
    public String scope;

    /**
     * Reads the five strings in the exact order writeToParcel writes them; changing one side alone
     * swaps values such as accessToken and refreshToken.
     */
    protected WxOpenInfo(Parcel in) {
        accessToken = in.readString();
        expiresIn = in.readString();
        refreshToken = in.readString();
        openid = in.readString();
        scope = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(expiresIn);
        dest.writeString(refreshToken);
        dest.writeString(openid);
        dest.writeString(scope);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WxOpenInfo> CREATOR = new Creator<WxOpenInfo>() {
        @Override
        public WxOpenInfo createFromParcel(Parcel in) {
            return new WxOpenInfo(in);
        }

        @Override
        public WxOpenInfo[] newArray(int size) {
            return new WxOpenInfo[size];
        }
    };
}
