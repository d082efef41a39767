/*
 * Represents one trend item that Gson parses from JSON, with @SerializedName giving each field's
 * key, and lets it travel between Android components as a Parcelable. The parcel constructor reads
 * fields in the same order writeToParcel writes them, after the AdBaseBean part handled by super,
 * so the two lists must change together. The nested PicturesBean is the media entry and is
 * parceled the same way. The class also keeps an in-memory StatusType for ExpandableStatusFix and
 * can turn its author fields into an OtherUserInfoReqParam JSON string.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.collect.bean.AdBaseBean;
import com.mm.michat.collect.widget.more.ExpandableStatusFix;
import com.mm.michat.collect.widget.more.StatusType;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

public class TrendsModel extends AdBaseBean implements ExpandableStatusFix {

    @SerializedName("theme_id")
    public String theme_id;
    @SerializedName("theme_name")
    public String theme_name;
    @SerializedName("trendid")
    public String trendid;
    @SerializedName("area")
    public String area;
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("age")
    public String age;
    @SerializedName("gender")
    public String gender;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("title")
    public String title;
    @SerializedName("is_up")
    public String is_up;
    @SerializedName("is_down")
    public String is_down;
    /**
     * Defaults such as "0" and "" hold for objects built with the no-arg constructor, which Gson
     * uses, so they survive when a key is missing from the JSON. The parcel constructor overwrites
     * them with whatever was written, which may be null.
     */
    @SerializedName("evaluationok")
    public String evaluationok = "0";
    @SerializedName("evaluationno")
    public String evaluationno;
    @SerializedName("comments")
    public String comments = "";
    @SerializedName("unlocktick")
    public String unlocktick;
    @SerializedName("price")
    public String price;
    @SerializedName("islock")
    public String islock;
    @SerializedName("lockhint")
    public String lockhint;
    @SerializedName("isvideo")
    public String isvideo;
    @SerializedName("status")
    public String status = "0";
    @SerializedName("reason")
    public String reason = "";
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("timedes")
    public String timedes;
    /**
     * The JSON key is_online lands in onlineDes, and accusation_url lands in accusationUrl, so
     * these Java names differ from their keys.
     */
    @SerializedName("is_online")
    public String onlineDes;
    @SerializedName("dist")
    public String dist;
    @SerializedName("address")
    public String address;
    @SerializedName("accusation_url")
    public String accusationUrl;
    @SerializedName("viewmode")
    public String viewmode;
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("go_to_live")
    public String go_to_live;
    @SerializedName("go_to_dating")
    public String go_to_dating;

    @SerializedName("share")
    public ShareInfo share;

    /**
     * Is null when the JSON lacks the key. In that case writeTypedList writes a null marker, and
     * createTypedArrayList reads it back as null.
     */
    @SerializedName("pictures")
    public List<PicturesBean> pictures;


    /**
     * Is not parceled. A copy rebuilt from a parcel still reads true, because field initializers
     * run inside the parcel constructor before its body does.
     */
    public boolean showLine = true;

    /**
     * Are strings the parcel carries next to share and pictures; nothing in this class fills them
     * or reads them.
     */
    public String  picturesJson;
    public String  shareJson;


    /**
     * Backs the ExpandableStatusFix getter and setter. It is not written to the parcel, so a copy
     * rebuilt from a parcel starts with null.
     */
    private StatusType statusType;

    @Override
    public void setStatus(StatusType status) {
        statusType = status;
    }

    @Override
    public StatusType getStatus() {
        return statusType;
    }

    public static class PicturesBean implements Parcelable {
        @SerializedName("url")
        public String url;
        @SerializedName("converurl")
        public String converurl;
        @SerializedName("isvideo")
        public String isvideo;
        /**
         * Default to 0 when the JSON omits width or height.
         */
        @SerializedName("width")
        public int width = 0;
        @SerializedName("height")
        public int height = 0;

        public PicturesBean() {

        }

        /**
         * Reads three strings and then two ints, in the same order writeToParcel writes them;
         * swapping any two would shift every later value.
         */
        protected PicturesBean(Parcel in) {
            url = in.readString();
            converurl = in.readString();
            isvideo = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(converurl);
            dest.writeString(isvideo);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        /**
         * Is needed by Parcelable to rebuild entries, and TrendsModel's createTypedArrayList call
         * depends on it.
         */
        public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
            @Override
            public PicturesBean createFromParcel(Parcel in) {
                return new PicturesBean(in);
            }

            @Override
            public PicturesBean[] newArray(int size) {
                return new PicturesBean[size];
            }
        };
    }

    public TrendsModel() {

    }

    /**
     * super(in) must run first so the AdBaseBean part is consumed before these reads, matching the
     * super.writeToParcel call at the start of writeToParcel.
     */
    protected TrendsModel(Parcel in) {
        super(in);
        theme_id = in.readString();
        theme_name = in.readString();
        trendid = in.readString();
        area = in.readString();
        userid = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        smallheadpho = in.readString();
        title = in.readString();
        is_up = in.readString();
        is_down = in.readString();
        evaluationok = in.readString();
        evaluationno = in.readString();
        comments = in.readString();
        unlocktick = in.readString();
        price = in.readString();
        islock = in.readString();
        lockhint = in.readString();
        isvideo = in.readString();
        status = in.readString();
        reason = in.readString();
        dateline = in.readString();
        timedes = in.readString();
        onlineDes = in.readString();
        dist = in.readString();
        address = in.readString();
        accusationUrl = in.readString();
        viewmode = in.readString();
        isfollow = in.readString();
        go_to_live = in.readString();
        go_to_dating = in.readString();
        picturesJson = in.readString();
        shareJson = in.readString();
        // Reads share and pictures last, after all the strings, to mirror the last two writes.
        // ShareInfo's class loader is passed so readParcelable can find its type.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
        pictures = in.createTypedArrayList(PicturesBean.CREATOR);
    }

    public static final Parcelable.Creator<TrendsModel> CREATOR = new Parcelable.Creator<TrendsModel>() {
        @Override
        public TrendsModel createFromParcel(Parcel in) {
            return new TrendsModel(in);
        }

        @Override
        public TrendsModel[] newArray(int size) {
            return new TrendsModel[size];
        }
    };


    /**
     * Copies only userid, nickname, usernum, isfollow and smallheadpho into a new
     * OtherUserInfoReqParam and serializes it with Gson. Every other field of that param keeps its
     * default, and Gson's default settings leave null fields out of the JSON.
     */
    public String convertToOtherUserInfo() {
        OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();
        userInfo.userid = userid;
        userInfo.nickname = nickname;
        userInfo.usernum = usernum;
        userInfo.isfollow = isfollow;
        userInfo.smallheadpho = smallheadpho;
        return new Gson().toJson(userInfo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(theme_id);
        dest.writeString(theme_name);
        dest.writeString(trendid);
        dest.writeString(area);
        dest.writeString(userid);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(smallheadpho);
        dest.writeString(title);
        dest.writeString(is_up);
        dest.writeString(is_down);
        dest.writeString(evaluationok);
        dest.writeString(evaluationno);
        dest.writeString(comments);
        dest.writeString(unlocktick);
        dest.writeString(price);
        dest.writeString(islock);
        dest.writeString(lockhint);
        dest.writeString(isvideo);
        dest.writeString(status);
        dest.writeString(reason);
        dest.writeString(dateline);
        dest.writeString(timedes);
        dest.writeString(onlineDes);
        dest.writeString(dist);
        dest.writeString(address);
        dest.writeString(accusationUrl);
        dest.writeString(viewmode);
        dest.writeString(isfollow);
        dest.writeString(go_to_live);
        dest.writeString(go_to_dating);
        dest.writeString(picturesJson);
        dest.writeString(shareJson);
        // writeParcelable records the class name before the data, which readParcelable then loads
        // with the given class loader; a null share is written as a null marker.
        dest.writeParcelable(share, flags);
        dest.writeTypedList(pictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
