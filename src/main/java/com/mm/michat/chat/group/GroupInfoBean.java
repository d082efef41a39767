/*
 * Holds one group's profile and conversation state as plain fields, filled by Gson through the
 * @SerializedName keys or by the setters, and passed between Android components as a Parcelable.
 * The JSON keys are spelled like the column names in GroupConversationDB, whose insertOneRecord
 * reads each getter here to build a row. writeToParcel and the Parcel constructor move the same 22
 * fields in the same order, and CREATOR connects them for the framework. The class is
 * package-private, so only code in this package can name it.
 */
package com.mm.michat.chat.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Nothing here validates values, so a null GroupId or GroupType is accepted and only rejected when
 * the row is written.
 */
class GroupInfoBean implements Parcelable {
    /**
     * Each key equals the field name; if a key stops matching the incoming JSON, Gson skips that
     * value without error and the field keeps its default.
     */
    @SerializedName("GroupId")
    String GroupId;
    @SerializedName("GroupType")
    String GroupType;
    @SerializedName("GroupName")
    String GroupName;
    @SerializedName("Introduction")
    String Introduction;
    @SerializedName("Notification")
    String Notification;
    @SerializedName("FaceUrl")
    String FaceUrl;
    @SerializedName("Owner_Account")
    String Owner_Account;
    /**
     * Times and counts are int; with the no-arg constructor, a value missing from JSON stays 0,
     * and that 0 is what insertOneRecord stores.
     */
    @SerializedName("CreateTime")
    int CreateTime;
    @SerializedName("MemberNum")
    int MemberNum;
    @SerializedName("MaxMemberNum")
    int MaxMemberNum;
    @SerializedName("LastInfoTime")
    int LastInfoTime;
    @SerializedName("LastMsg")
    String LastMsg;

    @SerializedName("LastMsgTime")
    int LastMsgTime;
    @SerializedName("unReadNum")
    int unReadNum;

    @SerializedName("IsSilenceAll")
    int IsSilenceAll;
    @SerializedName("GroupNickname")
    String GroupNickname;
    @SerializedName("JoinTime")
    int JoinTime;
    @SerializedName("IsSilence")
    int IsSilence;
    /**
     * RecvOpt and ApplyJoinOption stay strings, matching their TEXT columns.
     */
    @SerializedName("RecvOpt")
    String RecvOpt;

    @SerializedName("FansHeat")
    int FansHeat;
    @SerializedName("FansLever")
    int FansLever;
    @SerializedName("ApplyJoinOption")
    String ApplyJoinOption;


    /**
     * The accessors only read or assign the field; none checks or copies its argument.
     */
    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupType() {
        return GroupType;
    }

    public void setGroupType(String groupType) {
        GroupType = groupType;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getOwner_Account() {
        return Owner_Account;
    }

    public void setOwner_Account(String owner_Account) {
        Owner_Account = owner_Account;
    }

    public int getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(int createTime) {
        CreateTime = createTime;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    public int getMaxMemberNum() {
        return MaxMemberNum;
    }

    public void setMaxMemberNum(int maxMemberNum) {
        MaxMemberNum = maxMemberNum;
    }

    public int getLastInfoTime() {
        return LastInfoTime;
    }

    public void setLastInfoTime(int lastInfoTime) {
        LastInfoTime = lastInfoTime;
    }

    public String getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(String lastMsg) {
        LastMsg = lastMsg;
    }

    public int getLastMsgTime() {
        return LastMsgTime;
    }

    public void setLastMsgTime(int lastMsgTime) {
        LastMsgTime = lastMsgTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * The field starts lower-case like the parameter, so this. is needed or the parameter would be
     * assigned to itself.
     */
    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getIsSilenceAll() {
        return IsSilenceAll;
    }

    public void setIsSilenceAll(int isSilenceAll) {
        IsSilenceAll = isSilenceAll;
    }

    public String getGroupNickname() {
        return GroupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        GroupNickname = groupNickname;
    }

    public int getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(int joinTime) {
        JoinTime = joinTime;
    }

    public int getIsSilence() {
        return IsSilence;
    }

    public void setIsSilence(int isSilence) {
        IsSilence = isSilence;
    }

    public String getRecvOpt() {
        return RecvOpt;
    }

    public void setRecvOpt(String recvOpt) {
        RecvOpt = recvOpt;
    }

    public int getFansHeat() {
        return FansHeat;
    }

    public void setFansHeat(int fansHeat) {
        FansHeat = fansHeat;
    }

    public int getFansLever() {
        return FansLever;
    }

    public void setFansLever(int fansLever) {
        FansLever = fansLever;
    }

    public String getApplyJoinOption() {
        return ApplyJoinOption;
    }

    public void setApplyJoinOption(String applyJoinOption) {
        ApplyJoinOption = applyJoinOption;
    }


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so null strings come back as null.
        dest.writeString(this.GroupId);
        dest.writeString(this.GroupType);
        dest.writeString(this.GroupName);
        dest.writeString(this.Introduction);
        dest.writeString(this.Notification);
        dest.writeString(this.FaceUrl);
        dest.writeString(this.Owner_Account);
        dest.writeInt(this.CreateTime);
        dest.writeInt(this.MemberNum);
        dest.writeInt(this.MaxMemberNum);
        dest.writeInt(this.LastInfoTime);
        dest.writeString(this.LastMsg);
        dest.writeInt(this.LastMsgTime);
        dest.writeInt(this.unReadNum);
        dest.writeInt(this.IsSilenceAll);
        dest.writeString(this.GroupNickname);
        dest.writeInt(this.JoinTime);
        dest.writeInt(this.IsSilence);
        dest.writeString(this.RecvOpt);
        dest.writeInt(this.FansHeat);
        dest.writeInt(this.FansLever);
        dest.writeString(this.ApplyJoinOption);
    }


    /**
     * Used by Gson and by callers that fill the bean through its setters.
     */
    public GroupInfoBean() {
    }

    /**
     * Reads the 22 values in writeToParcel's order; any mismatch shifts every later field, for
     * example swapping the reads of CreateTime and MemberNum would quietly exchange their values.
     */
    protected GroupInfoBean(Parcel in) {
        this.GroupId = in.readString();
        this.GroupType = in.readString();
        this.GroupName = in.readString();
        this.Introduction = in.readString();
        this.Notification = in.readString();
        this.FaceUrl = in.readString();
        this.Owner_Account = in.readString();
        this.CreateTime = in.readInt();
        this.MemberNum = in.readInt();
        this.MaxMemberNum = in.readInt();
        this.LastInfoTime = in.readInt();
        this.LastMsg = in.readString();
        this.LastMsgTime = in.readInt();
        this.unReadNum = in.readInt();
        this.IsSilenceAll = in.readInt();
        this.GroupNickname = in.readString();
        this.JoinTime = in.readInt();
        this.IsSilence = in.readInt();
        this.RecvOpt = in.readString();
        this.FansHeat = in.readInt();
        this.FansLever = in.readInt();
        this.ApplyJoinOption = in.readString();
    }

    /**
     * Lets the framework rebuild beans from a Parcel; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<GroupInfoBean> CREATOR = new Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel source) {
            return new GroupInfoBean(source);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };
}
