/*
 * Holds one short video record that Gson fills through the SerializedName keys, with the owner's
 * profile, the viewer's follow and like flags, counters, review state and share data, plus two
 * local upload fields. It is Parcelable so it can be passed in an Intent or Bundle: writeToParcel
 * writes every field in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR rebuilds instances and arrays.
 */
package com.mm.michat.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;

/**
 * One short video as the server lists it (short_video/*): the video, its owner and its counters.
 * isUpload and progress are local: a tile of a video still being uploaded.
 */
public class ShortVideoModel implements Parcelable {

    /**
     * String fields start non-null so screens can read them when the JSON omits a key; Gson keeps
     * these defaults because the no-arg constructor runs, but an explicit JSON null still sets
     * null.
     */
    @SerializedName("videoid")
    public String videoid = "";//视频id
    @SerializedName("videourl")
    public String videourl = "";//视频地址
    @SerializedName("videoimgurl")
    public String videoimgurl = "";//封面地址
    @SerializedName("title")
    public String title = "";//标题
    @SerializedName("userid")
    public String userid = "";//发布者
    @SerializedName("usernum")
    public String usernum = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("smallheadpho")
    public String smallheadpho = "";
    @SerializedName("sex")
    public String sex = "";
    @SerializedName("age")
    public String age = "";
    @SerializedName("user_status")
    public String user_status = "";//发布者在线状态
    @SerializedName("LiveInfo")
    public String LiveInfo = "";//正在直播时的直播间链接
    @SerializedName("isfollow")
    public String isfollow = "";//Y 已关注 N 未关注
    @SerializedName("isUp")
    public String isUp = "";//Y 已点赞 N 未点赞
    @SerializedName("praise")
    public int praise = 0;//点赞数
    @SerializedName("shares")
    public int shares = 0;//分享数
    @SerializedName("views")
    public int views = 0;//播放数
    @SerializedName("callcount")
    public int callcount = 0;//通话数
    @SerializedName("heat")
    public int heat = 0;//热度
    @SerializedName("gift_num")
    public String gift_num = "";//礼物数
    @SerializedName("show")
    public String show = "";//1 显示通话按钮
    @SerializedName("prompt")
    public String prompt = "";//提示文字
    /**
     * Defaults to "0", so a record without this key counts as under review.
     */
    @SerializedName("status")
    public String status = "0";//0 审核中 1 审核通过 2 审核未通过
    @SerializedName("top")
    public String top = "0";//1 置顶
    @SerializedName("isSimulationVideo")
    public String isSimulationVideo = "0";//1 速配视频
    @SerializedName("share")
    public ShareInfo share;//分享内容

    /**
     * These two are set on the device while an upload runs and are parcelled along with the server
     * fields, so an uploading tile keeps its state when passed between screens.
     */
    public boolean isUpload = false;//本地: 正在上传
    private int progress = 0;//本地: 上传进度

    public ShortVideoModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added, removed or moved in one
     * place must change the same way in the other, or every later value is read from the wrong
     * slot.
     */
    protected ShortVideoModel(Parcel in) {
        videoid = in.readString();
        videourl = in.readString();
        videoimgurl = in.readString();
        title = in.readString();
        userid = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        smallheadpho = in.readString();
        sex = in.readString();
        age = in.readString();
        user_status = in.readString();
        LiveInfo = in.readString();
        isfollow = in.readString();
        isUp = in.readString();
        praise = in.readInt();
        shares = in.readInt();
        views = in.readInt();
        callcount = in.readInt();
        heat = in.readInt();
        gift_num = in.readString();
        show = in.readString();
        prompt = in.readString();
        status = in.readString();
        top = in.readString();
        isSimulationVideo = in.readString();
        // share may be null: writeParcelable records a null marker and readParcelable returns null
        // for it, and ShareInfo's class loader lets the Parcel find its CREATOR.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
        // The boolean is stored as one byte, 1 for true and 0 for false.
        isUpload = in.readByte() != 0;
        progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoid);
        dest.writeString(videourl);
        dest.writeString(videoimgurl);
        dest.writeString(title);
        dest.writeString(userid);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(smallheadpho);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(user_status);
        dest.writeString(LiveInfo);
        dest.writeString(isfollow);
        dest.writeString(isUp);
        dest.writeInt(praise);
        dest.writeInt(shares);
        dest.writeInt(views);
        dest.writeInt(callcount);
        dest.writeInt(heat);
        dest.writeString(gift_num);
        dest.writeString(show);
        dest.writeString(prompt);
        dest.writeString(status);
        dest.writeString(top);
        dest.writeString(isSimulationVideo);
        dest.writeParcelable(share, flags);
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeInt(progress);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances when unparcelling.
     */
    public static final Creator<ShortVideoModel> CREATOR = new Creator<ShortVideoModel>() {
        @Override
        public ShortVideoModel createFromParcel(Parcel in) {
            return new ShortVideoModel(in);
        }

        @Override
        public ShortVideoModel[] newArray(int size) {
            return new ShortVideoModel[size];
        }
    };

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
