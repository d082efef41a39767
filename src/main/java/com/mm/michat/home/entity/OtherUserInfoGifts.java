/*
 * One gift on a user's gift wall, together with the users who sent it. The outer bean and each
 * nested GiftSendBean are made Parcelable the same way: each writes itself as a single Gson JSON
 * string and parses it back in its CREATOR. The sender list is therefore carried inside the outer
 * JSON string rather than parcelled entry by entry.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A gift on a user's gift wall: how many were received and who sent them. */
public class OtherUserInfoGifts implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("mark")
    public String mark;
    @SerializedName("num")
    public String num;
    @SerializedName("price")
    public String price;
    /**
     * Serialised within the outer JSON string when this gift is parcelled, so GiftSendBean's own
     * Parcelable code runs only when a sender is parcelled on its own.
     */
    @SerializedName("sendUserList")
    public List<GiftSendBean> sendUserList;

    public OtherUserInfoGifts() {
    }

    /** One sender of this gift. */
    public static class GiftSendBean implements Parcelable {
        @SerializedName("userid")
        public String userid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headpho")
        public String headpho;
        @SerializedName("sex")
        public String sex;
        @SerializedName("num")
        public String num;
        @SerializedName("gender")
        public String gender;

        public GiftSendBean() {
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

        public static final Creator<GiftSendBean> CREATOR = new Creator<GiftSendBean>() {
            @Override
            public GiftSendBean createFromParcel(Parcel in) {
                // When Gson returns null for a null or empty string, an empty sender is returned
                // instead of null.
                GiftSendBean bean = new Gson().fromJson(in.readString(), GiftSendBean.class);
                return bean != null ? bean : new GiftSendBean();
            }

            @Override
            public GiftSendBean[] newArray(int size) {
                return new GiftSendBean[size];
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

    public static final Creator<OtherUserInfoGifts> CREATOR = new Creator<OtherUserInfoGifts>() {
        @Override
        public OtherUserInfoGifts createFromParcel(Parcel in) {
            // Same null fallback as for the sender: an empty gift whose sendUserList is null.
            OtherUserInfoGifts bean = new Gson().fromJson(in.readString(), OtherUserInfoGifts.class);
            return bean != null ? bean : new OtherUserInfoGifts();
        }

        @Override
        public OtherUserInfoGifts[] newArray(int size) {
            return new OtherUserInfoGifts[size];
        }
    };
}
