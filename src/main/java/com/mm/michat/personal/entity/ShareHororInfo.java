/*
 * Holds a medal that one user shares with another in chat, and Gson fills it from JSON through the
 * SerializedName keys. It passes between Android components as a Parcelable whose parcel form is
 * one JSON string. writeToParcel and createFromParcel therefore both go through Gson over the same
 * fields and must stay in step.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** A medal shared to a friend in chat. */
public class ShareHororInfo implements Parcelable {
    @SerializedName("userid")
    public String userid;
    @SerializedName("sendid")
    public String sendid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("honorid")
    public String honorid;
    @SerializedName("honorname")
    public String honorname;
    @SerializedName("honorurl")
    public String honorurl;
    @SerializedName("inputtext")
    public String inputtext;

    public ShareHororInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one string, so a new field is parcelled with no change here as long
        // as Gson can serialize it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ShareHororInfo> CREATOR = new Creator<ShareHororInfo>() {
        @Override
        public ShareHororInfo createFromParcel(Parcel in) {
            ShareHororInfo bean = new Gson().fromJson(in.readString(), ShareHororInfo.class);
            // Gson gives null for an empty or null string, so the receiver gets a blank bean
            // instead of null.
            return bean != null ? bean : new ShareHororInfo();
        }

        @Override
        public ShareHororInfo[] newArray(int size) {
            return new ShareHororInfo[size];
        }
    };
}
