/*
 * Parcelable holder for restoring a call's elapsed time. It carries the user action, room id, call
 * type, call time, sender and a single Targets string, each with a Gson key. The parcel
 * constructor reads the six values in the order writeToParcel writes them, and CREATOR rebuilds
 * instances from parcels.
 */
package com.mm.michat.trtc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Tencent Video Call  腾讯视频  恢复通话时长
 */
public class RestoreCallTimeModel implements Parcelable {


    /**
     * CREATOR builds instances through this constructor. Its read order must stay identical to
     * writeToParcel, or values land in the wrong fields.
     */
    protected RestoreCallTimeModel(Parcel in) {
        userAction = in.readInt();
        aVRoomID = in.readInt();
        callType = in.readInt();
        callTime = in.readInt();
        sender = in.readString();
        Targets = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userAction);
        dest.writeInt(aVRoomID);
        dest.writeInt(callType);
        dest.writeInt(callTime);
        dest.writeString(sender);
        dest.writeString(Targets);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("UserAction")
    public int userAction;

    @SerializedName("AVRoomID")
    public int aVRoomID;

    @SerializedName("CallType")
    public int callType;

    @SerializedName("CallTime")
    public int callTime;

    @SerializedName("Sender")
    public String sender = "";

    /**
     * Targets is a single string here, not a list as in CallModel, so it is parceled with
     * writeString.
     */
    @SerializedName("Targets")
    public String Targets;

    public static final Creator<RestoreCallTimeModel> CREATOR = new Creator<RestoreCallTimeModel>() {
        @Override
        public RestoreCallTimeModel createFromParcel(Parcel in) {
            return new RestoreCallTimeModel(in);
        }

        @Override
        public RestoreCallTimeModel[] newArray(int size) {
            return new RestoreCallTimeModel[size];
        }
    };


}
