/*
 * Carries one treasure-box entry as three strings, url, name and num, and can move between Android
 * components as a Parcelable. writeToParcel writes the three fields and the Parcel constructor
 * reads them back in the same order, with CREATOR joining the two.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One thing inside the online treasure box. */
public class OnlineBoxContentEntity implements Parcelable {
    private String url;
    private String name;
    /**
     * num stays a string, so parse it before using it as a count.
     */
    private String num;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public OnlineBoxContentEntity() {
    }

    /**
     * Reads url, name, num in the order writeToParcel writes them; reordering either side mixes
     * the fields up.
     */
    protected OnlineBoxContentEntity(Parcel in) {
        url = in.readString();
        name = in.readString();
        num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; newArray only allocates an array of nulls.
     */
    public static final Creator<OnlineBoxContentEntity> CREATOR = new Creator<OnlineBoxContentEntity>() {
        @Override
        public OnlineBoxContentEntity createFromParcel(Parcel in) {
            return new OnlineBoxContentEntity(in);
        }

        @Override
        public OnlineBoxContentEntity[] newArray(int size) {
            return new OnlineBoxContentEntity[size];
        }
    };
}
