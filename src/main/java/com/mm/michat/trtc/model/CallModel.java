/*
 * Call invitation data passed to and from the TRTC call layer. Gson fills the fields from JSON
 * through the @SerializedName keys, and the Parcelable methods carry the same fields between
 * Android components, for example in Intents or Bundles. The parcel constructor and writeToParcel
 * must read and write the fields in exactly the same order and types. reset returns the fields to
 * their starting values so one object can be reused.
 */
package com.mm.michat.trtc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.framework.klog.KLog;

import java.util.ArrayList;
import java.util.List;

public class CallModel implements Parcelable {

    /**
     * TRTCCallManager compares this value with the match-video constant to choose a screen, so the
     * empty default leads to the standard path.
     */
    @SerializedName("CallScene")
    public String callScene = "";

    @SerializedName("calledTips")
    public String calledTips = "";

    @SerializedName("callPrice")
    public String callPrice = "";

    @SerializedName("callFrom")
    public String callFrom = "";

    @SerializedName("video_resolution")
    public int video_resolution = 0;

    @SerializedName("video_fps")
    public int video_fps = 0;

    @SerializedName("video_bitrate")
    public int video_bitrate = 0;

    /**
     * The nsfw_ settings start at 1, 100, 80 and 10. Because the class has a no-arg constructor,
     * Gson keeps these values for keys missing from the JSON, and reset restores the same numbers.
     */
    @SerializedName("nsfw_sex_num")
    public int nsfw_sex_num = 1;


    @SerializedName("nsfw_min_version_num")
    public int nsfw_min_version_num = 100;

    @SerializedName("nsfw_min_sex_score")
    public int nsfw_min_sex_score = 80;

    @SerializedName("nsfw_check_period")
    public int nsfw_check_period = 10;

    /**
     * 1表示使用自定义采集，  有些房间不支持，为0
     */
    @SerializedName("custom_camera_data")
    public int custom_camera_data = 1;


    /**
     * Field initializers supply all defaults; Gson also uses this constructor, so absent JSON keys
     * keep those defaults.
     */
    public CallModel() {
    }

    /**
     * Reads in the exact order writeToParcel writes: the block up to custom_camera_data, then
     * trtcappid and the four trtc user strings, then the four nsfw values. A new field needs its
     * read and write placed at the same position in both methods; otherwise every later value
     * shifts and is read into the wrong field.
     */
    protected CallModel(Parcel in) {
        userAction = in.readInt();
        aVRoomID = in.readInt();
        callSponsor = in.readString();
        imGroupID = in.readString();
        imGroupType = in.readString();
        callTip = in.readString();
        callType = in.readInt();
        callDate = in.readLong();
        sender = in.readString();
        CallUUID = in.readString();
        // createStringArrayList builds a new list from the string list written by writeStringList.
        targets = in.createStringArrayList();
        CustomParam = in.readString();
        callScene = in.readString();
        calledTips = in.readString();
        callPrice = in.readString();
        callFrom = in.readString();
        video_resolution = in.readInt();
        video_fps = in.readInt();
        video_bitrate = in.readInt();
        custom_camera_data = in.readInt();

        trtcappid = in.readInt();
        trtcInitiativeUserid = in.readString();
        trtcInitiativeUsersign = in.readString();
        trtcPassivityUserid = in.readString();
        trtcPassivityUsersign = in.readString();
        nsfw_sex_num = in.readInt();
        nsfw_min_version_num = in.readInt();
        nsfw_min_sex_score = in.readInt();
        nsfw_check_period = in.readInt();
    }

    /**
     * Android uses this to rebuild CallModel objects from parcels and to allocate typed arrays of
     * them.
     */
    public static final Creator<CallModel> CREATOR = new Creator<CallModel>() {
        @Override
        public CallModel createFromParcel(Parcel in) {
            return new CallModel(in);
        }

        @Override
        public CallModel[] newArray(int size) {
            return new CallModel[size];
        }
    };

    @Override
    public String toString() {
        return "CallModel{" +
                "userAction=" + userAction +
                "', aVRoomID=" + aVRoomID +
                "', callSponsor='" + callSponsor + '\'' +
                ", imGroupID='" + imGroupID + '\'' +
                ", imGroupType='" + imGroupType + '\'' +
                ", callTip='" + callTip + '\'' +
                ", callType=" + callType +
                ", callDate=" + callDate +
                ", sender='" + sender + '\'' +
                ", CallUUID='" + CallUUID + '\'' +
                ", targets=" + targets +
                ", CustomParam='" + CustomParam + '\'' +
                ", callScene='" + callScene + '\'' +
                ", calledTips='" + calledTips + '\'' +
                ", callPrice='" + callPrice + '\'' +
                ", callFrom='" + callFrom + '\'' +
                ", video_resolution=" + video_resolution +
                "', video_fps=" + video_fps +
                "', video_bitrate=" + video_bitrate +
                "', custom_camera_data=" + custom_camera_data +
                "', nsfw_sex_num=" + nsfw_sex_num +
                "', nsfw_min_version_num=" + nsfw_min_version_num +
                "', nsfw_min_sex_score=" + nsfw_min_sex_score +
                "', nsfw_check_period=" + nsfw_check_period +
                "', trtcappid=" + trtcappid +
                "', trtcInitiativeUserid='" + trtcInitiativeUserid +
                "', trtcInitiativeUsersign='" + trtcInitiativeUsersign +
                "', trtcPassivityUserid='" + trtcPassivityUserid +
                "', trtcPassivityUsersign='" + trtcPassivityUsersign + '\'' +
                '}';
    }

    /**
     * Sets each field back to the value a new CallModel has, except the four trtc user strings,
     * which become empty strings instead of null. targets is cleared in place, so any other code
     * holding that same list also sees it emptied.
     */
    public void reset() {
        KLog.d("reset->enter");
        this.userAction = 0;
        this.aVRoomID = 0;
        this.callSponsor = "";
        this.imGroupID = "";
        this.imGroupType = "";
        this.callTip = "";
        this.callType = 0;
        this.callDate = 0;
        this.sender = "";
        this.CallUUID = "";
        this.targets.clear();
        this.CustomParam = "";
        this.callScene = "";
        this.calledTips = "";
        this.callPrice = "";
        this.callFrom = "";
        this.video_resolution = 0;
        this.video_fps = 0;
        this.video_bitrate = 0;
        this.custom_camera_data = 1;
        this.trtcappid = 0;
        this.trtcInitiativeUserid = "";
        this.trtcInitiativeUsersign = "";
        this.trtcPassivityUserid = "";
        this.trtcPassivityUsersign = "";
        this.nsfw_sex_num = 1;
        this.nsfw_min_version_num = 100;
        this.nsfw_min_sex_score = 80;
        this.nsfw_check_period = 10;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. This write order is the contract that the parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userAction);
        dest.writeInt(aVRoomID);
        dest.writeString(callSponsor);
        dest.writeString(imGroupID);
        dest.writeString(imGroupType);
        dest.writeString(callTip);
        dest.writeInt(callType);
        // callDate is the only long, so it must be written and read with the long methods to keep
        // the following values aligned.
        dest.writeLong(callDate);
        dest.writeString(sender);
        dest.writeString(CallUUID);
        dest.writeStringList(targets);
        dest.writeString(CustomParam);
        dest.writeString(callScene);
        dest.writeString(calledTips);
        dest.writeString(callPrice);
        dest.writeString(callFrom);
        dest.writeInt(video_resolution);
        dest.writeInt(video_fps);
        dest.writeInt(video_bitrate);
        dest.writeInt(custom_camera_data);
        dest.writeInt(trtcappid);
        dest.writeString(trtcInitiativeUserid);
        dest.writeString(trtcInitiativeUsersign);
        dest.writeString(trtcPassivityUserid);
        dest.writeString(trtcPassivityUsersign);
        dest.writeInt(nsfw_sex_num);
        dest.writeInt(nsfw_min_version_num);
        dest.writeInt(nsfw_min_sex_score);
        dest.writeInt(nsfw_check_period);
    }

    /**
     * String keys exposed for other code; TCKEY_USERINFO has the same text as CustomParam's JSON
     * key.
     */
    public static final String TCKEY_MEMBERS = "Memebers";
    public static final String TCKEY_USERINFO = "CustomParam";

    @SerializedName("UserAction")
    public int userAction;

    @SerializedName("AVRoomID")
    public int aVRoomID;

    @SerializedName("CallSponsor")
    public String callSponsor = "";

    @SerializedName("IMGroupID")
    public String imGroupID = "";

    @SerializedName("IMGroupType")
    public String imGroupType = "";

    @SerializedName("CallTip")
    public String callTip = "";

    @SerializedName("CallType")
    public int callType;

    @SerializedName("CallDate")
    public long callDate;

    @SerializedName("Sender")
    public String sender = "";

    @SerializedName("CallUUID")
    public String CallUUID = "";

    /**
     * Starts as an empty list so that reset can clear it. The parcel constructor replaces it with
     * the list it builds.
     */
    @SerializedName("Targets")
    public List<String> targets = new ArrayList<>();

    @SerializedName("CustomParam")
    public String CustomParam = "";

    /**
     * The trtc fields have no initializer, so on a new instance they are 0 or null until Gson, the
     * parcel constructor or reset sets them.
     */
    @SerializedName("trtcappid")
    public int trtcappid;

    @SerializedName("trtcInitiativeUserid")
    public String trtcInitiativeUserid;
    @SerializedName("trtcInitiativeUsersign")
    public String trtcInitiativeUsersign;
    @SerializedName("trtcPassivityUserid")
    public String trtcPassivityUserid;
    @SerializedName("trtcPassivityUsersign")
    public String trtcPassivityUsersign;
}
