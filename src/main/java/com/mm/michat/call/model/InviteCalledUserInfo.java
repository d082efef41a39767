/*
 * Describes a user in a call invitation: display data, follow state, call id, timestamp, timeout,
 * mode and version. It is Parcelable, so it can be written to and restored from a Parcel.
 * writeToParcel and the Parcel constructor must handle the thirteen fields in one fixed order of
 * ints, strings and a long. The getters and setters only read and write the public fields, so
 * direct field access and accessor calls see the same values.
 */
package com.mm.michat.call.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteCalledUserInfo implements Parcelable {
    /**
     * Only 0 and 1 are listed, and no check enforces them.
     */
    public int type = 0;//0-单聊 1-次提示呼叫
    public String talent_video_url = "";//用户视频播放地址
    public String call_tips = "";//2244呼叫提示文案
    public String userId = "";
    public String nickName = "";
    public String headUrl = "";
    public int isFollow = 0;//	关注状态 0还没关注 1已经关注
    public int callid = 0;// 当前时刻id
    /**
     * Stored as a long and written with writeLong, so it must be read back with readLong at the
     * same position.
     */
    public long timestamp = 0;//前端需要报这个
    public int timeout = 0;//超过该时间还未有收到取消 则自动挂掉
    public String userNum = "";
    /**
     * Starts as "nomal"; any other string assigned is kept and parcelled as is.
     */
    public String callInfoModel = "nomal";//1-真实呼出 5次（立即视频时变成 8-无按钮模式）2-幽灵呼出
    public int inviteCallVersion = 0;//邀请版本

    public InviteCalledUserInfo() {
    }

    /**
     * Reads each field in the order writeToParcel writes it: an int, five strings, two ints, a
     * long, an int, two strings and an int. A new field has to go in at the same position in both
     * methods.
     */
    protected InviteCalledUserInfo(Parcel in) {
        type = in.readInt();
        talent_video_url = in.readString();
        call_tips = in.readString();
        userId = in.readString();
        nickName = in.readString();
        headUrl = in.readString();
        isFollow = in.readInt();
        callid = in.readInt();
        timestamp = in.readLong();
        timeout = in.readInt();
        userNum = in.readString();
        callInfoModel = in.readString();
        inviteCallVersion = in.readInt();
    }

    @Override
    public String toString() {
        // Labels inviteCallVersion as inviteVersion, matching its accessor names.
        return "InviteCalledUserInfo{" +
                "type=" + type +
                ", talent_video_url='" + talent_video_url + '\'' +
                ", call_tips='" + call_tips + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", isFollow=" + isFollow +
                ", callid=" + callid +
                ", timestamp=" + timestamp +
                ", timeout=" + timeout +
                ", userNum='" + userNum + '\'' +
                ", callInfoModel='" + callInfoModel + '\'' +
                ", inviteVersion=" + inviteCallVersion +
                '}';
    }

    public String getCallInfoModel() {
        return callInfoModel;
    }

    public void setCallInfoModel(String callInfoModel) {
        this.callInfoModel = callInfoModel;
    }

    /**
     * Exposes inviteCallVersion under the shorter name inviteVersion, as does the setter below.
     */
    public int getInviteVersion() {
        return inviteCallVersion;
    }

    public void setInviteVersion(int inviteCallVersion) {
        this.inviteCallVersion = inviteCallVersion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTalent_video_url() {
        return talent_video_url;
    }

    public void setTalent_video_url(String talent_video_url) {
        this.talent_video_url = talent_video_url;
    }

    public String getCall_tips() {
        return call_tips;
    }

    public void setCall_tips(String call_tips) {
        this.call_tips = call_tips;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    /**
     * A null String field is written as null and read back as null, not as its empty default.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.talent_video_url);
        dest.writeString(this.call_tips);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.headUrl);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.callid);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.timeout);
        dest.writeString(this.userNum);
        dest.writeString(this.callInfoModel);
        dest.writeInt(this.inviteCallVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<InviteCalledUserInfo> CREATOR = new Creator<InviteCalledUserInfo>() {
        @Override
        public InviteCalledUserInfo createFromParcel(Parcel in) {
            return new InviteCalledUserInfo(in);
        }

        @Override
        public InviteCalledUserInfo[] newArray(int size) {
            return new InviteCalledUserInfo[size];
        }
    };
}
