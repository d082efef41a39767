/*
 * Carries the caller's profile details for starting an audio or video call, in two forms: a
 * Parcelable that can be written to an Android Parcel, and a JSON string built with a shared Gson
 * instance. The @SerializedName keys fix the JSON names. writeToParcel and the Parcel constructor
 * must handle the nine strings in one matching order. CREATOR rebuilds instances from a Parcel
 * through that constructor.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 *  发起音视频通话时要传递的参数
 */
public class SendCallCustomParam implements Parcelable {

    @SerializedName("userid")
    public String userid = "";

    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("memotext")
    public String memoText = "";

    @SerializedName("plutevalue")
    public String plutevalue = "";

    @SerializedName("charmvalue")
    public String charmvalue = "";

    @SerializedName("headpho")
    public String headpho = "";

    @SerializedName("sex")
    public String sex = "";

    @SerializedName("usernum")
    public String usernum = "";

    public String sendcallinfo;

    /**
     * Static, so Gson skips it when serializing. One instance serves every call to
     * getSendcallinfo.
     */
    static Gson gson = new Gson();

    @Override
    public String toString() {
        // Leaves memoText and usernum out of the text.
        return "SendCallCustomParam{" +
                "userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", plutevalue='" + plutevalue + '\'' +
                ", charmvalue='" + charmvalue + '\'' +
                ", headpho='" + headpho + '\'' +
                ", sex='" + sex + '\'' +
                ", sendcallinfo='" + sendcallinfo + '\'' +
                '}';
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; any other order would
     * shift values into the wrong fields. A null written on the other side comes back as null and
     * replaces the empty-string default.
     */
    protected SendCallCustomParam(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        memoText = in.readString();
        plutevalue = in.readString();
        charmvalue = in.readString();
        headpho = in.readString();
        sex = in.readString();
        usernum = in.readString();
        sendcallinfo = in.readString();
    }

    /**
     * Serializes the whole given object. For example, userid "7" and nickname "a" give
     * "userid":"7" and "nickname":"a" next to the other annotated keys. The method neither reads
     * nor sets the sendcallinfo field of its own accord.
     */
    public static String getSendcallinfo(SendCallCustomParam sendCallCustomParam) {
        String json = gson.toJson(sendCallCustomParam);
        return json;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(memoText);
        dest.writeString(plutevalue);
        dest.writeString(charmvalue);
        dest.writeString(headpho);
        dest.writeString(sex);
        dest.writeString(usernum);
        dest.writeString(sendcallinfo);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<SendCallCustomParam> CREATOR = new Creator<SendCallCustomParam>() {
        @Override
        public SendCallCustomParam createFromParcel(Parcel in) {
            return new SendCallCustomParam(in);
        }

        @Override
        public SendCallCustomParam[] newArray(int size) {
            return new SendCallCustomParam[size];
        }
    };

    /**
     * Builds an instance that keeps every field default. Gson also uses a no-argument constructor
     * like this one when it deserializes.
     */
    public SendCallCustomParam() {
    }
}
