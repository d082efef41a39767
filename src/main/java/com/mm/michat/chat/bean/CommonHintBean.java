package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server-driven hint dialog: title, text (or page url, or image), up to two buttons with the
 * in-app links they open, and flags. time is an expiry in epoch seconds (0 never expires).
 */
public class CommonHintBean implements Parcelable {
    public String hintTitle;
    public String hintContent;
    public String hintUrl;
    public String hintImg;
    public String titleImg;
    public String positiveName;
    public String positiveShortLink;
    public String negativeName;
    public String negativeShortLink;
    /** 1 shows the close icon. */
    public int needClose;
    /** 1 shows the entry to the customer-service chat. */
    public int needXiaoMiShu;
    /** Above 0: the positive button posts this code as an AuthResultStringEvent. */
    public int needEvent;
    public long time;

    public CommonHintBean() {
    }

    protected CommonHintBean(Parcel in) {
        hintTitle = in.readString();
        hintContent = in.readString();
        hintUrl = in.readString();
        hintImg = in.readString();
        titleImg = in.readString();
        positiveName = in.readString();
        positiveShortLink = in.readString();
        negativeName = in.readString();
        negativeShortLink = in.readString();
        needClose = in.readInt();
        needXiaoMiShu = in.readInt();
        needEvent = in.readInt();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hintTitle);
        dest.writeString(hintContent);
        dest.writeString(hintUrl);
        dest.writeString(hintImg);
        dest.writeString(titleImg);
        dest.writeString(positiveName);
        dest.writeString(positiveShortLink);
        dest.writeString(negativeName);
        dest.writeString(negativeShortLink);
        dest.writeInt(needClose);
        dest.writeInt(needXiaoMiShu);
        dest.writeInt(needEvent);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonHintBean> CREATOR = new Creator<CommonHintBean>() {
        @Override
        public CommonHintBean createFromParcel(Parcel in) {
            return new CommonHintBean(in);
        }

        @Override
        public CommonHintBean[] newArray(int size) {
            return new CommonHintBean[size];
        }
    };
}
