/*
 * Public string fields for the dialog's hint title and text, three buttons' names and short links,
 * and a web page's title and its right-hand name and link. It implements Parcelable, so a filled
 * instance can travel in an Intent or Bundle; the parcel constructor and writeToParcel must keep
 * one order.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Texts and links of the user-upgrade dialog. */
public class UserUpgradeEntity implements Parcelable {
    /**
     * The fields are public with no getters, so callers read and write them directly; a field left
     * null is written to the parcel and read back as null.
     */
    public String hintTitle;
    public String hintContent;
    public String negativeName;
    public String negativeShortLink;
    public String middleName;
    public String middleShortLink;
    public String webTitle;
    public String webRightName;
    public String webRightLink;
    public String positiveName;
    public String positiveShortLink;

    public UserUpgradeEntity() {
    }

    /**
     * Reads the eleven strings in the order writeToParcel writes them; a new field has to go at
     * the same place in both, or every later field shifts.
     */
    protected UserUpgradeEntity(Parcel in) {
        hintTitle = in.readString();
        hintContent = in.readString();
        negativeName = in.readString();
        negativeShortLink = in.readString();
        middleName = in.readString();
        middleShortLink = in.readString();
        webTitle = in.readString();
        webRightName = in.readString();
        webRightLink = in.readString();
        positiveName = in.readString();
        positiveShortLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hintTitle);
        dest.writeString(hintContent);
        dest.writeString(negativeName);
        dest.writeString(negativeShortLink);
        dest.writeString(middleName);
        dest.writeString(middleShortLink);
        dest.writeString(webTitle);
        dest.writeString(webRightName);
        dest.writeString(webRightLink);
        dest.writeString(positiveName);
        dest.writeString(positiveShortLink);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static final CREATOR to rebuild dialogs and arrays of them from
     * a Parcel.
     */
    public static final Creator<UserUpgradeEntity> CREATOR = new Creator<UserUpgradeEntity>() {
        @Override
        public UserUpgradeEntity createFromParcel(Parcel in) {
            return new UserUpgradeEntity(in);
        }

        @Override
        public UserUpgradeEntity[] newArray(int size) {
            return new UserUpgradeEntity[size];
        }
    };
}
