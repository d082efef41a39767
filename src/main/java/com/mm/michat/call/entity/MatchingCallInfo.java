/*
 * Describes the user matched for a video call: user id, user number, nickname, avatar URL and a
 * call id. Gson reads these from JSON, and the class implements Parcelable so they can be passed
 * between components. The package-private fields are reached through plain getters and setters.
 * The Parcel constructor reads them back in the order writeToParcel writes them.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 匹配视频相关配置信息
 */
public class MatchingCallInfo implements Parcelable{


    /**
     * The strings start as "" and callid as 0. An instance made with the no-arg constructor, or
     * from JSON that omits a key, therefore reads as empty rather than null.
     */
    @SerializedName("to_userid")
    String toUserid ="";//匹配音视频对方的Userid
    @SerializedName("userNum")
    String userNum ="";//匹配音视频对方的UserNum
    @SerializedName("nickName")
    String nickName ="";//匹配音视频对方的用户昵称
    @SerializedName("headUrl")
    String headUrl ="";//匹配音视频对方的用户头像地址
    @SerializedName("callid")
    int callid=0;//通话id


    public MatchingCallInfo() {

    }

    /**
     * Reads four strings and then one int, matching writeToParcel. A string written as null comes
     * back null and replaces the "" default.
     */
    protected MatchingCallInfo(Parcel in) {
        toUserid = in.readString();
        userNum = in.readString();
        nickName = in.readString();
        headUrl = in.readString();
        callid = in.readInt();

    }




    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toUserid);
        dest.writeString(userNum);
        dest.writeString(nickName);
        dest.writeString(headUrl);
        dest.writeInt(callid);


    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are included.
        return 0;
    }

    public static final Creator<MatchingCallInfo> CREATOR = new Creator<MatchingCallInfo>() {
        @Override
        public MatchingCallInfo createFromParcel(Parcel in) {
            return new MatchingCallInfo(in);
        }

        @Override
        public MatchingCallInfo[] newArray(int size) {
            return new MatchingCallInfo[size];
        }
    };
}
