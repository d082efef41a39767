/*
 * Holds one call signalling record. Gson fills its fields from the capitalised JSON keys, and the
 * class implements Parcelable so the record can be passed between Android components.
 * writeToParcel and the Parcel constructor move the ten fields in one fixed order.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallEntity implements Parcelable {
    /**
     * Key names exposed as constants for other code. The parceling below does not use them.
     */
    public static final String TCKEY_MEMBERS = "Memebers";
    public static final String TCKEY_USERINFO = "CustomParam";

    @SerializedName("UserAction")
    public int userAction;
    @SerializedName("AVRoomID")
    public long aVRoomID;
    @SerializedName("CallSponsor")
    public String callSponsor;
    @SerializedName("IMGroupID")
    public String imGroupID;
    @SerializedName("IMGroupType")
    public String imGroupType;
    @SerializedName("CallTip")
    public String callTip;
    @SerializedName("CallType")
    public int callType;
    @SerializedName("CallDate")
    public long callDate;
    @SerializedName("Sender")
    public String sender;
    @SerializedName("Targets")
    public List<String> targets;


    /**
     * Reads must follow writeToParcel exactly: int, long, four strings, int, long, string, then a
     * string list. Reordering either side shifts every later field.
     */
    protected CallEntity(Parcel in) {
        userAction = in.readInt();
        aVRoomID = in.readLong();
        callSponsor = in.readString();
        imGroupID = in.readString();
        imGroupType = in.readString();
        callTip = in.readString();
        callType = in.readInt();
        callDate = in.readLong();
        sender = in.readString();
        // createStringArrayList returns null when a null list was written, so targets can come
        // back null.
        targets = in.createStringArrayList();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userAction);
        dest.writeLong(aVRoomID);
        dest.writeString(callSponsor);
        dest.writeString(imGroupID);
        dest.writeString(imGroupType);
        dest.writeString(callTip);
        dest.writeInt(callType);
        dest.writeLong(callDate);
        dest.writeString(sender);
        dest.writeStringList(targets);
    }


    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CallEntity> CREATOR = new Creator<CallEntity>() {
        @Override
        public CallEntity createFromParcel(Parcel in) {
            return new CallEntity(in);
        }
        @Override
        public CallEntity[] newArray(int size) {
            return new CallEntity[size];
        }
    };

}
