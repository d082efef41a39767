/*
 * Holds the user id and short link that Gson parses from a push payload's userId and shortLink
 * keys, and carries them to HomeActivity as a Parcelable in an intent bundle.
 */
package com.mm.michat.impush;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushBean implements Parcelable {

    /**
     * userid : "用户ID"
     * shortlink : "短链接地址"
     */
    @SerializedName("userId")
    private String userid;
    @SerializedName("shortLink")
    private String shortLink;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "userid='" + userid + '\'' +
                ", shortLink='" + shortLink + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order userid, then shortLink; the Parcel constructor must read
        // them in the same order, or the two values swap.
        dest.writeString(this.userid);
        dest.writeString(this.shortLink);
    }

    public PushBean() {
    }

    protected PushBean(Parcel in) {
        this.userid = in.readString();
        this.shortLink = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild beans, and arrays of them, when the
     * bundle is read back.
     */
    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
