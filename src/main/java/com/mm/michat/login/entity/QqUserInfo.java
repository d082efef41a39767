/*
 * Carries a user profile of two ints and fifteen strings that travels between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel walk the fields in declaration order,
 * so adding or moving a field needs the same change in both. That includes the two int slots at
 * positions one and three. Only nickname, gender, city and figureurl_qq_2 have defaults; the rest
 * stay null or zero until assigned.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QqUserInfo implements Parcelable {
    public int ret;
    public String msg;
    public int is_lost;
    public String nickname = "";
    /**
     * Defaults to the string "男" when nothing replaces it; a Parcel that carried null overwrites
     * this default with null.
     */
    public String gender = "男";
    public String province;
    public String city = "";
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2 = "";
    public String is_yellow_vip;
    public String vip;
    public String yellow_vip_level;
    public String level;
    public String is_yellow_year_vip;

    public QqUserInfo() {
    }

    protected QqUserInfo(Parcel in) {
        // ret and is_lost use readInt, matching writeInt in writeToParcel; reading either as a
        // string would misalign every following field.
        ret = in.readInt();
        msg = in.readString();
        is_lost = in.readInt();
        nickname = in.readString();
        gender = in.readString();
        province = in.readString();
        city = in.readString();
        figureurl = in.readString();
        figureurl_1 = in.readString();
        figureurl_2 = in.readString();
        figureurl_qq_1 = in.readString();
        figureurl_qq_2 = in.readString();
        is_yellow_vip = in.readString();
        vip = in.readString();
        yellow_vip_level = in.readString();
        level = in.readString();
        is_yellow_year_vip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(msg);
        dest.writeInt(is_lost);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(figureurl);
        dest.writeString(figureurl_1);
        dest.writeString(figureurl_2);
        dest.writeString(figureurl_qq_1);
        dest.writeString(figureurl_qq_2);
        dest.writeString(is_yellow_vip);
        dest.writeString(vip);
        dest.writeString(yellow_vip_level);
        dest.writeString(level);
        dest.writeString(is_yellow_year_vip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<QqUserInfo> CREATOR = new Creator<QqUserInfo>() {
        @Override
        public QqUserInfo createFromParcel(Parcel in) {
            return new QqUserInfo(in);
        }

        @Override
        public QqUserInfo[] newArray(int size) {
            return new QqUserInfo[size];
        }
    };
}
