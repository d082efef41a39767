/*
 * Carries share content and the per-platform app ids and keys between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the nine strings in one fixed order, and CREATOR
 * rebuilds an instance from that stream.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share (title, body, image, link) and the WeChat/QQ app ids and keys to share with.
 */
public class ShareInfo implements Parcelable {
    public String title;
    public String body;
    public String imgurl;
    public String url;
    public String wx_shareappid;
    public String wx_shareapp_key;
    public String qq_shareappid;
    public String qq_shareapp_key;
    /** Statistics scene the share was started from. */
    public String scene;

    public ShareInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both, or the values shift into the wrong fields.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        body = in.readString();
        imgurl = in.readString();
        url = in.readString();
        wx_shareappid = in.readString();
        wx_shareapp_key = in.readString();
        qq_shareappid = in.readString();
        qq_shareapp_key = in.readString();
        scene = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(imgurl);
        dest.writeString(url);
        dest.writeString(wx_shareappid);
        dest.writeString(wx_shareapp_key);
        dest.writeString(qq_shareappid);
        dest.writeString(qq_shareapp_key);
        dest.writeString(scene);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the type; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
