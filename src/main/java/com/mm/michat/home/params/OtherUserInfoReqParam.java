/*
 * One class serves both to send a profile request and to hold the Gson-parsed reply, and it also
 * moves between components as a Parcelable. Request flags such as type and the get*header strings
 * sit beside the reply data on the same object. As in UserlistInfo, parcelling writes the whole
 * object as one JSON string and reads it back with Gson, and toString yields that same JSON.
 * Nested profile parts (lists, friend, VIP, share and verification data) travel inside that
 * string, so each must stay Gson-serializable.
 */
package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoShortVideo;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

/**
 * A user's profile (user/getuserinfo): the request flags (get*header, type, anchor) and the
 * reply read by Gson, also kept as JSON in OtherUserInfoDB. Parcelled as that same JSON.
 */
public class OtherUserInfoReqParam implements Parcelable {

    /**
     * Renaming a Java field leaves its JSON key unchanged; changing an annotation changes the key
     * both for the reply and for any JSON already stored.
     */
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("midleheadpho")
    public String midleheadpho;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    /**
     * Kept as the raw string from the reply; age arrives separately and is not derived from it
     * here.
     */
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("verify")
    public String verify;
    @SerializedName("verify_name")
    public String verify_name;
    @SerializedName("verify_color")
    public String verify_color;
    /**
     * anchor and anchor_type are separate keys; one being set says nothing about the other.
     */
    @SerializedName("anchor")
    public String anchor;
    @SerializedName("anchor_type")
    public String anchor_type;
    @SerializedName("type")
    public String type;
    /**
     * Like the get*header fields below, these flags are strings; Gson leaves null fields out of
     * its JSON by default, so an unset flag is absent from toString and from the parcel.
     */
    @SerializedName("getfriendly")
    public String getfriendly;
    @SerializedName("getevalheader")
    public String getevalheader;
    @SerializedName("getphotoheader")
    public String getphotoheader;
    @SerializedName("gettrendheader")
    public String gettrendheader;
    @SerializedName("gethonorheader")
    public String gethonorheader;
    @SerializedName("getgiftheader")
    public String getgiftheader;
    /**
     * Relation flags are strings; compare them as text, since a missing key leaves null.
     */
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("isblack")
    public String isblack;
    @SerializedName("is_friend")
    public String is_friend;
    @SerializedName("is_greet")
    public String is_greet;
    @SerializedName("is_msg_top")
    public String is_msg_top;
    @SerializedName("cancel_report")
    public String cancel_report;
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("friendtitle")
    public String friendtitle;
    @SerializedName("getRelationMe")
    public String getRelationMe;
    @SerializedName("getRelationMax")
    public String getRelationMax;
    @SerializedName("status")
    public String status;
    @SerializedName("where")
    public String where;
    @SerializedName("live_status")
    public String live_status;
    @SerializedName("go_to_live")
    public String go_to_live;
    @SerializedName("go_to_dating")
    public String go_to_dating;
    @SerializedName("is_locks")
    public String is_locks;
    @SerializedName("locks_msg")
    public String locks_msg;
    @SerializedName("qrm_img")
    public String qrm_img;
    @SerializedName("qrm_top")
    public String qrm_top;
    @SerializedName("jump_index")
    public String jump_index;
    @SerializedName("show_detail")
    public String show_detail;
    @SerializedName("is_show_verify")
    public String is_show_verify;
    /**
     * Counts come as strings; parse them before doing arithmetic, and expect null when absent.
     */
    @SerializedName("trendscount")
    public String trendscount;
    @SerializedName("photoscount")
    public String photoscount;
    @SerializedName("shortvideocount")
    public String shortvideocount;
    @SerializedName("giftscount")
    public String giftscount;
    @SerializedName("medalscount")
    public String medalscount;
    @SerializedName("medalsusercount")
    public String medalsusercount;
    @SerializedName("gift_title")
    public String gift_title;
    @SerializedName("medal_title")
    public String medal_title;
    @SerializedName("gifthide")
    public String gifthide;
    @SerializedName("isexclusivegift")
    public String isexclusivegift;
    /**
     * memoSound and memomemotime are independent strings; nothing here checks that they agree.
     */
    @SerializedName("memoSound")
    public String memoSound;
    @SerializedName("memomemotime")
    public String memomemotime;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("label")
    public String label;
    @SerializedName("likelabel")
    public String likelabel;
    @SerializedName("level")
    public String level;
    @SerializedName("bachelor_group_counts")
    public String bachelor_group_counts;
    @SerializedName("cover_url")
    public String cover_url;
    @SerializedName("videourl")
    public String videourl;
    @SerializedName("soundprice")
    public String soundprice;
    @SerializedName("videoprice")
    public String videoprice;
    @SerializedName("pricedesc")
    public String pricedesc;
    @SerializedName("canxxoo")
    public String canxxoo;
    @SerializedName("charmvalue")
    public String charmvalue;
    @SerializedName("plutevalue")
    public String plutevalue;
    @SerializedName("wc")
    public String wc;
    @SerializedName("responseRate")
    public String responseRate;
    @SerializedName("assess")
    public String assess;
    @SerializedName("height")
    public String height;
    @SerializedName("education")
    public String education;
    @SerializedName("work")
    public String work;
    @SerializedName("income")
    public String income;
    @SerializedName("marital_status")
    public String marital_status;
    @SerializedName("married")
    public String married;
    @SerializedName("area")
    public String area;
    @SerializedName("hometown")
    public String hometown;
    @SerializedName("have_house")
    public String have_house;
    @SerializedName("have_car")
    public String have_car;
    @SerializedName("marry_time")
    public String marry_time;
    @SerializedName("reg_age")
    public String reg_age;
    @SerializedName("reg_height")
    public String reg_height;
    @SerializedName("reg_area")
    public String reg_area;
    @SerializedName("reg_education")
    public String reg_education;
    @SerializedName("reg_income")
    public String reg_income;
    @SerializedName("reg_house")
    public String reg_house;
    @SerializedName("reg_car")
    public String reg_car;
    /**
     * Every list below is null, not empty, when its key is missing from the reply.
     */
    @SerializedName("warning_notice_new")
    public List<String> warning_notice_new;
    @SerializedName("qrm_content")
    public List<String> qrm_content;
    /**
     * Reuses the cover row type of SelfCoverlInfo, so both replies read covers the same way.
     */
    @SerializedName("coverList")
    public List<SelfCoverlInfo.CoverPho> coverList;
    @SerializedName("photosList")
    public List<PhotoModel> photosList;
    @SerializedName("trendsList")
    public List<OtherUserInfoTrends> trendsList;
    @SerializedName("medalsList")
    public List<OtherUserInfoHonors> medalsList;
    @SerializedName("giftsList")
    public List<OtherUserInfoGifts> giftsList;
    @SerializedName("shortVideoList")
    public List<OtherUserInfoShortVideo> shortVideoList;
    @SerializedName("evalList")
    public List<OtherUserEvalInfo> evalList;
    /**
     * Nested objects stay null when absent; parcelling keeps them null because Gson omits nulls.
     */
    @SerializedName("friendInfo")
    public FriendInfo friendInfo;
    /**
     * Null when the reply has no vipInfo; check before reading its flags.
     */
    @SerializedName("vipInfo")
    public VipInfo vipInfo;
    @SerializedName("share")
    public ShareInfo share;
    /** Verification prompt shown on the profile (dialog data). */
    @SerializedName("authen_metadata")
    public BeanTwoButtonWithImgDialog authen_metadata;

    /**
     * Gson calls this no-argument constructor, so any field initializers added later would also
     * run for parsed and unparcelled objects.
     */
    public OtherUserInfoReqParam() {
    }

    /** VIP flags, "Y" when held. */
    public static class VipInfo {
        /**
         * Compare with "Y".equals(...) so that a missing flag counts as not held.
         */
        @SerializedName("yellow")
        public String yellow;
        @SerializedName("purple")
        public String purple;
        @SerializedName("red")
        public String red;
        @SerializedName("blue")
        public String blue;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The full profile, lists included, goes into one string, so a profile with many photos,
        // trends or gifts makes a large parcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            // Gson returns null for a null string; the next line turns that into an empty object,
            // so callers never get null.
            OtherUserInfoReqParam param = new Gson().fromJson(in.readString(), OtherUserInfoReqParam.class);
            return param != null ? param : new OtherUserInfoReqParam();
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            // Array of nulls, as Parcelable expects.
            return new OtherUserInfoReqParam[size];
        }
    };

    @Override
    public String toString() {
        // Uses a fresh Gson on each call; the output equals the parcelled string for the same
        // state.
        return new Gson().toJson(this);
    }
}
