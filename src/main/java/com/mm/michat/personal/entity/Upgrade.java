package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** The app update offer (sysparam upgrade, setting/upgrade). */
public class Upgrade implements Parcelable {
    /** Version code of the offered build; 0 when there is none. */
    @SerializedName("version")
    public int version;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("url")
    public String url;
    @SerializedName("filesize")
    public String filesize;
    /** "1" forces the update. */
    @SerializedName("forces")
    public String forces;

    public Upgrade() {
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

    public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel in) {
            Upgrade bean = new Gson().fromJson(in.readString(), Upgrade.class);
            return bean != null ? bean : new Upgrade();
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };
}
