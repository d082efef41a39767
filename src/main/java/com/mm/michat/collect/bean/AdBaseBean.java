package com.mm.michat.collect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Base of list items that may be an ad row: itemtype "1" one ad (url, mode), "2" an ad carousel (content); else a normal item. */
public class AdBaseBean implements Parcelable {
    /** "0" normal item, "1" single ad, "2" ad carousel. */
    @SerializedName("itemtype")
    public String itemtype;
    @SerializedName("url")
    public String url;
    @SerializedName("mode")
    public String mode;
    @SerializedName("content")
    public List<AdContent> content;

    public AdBaseBean() {
        itemtype = "0";
    }

    /** Reads the fields in the order writeToParcel writes them; subclasses read theirs after. */
    protected AdBaseBean(Parcel in) {
        itemtype = in.readString();
        url = in.readString();
        mode = in.readString();
        content = in.createTypedArrayList(AdContent.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemtype);
        dest.writeString(url);
        dest.writeString(mode);
        dest.writeTypedList(content);
    }

    public int describeContents() {
        return 0;
    }

    /** One page of an ad carousel: image and link. */
    public static class AdContent implements Parcelable {
        @SerializedName("url")
        public String url;
        @SerializedName("shortlink")
        public String shortlink;

        public AdContent() {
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

        public static final Creator<AdContent> CREATOR = new Creator<AdContent>() {
            @Override
            public AdContent createFromParcel(Parcel in) {
                AdContent bean = new Gson().fromJson(in.readString(), AdContent.class);
                return bean != null ? bean : new AdContent();
            }

            @Override
            public AdContent[] newArray(int size) {
                return new AdContent[size];
            }
        };
    }
}
