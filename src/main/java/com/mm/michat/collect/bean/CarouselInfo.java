/*
 * Holds a list of banner pages and makes both the list and each page Parcelable by way of JSON.
 * The outer writeToParcel serializes the whole object, pages included, into one Gson string. The
 * pages' own CREATOR is therefore not used when a whole CarouselInfo is parceled, and it serves
 * only when a single CarouselContent is parceled alone.
 */
package com.mm.michat.collect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Banner of the blind-date list. */
public class CarouselInfo implements Parcelable {
    /**
     * The JSON key for the list is content, and the field is null when the key is missing, so
     * callers check it before iterating.
     */
    @SerializedName("content")
    private List<CarouselContent> content;

    public CarouselInfo() {
    }

    public List<CarouselContent> getContent() {
        return content;
    }

    public void setContent(List<CarouselContent> content) {
        this.content = content;
    }

    /** A banner page: image and its jump url. */
    public static class CarouselContent implements Parcelable {
        @SerializedName("img_url")
        private String img_url;
        @SerializedName("url")
        private String url;

        public CarouselContent() {
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public static final Creator<CarouselContent> CREATOR = new Creator<CarouselContent>() {
            @Override
            public CarouselContent createFromParcel(Parcel in) {
                // Falls back to an empty page, with null image and url, when the parcel string is
                // null.
                CarouselContent bean = new Gson().fromJson(in.readString(), CarouselContent.class);
                return bean != null ? bean : new CarouselContent();
            }

            @Override
            public CarouselContent[] newArray(int size) {
                return new CarouselContent[size];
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
        // Gson walks the content list and writes each page's fields inline, so the string has the
        // same keys that fromJson in CREATOR reads back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CarouselInfo> CREATOR = new Creator<CarouselInfo>() {
        @Override
        public CarouselInfo createFromParcel(Parcel in) {
            CarouselInfo bean = new Gson().fromJson(in.readString(), CarouselInfo.class);
            return bean != null ? bean : new CarouselInfo();
        }

        @Override
        public CarouselInfo[] newArray(int size) {
            return new CarouselInfo[size];
        }
    };
}
