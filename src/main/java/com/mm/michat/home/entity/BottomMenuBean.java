/*
 * Holds one bottom-bar tab as Gson fields and moves across Parcels as a single JSON string.
 * writeToParcel serialises the whole object with Gson and CREATOR parses it back, so a new
 * @SerializedName field is carried through both paths without any change to the parcel code.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** A tab of the home bottom bar (sysparam bottom_menulist): icons, key and title. */
public class BottomMenuBean implements Parcelable {
    @SerializedName("ico")
    public String ico;
    @SerializedName("ico_gray")
    public String ico_gray;
    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;

    public BottomMenuBean() {
    }

    public BottomMenuBean(String ico, String ico_gray, String key, String name) {
        this.ico = ico;
        this.ico_gray = ico_gray;
        this.key = key;
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public String getIco_gray() {
        return ico_gray;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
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

    public static final Creator<BottomMenuBean> CREATOR = new Creator<BottomMenuBean>() {
        @Override
        public BottomMenuBean createFromParcel(Parcel in) {
            BottomMenuBean bean = new Gson().fromJson(in.readString(), BottomMenuBean.class);
            // Gson returns null for a null or empty string, so a blank bean with every field null
            // is returned instead of null.
            return bean != null ? bean : new BottomMenuBean();
        }

        @Override
        public BottomMenuBean[] newArray(int size) {
            return new BottomMenuBean[size];
        }
    };
}
