/*
 * Heartbeat message for a call. A new instance already carries the current user id as Sender,
 * action code 136, an empty target list and an empty scene. Its Parcelable methods copy all eight
 * fields.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CallHeart implements Parcelable {



    /**
     *
     * 用户呼叫方id
     */
    public String Sender = UserSession.getUserid();
    /**
     *
     * 用户接收方id
     */

    public List<String> Targets = new ArrayList<>();

    public int UserAction = 136;

    /**
     *
     * 电话的房间ID
     */
    public int AVRoomID=0;

    public int CallType = -1;
    /**
     *
     * 通话场景
     */
    public String CallScene = "";


    public String friendid = "";

    //标识
    public String callVersion = "QAVCALL";

    /**
     * The field initializers run here, so Sender is taken from UserSession at the moment of
     * construction.
     */
    public CallHeart() {
    }


    /**
     * Replaces every default with parcel values, in the order writeToParcel uses. Targets comes
     * first and Sender after CallScene; this differs from the field order, but it must match the
     * writer.
     */
    protected CallHeart(Parcel in) {
        Targets = in.createStringArrayList();
        UserAction = in.readInt();
        // AVRoomID is an int in this class and is parcelled with readInt and writeInt.
        AVRoomID = in.readInt();
        CallType = in.readInt();
        CallScene = in.readString();
        Sender = in.readString();
        friendid = in.readString();
        callVersion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(Targets);
        dest.writeInt(UserAction);
        dest.writeInt(AVRoomID);
        dest.writeInt(CallType);
        dest.writeString(CallScene);
        dest.writeString(Sender);
        dest.writeString(friendid);
        dest.writeString(callVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallHeart> CREATOR = new Creator<CallHeart>() {
        @Override
        public CallHeart createFromParcel(Parcel in) {
            return new CallHeart(in);
        }

        @Override
        public CallHeart[] newArray(int size) {
            return new CallHeart[size];
        }
    };
}
